package com.zaltalor.kvrachu.presentation.password;

/**
 * A digit key of PasswordKeyboardView; getValue() is the digit appended to the PIN.
 */
public enum PasswordKey {
    ZERO("0"),
    ONE("1"),
    TWO("2"),
    THREE("3"),
    FOUR("4"),
    FIVE("5"),
    SIX("6"),
    SEVEN("7"),
    EIGHT("8"),
    NINE("9");

    private final String value;

    PasswordKey(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
