/*
 * Response envelope whose data holds a list of SavePollItem results.
 */
package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.SavePollItem;

import java.util.List;

public class SavePollResponse extends ResponseBase<List<SavePollItem>> {
}
