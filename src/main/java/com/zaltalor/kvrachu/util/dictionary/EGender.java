package com.zaltalor.kvrachu.util.dictionary;

/**
 * Gender choices of a poll.
 */
public enum EGender {
    MALE,
    FEMALE
}
