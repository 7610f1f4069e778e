package com.zaltalor.kvrachu.server.model;

/**
 * Ответ при записи на прием
 */
public class SaveTimeTableResponse extends ResponseBase {

}
