package com.zaltalor.kvrachu.ui.widget;

import android.content.Context;

/**
 * The theme's list divider between RecyclerView rows; orientation 1 is vertical, 0 horizontal.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
