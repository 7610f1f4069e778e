package com.zaltalor.kvrachu.server.model;

/**
 * Login response of the demo account.
 */
public class LoginDemoResponse extends LoginResponse {

}
