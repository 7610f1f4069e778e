package com.zaltalor.kvrachu.server.model;

/**
 * Untyped envelope that adds error_code values specific to password recovery.
 */
public class ForgotPasswordResponse extends ResponseBase {
    public static int ERROR_CODE_NOT_FOUND = 111;
    public static int ERROR_CODE_NOT_ACTIVE = 112;
    public static int ERROR_CODE_NOT_VALID = 113;
}
