/*
 * Response envelope whose data field holds a list of PollQuestion entries.
 */
package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.PollQuestion;

import java.util.List;

public class PollQuestionsResponse extends ResponseBase<List<PollQuestion>> {
}
