package com.zaltalor.kvrachu.server.model;

/**
 * Untyped envelope of adding a person card.
 */
public class AddPersonCardResponse extends ResponseBase {

}
