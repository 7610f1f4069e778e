package com.zaltalor.kvrachu.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws one character centred in the view. The text size follows the view height, so the glyph
 * scales with whatever size the parent gives.
 */
public class LetterView extends View {

    // bounds for the whole view
    private Rect mBounds = new Rect();

    // bounds for text only: used for getting the center Y value
    private Rect mTextBounds = new Rect();

    private static final float DEFAULT_TEXT_PADDING_DP = 8;

    // because setLetter sets mLetter and draws the View, we can make it available through getLetter as value and String
    private char mLetter = 'A';
    /**
     * Must stay in step with mLetter; setLetter updates both.
     */
    private String mLetterString = String.valueOf(mLetter);

    // color
    private int mTextColor = Color.BLACK;
    private float mTextPadding;

    private Paint mTextPaint;

    public LetterView(Context context) {
        super(context);
        init(context);
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LetterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Initialize the control. This code is in a separate method so that it can be
     * called from all constructors.
     */
    private void init(Context context) {
        // Converts 8dp to pixels; at density 2.0 this is 16px.
        mTextPadding =
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        DEFAULT_TEXT_PADDING_DP,
                        context.getResources().getDisplayMetrics());

        // Set up a default Paint object
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(mTextColor);

        // Gives the layout editor preview a letter to draw.
        if (isInEditMode()) {
            setLetter('A');
        }
    }

    /**
     * Return the letter that is currently being shown in this view.
     */
    public char getLetter() {
        return mLetter;
    }

    /**
     * Return the text color for the letter
     */
    public int getTextColor() {
        return mTextColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int availableWidth = getWidth();
        final int availableHeight = getHeight();

        mBounds.set(0, 0, availableWidth, availableHeight);
        // Fills the height minus padding on both sides: a 100px-tall view with 16px padding gets a
        // 68px text size.
        final float textSize = availableHeight - mTextPadding * 2;
        mTextPaint.setTextSize(textSize);
        mTextPaint.getTextBounds(mLetterString, 0, 1, mTextBounds);

        // This is the text width, not an x position; subtracting half of it centres the glyph
        // horizontally.
        final float startX = mTextPaint.measureText(mLetterString);
        // This holds the glyph's height. Adding half of it to the view centre puts the baseline
        // below the middle, so a glyph sitting on the baseline appears vertically centred.
        final float centerY = mTextBounds.height();

        canvas.drawText(mLetterString, mBounds.centerX() - startX / 2f, mBounds.centerY() + centerY / 2f, mTextPaint);

    }

    /**
     * Takes the offered sizes regardless of mode, so wrap_content fills the parent's offer, and an
     * UNSPECIFIED spec may give 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSizeIn = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSizeIn = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(widthSizeIn, heightSizeIn);
    }

    /**
     * Sets the letter of this view. Can be set to any <code>char</code>
     * value (Number, character, symbol) including unicode characters.
     *
     * @param letter The <code>char</code> value to set for this view.
     */
    public void setLetter(char letter) {
        mLetter = letter;
        mLetterString = String.valueOf(letter);
        invalidate();
    }

    /**
     * Set the color of the text to the given color.
     *
     * @param color The color of the text, expressed as an ARGB hex value.
     */
    public void setTextColor(int color) {
        mTextColor = color;
        mTextPaint.setColor(color);
        invalidate();
    }
}
