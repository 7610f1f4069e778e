/*
 * Gives the layout a touch foreground without each layout file having to set one.
 */
package com.zaltalor.kvrachu.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout with a touch foreground: android:foreground if given, else the theme's
 * selectableItemBackground ripple.
 */
public class ForegroundRelativeLayout extends RelativeLayout {

    public ForegroundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An android:foreground set in XML is already applied by super, so the theme ripple is
        // only a fallback.
        if (getForeground() == null) {
            // Resolved against the context's theme; the array is recycled right after its single
            // read.
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
            setForeground(a.getDrawable(0));
            a.recycle();
        }
    }
}
