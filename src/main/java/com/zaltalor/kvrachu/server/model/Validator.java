package com.zaltalor.kvrachu.server.model;

/**
 * Returning normally means the data passed; a failure throws with a message.
 */
public interface Validator {

    /**
     * Проверка поля на валидность
     *
     * @throws ValidatorException валидация не прошла
     */
    public void validate() throws ValidatorException;
}
