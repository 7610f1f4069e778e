package com.zaltalor.kvrachu.server.model;

/**
 * Untyped envelope of checking an e-mail address.
 */
public class CheckEmailResponse extends ResponseBase {

}
