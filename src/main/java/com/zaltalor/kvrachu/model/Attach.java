package com.zaltalor.kvrachu.model;

import java.io.Serializable;

/**
 * An entry of the medical record summary (EMKInfo). Nothing in the app reads its fields yet.
 */
public class Attach implements Serializable {
}
