package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.Rating;

/**
 * Envelope whose data is a doctor's rating with its feedbacks.
 */
public class DoctorFeedbacksResponse extends ResponseBase<Rating> {

}
