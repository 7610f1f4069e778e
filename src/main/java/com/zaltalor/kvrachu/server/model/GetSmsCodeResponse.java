package com.zaltalor.kvrachu.server.model;

/**
 * Untyped envelope of sending and checking the medical record access code. The screens treat
 * ERROR_CODE_PHONE_VERIFY_INVALID like success and open the record.
 */
public class GetSmsCodeResponse extends ResponseBase {
    public static int ERROR_CODE_PHONE_VERIFY_INVALID = 114;
}
