/*
 * Feeds a spinner with gender choices, where each ItemSpinner pairs an EGender with the text to
 * show. getView builds the closed spinner from quiz_spinner_item and getDropDownView builds list
 * entries from spinner_dropdown_item; both write the value into android.R.id.text1. Each reuses a
 * passed-in view through the holder stored in its tag, so text1 is found once per inflated view.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.util.dictionary.EGender;

import java.util.ArrayList;
import java.util.List;

public class PollGenderAdapter extends BaseAdapter {

    /**
     * The EGender is kept alongside its display text; only the text is shown by the views below.
     */
    public static class ItemSpinner {
        private EGender id;
        private String value;

        public ItemSpinner() {
        }

        public ItemSpinner(EGender id, String value) {
            this.value = value;
            this.id = id;
        }

        public EGender getId() {
            return this.id;
        }

        public String getValue() {
            return this.value;
        }

        public void setId(EGender id) {
            this.id = id;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    private static class ViewHolder {
        TextView text;

        private ViewHolder() {
        }
    }

    private static class DropdownHolder {
        TextView text;

        private DropdownHolder() {
        }
    }

    /**
     * setData copies the entries into this list, so later changes to the caller's list are not
     * seen here.
     */
    private final List<ItemSpinner> data;
    private final LayoutInflater mInflater;

    public PollGenderAdapter(Context context) {
        this.data = new ArrayList<>();
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.data.size();
    }

    /**
     * When a recycled view is passed in, its tag must be a DropdownHolder; such holders are
     * created only for views inflated in this method.
     */
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        DropdownHolder dropdownHolder;
        ItemSpinner item = getItem(i);
        if (view == null) {
            dropdownHolder = new DropdownHolder();
            view = this.mInflater.inflate(R.layout.spinner_dropdown_item, viewGroup, false);
            dropdownHolder.text = (TextView) view.findViewById(android.R.id.text1);
            view.setTag(dropdownHolder);
        } else {
            dropdownHolder = (DropdownHolder) view.getTag();
        }
        dropdownHolder.text.setText(item.getValue());
        return view;
    }

    public ItemSpinner getItem(int i) {
        return this.data.get(i);
    }

    /**
     * Ids are list positions, not EGender values.
     */
    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * Same reuse scheme as the dropdown, but with a ViewHolder tag and the closed-spinner layout.
     */
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        ItemSpinner item = getItem(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = this.mInflater.inflate(R.layout.quiz_spinner_item, viewGroup, false);
            viewHolder.text = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.text.setText(item.getValue());
        return convertView;
    }

    /**
     * A null list clears the choices; any list replaces them and redraws the spinner.
     */
    public void setData(List<ItemSpinner> list) {
        this.data.clear();
        if (list != null) {
            this.data.addAll(list);
        }
        notifyDataSetChanged();
    }
}
