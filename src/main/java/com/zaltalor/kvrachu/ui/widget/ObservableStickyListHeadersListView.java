/*
 * Turns the sticky-header list's scrolling into a pixel offset and gesture callbacks for
 * ObservableScrollViewCallbacks. onListScrolled stores each visible row's height plus divider in
 * rowHeights, adds up the rows above the first visible one and reports the result.
 * scrollVerticallyTo reads the same table the other way to restore an offset. dispatchTouchEvent
 * keeps the gesture flags that onListScrolled passes on. At the top of the list it may give a
 * downward drag to the touch interception group through handOver.
 */
package com.zaltalor.kvrachu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.zaltalor.kvrachu.util.stickylist.StickyListHeadersListView;

/**
 * Sticky-header list that reports its scrolling to ObservableScrollViewCallbacks, so a tabs screen
 * can hide or show its toolbar. The scroll offset is summed from the row heights seen so far.
 */
public class ObservableStickyListHeadersListView extends StickyListHeadersListView implements Scrollable {

    /**
     * Maps a row position to that row's height plus the divider height. Entries are added as rows
     * appear on screen and kept across scrolls, so the rows above the visible ones can still be
     * summed.
     */
    private final SparseIntArray rowHeights = new SparseIntArray();
    private ObservableScrollViewCallbacks callbacks;
    private ViewGroup touchInterceptionViewGroup;
    /**
     * The offset last computed by onListScrolled; getCurrentScrollY returns it.
     */
    private int scrollY;
    /**
     * The offset at the previous scroll event, compared with scrollY to set the direction in
     * scrollState.
     */
    private int prevScrollY;
    private ScrollState scrollState = ScrollState.STOP;
    /**
     * True from a down event until the first scroll report after it, so callbacks can tell the
     * first scroll of a gesture.
     */
    private boolean firstScroll;
    private boolean dragging;
    /**
     * Set once handOver has given the gesture away; further moves are swallowed until the next
     * down.
     */
    private boolean intercepted;
    private float lastY;

    public ObservableStickyListHeadersListView(Context context) {
        super(context);
    }

    public ObservableStickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onListScrolled() {
        ListView list = getWrappedList();
        // With no children there is no row to measure and no first row to base the fallback height
        // on.
        if (list.getChildCount() == 0) {
            return;
        }
        int first = list.getFirstVisiblePosition();
        int divider = list.getDividerHeight();
        for (int i = 0; i < list.getChildCount(); i++) {
            rowHeights.put(first + i, list.getChildAt(i).getHeight() + divider);
        }
        // Rows never seen are taken to be as tall as the first visible one.
        int fallback = list.getChildAt(0).getHeight() + divider;
        int above = 0;
        for (int row = 0; row < first; row++) {
            above += rowHeights.get(row, fallback);
        }
        // Example: rows 0 and 1 were seen at 100 px each, row 2 is first visible with its top at
        // -30 and padding 0, so 200 + 30 = 230.
        scrollY = above - list.getChildAt(0).getTop() + list.getPaddingTop();
        if (callbacks != null) {
            callbacks.onScrollChanged(scrollY, firstScroll, dragging);
        }
        firstScroll = false;
        // Equal offsets keep the previous direction; a growing offset means the content moves up.
        if (prevScrollY < scrollY) {
            scrollState = ScrollState.UP;
        } else if (scrollY < prevScrollY) {
            scrollState = ScrollState.DOWN;
        }
        prevScrollY = scrollY;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                firstScroll = true;
                dragging = true;
                intercepted = false;
                scrollState = ScrollState.STOP;
                lastY = ev.getY();
                if (callbacks != null) {
                    callbacks.onDownMotionEvent();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (intercepted) {
                    return true;
                }
                // A positive dy means the finger moves down, toward the start of the list.
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // canScrollVertically(-1) being false means the list already shows its top, so
                // there is nothing left for it to scroll down to.
                if (touchInterceptionViewGroup != null && dy > 0 && !getWrappedList().canScrollVertically(-1)
                        && handOver(ev)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (callbacks != null) {
                    callbacks.onUpOrCancelMotionEvent(scrollState);
                }
                break;
        }
        // Downs, ups, cancels and moves that were not handed over still reach the list.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * At the top of the list a downward drag goes to the interception group if it wants it: the
     * list gets a cancel and the group a fresh down, so the group takes the rest of the gesture.
     */
    private boolean handOver(MotionEvent ev) {
        final ViewGroup group = touchInterceptionViewGroup;
        float offsetX = 0;
        float offsetY = 0;
        // Adds each view's position minus its scroll, from this view up to the group, to move the
        // event into the group's coordinates.
        for (View v = this; v != null && v != group; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            offsetX += v.getLeft() - v.getScrollX();
            offsetY += v.getTop() - v.getScrollY();
        }
        // A copy, so the caller's event is left unchanged.
        final MotionEvent event = MotionEvent.obtainNoHistory(ev);
        event.offsetLocation(offsetX, offsetY);
        // The group judges the move in its own coordinates; if it declines, the list keeps the
        // gesture.
        if (!group.onInterceptTouchEvent(event)) {
            event.recycle();
            return false;
        }
        intercepted = true;
        // The list gets a cancel so that it ends its own press and drag state.
        MotionEvent cancel = MotionEvent.obtainNoHistory(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        // The same copy becomes a down so the group starts a fresh gesture at this point. It is
        // posted to run after the current dispatch, and it is recycled only after the group has
        // had it.
        event.setAction(MotionEvent.ACTION_DOWN);
        post(() -> {
            group.dispatchTouchEvent(event);
            event.recycle();
        });
        return true;
    }

    @Override
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        callbacks = listener;
    }

    @Override
    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        touchInterceptionViewGroup = viewGroup;
    }

    /**
     * Walks the rows from 0, taking known or fallback heights off y until the rest fits inside a
     * row. Example: y=250 with rows of 100 px gives row 2 with top -50. The walk stops at the last
     * row, so a larger y leaves the whole remainder on it.
     */
    @Override
    public void scrollVerticallyTo(int y) {
        ListView list = getWrappedList();
        int count = list.getCount();
        if (count == 0) {
            return;
        }
        // With no children, every row not yet seen counts as 1 px.
        int fallback = list.getChildCount() > 0 ? list.getChildAt(0).getHeight() + list.getDividerHeight() : 1;
        int row = 0;
        int remaining = y;
        while (row < count - 1) {
            int height = rowHeights.get(row, fallback);
            if (remaining < height) {
                break;
            }
            remaining -= height;
            row++;
        }
        list.setSelectionFromTop(row, -remaining);
    }

    @Override
    public int getCurrentScrollY() {
        return scrollY;
    }
}
