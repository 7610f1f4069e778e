/*
 * Paints a gradient strip after the children so it lies on top of them. Its top edge comes from
 * setShadowTopOffset. Its opacity is set directly or animated by setShadowVisible.
 */
package com.zaltalor.kvrachu.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

/**
 * Draws a soft shadow over its content, just under the toolbar; the top offset is the toolbar's
 * height.
 */
public class DrawShadowLinearLayout extends LinearLayout {

    /**
     * Converted to pixels once in the constructor.
     */
    private static final int SHADOW_HEIGHT_DP = 6;
    private static final int SHADOW_DURATION_MS = 200;

    /**
     * Runs from partly opaque black at the top to fully transparent, giving a fading edge.
     */
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0x40000000, 0x00000000});
    private final int shadowHeight;
    private int shadowTopOffset;
    private float shadowAlpha = 1f;
    private ValueAnimator animator;

    public DrawShadowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SHADOW_HEIGHT_DP,
                getResources().getDisplayMetrics());
        // ViewGroups skip their own draw by default; without this line the overridden draw would
        // never paint the shadow.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // A fully hidden shadow is not drawn at all.
        if (shadowAlpha > 0f) {
            shadow.setBounds(0, shadowTopOffset, getWidth(), shadowTopOffset + shadowHeight);
            // The fraction is scaled to 0–255; for example, 0.5 gives an alpha of 127.
            shadow.setAlpha((int) (255 * shadowAlpha));
            shadow.draw(canvas);
        }
    }

    public void setShadowTopOffset(int shadowTopOffset) {
        this.shadowTopOffset = shadowTopOffset;
        invalidate();
    }

    public void setShadowVisible(boolean shadowVisible, boolean animate) {
        // A running animation is cancelled first so that two animators never write shadowAlpha at
        // once.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        float target = shadowVisible ? 1f : 0f;
        if (animate) {
            // Starts from the current alpha, so reversing halfway fades back from where it is,
            // still over the full duration.
            animator = ValueAnimator.ofFloat(shadowAlpha, target).setDuration(SHADOW_DURATION_MS);
            animator.addUpdateListener(animation -> {
                shadowAlpha = (float) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            // Without animation the change is immediate and causes one redraw.
            shadowAlpha = target;
            invalidate();
        }
    }
}
