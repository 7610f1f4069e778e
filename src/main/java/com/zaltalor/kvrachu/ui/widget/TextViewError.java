package com.zaltalor.kvrachu.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltalor.kvrachu.ui.validate.Validator;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical block of three rows: a small label, the field made by createTextView, and an error
 * line that shows only while an error is set. android:hint gives both the label and the field's
 * hint; android:text, android:maxLength, android:inputType and android:imeOptions go to the field.
 */
public class TextViewError extends LinearLayout {

    public static final int DEF_COLOR_LABEL_VALUE = 0xFF757575;
    public static final int DEF_COLOR_ERROR_VALUE = 0xFFD32F2F;

    // obtainStyledAttributes needs these in ascending id order.
    private static final int[] ATTRS = {
            android.R.attr.text,
            android.R.attr.hint,
            android.R.attr.maxLength,
            android.R.attr.inputType,
            android.R.attr.imeOptions
    };

    private final TextView labelView;
    private final TextView textView;
    private final TextView errorView;
    private final List<Validator> validators = new ArrayList<>();

    public TextViewError(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        CharSequence text = a.getText(0);
        CharSequence hint = a.getText(1);
        int maxLength = a.getInt(2, -1);
        int inputType = a.getInt(3, EditorInfo.TYPE_NULL);
        int imeOptions = a.getInt(4, EditorInfo.IME_NULL);
        a.recycle();

        labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        labelView.setTextColor(DEF_COLOR_LABEL_VALUE);
        labelView.setText(hint);
        addView(labelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        textView = createTextView(context, attrs);
        textView.setHint(hint);
        if (inputType != EditorInfo.TYPE_NULL) {
            textView.setInputType(inputType);
        }
        if (imeOptions != EditorInfo.IME_NULL) {
            textView.setImeOptions(imeOptions);
        }
        if (maxLength >= 0) {
            textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        errorView = new TextView(context);
        errorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        errorView.setTextColor(DEF_COLOR_ERROR_VALUE);
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The label floats above the field while it holds text; an empty field shows the hint.
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setLabelShow(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        textView.setText(text);
        setLabelShow(textView.length() > 0);
    }

    /**
     * Called once from the constructor, before subclass fields are set. The base gives a plain
     * TextView.
     */
    public TextView createTextView(Context context, AttributeSet attrs) {
        return new TextView(context);
    }

    public TextView getTextView() {
        return textView;
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void addValidator(Validator validator) {
        validators.add(validator);
    }

    /**
     * Runs the validators in the order they were added and stops at the first failure, so the
     * message shown is that validator's.
     */
    public boolean validate() {
        for (Validator validator : validators) {
            if (!validator.validate()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null or empty hides the error line.
     */
    public void setError(CharSequence error) {
        errorView.setText(error);
        errorView.setVisibility(TextUtils.isEmpty(error) ? GONE : VISIBLE);
    }

    boolean isErrorShown() {
        return errorView.getVisibility() == VISIBLE;
    }

    /**
     * A hidden label keeps its space, so the field does not jump.
     */
    public void setLabelShow(boolean show) {
        labelView.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        labelView.setEnabled(enabled);
        textView.setEnabled(enabled);
    }

    // The inner views have no ids, so the block saves their text and error itself.
    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        FieldState state = new FieldState(super.onSaveInstanceState());
        state.text = textView.getText() != null ? textView.getText().toString() : null;
        state.error = isErrorShown() ? errorView.getText().toString() : null;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof FieldState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        FieldState fieldState = (FieldState) state;
        super.onRestoreInstanceState(fieldState.getSuperState());
        textView.setText(fieldState.text);
        setError(fieldState.error);
    }

    private static class FieldState extends BaseSavedState {
        String text;
        String error;

        FieldState(Parcelable superState) {
            super(superState);
        }

        FieldState(Parcel in) {
            super(in);
            text = in.readString();
            error = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(text);
            out.writeString(error);
        }

        public static final Parcelable.Creator<FieldState> CREATOR = new Parcelable.Creator<FieldState>() {
            @Override
            public FieldState createFromParcel(Parcel in) {
                return new FieldState(in);
            }

            @Override
            public FieldState[] newArray(int size) {
                return new FieldState[size];
            }
        };
    }
}
