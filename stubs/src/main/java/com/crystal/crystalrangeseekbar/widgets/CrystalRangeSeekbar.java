// Stand-in for CrystalRangeSeekbar (not served by any registry): a small working range seek bar with
// two thumbs. Range and start values set through the setters take effect on apply(); dragging a
// thumb moves the selection in whole steps, and letting go reports it to the final-value listener.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

public class CrystalRangeSeekbar extends View {
    private static final int NONE = 0;
    private static final int MIN_THUMB = 1;
    private static final int MAX_THUMB = 2;

    private float minValue;
    private float maxValue = 100f;
    private float minStartValue;
    private float maxStartValue = 100f;
    private float steps;

    private float absoluteMin;
    private float absoluteMax = 100f;
    private float selectedMin;
    private float selectedMax = 100f;

    private int pressedThumb = NONE;
    private OnRangeSeekbarFinalValueListener finalValueListener;

    private final float thumbRadius;
    private final float barHeight;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes and colors are fixed here, and attrs goes only to View. Unlike the library's
        // CrystalRangeSeekbar, which reads its own layout attributes such as min_value, max_value,
        // steps and bar_color, this stub reads none of them. The range and steps must therefore be
        // set in code, followed by a call to apply().
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10f * density;
        barHeight = 4f * density;
        barPaint.setColor(Color.rgb(0xC5, 0xC5, 0xC5));
        rangePaint.setColor(Color.rgb(0x00, 0x95, 0x89));
        thumbPaint.setColor(Color.rgb(0x00, 0x6B, 0x62));
    }

    public CrystalRangeSeekbar setMinValue(float minValue) {
        this.minValue = minValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float maxStartValue) {
        this.maxStartValue = maxStartValue;
        return this;
    }

    /**
     * @param steps size of one step; 0 or less moves freely
     */
    public CrystalRangeSeekbar setSteps(float steps) {
        this.steps = steps;
        return this;
    }

    public CrystalRangeSeekbar setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        this.finalValueListener = listener;
        return this;
    }

    /**
     * Takes over the range and start values set since the last call; start values are kept inside
     * the range.
     */
    public void apply() {
        absoluteMin = Math.min(minValue, maxValue);
        absoluteMax = Math.max(minValue, maxValue);
        selectedMin = snap(Math.max(absoluteMin, Math.min(minStartValue, absoluteMax)));
        selectedMax = snap(Math.max(selectedMin, Math.min(maxStartValue, absoluteMax)));
        invalidate();
    }

    public Number getSelectedMinValue() {
        return selectedMin;
    }

    public Number getSelectedMaxValue() {
        return selectedMax;
    }

    private float snap(float value) {
        if (steps <= 0f) {
            return value;
        }
        float snapped = absoluteMin + Math.round((value - absoluteMin) / steps) * steps;
        return Math.max(absoluteMin, Math.min(snapped, absoluteMax));
    }

    private float barLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float barWidth() {
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float valueToX(float value) {
        float span = absoluteMax - absoluteMin;
        return barLeft() + (span == 0f ? 0f : (value - absoluteMin) / span * barWidth());
    }

    private float xToValue(float x) {
        float ratio = Math.max(0f, Math.min(1f, (x - barLeft()) / barWidth()));
        return snap(absoluteMin + ratio * (absoluteMax - absoluteMin));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) Math.ceil(2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = barHeight / 2f;
        canvas.drawRect(barLeft(), centerY - half, barLeft() + barWidth(), centerY + half, barPaint);
        float left = valueToX(selectedMin);
        float right = valueToX(selectedMax);
        canvas.drawRect(left, centerY - half, right, centerY + half, rangePaint);
        canvas.drawCircle(left, centerY, thumbRadius, thumbPaint);
        canvas.drawCircle(right, centerY, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toMin = Math.abs(x - valueToX(selectedMin));
                float toMax = Math.abs(x - valueToX(selectedMax));
                // When both thumbs sit together, dragging right takes the max thumb.
                pressedThumb = toMin < toMax || (toMin == toMax && x < valueToX(selectedMin)) ? MIN_THUMB : MAX_THUMB;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
                moveThumb(x);
                pressedThumb = NONE;
                performClick();
                if (finalValueListener != null) {
                    finalValueListener.finalValue(selectedMin, selectedMax);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressedThumb = NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveThumb(float x) {
        float value = xToValue(x);
        if (pressedThumb == MIN_THUMB) {
            selectedMin = Math.min(value, selectedMax);
        } else if (pressedThumb == MAX_THUMB) {
            selectedMax = Math.max(value, selectedMin);
        }
        invalidate();
    }
}
