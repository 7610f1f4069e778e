/*
 * Response envelope whose data field holds a list of PersonCard entries.
 */
package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.PersonCard;

import java.util.List;

public class PersonCardsResponse extends ResponseBase<List<PersonCard>> {
}
