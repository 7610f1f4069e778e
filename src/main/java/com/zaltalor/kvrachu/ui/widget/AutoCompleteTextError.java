package com.zaltalor.kvrachu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

/**
 * TextViewError whose field is an AutoCompleteTextView; the caller sets its adapter.
 */
public class AutoCompleteTextError extends TextViewError {

    public AutoCompleteTextError(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TextView createTextView(Context context, AttributeSet attrs) {
        AutoCompleteTextView view = new AutoCompleteTextView(context);
        view.setThreshold(1);
        return view;
    }

    public AutoCompleteTextView getEditText() {
        return (AutoCompleteTextView) getTextView();
    }

    /**
     * Text set from code does not filter, so it does not open the drop-down.
     */
    @Override
    public void setText(CharSequence text) {
        getEditText().setText(text, false);
    }
}
