/*
 * PIN entry row in which the inflated children serve as indicators, while a private EditText that
 * is not attached as a child holds the digits. Each edit method changes that text. The watcher
 * then checks one indicator per entered digit and reports the PIN once its length equals the
 * number of indicators.
 */
package com.zaltalor.kvrachu.presentation.password;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.zaltalor.kvrachu.R;

public class PasswordInputView extends LinearLayoutCompat {

    private EditText editText;
    private InputListener inputListener;

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayoutCompat.HORIZONTAL);

        inflate(context, R.layout.view_pin_code_input, this);
        editText = new EditText(context);
        editText.setLines(1);
        // The PIN length is the child count of the inflated layout; with four children, input
        // stops at four characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getChildCount())});
        editText.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        editText.addTextChangedListener(new OnTextChangedWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every child is cast to RadioButton, so the layout must contain only radio
                // buttons. For example, with four buttons and the text "12", buttons 0 and 1 are
                // checked and buttons 2 and 3 are unchecked.
                for (int i = 0; i < getChildCount(); i++) {
                    ((RadioButton) getChildAt(i)).setChecked(i < s.length());
                }
                // The listener is called without a null check, so setInputListener must be called
                // before input can reach full length.
                if (s.length() == getChildCount()) {
                    inputListener.onPasswordInputted(s.toString());
                }
            }
        });
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void clearPassword() {
        editText.getText().clear();
    }

    public void appendKey(PasswordKey key) {
        editText.append(key.getValue());
    }

    public String getInputtedPassword() {
        return editText.getText().toString();
    }

    public void setPassword(String password) {
        editText.setText(password);
    }

    public void removeKey() {
        int length = editText.getText().length();
        if (length > 0) {
            editText.getText().delete(length - 1, length);
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public interface InputListener {

        void onPasswordInputted(String password);

    }

}
