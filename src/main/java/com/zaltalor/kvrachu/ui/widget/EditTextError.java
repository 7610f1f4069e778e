/*
 * Supplies a plain EditText as TextViewError's field; getEditText's cast holds as long as
 * getTextView returns the view made here.
 */
package com.zaltalor.kvrachu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

/**
 * TextViewError whose field is an editable EditText.
 */
public class EditTextError extends TextViewError {

    public EditTextError(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TextView createTextView(Context context, AttributeSet attrs) {
        // attrs are not passed, so XML attributes do not reach this EditText.
        return new EditText(context);
    }

    public EditText getEditText() {
        return (EditText) getTextView();
    }
}
