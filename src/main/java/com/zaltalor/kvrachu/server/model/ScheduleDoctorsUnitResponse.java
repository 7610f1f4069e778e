package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.Doctor;

import java.util.List;

/**
 * Ответ на получение списка врачей структурного подразделения
 */
public class ScheduleDoctorsUnitResponse extends ResponseBase<List<Doctor>> {

}
