/*
 * Shows a poll question's answers as chip-like checkboxes in a wrapping flexbox and records the
 * user's choice in an Item. addCustomAnswers or addTrueFalseAnswers clear the layout and rebuild
 * it, and every answer goes through addCheckBox, which takes its checked state from the Item's
 * selection or the question's stored answer. For questions that accept a typed value,
 * addEditAnswer shows either an input field or a chip holding the typed text. Submitting the field
 * swaps it for such a chip, and tapping the chip's close icon swaps it back.
 * setTextAnswersListener has to be called before any typed-value chip is built, because building
 * or removing one reports to that listener without a null check.
 */
package com.zaltalor.kvrachu.ui.widget;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.google.android.flexbox.FlexboxLayout;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.PollQuestion;
import com.zaltalor.kvrachu.model.PollQuestionComponentData;

import java.util.ArrayList;
import java.util.List;

public class PollCustomFlexibleLayout extends FlexboxLayout {

    /**
     * Answer id for a value the user typed rather than picked from the question's component data;
     * it is 0 and is compared by value with Long.equals.
     */
    private final static Long HAND_ANSWER_ID = 0L;

    private Context context;
    /**
     * Collects every checkbox built by addCheckBox; a typed-value chip leaves this list when its
     * close icon is tapped.
     */
    private List<CheckBox> checkBoxes;
    private TextAnswersListener textAnswersListener;

    public PollCustomFlexibleLayout(Context context) {
        super(context);
        this.context = context;
        checkBoxes = new ArrayList<>();
    }

    public PollCustomFlexibleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        checkBoxes = new ArrayList<>();
    }

    public PollCustomFlexibleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        checkBoxes = new ArrayList<>();
    }

    /**
     * Builds one answer chip, wires its click handling and adds it. When withValue is set, the
     * chip holds a typed value, carries a close icon and is reported to textAnswersListener.
     */
    private void addCheckBox(Item item, Long id, String name, boolean isSingleMode, boolean withValue) {
        final CheckBox chbx = getCustomCheckBox(withValue);
        chbx.setTag(new Tag(item.getPollQuestion().getId(), id));
        chbx.setText(name);
        if (withValue) {
            // The three trailing spaces sit between the typed text and the right-hand close icon.
            chbx.setText(String.format("%s   ", name));
            textAnswersListener.onAddedTextAnswer(item, name);
            chbx.setOnTouchListener((v, event) -> {
                performClick();
                // index 2 is the right compound drawable (the close icon)
                if (chbx.getCompoundDrawables()[2] != null) {
                    // A touch counts as hitting the icon when x ≥ width − right padding − icon
                    // width; with width 300, padding 30 and a 40-wide icon, any x from 230 on
                    // qualifies.
                    if (event.getX() >= (chbx.getWidth() - chbx.getPaddingRight() - chbx.getCompoundDrawables()[2].getBounds().width())) {
                        // Clears the selection only when it is the typed answer, so a component
                        // answer picked meanwhile stays selected.
                        if (item.getSelectedValueId() != null && item.getSelectedValueId() instanceof Long) {
                            if (HAND_ANSWER_ID.equals(item.getSelectedValueId())) {
                                item.setSelectedValueId(null);
                            }
                        }
                        checkBoxes.remove(chbx);
                        textAnswersListener.onDeleteTextValueAnswer(item, name);
                        removeView(chbx);
                        // The chip is replaced by an input field with the same id, so the user can
                        // type a new value.
                        addEditText(item, id, isSingleMode);
                    }
                }
                // Returning false leaves the touch to the CheckBox itself, so ordinary taps still
                // reach the click listener below.
                return false;
            });
        }
        // After the CheckBox has toggled, the Item takes this answer's id and name when checked
        // and null when unchecked.
        chbx.setOnClickListener(v -> {
            item.setSelectedValueName(chbx.isChecked() ? name : null);
            item.setSelectedValueId(chbx.isChecked() ? id : null);
            if (withValue) {
                item.setEditTextValue(name);
            }
            if (isSingleMode) {
                // In single mode every other chip is unchecked, so at most one stays checked.
                setUncheckAnswersUI((Tag) v.getTag());
            }
        });
        // With no selection yet, the stored answer string picks the chip: a stored "2" checks the
        // box with id 2 and makes it the selection; otherwise the chip is checked only if its id
        // equals the current selection.
        if (item.getSelectedValueId() == null) {
            boolean isChecked = false;
            if (item.getPollQuestion() != null && item.getPollQuestion().getAnswerValue() != null && id.toString().equals(item.getPollQuestion().getAnswerValue())) {
                item.setSelectedValueId(id);
                item.setSelectedValueName(name);
                isChecked = true;
            }
            chbx.setChecked(isChecked);
        } else if (id.equals(item.getSelectedValueId())) {
            chbx.setChecked(true);
        } else {
            chbx.setChecked(false);
        }
        addView(chbx);
        checkBoxes.add(chbx);
    }

    /**
     * Tag does not override equals, so only the clicked chip's own Tag object matches. Posting
     * delays each uncheck until the current click handling has finished.
     */
    private void setUncheckAnswersUI(Tag t) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CheckBox) {
                CheckBox chbx = (CheckBox) getChildAt(i);
                if (chbx.getTag() != null && !chbx.getTag().equals(t)) {
                    chbx.post(() -> chbx.setChecked(false));
                }
            }
        }
    }

    /**
     * A stored answer that matches no component id is shown as a typed value. A null or empty
     * stored answer shows the input field or the kept typed value instead.
     */
    private void addEditAnswer(Item item, boolean isSingleMode) {
        // Stays true unless the stored answer equals the id of a component; a null or empty answer
        // leaves it true but fails the checks below.
        boolean isEnterValue = true;
        if (item.getPollQuestion().getAnswerValue() != null && !item.getPollQuestion().getAnswerValue().equals("")
                && item.getPollQuestion().getComponentData() != null) {
            for (PollQuestionComponentData data : item.getPollQuestion().getComponentData()) {
                if (String.valueOf(data.getId()).equals(item.getPollQuestion().getAnswerValue())) {
                    isEnterValue = false;
                    break;
                }
            }
        }
        // Example: components with ids 5 and 7 and a stored answer of "abc" give a typed chip
        // named "abc" with HAND_ANSWER_ID selected; a stored "7" skips this branch.
        if (isEnterValue && item.getPollQuestion().getAnswerValue() != null && !item.getPollQuestion().getAnswerValue().equals("")) {
            item.setSelectedValueId(HAND_ANSWER_ID);
            addCheckBox(item, HAND_ANSWER_ID, item.getPollQuestion().getAnswerValue(), isSingleMode, true);
        } else if (item.getEditTextValue() == null) {
            addEditText(item, HAND_ANSWER_ID, isSingleMode);
        } else {
            addCheckBox(item, HAND_ANSWER_ID, item.getEditTextValue(), isSingleMode, true);
        }
    }

    private void addEditText(Item item, Long id, boolean isSingleMode) {
        // Keeps at most one input field in the layout at a time.
        if (isNotExistsEditTextOnLayout()) {
            final CustomPollEditText editText = new CustomPollEditText(context);
            // On submit, the entered text replaces the field with a typed-value chip; if getText()
            // is null, the chip gets empty text.
            editText.setEditTextListener(() -> {
                String text = "";
                if (editText.getText() != null) {
                    text = editText.getText().toString();
                    editText.getText().clear();
                }
                removeView(editText);
                addCheckBox(item, id, text, isSingleMode, true);
            });
            addView(editText);
        }
    }

    private CheckBox getCustomCheckBox(boolean withDrawableRight) {
        CheckBox chbx = new CheckBox(context);
        chbx.setBackgroundResource(R.drawable.poll_answer_background);
        // An empty StateListDrawable hides the standard check mark, so the checked state shows
        // only through the background and text colour lists.
        chbx.setButtonDrawable(new StateListDrawable());
        chbx.setTextColor(getResources().getColorStateList(R.drawable.poll_answer_text));
        // Padding and margins are raw pixel values, not scaled by screen density.
        chbx.setPadding(30, 20, 30, 20);
        LayoutParams layparams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layparams.setMargins(15, 15, 15, 15);
        chbx.setLayoutParams(layparams);
        if (withDrawableRight) {
            // The close icon goes in the right slot, which is index 2 of getCompoundDrawables() in
            // the touch handling above.
            chbx.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_close_grey_big), null);
        }
        return chbx;
    }

    /**
     * метод для проверки: добавлен на макет вопросов EditText или нет (метод используется для проверки вопроса, в котором предполагается возникновение EditText)
     *
     * @return true - если EditText нет, false - если существует
     */
    private boolean isNotExistsEditTextOnLayout() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CustomPollEditText) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only for questions whose component type is "refbook" or "special"; used by
     * getValueToSave.
     */
    private static boolean isQuestionWithHandValue(Item item) {
        return item != null
                && item.getPollQuestion() != null
                && item.getPollQuestion().getComponentType() != null
                && (item.getPollQuestion().getComponentType().equals("refbook")
                || item.getPollQuestion().getComponentType().equals("special"));
    }

    public void addCustomAnswers(Item item, boolean isSingleMode, boolean withValue) {
        // Removes earlier answer views so repeated calls do not stack answers.
        removeAllViews();
        if (item != null && item.getPollQuestion() != null && item.getPollQuestion().getComponentData() != null) {
            for (PollQuestionComponentData data : item.getPollQuestion().getComponentData()) {
                addCheckBox(item, data.getId(), data.getName(), isSingleMode, false);
            }
        }
        // The typed-answer part comes after all component chips, so it always ends up last in the
        // flex order.
        if (withValue && item != null && item.getPollQuestion() != null) {
            addEditAnswer(item, isSingleMode);
        }
    }

    public void addTrueFalseAnswers(Item item) {
        removeAllViews();
        // Yes gets id 2 and No id 1; a stored answer of "2" or "1" preselects it, and single mode
        // makes the pair exclusive.
        addCheckBox(item, 2L, "Да", true, false);
        addCheckBox(item, 1L, "Нет", true, false);
    }

    public void setTextAnswersListener(TextAnswersListener listener) {
        textAnswersListener = listener;
    }

    /**
     * ядро вопроса, содержит все необходимые атрибуты для вопроса, с возможностью
     * добавления пользовательских значений
     */
    public static class Item {

        private String editTextValue;
        private PollQuestion pollQuestion;
        /**
         * Typed as Object: the id holds a Long answer id (component id or HAND_ANSWER_ID) or null,
         * and the name holds the chip text or null.
         */
        private Object selectedValueId, selectedValueName;
        private boolean isRequaredAnswer;

        public Item(PollQuestion question) {
            isRequaredAnswer = false;
            this.pollQuestion = question;
        }

        public Item(PollQuestion question, boolean isRequaredAnswer) {
            this.pollQuestion = question;
            this.isRequaredAnswer = isRequaredAnswer;
        }

        public String getEditTextValue() {
            // Null stays null; any other value comes back without leading or trailing whitespace.
            return editTextValue == null ? editTextValue : editTextValue.trim();
        }

        public PollQuestion getPollQuestion() {
            return pollQuestion;
        }

        public Object getSelectedValueId() {
            return selectedValueId;
        }

        public Object getSelectedValueName() {
            return selectedValueName;
        }

        /**
         * Priority: the trimmed typed value, then an empty string for a refbook or special
         * question with no component data, then the selected id, then the stored answer. The
         * empty-answer check reads the passed item; the other checks read this Item.
         */
        public Object getValueToSave(Item item) {
            boolean isSavedEmptyAnswer = (item.getPollQuestion() != null
                    && (item.getPollQuestion().getComponentData() == null || item.getPollQuestion().getComponentData().size() == 0)
                    && isQuestionWithHandValue(item));
            return getEditTextValue() != null
                    ? getEditTextValue()
                    : (isSavedEmptyAnswer
                    ? ""
                    : (getSelectedValueId() != null
                    ? getSelectedValueId()
                    : getPollQuestion().getAnswerValue()));
        }

        public boolean isRequaredAnswer() {
            return isRequaredAnswer;
        }

        public void setEditTextValue(String editTextValue) {
            this.editTextValue = editTextValue;
        }

        public void setItem(PollQuestion question) {
            this.pollQuestion = question;
        }

        public void setPollQuestion(PollQuestion pollQuestion) {
            this.pollQuestion = pollQuestion;
        }

        public void setRequaredAnswer(boolean requaredAnswer) {
            isRequaredAnswer = requaredAnswer;
        }

        public void setSelectedValueId(Object selectedValueId) {
            this.selectedValueId = selectedValueId;
        }

        public void setSelectedValueName(Object selectedValueName) {
            this.selectedValueName = selectedValueName;
        }
    }

    /**
     * Attached to each chip as its view tag; setUncheckAnswersUI compares tags by reference.
     */
    public final static class Tag {
        Long questionId, answerId;

        Tag(Long questionId, Long answerId) {
            this.questionId = questionId;
            this.answerId = answerId;
        }
    }

    /**
     * Told when a typed-value chip is built and when its close icon removes it, with the chip's
     * untrimmed text.
     */
    public interface TextAnswersListener {
        void onAddedTextAnswer(Item item, String value);
        void onDeleteTextValueAnswer(Item item, String value);
    }

}
