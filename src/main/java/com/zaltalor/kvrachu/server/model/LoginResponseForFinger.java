package com.zaltalor.kvrachu.server.model;

/**
 * What the PIN screen needs after the stored token was decrypted: the PIN itself, the login
 * response, and the decrypted refresh token ("" when it could not be decrypted).
 */
public class LoginResponseForFinger {

    private final String password;
    private final LoginResponse loginResponse;
    private final String refreshToken;

    public LoginResponseForFinger(String password, LoginResponse loginResponse, String refreshToken) {
        this.password = password;
        this.loginResponse = loginResponse;
        this.refreshToken = refreshToken;
    }

    public LoginResponse getLoginResponse() {
        return loginResponse;
    }

    public String getPassword() {
        return password;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
