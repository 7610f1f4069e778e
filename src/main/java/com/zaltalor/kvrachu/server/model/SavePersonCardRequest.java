package com.zaltalor.kvrachu.server.model;

/**
 * Body of PUT personcard/{person_id}: the same fields and checks as adding a person card.
 */
public class SavePersonCardRequest extends AddPersonCardRequest {
}
