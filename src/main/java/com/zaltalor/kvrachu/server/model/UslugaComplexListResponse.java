package com.zaltalor.kvrachu.server.model;

import java.util.List;

/**
 * Ответ на получение списка медицинских услуг
 */
public class UslugaComplexListResponse extends ResponseBase<List<UslugaComplex>> {

}
