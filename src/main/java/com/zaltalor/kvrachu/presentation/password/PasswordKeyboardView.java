/*
 * Numeric keypad with ten digit keys, a backspace and a fingerprint button, inflated from a layout
 * and bound by id. Clicks go to one KeyboardListener as a PasswordKey, a fingerprint event or a
 * remove event, and nothing is forwarded until setKeyboardListener is called. Enabled state is
 * split: setEnabled covers the digits and backspace, while the fingerprint button follows only
 * setFingerprintEnabled.
 */
package com.zaltalor.kvrachu.presentation.password;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zaltalor.kvrachu.R;

public class PasswordKeyboardView extends ConstraintLayout {

    /**
     * The fingerprint button starts hidden and disabled until a caller turns it on.
     */
    private static final boolean DEFAULT_IS_FINGERPRINT_ENABLED = false;

    private TextView textViewZero;
    private TextView textViewOne;
    private TextView textViewTwo;
    private TextView textViewThree;
    private TextView textViewFour;
    private TextView textViewFive;
    private TextView textViewSix;
    private TextView textViewSeven;
    private TextView textViewEight;
    private TextView textViewNine;
    private ImageView imageViewFingerprint;
    private ImageView imageViewBackspace;

    public PasswordKeyboardView(Context context) {
        this(context, null);
    }

    public PasswordKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_pin_code_keyboard, this);
        // Views must be bound before setFingerprintEnabled runs, because it uses
        // imageViewFingerprint.
        bindViews(this);
        setFingerprintEnabled(DEFAULT_IS_FINGERPRINT_ENABLED);
    }

    private void bindViews(View parent) {
        textViewZero = parent.findViewById(R.id.textViewZero);
        textViewOne = parent.findViewById(R.id.textViewOne);
        textViewTwo = parent.findViewById(R.id.textViewTwo);
        textViewThree = parent.findViewById(R.id.textViewThree);
        textViewFour = parent.findViewById(R.id.textViewFour);
        textViewFive = parent.findViewById(R.id.textViewFive);
        textViewSix = parent.findViewById(R.id.textViewSix);
        textViewSeven = parent.findViewById(R.id.textViewSeven);
        textViewEight = parent.findViewById(R.id.textViewEight);
        textViewNine = parent.findViewById(R.id.textViewNine);
        imageViewFingerprint = parent.findViewById(R.id.imageViewFingerprint);
        imageViewBackspace = parent.findViewById(R.id.imageViewBackspace);
    }

    /**
     * Leaves out the fingerprint button, so setEnabled(true) does not bring back a fingerprint
     * button that was switched off, and setEnabled(false) does not disable one that is on.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textViewZero.setEnabled(enabled);
        textViewOne.setEnabled(enabled);
        textViewTwo.setEnabled(enabled);
        textViewThree.setEnabled(enabled);
        textViewFour.setEnabled(enabled);
        textViewFive.setEnabled(enabled);
        textViewSix.setEnabled(enabled);
        textViewSeven.setEnabled(enabled);
        textViewEight.setEnabled(enabled);
        textViewNine.setEnabled(enabled);
        imageViewBackspace.setEnabled(enabled);
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout, so the other keys do not
     * move when fingerprint is switched off.
     */
    public void setFingerprintEnabled(boolean enabled) {
        imageViewFingerprint.setEnabled(enabled);
        imageViewFingerprint.setVisibility(enabled ? VISIBLE : INVISIBLE);
    }

    /**
     * Each call installs new lambdas on all twelve views and replaces any listeners set earlier;
     * the lambdas capture the listener, so it is kept as long as these views are.
     */
    public void setKeyboardListener(@NonNull KeyboardListener keyboardListener) {
        textViewZero.setOnClickListener(v -> keyboardListener.onKeyClick(PasswordKey.ZERO));
        textViewOne.setOnClickListener(v -> keyboardListener.onKeyClick(PasswordKey.ONE));
        textViewTwo.setOnClickListener(v -> keyboardListener.onKeyClick(PasswordKey.TWO));
        textViewThree.setOnClickListener(v -> keyboardListener.onKeyClick(PasswordKey.THREE));
        textViewFour.setOnClickListener(v -> keyboardListener.onKeyClick(PasswordKey.FOUR));
        textViewFive.setOnClickListener(v -> keyboardListener.onKeyClick(PasswordKey.FIVE));
        textViewSix.setOnClickListener(v -> keyboardListener.onKeyClick(PasswordKey.SIX));
        textViewSeven.setOnClickListener(v -> keyboardListener.onKeyClick(PasswordKey.SEVEN));
        textViewEight.setOnClickListener(v -> keyboardListener.onKeyClick(PasswordKey.EIGHT));
        textViewNine.setOnClickListener(v -> keyboardListener.onKeyClick(PasswordKey.NINE));
        imageViewFingerprint.setOnClickListener(v -> keyboardListener.onFingerprintClick());
        imageViewBackspace.setOnClickListener(v -> keyboardListener.onRemoveClick());
    }

    /**
     * Receiver for keypad events; each method is called from the tapped view's click listener.
     */
    public interface KeyboardListener {

        /**
         * Called with the key matching the tapped digit view; tapping textViewSeven, for example,
         * passes PasswordKey.SEVEN.
         */
        void onKeyClick(PasswordKey key);

        /**
         * Reached only while the fingerprint button is enabled, because
         * setFingerprintEnabled(false) also disables its clicks.
         */
        void onFingerprintClick();

        /**
         * Fired by the backspace view and carries no key.
         */
        void onRemoveClick();

    }

}
