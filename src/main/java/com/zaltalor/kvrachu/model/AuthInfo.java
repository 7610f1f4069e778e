package com.zaltalor.kvrachu.model;

import java.io.Serializable;

/**
 * Authorization data kept in the preferences as JSON. Nothing in the app reads its fields yet.
 */
public class AuthInfo implements Serializable {
}
