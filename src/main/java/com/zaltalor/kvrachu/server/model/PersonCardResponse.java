/*
 * Response envelope for a person card, whose data is a User.
 */
package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.User;

public class PersonCardResponse extends ResponseBase<User> {
}
