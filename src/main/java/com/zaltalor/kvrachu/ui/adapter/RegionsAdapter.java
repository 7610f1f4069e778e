/*
 * Supplies Region names to a spinner-style AdapterView, with one layout for the closed selection
 * and another for each dropdown entry. Both getView and getDropDownView reuse convertView with a
 * holder stored as its tag and write the region name into the android.R.id.text1 view. setData
 * replaces the list, and getItemPosition maps a Region back to its index, for example to preselect
 * it.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.Region;

import java.util.ArrayList;
import java.util.List;

public class RegionsAdapter extends BaseAdapter {

    private static class DropdownHolder {

        TextView text;

    }

    private static class ViewHolder {

        TextView text;

    }

    private final LayoutInflater mInflater;
    /**
     * Own list; setData copies the caller's elements into it, so later changes to the caller's
     * list do not show here.
     */
    private final List<Region> mRegions;

    public RegionsAdapter(Context context) {

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRegions = new ArrayList<>();

    }

    @Override
    public int getCount() {

        return mRegions.size();

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // Dropdown entries use their own holder class and the spinner_dropdown_item layout, apart
        // from the closed view built in getView.
        final Region region = getItem(position);
        View view = convertView;
        DropdownHolder holder;

        if (view == null) {

            holder = new DropdownHolder();
            view = mInflater.inflate(R.layout.spinner_dropdown_item, parent, false);
            holder.text = (TextView) view.findViewById(android.R.id.text1);

            view.setTag(holder);

        } else {

            holder = (DropdownHolder) view.getTag();

        }

        holder.text.setText(region.getName());

        return view;

    }

    @Override
    public Region getItem(int position) {

        return mRegions.get(position);

    }

    @Override
    public long getItemId(int position) {

        return position;

    }

    /**
     * Relies on Region.equals; returns -1 when the region is not in the list.
     */
    public int getItemPosition(Region region) {

        return mRegions.indexOf(region);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The closed spinner shows the selected region through the spinner_item_one_line layout.
        final Region region = getItem(position);
        View view = convertView;
        ViewHolder holder;

        if (view == null) {

            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.spinner_item_one_line, parent, false);
            holder.text = (TextView) view.findViewById(android.R.id.text1);

            view.setTag(holder);

        } else {

            holder = (ViewHolder) view.getTag();

        }

        holder.text.setText(region.getName());

        return view;

    }

    public void setData(List<Region> data) {

        mRegions.clear();

        // A null list leaves the adapter empty, and listeners are still told the data changed.
        if (data != null) {

            mRegions.addAll(data);

        }

        notifyDataSetChanged();

    }

}
