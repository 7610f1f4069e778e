/*
 * Adds nothing to Dictionary; Area is a separate type that has only Dictionary's members.
 */
package com.zaltalor.kvrachu.model;

public class Area extends Dictionary {
}
