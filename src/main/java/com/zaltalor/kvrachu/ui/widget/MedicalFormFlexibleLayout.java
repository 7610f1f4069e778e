/*
 * Builds the answer controls for one question as a vertical list. setQuestion clears the layout
 * and then, for each answer type, adds a radio-style or check-style KvrachuCheckBox, an EditText
 * or a date field. It seeds these from the ItemState and sends user changes out through
 * OnValueChanged. An answer marked as expanded is wrapped in a row that adds progress notices
 * about its nested questions and an arrow that opens the next level. Radio buttons clear the other
 * boxes by scanning this layout's children, so that scan depends on the exact child layout that
 * wrapView builds.
 */
package com.zaltalor.kvrachu.ui.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.server.api.MedicalFormAnswer;
import com.zaltalor.kvrachu.server.api.MedicalFormQuestion;
import com.zaltalor.kvrachu.ui.activities.BaseActivity;
import com.zaltalor.kvrachu.ui.adapter.MedicalFormQuestionAdapter;
import com.zaltalor.kvrachu.ui.dialog.MedicalFormUncheckBottomSheetDialog;
import com.zaltalor.kvrachu.ui.tool.TextWatcherAdapter;

import java.util.Calendar;

public class MedicalFormFlexibleLayout extends LinearLayout {

    private Context context;
    /**
     * Stored by setQuestion before any controls are built, so wrapView and the listener callbacks
     * always see the question currently shown.
     */
    private MedicalFormQuestion question;
    /**
     * May be null; each read falls back to unchecked, not expanded, or empty text.
     */
    private MedicalFormQuestionAdapter.ItemState itemState;

    public MedicalFormFlexibleLayout(Context context) {
        super(context);
        this.context =context;
    }

    public MedicalFormFlexibleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public MedicalFormFlexibleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    /**
     * Builds a 120dp-wide framed field with the given text on the left and a calendar icon on the
     * right. A tap anywhere on it opens a date picker that starts at today, not at the date
     * currently shown.
     */
    private View createDateView(MedicalFormAnswer answer, String name, OnValueChanged listener){
        FrameLayout lay = new FrameLayout(context);
        lay.setPadding(0,0,0,0);
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(getSize(120), FrameLayout.LayoutParams.WRAP_CONTENT);
        layout.setMargins(0,getSize(8),0,getSize(8));
        lay.setLayoutParams(layout);
        lay.setBackgroundResource(R.drawable.subscribe_res_cancel_shape);

        TextView textView = new TextView(context);
        textView.setTextColor(context.getColor(R.color.medical_form_answer_text));
        FrameLayout.LayoutParams layout3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layout3.setMargins(getSize(10),getSize(10),getSize(0),getSize(10));
        layout3.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        textView.setText(name);
        lay.addView(textView, layout3);

        ImageView imageView = new ImageView(context);
        FrameLayout.LayoutParams layout2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layout2.setMargins(getSize(0),getSize(10),getSize(10),getSize(10));
        layout2.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        imageView.setImageResource(R.drawable.ic_calendar_black);
        lay.addView(imageView,layout2);

        lay.setOnClickListener(v -> {
            DatePickerDialog.OnDateSetListener datepicker = (view, year, month, day) -> {
                String dayString = day +"";
                // DatePickerDialog months count from zero, hence the +1. Single digits get a
                // leading zero, so day 5 with month index 8 becomes 05 and 09, joined as
                // day.month.year.
                String monthString = (month + 1) +"";
                dayString = dayString.length() ==1 ? ("0" + dayString) : dayString;
                monthString= monthString.length() ==1 ? ("0" + monthString) : monthString;
                textView.setText(dayString + "." + monthString + "." + year);
            // With no listener, only the shown text changes.
            if(listener!=null) {
                listener.onDateChanged(answer, textView.getText().toString());
            }
            };

            Calendar date = Calendar.getInstance();
            new DatePickerDialog(context, R.style.DatePickerStyle, datepicker , date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
        });

        return lay;
    }
    /**
     * The answer name becomes the hint, so it shows only while the field is empty; text is the
     * starting value.
     */
    private EditText createEditText(MedicalFormAnswer answer, String text) {
        EditText editText = new EditText(context);
        editText.setTextColor(context.getColor(R.color.medical_form_answer_text));
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setMargins(0,0,0,0);
        editText.setLayoutParams(layout);
        editText.setText(text);
        editText.setHint(answer.getName());
        return editText;
    }

    /**
     * setChecked runs here before any listener is attached, so building the box sends no
     * onCheckChanged.
     */
    private KvrachuCheckBox createKvrachuCheckBox(MedicalFormAnswer answer, boolean checked){
        KvrachuCheckBox checkBox = new KvrachuCheckBox(context);
        checkBox.setTextColor(context.getColor(R.color.medical_form_answer_text));
        checkBox.setPadding(0,0,0,0);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setMargins(0,getSize(8),0,getSize(8));
        checkBox.setLayoutParams(layout);
        checkBox.setChecked(checked);
        checkBox.setText(answer.getName());
        return checkBox;
    }

    private KvrachuCheckBox createKvrachuRadioButton(MedicalFormAnswer answer, boolean checked){
        // Same as createKvrachuCheckBox except for the radio flag, which must reach the
        // constructor so setChecked picks the radio drawables.
        KvrachuCheckBox checkBox = new KvrachuCheckBox(context, true);
        checkBox.setTextColor(context.getColor(R.color.medical_form_answer_text));
        checkBox.setPadding(0,0,0,0);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setMargins(0,getSize(8),0,getSize(8));
        checkBox.setLayoutParams(layout);
        checkBox.setChecked(checked);
        checkBox.setText(answer.getName());
        return checkBox;
    }

    private RadioGroup createRadioGroup(){
        RadioGroup group = new RadioGroup(context);
        group.setPadding(0,0,0,0);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setMargins(0,0,0,0);
        return group;
    }

    // converts dp to pixels
    private int getSize(int dp){
        // applyDimension returns a float and the cast truncates it. At a density of 2.75,
        // getSize(8) is 22.0, which becomes 22, and getSize(25) is 68.75, which becomes 68.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Builds a RelativeLayout row and adds it to this layout in place of the bare box. The arrow
     * icon is child 0 of the row, and a vertical column is child 1; the column holds the box
     * first, then up to two notices.
     */
    private void wrapView(MedicalFormAnswer answer, KvrachuCheckBox checkBox, OnValueChanged listener) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setPadding(0,getSize(8),0,0);
        LinearLayout.LayoutParams relativeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams.setMargins(0, getSize(0), 0, getSize(8));
        relativeLayout.setLayoutParams(relativeLayoutParams);


        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(VERTICAL);
        linearLayout.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(0, getSize(0), 0, getSize(0));
        // Replaces the 8dp vertical margins set by the create methods, because the row's own
        // padding and margin now supply the spacing.
        checkBox.setLayoutParams(param);
        linearLayout.addView(checkBox, param);

        final int count = listener.getSelectedCount(question, answer);
        // The grey notice appears only when the answered count differs from the number of nested
        // questions. For example, 2 answered out of 5 nested questions reads as 2 of 5 additional
        // questions answered.
        if (count != answer.getNestedQuestions().size()) {
            TextView textView = new TextView(context);
            textView.setTextSize(12);
            textView.setTextColor(context.getColor(R.color.medical_form_answer_text));
            LinearLayout.LayoutParams header_text_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            header_text_param.setMargins(getSize(25), getSize(0), getSize(0), getSize(0));
            header_text_param.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            textView.setText("Ответили на " + count + " из " + answer.getNestedQuestions().size() + " дополнительных вопросов");
            textView.setOnClickListener(v -> {
                listener.showNextLevel(question, answer);
            });
            linearLayout.addView(textView, header_text_param);
        }
        // A red notice appears whenever the listener reports a nonzero required count. Both
        // notices and the arrow open the next level for this answer.
        if (listener.getRequiredCount(question, answer) != 0) {
            TextView textView = new TextView(context);
            textView.setTextSize(12);
            textView.setTextColor(context.getColor(R.color.color_f44336));
            LinearLayout.LayoutParams header_text_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            header_text_param.setMargins(getSize(25), getSize(0), getSize(0), getSize(0));
            header_text_param.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            textView.setText("Вы не ответили на обязательные вопросы");
            textView.setOnClickListener(v -> {
                listener.showNextLevel(question, answer);
            });
            linearLayout.addView(textView, header_text_param);
        }

        ImageView imageView = new ImageView(context);
        // The id lets the column be placed START_OF the arrow. Adding the arrow first puts it at
        // child index 0, which the radio scan in setQuestion relies on.
        imageView.setId(R.id.arrow);
        imageView.setImageResource(R.drawable.ic_settings_arrow);
        RelativeLayout.LayoutParams layout2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout2.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        layout2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layout2.setMargins(getSize(0), getSize(0), getSize(0), getSize(0));
        imageView.setLayoutParams(layout2);
        relativeLayout.addView(imageView, layout2);

        imageView.setOnClickListener(v -> {
            listener.showNextLevel(question, answer);
        });


        RelativeLayout.LayoutParams layout3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout3.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layout3.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
        // The column runs from the parent's start edge up to the arrow, so long labels wrap before
        // the icon instead of running under it.
        layout3.addRule(RelativeLayout.START_OF, R.id.arrow);
        linearLayout.setLayoutParams(layout3);
        relativeLayout.addView(linearLayout, layout3);

        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setMargins(getSize(0), getSize(0), getSize(0), getSize(0));
        addView(relativeLayout, layout);
    }

    /**
     * The layout keeps no answer state of its own. It reports every edit through these callbacks
     * and asks them for counts and check permission.
     */
    public interface OnValueChanged {
        void onEditTextChanged(MedicalFormAnswer answer, String text);

        void onDateChanged(MedicalFormAnswer answer, String text);

        void onRadioCheckChanged(MedicalFormAnswer answer);

        void onCheckChanged(MedicalFormAnswer answer, boolean checked);

        void showNextLevel(MedicalFormQuestion question, MedicalFormAnswer answer);

        boolean allowCheck(MedicalFormQuestion question, MedicalFormAnswer answer, boolean isChecked, boolean fromCheckbox);

        void unCheckChild(MedicalFormQuestion question, MedicalFormAnswer answer, boolean isChecked, boolean fromCheckbox);

        int getRequiredCount(MedicalFormQuestion question, MedicalFormAnswer answer);

        int getSelectedCount(MedicalFormQuestion question, MedicalFormAnswer answer);
    }

    /**
     * removeAllViews makes each call rebuild from scratch, so a reused layout never keeps controls
     * from the previous question. An answer whose type matches none of the four constants adds
     * nothing.
     */
    public void setQuestion(MedicalFormQuestion question, MedicalFormQuestionAdapter.ItemState itemState, OnValueChanged listener) {
        this.question = question;
        this.itemState = itemState;
        this.removeAllViews();
        for (MedicalFormAnswer answer : this.question.getAnswers()) {
            if (answer.getType() == MedicalFormAnswer.MFANSWER_RADIO) {
                // Without an itemState, every answer starts unchecked.
                boolean check = this.itemState != null ? itemState.isChecked(answer.getId()) : false;
                KvrachuCheckBox radioButton = createKvrachuRadioButton(answer, check);
                radioButton.setKvrachuCheckBoxListener(new KvrachuCheckBox.KvrachuCheckBoxListener(){
                    @Override
                    public void onCheckChanged(boolean isChecked) {
                        // Taps call this only when checking, because allowCheck below refuses to
                        // uncheck a radio.
                        if(listener!=null) {
                            listener.onRadioCheckChanged(answer);
                        }
                        // uncheck the other radio buttons of this question
                        for(int i = 0;i < getChildCount();i++){
                            View child = getChildAt(i);
                            // an expanded answer keeps its box inside the wrapper row built by wrapView
                            if(!(child instanceof KvrachuCheckBox) && child instanceof RelativeLayout){
                                // A KvrachuCheckBox is itself a RelativeLayout, so the first test
                                // keeps plain boxes from being unwrapped. For a wrapped row, index
                                // 1 is the column and its child 0 is the box; this cast depends on
                                // wrapView adding the arrow before the column.
                                child = ((LinearLayout)((RelativeLayout)child).getChildAt(1)).getChildAt(0);
                            }
                            if(child instanceof KvrachuCheckBox){
                                // A reference comparison skips the button that was just checked.
                                if(!(radioButton ==  ((KvrachuCheckBox)child))) {
                                    KvrachuCheckBox checkBox = (KvrachuCheckBox)child;
                                    if(checkBox.isChecked()) {
                                        // Every other checked KvrachuCheckBox in this layout is
                                        // cleared, check-style ones included. Because needEvent is
                                        // false, the listener hears nothing about those boxes.
                                        checkBox.setChecked(false, false);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public boolean allowCheck(boolean isChecked, boolean isCheckBoxClick) {
                        // Tapping a radio that is already checked leaves it checked.
                        return !isChecked;
                    }

                    @Override
                    public void onClick() {

                    }
                });

                // Expanded answers get the wrapped row with notices and arrow; all others are
                // added directly as bare boxes.
                if (this.itemState != null && itemState.isExpanded(answer.getId())) {
                    wrapView(answer, radioButton, listener);
                } else {
                    this.addView(radioButton);
                }
            } else if (answer.getType() == MedicalFormAnswer.MFANSWER_CHECK) {
                boolean check = this.itemState != null ? itemState.isChecked(answer.getId()) : false;
                KvrachuCheckBox checkBox = createKvrachuCheckBox(answer, check);
                checkBox.setKvrachuCheckBoxListener(new KvrachuCheckBox.KvrachuCheckBoxListener() {
                    @Override
                    public void onCheckChanged(boolean isChecked) {
                        if(listener!=null) {
                            // setChecked has already stored the new state, so isChecked here gives
                            // the value after the change.
                            listener.onCheckChanged(answer, checkBox.isChecked());
                        }
                    }

                    @Override
                    public boolean allowCheck(boolean isChecked, boolean isCheckBoxClick) {
                        if(listener!=null) {
                            // The decision is handed to the listener. When it refuses a tap on the
                            // image itself, a bottom sheet asks for confirmation; a refused tap on
                            // the label does nothing more.
                            final boolean allowCheck = listener.allowCheck(question, answer, checkBox.isChecked(), isCheckBoxClick);
                            if (!allowCheck && isCheckBoxClick) {
                                new MedicalFormUncheckBottomSheetDialog(new MedicalFormUncheckBottomSheetDialog.OnBottomSheetDialogFragment() {
                                    @Override
                                    public void onOk() {
                                        // unCheckChild runs before the box is cleared, so it still
                                        // sees the box's state from before the change. The box is
                                        // then cleared silently, so onCheckChanged is not sent for
                                        // it.
                                        listener.unCheckChild(question, answer, checkBox.isChecked(), isCheckBoxClick);
                                        checkBox.setChecked(false, false);
                                    }

                                    @Override
                                    public void onClose() {

                                    }
                                }).show(((BaseActivity)context).getSupportFragmentManager(), "MedicalFormUncheckBottomSheetDialog");
                            }
                            return allowCheck;
                        }
                        // With no listener, every toggle is allowed.
                        return  true;
                    }

                    @Override
                    public void onClick() {

                    }
                });
                if (this.itemState != null && itemState.isExpanded(answer.getId())) {
                    wrapView(answer, checkBox, listener);
                } else {
                    this.addView(checkBox);
                }
            } else if (answer.getType() == MedicalFormAnswer.MFANSWER_TEXT) {
                // itemState holds one value per question item, so every text and date answer of
                // this question starts from that same value.
                String text = this.itemState != null ? itemState.getValue() : "";
                EditText editText = createEditText(answer, text);
                editText.addTextChangedListener(new TextWatcherAdapter(){
                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        if(listener!=null) {
                            listener.onEditTextChanged(answer, editText.getText().toString());
                        }
                    }
                });
                addView(editText);
            } else if (answer.getType() == MedicalFormAnswer.MFANSWER_DATE) {
                String text = this.itemState != null ? itemState.getValue() : "";
                // The stored value, or an empty string, becomes the field's visible label until a
                // date is picked.
                View editText = createDateView(answer, text, listener);
                addView(editText);
            }
        }
    }
}
