/*
 * Untyped response envelope plus error codes for email resend replies.
 */
package com.zaltalor.kvrachu.server.model;

public class ResendEmailResponse extends ResponseBase {
    public static int ERROR_CODE_ACCOUNT_EMAIL_EXISTS = 104;
    public static int ERROR_CODE_ACCOUNT_ACTIVATE = 105;
}
