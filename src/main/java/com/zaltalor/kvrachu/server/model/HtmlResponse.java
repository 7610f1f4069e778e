package com.zaltalor.kvrachu.server.model;

/**
 * Envelope whose data is an HTML help text.
 */
public class HtmlResponse extends ResponseBase<String> {

}
