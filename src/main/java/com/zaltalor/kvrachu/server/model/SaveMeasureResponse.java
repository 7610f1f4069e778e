/*
 * Untyped response envelope for saving measures; declares no fields.
 */
package com.zaltalor.kvrachu.server.model;

public class SaveMeasureResponse extends ResponseBase {
}
