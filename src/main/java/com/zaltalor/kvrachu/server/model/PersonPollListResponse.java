/*
 * Response envelope whose data field holds a list of PollTypeItem entries.
 */
package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.PollTypeItem;

import java.util.List;

public class PersonPollListResponse extends ResponseBase<List<PollTypeItem>> {
}
