package com.zaltalor.kvrachu.server.model;

/**
 * Untyped envelope of logout. An already invalid session counts as logged out.
 */
public class LogoutResponse extends ResponseBase {
    public static int ERROR_CODE_INVALIDE_SESSION = 2;
}
