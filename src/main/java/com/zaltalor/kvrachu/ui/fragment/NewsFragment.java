/*
 * Shows a paginated list of "info" news with a search box, infinite scrolling, pull-to-refresh and
 * a tap to open one item. A first-page load goes through EventBus: requestDataRefresh posts a
 * sticky GetNewsSuccessEvent, which the fragment handles on the main thread while started, or
 * picks up in onActivityCreated. The handler stores the list in NewsStorage and the adapter.
 * Search text is debounced by a Handler and sent as a SearchQueryEvent, saved to storage, and then
 * triggers a refresh that reads the query back from storage. Later pages are fetched directly in
 * loadMore and appended to the adapter.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.bus.SearchQueryEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.storage.NewsStorage;
import com.zaltalor.kvrachu.model.NewsItem;
import com.zaltalor.kvrachu.model.Region;
import com.zaltalor.kvrachu.server.api.NoticeResponse;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.NewsResponse;
import com.zaltalor.kvrachu.server.model.ResponseBase;
import com.zaltalor.kvrachu.ui.adapter.NewsAdapter;
import com.zaltalor.kvrachu.ui.dialog.ErrorDialogFragment;
import com.zaltalor.kvrachu.ui.impl.ToolbarHeaderFragment;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.util.AppMetricaHelper;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.Strings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class NewsFragment extends BaseFragment implements ToolbarHeaderFragment,
        SearchView.OnQueryTextListener {

    private static final String TAG = "NewsFragment";

    private static final String TYPE_NEWS_INFO = "info";
    /**
     * Used both as the request page size and in loadMore's page arithmetic, so the two always
     * match.
     */
    private static final int DEFAULT_PER_PAGE = 20;

    /**
     * Each text change postpones the search by this long.
     */
    private final static long SEARCH_QUERY_DELAY_MS = 400;

    /**
     * Created with the looper of the thread that builds the fragment. The debounce runnable is
     * posted to and removed from this same instance.
     */
    private final Handler mHandler = new Handler();

    private int mPosition;

    private ViewController mViewController;
    private RecyclerView mRecyclerView;
    private NewsAdapter mAdapter;

    @Inject
    protected DataStorage mDataStorage;

    private NewsStorage mStorage;
    private String mSearchQuery;


    @Inject
    protected Repository repository;


    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    /**
     * Posts the current query to the bus. This fragment receives it in
     * onEventMainThread(SearchQueryEvent) while it is registered.
     */
    private final Runnable mSearchQueryRunnable = new Runnable() {
        @Override
        public void run() {
            mBus.post(new SearchQueryEvent(mSearchQuery, mPosition));
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setActionBarTitle(R.string.news_title);

        // Picks up a result posted while the fragment was stopped or being re-created. The handler
        // removes the sticky event, so registerSticky in onStart does not deliver it a second
        // time.
        GetNewsSuccessEvent stickyEvent = mBus.getStickyEvent(GetNewsSuccessEvent.class);

        if (stickyEvent != null) {
            onEventMainThread(stickyEvent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        getComponent().inject(this);

        mStorage = mDataStorage.getNewsStorage(savedInstanceState != null);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Reuses the stored list when there is one and fetches page 1 otherwise. It relies on
        // mAdapter having been created in onCreateViewInner.
        if (mStorage.getNews() != null) {
            mAdapter.setData(mStorage.getNews());
        } else {
            requestDataRefresh(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_search, menu);

        final MenuItem menuItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) menuItem.getActionView();
        setupSearchView(searchView);

        // The restore is posted so it runs after menu creation returns. setQuery with submit false
        // still fires onQueryTextChange, which schedules a debounced refresh for the restored
        // query.
        if (Strings.notEmpty(mStorage.getSearchQuery())) {
            // restore state for searchView
            new android.os.Handler().post(new Runnable() {

                @Override
                public void run() {

                    searchView.clearFocus();
                    searchView.setIconified(false);

                    menuItem.expandActionView();
                    searchView.setQuery(mStorage.getSearchQuery(), false);
                }
            });
        }

    }

    private void setupSearchView(SearchView searchView) {
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting is consumed and does nothing more; searches start only from text changes.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        mSearchQuery = newText;

        if (newText != null) {
            mHandler.removeCallbacks(mSearchQueryRunnable);
            mHandler.postDelayed(mSearchQueryRunnable, SEARCH_QUERY_DELAY_MS);
        }
        return true;
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) throws NoSuchFieldException {

        View view = inflater.inflate(R.layout.fragment_news, container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.news_recycler_view);
        mRecyclerView.setLayoutManager(getLayoutManager());
        mAdapter = new NewsAdapter(mContext);
        mAdapter.setOnNewsItemClickListener(onNewsItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
        trySetupSwipeRefresh(view);

        View progressView = view.findViewById(R.id.layout_progress);
        View errorView = view.findViewById(R.id.layout_error);
        View emptyView = view.findViewById(R.id.layout_empty);

        // Passes the index of the last loaded item. With 20 items that is 19, which loadMore turns
        // into a request for page 2.
        mAdapter.setLoadMoreListener(() -> {
            Ln.e(mAdapter.getItemCount());
            progressView.setVisibility(View.VISIBLE);
            loadMore(progressView, mAdapter.getItemCount() - 1);
        });

        // Tapping the error view retries a full first-page load with the progress view.
        errorView.setOnClickListener(v -> requestDataRefresh(false));

        mViewController =
                new ViewController(
                        mRecyclerView,
                        progressView,
                        errorView,
                        emptyView
                );

        mViewController.registerObserver(mAdapter);

        // Reports the view as an AppMetrica event with the last selected region.
        Region regionFullName = mDataStorage.getRegionStorage(true).getLastSelected(requireContext());
        AppMetricaHelper.reportEvent("newsViewShow", regionFullName);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // registerSticky also delivers any stored sticky event right away. Non-sticky events posted
        // while stopped are not received.
        mBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        // Pairs with the registration in onStart. While stopped, only sticky events are kept for
        // later.
        mBus.unregister(this);
        super.onStop();
    }

    public void onEventMainThread(GetNewsErrorEvent event) {

        // On error the empty state is shown and any swipe spinner stopped before the error dialog
        // appears.
        mViewController.showEmpty();
        cancelSwipe();

        ErrorDialogFragment.newInstance(event.errorParams.getErrorMessage(), event.errorParams
                .getErrorCode()).show(getFragmentManager(), "ErrorDialogFragment");
    }

    public void onEventMainThread(GetNewsSuccessEvent event) {

        // Removed first so neither onActivityCreated nor a later registerSticky applies the same
        // result again.
        mBus.removeStickyEvent(event);

        List<NewsItem> result = event.getResult();

        // Saved to storage as well as the adapter, so onViewCreated can reuse the list when the
        // view is rebuilt. The spinner is stopped only for swipe loads.
        mStorage.setNews(result);
        mAdapter.setData(result);

        if (event.isSwipe()) {
            cancelSwipe();
        }
    }

    public void onEventMainThread(SearchQueryEvent event) {
        mSearchQuery = event.getQuery();
        // An empty query is stored as null, so the refresh asks for news without a search filter.
        if (Strings.notEmpty(mSearchQuery)) {
            mStorage.setSearchQuery(mSearchQuery);
        } else {
            mStorage.setSearchQuery(null);
        }
        requestDataRefresh(false);
    }

    private RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void requestDataRefresh(boolean isSwipe) {
        if (!isSwipe) {
            mViewController.showProgress();
        }
        String searchQuery = mStorage.getSearchQuery();

        disposables.add(repository.getNews(TYPE_NEWS_INFO, 1, DEFAULT_PER_PAGE, searchQuery)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response instanceof NewsResponse) {
                        NewsResponse newsResponse = (NewsResponse) response;
                        if (newsResponse.getData() != null) {
                            mBus.postSticky(new GetNewsSuccessEvent(newsResponse.getData().getNews(), isSwipe));
                        } else {
                            // A response without data shows the empty state directly and posts no
                            // event.
                            mViewController.showEmpty();
                            if (isSwipe) {
                                cancelSwipe();
                            }
                        }

                    } else if (response instanceof ErrorParams) {
                        ErrorParams errorParams = (ErrorParams) response;
                        // This code only raises the local error event. Every other error code is
                        // also posted to NetworkErrorHandler as an ErrorEvent tagged with this
                        // fragment's id.
                        if (errorParams.getErrorCode() == ResponseBase.HTTP_ERROR_CODE_CALL_NOT_EXIST_METHOD) {
                            mBus.post(new GetNewsErrorEvent(errorParams));
                        } else {
                            mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                            mBus.post(new GetNewsErrorEvent(errorParams));
                        }
                    }
                }, Ln::e));
    }

    /**
     * Carries the first-page list plus whether a swipe started the load, so the handler knows to
     * stop the spinner.
     */
    public static class GetNewsSuccessEvent extends ResponseBaseEvent<List<NewsItem>> {

        final private boolean swipe;

        GetNewsSuccessEvent(List<NewsItem> result, boolean swipe) {
            super(result);
            this.swipe = swipe;
        }

        public boolean isSwipe() {
            return swipe;
        }


    }

    /**
     * Posted on a failed first-page load and handled by onEventMainThread(GetNewsErrorEvent).
     */
    public static class GetNewsErrorEvent {
        private final ErrorParams errorParams;

        GetNewsErrorEvent(ErrorParams errorParams) {

            this.errorParams = errorParams;
        }

        public ErrorParams getErrorParams() {
            return errorParams;
        }
    }

    private void loadMore(View progressView, int position) {
        // The next page is requested only when the loaded count is an exact multiple of the page
        // size. Example: 40 items gives position 39; 40 % 20 == 0, tempPage is 2 and page 3 is
        // fetched. With 35 items, 36 % 20 != 0, so nothing is fetched and the progress view is
        // hidden.
        int tempPage = (position + 1) / DEFAULT_PER_PAGE;

        // only request the next page when the current one is full
        if ((position + 1) % DEFAULT_PER_PAGE == 0) {
            Ln.e(tempPage);
            int page = tempPage + 1;

            String searchQuery = mStorage.getSearchQuery();
            disposables.add(repository.getNews(TYPE_NEWS_INFO, page, DEFAULT_PER_PAGE, searchQuery)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response instanceof NewsResponse) {
                            NewsResponse newsResponse = (NewsResponse) response;
                            // The footer progress view is hidden on either result type.
                            progressView.setVisibility(View.GONE);
                            if (newsResponse.getData() != null) {
                                // Only an error-free response is appended; otherwise its error
                                // string is logged and the list stays as it is.
                                if (newsResponse.isNoError() && newsResponse.getData() != null) {
                                    mAdapter.addData(newsResponse.getData().getNews());
                                } else {
                                    Ln.e(newsResponse.getErrorString());
                                }
                            } else {
                                // A response with no data tells the adapter that no more data is
                                // available.
                                mAdapter.setMoreDataAvailable(false);
                            }
                        } else if (response instanceof ErrorParams) {
                            ErrorParams errorParams = (ErrorParams) response;
                            progressView.setVisibility(View.GONE);
                            // A load-more failure only goes to NetworkErrorHandler; the list and
                            // view state stay unchanged.
                            mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                        }
                    }, Ln::e));

        } else {
            progressView.setVisibility(View.GONE);
        }
    }

    private void showNewsItemError(ErrorParams errorParams) {
        ErrorDialogFragment.newInstance(errorParams.getErrorMessage(), errorParams
                .getErrorCode()).show(getFragmentManager(), "ErrorDialogFragment");
    }

    /**
     * The tapped view's tag must hold its NewsItem. The item's id is turned into a Long to fetch
     * the full notice, and the progress view is shown first.
     */
    private final View.OnClickListener onNewsItemClickListener = v -> {
        final NewsItem item = (NewsItem) v.getTag();

        mViewController.showProgress();

        disposables.add(repository.getNew(Long.valueOf(item.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Runs for every result, and the failure path does the same, so the adapter is
                    // refreshed whether or not the detail screen opens.
                    mAdapter.notifyDataSetChanged();
                    if (response instanceof NoticeResponse) {
                        NoticeResponse noticeResponse = (NoticeResponse) response;
                        // A response without data opens nothing. Otherwise NewsItemFragment
                        // receives both the list item and the fetched news.
                        if (noticeResponse.getData()!= null) {
                            NewsItemFragment fragment = NewsItemFragment.newInstance(item, noticeResponse.getData().getNews());
                            getBaseActivity().showView(fragment, true);

                        }
                    } else if (response instanceof ErrorParams) {
                        ErrorParams errorParams = (ErrorParams) response;
                        // Matches requestDataRefresh: this code only shows the dialog, while other
                        // codes are also sent to NetworkErrorHandler.
                        if (errorParams.getErrorCode() == ResponseBase.HTTP_ERROR_CODE_CALL_NOT_EXIST_METHOD) {
                            showNewsItemError(errorParams);
                        } else {
                            mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                            showNewsItemError(errorParams);
                        }
                    }
                }, throwable -> {
                    mAdapter.notifyDataSetChanged();
                    Ln.e(throwable);
                }));

    };
}
