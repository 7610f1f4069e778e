package com.zaltalor.kvrachu.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.NotifyUpdateEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.manager.storage.NotifyStorage;
import com.zaltalor.kvrachu.model.ServerNotify;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.ServerNotifyResponse;
import com.zaltalor.kvrachu.ui.activities.BaseActivity;
import com.zaltalor.kvrachu.ui.adapter.CardfileAdapter;
import com.zaltalor.kvrachu.ui.adapter.NotifyAdapter;
import com.zaltalor.kvrachu.ui.dialog.ErrorDialogFragment;
import com.zaltalor.kvrachu.ui.impl.ProgressStep;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.util.AppMetricaHelper;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

/**
 * Shows the server notification list, loaded 20 per page. After each load it copies the unread
 * count from the first item into the session user.
 */
public class NotifyFragment extends BaseFragment implements ProgressStep {

    private static final String TAG = "NotifyFragment";
    private NotifyAdapter mAdapter;

    private RecyclerView mRecyclerView;

    private NotifyStorage mNotifyStorage;
    private ViewController mViewController;

    @Inject protected SessionManager mSessionManager;
    @Inject protected Repository repository;
    @Inject
    protected DataStorage mDataStorage;

    private Long mPersonId;

    public static NotifyFragment newInstance() {
        return new NotifyFragment();
    }

    @Override
    public Integer getStep() {
        return 1;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.placeholder_item_notify);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK, the pending NotifyUpdateEvent is removed first so the list reloads once
        // from page 1. Without the removal, onViewCreated would reload a second time.
        if (requestCode == 777) {
            if (resultCode == Activity.RESULT_OK) {
                NotifyUpdateEvent notifyUpdateEvent = mBus.getStickyEvent(NotifyUpdateEvent.class);
                if (notifyUpdateEvent != null) {
                    mBus.removeStickyEvent(notifyUpdateEvent);
                }
                requestDataRefresh(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        // The flag is true only when the fragment is being recreated from saved state.
        mNotifyStorage = mDataStorage.getNotifyStorage(savedInstanceState != null);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notify, container, false);
        setActionBarTitle("");

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.notify_recycler_view);
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        mRecyclerView.setLayoutManager(layoutManager);


        mAdapter = new NotifyAdapter(mContext);
        View progressView = rootView.findViewById(R.id.layout_progress);
        View errorView = rootView.findViewById(R.id.layout_error);
        View emptyView = rootView.findViewById(R.id.layout_empty);
        // Called when the list reaches its end. getItemCount() - 1 is the index of the last item;
        // loadMore adds 1 back to get the count.
        mAdapter.setLoadMoreListener(() -> {
            Ln.e(mAdapter.getItemCount());
            progressView.setVisibility(View.VISIBLE);
            loadMore(progressView, mAdapter.getItemCount() - 1);
        });
        mRecyclerView.setAdapter(mAdapter);

        trySetupSwipeRefresh(rootView);

        mViewController = new ViewController(mRecyclerView, progressView, errorView, emptyView);
        mViewController.registerObserver(mAdapter);

        AppMetricaHelper.reportEvent("notificationViewShow", mDataStorage.getRegionStorage(true).getLastSelected(requireContext()));
        return rootView;
    }

    public void onEventMainThread(CardfileFragment.GetTimeTableErrorEvent event) {
        ErrorDialogFragment.newInstance(getString(R.string.application_error))
                .show(getFragmentManager(), "ErrorDialogFragment");
    }

    /**
     * isSwipe comes from the request that failed and decides whether the swipe indicator has to be
     * stopped.
     */
    public void onEventMainThread(NotifyErrorEvent event) {
        mViewController.showError();
        if (event.isSwipe()) {
            cancelSwipe();
        }
    }

    public void onEventMainThread(NotifySuccessEvent event) {
        ServerNotifyResponse response = event.getResult();
        // A null response passes null to setData.
        mAdapter.setData(response != null ? response.getData() : null);
        if (event.isSwipe()) {
            cancelSwipe();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky registration delivers already-posted sticky events at once. Registering here and
        // unregistering in onStop means no events reach the fragment while it is stopped.
        mBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A pending NotifyUpdateEvent means the cached list is stale. It is consumed and page 1 is
        // reloaded. Without one, the cached list is shown with no network call. An empty cache
        // also forces a reload.
        NotifyUpdateEvent notifyUpdateEvent = mBus.getStickyEvent(NotifyUpdateEvent.class);
        if (notifyUpdateEvent == null && mNotifyStorage.getServiceNotifies() != null) {
            mAdapter.setData(mNotifyStorage.getServiceNotifies());
        } else {
            if (notifyUpdateEvent != null) {
                mBus.removeStickyEvent(notifyUpdateEvent);
            }
            requestDataRefresh(false);
        }
    }

    @Override
    protected void requestDataRefresh(boolean isSwipe) {
        // A swipe already shows its own indicator, so the full-screen progress view is used only
        // for other loads.
        if (!isSwipe) {
            mViewController.showProgress();
        }
        // A refresh always asks for page 1.
        disposables.add(repository.getServerNotifies(1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(apiCallResult -> {

                    if (apiCallResult instanceof ServerNotifyResponse) {
                        ServerNotifyResponse response = (ServerNotifyResponse) apiCallResult;
                        // Error responses leave the storage and the push count unchanged.
                        if (!response.isNoError()) {
                            Ln.e(response.getErrorString());
                            mBus.post(new NotifyErrorEvent(isSwipe));
                            return;
                        }
                        List<ServerNotify> l = response.getData();
                        // The unread count comes from the first item; a null or empty list sets it
                        // to 0. The host activity must be a BaseActivity, because the nav drawer
                        // is refreshed next to show the new count.
                        mSessionManager.getUser().setPushCountt(l != null && l.size() > 0 ? l.get(0).getUnreadPush() : 0);
                        ((BaseActivity)getActivity()).updateNavDrawer();
                        mNotifyStorage.setServiceNotifies(response.getData());
                        // The adapter is updated by the NotifySuccessEvent handler, not here.
                        mBus.post(new NotifySuccessEvent(response, isSwipe));
                    } else if (apiCallResult instanceof ErrorParams) {
                        ErrorParams params = (ErrorParams) apiCallResult;
                        // NetworkErrorHandler presents the error to the user, and NotifyErrorEvent
                        // switches this screen to its error view.
                        mBus.post(new NetworkErrorHandler.ErrorEvent(params, getmFragmentId()));
                        mBus.post(new NotifyErrorEvent(isSwipe));

                    }



                }, throwable -> {
                    Ln.e(throwable);
                }));
    }

    private RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    private RecyclerView.ItemDecoration getItemDecoration() {
        return new CardfileAdapter.CardfileDividerItemDecoration(getActivity(), 1);
    }

    public static class NotifySuccessEvent {

        private final ServerNotifyResponse result;
        private final boolean isSwipe;

        public NotifySuccessEvent(ServerNotifyResponse result, boolean isSwipe) {
            this.result = result;
            this.isSwipe = isSwipe;
        }

        public ServerNotifyResponse getResult() {
            return result;
        }

        public boolean isSwipe() {
            return isSwipe;
        }
    }

    public static class NotifyErrorEvent {

        private final boolean isSwipe;

        public NotifyErrorEvent(boolean isSwipe) {
            this.isSwipe = isSwipe;
        }

        public boolean isSwipe() {
            return isSwipe;
        }
    }

    /**
     * from becomes the number of items loaded. A new page is requested only when that count is a
     * multiple of 20. With 40 items: from = 40, page 2, off 0, so page 3 is requested. With 25
     * items, off is 5: the last page was partial, so nothing is loaded and the progress view is
     * hidden.
     */
    private void loadMore(View progressView, int from) {
        from++;

        int page = from / 20;
        int off = from % 20;
        if (off == 0) {
            Ln.e(page);
            disposables.add(repository.getServerNotifies(page + 1).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(apiCallResult -> {

                        if (apiCallResult instanceof ServerNotifyResponse) {
                            ServerNotifyResponse response = (ServerNotifyResponse) apiCallResult;
                            progressView.setVisibility(View.GONE);
                            // A response with no data list turns off further load-more calls.
                            if (response.getData() == null) {
                                mAdapter.setMoreDataAvailable(false);
                                return;
                            }
                            if (!response.isNoError()) {
                                Ln.e(response.getErrorString());
                                return;
                            }
                            List<ServerNotify> l = response.getData();
                            // Same rule as a refresh: the first item's unread count, or 0 when the
                            // list is empty.
                            mSessionManager.getUser().setPushCountt(l != null && l.size() > 0 ? l.get(0).getUnreadPush() : 0);
                            ((BaseActivity)getActivity()).updateNavDrawer();
                            // New items are appended, and already loaded items stay in the list.
                            mAdapter.addData(response.getData());
                        } else if (apiCallResult instanceof ErrorParams) {
                            ErrorParams params = (ErrorParams) apiCallResult;
                            progressView.setVisibility(View.GONE);
                            mBus.post(new NetworkErrorHandler.ErrorEvent(params, getmFragmentId()));
                        }
                    }, throwable -> {
                        Ln.e(throwable);
                        progressView.setVisibility(View.GONE);
                    }));
        } else {
            progressView.setVisibility(View.GONE);
        }
    }
}
