/*
 * Lets a screen report its number in a step sequence; ServicesNewFragment returns 2.
 */
package com.zaltalor.kvrachu.ui.impl;

public interface ProgressStep {
    Integer getStep();
}
