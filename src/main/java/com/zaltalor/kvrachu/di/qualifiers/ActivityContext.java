package com.zaltalor.kvrachu.di.qualifiers;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Активити-контекст
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ActivityContext {
}
