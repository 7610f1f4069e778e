/*
 * Keeps a row of tab views in step with a ViewPager. setViewPager registers
 * InternalPageChangeListener, and populateTabStrip builds one tab per adapter page into TabStrip,
 * with each title view stored in tabTitles at the same index. As the pager scrolls, the listener
 * passes the position and fraction to TabStrip, which slides and blends the indicator, and it
 * scrolls the row after the tab. On a selection it updates the selected state and the text colour.
 * Each event is then forwarded to the caller's own listener. The custom tab layout and
 * distributeEvenly only affect tabs built by a later setViewPager.
 */
package com.zaltalor.kvrachu.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs for the pages of a ViewPager, with a bar under the selected tab that follows the
 * pager's scrolling. Each tab is the custom tab layout with the page title in its text view;
 * tapping a tab opens its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int INDICATOR_THICKNESS_DP = 3;
    /**
     * The gap left of the selected tab when the row scrolls, so part of the previous tab stays
     * visible.
     */
    private static final int TITLE_OFFSET_DP = 24;
    private static final int TAB_PADDING_DP = 16;
    private static final int DEF_COLOR_INDICATOR_VALUE = 0xFF33B5E5;

    private final TabStrip tabStrip;
    private final int titleOffset;
    /**
     * The title view of each tab by index, null for a tab without one; it stays aligned with the
     * strip's children.
     */
    private final List<TextView> tabTitles = new ArrayList<>();
    /**
     * Descriptions by tab index, applied to an existing tab at once and again whenever the tabs
     * are rebuilt.
     */
    private final SparseArray<String> contentDescriptions = new SparseArray<>();
    private final InternalPageChangeListener pageChangeListener = new InternalPageChangeListener();

    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private boolean distributeEvenly;
    /**
     * Null until set; while null, updateSelectedTab leaves every text colour alone.
     */
    private Integer activeTextColor;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener viewPagerPageChangeListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Makes the strip at least as wide as this view, so tabs that are evenly distributed share
        // the full width.
        setFillViewport(true);
        titleOffset = dp(TITLE_OFFSET_DP);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Each tab is inflated from layoutResId, and its page title goes into the view textViewId.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    /**
     * Tab i gets colors[i % colors.length].
     */
    public void setSelectedIndicatorColors(int... colors) {
        // An empty array makes colorAt fall back to the default colour.
        tabStrip.indicatorColors = colors;
        tabStrip.invalidate();
    }

    /**
     * Text colour of the selected tab; the others keep their own.
     */
    public void setActiveTextColor(int color) {
        activeTextColor = color;
        // Before a pager is set there are no tabs to recolour; populateTabStrip applies the colour
        // when it builds them.
        if (viewPager != null) {
            updateSelectedTab(viewPager.getCurrentItem());
        }
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Told of the pager's page changes after the tabs have followed them.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPagerPageChangeListener = listener;
    }

    /**
     * Kept for tabs made later by setViewPager too.
     */
    public void setContentDescription(int tabIndex, String description) {
        contentDescriptions.put(tabIndex, description);
        View tab = tabStrip.getChildAt(tabIndex);
        if (tab != null) {
            tab.setContentDescription(description);
        }
    }

    /**
     * Rebuilds the tabs from the pager's adapter, one per page.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            // Detaches from the old pager so its scrolling no longer moves these tabs.
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        // Both lists are cleared together to keep tabTitles aligned with the strip's children.
        tabStrip.removeAllViews();
        tabTitles.clear();
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        // Without an adapter no tabs are made, and only a new setViewPager call builds them.
        if (adapter == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            TextView title = null;
            // A layout id of 0 means no custom tab, so a default text tab is made.
            if (tabViewLayoutId != 0) {
                tabView = inflater.inflate(tabViewLayoutId, tabStrip, false);
                // If the id is not found the title stays null; then a title exists only when the
                // tab root is itself a TextView.
                title = tabView.findViewById(tabViewTextViewId);
            }
            if (tabView == null) {
                tabView = createDefaultTabView();
            }
            if (title == null && tabView instanceof TextView) {
                title = (TextView) tabView;
            }
            // An inflated tab carries LinearLayout params from its layout, because the strip is
            // given as the parent; a default tab has none and gets wrap-content width and full
            // height.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            if (distributeEvenly) {
                // Zero width with weight 1 gives every tab an equal share of the strip.
                lp.width = 0;
                lp.weight = 1;
            }
            if (title != null) {
                title.setText(adapter.getPageTitle(i));
                // The tab's own colours, restored when it is no longer selected.
                title.setTag(title.getTextColors());
            }
            // A final copy of i for the click lambda; tapping the tab moves the pager to that
            // page.
            final int position = i;
            tabView.setOnClickListener(v -> viewPager.setCurrentItem(position));
            String description = contentDescriptions.get(i);
            if (description != null) {
                tabView.setContentDescription(description);
            }
            tabStrip.addView(tabView, lp);
            // A null title is added as well, so indices keep matching the tabs.
            tabTitles.add(title);
        }
        // Places the indicator and the selected state on the current page at once, without waiting
        // for a pager event.
        int current = viewPager.getCurrentItem();
        tabStrip.onPageScrolled(current, 0f);
        updateSelectedTab(current);
    }

    private TextView createDefaultTabView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setAllCaps(true);
        int padding = dp(TAB_PADDING_DP);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    private void updateSelectedTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            boolean selected = i == position;
            tabStrip.getChildAt(i).setSelected(selected);
            TextView title = tabTitles.get(i);
            if (title != null && activeTextColor != null) {
                if (selected) {
                    title.setTextColor(activeTextColor);
                } else if (title.getTag() instanceof ColorStateList) {
                    title.setTextColor((ColorStateList) title.getTag());
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            // On attach the row is scrolled to the current page's tab.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * positionOffset is in pixels. Example: tab 2 at left 400 px with a titleOffset of 72 px
     * scrolls to 328. Tab 0 at rest scrolls to its own left edge with no gap.
     */
    private void scrollToTab(int tabIndex, int positionOffset) {
        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;
            if (tabIndex > 0 || positionOffset > 0) {
                targetScrollX -= titleOffset;
            }
            scrollTo(targetScrollX, 0);
        }
    }

    private class InternalPageChangeListener implements ViewPager.OnPageChangeListener {
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Positions outside the built tabs, for example when the adapter count changed since
            // the tabs were built, only reach the forwarded listener.
            if (position >= 0 && position < tabStrip.getChildCount()) {
                tabStrip.onPageScrolled(position, positionOffset);
                View selectedTitle = tabStrip.getChildAt(position);
                // Example: halfway (0.5) across a 200 px tab adds 100 px, so the row moves
                // smoothly with the swipe.
                int extraOffset = selectedTitle != null ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
                scrollToTab(position, extraOffset);
            }
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Remembered so that onPageSelected can tell whether a swipe is under way.
            scrollState = state;
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // During a swipe onPageScrolled already moves the indicator and the row; when the
            // pager is idle they are moved here instead.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onPageScrolled(position, 0f);
                scrollToTab(position, 0);
            }
            updateSelectedTab(position);
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageSelected(position);
            }
        }
    }

    /**
     * The tab row; it draws the indicator under the selected tab, sliding toward the next one as
     * the pager scrolls.
     */
    private static class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        private final int thickness;
        /**
         * Package-private so that setSelectedIndicatorColors can set it directly.
         */
        int[] indicatorColors = {DEF_COLOR_INDICATOR_VALUE};
        /**
         * The indicator sits under this tab and is selectionOffset of the way toward the next one.
         */
        private int selectedPosition;
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
            thickness = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, INDICATOR_THICKNESS_DP,
                    getResources().getDisplayMetrics());
        }

        void onPageScrolled(int position, float positionOffset) {
            selectedPosition = position;
            selectionOffset = positionOffset;
            invalidate();
        }

        private int colorAt(int position) {
            // The modulo cycles through the colours; an empty array gives the default colour.
            return indicatorColors.length == 0 ? DEF_COLOR_INDICATOR_VALUE : indicatorColors[position % indicatorColors.length];
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View selected = getChildAt(selectedPosition);
            if (selected == null) {
                return;
            }
            int left = selected.getLeft();
            int right = selected.getRight();
            int color = colorAt(selectedPosition);
            View next = getChildAt(selectedPosition + 1);
            // With no offset, or at the last tab, the indicator stays under the selected tab.
            if (selectionOffset > 0f && next != null) {
                int nextColor = colorAt(selectedPosition + 1);
                if (nextColor != color) {
                    // The ratio weights the first colour, so at an offset of 0.25 the result is
                    // 25% of the next colour and 75% of the current one.
                    color = blend(nextColor, color, selectionOffset);
                }
                // The edges move linearly: with a left of 0 and the next tab's left at 200, an
                // offset of 0.5 gives 100.
                left = (int) (selectionOffset * next.getLeft() + (1f - selectionOffset) * left);
                right = (int) (selectionOffset * next.getRight() + (1f - selectionOffset) * right);
            }
            paint.setColor(color);
            int height = getHeight();
            // The bar lies along the bottom of the strip, thickness pixels tall.
            canvas.drawRect(left, height - thickness, right, height, paint);
        }

        private static int blend(int color1, int color2, float ratio) {
            float inverse = 1f - ratio;
            // Color.rgb returns an opaque colour, so a blended indicator has no transparency.
            return Color.rgb((int) (Color.red(color1) * ratio + Color.red(color2) * inverse),
                    (int) (Color.green(color1) * ratio + Color.green(color2) * inverse),
                    (int) (Color.blue(color1) * ratio + Color.blue(color2) * inverse));
        }
    }
}
