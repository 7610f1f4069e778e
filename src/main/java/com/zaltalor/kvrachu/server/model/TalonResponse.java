package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.TalonRecord;

/**
 * Ответ на получение талона с сервера
 */
public class TalonResponse  extends ResponseBase<TalonRecord> {
}
