/*
 * Shows a full-screen list of regions and records the one the user picks. Creating the dialog
 * calls requestDataRefresh, which posts a sticky RegionsEvent built from cached regions or from a
 * repository fetch filtered to mobile regions. The RegionsEvent handler either takes the error
 * path or posts a sticky RegionGeocodingEvent. That handler saves the regions and, unless setFlag
 * is set, may select a region automatically before filling the adapter. onStart registers for
 * sticky events and replays any still stored, so results survive the gap before registration.
 * Every selection runs onSelectRegion, which posts, saves, dismisses and logs out.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.location.Address;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.RegionSelectEvent;
import com.zaltalor.kvrachu.bus.RegionsEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.manager.storage.RegionStorage;
import com.zaltalor.kvrachu.model.Region;
import com.zaltalor.kvrachu.server.model.RegionListResponse;
import com.zaltalor.kvrachu.server.model.RegionResponse;
import com.zaltalor.kvrachu.ui.adapter.RegionChooseAdapter;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.ui.widget.DividerItemDecoration;
import com.zaltalor.kvrachu.util.Ln;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class RegionChooseDialogFragment extends BaseDialogFragment {
    public static final String SET_FLAG = "set_flag";
    public static final String TAG_NAME = "RegionChooseDialogFragment";

    @Inject
    protected EventBus mBus;

    @Inject
    protected Repository repository;

    @Inject
    protected DataStorage mDataStorage;

    @Inject
    protected SessionManager mSessionManager;

    private RegionChooseAdapter mAdapter;
    private ViewController mViewController;

    private RegionStorage regionStorage;
    /**
     * Taken from the arguments built by newInstance. True uses the region-settings layout, allows
     * cancel, wires a close button and back key that finish the activity, and turns off automatic
     * selection. False uses the choose layout, blocks cancel and may select a region on its own.
     */
    private boolean setFlag;


    @NonNull
    private RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(getActivity(), 1);
    }

    @NonNull
    private RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    public static RegionChooseDialogFragment newInstance(boolean setFlag) {
        Bundle args = new Bundle();
        RegionChooseDialogFragment dialogFragment = new RegionChooseDialogFragment();
        args.putBoolean(SET_FLAG, setFlag);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    /**
     * Every selection, including automatic ones from the geocoding handler, posts a sticky
     * RegionSelectEvent so later subscribers still receive it. It also stores the region in
     * preferences, closes the dialog and logs the session out.
     */
    private void onSelectRegion(Region selected) {
        // set selected region
        mBus.postSticky(new RegionSelectEvent(selected));
        regionStorage.saveSelectedRegionToPref(getContext(), selected);
        dismiss();
        mSessionManager.logout();
    }

    /**
     * Used when loading regions fails: it switches to the error layout, shows an error dialog and
     * closes this one.
     */
    private void showError() {
        mViewController.showError();
        ErrorDialogFragment
                .newInstance(getString(R.string.region_choose_error), 1)
                .show(getFragmentManager(), "ErrorDialogFragment");
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        getComponent().inject(this);
        // Requires construction through newInstance, which supplies the arguments bundle read
        // here.
        setFlag = getArguments().getBoolean(SET_FLAG);
        regionStorage = mDataStorage.getRegionStorage(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view;
        if (setFlag)
           view = View.inflate(getActivity(), R.layout.fragment_region_settings, null);
        else {
           view = View.inflate(getActivity(), R.layout.fragment_region_choose, null);
        }
        final RecyclerView listView = (RecyclerView) view.findViewById(R.id.list_view);
        listView.setLayoutManager(getLayoutManager());
        listView.addItemDecoration(getItemDecoration());

        mAdapter = new RegionChooseAdapter(getContext());
        listView.setAdapter(mAdapter);

        // view controller
        View content = view.findViewById(R.id.content);
        View layoutProgress = view.findViewById(R.id.layout_progress);
        View layoutError = view.findViewById(R.id.layout_error);
        View layoutEmpty = view.findViewById(R.id.layout_empty);

        // Switches between the content, progress, error and empty layouts. requestDataRefresh
        // shows progress, and the event handlers later switch to the default or error state.
        mViewController = new ViewController(content, layoutProgress, layoutError, layoutEmpty);
        mViewController.registerObserver(mAdapter);

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        if (setFlag) {
            setCancelable(true);
            View closeButton = view.findViewById(R.id.close_button);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    getActivity().finish();
                }
            });
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                // Only the release of a back press that was not canceled acts, so one press
                // finishes the activity once. Returning true consumes the key so the default
                // handling does not also run.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                    dialog1.dismiss();
                    getActivity().finish();
                    return true;
                }

                return false;
            });
        } else {
            setCancelable(false);
        }

        mAdapter.setOnClickListener(v -> {
            Region selected = (Region) v.getTag();
            onSelectRegion(selected);
        });

        // Starts loading as soon as the dialog is built; results arrive as sticky events and are
        // handled once onStart has registered.
        requestDataRefresh();
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Removes the sticky event first so a later onStart does not replay it. On success the region
     * list is read not from the event but from regionStorage, which requestDataRefresh filled
     * before posting. A sticky RegionGeocodingEvent with a null address then continues the flow.
     */
    public void onEventMainThread(RegionsEvent event) {
        // remove event
        mBus.removeStickyEvent(event);
        if (event.getError() != null) {
            Ln.e(event.getError());
            showError();
            return;
        }

        mBus.postSticky(new RegionGeocodingEvent(null));
    }

    /**
     * Regions are written to preferences every time this runs. In choose mode a previously stored
     * selection wins. Otherwise the first region whose geo name equals the address's admin area is
     * selected, and with no match nothing is chosen. The list is shown in both modes, even after
     * an automatic selection has dismissed the dialog.
     */
    public void onEventMainThread(final RegionGeocodingEvent event) {
        // remove event
        mBus.removeStickyEvent(event);

        Address address = event.getAddress();
        List<Region> regions = regionStorage.getRegions();
        regionStorage.saveRegionsToPref(getContext(), regions);

        if (!setFlag){
            // check for stored selected region
            Region selected = regionStorage.getLastSelected(getContext(), regions);
            if (selected != null) {
                // use the stored region
                onSelectRegion(selected);
            } else if (address != null){
                // check for geocoder address and select region if found
                String geoName = address.getAdminArea();
                selected = null;
                for (Region region : regions) {
                    if (region.getGeoName().equals(geoName)) {
                        selected = region;
                        break;
                    }
                }

                // select the region found by the geocoder
                if (selected != null) {
                    Ln.d("Find current location region: " + selected);
                    onSelectRegion(selected);
                }
            }
        }

        // show the region list
        mViewController.showDefault();
        mAdapter.setData(regions);
    }

    @Override
    public void onStart() {
        super.onStart();
        // registerSticky also delivers stored sticky events. Each handler removes its event from
        // the sticky store first, so the lookups below replay only events still left there. A
        // RegionsEvent takes priority because its handler posts the geocoding event itself.
        mBus.registerSticky(this);
        RegionsEvent event = mBus.getStickyEvent(RegionsEvent.class);
        RegionGeocodingEvent geocodingEvent = mBus.getStickyEvent(RegionGeocodingEvent.class);

        if (event != null) {
            onEventMainThread(event);
        } else if (geocodingEvent != null) {
            onEventMainThread(geocodingEvent);
        }
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }

    /**
     * Cached regions are reposted at once. Otherwise regions are fetched, unwrapped from response
     * to data to list, and filtered to those whose getMobile is true; for example, three fetched
     * regions with two mobile ones give a list of two. The list is stored in regionStorage before
     * the sticky event is posted, which the RegionsEvent handler depends on.
     */
    protected void requestDataRefresh(){
        mViewController.showProgress();

        // if data already set
        if (regionStorage.getRegions() != null) {
            mBus.postSticky(new RegionsEvent(regionStorage.getRegions(), null));
        } else {
            // request data
            disposables.add(repository.getRegions()
                    .map(RegionResponse::getData)
                    .map(RegionListResponse::getList)
                    .flatMapSingle(list -> Observable.fromIterable(list)
                            .filter(Region::getMobile)
                            .toList())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> {
                        regionStorage.setRegions(list);
                        mBus.postSticky(new RegionsEvent(list, null));
                    }, throwable -> {
                        Ln.e(throwable);
                        // The failure is posted sticky so it waits until onStart registers.
                        mBus.postSticky(new RegionsEvent(null, (Exception) throwable));
                    }));
        }
    }


    /**
     * Sticky carrier of an optional address that the geocoding handler matches against region geo
     * names; a null address means no match is attempted.
     */
    private static class RegionGeocodingEvent {

        private Address address;

        RegionGeocodingEvent(Address address) {
            this.address = address;
        }

        public Address getAddress() {
            return address;
        }
    }

}
