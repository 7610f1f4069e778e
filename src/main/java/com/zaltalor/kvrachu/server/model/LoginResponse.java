package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.User;

/**
 * Envelope of every login call: data is the logged-in user with its session id.
 */
public class LoginResponse extends ResponseBase<User> {
    public static int ERROR_CODE_ACCOUNT_NOT_ACTIVATE = 100;
    public static int ERROR_CODE_AUTORIZE_COUNT_LIMIT = 101;
}
