package com.zaltalor.kvrachu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab row that sits in the main toolbar; it behaves as SlidingTabLayout. Screens reuse it, and
 * each setViewPager replaces the previous screen's tabs.
 */
public class SlidingTabMainLayout extends SlidingTabLayout {

    public SlidingTabMainLayout(Context context) {
        super(context);
    }

    public SlidingTabMainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
