/*
 * Untyped response envelope plus the three error_code values specific to phone code verification.
 */
package com.zaltalor.kvrachu.server.model;

public class PhoneVerifyCodeResponse extends ResponseBase {
    public static int ERROR_CODE_PHONE_VERIFY_INVALID = 108;
    public static int ERROR_CODE_PHONE_VERIFY_ACTIVATE = 109;
    public static int ERROR_CODE_PHONE_VERIFY_LIMIT = 110;
}
