/*
 * Builds a list screen backed by ServicesAdapter inside the fragment_researches layout. It sets up
 * a linear list with a divider decoration, swipe handling, and a ViewController over the progress,
 * error and empty layouts. It loads no data itself; the adapter, controller, swipe layout and
 * specificCase flag are protected, for code that extends it to fill and drive.
 */
package com.zaltalor.kvrachu.ui.fragment.events;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.activities.BaseActivity;
import com.zaltalor.kvrachu.ui.adapter.CardfileAdapter;
import com.zaltalor.kvrachu.ui.adapter.events.research.ServicesAdapter;
import com.zaltalor.kvrachu.ui.fragment.BaseFragment;
import com.zaltalor.kvrachu.ui.tool.ViewController;

public class ServicesBaseFragment extends BaseFragment {

    protected RecyclerView mRecyclerView;

    protected SwipeRefreshLayout mSwipeRefreshLayout;

    protected ServicesAdapter mAdapter;

    protected ViewController mViewController;

    protected boolean specificCase;

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the researches layout, so every id looked up below must exist in it.
        View view = inflater.inflate(R.layout.fragment_researches, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.researches_recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new CardfileAdapter.CardfileDividerItemDecoration(getActivity(), 1));
        mAdapter = new ServicesAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);

        trySetupSwipeRefresh(view);

        View progressLayout = view.findViewById(R.id.layout_progress);
        View errorLayout = view.findViewById(R.id.layout_error);
        View emptyLayout = view.findViewById(R.id.layout_empty);

        mViewController = new ViewController(mRecyclerView, progressLayout, errorLayout, emptyLayout);
        // The adapter is handed to the controller along with the state layouts. The action-bar
        // lines that follow require the host to be a BaseActivity, or the cast throws
        // ClassCastException.
        mViewController.registerObserver(mAdapter);

        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((BaseActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
        return view;
    }

}
