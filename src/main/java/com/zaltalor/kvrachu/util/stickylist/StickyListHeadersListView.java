/*
 * A subclass of the widget's sticky-header list that lets listeners be written against this
 * subclass type. Its listener interface extends the base listener: the base list calls the
 * inherited method, whose default implementation casts the list and forwards to the subclass-typed
 * overload that implementers write.
 */
package com.zaltalor.kvrachu.util.stickylist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The same list as ui.widget.stickylistheaders.StickyListHeadersListView under this package's
 * name. Its OnHeaderClickListener is the same listener, with this class as the first parameter.
 */
public class StickyListHeadersListView extends com.zaltalor.kvrachu.ui.widget.stickylistheaders.StickyListHeadersListView {

    public interface OnHeaderClickListener extends com.zaltalor.kvrachu.ui.widget.stickylistheaders.StickyListHeadersListView.OnHeaderClickListener {

        void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky);

        @Override
        default void onHeaderClick(com.zaltalor.kvrachu.ui.widget.stickylistheaders.StickyListHeadersListView l, View header,
                                   int itemPosition, long headerId, boolean currentlySticky) {
            // The cast holds when the list raising the click is an instance of this subclass.
            onHeaderClick((StickyListHeadersListView) l, header, itemPosition, headerId, currentlySticky);
        }
    }

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
