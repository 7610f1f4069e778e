package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.ContactItem;

import java.util.List;

/**
 * Envelope whose data is a list of video-chat contacts.
 */
public class ConatctListResponse extends ResponseBase<List<ContactItem>> {

}
