/*
 * Untyped response envelope plus error codes for sending a phone code.
 */
package com.zaltalor.kvrachu.server.model;

public class PhoneSendCodeResponse extends ResponseBase {
    public static int ERROR_CODE_PHONE_FORMAT = 106;
    public static int ERROR_CODE_PHONE_ACTIVATE = 107;
}
