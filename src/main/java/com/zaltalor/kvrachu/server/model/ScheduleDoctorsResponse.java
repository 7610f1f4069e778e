package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.Doctor;

import java.util.List;

/**
 * Ответ при получении списка врачей
 */
public class ScheduleDoctorsResponse extends ResponseBase<List<Doctor>> {

}
