package com.zaltalor.kvrachu.ui.widget.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Adapter of StickyListHeadersListView. A header is shown above the first item of each run of
 * items with the same header id.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    /**
     * May return null, and then the section has no header view.
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    long getHeaderId(int position);

    /**
     * False for an item that belongs to no section, such as an ad: it gets no header and does not
     * start a new section.
     */
    boolean isNeedHeader(int position);
}
