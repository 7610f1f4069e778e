package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.Unit;

import java.util.List;

/**
 * Ответ со списком структурных подразделений
 */
public class ScheduleUnitsResponse extends ResponseBase<List<Unit>> {

}
