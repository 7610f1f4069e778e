/*
 * Keeps the window's system insets, consumes them so the children are not padded, and draws a
 * translucent dark band over each inset edge on top of the scrolled content. onApplyWindowInsets
 * stores the insets, asks for a redraw and informs the callback. draw paints the bands.
 * setOnInsetsCallback replays insets already known to a callback that is set later.
 */
package com.zaltalor.kvrachu.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.ScrollView;

/**
 * Navigation drawer scroll view that lies under the status bar: it keeps the system window insets
 * instead of padding, dims them with a scrim and reports them to the callback.
 */
public class ScrimInsetsScrollView extends ScrollView {

    public interface OnInsetsCallback {
        void onInsetsChanged(Rect insets);
    }

    private static final int DEF_COLOR_SCRIM_VALUE = 0x44000000;

    private final Drawable insetForeground = new ColorDrawable(DEF_COLOR_SCRIM_VALUE);
    private final Rect tempRect = new Rect();
    private Rect insets;
    private OnInsetsCallback onInsetsCallback;

    public ScrimInsetsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A view group is otherwise marked as not drawing, which can skip the draw override that
        // paints the scrim.
        setWillNotDraw(false);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets windowInsets) {
        // A new Rect on each call, so a callback that keeps an earlier Rect does not see it
        // change.
        insets = new Rect(windowInsets.getSystemWindowInsetLeft(), windowInsets.getSystemWindowInsetTop(),
                windowInsets.getSystemWindowInsetRight(), windowInsets.getSystemWindowInsetBottom());
        postInvalidateOnAnimation();
        if (onInsetsCallback != null) {
            onInsetsCallback.onInsetsChanged(insets);
        }
        // Consuming stops the insets from reaching the children, so they are not padded away from
        // the status bar.
        return windowInsets.consumeSystemWindowInsets();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (insets == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        int save = canvas.save();
        // Shifts by the scroll position so the bands stay on the view's edges instead of scrolling
        // with the content.
        canvas.translate(getScrollX(), getScrollY());
        drawScrim(canvas, 0, 0, width, insets.top);
        drawScrim(canvas, 0, height - insets.bottom, width, height);
        // The side bands only cover the height between the top and bottom bands, so the corners
        // are not painted twice.
        drawScrim(canvas, 0, insets.top, insets.left, height - insets.bottom);
        drawScrim(canvas, width - insets.right, insets.top, width, height - insets.bottom);
        canvas.restoreToCount(save);
    }

    private void drawScrim(Canvas canvas, int left, int top, int right, int bottom) {
        // An edge whose inset is zero draws nothing.
        if (right > left && bottom > top) {
            tempRect.set(left, top, right, bottom);
            insetForeground.setBounds(tempRect);
            insetForeground.draw(canvas);
        }
    }

    public void setOnInsetsCallback(OnInsetsCallback onInsetsCallback) {
        this.onInsetsCallback = onInsetsCallback;
        if (onInsetsCallback != null && insets != null) {
            onInsetsCallback.onInsetsChanged(insets);
        }
    }
}
