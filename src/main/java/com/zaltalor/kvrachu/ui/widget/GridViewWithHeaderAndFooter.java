/*
 * Wraps the caller's adapter in FooterAdapter, which lays positions out as items, then filler
 * cells, then one row of columns() cells per footer. In each footer row, the first cell is the
 * footer's container and the rest are placeholders that copy its height. All counts are recomputed
 * from the footer list and column count on every call. Adding a footer or changing the columns
 * therefore only needs notifyDataSetChanged. Footers are kept across setAdapter calls.
 */
package com.zaltalor.kvrachu.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with full-width footer rows after the items. Each footer takes a whole row: its first
 * cell is stretched over the row and the other cells are empty. The items keep their adapter
 * positions.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    /**
     * One footer row: the container that holds the view, the object getItem returns for it, and
     * whether isEnabled reports it as clickable.
     */
    private static final class FixedViewInfo {
        final FooterContainer container;
        final Object data;
        final boolean isSelectable;

        FixedViewInfo(FooterContainer container, Object data, boolean isSelectable) {
            this.container = container;
            this.data = data;
            this.isSelectable = isSelectable;
        }
    }

    private final List<FixedViewInfo> footers = new ArrayList<>();
    /**
     * Kept because getNumColumns can report a non-positive value before layout; columns() prefers
     * this when it is positive.
     */
    private int numColumns = AUTO_FIT;
    private FooterAdapter footerAdapter;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view becomes a child of a new container, so it must not already have a parent. Added
     * after setAdapter, the footer appears through a data change; added before, it is read when
     * the adapter is built.
     */
    public void addFooterView(View v, Object data, boolean isSelectable) {
        FooterContainer container = new FooterContainer(getContext());
        container.addView(v);
        footers.add(new FixedViewInfo(container, data, isSelectable));
        if (footerAdapter != null) {
            footerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
        super.setNumColumns(numColumns);
        if (footerAdapter != null) {
            footerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Each new adapter is wrapped again; null clears the wrapper and is passed straight
        // through.
        footerAdapter = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(footerAdapter);
    }

    /**
     * Never below 1. For example, AUTO_FIT before the first layout, with getNumColumns still
     * non-positive, gives 1 column.
     */
    private int columns() {
        int columns = numColumns > 0 ? numColumns : getNumColumns();
        return Math.max(columns, 1);
    }

    /**
     * Measures as wide as the grid's content, whatever the column width.
     */
    private final class FooterContainer extends FrameLayout {
        FooterContainer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            GridViewWithHeaderAndFooter grid = GridViewWithHeaderAndFooter.this;
            // Content width inside the grid's padding. It is 0 before the grid's first measure,
            // and then the given spec is kept.
            int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * An empty cell of a footer row, as tall as its footer so the row height holds.
     */
    private static final class FooterPlaceholder extends View {
        /**
         * Set in getView before the placeholder is returned; onMeasure reads its last measured
         * height.
         */
        View twin;

        FooterPlaceholder(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), twin.getMeasuredHeight());
        }
    }

    /**
     * Items first, then invisible cells to finish the last item row, then one row per footer.
     */
    private final class FooterAdapter extends BaseAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        FooterAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        /**
         * With 7 items and 3 columns, the remainder is 1, so 2 fillers complete the row. With no
         * footers, no fillers are added.
         */
        private int fillerCount() {
            int remainder = adapter.getCount() % columns();
            return footers.isEmpty() || remainder == 0 ? 0 : columns() - remainder;
        }

        private int footerStart() {
            return adapter.getCount() + fillerCount();
        }

        /**
         * The observer is registered on both adapters, so changes in the wrapped adapter reach the
         * grid directly.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            // With 7 items, 3 columns and 2 footers: 7 + 2 fillers + 2 × 3 = 15 positions.
            return footerStart() + footers.size() * columns();
        }

        private FixedViewInfo footerAt(int position) {
            int offset = position - footerStart();
            // Continuing that example, position 9 is footer 0 and 12 is footer 1; 10, 11, 13 and
            // 14 give null and become placeholders.
            return offset >= 0 && offset % columns() == 0 ? footers.get(offset / columns()) : null;
        }

        @Override
        public Object getItem(int position) {
            if (position < adapter.getCount()) {
                return adapter.getItem(position);
            }
            FixedViewInfo footer = footerAt(position);
            return footer != null ? footer.data : null;
        }

        @Override
        public long getItemId(int position) {
            // Fillers, footers and placeholders all report -1.
            return position < adapter.getCount() ? adapter.getItemId(position) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Any footer makes this false, so the grid asks isEnabled for each position.
            return footers.isEmpty() && adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            if (position < adapter.getCount()) {
                return adapter.isEnabled(position);
            }
            FixedViewInfo footer = footerAt(position);
            // Fillers and placeholders are never enabled; a footer cell is enabled only if it was
            // added as selectable.
            return footer != null && footer.isSelectable;
        }

        // Three own view types after the adapter's: filler cell, footer, empty footer cell.
        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount() + 3;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < adapter.getCount()) {
                return adapter.getItemViewType(position);
            }
            int base = adapter.getViewTypeCount();
            if (position < footerStart()) {
                // Separate types keep the grid's recycler from passing a footer container or a
                // filler where a placeholder is expected.
                return base;
            }
            return footerAt(position) != null ? base + 1 : base + 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int count = adapter.getCount();
            if (position < count) {
                return adapter.getView(position, convertView, parent);
            }
            if (position < footerStart()) {
                // A hidden copy of the last item keeps the row's height.
                View filler = convertView != null ? convertView : adapter.getView(count - 1, null, parent);
                filler.setVisibility(INVISIBLE);
                return filler;
            }
            // The row index is shared by the footer cell and its placeholders.
            FixedViewInfo footer = footers.get((position - footerStart()) / columns());
            if (footerAt(position) != null) {
                // The container may still be attached from an earlier layout. It is detached first
                // so it can be added again without a parent conflict, and removeViewInLayout
                // avoids another layout request.
                if (footer.container.getParent() instanceof ViewGroup && footer.container != convertView) {
                    ((ViewGroup) footer.container.getParent()).removeViewInLayout(footer.container);
                }
                return footer.container;
            }
            // A recycled placeholder may come from another footer row, so its twin is always
            // re-pointed.
            FooterPlaceholder placeholder = convertView instanceof FooterPlaceholder
                    ? (FooterPlaceholder) convertView : new FooterPlaceholder(parent.getContext());
            placeholder.twin = footer.container;
            return placeholder;
        }
    }
}
