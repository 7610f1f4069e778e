/*
 * Holds one shared constant, a log tag string.
 */
package com.zaltalor.kvrachu.util;

public class AppConstants {

    public static final String TAG = "K_Vrachu";

}
