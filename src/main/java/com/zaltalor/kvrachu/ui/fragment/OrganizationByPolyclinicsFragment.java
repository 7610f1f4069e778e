/*
 * Shows one tab of hospitals as a sticky-header list, with a region spinner, a search query and
 * filter dialog values narrowing what is loaded or shown. Loading starts in onViewCreated through
 * fetchData: hospitals and regions come from the repository on an io thread, are saved into the
 * shared OrganizationStorage, and are posted on the event bus as OrganizationDataSuccessEvent
 * tagged with this tab's position; this fragment picks the event up in onEventMainThread and fills
 * its adapters. Events reach it only between onStart and onStop, when it is registered on the bus.
 * List click listeners are removed while a fresh load runs and put back when units or an error
 * arrive, so rows cannot be tapped mid-reload.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.bus.SearchQueryEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.storage.OrganizationStorage;
import com.zaltalor.kvrachu.model.Area;
import com.zaltalor.kvrachu.model.Dictionary;
import com.zaltalor.kvrachu.model.SubUnit;
import com.zaltalor.kvrachu.model.Unit;
import com.zaltalor.kvrachu.model.UnitItem;
import com.zaltalor.kvrachu.server.api.HospitalInfoResponse;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.AddressAreaResponse;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.GetHospitalsResponse;
import com.zaltalor.kvrachu.ui.adapter.DictionaryAdapter;
import com.zaltalor.kvrachu.ui.adapter.OrganizationSchedulePolyclinicAdapter;
import com.zaltalor.kvrachu.ui.dialog.OrganizationFilterDialogFragment;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.ui.widget.ObservableStickyListHeadersListView;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.Strings;
import com.zaltalor.kvrachu.util.stickylist.StickyListHeadersListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OrganizationByPolyclinicsFragment extends BaseFragment {
	private static final String TAG = "OrganizationPolyclinics";
	private static final String ARG_POSITION = "position";
	@Inject
	protected DataStorage mDataStorage;
	@Inject
	protected Repository repository;
	private String mSearchQuery;
	private OrganizationSchedulePolyclinicAdapter mAdapter;
	private ObservableStickyListHeadersListView mListView;
	private ViewController mViewController;
	private OrganizationStorage mStorage;
	private int mPosition;
	private DictionaryAdapter mDictionaryAdapter;
	private Spinner mRegionFilter;
	private View mRegionFilterContainer;
	private Long mRegionId;
	private Integer mAgeTypeId;
	private Long mProfileId;
	/**
	 * Turns the chosen spinner entry into mRegionId and reloads hospitals; an entry whose id
	 * equals DictionaryAdapter.EMPTY_ID clears the region so getHospitals receives null for it.
	 */
	private final AdapterView.OnItemSelectedListener mOnDictionarySelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			Dictionary item = mDictionaryAdapter.getItem(position);
			Log.v(TAG, item.toString());
			// getId() must not return null here, since equals is called on it.
			mRegionId = item.getId().equals(DictionaryAdapter.EMPTY_ID) ? null : item.getId();
			fetchHospitals();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Loads the region list; on success it is cached in storage and posted with null units, so the
	 * event handler runs only setAreas. A failure posts the generic error event and
	 * GetHospitalErrorEvent, so a region failure also switches the list to its error view.
	 */
	private void fetchAddress() {
		disposables.add(repository.getAddressFilterRegions()
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(result -> {
									if (result instanceof AddressAreaResponse) {

										AddressAreaResponse addressAreaResponse = (AddressAreaResponse) result;
										mStorage.setAreas(addressAreaResponse.getData());

										mBus.post(new OrganizationTabsFragment.OrganizationDataSuccessEvent(null, addressAreaResponse.getData(), mPosition));

									} else if (result instanceof ErrorParams) {
										ErrorParams errorParams = (ErrorParams) result;
										mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
										mBus.post(new OrganizationByPolyclinicsFragment.GetHospitalErrorEvent());
									}
								},
								Ln::e)
		);
	}

	/**
	 * With restored true, cached units are reused when present and hospitals are fetched only if
	 * none were stored; with false, click listeners are removed and hospitals are always
	 * refetched. Regions are loaded only when storage has none yet.
	 */
	private void fetchData(boolean restored) {
		mViewController.showProgress();
		if (restored) {

			if (mStorage.getUnits() == null) {
				fetchHospitals();
			} else {
				// Cached units are applied directly, not through the bus.
				setUnits(mStorage.getUnits());
			}

		} else {
			mListView.setOnItemClickListener(null);
			mListView.setOnHeaderClickListener(null);
			fetchHospitals();

		}

		if (mStorage.getAreas() == null) {
			fetchAddress();
		} else {
			setAreas(mStorage.getAreas());
		}
	}

	/**
	 * Passes the current region, age type and profile filters, each null when not set.
	 */
	private void fetchHospitals() {

		mViewController.showProgress();

		disposables.add(repository.getHospitals(mRegionId, mAgeTypeId, mProfileId)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(result -> {
									if (result instanceof GetHospitalsResponse) {

										GetHospitalsResponse getHospitalsResponse = (GetHospitalsResponse) result;

										List<Unit> units = getHospitalsResponse.getData();
										// A null payload becomes an empty list so storage holds a
										// non-null value (the restored path then skips refetching)
										// and the event handler still runs setUnits, which
										// re-enables clicks.
										if (units == null) {
											units = new ArrayList<>();
										}
										mStorage.setUnits(units);

										// Units go out over the bus with null areas; this fragment
										// applies them only while registered.
										mBus.post(new OrganizationTabsFragment.OrganizationDataSuccessEvent(units, null, mPosition));

									} else if (result instanceof ErrorParams) {
										ErrorParams errorParams = (ErrorParams) result;
										mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
										mBus.post(new OrganizationByPolyclinicsFragment.GetHospitalErrorEvent());
									}
								},
								Ln::e)
		);
	}

	/**
	 * Header taps fetch details for the header's unit with the type "lpu", then open
	 * MapDetailFragment with the item's current sub-unit and the returned data and restore the
	 * default view state; errors follow the same two-event path as the other loads.
	 */
	private void loadHospitalIfo(UnitItem item) {
		mViewController.showProgress();
		disposables.add(repository.getHospitalInfo(item.getUnit().getId(), "lpu")
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(result -> {
									if (result instanceof HospitalInfoResponse) {

										HospitalInfoResponse hospitalInfoResponse = (HospitalInfoResponse) result;
										MapDetailFragment mapDetailFragment
												= MapDetailFragment.newInstance(item.getCurrentUnit(), hospitalInfoResponse.getData());

										getBaseActivity().showView(mapDetailFragment, true);

										mViewController.showDefault();

									} else if (result instanceof ErrorParams) {
										ErrorParams errorParams = (ErrorParams) result;
										mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
										mBus.post(new OrganizationByPolyclinicsFragment.GetHospitalErrorEvent());
									}
								},
								Ln::e)
		);
	}


	/**
	 * Row taps open details without a network call; the sub-unit is given its parent unit's id, or
	 * 0 when the item has no unit, and the stored SubUnit object itself is changed. Items with no
	 * current sub-unit do nothing.
	 */
	private void navigate(UnitItem item) {
		SubUnit subUnit = item.getCurrentUnit();


		if (subUnit != null) {
			subUnit.setLpuId(item.getUnit() != null ? item.getUnit().getId() : 0);
			MapDetailFragment mapDetailFragment = MapDetailFragment.newInstance(subUnit);
			getBaseActivity().showView(mapDetailFragment, true);
		}

	}

	private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			UnitItem item = mAdapter.getItem(position);
			Log.v(TAG, item.toString());
			navigate(item);
		}
	};

	private final StickyListHeadersListView.OnHeaderClickListener mOnHeaderClickListener = new StickyListHeadersListView.OnHeaderClickListener() {
		@Override
		public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
			UnitItem item = mAdapter.getItem(itemPosition);
			Log.v(TAG, item.toString());
			loadHospitalIfo(item);
		}
	};

	/**
	 * The position is read back in onCreate and tags every data event this tab posts.
	 */
	public static OrganizationByPolyclinicsFragment newInstance(int position) {
		Bundle bundle = new Bundle();
		bundle.putInt(ARG_POSITION, position);

		OrganizationByPolyclinicsFragment fragment = new OrganizationByPolyclinicsFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Enables the filter container, which starts disabled, only once region data has been set.
	 */
	private void setAreas(List<Area> areas) {
		mDictionaryAdapter.setData(areas);
		mRegionFilter.setOnItemSelectedListener(null);
		mRegionFilter.setOnItemSelectedListener(mOnDictionarySelectedListener);
		mRegionFilterContainer.setEnabled(true);
	}

	/**
	 * Reapplies any saved search query so newly loaded units stay filtered, then lets the list
	 * accept row and header taps.
	 */
	private void setUnits(List<Unit> units) {
		mAdapter.setData(units);
		if (Strings.notEmpty(mSearchQuery)) {
			mAdapter.getFilter().filter(mSearchQuery);
		}
		mListView.setOnItemClickListener(mOnItemClickListener);
		mListView.setOnHeaderClickListener(mOnHeaderClickListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Injection must come first; mDataStorage is null until then.
		getComponent().inject(this);

		mStorage = mDataStorage.getOrganizationStorage(true);
		// getArguments() is non-null only when the fragment was built through newInstance.
		mPosition = getArguments().getInt(ARG_POSITION);
	}

	@Override
	public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_organization_polyclinics, container, false);

		mRegionFilter = view.findViewById(R.id.filter);
		mRegionFilterContainer = view.findViewById(R.id.filter_container);
		// Stays disabled until setAreas runs.
		mRegionFilterContainer.setEnabled(false);

		mListView = view.findViewById(R.id.list);

		// The region adapter is kept across view recreation, so spinner data survives.
		if (mDictionaryAdapter == null) {
			mDictionaryAdapter = new DictionaryAdapter(mContext, R.string.polyclinics_all_areas);
			mDictionaryAdapter.setData(new ArrayList());
		}

		// The listener is detached while the adapter and first selection are set, so these calls
		// do not go through fetchHospitals.
		mRegionFilter.setOnItemSelectedListener(null);
		mRegionFilter.setAdapter(mDictionaryAdapter);
		mRegionFilter.setSelection(0, false);
		mRegionFilter.setOnItemSelectedListener(mOnDictionarySelectedListener);

		// When the adapter already exists its data was kept from an earlier view, so taps are
		// enabled at once; onViewCreated then finds a non-empty adapter and skips loading.
		if (mAdapter == null) {
			mAdapter = new OrganizationSchedulePolyclinicAdapter(getActivity(), false);
		} else {
			mListView.setOnItemClickListener(mOnItemClickListener);
			mListView.setOnHeaderClickListener(mOnHeaderClickListener);
		}

		mListView.setAdapter(mAdapter);
		mListView.setFastScrollEnabled(true);
		mListView.setFastScrollAlwaysVisible(false);

		View progress = view.findViewById(R.id.layout_progress);
		View error = view.findViewById(R.id.layout_error);
		View empty = view.findViewById(R.id.layout_empty);
		// Tapping the error view reloads everything as a fresh, non-restored load.
		error.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fetchData(false);
			}
		});
		mViewController = new ViewController(mListView, progress, error, empty);
		mViewController.registerObserver(mAdapter);

		// The parent fragment is used without a null check, so this fragment must be nested inside
		// one; its container_tab view intercepts touches and it receives scroll callbacks when it
		// implements the interface.
		Fragment tabsFragment = getParentFragment();
		ViewGroup parentLayout = (ViewGroup) tabsFragment.getView();
		if (parentLayout != null) {
			mListView.setTouchInterceptionViewGroup((ViewGroup) parentLayout.findViewById(R.id.container_tab));
			if (tabsFragment instanceof ObservableScrollViewCallbacks) {
				mListView.setScrollViewCallbacks((ObservableScrollViewCallbacks) tabsFragment);
			}
		}

		return view;
	}

	/**
	 * The query is kept in mSearchQuery so setUnits can reapply it to later data, and saved in
	 * storage too.
	 */
	public void onEventMainThread(SearchQueryEvent event) {
		Log.v(TAG, "query = " + event.getQuery());
		mSearchQuery = event.getQuery();
		mStorage.setSearchQuery(mSearchQuery);
		mAdapter.getFilter().filter(mSearchQuery);
	}

	/**
	 * The category id is narrowed with intValue, so 3L becomes 3; then both filters drive a fresh,
	 * non-restored load.
	 */
	public void onEventMainThread(OrganizationFilterDialogFragment.FilterDialogEvent event) {
		Long categoryId = event.getCategoryId();
		Long specialityId = event.getSpecialityId();
		mAgeTypeId = categoryId != null ? categoryId.intValue() : null;
		mProfileId = specialityId != null ? specialityId : null;

		fetchData(false);
	}

	/**
	 * Shows the error view and re-enables taps so rows already in the adapter remain usable.
	 */
	public void onEventMainThread(GetHospitalErrorEvent event) {
		mViewController.showError();

		mListView.setOnItemClickListener(mOnItemClickListener);
		mListView.setOnHeaderClickListener(mOnHeaderClickListener);
	}

	/**
	 * Unlike setUnits, this path neither saves units to storage nor reapplies the search query.
	 */
	public void onEventMainThread(GetHospitalSuccessEvent event) {
		GetHospitalsResponse response = event.getResult();
		mAdapter.setData(response.getData());

		mListView.setOnItemClickListener(mOnItemClickListener);
		mListView.setOnHeaderClickListener(mOnHeaderClickListener);
	}

	/**
	 * Each part is applied only when present: region loads carry areas only and hospital loads
	 * carry units only.
	 */
	public void onEventMainThread(OrganizationTabsFragment.OrganizationDataSuccessEvent event) {

		if (event.getAreas() != null) {
			setAreas(event.getAreas());
		}

		if (event.getUnits() != null) {
			setUnits(event.getUnits());
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		mBus.register(this);
	}

	@Override
	public void onDestroyView() {
		// The adapter outlives the view; its observer from this view's controller goes with it.
		mViewController.unregisterObserver();
		super.onDestroyView();
	}

	@Override
	public void onStop() {
		// After this, bus events are not delivered here until the next onStart.
		mBus.unregister(this);
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Loads only when the adapter is empty; a non-null savedInstanceState marks the load as
		// restored, so cached units are reused.
		if (mAdapter.getCount() == 0) {
			boolean restored = savedInstanceState != null;
			fetchData(restored);
		}
	}

	/**
	 * Posted by all three loaders on an error result; its handler shows the error view.
	 */
	public static class GetHospitalErrorEvent {

		public GetHospitalErrorEvent() {

		}

	}

	/**
	 * Carries a GetHospitalsResponse; its handler puts the response's data straight into the list
	 * adapter.
	 */
	public static class GetHospitalSuccessEvent extends ResponseBaseEvent<GetHospitalsResponse> {

		public GetHospitalSuccessEvent(GetHospitalsResponse result) {
			super(result);
		}

	}


}
