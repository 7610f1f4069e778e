/*
 * Shows the polyclinic units for one profile id and one spec id, with a spinner that narrows the
 * list by region. onCreate injects dependencies, picks the ScheduleByPolyclinicsStorage cache and
 * reads the arguments; onCreateViewInner wires the spinner, the list and a ViewController;
 * onViewCreated subscribes to the event bus and calls fetchData. Units and areas come from the
 * cache when present, otherwise from Repository on an io thread, observed on the main thread.
 * Request results are not applied in place but posted as bus events, which the onEventMainThread
 * handlers turn into adapter data or the error layout. Choosing a region reloads the units, a list
 * click opens ScheduleDoctorsFragment, and a SearchQueryEvent filters the list.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.bus.SearchQueryEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.storage.ScheduleByPolyclinicsStorage;
import com.zaltalor.kvrachu.model.Area;
import com.zaltalor.kvrachu.model.Dictionary;
import com.zaltalor.kvrachu.model.SubUnit;
import com.zaltalor.kvrachu.model.Unit;
import com.zaltalor.kvrachu.model.UnitItem;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.AddressAreaResponse;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.ScheduleUnitsResponse;
import com.zaltalor.kvrachu.ui.adapter.DictionaryAdapter;
import com.zaltalor.kvrachu.ui.adapter.OrganizationSchedulePolyclinicAdapter;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.ui.widget.stickylistheaders.StickyListHeadersListView;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class ScheduleByPolyclinicsFragment
        extends BaseFragment {

    private static final String ARG_PROFILE_ID = "profile_id";
    private static final String ARG_POSITION = "position";
    /**
     * The value stored under this key is read into mSpecId in onCreate.
     */
    private static final String ARG_ID1 = "ARG_ID1";

    private static final String TAG = "S.ByPolyclinicsFragment";

    @Inject
    protected DataStorage mDataStorage;

    @Inject
    protected Repository repository;

    private int mPosition;
    private String mSearchQuery;
    private Spinner mRegionFilter;
    private View mRegionFilterContainer;
    private StickyListHeadersListView mListView;

    /**
     * Region of the current spinner choice: null before any choice and after the EMPTY_ID entry is
     * chosen; fetchHospitals compares its own request against it.
     */
    private Long mRegionId;
    /**
     * Both ids are boxed from primitive longs in onCreate, so they are never null afterwards; a
     * missing argument reads as 0.
     */
    private Long mProfileId;
    private Long mSpecId;

    private DictionaryAdapter mDictionaryAdapter;
    /**
     * Cache of units and areas consulted by fetchData; a null list there means not loaded yet.
     */
    private ScheduleByPolyclinicsStorage mStorage;
    private ViewController mViewController;
    private OrganizationSchedulePolyclinicAdapter mAdapter;

    /**
     * Fires when the spinner selection changes while attached; setAreas and onCreateViewInner
     * detach it around their own setSelection calls.
     */
    private final AdapterView.OnItemSelectedListener mOnDictionarySelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Dictionary dictionary = mDictionaryAdapter.getItem(position);
            Log.v(TAG, dictionary.toString());
            // The EMPTY_ID entry becomes a null region id, and that null is passed to the
            // repository as the region argument.
            mRegionId = dictionary.getId().equals(DictionaryAdapter.EMPTY_ID) ? null : dictionary.getId();
            fetchDataByRegionId(mRegionId);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position is taken as an index into mAdapter, the adapter this list is given in
            // onCreateViewInner.
            UnitItem item = mAdapter.getItem(position);
            Log.v(TAG, item.toString());
            navigate(item);
        }
    };

    /**
     * Header clicks are accepted and ignored.
     */
    private final StickyListHeadersListView.OnHeaderClickListener mOnHeaderClickListener = new StickyListHeadersListView.OnHeaderClickListener() {
        @Override
        public void onHeaderClick(StickyListHeadersListView parent, View view, int position, long id, boolean currentlySticky) {

        }
    };

    /**
     * Loads the region list; on success it caches the areas and posts a DataSuccessEvent with null
     * units, so only the spinner is updated.
     */
    private void fetchAddress() {
        disposables.add(repository.getAddressFilterRegions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            if (response instanceof AddressAreaResponse) {
                                AddressAreaResponse result = (AddressAreaResponse) response;
                                mStorage.setAreas(result.getData());
                                mBus.post(new DataSuccessEvent(null, result.getData()));
                            } else if (response instanceof ErrorParams) {
                                ErrorParams result = (ErrorParams) response;
                                mBus.post(new NetworkErrorHandler.ErrorEvent(result, getmFragmentId()));
                                mBus.post(new ScheduleUnitsErrorEvent());
                            }
                        },
                        Ln::e));
    }

    /**
     * Shows progress, then treats units and areas separately: each is fetched only if the cache
     * holds null, otherwise the cached list is applied at once; after a restore with both cached,
     * no request is made.
     */
    private void fetchData() {
        mViewController.showProgress();
        // An empty but non-null list counts as loaded and is not fetched again.
        if (mStorage.getUnits() == null) {
            fetchHospitals();
        } else {
            setUnits(mStorage.getUnits());
        }
        if (mStorage.getAreas() == null) {
            fetchAddress();
        } else {
            setAreas(mStorage.getAreas());
        }
    }

    /**
     * Reloads units for the chosen region; the result goes only to the adapter through
     * ScheduleUnitsSuccessEvent and never into mStorage, so the cache keeps the list from
     * fetchHospitals.
     */
    private void fetchDataByRegionId(Long regionId) {
        mViewController.showProgress();
        disposables.add(repository.getScheduleUnits(mProfileId, mSpecId, regionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            if (response instanceof ScheduleUnitsResponse) {
                                ScheduleUnitsResponse result = (ScheduleUnitsResponse) response;
                                mBus.post(new ScheduleUnitsSuccessEvent(result));
                            } else if (response instanceof ErrorParams) {
                                ErrorParams result = (ErrorParams) response;
                                mBus.post(new NetworkErrorHandler.ErrorEvent(result, getmFragmentId()));
                                mBus.post(new ScheduleUnitsErrorEvent());
                            }
                        },
                        Ln::e));
    }

    private void fetchHospitals() {
        // Uses the current mRegionId, which is null on first load. The result is cached and posted
        // with null areas so the spinner is not reset, unless the region has changed meanwhile.
        final Long requestRegionId = mRegionId;
        disposables.add(repository.getScheduleUnits(mProfileId, mSpecId, requestRegionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            if (response instanceof ScheduleUnitsResponse) {
                                ScheduleUnitsResponse result = (ScheduleUnitsResponse) response;
                                mStorage.setUnits(result.getData());
                                // Example: a request sent with null, then the user picks region 5
                                // before it returns; Objects.equals(null, 5) is false, so the
                                // unfiltered list is cached but not shown over the region result.
                                if (Objects.equals(requestRegionId, mRegionId)) {
                                    mBus.post(new DataSuccessEvent(result.getData(), null));
                                }
                            } else if (response instanceof ErrorParams) {
                                ErrorParams result = (ErrorParams) response;
                                mBus.post(new NetworkErrorHandler.ErrorEvent(result, getmFragmentId()));
                                mBus.post(new ScheduleUnitsErrorEvent());
                            }
                        },
                        Ln::e));
    }

    /**
     * Opens the doctors screen for the item's current sub unit, passing the parent unit id or null
     * when the item has no unit; an item whose current unit is null leads nowhere.
     */
    private void navigate(UnitItem item) {
        SubUnit subUnit = item.getCurrentUnit();
        String name = item.getCurrentName();
        if (subUnit != null) {
            Long subUnitId = subUnit.getId();
            getBaseActivity().showView(
                    ScheduleDoctorsFragment.newInstance(mProfileId, mSpecId, subUnitId, name, item.getUnit() != null ? item.getUnit().getId() : null),
                    item);
        }
    }

    public static ScheduleByPolyclinicsFragment newInstance(int position, Long profileId, Long id1) {
        ScheduleByPolyclinicsFragment fragment = new ScheduleByPolyclinicsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        // profileId and id1 must be non-null: putLong takes a primitive long, and unboxing a null
        // Long throws NullPointerException.
        args.putLong(ARG_PROFILE_ID, profileId);
        args.putLong(ARG_ID1, id1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces the spinner entries, moves the selection to position 0 with the listener detached,
     * then enables the filter container that onCreateViewInner disabled.
     */
    private void setAreas(List<Area> data) {
        mDictionaryAdapter.setData(data);
        mRegionFilter.setOnItemSelectedListener(null);
        mRegionFilter.setSelection(0, false);
        mRegionFilter.setOnItemSelectedListener(mOnDictionarySelectedListener);
        mRegionFilterContainer.setEnabled(true);
    }

    private void setUnits(List<Unit> data) {
        mAdapter.setData(data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        // Passes true only when the fragment is being restored from saved state.
        mStorage = mDataStorage.getScheduleByPolyclinicsStorage(savedInstanceState != null);
        Bundle args = getArguments();
        mPosition = args.getInt(ARG_POSITION);
        mProfileId = args.getLong(ARG_PROFILE_ID);
        mSpecId = args.getLong(ARG_ID1);
    }

    @Override
    public View onCreateViewInner(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_schedule_by_polyclinics, container, false);

        mRegionFilter = (Spinner) rootView.findViewById(R.id.filter);
        mRegionFilterContainer = rootView.findViewById(R.id.filter_container);
        // Kept disabled until setAreas receives the region list.
        mRegionFilterContainer.setEnabled(false);

        mListView = (StickyListHeadersListView) rootView.findViewById(R.id.list);

        // Both adapters live in fields and are reused when the view is rebuilt, so list data
        // survives onDestroyView while the views are created anew.
        if (mDictionaryAdapter == null) {
            mDictionaryAdapter = new DictionaryAdapter<>(mContext, R.string.polyclinics_all_areas);
        }

        mRegionFilter.setOnItemSelectedListener(null);
        mRegionFilter.setAdapter(mDictionaryAdapter);
        mRegionFilter.setSelection(0, false);
        mRegionFilter.setOnItemSelectedListener(mOnDictionarySelectedListener);
        // The spinner starts empty on each new view; entries come back only through setAreas, from
        // the cache or a fresh request.
        mDictionaryAdapter.setData(new ArrayList<>());

        if (mAdapter == null) {
            mAdapter = new OrganizationSchedulePolyclinicAdapter(getActivity(), true);
        }

        mListView.setAdapter(mAdapter);
        mListView.setFastScrollEnabled(true);
        mListView.setFastScrollAlwaysVisible(false);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mListView.setOnHeaderClickListener(mOnHeaderClickListener);

        View progress = rootView.findViewById(R.id.layout_progress);
        View error = rootView.findViewById(R.id.layout_error);
        View empty = rootView.findViewById(R.id.layout_empty);

        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry goes through fetchData, so only the parts still null in the cache are
                // requested again; cached units are shown even if the failure came from a region
                // request.
                fetchData();
            }
        });

        mViewController = new ViewController(mListView, progress, error, empty);
        // The controller observes the adapter; onDestroyView removes this observer because the
        // adapter outlives the view.
        mViewController.registerObserver(mAdapter);

        return rootView;
    }

    public void onEventMainThread(SearchQueryEvent event) {
        Log.v(TAG, "query = " + event.getQuery());
        // The query is stored and passed to the adapter's Filter, which filters the data it
        // currently holds.
        mSearchQuery = event.getQuery();
        mAdapter.getFilter().filter(mSearchQuery);
    }

    /**
     * Each field of the event may be null; only the non-null lists are applied, which lets
     * fetchAddress and fetchHospitals post separately.
     */
    public void onEventMainThread(ScheduleByPolyclinicsFragment.DataSuccessEvent event) {
        if (event.getAreas() != null) {
            setAreas(event.getAreas());
        }
        if (event.getUnits() != null) {
            setUnits(event.getUnits());
        }
    }

    /**
     * Posted by any of the three requests on an ErrorParams reply.
     */
    public void onEventMainThread(ScheduleByPolyclinicsFragment.ScheduleUnitsErrorEvent event) {
        mViewController.showError();
    }

    /**
     * Region results go straight to the adapter, bypassing the cache.
     */
    public void onEventMainThread(ScheduleByPolyclinicsFragment.ScheduleUnitsSuccessEvent event) {
        ScheduleUnitsResponse result = event.getResult();
        mAdapter.setData(result.getData());
    }

    @Override
    public void onDestroyView() {
        // The adapter outlives the view; its observer from this view's controller goes with it.
        mViewController.unregisterObserver();
        // After this no bus events reach the fragment until onViewCreated registers it again.
        mBus.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Results arrive only over the bus. The subscription lasts as long as the view's requests
        // (cleared with the view), so a result that comes while the app is away still shows.
        mBus.register(this);
        // Registration comes first so the handlers are subscribed before any request can post its
        // result.
        fetchData();
    }

    /**
     * Carries one region-filtered ScheduleUnitsResponse from fetchDataByRegionId to its handler.
     */
    public static class ScheduleUnitsSuccessEvent extends ResponseBaseEvent<ScheduleUnitsResponse> {
        public ScheduleUnitsSuccessEvent(ScheduleUnitsResponse result) {
            super(result);
        }
    }

    /**
     * Field-less signal that a request failed; its handler shows the error layout.
     */
    public static class ScheduleUnitsErrorEvent {
    }

    /**
     * Carries units, areas or both; a null list means that part is not in the event.
     */
    public static class DataSuccessEvent {

        private final List<Unit> units;
        private final List<Area> areas;

        public DataSuccessEvent(List<Unit> units, List<Area> areas) {
            this.units = units;
            this.areas = areas;
        }

        public List<Area> getAreas() {
            return areas;
        }

        public List<Unit> getUnits() {
            return units;
        }
    }
}
