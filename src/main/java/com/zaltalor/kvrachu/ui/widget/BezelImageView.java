/*
 * Clips each draw of the image to a circle built from the view's current size.
 */
package com.zaltalor.kvrachu.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView clipped to the largest circle that fits, for avatars and round icons.
 */
public class BezelImageView extends ImageView {

    /**
     * Reused on every draw to avoid allocation; it is reset each time, so size changes are picked
     * up.
     */
    private final Path mask = new Path();

    public BezelImageView(Context context) {
        super(context);
    }

    public BezelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        mask.reset();
        // For a 200×100 view the circle is centred at (100, 50) with radius 50, so the wider side
        // is cut off.
        mask.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        // Saving and restoring to this count confines the clip to the image and keeps it from
        // reaching later drawing.
        int save = canvas.save();
        canvas.clipPath(mask);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
