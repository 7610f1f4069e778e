/*
 * Built from code only, as a single-line field at least 8 ems wide with a Done action.
 */
package com.zaltalor.kvrachu.ui.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * One-line answer field of a poll question. "Done" on the keyboard, or Enter, hands the answer to
 * the listener.
 */
public class CustomPollEditText extends EditText {

    public interface EditTextListener {
        void onDone();
    }

    /**
     * Null until set; Done is still consumed then, but nothing is notified.
     */
    private EditTextListener editTextListener;

    public CustomPollEditText(Context context) {
        super(context);
        setSingleLine(true);
        setMinEms(8);
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setOnEditorActionListener((v, actionId, event) -> {
            // A hardware Enter may come with a key event instead of the Done action. Only the
            // key-down counts, so one press does not fire twice.
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_DONE || enter) {
                if (editTextListener != null) {
                    editTextListener.onDone();
                }
                // Returning true skips TextView's default Done handling, so the keyboard is not
                // hidden here.
                return true;
            }
            return false;
        });
    }

    /**
     * Replaces any earlier listener; null is allowed.
     */
    public void setEditTextListener(EditTextListener listener) {
        this.editTextListener = listener;
    }
}
