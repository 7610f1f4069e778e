package com.zaltalor.kvrachu.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A count in a rounded pill. The pill is at least DEF_SIZE_DP square, so it keeps that size even
 * when the height is set smaller. Callers show or hide the badge themselves.
 */
public class BadgeView extends TextView {

    public static final int DEF_COLOR_BACKGROUND_VALUE = 0xFF1E88E5;
    public static final int DEF_COLOR_RED_VALUE = 0xFFE53935;
    private static final int DEF_SIZE_DP = 20;

    private final GradientDrawable pill = new GradientDrawable();

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEF_SIZE_DP, getResources().getDisplayMetrics());
        pill.setShape(GradientDrawable.RECTANGLE);
        pill.setCornerRadius(size / 2f);
        pill.setSize(size, size);
        pill.setColor(DEF_COLOR_BACKGROUND_VALUE);
        if (getBackground() == null) {
            setBackground(pill);
        }
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setPadding(size / 4, 0, size / 4, 0);
        setMinWidth(size);
    }

    public void setValue(int value) {
        setText(String.valueOf(value));
    }

    public void setRedBk(boolean red) {
        pill.setColor(red ? DEF_COLOR_RED_VALUE : DEF_COLOR_BACKGROUND_VALUE);
        setBackground(pill);
    }
}
