/*
 * Response envelope returning the profile's User in its data field.
 */
package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.User;

public class ProfileUserResponse extends ResponseBase<User> {
}
