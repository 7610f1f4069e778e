/*
 * Text view that reads its compound drawables from its own styleable attributes through
 * VectorSupportHelper when it is built, and later lets callers swap or drop the top drawable while
 * keeping the other three. Each edit reads the current relative drawables and writes all four
 * back, because the setter replaces every slot at once.
 */
package com.zaltalor.kvrachu.presentation.common;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zaltalor.kvrachu.R;

public class VectorSupportTextView extends AppCompatTextView {

    /**
     * Each constant is used both as the attribute index passed to VectorSupportHelper and as the
     * slot in the relative drawable array, whose order is start, top, end, bottom.
     */
    private static final int DRAWABLE_START = 0;
    private static final int DRAWABLE_TOP = 1;
    private static final int DRAWABLE_RIGHT = 2;
    private static final int DRAWABLE_END = 3;

    public VectorSupportTextView(Context context) {
        this(context, null);
    }

    public VectorSupportTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VectorSupportTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With no XML attributes, as with the one-argument constructor, there is nothing to read,
        // so no drawables are set.
        if (attrs == null) {
            return;
        }
        Resources resources = context.getResources();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VectorSupportTextView);
        setCompoundDrawablesRelativeWithIntrinsicBounds(
                VectorSupportHelper.getDrawable(resources, a, DRAWABLE_START),
                VectorSupportHelper.getDrawable(resources, a, DRAWABLE_TOP),
                VectorSupportHelper.getDrawable(resources, a, DRAWABLE_RIGHT),
                VectorSupportHelper.getDrawable(resources, a, DRAWABLE_END)
        );
        // The TypedArray is recycled only after all four lookups have read from it.
        a.recycle();
    }

    public void removeCompoundDrawableTop() {
        Drawable[] oldDrawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelativeWithIntrinsicBounds(
                oldDrawables[DRAWABLE_START],
                null,
                oldDrawables[DRAWABLE_RIGHT],
                oldDrawables[DRAWABLE_END]
        );
    }

    public void setCompoundDrawableTop(int drawableResId) {
        Drawable[] oldDrawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelativeWithIntrinsicBounds(
                oldDrawables[DRAWABLE_START],
                VectorSupportHelper.getDrawable(getContext(), drawableResId),
                oldDrawables[DRAWABLE_RIGHT],
                oldDrawables[DRAWABLE_END]
        );
    }

}
