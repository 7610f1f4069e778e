package com.zaltalor.kvrachu.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Phone field with the mask "+7 ___ ___-__-__" (Profile.PHONE_MASK). The field shows the masked
 * text, while getText() gives only the digits typed after +7, at most ten. An empty field stays
 * empty instead of showing a bare mask. setText takes ten digits, a number starting with 7 or 8,
 * or text already in the mask.
 */
public class PhoneTextError extends TextViewError {

    private static final String PREFIX = "+7";
    private static final String MASK = "+7 ___ ___-__-__";
    private static final char SLOT = '_';
    private static final int DIGITS = 10;

    private boolean formatting;

    public PhoneTextError(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A phone key listener would drop the mask's underscores, so only the keyboard is a
        // phone pad, also when the layout asks for android:inputType="phone".
        EditText field = getEditText();
        field.setKeyListener(TextKeyListener.getInstance());
        field.setRawInputType(InputType.TYPE_CLASS_PHONE);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String digits = digitsOf(s);
                String masked = format(digits);
                if (!masked.contentEquals(s)) {
                    formatting = true;
                    s.replace(0, s.length(), masked);
                    formatting = false;
                }
                EditText editText = getEditText();
                if (editText.hasFocus() || editText.getSelectionStart() > s.length()) {
                    editText.setSelection(Math.min(cursorAfter(digits.length(), masked), s.length()));
                }
            }
        });
    }

    @Override
    public TextView createTextView(Context context, AttributeSet attrs) {
        return new EditText(context);
    }

    public EditText getEditText() {
        return (EditText) getTextView();
    }

    /**
     * The digits after +7 only, for example "9123456789" for "+7 912 345-67-89".
     */
    @Override
    public CharSequence getText() {
        return digitsOf(getEditText().getText());
    }

    public boolean hasError() {
        return isErrorShown();
    }

    /**
     * Drops the field's underline, for a phone shown read-only.
     */
    public void clearBackground() {
        getEditText().setBackground(null);
    }

    private static String digitsOf(CharSequence text) {
        if (text == null) {
            return "";
        }
        String value = text.toString().trim();
        boolean masked = value.startsWith(PREFIX);
        if (masked) {
            value = value.substring(PREFIX.length());
        }
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        if (!masked && digits.length() == DIGITS + 1 && (digits.charAt(0) == '7' || digits.charAt(0) == '8')) {
            digits.deleteCharAt(0);
        }
        if (digits.length() > DIGITS) {
            digits.setLength(DIGITS);
        }
        return digits.toString();
    }

    private static String format(String digits) {
        if (digits.isEmpty()) {
            return "";
        }
        StringBuilder masked = new StringBuilder(MASK);
        int next = 0;
        for (int i = 0; i < masked.length() && next < digits.length(); i++) {
            if (masked.charAt(i) == SLOT) {
                masked.setCharAt(i, digits.charAt(next++));
            }
        }
        return masked.toString();
    }

    private static int cursorAfter(int digitCount, String masked) {
        if (digitCount == 0) {
            return 0;
        }
        int seen = 0;
        for (int i = 0; i < MASK.length(); i++) {
            if (MASK.charAt(i) == SLOT && ++seen == digitCount) {
                return Math.min(i + 1, masked.length());
            }
        }
        return masked.length();
    }
}
