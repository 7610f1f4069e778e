package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.SymptomsItem;

import java.util.List;

/**
 * Ответ на получение списка симптомов
 */
public class SymptomsResponse extends ResponseBase<List<SymptomsItem>> {

}
