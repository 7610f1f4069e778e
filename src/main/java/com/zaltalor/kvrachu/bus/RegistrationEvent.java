package com.zaltalor.kvrachu.bus;

/**
 * Sticky: a registration finished; the login screen fills in its e-mail.
 */
public class RegistrationEvent {

    private final String email;

    public RegistrationEvent(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
