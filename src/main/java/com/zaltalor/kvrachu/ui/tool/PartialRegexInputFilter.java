/*
 * Input filter that builds the text an edit would produce and tests it against one compiled
 * regular expression. It lets the edit through when the text fully matches, or when matching
 * failed only because the text ran out. Otherwise it drops the edit.
 */
package com.zaltalor.kvrachu.ui.tool;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PartialRegexInputFilter implements InputFilter {

    private Pattern mPattern;

    public PartialRegexInputFilter(String regex) {
        mPattern = Pattern.compile(regex);
    }

    // Rejects the edit unless the resulting text matches the pattern or could still become a match
    @Override
    public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned dest, int destStart, int destEnd) {
        // Joins the text before the replaced range, the inserted part and the text after it. A
        // deletion has an empty inserted part, so it is checked too. With the pattern \d{2}-\d{2},
        // the text 12- fails matches() but hitEnd() is true, so the edit is kept, while 1a fails
        // at the a before the end and is rejected.
        String result = dest.subSequence(0, destStart).toString() + source.subSequence(sourceStart, sourceEnd).toString() + dest.subSequence(destEnd, dest.length()).toString();
        Matcher matcher = mPattern.matcher(result);
        if (!matcher.matches() && !matcher.hitEnd()) {
            // Under the InputFilter contract, an empty string replaces the inserted text with
            // nothing, and null keeps the edit exactly as typed.
            return "";
        }
        return null;
    }

}
