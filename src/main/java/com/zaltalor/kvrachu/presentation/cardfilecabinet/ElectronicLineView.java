/*
 * Compound view showing three-step queue progress, where each step has an icon and a text, and
 * step 2 can swap its text for a button. The constructor loads the passive, active and complete
 * drawables once and inflates view_electronic_line into this view. After that, each of showStep1,
 * showStep2 and showStep3 resets every icon, step text, the step-2 visibility and the step-2
 * margin, so calling them in any order or repeatedly leaves no stale state. Click listeners and
 * the button tag are set apart from these and survive step changes.
 */
package com.zaltalor.kvrachu.presentation.cardfilecabinet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.presentation.common.VectorSupportHelper;
import com.zaltalor.kvrachu.ui.adapter.CardfileAdapter;

public class ElectronicLineView extends ConstraintLayout {
    /**
     * Screen density, read once and used by dpToPixels for the step-2 margin.
     */
    private final float density;
    private final Drawable drawablePassive;
    private final Drawable drawableActive;
    private final Drawable drawableComplete;
    private View viewStep1;
    private View viewStep2;
    private TextView textViewStep1;
    private TextView textViewStep2;
    private TextView textViewStep3;
    private ImageView imageViewStep1;
    private ImageView imageViewStep2;
    private ImageView imageViewStep3;
    private Button buttonStep2;

    /**
     * The shorter constructors chain down to the three-argument one, so views and drawables are
     * set up the same way whether the view is created in code or from XML.
     */
    public ElectronicLineView(Context context) {
        this(context, null);
    }

    public ElectronicLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElectronicLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        drawablePassive = VectorSupportHelper.getDrawable(context, R.drawable.ic_electronic_line_step_passive);
        drawableActive = VectorSupportHelper.getDrawable(context, R.drawable.ic_electronic_line_step_active);
        drawableComplete = VectorSupportHelper.getDrawable(context, R.drawable.ic_electronic_line_step_complete);
        // With this as root, inflate attaches the layout's children to this ConstraintLayout and
        // returns this view, so rootView is the view itself.
        View rootView = inflate(context, R.layout.view_electronic_line, this);
        // Must follow the inflation, because before the layout is attached the findViewById calls
        // would find nothing.
        bindViews(rootView);
    }

    private void bindViews(View rootView) {
        viewStep1 = rootView.findViewById(R.id.viewStep1);
        viewStep2 = rootView.findViewById(R.id.viewStep2);

        buttonStep2 = rootView.findViewById(R.id.buttonStep2);

        textViewStep1 = rootView.findViewById(R.id.textViewStep1);
        textViewStep2 = rootView.findViewById(R.id.textViewStep2);
        textViewStep3 = rootView.findViewById(R.id.textViewStep3);

        imageViewStep1 = rootView.findViewById(R.id.imageViewStep1);
        imageViewStep2 = rootView.findViewById(R.id.imageViewStep2);
        imageViewStep3 = rootView.findViewById(R.id.imageViewStep3);
    }

    /**
     * Formats the resource with value, then bolds from the first occurrence of value to the end of
     * the text, so anything after value is bold too. For example, a result "Code A7" with value
     * "A7" bolds characters 5 to 7.
     */
    private CharSequence createSpannableText(@StringRes int stringRes, String value) {
        String text = getResources().getString(stringRes, value);
        int startIndex = text.indexOf(value);
        int endIndex = text.length();
        StyleSpan style = new StyleSpan(android.graphics.Typeface.BOLD);
        Spannable spannable = new SpannableStringBuilder(text);
        spannable.setSpan(style, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Rounds to the nearest pixel; at density 2.75, 24 dp gives 66 px and 21 dp gives 57.75,
     * rounded to 58.
     */
    private int dpToPixels(int value) {
        return Math.round(value * density);
    }

    /**
     * The whole step-1 area, not just its text, receives the help click.
     */
    public void setOnCodeHelpClickListener(OnClickListener listener) {
        viewStep1.setOnClickListener(listener);
    }

    public void setOnRegistrationClickListener(OnClickListener listener) {
        buttonStep2.setOnClickListener(listener);
    }

    /**
     * Stores the item on the button so the registration listener can read it back from the clicked
     * view with getTag.
     */
    public void setRegistrationButtonTag(CardfileAdapter.Item item) {
        buttonStep2.setTag(item);
    }

    /**
     * Step 1 complete, steps 2 and 3 passive; step 2 shows the queue number as muted text in place
     * of the button.
     */
    public void showStep1(String date, int queueNumber) {
        imageViewStep1.setImageDrawable(drawableComplete);
        imageViewStep2.setImageDrawable(drawablePassive);
        imageViewStep3.setImageDrawable(drawablePassive);

        textViewStep1.setText(createSpannableText(R.string.electronic_queue_step_1, date));

        // Step 2's start margin is 24 dp when its text shows and 21 dp when the button shows;
        // every show method sets it, so no earlier state carries over.
        MarginLayoutParams layoutParams = (MarginLayoutParams) viewStep2.getLayoutParams();
        layoutParams.setMarginStart(dpToPixels(24));
        viewStep2.setLayoutParams(layoutParams);

        // The int queueNumber fills the format argument of the passive step-2 string.
        textViewStep2.setText(getResources().getString(R.string.electronic_queue_step_2_passive, queueNumber));
        textViewStep2.setTextColor(getResources().getColor(R.color.body_text_3));
        textViewStep2.setVisibility(View.VISIBLE);
        buttonStep2.setVisibility(View.GONE);

        textViewStep3.setText(getResources().getString(R.string.electronic_queue_step_3_passive));
        textViewStep3.setTextColor(getResources().getColor(R.color.body_text_3));
    }

    /**
     * Step 2 active: its text is hidden and the registration button shown instead; the text
     * content is left unchanged, since it is GONE.
     */
    public void showStep2(String date) {
        imageViewStep1.setImageDrawable(drawableComplete);
        imageViewStep2.setImageDrawable(drawableActive);
        imageViewStep3.setImageDrawable(drawablePassive);

        textViewStep1.setText(createSpannableText(R.string.electronic_queue_step_1, date));

        MarginLayoutParams layoutParams = (MarginLayoutParams) viewStep2.getLayoutParams();
        layoutParams.setMarginStart(dpToPixels(21));
        viewStep2.setLayoutParams(layoutParams);

        textViewStep2.setVisibility(View.GONE);
        buttonStep2.setVisibility(View.VISIBLE);

        textViewStep3.setText(getResources().getString(R.string.electronic_queue_step_3_passive));
        textViewStep3.setTextColor(getResources().getColor(R.color.body_text_3));
    }

    /**
     * All three icons complete; here queueNumber is a String, and createSpannableText bolds it
     * inside the active step-3 text.
     */
    public void showStep3(String date, String queueNumber) {
        imageViewStep1.setImageDrawable(drawableComplete);
        imageViewStep2.setImageDrawable(drawableComplete);
        imageViewStep3.setImageDrawable(drawableComplete);

        textViewStep1.setText(createSpannableText(R.string.electronic_queue_step_1, date));

        MarginLayoutParams layoutParams = (MarginLayoutParams) viewStep2.getLayoutParams();
        layoutParams.setMarginStart(dpToPixels(24));
        viewStep2.setLayoutParams(layoutParams);

        // Step 2 switches to its completed wording and the body_text_1 color, replacing the muted
        // queue text from showStep1.
        textViewStep2.setText(getResources().getString(R.string.electronic_queue_step_2_complete));
        textViewStep2.setTextColor(getResources().getColor(R.color.body_text_1));
        textViewStep2.setVisibility(View.VISIBLE);
        buttonStep2.setVisibility(View.GONE);

        // Only this state gives step 3 active text and body_text_1; the other two methods restore
        // the passive text and body_text_3.
        textViewStep3.setText(createSpannableText(R.string.electronic_queue_step_3_active, queueNumber));
        textViewStep3.setTextColor(getResources().getColor(R.color.body_text_1));
    }
}
