/*
 * Shows a list of doctors for a person, profile, unit and spec, loading it through Repository and
 * caching it in DoctorsStorage. fetchData loads on a background thread, writes the cache and posts
 * bus events, and the onEventMainThread handlers apply them while the fragment is registered
 * between onStart and onStop. onViewCreated and onStart use the cache when it holds doctors, so a
 * reload is needed only when it is empty. Tapping a doctor opens the schedule or an empty-schedule
 * dialog, and the info and electronic-queue callbacks open a detail screen or show a toast.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.storage.DoctorsStorage;
import com.zaltalor.kvrachu.manager.storage.RegionStorage;
import com.zaltalor.kvrachu.model.Doctor;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.PersonDoctorsResponse;
import com.zaltalor.kvrachu.ui.adapter.DoctorAdapter;
import com.zaltalor.kvrachu.ui.dialog.ScheduleEmptyDialogFragment;
import com.zaltalor.kvrachu.ui.impl.ProgressStep;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.ui.widget.stickylistheaders.StickyListHeadersListView;
import com.zaltalor.kvrachu.util.AdsHelper;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class DoctorsFragment
		extends BaseFragment
		implements ProgressStep {

	private static final String TAG = "DoctorsFragment";
	private static final String ARG_PERSON_ID = "person_id";
	private static final String ARG_PROFILE_ID = "profile_id";
	private static final String ARG_UNIT_ID = "unit_id";
	private DoctorAdapter mAdapter;
	private ViewController mViewController;
	private StickyListHeadersListView mListView;

	@Inject
	protected DataStorage mDataStorage;

	private DoctorsStorage mDoctorsStorage;
	private Long mPersonId;
	private Long mProfileId;
	private Long mUnitId;

	@Inject
	protected Repository repository;

	/**
	 * Posted only after the cache has been updated, so a handler that misses it can still read the
	 * same data from DoctorsStorage.
	 */
	public static class PersonDoctorsSuccessEvent
			extends ResponseBaseEvent<PersonDoctorsResponse> {

		public PersonDoctorsSuccessEvent(PersonDoctorsResponse result) {
			super(result);
		}
	}

	/**
	 * Carries no data; its only effect here is switching the view to the error layout.
	 */
	public static class PersonDoctorsErrorEvent {

	}

	/**
	 * Places the fixed message at x 150 and 40 px below the window position of the row's toast
	 * view. For example, a toast view at window y 600 puts the toast's top at 640.
	 */
	private final DoctorAdapter.OnDoctorElectronicListener mDoctorElectronicCallback
			= new DoctorAdapter.OnDoctorElectronicListener() {
		@Override
		public void onDoctorElectronic(Doctor doctor, View v) {
			final View toast = v.findViewById(R.id.toast);
			final float startY = toast.getY();

			int[] coords = new int[2];
			toast.getLocationInWindow(coords);

			final Toast t
					= Toast.makeText(v.getContext(), "Врач работает по электронной очереди.", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.TOP | Gravity.LEFT, 150, coords[1] + 40);
			t.show();
		}
	};

	/**
	 * Opens the doctor detail screen with this fragment's ids and the tapped doctor's id; the
	 * second argument to showView is true.
	 */
	private final DoctorAdapter.OnDoctorInfoListener mDoctorInfoCallback = new DoctorAdapter.OnDoctorInfoListener() {
		@Override
		public void onDoctorInfo(Doctor doctor) {
			Log.v(TAG, doctor.toString());
			getBaseActivity().showView(DoctorInfoFragment.newInstance(mPersonId,
																	  mProfileId,
																	  mUnitId,
																	  doctor.getId(),
																	  mSpecId),
									   true);
		}
	};

	/**
	 * The listeners above read this field when they fire, not when they are created, so declaring
	 * it after them does not matter.
	 */
	private Long mSpecId;

	private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(final AdapterView<?> parent,
								final View view,
								final int position,
								final long id) {
			final Doctor doctor = mAdapter.getItem(position);
			Log.v(TAG, doctor.toString());
			// Only doctors with active recording get a schedule screen, which also receives the
			// doctor's name and lpu id. The others get a dialog built from the same doctor.
			if (doctor.isActiveRecord()) {
				final ScheduleFragment f = ScheduleFragment.newInstance(mPersonId,
																mProfileId,
																mUnitId,
																doctor.getId(),
																doctor.getDoctorFio(),
																doctor.getLpu_id(), mSpecId);
				getBaseActivity().showView(f, String.valueOf(f.getStep()), doctor);
			} else {
				ScheduleEmptyDialogFragment.newInstance(doctor)
										   .show(getFragmentManager(), "ScheduleEmptyDialogFragment");
			}
		}
	};

	/**
	 * Shows progress, then queries on the io scheduler and handles the result on the main thread.
	 * The subscription is added to disposables, so it is held with the fragment's other
	 * subscriptions.
	 */
	private void fetchData() {
		mViewController.showProgress();

		disposables.add(repository.getDoctors(mPersonId, mUnitId, mProfileId, mSpecId)
								  .subscribeOn(Schedulers.io())
								  .observeOn(AndroidSchedulers.mainThread())
								  .subscribe(response -> {
									  // Response types other than these two are ignored. A thrown
									  // error goes only to Ln.e, with no event posted.
									  if (response instanceof PersonDoctorsResponse) {
										  final PersonDoctorsResponse result = (PersonDoctorsResponse) response;
										  mDoctorsStorage.setDoctors((List) result.getData());
										  mBus.post(new PersonDoctorsSuccessEvent(result));
									  } else if (response instanceof ErrorParams) {
										  final ErrorParams errorParams = (ErrorParams) response;
										  // The generic error event carries this fragment's id,
										  // and a separate screen-specific event switches this
										  // view to its error state.
										  mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
										  mBus.post(new PersonDoctorsErrorEvent());
									  }
								  }, Ln::e));
	}

	/**
	 * Note the parameter order, with spec before unit. Each Long is unboxed by putLong, so all
	 * four must be non-null.
	 */
	public static DoctorsFragment newInstance(Long personId,
											  Long profileId,
											  Long specId, Long unitId) {
		DoctorsFragment fragment = new DoctorsFragment();
		Bundle args = new Bundle();
		args.putLong(ARG_PERSON_ID, personId);
		args.putLong(ARG_PROFILE_ID, profileId);
		args.putLong(ARG_UNIT_ID, unitId);
		args.putLong("ARG_ID1", specId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Integer getStep() {
		return 3;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setActionBarTitle(R.string.main_activity_title);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getComponent().inject(this);
		mDoctorsStorage = mDataStorage.getDoctorsStorage(savedInstanceState != null);
		Bundle arg = getArguments();
		// Arguments are expected to be set by newInstance. A missing key would read back as 0.
		mPersonId = arg.getLong(ARG_PERSON_ID);
		mProfileId = arg.getLong(ARG_PROFILE_ID);
		mUnitId = arg.getLong(ARG_UNIT_ID);
		mSpecId = arg.getLong("ARG_ID1");
	}

	@Override
	public View onCreateViewInner(LayoutInflater inflater,
								  ViewGroup container,
								  Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_doctors,
								  container, false);
		mListView = (StickyListHeadersListView) v.findViewById(R.id.list);
		// The adapter is given the last selected region, looked up from the regions stored in
		// preferences, and the ad placement for the doctor record screen.
		final RegionStorage regionStorage = mDataStorage.getRegionStorage(true);
		mAdapter = new DoctorAdapter(getActivity(),
									 regionStorage.getLastSelected(getContext(),
																   regionStorage.getRegionsFromPref(getActivity())),
									 AdsHelper.DOCTOR_RECORD_SCREEN);
		mAdapter.setOnDoctorInfoListener(mDoctorInfoCallback);
		mAdapter.setOnDoctorElectronicListener(mDoctorElectronicCallback);
		mListView.setAdapter(mAdapter);
		mListView.setFastScrollEnabled(true);
		mListView.setFastScrollAlwaysVisible(false);
		mListView.setOnItemClickListener(mOnItemClickListener);
		final View progress = v.findViewById(R.id.layout_progress);
		final View error = v.findViewById(R.id.layout_error);
		final View empty = v.findViewById(R.id.layout_empty);
		// Tapping the error layout retries the load.
		error.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fetchData();
			}
		});
		// The controller switches between the list, progress, error and empty layouts, and is
		// registered on the adapter.
		mViewController = new ViewController(mListView, progress, error, empty);
		mViewController.registerObserver(mAdapter);
		return v;
	}

	public void onEventMainThread(PersonDoctorsErrorEvent event) {
		mViewController.showError();
	}

	public void onEventMainThread(PersonDoctorsSuccessEvent event) {
		PersonDoctorsResponse result = event.getResult();
		mAdapter.setData((List) result.getData());
	}

	/**
	 * Registration begins event delivery. Reapplying the cache covers a response that arrived
	 * while the fragment was stopped, because fetchData fills the cache before it posts.
	 */
	@Override
	public void onStart() {
		super.onStart();
		mBus.register(this);
		if (mDoctorsStorage.getDoctors() != null) {
			mAdapter.setData(mDoctorsStorage.getDoctors());
		}
	}

	@Override
	public void onStop() {
		mBus.unregister(this);
		super.onStop();
	}

	/**
	 * Uses cached doctors when present and otherwise starts the first load.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		if (mDoctorsStorage.getDoctors() != null) {
			mAdapter.setData(mDoctorsStorage.getDoctors());
		} else {
			fetchData();
		}
	}
}
