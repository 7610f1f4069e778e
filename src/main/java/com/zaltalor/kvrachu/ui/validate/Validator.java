/*
 * A single check that returns true when its bound input is acceptable.
 */
package com.zaltalor.kvrachu.ui.validate;

public interface Validator
{
    boolean validate ();
}
