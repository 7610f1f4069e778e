/*
 * Shows poll questions as rows, followed by one footer with a confirm button. setData wraps each
 * PollQuestion in a PollCustomFlexibleLayout.Item. Binding picks, by the question's component
 * type, whether the row shows a name with answers or a plain label, and how the answers are built.
 * Typed answers are written back into the Items through a listener, so getData returns the list
 * the caller reads answers from. The footer's click goes to whatever listener was set through
 * setOnPositiveItemClickListener when the footer was last bound.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.PollQuestion;
import com.zaltalor.kvrachu.ui.widget.PollCustomFlexibleLayout;

import java.util.ArrayList;
import java.util.List;

public class PollQuestionAdapter extends RecyclerView.Adapter {

    private static final String TAG = "PollQuestionAdapter";
    /**
     * View types returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 2;
    /**
     * Component types matched in onBindItemViewItemHolder. A type not listed leaves the recycled
     * row's views as they were, and a null type makes the switch throw, which onBindViewHolder
     * catches.
     */
    public static final String TYPE_ANSWER_CHECKBOX = "checkbox";
    public static final String TYPE_ANSWER_LABEL = "label";
    public static final String TYPE_ANSWER_REFBOOK = "refbook";
    public static final String TYPE_ANSWER_SPECIAL = "special";
    public static final String TYPE_ANSWER_TEXTFIELD = "textfield";
    private final Context context;
    private List<PollCustomFlexibleLayout.Item> data;
    private View.OnClickListener onPositiveItemClickListener;

    public PollQuestionAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
    }

    /**
     * One extra slot for the footer, so an empty poll still has a count of 1.
     */
    private int getPureItemCount() {
        return this.data.size() + 1;
    }

    /**
     * The footer is always made visible. If no listener has been set, null is passed and the text
     * has no click handler.
     */
    private void onBindItemViewFooterHolder(FooterViewHolder viewHolder, int position) {
        viewHolder.tv_ok.setVisibility(View.VISIBLE);
        viewHolder.tv_ok.setOnClickListener(this.onPositiveItemClickListener);
    }

    private void onBindItemViewItemHolder(ItemViewHolder viewHolder, int position) {
        PollCustomFlexibleLayout.Item item = this.data.get(position);
        PollQuestion pollQuestion = item.getPollQuestion();
        // The last question hides its divider and every other row shows it; the else branch
        // matters because holders are recycled between positions.
        if (position == this.data.size() - 1) {
            viewHolder.pollItemDevider.setVisibility(View.GONE);
        } else {
            viewHolder.pollItemDevider.setVisibility(View.VISIBLE);
        }
        // Created on each bind. It stores typed text in the Item it is handed and sets it to null
        // on delete, so answers live in data rather than in the row views.
        PollCustomFlexibleLayout.TextAnswersListener answersListener = new PollCustomFlexibleLayout.TextAnswersListener() {

            @Override
            public void onAddedTextAnswer(PollCustomFlexibleLayout.Item item, String editTextValue) {
                item.setEditTextValue(editTextValue);
            }

            @Override
            public void onDeleteTextValueAnswer(PollCustomFlexibleLayout.Item item, String str) {
                item.setEditTextValue(null);
            }
        };
        String componentType = pollQuestion.getComponentType();
        switch (componentType) {
            // Special and refbook rows register the text listener and call addCustomAnswers,
            // differing only in the last flag (true for special, false for refbook). Textfield and
            // checkbox rows both call addTrueFalseAnswers and register no listener here.
            case TYPE_ANSWER_SPECIAL:
                viewHolder.pollItemName.setVisibility(View.VISIBLE);
                viewHolder.pollItemAnswers.setVisibility(View.VISIBLE);
                viewHolder.pollItemLabel.setVisibility(View.GONE);
                viewHolder.pollItemName.setText(item.getPollQuestion().getName());
                viewHolder.pollItemAnswers.setTextAnswersListener(answersListener);
                viewHolder.pollItemAnswers.addCustomAnswers(item, true, true);
                break;
            case TYPE_ANSWER_TEXTFIELD:
                viewHolder.pollItemName.setVisibility(View.VISIBLE);
                viewHolder.pollItemAnswers.setVisibility(View.VISIBLE);
                viewHolder.pollItemLabel.setVisibility(TextView.GONE);
                viewHolder.pollItemName.setText(item.getPollQuestion().getName());
                viewHolder.pollItemAnswers.addTrueFalseAnswers(item);
                break;
            // INVISIBLE keeps the name and answers occupying their space while only the label
            // shows.
            case TYPE_ANSWER_LABEL:
                viewHolder.pollItemName.setVisibility(View.INVISIBLE);
                viewHolder.pollItemAnswers.setVisibility(View.INVISIBLE);
                viewHolder.pollItemLabel.setVisibility(View.VISIBLE);
                viewHolder.pollItemLabel.setText(item.getPollQuestion().getName());
                break;
            case TYPE_ANSWER_REFBOOK:
                viewHolder.pollItemName.setVisibility(TextView.VISIBLE);
                viewHolder.pollItemAnswers.setVisibility(View.VISIBLE);
                viewHolder.pollItemLabel.setVisibility(View.GONE);
                viewHolder.pollItemName.setText(item.getPollQuestion().getName());
                viewHolder.pollItemAnswers.setTextAnswersListener(answersListener);
                viewHolder.pollItemAnswers.addCustomAnswers(item, true, false);
                break;
            case TYPE_ANSWER_CHECKBOX:
                viewHolder.pollItemName.setVisibility(View.VISIBLE);
                viewHolder.pollItemAnswers.setVisibility(View.VISIBLE);
                viewHolder.pollItemLabel.setVisibility(View.GONE);
                viewHolder.pollItemName.setText(item.getPollQuestion().getName());
                viewHolder.pollItemAnswers.addTrueFalseAnswers(item);
                break;
        }
    }

    public List<PollCustomFlexibleLayout.Item> getData() {
        return this.data;
    }

    public int getItemCount() {
        return getPureItemCount();
    }

    /**
     * Ids equal positions.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * The position equal to data.size() is the footer: with 3 questions, positions 0 to 2 are
     * questions and 3 is the footer.
     */
    public int getItemViewType(int position) {
        if (position == this.data.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * Any exception while binding is printed and swallowed, leaving the row as it was.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        try {
            if (holder instanceof ItemViewHolder) { // holder instanceof  - instanceof this expression determines whether first argument(holder) is of the type specified by second argument(ItemViewHolder)
                onBindItemViewItemHolder((ItemViewHolder) holder, i);
            } else if (holder instanceof FooterViewHolder) {
                onBindItemViewFooterHolder((FooterViewHolder) holder, i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // TYPE_FOOTER is the footer; every other type gets a question row.
        if (i == TYPE_FOOTER) {
            return new FooterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.poll_item_footer, viewGroup, false));
        }
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.poll_item, viewGroup, false));
    }

    /**
     * Every Item starts with false as its second argument. Null or empty input leaves only the
     * footer.
     */
    public void setData(List<PollQuestion> list) {
        this.data.clear();
        if (list != null && !list.isEmpty()) {
            for (PollQuestion pollQuestion : list) {
                this.data.add(new PollCustomFlexibleLayout.Item(pollQuestion, false));
            }
        }
        notifyDataSetChanged();
    }

    public void setOnPositiveItemClickListener(View.OnClickListener onClickListener) {
        this.onPositiveItemClickListener = onClickListener;
    }

    /**
     * tv_ok is the R.id.positive view of poll_item_footer.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView tv_ok;

        FooterViewHolder(View view) {
            super(view);
            this.tv_ok = (TextView) view.findViewById(R.id.positive);
        }
    }

    /**
     * Views of one poll_item row; pollItemAnswers receives the answers through addCustomAnswers or
     * addTrueFalseAnswers.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        PollCustomFlexibleLayout pollItemAnswers;
        View pollItemDevider;
        TextView pollItemLabel;
        TextView pollItemName;

        public ItemViewHolder(View view) {
            super(view);
            this.pollItemName = (TextView) view.findViewById(R.id.poll_item_name);
            this.pollItemDevider = view.findViewById(R.id.poll_item_devider);
            this.pollItemLabel = (TextView) view.findViewById(R.id.poll_item_label);
            this.pollItemAnswers = (PollCustomFlexibleLayout) view.findViewById(R.id.poll_item_answers);
        }
    }
}
