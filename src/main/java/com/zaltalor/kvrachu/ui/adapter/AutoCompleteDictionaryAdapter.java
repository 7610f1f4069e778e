/*
 * Backs an auto-complete field with Dictionary items, keeping the full set supplied by setData
 * apart from the subset currently shown. setData and clear reset both lists. The ArrayFilter
 * returned by getFilter builds a new subset from the full set on a worker thread, and
 * publishResults swaps it in as mData on the UI thread. getView, getItem and the lookup methods
 * all read the shown subset, so their results depend on the last filter run.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.Dictionary;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class AutoCompleteDictionaryAdapter extends BaseAdapter implements Filterable{

    private final LayoutInflater mInflater;
    /**
     * Items currently shown. After filtering, this is the list produced by the filter, not a copy
     * of mOriginalValues.
     */
    private List<Dictionary> mData;
    /**
     * Full set from the last setData; every filter run starts from it.
     */
    private List<Dictionary> mOriginalValues;
    private Filter mFilter;

    public AutoCompleteDictionaryAdapter(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = new ArrayList<>();
        mOriginalValues = new ArrayList<>();
    }

    public void clear() {
        mData.clear();
        // mData is emptied in place but the full set gets a fresh empty list, so a later filter
        // run, even with an empty prefix, yields nothing.
        mOriginalValues = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Searches only the currently shown list. With partialMatch true, an item matches when its name
     * contains name, ignoring case. In either mode an exact case-insensitive match also counts.
     * The first match in list order is returned, or null if there is none.
     */
    public Dictionary getDataByName(String name, boolean partialMatch) {
        for (Dictionary dictionary : mData) {
            // Example: with partialMatch true, "ology" finds "Cardiology"; with false, only
            // "cardiology" in some letter case would.
            if (partialMatch && dictionary.getName().toLowerCase(Locale.ROOT).contains(name.toLowerCase())) {
                return dictionary;
            } else if (dictionary.getName().equalsIgnoreCase(name)) {
                return dictionary;
            }
        }
        return null;
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused, so repeated calls share one filter instance.
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    @Override
    public Dictionary getItem(int position) {
        return mData.get(position);
    }

    public Dictionary getItemById(Long id) {
        for (Dictionary dictionary : mData) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Dictionary dictionary = getItem(position);
        ViewHolder holder;
        View view = convertView;
        // A recycled row already carries its ViewHolder in the tag, so only a newly inflated row
        // looks up text1.
        if (view == null) {
            view = mInflater.inflate(R.layout.spinner_dropdown_item, parent, false);
            holder = new ViewHolder();
            holder.text = (TextView) view.findViewById(android.R.id.text1);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.text.setText(dictionary.getName());
        return view;
    }

    public void setData(List<? extends Dictionary> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // The full set is a separate list built from mData after the copy, so later filtering,
        // which replaces mData, leaves it intact.
        mOriginalValues = new ArrayList<>(mData);
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        TextView text;
    }

    private class ArrayFilter extends Filter {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Returning the name makes the text field show the item's name when a suggestion is
            // picked, rather than the object's toString.
            if (resultValue instanceof Dictionary) {
                return ((Dictionary) resultValue).getName();
            } else {
                return super.convertResultToString(resultValue);
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // A null or empty prefix returns a copy of the full set, which brings back every item.
            if (prefix != null && prefix.length() != 0) {
                String prefixString = prefix.toString().toLowerCase();

                // Iterates a copy of the full set, so a setData that swaps mOriginalValues in the
                // meantime does not change the list being walked.
                final ArrayList<Dictionary> values = new ArrayList<>(mOriginalValues);
                final int count = values.size();
                final ArrayList<Dictionary> newValues = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    final Dictionary value = values.get(i);
                    final String valueText = value.getName().toLowerCase();
                    // First match against the whole, non-splitted value
                    if (valueText.startsWith(prefixString)) {
                        newValues.add(value);
                    } else {
                        // Example: prefix "ca" matches "Cardiology" by the whole-value check and
                        // "Pediatric cardiology" through its second word, but not "Oncology".
                        // Splitting on a single space leaves empty words where spaces repeat, and
                        // these never match a non-empty prefix.
                        final String[] words = valueText.split(" ");
                        final int wordCount = words.length;
                        // Start at index 0, in case valueText starts with space(s)
                        for (int k = 0; k < wordCount; k++) {
                            if (words[k].startsWith(prefixString)) {
                                newValues.add(value);
                                break;
                            }
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            } else {
                ArrayList<Dictionary> originalValues = new ArrayList<>(mOriginalValues);
                results.values = originalValues;
                results.count = originalValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
            if (results != null && results.count > 0) {
                // A non-empty result becomes the shown list. An empty one leaves mData as it was
                // and only tells the view the data set is invalid.
                mData = (List<Dictionary>) results.values;
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
