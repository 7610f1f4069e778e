/*
 * Response envelope whose data field holds a list of Profile entries.
 */
package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.Profile;

import java.util.List;

public class PersonProfilesResponse extends ResponseBase<List<Profile>> {
}
