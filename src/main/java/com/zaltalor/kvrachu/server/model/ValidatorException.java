package com.zaltalor.kvrachu.server.model;

/**
 * Ошибка во время проверки валидности данных - json объекта
 */
public class ValidatorException extends Exception {

    /**
     * The only constructor, so every instance carries a detail message.
     */
    public ValidatorException(String detailMessage) {
        super(detailMessage);
    }
}
