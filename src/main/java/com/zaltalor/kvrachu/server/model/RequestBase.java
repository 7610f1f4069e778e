/*
 * Empty common supertype for request bodies; declares no fields or methods.
 */
package com.zaltalor.kvrachu.server.model;

public class RequestBase {
}
