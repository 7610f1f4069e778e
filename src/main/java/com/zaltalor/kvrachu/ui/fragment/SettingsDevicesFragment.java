/*
 * Shows the user's active devices in a list, loading them from the repository when the view is
 * built, when the error layout is tapped, and on forced refreshes. The load runs on an IO thread,
 * and its result is not applied directly. It is turned into a DevicesSuccessEvent or a
 * DevicesErrorEvent and posted on mBus, which this fragment receives only between onStart and
 * onStop. The success handler only fills the adapter, and the error handler switches the
 * ViewController to its error layout. When no one is logged in, the request is skipped and the
 * list is emptied.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.UserActiveDevice;
import com.zaltalor.kvrachu.model.UserActiveDevicesResponse;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.ui.adapter.SettingsDeviceAdapter;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The devices on which the user is logged in, as the server lists them.
 */
public class SettingsDevicesFragment extends BaseFragment {

    /**
     * Carries the device list, which may be null; the handler replaces a null list with an empty
     * one.
     */
    public static class DevicesSuccessEvent extends ResponseBaseEvent<List<UserActiveDevice>> {
        public DevicesSuccessEvent(List<UserActiveDevice> result) {
            super(result);
        }
    }

    /**
     * Carries the server or network error message, which the handler only logs.
     */
    public static class DevicesErrorEvent extends ResponseBaseEvent<String> {
        public DevicesErrorEvent(String result) {
            super(result);
        }
    }

    @Inject
    protected Repository repository;
    @Inject
    protected SessionManager mSessionManager;

    private SettingsDeviceAdapter adapter;
    private ViewController viewController;

    public static SettingsDevicesFragment newInstance() {
        return new SettingsDevicesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestDataRefresh reads mSessionManager and repository, so injection has to happen
        // before the view is built.
        getComponent().inject(this);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_devices, container, false);
        setActionBarTitle(R.string.settings_devices);
        RecyclerView recyclerView = view.findViewById(R.id.settings_devices_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SettingsDeviceAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        trySetupSwipeRefresh(view);
        View error = view.findViewById(R.id.layout_error);
        // Tapping the error layout retries with forced = false, so the progress layout is shown
        // again.
        error.setOnClickListener(v -> requestDataRefresh(false));
        viewController = new ViewController(recyclerView, view.findViewById(R.id.layout_progress), error,
                view.findViewById(R.id.layout_empty));
        // The controller is given the list, progress, error and empty views and registered on the
        // adapter, because the success path only calls adapter.setData and never the controller
        // itself.
        viewController.registerObserver(adapter);
        // First load; forced is false, so the progress layout replaces the content until a result
        // arrives.
        requestDataRefresh(false);
        return view;
    }

    @Override
    protected void requestDataRefresh(boolean forced) {
        // When logged out, the list is emptied and any swipe indicator is stopped, and no request
        // is made.
        if (!mSessionManager.isLogin()) {
            adapter.setData(new ArrayList<>());
            cancelSwipe();
            return;
        }
        // A forced refresh leaves the current views in place instead of switching to the progress
        // layout.
        if (!forced) {
            viewController.showProgress();
        }
        disposables.add(repository.getUserActiveDevices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The repository emits either a parsed response or ErrorParams; any other type
                    // matches neither branch, so nothing is posted and the views stay as they
                    // were.
                    if (result instanceof UserActiveDevicesResponse) {
                        UserActiveDevicesResponse response = (UserActiveDevicesResponse) result;
                        // A response that carries an error is shown as a failure, like a network
                        // error.
                        if (response.isNoError()) {
                            mBus.post(new DevicesSuccessEvent(response.getData()));
                        } else {
                            mBus.post(new DevicesErrorEvent(response.getErrorString()));
                        }
                    } else if (result instanceof ErrorParams) {
                        ErrorParams errorParams = (ErrorParams) result;
                        // A network error is passed to the shared NetworkErrorHandler, tagged with
                        // this fragment's id, and then this screen's own error layout is shown as
                        // well.
                        mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                        mBus.post(new DevicesErrorEvent(errorParams.getErrorMessage()));
                    }
                }, Ln::e));
    }

    public void onEventMainThread(DevicesSuccessEvent event) {
        cancelSwipe();
        List<UserActiveDevice> devices = event.getResult();
        // A null list becomes empty here, so the adapter never receives null.
        adapter.setData(devices != null ? devices : new ArrayList<>());
    }

    public void onEventMainThread(DevicesErrorEvent event) {
        cancelSwipe();
        Ln.e(event.getResult());
        viewController.showError();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The events are posted with post, not postSticky, so a result that arrives while the
        // fragment is stopped is dropped and the views keep their previous state.
        mBus.register(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }
}
