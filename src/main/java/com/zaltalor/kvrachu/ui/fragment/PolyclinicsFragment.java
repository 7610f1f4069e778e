/*
 * Lists the polyclinic units that Repository.getUnits returns for a person, profile and specialty,
 * with a region filter, and opens the doctor list for a chosen unit. Loads run on an io thread,
 * cache parts of the result in PolyclinicsStorage, and post events to the EventBus. The
 * onEventMainThread handlers then put those results into PolyclinicAdapter, so results reach the
 * list only between onStart and onStop. When a load brings no attached unit, the success handler
 * chains into fetchOtherData, which also loads the region list. On recreation, cached storage
 * contents are replayed instead of making a request.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.storage.PolyclinicsStorage;
import com.zaltalor.kvrachu.manager.storage.ProgressStorage;
import com.zaltalor.kvrachu.model.Area;
import com.zaltalor.kvrachu.model.Dictionary;
import com.zaltalor.kvrachu.model.UnitItem;
import com.zaltalor.kvrachu.model.Units;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.PersonUnitsResponse;
import com.zaltalor.kvrachu.ui.adapter.DictionaryAdapter;
import com.zaltalor.kvrachu.ui.adapter.PolyclinicAdapter;
import com.zaltalor.kvrachu.ui.dialog.PolyclinicsDialogFragment;
import com.zaltalor.kvrachu.ui.impl.ProgressStep;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.ui.widget.DrawShadowLinearLayout;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

/**
 * Список поликлиник участка
 *
 */
public class PolyclinicsFragment extends BaseFragment implements ProgressStep {

    private static final String TAG = "PolyclinicsFragment";

    /**
     * Bundle keys shared by newInstance and onCreate; the specialty id uses the literal key
     * "ARG_ID1" in both places, so the two must change together.
     */
    private static final String ARG_PERSON_ID = "person_id";
    private static final String ARG_PROFILE_ID = "profile_id";
    private static final String ARG_ATTACH_LPU = "attach_lpu";
    private static final String ARG_OTHER_LPU = "other_lpu";
    private static final String ARG_TITLE = "title";

    private ListView mListView;
    private PolyclinicAdapter mAdapter;
    private DrawShadowLinearLayout mDrawShadowLayout;
    private ViewController mViewController;

    @Inject
    protected DataStorage mDataStorage;
    private PolyclinicsStorage mPolyclinicsStorage;

    /**
     * Filled from the arguments in onCreate; Bundle.getLong returns 0 for an absent key, so these
     * ids are non-null once onCreate has run.
     */
    private Long mPersonId;
    private Long mProfileId;
    private Long mSpecId;
    private boolean mAttachLpu;
    private boolean mOtherLpu;
    private String mTitle;
    @Inject
    protected Repository repository;


    /**
     * personId, profileId and specId are unboxed by putLong, so passing null for any of them
     * throws NullPointerException here.
     */
    public static PolyclinicsFragment newInstance(Long personId,
                                                  Long profileId,
                                                  Long specId,
                                                  boolean attachLpu,
                                                  boolean otherLpu,
                                                  String title) {
        PolyclinicsFragment fragment = new PolyclinicsFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PERSON_ID, personId);
        args.putLong(ARG_PROFILE_ID, profileId);
        args.putBoolean(ARG_ATTACH_LPU, attachLpu);
        args.putBoolean(ARG_OTHER_LPU, otherLpu);
        args.putString(ARG_TITLE, title);
        args.putLong("ARG_ID1", specId);
        fragment.setArguments(args);
        return fragment;
    }

    public PolyclinicsFragment() {
    }

    @Override
    public Integer getStep() {
        // Constant step number reported through ProgressStep; this class does not interpret the
        // value itself.
        return 2;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreate runs before onActivityCreated, so mTitle has already been read from the
        // arguments here.
        setActionBarTitle(mTitle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first because the next line uses mDataStorage.
        getComponent().inject(this);
        // Passes whether the fragment is being rebuilt from saved state; the storage obtained here
        // is what onViewCreated checks for cached data.
        mPolyclinicsStorage = mDataStorage.getPolyclinicsStorage(savedInstanceState != null);
        Bundle args = getArguments();
        mPersonId = args.getLong(ARG_PERSON_ID);
        mProfileId = args.getLong(ARG_PROFILE_ID);
        mAttachLpu = args.getBoolean(ARG_ATTACH_LPU);
        mOtherLpu = args.getBoolean(ARG_OTHER_LPU);
        mTitle = args.getString(ARG_TITLE);
        mSpecId = args.getLong("ARG_ID1");
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_polyclinics, container, false);
        mListView = (ListView) view.findViewById(R.id.list);
        mAdapter = new PolyclinicAdapter(getActivity(), mProfileId);
        // Adapter state is restored before the adapter is attached to the list; savedInstanceState
        // is null on a first creation.
        mAdapter.onRestoreInstanceState(savedInstanceState);
        mAdapter.setOnDictionarySelectListener(mDictionaryCallback);
        // The show-others control inside the list starts the combined other-units and regions
        // load.
        mAdapter.setOnShowOthersClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchOtherData();
            }
        });
        mListView.setAdapter(mAdapter);
        mListView.setFastScrollEnabled(true);
        mListView.setFastScrollAlwaysVisible(false);
        mListView.setOnItemClickListener(mOnItemClickListener);

        View progressView = view.findViewById(R.id.layout_progress);
        View errorView = view.findViewById(R.id.layout_error);
        View emptyView = view.findViewById(R.id.layout_empty);
        // Tapping the error view retries the initial load, using whatever region is stored.
        errorView.setOnClickListener(v -> fetchData());
        mViewController = new ViewController(mListView, progressView, errorView, emptyView);
        // The controller is given the adapter to observe; the handlers below only set adapter data
        // and call showEmpty or showError themselves.
        mViewController.registerObserver(mAdapter);
        mDrawShadowLayout = (DrawShadowLinearLayout) view.findViewById(R.id.container_wrapper);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Requests from the network unless storage holds areas and at least one of the attached or
        // other units. For example, after a rotation with areas cached and only an attached unit
        // stored, the adapter is refilled with no request.
        if( mPolyclinicsStorage.getAreas() == null
                || (mPolyclinicsStorage.getAttachUnit() == null && mPolyclinicsStorage.getOtherUnits() == null) ){
            fetchData();
        }else {
            mAdapter.setData(mPolyclinicsStorage.getAreas());
            mAdapter.setAttachData(mPolyclinicsStorage.getAttachUnit(), true);
            mAdapter.setOtherData( mPolyclinicsStorage.getOtherUnits() );
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The adapter exists only after onCreateViewInner has run, and state can be saved before
        // any view was built.
        if (mAdapter != null) {
            mAdapter.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The onEventMainThread handlers receive only while registered, so results posted after
        // onStop do not reach this fragment.
        mBus.register(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }

    private final PolyclinicAdapter.OnDictionarySelectListener mDictionaryCallback = new PolyclinicAdapter.OnDictionarySelectListener() {
        @Override
        public void onDictionarySelect(Dictionary dictionary) {
            Log.v(TAG, dictionary.toString());
            Long regionId;
            // The adapter's empty entry stands for no region filter, so it becomes null.
            if( dictionary.getId().equals(DictionaryAdapter.EMPTY_ID) ){
                regionId = null;
            }else {
                regionId = dictionary.getId();
            }
            // Stored so that later fetchData and fetchOtherData calls reuse the chosen region.
            mPolyclinicsStorage.setRegionId(regionId);
            fetchDataByRegionId(regionId);
        }
    };

    private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            // Position is bounds-checked and only unit rows react. Main rows do nothing, attached
            // units open doctors directly, and any other unit first shows
            // PolyclinicsDialogFragment, whose PolyclinicsDialogEvent comes back to navigate with
            // the same position.
            if (mAdapter.getCount() - 1 >= position && mAdapter.getItem(position) instanceof UnitItem) {
                UnitItem unitItem = (UnitItem) mAdapter.getItem(position);
                if( !unitItem.main ) {
                    if( !unitItem.attach ) {
                        PolyclinicsDialogFragment.newInstance(position).show(getFragmentManager(), "PolyclinicsDialogFragment");
                    } else {
                        navigate(unitItem);
                    }
                }
            }
        }
    };

    private void navigate(UnitItem unitItem) {
        Long unitId = unitItem.getCurrentUnit().getId();
        ProgressStorage progressStorage = mDataStorage.getProgressStorage(true);
        // Clears both service choices in the shared progress storage, so the doctor step starts
        // without one carried over from an earlier pass.
        progressStorage.setPaidService(null);
        progressStorage.setService(null);
        DoctorsFragment fragment = DoctorsFragment.newInstance(mPersonId,mProfileId, mSpecId, unitId  );
        // The back-stack tag is the doctor fragment's own step number, and the chosen unit is also
        // handed to the activity.
        getBaseActivity().showView(fragment, String.valueOf(fragment.getStep()), unitItem);
    }

    private void fetchData() {
        // Uses the argument attach and other flags. A response caches the attached unit and is
        // posted as a success event. An ErrorParams result goes to the shared error handler and
        // switches this screen to its error view. Stream errors are only passed to Ln.e.
        mViewController.showProgress();
        Long regionId = mPolyclinicsStorage.getRegionId();
        disposables.add(repository.getUnits(mPersonId, mProfileId, mSpecId, regionId, mAttachLpu, mOtherLpu)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if( result instanceof PersonUnitsResponse) {
                        PersonUnitsResponse personUnitsResponse = (PersonUnitsResponse) result;
                        // Cached before posting, so the attached unit is available to
                        // onViewCreated if the view is rebuilt.
                        mPolyclinicsStorage.setAttachUnit( personUnitsResponse.getData() != null ? personUnitsResponse.getData().getAttachLpu() : null);
                        mBus.post(new PersonUnitsSuccessEvent(personUnitsResponse,mOtherLpu));
                    } else if (result instanceof ErrorParams) {
                        ErrorParams errorParams = (ErrorParams) result;
                        mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                        mBus.post(new PersonUnitsErrorEvent());
                    }
                }, Ln::e)
        );
    }

    private void fetchDataByRegionId(Long regionId) {
        mViewController.showProgress();
        // Always asks for other units only (attach false, other true) and stores no units, so the
        // success event replaces just the other-units section of the adapter.
        disposables.add(repository.getUnits(mPersonId, mProfileId, mSpecId, regionId, false, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if( result instanceof PersonUnitsResponse) {
                        PersonUnitsResponse personUnitsResponse = (PersonUnitsResponse) result;
                        mBus.post(new PersonUnitsSuccessEvent(personUnitsResponse, true));
                    } else if (result instanceof ErrorParams) {
                        ErrorParams errorParams = (ErrorParams) result;
                        mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                        mBus.post(new PersonUnitsErrorEvent());
                    }
                }, Ln::e));
    }

    private void fetchOtherData() {
        mViewController.showProgress();
        // Carries the units response past flatMap, which replaces the stream item with the regions
        // response, so the final subscriber can still read it.
        AtomicReference<PersonUnitsResponse> reference = new AtomicReference<>();
        Long regionId = mPolyclinicsStorage.getRegionId();
        // subscribeOn applies to the source wherever it sits in the chain, so getUnits is
        // subscribed on an io thread; the main-thread hop before doOnNext keeps storage and bus
        // work on the UI thread.
        disposables.add(repository.getUnits(mPersonId, mProfileId, mSpecId, regionId, false, true)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(result -> {
                    if( result instanceof PersonUnitsResponse) {
                        PersonUnitsResponse personUnitsResponse = (PersonUnitsResponse) result;
                        reference.set(personUnitsResponse);
                        mPolyclinicsStorage.setOtherUnits(personUnitsResponse.getData() != null ?
                                personUnitsResponse.getData().getOtherLpus() : null  );
                    }else if (result instanceof ErrorParams) {
                        ErrorParams errorParams = (ErrorParams) result;
                        mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                        mBus.post(new PersonUnitsErrorEvent());
                    }
                })
                .filter(result -> result instanceof PersonUnitsResponse)
                .observeOn(Schedulers.io())
                .flatMap( t -> repository.getAddressFilterRegionsWithoutErrorHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(areaResponse -> {
                    mPolyclinicsStorage.setAreas( areaResponse.getData() );
                    // The filter let only PersonUnitsResponse items through, so reference is set
                    // here. Units and regions travel in one event flagged as other units.
                    mBus.post(new DataReceivedEvent(reference.get().getData(), areaResponse.getData(), true));
                },
                Ln::e));
    }

    public void onEventMainThread(DataReceivedEvent event) {
        // The click listener is detached while adapter data is replaced and set again at the end
        // of the handler.
        mListView.setOnItemClickListener(null);
        if( event.areas != null ){
            mAdapter.setData(event.areas);
        }
        if( event.units != null ) {
            // With units present, the flag picks the section to fill; with no units and an adapter
            // still empty, the empty view is shown instead.
            if( event.isOtherLpu() ){
                mAdapter.setOtherData(event.units.getOtherLpus());
            } else {
                mAdapter.setAttachData(event.units.getAttachLpu(), true);
            }
        } else if( mAdapter.getCount() == 0 ){
            mViewController.showEmpty();
        }
        mListView.setOnItemClickListener(mOnItemClickListener);
    }

    public void onEventMainThread(PersonUnitsSuccessEvent event) {
        // The other-units flag fills that section, even with null. Otherwise an attached unit is
        // shown, with the second argument true only when other units came too. A missing attached
        // unit or missing data falls back to fetchOtherData, so a first load without an attached
        // unit ends in a second getUnits call plus the regions request.
        Units data = event.getResult().getData();
        if( event.isOtherLpu() ){
            mAdapter.setOtherData(data != null ? data.getOtherLpus() : null );
        } else if( data != null ) {
            if( data.getAttachLpu() != null  ) {
                mAdapter.setAttachData(data.getAttachLpu(), data.getOtherLpus() != null);
            } else {
                fetchOtherData();
            }
        } else {
            fetchOtherData();
        }
    }

    public void onEventMainThread(PersonUnitsErrorEvent event) {
        mViewController.showError();
    }

    public void onEventMainThread(PolyclinicsDialogFragment.PolyclinicsDialogEvent event) {
        // The position was captured when the dialog opened, so the cast expects the adapter to
        // hold the same UnitItem there.
        int position = event.getPosition();
        navigate((UnitItem) mAdapter.getItem(position));
    }

    public static class PersonUnitsSuccessEvent extends ResponseBaseEvent<PersonUnitsResponse> {

        /**
         * Tells the handler whether the response fills the other-units section or the attached
         * section.
         */
        private boolean isOtherLpu;

        public PersonUnitsSuccessEvent(PersonUnitsResponse result, boolean otherLpu) {
            super(result);
            this.isOtherLpu = otherLpu;
        }

        public boolean isOtherLpu() {
            return isOtherLpu;
        }
    }

    /**
     * Carries no data; receiving it only switches the screen to the error view.
     */
    public static class PersonUnitsErrorEvent {

    }

    /**
     * Posted by fetchOtherData with both units and regions; either may be null, and the handler
     * skips a null one.
     */
    public static class DataReceivedEvent {

        public final Units units;
        public final List<Area> areas;
        private boolean isOtherLpu;

        public DataReceivedEvent(Units units, List<Area> areas, boolean otherLpu) {
            this.units = units;
            this.areas = areas;
            isOtherLpu = otherLpu;
        }

        public boolean isOtherLpu() {
            return isOtherLpu;
        }
    }
}
