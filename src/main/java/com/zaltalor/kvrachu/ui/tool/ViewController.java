/*
 * Switches a screen between a main view and progress, error and empty views. It keeps one state in
 * mType and lets render() set every view's visibility for that state. Callers change the state
 * through the show methods and hideAll, or by registering a list or recycler adapter whose change
 * callbacks pick the empty state for zero items and the default state otherwise. The WithCount
 * methods share iCount so that several overlapping loads keep the progress view until the same
 * number of finishing calls arrive. The constructor renders the default state at once.
 */
package com.zaltalor.kvrachu.ui.tool;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.Adapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.util.UIUtils;

public class ViewController {

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_EMPTY   = 1;
    public static final int TYPE_PROGRESS = 2;
    public static final int TYPE_ERROR    = 3;
    public static final int TYPE_HIDE_ALL    = 4;

    /**
     * Shows the main view and the empty view together; every other state shows at most one view.
     */
    public static final int TYPE_EMPTY_TEXT    = 5;



    private View mMainView;
    private View mProgressView;
    private View mErrorView;
    private View mEmptyView;

    private RecyclerView.Adapter mRecyclerAdapter;
    private Adapter mListAdapter;

    private int mType = TYPE_DEFAULT;
    /**
     * iCount goes up on showProgressWithCount and setProgressTextWithCount and down on each
     * finishing WithCount call, and a finishing call renders only when its decrement lands exactly
     * on 0. For example, two starts make it 2, the first showDefaultWithCount leaves 1 with
     * nothing rendered, and the second reaches 0 and shows the main view. Finishing calls beyond
     * the starts push it below 0 without rendering.
     */
    private int iCount = 0;

    /**
     * Every callback ignores the range it is given and re-reads the adapter's total count. Any
     * insert, remove, move or change therefore switches to empty or default, replacing a progress
     * or error state.
     */
    private final RecyclerView.AdapterDataObserver mRecyclerObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            processAdapterCount(mRecyclerAdapter.getItemCount());
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            processAdapterCount(mRecyclerAdapter.getItemCount());
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            processAdapterCount(mRecyclerAdapter.getItemCount());
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            processAdapterCount(mRecyclerAdapter.getItemCount());
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            processAdapterCount(mRecyclerAdapter.getItemCount());
        }
    };

    /**
     * Only onChanged is handled, so invalidating a list adapter leaves the state unchanged.
     */
    private final DataSetObserver mListObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            processAdapterCount(mListAdapter.getCount());
        }
    };

    /**
     * For example, removing the last of three items gives a count of 0 and shows the empty view,
     * and inserting one item afterwards shows the main view again.
     */
    private void processAdapterCount(int count) {
        if (count == 0) {
            showEmpty();
        } else {
            showDefault();
        }
    }

    public ViewController(View mainView, View progressView, View errorView) {
        this(mainView, progressView, errorView, null);
    }

    /**
     * The three-argument constructor passes null for the empty view. render() runs here, so all
     * views start in the default state before any call.
     */
    public ViewController(View mainView, View progressView, View errorView, View emptyView) {
        this.mMainView = mainView;
        this.mProgressView = progressView;
        this.mErrorView = errorView;
        this.mEmptyView = emptyView;
        render();
    }

    /**
     * Each branch sets all four views, so the result never depends on the previous state.
     */
    private void render() {
        switch (mType) {
            case TYPE_DEFAULT:
                UIUtils.setVisibility(mEmptyView, false);
                UIUtils.setVisibility(mProgressView, false);
                UIUtils.setVisibility(mErrorView, false);
                UIUtils.setVisibility(mMainView, true);
                break;
            case TYPE_EMPTY:
                UIUtils.setVisibility(mMainView, false);
                UIUtils.setVisibility(mProgressView, false);
                UIUtils.setVisibility(mErrorView, false);
                UIUtils.setVisibility(mEmptyView, true);
                break;
            case TYPE_PROGRESS:
                UIUtils.setVisibility(mMainView, false);
                UIUtils.setVisibility(mEmptyView, false);
                UIUtils.setVisibility(mErrorView, false);
                UIUtils.setVisibility(mProgressView, true);
                break;
            case TYPE_ERROR:
                UIUtils.setVisibility(mMainView, false);
                UIUtils.setVisibility(mProgressView, false);
                UIUtils.setVisibility(mEmptyView, false);
                UIUtils.setVisibility(mErrorView, true);
                break;
            case TYPE_HIDE_ALL:
                UIUtils.setVisibility(mMainView, false);
                UIUtils.setVisibility(mProgressView, false);
                UIUtils.setVisibility(mEmptyView, false);
                UIUtils.setVisibility(mErrorView, false);
                break;
            case TYPE_EMPTY_TEXT:
                UIUtils.setVisibility(mMainView, true);
                UIUtils.setVisibility(mProgressView, false);
                UIUtils.setVisibility(mErrorView, false);
                UIUtils.setVisibility(mEmptyView, true);
                break;
        }
    }

    public void hideAll() {
        mType = TYPE_HIDE_ALL;
        render();
    }

    public boolean isDefault() {
        return mType == TYPE_DEFAULT;
    }

    /**
     * Registering does not check the adapter's current count; the state changes only on the
     * adapter's next notification. A second call replaces the stored adapter without detaching the
     * first, so unregisterObserver reaches only the latest one.
     */
    public void registerObserver(Adapter adapter) {
        this.mListAdapter = adapter;
        mListAdapter.registerDataSetObserver(mListObserver);
    }

    /**
     * Stops following the registered adapters, for a screen whose views go while it keeps them.
     */
    public void unregisterObserver() {
        // Each type is checked for null, so this can run when only one kind of adapter, or none,
        // was registered.
        if (mListAdapter != null) mListAdapter.unregisterDataSetObserver(mListObserver);
        if (mRecyclerAdapter != null) mRecyclerAdapter.unregisterAdapterDataObserver(mRecyclerObserver);
    }

    public void registerObserver(RecyclerView.Adapter adapter) {
        this.mRecyclerAdapter = adapter;
        mRecyclerAdapter.registerAdapterDataObserver(mRecyclerObserver);
    }

    /**
     * Needs a non-null progress view; a layout without R.id.progress_text is ignored silently.
     */
    public void setProgressText(String progressText) {
        TextView textView = ((TextView) mProgressView.findViewById(R.id.progress_text));
        if (null != textView) {
            textView.setText(progressText);
        }
    }

    /**
     * Same as setProgressText, but it also counts one more pending operation without changing the
     * visible state; a later finishing WithCount call must balance it.
     */
    public void setProgressTextWithCount(String progressText) {
        iCount++;
        TextView textView =((TextView) mProgressView.findViewById(R.id.progress_text));
        if (null != textView) {
            textView.setText(progressText);
        }
    }

    public void showDefault() {
        mType = TYPE_DEFAULT;
        render();
    }

    public void showDefaultWithCount() {
        iCount--;
        if (iCount == 0) {
            mType = TYPE_DEFAULT;
            render();
        }
    }

    public void showEmpty() {
        mType = TYPE_EMPTY;
        render();
    }

    /**
     * Leaves the main view visible while showing the empty view over it.
     */
    public void showEmptyOnlyText() {
        mType = TYPE_EMPTY_TEXT;
        render();
    }

    public void showEmptyWithCount() {
        iCount--;
        if (iCount == 0) {
            mType = TYPE_EMPTY;
            render();
        }
    }

    public void showError() {
        mType = TYPE_ERROR;
        render();
    }

    public void showErrorWithCount() {
        iCount--;
        if (iCount == 0) {
            mType = TYPE_ERROR;
            render();
        }
    }

    public void showProgress() {
        mType = TYPE_PROGRESS;
        render();
    }

    /**
     * Always renders progress, whatever the count was before, and adds one pending operation for a
     * later finishing call to balance.
     */
    public void showProgressWithCount() {
        iCount++;
        mType = TYPE_PROGRESS;
        render();
    }

}
