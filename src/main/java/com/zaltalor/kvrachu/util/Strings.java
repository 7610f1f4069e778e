package com.zaltalor.kvrachu.util;

import java.util.Collection;

/**
 * Null-safe string helpers. A value counts as empty when it is null or its text is blank.
 */
public class Strings {

    private Strings() {
    }

    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String getEmptyString() {
        return "";
    }

    public static boolean isEmpty(Object value) {
        return value == null || value.toString().trim().length() == 0;
    }

    /**
     * Joins the items' texts with delimiter; a null collection gives "".
     */
    public static String join(String delimiter, Collection<?> items) {
        StringBuilder builder = new StringBuilder();
        if (items != null) {
            boolean first = true;
            for (Object item : items) {
                if (!first) {
                    builder.append(delimiter);
                }
                builder.append(item);
                first = false;
            }
        }
        return builder.toString();
    }

    public static boolean notEmpty(Object value) {
        return !isEmpty(value);
    }
}
