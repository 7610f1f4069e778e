package com.zaltalor.kvrachu.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Full-screen loading overlay over the activity's window, in the way of RegionView. It blocks
 * touches while shown. Show and hide are counted, so nested loads keep it up until the last hide.
 * horizontal picks a thin bar along the top instead of a spinner over a dimmed screen.
 */
public class NewLoaderView {
    private static final String TAG = "NewLoaderView";
    private static final int DEF_COLOR_DIM_VALUE = 0x66000000;

    private int iCount = 0;
    private ViewPropertyAnimator animation;
    private final View mRoot;
    private final ProgressBar spinner;
    private final ProgressBar bar;

    public NewLoaderView(Context context) {
        FrameLayout root = new FrameLayout(context);
        root.setClickable(true);
        spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        root.addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setIndeterminate(true);
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        root.setVisibility(View.GONE);
        mRoot = root;

        // The context must be an Activity: the overlay goes into its window's root view, below
        // the status bar and above the navigation bar.
        Rect rect = new Rect();
        Window win = ((Activity) context).getWindow();
        win.getDecorView().getWindowVisibleDisplayFrame(rect);
        ViewGroup container = (ViewGroup) ((Activity) context).findViewById(android.R.id.content).getRootView();

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.topMargin = rect.top;
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            lp.bottomMargin = context.getResources().getDimensionPixelSize(resourceId);
        }
        container.addView(mRoot, lp);
    }

    private void cancelAnimation() {
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
    }

    public void show(boolean horizontal) {
        iCount++;
        if (iCount > 1) {
            return;
        }
        Log.d(TAG, "doshow");
        cancelAnimation();
        spinner.setVisibility(horizontal ? View.GONE : View.VISIBLE);
        bar.setVisibility(horizontal ? View.VISIBLE : View.GONE);
        mRoot.setBackgroundColor(horizontal ? 0 : DEF_COLOR_DIM_VALUE);
        mRoot.bringToFront();
        mRoot.setAlpha(0f);
        mRoot.setVisibility(View.VISIBLE);
        animation = mRoot.animate().alpha(1f).setListener(null);
    }

    /**
     * A hide without a matching show does nothing.
     */
    public void hide(boolean horizontal) {
        if (iCount == 0) {
            return;
        }
        iCount--;
        if (iCount > 0) {
            return;
        }
        Log.d(TAG, "hide");
        cancelAnimation();
        animation = mRoot.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                mRoot.setVisibility(View.GONE);
                animation = null;
                Log.d(TAG, "dohide");
            }
        });
    }

    public boolean isVisible() {
        return mRoot.getVisibility() != View.GONE;
    }
}
