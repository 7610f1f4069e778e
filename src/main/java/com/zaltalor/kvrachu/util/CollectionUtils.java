/*
 * Provides null-tolerant emptiness checks and a string comparison that uses the default locale's
 * collation with extra tailoring rules appended.
 */
package com.zaltalor.kvrachu.util;

import java.text.Collator;
import java.text.ParseException;
import java.text.RuleBasedCollator;
import java.util.Collection;

@SuppressWarnings({"unchecked"})
public final class CollectionUtils {

    private static final String RULES = "& \u0435,\u0415 < \u0451,\u0401";

    private static Collator COLLATOR;

    private CollectionUtils() {
    }

    public static int compareTo(String rus1, String rus2) {
        return COLLATOR.compare(rus1, rus2);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    // Runs once when the class loads, so COLLATOR is set before the first compareTo. RULES is
    // appended to the default locale's rule text to change the order of specific letters.
    static
    {
        String oldRules = ((RuleBasedCollator) Collator.getInstance()).getRules();
        try {
            COLLATOR = new RuleBasedCollator(oldRules + RULES);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

}
