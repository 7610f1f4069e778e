package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.Profile;

import java.util.List;

/**
 * Ответ на получение списка профилей
 */
public class ScheduleProfilesResponse extends ResponseBase<List<Profile>> {

}
