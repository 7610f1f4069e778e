/*
 * Wraps a ListView in a FrameLayout and feeds it a SectionAdapter, which builds a row table that
 * puts a header row before each section's items from the client adapter. On every list scroll,
 * updateStickyHeader finds the header row of the first visible row, asks the client adapter for
 * that header view, keeps it as a second child of the frame over the list, and moves it with
 * translationY. Clicks on list rows are turned back into client positions through the same row
 * table. rebuild sets stickyHeaderStale, so the next update rebinds the overlay even when its
 * section did not change.
 */
package com.zaltalor.kvrachu.ui.widget.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;

import java.util.Arrays;

/**
 * A ListView with section headers. The adapter's header views are put in the list above the first
 * item of each section, and while a section is scrolled through, a copy of its header stays at
 * the top until the next header pushes it away. Item clicks and fast scrolling use the adapter's
 * own positions, as if the headers were not there.
 */
public class StickyListHeadersListView extends FrameLayout {

    public interface OnHeaderClickListener {
        void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky);
    }

    /**
     * Added first, so the sticky header added later draws over it and gets touches before it.
     */
    private final ListView list;
    private StickyListHeadersAdapter adapter;
    /**
     * Row indexes here differ from client positions once header rows are inserted; every list
     * index must go through itemPosition.
     */
    private SectionAdapter sectionAdapter;
    private boolean areHeadersSticky = true;
    /**
     * The overlay view, or null when no header is sticking; stickyHeaderPosition is the client
     * position whose header it shows, or -1.
     */
    private View stickyHeader;
    private int stickyHeaderPosition = -1;
    private boolean stickyHeaderStale;
    private OnHeaderClickListener onHeaderClickListener;
    private AdapterView.OnItemClickListener onItemClickListener;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new ListView(context);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The overlay is updated before the subclass hook, so onListScrolled sees the
                // header already in place.
                updateStickyHeader();
                onListScrolled();
            }
        });
        // With rows [-1, 0, 1, -3, 2], tapping row 3 (a header) or row 4 both report client
        // position 2.
        list.setOnItemClickListener((parent, view, row, id) -> {
            int position = sectionAdapter.itemPosition(row);
            if (sectionAdapter.isHeader(row)) {
                if (onHeaderClickListener != null) {
                    onHeaderClickListener.onHeaderClick(this, view, position, adapter.getHeaderId(position), false);
                }
            } else if (onItemClickListener != null) {
                onItemClickListener.onItemClick(parent, view, position, id);
            }
        });
    }

    /**
     * Called after every scroll or layout of the list.
     */
    protected void onListScrolled() {
    }

    public ListView getWrappedList() {
        return list;
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        this.adapter = adapter;
        sectionAdapter = adapter == null ? null : new SectionAdapter(adapter);
        list.setAdapter(sectionAdapter);
        // The old overlay came from the old adapter, so it is dropped and built again on the next
        // scroll.
        clearStickyHeader();
    }

    public void setAreHeadersSticky(boolean areHeadersSticky) {
        this.areHeadersSticky = areHeadersSticky;
        // Applied now rather than waiting for the next scroll.
        updateStickyHeader();
    }

    public void setFastScrollEnabled(boolean enabled) {
        list.setFastScrollEnabled(enabled);
    }

    public void setFastScrollAlwaysVisible(boolean alwaysVisible) {
        list.setFastScrollAlwaysVisible(alwaysVisible);
    }

    /**
     * The position given to the listener is the adapter's.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Headers can be tapped only while a listener is set.
     */
    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        onHeaderClickListener = listener;
        // The overlay keeps the listener it was bound with, so it is rebound here.
        if (stickyHeader != null) {
            bindStickyHeaderClick();
        }
    }

    private void clearStickyHeader() {
        if (stickyHeader != null) {
            removeView(stickyHeader);
            stickyHeader = null;
        }
        stickyHeaderPosition = -1;
    }

    private void bindStickyHeaderClick() {
        if (onHeaderClickListener != null) {
            // The position is read at tap time, so the tap reports whichever section is sticking
            // then.
            stickyHeader.setOnClickListener(v -> onHeaderClickListener.onHeaderClick(this, v, stickyHeaderPosition,
                    adapter.getHeaderId(stickyHeaderPosition), true));
        } else {
            stickyHeader.setOnClickListener(null);
            // Setting a click listener makes the view clickable; clearing that flag lets taps on
            // the overlay fall through to the list under it.
            stickyHeader.setClickable(false);
        }
    }

    private void updateStickyHeader() {
        if (!areHeadersSticky || sectionAdapter == null || list.getChildCount() == 0) {
            clearStickyHeader();
            return;
        }
        int first = list.getFirstVisiblePosition();
        int listTop = list.getPaddingTop();
        // headerRowOf gives -1 for rows before the first section, such as leading items with no
        // header.
        int headerRow = first < sectionAdapter.getCount() ? sectionAdapter.headerRowOf(first) : -1;
        // No section yet, or the section's own header is fully in view.
        if (headerRow < 0 || (headerRow == first && list.getChildAt(0).getTop() >= listTop)) {
            clearStickyHeader();
            return;
        }
        int position = sectionAdapter.itemPosition(headerRow);
        // Passing the current overlay as convertView lets the adapter reuse it; when none of these
        // conditions holds, only the offset is updated.
        if (stickyHeader == null || stickyHeaderStale || position != stickyHeaderPosition) {
            View header = adapter.getHeaderView(position, stickyHeader, this);
            if (header == null) {
                clearStickyHeader();
                return;
            }
            // The adapter returned a new view, so it replaces the old one in the frame.
            if (header != stickyHeader) {
                if (stickyHeader != null) {
                    removeView(stickyHeader);
                }
                addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
                stickyHeader = header;
            }
            stickyHeaderPosition = position;
            stickyHeaderStale = false;
            bindStickyHeaderClick();
        }
        // The next section's header pushes this one up.
        int height = stickyHeader.getHeight();
        int offset = 0;
        // Only the first header row below the top row counts; the loop stops there.
        for (int i = 1; i < list.getChildCount(); i++) {
            if (sectionAdapter.isHeader(first + i)) {
                int nextTop = list.getChildAt(i).getTop();
                if (nextTop < listTop + height) {
                    // Example: listTop 0, height 40, next header top 25 gives offset -15, so the
                    // sticky header sits 15 pixels above the top.
                    offset = nextTop - (listTop + height);
                }
                break;
            }
        }
        // listTop keeps the header below the list's top padding.
        stickyHeader.setTranslationY(listTop + offset);
    }

    /**
     * Interleaves header rows with the items. Row values: an item position, or -(position + 1)
     * for the header above that item.
     */
    private final class SectionAdapter extends BaseAdapter implements SectionIndexer {
        private final StickyListHeadersAdapter delegate;
        /**
         * rows maps row to item position or encoded header; headerRows gives each row's section
         * header row; itemRows maps item position to its row.
         */
        private int[] rows = new int[0];
        private int[] headerRows = new int[0];
        private int[] itemRows = new int[0];
        private int observers;

        private final DataSetObserver delegateObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                // The table is rebuilt before the list is told, so the list reads the new count.
                rebuild();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                rebuild();
                notifyDataSetInvalidated();
            }
        };

        SectionAdapter(StickyListHeadersAdapter delegate) {
            this.delegate = delegate;
            rebuild();
        }

        private void rebuild() {
            int count = delegate.getCount();
            // At most one header per item, so twice the count always fits.
            int[] newRows = new int[count * 2];
            int[] newHeaderRows = new int[count * 2];
            itemRows = new int[count];
            int n = 0;
            int header = -1;
            boolean inSection = false;
            // The starting 0 is never compared, because inSection is false until the first item
            // that needs a header.
            long sectionId = 0;
            for (int position = 0; position < count; position++) {
                // An item without a header keeps the current section, so a later item with the
                // same id gets no new header.
                if (delegate.isNeedHeader(position)) {
                    long id = delegate.getHeaderId(position);
                    if (!inSection || id != sectionId) {
                        header = n;
                        newRows[n] = -(position + 1);
                        newHeaderRows[n] = n;
                        n++;
                        inSection = true;
                        sectionId = id;
                    }
                }
                // Items 0 and 1 with id A and item 2 with id B give rows [-1, 0, 1, -3, 2],
                // headerRows [0, 0, 0, 3, 3] and itemRows [1, 2, 4].
                itemRows[position] = n;
                newRows[n] = position;
                newHeaderRows[n] = header;
                n++;
            }
            rows = Arrays.copyOf(newRows, n);
            headerRows = Arrays.copyOf(newHeaderRows, n);
            // Row numbers may have shifted, so the overlay is rebound even if its position is
            // unchanged.
            stickyHeaderStale = true;
        }

        boolean isHeader(int row) {
            // The range check lets callers pass row - 1 or first + i without checking bounds.
            return row >= 0 && row < rows.length && rows[row] < 0;
        }

        int itemPosition(int row) {
            int value = rows[row];
            // Decodes a header value: -3 gives position 2.
            return value >= 0 ? value : -value - 1;
        }

        int headerRowOf(int row) {
            return headerRows[row];
        }

        // The delegate is watched only while the list watches this adapter.
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            if (observers++ == 0) {
                delegate.registerDataSetObserver(delegateObserver);
                // Rebuilds because the delegate may have changed while no one was watching it.
                rebuild();
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            if (--observers == 0) {
                delegate.unregisterDataSetObserver(delegateObserver);
            }
        }

        @Override
        public int getCount() {
            return rows.length;
        }

        @Override
        public Object getItem(int row) {
            return isHeader(row) ? null : delegate.getItem(itemPosition(row));
        }

        @Override
        public long getItemId(int row) {
            int position = itemPosition(row);
            return isHeader(row) ? delegate.getHeaderId(position) : delegate.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            // Header rows get their own type, one past the delegate's types, so a recycled header
            // view is never handed to an item.
            return delegate.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int row) {
            return isHeader(row) ? delegate.getViewTypeCount() : delegate.getItemViewType(itemPosition(row));
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int row) {
            // A header row counts as enabled only while a header listener is set, so only then can
            // it be tapped.
            return isHeader(row) ? onHeaderClickListener != null : delegate.isEnabled(itemPosition(row));
        }

        @Override
        public boolean isEmpty() {
            return delegate.isEmpty();
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            int position = itemPosition(row);
            if (!isHeader(row)) {
                return delegate.getView(position, convertView, parent);
            }
            // An EmptyHeader is not the delegate's view, so the delegate gets no convertView then.
            View header = delegate.getHeaderView(position, convertView instanceof EmptyHeader ? null : convertView, parent);
            if (header != null) {
                return header;
            }
            // A null header becomes a zero-height row, so the row table stays the same.
            return convertView instanceof EmptyHeader ? convertView : new EmptyHeader(parent.getContext());
        }

        @Override
        public Object[] getSections() {
            return delegate instanceof SectionIndexer ? ((SectionIndexer) delegate).getSections() : null;
        }

        @Override
        public int getPositionForSection(int section) {
            if (!(delegate instanceof SectionIndexer) || itemRows.length == 0) {
                return 0;
            }
            int position = ((SectionIndexer) delegate).getPositionForSection(section);
            // The delegate's position is clamped into range; with itemRows [1, 2, 4], position 2
            // gives row 4, and row 3 is its header, so 3 is returned.
            int row = itemRows[Math.max(0, Math.min(position, itemRows.length - 1))];
            // Lands on the section's header when it stands right above the item.
            return isHeader(row - 1) ? row - 1 : row;
        }

        @Override
        public int getSectionForPosition(int row) {
            if (!(delegate instanceof SectionIndexer) || rows.length == 0) {
                return 0;
            }
            // A header row maps to the item below it, so it reports that item's section.
            return ((SectionIndexer) delegate).getSectionForPosition(itemPosition(Math.max(0, Math.min(row, rows.length - 1))));
        }
    }

    /**
     * Stands in for a header the adapter does not give; it takes no height.
     */
    private static final class EmptyHeader extends View {
        EmptyHeader(Context context) {
            super(context);
            // Zero height means the row takes no space in the list.
            setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        }
    }
}
