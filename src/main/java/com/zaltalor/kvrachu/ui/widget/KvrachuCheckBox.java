/*
 * A row made of an image and a text label that acts as a checkbox or, when built with radioStyle
 * true, as a radio button, and shows its state by swapping the image. Taps on the image or
 * anywhere on the row go to KvrachuCheckBoxListener: allowCheck decides whether the tap toggles
 * the state, setChecked reports the new state through onCheckChanged unless told not to, and
 * onClick runs after either outcome. Without a listener, taps change nothing.
 */
package com.zaltalor.kvrachu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltalor.kvrachu.R;

public class KvrachuCheckBox extends RelativeLayout {
    private Context context;
    /**
     * Current state; only setChecked changes it, and setChecked also updates the image to match.
     */
    boolean mCheck = false;
    /**
     * Selects radio or checkbox drawables in setChecked; the radioStyle constructor sets it before
     * init, and nothing changes it afterwards.
     */
    boolean mRadioStyle = false;
    KvrachuCheckBoxListener mKvrachuCheckBoxListener;
    ImageView imageView;
    TextView textView;

    public KvrachuCheckBox(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public KvrachuCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public KvrachuCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public KvrachuCheckBox(Context context, boolean radioStyle) {
        super(context);
        this.context = context;
        this.mRadioStyle = radioStyle;
        init();
    }

    private void init() {
        // Because this view is passed as the root, inflate attaches the layout and returns this
        // view itself, so the row listener below covers the whole widget.
        View view = inflate(context, R.layout.kvrachu_checkbox, this);

        imageView = view.findViewById(R.id.checkbox);
        textView = view.findViewById(R.id.text);
        imageView.setOnClickListener(view1 -> {
            if (mKvrachuCheckBoxListener != null) {
                // The second argument is true only for a tap on the image. If allowCheck refuses,
                // the state stays as it is, but onClick still runs.
                if (mKvrachuCheckBoxListener.allowCheck(mCheck, view1 == imageView)) {
                    setChecked(!mCheck);
                }
                mKvrachuCheckBoxListener.onClick();
            }
        });
        view.setOnClickListener(view1 -> {
            if (mKvrachuCheckBoxListener != null) {
                if (mKvrachuCheckBoxListener.allowCheck(mCheck, view1 == imageView)) {
                    setChecked(!mCheck);
                }
                mKvrachuCheckBoxListener.onClick();
            }
        });
    }

    public boolean isChecked() {
        return mCheck;
    }

    public boolean isRadioStyle() {
        return mRadioStyle;
    }

    public void setChecked(boolean check) {
        setChecked(check, true);
    }

    /**
     * With needEvent false, the state and image change without notifying the listener. Other
     * widgets use this to clear a box without the change coming back to them as a callback.
     */
    public void setChecked(boolean check, boolean needEvent) {
        this.mCheck = check;
        if (mRadioStyle) {
            imageView.setImageResource(mCheck ? R.drawable.ic_checked_radio : R.drawable.ic_unchecked_radio);
        } else {
            imageView.setImageResource(mCheck ? R.drawable.ic_checked : R.drawable.ic_unchecked);
        }
        if (mKvrachuCheckBoxListener != null && needEvent) {
            mKvrachuCheckBoxListener.onCheckChanged(mCheck);
        }
    }

    public void setKvrachuCheckBoxListener(KvrachuCheckBoxListener kvrachuCheckBoxListener) {
        this.mKvrachuCheckBoxListener = kvrachuCheckBoxListener;
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public interface KvrachuCheckBoxListener {
        void onCheckChanged(boolean isChecked);

        boolean allowCheck(boolean isChecked, boolean isCheckBoxClick);

        void onClick();
    }
}
