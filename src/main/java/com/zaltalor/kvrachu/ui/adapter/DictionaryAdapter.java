/*
 * Supplies Dictionary items to a spinner, optionally led by a placeholder item whose id is
 * EMPTY_ID and whose name comes from a string resource. setData rebuilds the list through clear,
 * which re-adds the placeholder, and add, which skips items already present. getView renders the
 * selected item with one layout and getDropDownView renders the open list with another. Both
 * colour the placeholder with getEmptyTextColor when a subclass returns a non-zero colour.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.Dictionary;
import com.zaltalor.kvrachu.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Адаптер для dropdown списков. Для dropdown и selected элементов используются разные лаяуты.
 * Лаяуты должны содержать элемент с Id "android.R.id.text1".
 */
public class DictionaryAdapter<T extends Dictionary> extends BaseAdapter {

    public final static Long EMPTY_ID = -1L;
    /**
     * Orders items by name through CollectionUtils.compareTo, for sorting a list before it is
     * passed to setData.
     */
    public static final Comparator<Dictionary> COMPARATOR = new Comparator<Dictionary>() {
        @Override
        public int compare(Dictionary lhs, Dictionary rhs) {
            return CollectionUtils.compareTo(lhs.getName(), rhs.getName());
        }
    };
    private Context mContext;
    private final List<T> mData;
    private final LayoutInflater mInflater;
    /**
     * Zero means no placeholder, and mExtraText then stays null.
     */
    private final int mExtraResId;
    protected String mExtraText;

    public DictionaryAdapter(Context context, int extraId) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = new ArrayList<>();
        mExtraResId = extraId;
        if (mExtraResId != 0) {
            mExtraText = context.getResources().getString(extraId);
        }
    }

    public void add(T object) {
        // Duplicates are found with contains, which relies on Dictionary's equals.
        if (!mData.contains(object)) {
            mData.add(object);
        }
    }

    public void clear() {
        mData.clear();
        // The placeholder is re-added on every clear, so it sits at position 0 when setData
        // follows.
        if (mExtraResId != 0) mData.add(getEmptyItem());
        notifyDataSetChanged();
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        Dictionary dictionary = getItem(position);
        View view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.spinner_dropdown_item, parent, false);
            holder.text = (TextView) view.findViewById(android.R.id.text1);
            // The inflated layout's own text colour is saved once per row, so a recycled row that
            // showed the placeholder colour can be set back.
            holder.currentTextColor = holder.text.getCurrentTextColor();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        holder.text.setText(dictionary.getName());
        // Example: if getEmptyTextColor returns grey, the EMPTY_ID row is grey and every other row
        // uses its saved colour.
        if (dictionary.getId().equals(EMPTY_ID) && getEmptyTextColor() != 0) {
            holder.text.setTextColor(getEmptyTextColor());
        } else {
            holder.text.setTextColor(holder.currentTextColor);
        }
        return view;
    }

    /**
     * Named by mExtraText, so it shows the resource text given to the constructor. Subclasses can
     * override this to build the placeholder differently.
     */
    protected T getEmptyItem() {
        Dictionary dict =  new Dictionary();
        dict.setId(EMPTY_ID);
        dict.setName(mExtraText);
        return (T) dict;
    }

    protected int getEmptyTextColor() {
        return 0;
    }

    @Override
    public Dictionary getItem(int position) {
        // Positions at or past the end return null instead of throwing.
        return position < mData.size() ? mData.get(position) : null;
    }

    public T getItemById(Long id) {
        for (T dictionary : mData) {
            if (dictionary.getId().equals(id)) {
                return dictionary;
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Matches with equals and returns -1 when the item is absent.
     */
    public int getItemPosition(Dictionary dictionary) {
        return mData.indexOf(dictionary);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Dictionary dictionary = getItem(position);
        View view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.spinner_item_one_line_black, parent, false);
            holder.text = (TextView) view.findViewById(android.R.id.text1);
            holder.currentTextColor = holder.text.getCurrentTextColor();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        holder.text.setText(dictionary.getName());
        if (dictionary.getId().equals(EMPTY_ID) && getEmptyTextColor() != 0) {
            holder.text.setTextColor(getEmptyTextColor());
        } else {
            holder.text.setTextColor(holder.currentTextColor);
        }
        return view;
    }

    public void setData(List<T> data) {
        // Clearing first puts the placeholder, when one is configured, ahead of the supplied
        // items, which keep their order with duplicates dropped.
        clear();
        if (data != null) {
            for (T dictionary : data) {
                add(dictionary);
            }
        }
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        int currentTextColor;
        TextView text;
    }
}
