/*
 * Renders one level of a medical questionnaire in a RecyclerView and tracks the user's answers per
 * question id. The list has an optional header row, one row per question and a footer with
 * buttons. The constructor flattens the questions into the row list and seeds each question's
 * ItemState, either from a copy of the caller's full state map or from the answers' own checked
 * flags. Each question row hands its state and a callback object to MedicalFormFlexibleLayout. The
 * callbacks rewrite stateMap, count answered and unanswered nested questions, and ask the listener
 * to open an answer's nested questions as the next level; getStateMap exposes the edited states.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.server.api.MedicalFormAnswer;
import com.zaltalor.kvrachu.server.api.MedicalFormQuestion;
import com.zaltalor.kvrachu.ui.widget.MedicalFormFlexibleLayout;
import com.zaltalor.kvrachu.util.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class MedicalFormQuestionAdapter extends RecyclerView.Adapter {

    /**
     * View type codes stored in each Item and returned by getItemViewType; onCreateViewHolder maps
     * any code other than footer or item to the header layout.
     */
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_HEADER = 3;
    private final Context context;
    /**
     * When true the footer shows ok and cancel; when false it shows only next.
     */
    boolean footerCancel;
    String headerTitle;
    String headerSubtitle;
    MedicalFormQuestionAdapterListener listener;
    /**
     * Flat row list: optional header, then questions in input order, then one footer. It stays
     * empty when no questions are given, so neither header nor footer appears then.
     */
    private List<Item> data;
    /**
     * Working answer state of this level's questions, keyed by question id and edited by the row
     * callbacks.
     */
    Map<Long, ItemState> stateMap;
    /**
     * Answer state across all levels. A given map is held by reference, so the removals unAnswer
     * makes are seen in the caller's map. It is consulted for nested questions that have no entry
     * in stateMap.
     */
    Map<Long, ItemState> fullStateMap;

    public MedicalFormQuestionAdapter(Context context,
                                      List<MedicalFormQuestion> data,
                                      Map<Long, ItemState> fullStateMap,
                                      boolean footerCancel,
                                      String headerTitle,
                                      String headerSubtitle,
                                      MedicalFormQuestionAdapterListener medicalFormQuestionAdapterListener) {
        this.context = context;
        this.footerCancel = footerCancel;
        this.headerTitle = headerTitle;
        this.headerSubtitle = headerSubtitle;
        this.listener = medicalFormQuestionAdapterListener;
        this.data = new ArrayList<>();
        this.stateMap = new HashMap<>();
        this.fullStateMap = fullStateMap != null ? fullStateMap : new HashMap<>();
        if (data != null && !data.isEmpty()) {
            // The header row is added only when a title or subtitle has text.
            if (!TextUtils.isEmpty(headerTitle) || !TextUtils.isEmpty(headerSubtitle)) {
                Item headerItem = new Item(TYPE_HEADER, null);
                this.data.add(headerItem);
            }
            for (MedicalFormQuestion question : data) {
                Item item = new Item(TYPE_ITEM, question);
                this.data.add(item);

                ItemState itemState = null;
                if (fullStateMap != null) {
                    itemState = fullStateMap.get(question.getId());
                }
                // A saved state for this question takes precedence over the answers' own checked
                // flags.
                if (itemState == null) {
                    if (question.getAnswers() != null && question.getAnswers().size() > 0) {
                        for (MedicalFormAnswer answer : question.getAnswers()) {
                            // Each checked radio answer replaces any earlier state, so the last
                            // checked radio answer in the list is the one kept.
                            if (answer.getType() == MedicalFormAnswer.MFANSWER_RADIO && answer.getChecked()) {
                                this.stateMap.put(question.getId(), new ItemState(MedicalFormAnswer.MFANSWER_RADIO, answer.getId(), answer.getChecked(), null));
                            }
                            // Checked check answers accumulate in one state: answers 3 and 4 both
                            // checked give the map {3:true, 4:true}.
                            if (answer.getType() == MedicalFormAnswer.MFANSWER_CHECK && answer.getChecked()) {
                                ItemState answerState = this.stateMap.get(question.getId());
                                if (answerState == null) {
                                    this.stateMap.put(question.getId(), new ItemState(MedicalFormAnswer.MFANSWER_CHECK, answer.getId(), answer.getChecked(), null));
                                } else {
                                    answerState.setBoolValue(answer.getId(), answer.getChecked());
                                    this.stateMap.put(question.getId(), answerState);
                                }
                            }
                        }
                    }
                } else {
                    // A copy is stored so edits made on this level do not change the caller's
                    // ItemState object; the copy always has non-null check and expanded maps.
                    ItemState itemStateFromFull = new ItemState(itemState);
                    this.stateMap.put(question.getId(), itemStateFromFull);
                }
            }
            Item footerItem = new Item(TYPE_FOOTER, null);
            this.data.add(footerItem);
        }
    }

    /**
     * Counts the nested questions of an answer that hold a value: a non-empty date or text, or at
     * least one checked option. Each question's state is looked up in stateMap first, then in
     * fullStateMap; a question with no state in either adds nothing.
     */
    private int getAnsweredCount(MedicalFormAnswer answer) {
        int count = 0;
        if (answer.getNestedQuestions() != null && answer.getNestedQuestions().size() != 0) {
            for (MedicalFormQuestion quest : answer.getNestedQuestions()) {
                ItemState answerState = stateMap.get(quest.getId());
                if (answerState == null) {
                    answerState = fullStateMap.get(quest.getId());
                }
                if (answerState != null) {
                    if (answerState.iType == MedicalFormAnswer.MFANSWER_DATE) {
                        if (!TextUtils.isEmpty(answerState.sValue)) {
                            count++;
                        }
                    }
                    if (answerState.iType == MedicalFormAnswer.MFANSWER_TEXT) {
                        if (!TextUtils.isEmpty(answerState.sValue)) {
                            count++;
                        }
                    }
                    if (answerState.iType == MedicalFormAnswer.MFANSWER_RADIO
                            || answerState.iType == MedicalFormAnswer.MFANSWER_CHECK) {
                        // Stops at the first checked option, so a check question with three
                        // options ticked still adds only one.
                        for (MedicalFormAnswer item : quest.getAnswers()) {
                            Boolean isCheck = answerState.isChecked(item.getId());
                            if (isCheck != null && isCheck) {
                                count++;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return count;
    }

    /**
     * Counts nested questions that still need an answer, reading only fullStateMap. A required
     * date or text question counts when its value is empty. A radio or check question counts when
     * none of its options is checked, without consulting the required flag. Questions with no
     * saved state are not counted.
     */
    private int getNotAnsweredRequiredCount(MedicalFormAnswer answer) {
        int count = 0;
        if (answer.getNestedQuestions() != null && answer.getNestedQuestions().size() != 0) {
            for (MedicalFormQuestion quest : answer.getNestedQuestions()) {
                ItemState answerState = fullStateMap.get(quest.getId());
                if (answerState != null) {
                    if (answerState.iType == MedicalFormAnswer.MFANSWER_DATE && quest.getRequired()) {
                        if (TextUtils.isEmpty(answerState.sValue)) {
                            count++;
                        }
                    }
                    if (answerState.iType == MedicalFormAnswer.MFANSWER_TEXT && quest.getRequired()) {
                        if (TextUtils.isEmpty(answerState.sValue)) {
                            count++;
                        }
                    }
                    if (answerState.iType == MedicalFormAnswer.MFANSWER_RADIO
                            || answerState.iType == MedicalFormAnswer.MFANSWER_CHECK) {
                        boolean isSelected = false;
                        for (MedicalFormAnswer item : quest.getAnswers()) {
                            Boolean isCheck = answerState.isChecked(item.getId());
                            if (isCheck != null && isCheck) {
                                isSelected = true;
                                break;
                            }
                        }
                        if (!isSelected) {
                            count++;
                        }
                    }
                }
            }
        }
        return count;
    }

    /**
     * Both ok and next report onOkCLick, and cancel reports onCancelClick. The click listeners are
     * set again on every bind, so a recycled footer calls the current adapter listener.
     */
    private void onBindItemViewFooterHolder(FooterViewHolder itemHolder) {
        itemHolder.ok.setOnClickListener(view -> {
            if (listener != null) {
                listener.onOkCLick();
            }
        });
        itemHolder.cancel.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCancelClick();
            }
        });
        itemHolder.next.setOnClickListener(view -> {
            if (listener != null) {
                listener.onOkCLick();
            }
        });
        itemHolder.ok.setVisibility(footerCancel ? View.VISIBLE : View.GONE);
        itemHolder.cancel.setVisibility(footerCancel ? View.VISIBLE : View.GONE);
        itemHolder.next.setVisibility(footerCancel ? View.GONE : View.VISIBLE);
    }

    private void onBindItemViewHeaderHolder(HeaderViewHolder itemHolder) {
        itemHolder.title.setText(headerTitle);
        itemHolder.subtitle.setText(headerSubtitle);
    }

    /**
     * Binds a question row: first its title, then the answer layout with this question's state and
     * a callback object whose methods close over this question.
     */
    private void onBindItemViewItemHolder(ItemViewHolder itemHolder, int position) {
        Item item = data.get(position);
        MedicalFormQuestion question = item.getItem();
        String rawName = question.getName();
        SpannableStringBuilder str = new SpannableStringBuilder(rawName);
        if (question.getRequired()) {
            // Colours the single character at offset nameRaw length + 1 of the displayed name; for
            // a nameRaw of length 3 that is index 4. The displayed name must be at least that
            // offset plus one long, otherwise setSpan throws and the bind is cut short by the
            // catch in onBindViewHolder.
            str.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_f44336)), question.getNameRaw().length() + 1, question.getNameRaw().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemHolder.name.setText(str, TextView.BufferType.SPANNABLE);
        } else {
            itemHolder.name.setText(rawName);
        }

        // The state passed here is null when the question has no answer yet.
        itemHolder.answers.setQuestion(question, stateMap.get(question.getId()), new MedicalFormFlexibleLayout.OnValueChanged() {
            @Override
            public boolean allowCheck(MedicalFormQuestion sender, MedicalFormAnswer answer, boolean isChecked, boolean isNested) {
                // Decides whether a tap may toggle an answer. Answers without nested questions,
                // answers of a question with no state, and unchecked answers may toggle. Tapping
                // an already checked, non-nested answer that has nested questions instead opens
                // its next level and marks it expanded; returning false keeps it checked.
                ItemState itemState = stateMap.get(sender.getId());
                // answers without nested questions can always be checked
                if ((answer.getNestedQuestions() == null || answer.getNestedQuestions().size() == 0)) {
                    return true;
                } else if (itemState == null && answer.getNestedQuestions() != null && answer.getNestedQuestions().size() != 0) {
                    return true;
                } else if (itemState != null && !itemState.isChecked(answer.getId())) {
                    return true;
                } else if (itemState != null && itemState.isChecked(answer.getId()) && !isNested) {
                    if (listener != null
                            && answer.getNestedQuestions() != null && answer.getNestedQuestions().size() > 0) {
                        listener.onNextLevel(sender, answer);
                        itemState.setExpandedAnswer(answer.getId(), true);
                    }
                    return false;
                }

                return false;
            }

            @Override
            public int getRequiredCount(MedicalFormQuestion sender, MedicalFormAnswer answer) {
                return getNotAnsweredRequiredCount(answer);
            }

            @Override
            public int getSelectedCount(MedicalFormQuestion sender, MedicalFormAnswer answer) {
                return getAnsweredCount(answer);
            }

            @Override
            public void onCheckChanged(MedicalFormAnswer answer, boolean isChecked) {
                // The state is looked up by the bound question, not by a sender. A first check
                // creates a check-type state, and later changes go through setBoolValue, whose
                // effect depends on the stored type.
                ItemState state = stateMap.get(question.getId());
                if (state != null) {
                    state.setBoolValue(answer.getId(), isChecked);
                } else {
                    state = new ItemState(MedicalFormAnswer.MFANSWER_CHECK, answer.getId(), isChecked, null);
                    stateMap.put(question.getId(), state);
                }

                // The next level is requested whenever the answer has nested questions, whether it
                // was just checked or unchecked.
                if (listener != null && (answer.getNestedQuestions() != null
                        && answer.getNestedQuestions().size() > 0)) {
                    listener.onNextLevel(question, answer);
                    state.setExpandedAnswer(answer.getId(), true);
                }
            }

            @Override
            public void onDateChanged(MedicalFormAnswer answer, String value) {
                ItemState fullState = stateMap.get(question.getId());
                if (fullState == null) {
                    stateMap.remove(question.getId());
                }
                // A date change replaces the whole state, so earlier check and expanded entries
                // for this question are dropped.
                ItemState state = new ItemState(MedicalFormAnswer.MFANSWER_DATE, null, null, value);
                stateMap.put(question.getId(), state);

                if (listener != null && (answer.getNestedQuestions() != null
                        && answer.getNestedQuestions().size() > 0)) {
                    listener.onNextLevel(question, answer);
                    state.setExpandedAnswer(answer.getId(), true);
                }
            }

            @Override
            public void onEditTextChanged(MedicalFormAnswer answer, String value) {
                ItemState fullState = stateMap.get(question.getId());
                if (fullState == null) {
                    stateMap.remove(question.getId());
                }
                // Replaces the state in the same way as a date change, but with a text-type state.
                ItemState state = new ItemState(MedicalFormAnswer.MFANSWER_TEXT, null, null, value);
                stateMap.put(question.getId(), state);

                if (listener != null && (answer.getNestedQuestions() != null
                        && answer.getNestedQuestions().size() > 0)) {
                    listener.onNextLevel(question, answer);
                    state.setExpandedAnswer(answer.getId(), true);
                }
            }

            @Override
            public void onRadioCheckChanged(MedicalFormAnswer answer) {
                ItemState fullState = stateMap.get(question.getId());
                if (fullState == null) {
                    stateMap.remove(question.getId());
                }
                // A fresh radio state holds only this answer, so the previous selection and any
                // expanded answers are discarded.
                ItemState state = new ItemState(MedicalFormAnswer.MFANSWER_RADIO, answer.getId(), true, null);
                stateMap.put(question.getId(), state);

                if (listener != null && (answer.getNestedQuestions() != null
                        && answer.getNestedQuestions().size() > 0)) {
                    listener.onNextLevel(question, answer);
                    state.setExpandedAnswer(answer.getId(), true);
                }
            }

            @Override
            public void showNextLevel(MedicalFormQuestion sender, MedicalFormAnswer answer) {
                listener.onNextLevel(sender, answer);
            }

            @Override
            public void unCheckChild(MedicalFormQuestion sender, MedicalFormAnswer answerParent, boolean isParentChecked, boolean value) {
                unAnswer(sender, answerParent);
                updateQuestion(sender);
            }
        });
    }

    /**
     * Works depth first: it clears every answer of every nested question below a, then a itself,
     * in both state maps. Radio states lose all checks, check states lose this answer, and a state
     * left with no checks is removed. Date and text states have no check map, so they count as
     * empty and are removed too.
     */
    private void unAnswer(MedicalFormQuestion q, MedicalFormAnswer a) {
        if (a.getNestedQuestions() != null && a.getNestedQuestions().size() > 0) {
            for (MedicalFormQuestion itemQ : a.getNestedQuestions()) {
                for (MedicalFormAnswer itemA : itemQ.getAnswers()) {
                    unAnswer(itemQ, itemA);
                }
            }
        }
        ItemState ss1 = fullStateMap.get(q.getId());
        if (ss1 != null) {
            ss1.setBoolValue(a.getId(), false);
            if (ss1.isEmpty()) {
                fullStateMap.remove(q.getId());
            }
        }
        ItemState ss = stateMap.get(q.getId());
        if (ss != null) {
            ss.setBoolValue(a.getId(), false);
            if (ss.isEmpty()) {
                stateMap.remove(q.getId());
            }
        }
    }

    /**
     * Refreshes only rows whose question is the same object as q; nested questions are not in
     * data, so for them nothing is notified.
     */
    private void updateQuestion(MedicalFormQuestion q) {
        for (Item item : data) {
            if (item.getItem() == q) {
                int indx = data.indexOf(item);
                notifyItemChanged(indx);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getType();
    }

    /**
     * Returns the live map rather than a copy, so the caller also sees edits made later.
     */
    public Map<Long, ItemState> getStateMap() {
        return stateMap;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception during binding is printed and swallowed, which leaves that row partly
        // bound instead of crashing the list.
        try {
            if (holder instanceof ItemViewHolder) {
                onBindItemViewItemHolder((ItemViewHolder) holder, position);
            } else if (holder instanceof FooterViewHolder) {
                onBindItemViewFooterHolder((FooterViewHolder) holder);
            } else if (holder instanceof HeaderViewHolder) {
                onBindItemViewHeaderHolder((HeaderViewHolder) holder);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == TYPE_FOOTER) {
            vh = new FooterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.medical_form_question_footer, viewGroup, false));
        } else if (viewType == TYPE_ITEM) {
            vh = new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.medical_form_question_item, viewGroup, false));
        } else {
            vh = new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.medical_form_question_header, viewGroup, false));
        }
        return vh;
    }

    /**
     * Callbacks to the hosting screen, for the footer buttons and for requests to show an answer's
     * nested questions as a new level.
     */
    public interface MedicalFormQuestionAdapterListener {
        void onCancelClick();

        void onOkCLick();

        void onNextLevel(MedicalFormQuestion question, MedicalFormAnswer answer);
    }

    /**
     * A row entry: a view type and, for question rows only, the question; header and footer rows
     * hold null.
     */
    class Item {
        int iType;
        MedicalFormQuestion item;

        public Item(int type, MedicalFormQuestion item) {
            this.iType = type;
            this.item = item;
        }

        public MedicalFormQuestion getItem() {
            return item;
        }

        public int getType() {
            return iType;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        MedicalFormFlexibleLayout answers;

        public ItemViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            answers = itemView.findViewById(R.id.answers);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView subtitle;

        HeaderViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView ok;
        TextView cancel;
        TextView next;

        FooterViewHolder(View itemView) {
            super(itemView);
            ok = itemView.findViewById(R.id.ok);
            cancel = itemView.findViewById(R.id.cancel);
            next = itemView.findViewById(R.id.next);
        }
    }

    /**
     * Serializable answer state of one question. iType selects how it is read: radio and check
     * types use checkRadioState, which maps answer id to checked, and date and text types use
     * sValue. expandedAnswers marks answers whose nested level has been opened.
     */
    public static class ItemState implements Serializable {
        HashMap<Long, Boolean> checkRadioState;
        HashMap<Long, Boolean> expandedAnswers;
        String sValue;
        int iType;

        /**
         * The check map is created only when both checkId and checked are given, so date and text
         * states built here have a null check map.
         */
        public ItemState(int type, Long checkId, Boolean checked, String value) {
            this.iType = type;

            if (checkId != null && checked != null) {
                this.checkRadioState = new HashMap<>();
                checkRadioState.put(checkId, checked);
            }
            sValue = value;
        }

        /**
         * Copies both maps into new HashMaps, so later edits on either state do not reach the
         * other; the copy always has both maps, even when the source lacked them.
         */
        public ItemState(ItemState state) {
            this.iType = state.iType;
            this.sValue = state.sValue;
            checkRadioState = new HashMap<>();
            if (state.checkRadioState != null) {
                checkRadioState.putAll(state.checkRadioState);
            }
            expandedAnswers = new HashMap<>();
            if (state.expandedAnswers != null) {
                expandedAnswers.putAll(state.expandedAnswers);
            }
        }

        public HashMap<Long, Boolean> getCheckRadioState() {
            return checkRadioState;
        }

        //dd.MM.yyyy ->  "yyyy-MM-dd"
        public String getDateValue() {
            // Null or empty values are returned unchanged, without parsing.
            if (!TextUtils.isEmpty(sValue)) {
                return DateUtils.getDate(DateUtils.getDateFromText(sValue, "dd.MM.yyyy"), "yyyy-MM-dd");
            }
            return sValue;
        }

        public HashMap<Long, Boolean> getExpandedAnswers() {
            return expandedAnswers;
        }

        public int getType() {
            return iType;
        }

        public String getValue() {
            return sValue;
        }

        /**
         * An absent id reads as false. The check map must exist, which holds for radio and check
         * states and for copies.
         */
        public Boolean isChecked(Long id) {
            Boolean b = checkRadioState.get(id);
            return b != null ? b : false;
        }

        /**
         * True when no option is checked, which includes date and text states that never had a
         * check map; unAnswer uses this to drop states.
         */
        public boolean isEmpty() {
            return checkRadioState == null || checkRadioState.isEmpty();
        }

        public boolean isExpanded(Long id) {
            Boolean b = expandedAnswers != null ? expandedAnswers.get(id) : null;
            return b != null ? b : false;
        }

        /**
         * For a radio state, clears all checks and expansions and keeps only id when it is
         * checked: {5:true} becomes {7:true} after setBoolValue(7, true), and {} after
         * setBoolValue(7, false). For a check state, adds id when checked and otherwise removes it
         * and its expansion. Date and text states are left unchanged.
         */
        public void setBoolValue(Long id, Boolean checked) {
            if (iType == MedicalFormAnswer.MFANSWER_RADIO) {
                checkRadioState.clear();
                if (expandedAnswers != null) {
                    expandedAnswers.clear();
                }
                if (checked) {
                    checkRadioState.put(id, checked);
                }
            }

            if (iType == MedicalFormAnswer.MFANSWER_CHECK) {
                if (checked) {
                    checkRadioState.put(id, checked);
                } else {
                    checkRadioState.remove(id);
                    if (expandedAnswers != null) {
                        expandedAnswers.remove(id);
                    }
                }
            }
        }

        /**
         * Creates the expanded map on first use, since states built with the four-argument
         * constructor start without one.
         */
        public void setExpandedAnswer(Long id, Boolean expanded) {
            if (expandedAnswers == null) {
                expandedAnswers = new HashMap<>();
            }
            expandedAnswers.put(id, expanded);
        }

        public void setValue(String value) {
            this.sValue = value;
        }
    }

}
