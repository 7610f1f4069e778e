/*
 * Shows the doctors for one specialty as a sticky-header list, loading them through the repository
 * and caching them in schedule storage so a recreated view can skip the request. Requests run on
 * an IO thread, and results come back as bus events that this fragment only receives between
 * onStart and onStop; they then fill the adapter or show the error view. A search query event
 * clears the cache but refetches only in the instance whose position matches the event. Tapping a
 * doctor records the chosen unit in progress storage, then opens the schedule or an empty-schedule
 * dialog.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.bus.SearchQueryEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.manager.storage.ProgressStorage;
import com.zaltalor.kvrachu.manager.storage.RegionStorage;
import com.zaltalor.kvrachu.manager.storage.ScheduleByDoctorsStorage;
import com.zaltalor.kvrachu.model.Doctor;
import com.zaltalor.kvrachu.model.SubUnit;
import com.zaltalor.kvrachu.model.UnitItem;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.ScheduleDoctorsResponse;
import com.zaltalor.kvrachu.ui.adapter.DoctorAdapter;
import com.zaltalor.kvrachu.ui.adapter.ScheduleDoctorAdapter;
import com.zaltalor.kvrachu.ui.dialog.ScheduleEmptyDialogFragment;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.ui.widget.stickylistheaders.StickyListHeadersListView;
import com.zaltalor.kvrachu.util.AdsHelper;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.Strings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ScheduleByDoctorsFragment extends BaseFragment {

  private static final String TAG = "S.ByDoctorsFragment";

  private static final String ARG_POSITION = "position";
  /**
   * The specialty id is stored under the separate literal key "ARG_ID1", so newInstance and
   * onCreate must keep using the same string.
   */
  private static final String ARG_PROFILE_ID = "profile_id";

  @Inject
  protected DataStorage mDataStorage;
  @Inject
  protected SessionManager mSessionManager;

  @Inject
  protected Repository repository;

  private DoctorAdapter mAdapter;
  /**
   * Position given at creation; only a SearchQueryEvent carrying the same position triggers a
   * refetch here.
   */
  private int mPosition;
  private Long mSpecId;
  private ViewController mViewController;
  private StickyListHeadersListView mListView;
  private ScheduleByDoctorsStorage mStorage;
  private ProgressStorage mProgressStorage;
  /**
   * Starts as null, so the first request goes out with no query text.
   */
  private String mSearchQuery;
  private Long mProfileId;

  /**
   * Opens the doctor's info screen with a null person id (see getPersonId), the profile, the
   * doctor's own unit and id, and the specialty from the arguments.
   */
  private final DoctorAdapter.OnDoctorInfoListener mDoctorInfoCallback =
      new DoctorAdapter.OnDoctorInfoListener() {
        @Override
        public void onDoctorInfo(Doctor doctor) {
          Log.v(TAG, "" + doctor.toString());
          Long personId = getPersonId();
          Long unitId = doctor.getUnitId();
          getBaseActivity().
              showView(DoctorInfoFragment.newInstance(
                  personId, mProfileId, unitId, doctor.getId(), mSpecId), true);
        }
      };

  /**
   * Places the toast 150 px from the left and 40 px below the window top of the row's toast anchor
   * view; an anchor at y = 300 puts the toast at y = 340.
   */
  private final DoctorAdapter.OnDoctorElectronicListener mDoctorElectronicCallback = (doctor, view) -> {
    View convertView = view.findViewById(R.id.toast);
    float y = convertView.getY();
    int[] location = new int[2];
    convertView.getLocationInWindow(location);
    Toast toast = Toast.makeText(view.getContext(), "Врач работает по электронной очереди.", Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.TOP | Gravity.LEFT, 150, 40 + location[1]);
    toast.show();
  };

  /**
   * Only hides a visible control view; a view that is already GONE or INVISIBLE is left as it is.
   */
  private final DoctorAdapter.OnDoctorToastListener mDoctorToastCallback = controlView -> {
    if (controlView.getVisibility() == View.VISIBLE) {
      controlView.setVisibility(View.GONE);
    }
  };

  /**
   * Always returns null, so every screen opened from this fragment gets a null person id.
   */
  private Long getPersonId() {
    return null;
  }

  private final AdapterView.OnItemClickListener mOnItemClickListener =
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // The row's doctor becomes a SubUnit (id, nick, name, address) so later screens can read
          // the chosen unit from progress storage.
          Doctor doctor = mAdapter.getItem(position);
          Log.v(TAG, "" + doctor.toString());
          Long personId = getPersonId();
          Long unitId = doctor.getUnitId();
          SubUnit subUnit = new SubUnit();
          subUnit.setId(unitId);
          subUnit.setLpuNick(doctor.getLpuNick());
          subUnit.setName(doctor.getUnitName());
          subUnit.setAddress(doctor.getAddress());
          UnitItem unit = new UnitItem(null, subUnit);
          mProgressStorage.setUnit(unit);
          // Clears any paid service and service left from an earlier selection, so only the new
          // unit stays in progress storage.
          mProgressStorage.setPaidService(null);
          mProgressStorage.setService(null);
          // Doctors without an active record get a dialog instead of the schedule screen, so no
          // schedule request is made for them.
          if (doctor.isActiveRecord()) {
            getBaseActivity().showView(
                ScheduleFragment.newInstance(
                    personId,
                    mProfileId,
                    unitId,
                    doctor.getId(),
                    doctor.getDoctorFio(),
                    doctor.getLpu_id(),
                    mSpecId
                ), doctor);
          } else {
            ScheduleEmptyDialogFragment fragment = ScheduleEmptyDialogFragment.newInstance(doctor);
            fragment.show(getFragmentManager(), "ScheduleEmptyDialogFragment");
          }
        }
      };

  /**
   * profileId and specId are unboxed by putLong, so passing null for either throws a
   * NullPointerException.
   */
  public static ScheduleByDoctorsFragment newInstance(int position, Long profileId, Long specId) {
    ScheduleByDoctorsFragment fragment = new ScheduleByDoctorsFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_POSITION, position);
    args.putLong(ARG_PROFILE_ID, profileId);
    args.putLong("ARG_ID1", specId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getComponent().inject(this);
    // The flag is true only when the fragment is being recreated from saved state.
    mStorage = mDataStorage.getScheduleByDoctorsStorage(savedInstanceState != null);
    mProgressStorage = mDataStorage.getProgressStorage(true);
    Bundle args = getArguments();
    // getArguments() is used without a null check, so the fragment must be created through
    // newInstance.
    mPosition = args.getInt(ARG_POSITION);
    mProfileId = args.getLong(ARG_PROFILE_ID);
    mSpecId = args.getLong("ARG_ID1");
  }

  @Override
  public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) throws NoSuchFieldException {
    final View view = inflater.inflate(R.layout.fragment_schedule_by_doctors, container, false);

    mListView = (StickyListHeadersListView) view.findViewById(R.id.list);

    RegionStorage regionStorage = mDataStorage.getRegionStorage(true);

    // The adapter gets the last selected region, chosen from the regions saved in preferences,
    // plus the ad screen constant for doctor schedules.
    mAdapter = new ScheduleDoctorAdapter(getActivity(),
            regionStorage.getLastSelected(getContext(),
                    regionStorage.getRegionsFromPref(getActivity())), AdsHelper.DOCTOR_SCHEDULE_SCREEN);
    mAdapter.setOnDoctorInfoListener(mDoctorInfoCallback);
    mAdapter.setOnDoctorElectronicListener(mDoctorElectronicCallback);
    mAdapter.setOnDoctorToastListener(mDoctorToastCallback);
    mListView.setAdapter(mAdapter);

    mListView.setFastScrollEnabled(true);
    mListView.setFastScrollAlwaysVisible(false);
    mListView.setAreHeadersSticky(true);
    mListView.setOnItemClickListener(mOnItemClickListener);

    View viewProgress = view.findViewById(R.id.layout_progress);
    View viewError = view.findViewById(R.id.layout_error);
    View viewEmpty = view.findViewById(R.id.layout_empty);

    // Tapping the error layout retries the same request with the current profile, specialty and
    // query.
    viewError.setOnClickListener(view1 -> {
      fetchData();
    });

    mViewController = new ViewController(mListView, viewProgress, viewError, viewEmpty);
    // The controller wraps the list and the progress, error and empty layouts, and observes the
    // adapter they display.
    mViewController.registerObserver(mAdapter);

    return view;
  }

  // Enlarges the fast scroll overlay views via reflection on the list's overlay group
  private void initiateOverlayFastScrollTextStyle() throws NoSuchFieldException {
    Field f_mOverlayViewGroup;

    try {
      ViewGroupOverlay overlay = mListView.getWrappedList().getOverlay();
      f_mOverlayViewGroup = ViewOverlay.class.getDeclaredField("mOverlayViewGroup");
      f_mOverlayViewGroup.setAccessible(true);
      ViewGroup viewGroup = null;
      try {
        viewGroup = (ViewGroup) f_mOverlayViewGroup.get(overlay);
      } catch (IllegalAccessException e) {
        Log.e(TAG, "onCreateViewInner: ", e);
      }

      int childCount = viewGroup.getChildCount();
      final List<View> children = new ArrayList<>();
      for (int i = 0; i < childCount; i++) {
        View child = viewGroup.getChildAt(i);
        child.setMinimumHeight(0);
        child.setMinimumWidth(0);
        children.add(child);
      }

      Resources r = getResources();
      int px =
          (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, r.getDisplayMetrics());
      TextView textView = (TextView) children.get(3);
      TextView textView1 = (TextView) children.get(4);

      textView.setMinimumWidth(px);
      textView.setMinimumHeight(px);

      textView1.setMinimumWidth(px);
      textView1.setMinimumHeight(px);
      float textSize =
          TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, r.getDisplayMetrics());

      textView.setTextSize(textSize);
      textView1.setTextSize(textSize);
    } catch (Exception e) {
      Log.e(TAG, "onCreateViewInner: ", e);
    }
  }

  public void onEventMainThread(SearchQueryEvent event) {
    String text = event.getQuery();

    // The same query again, including null against null as Strings.equals is used, is ignored so
    // no request repeats.
    if (Strings.equals(text, mSearchQuery)) {
      return;
    }

    mSearchQuery = text;
    // The cache is cleared in every instance that receives the event, so one at another position
    // refetches later in onViewCreated.
    mStorage.setDoctors(null);
    if (mPosition == event.getPosition()) {
      Log.v(TAG, "query = " + event.getQuery());
      fetchData();
    }
  }

  private void fetchData() {
    // The progress layout is shown before the request and replaced once a success or error event
    // arrives.
    mViewController.showProgress();

    // The request is added to disposables, and throwables go to Ln::e without posting an error
    // event.
    disposables.add(repository.getScheduleDoctors(mProfileId, mSpecId, mSearchQuery)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> {
              // The result is either a ScheduleDoctorsResponse or an ErrorParams; any other type
              // posts nothing.
              if (result instanceof ScheduleDoctorsResponse) {
                ScheduleDoctorsResponse response = (ScheduleDoctorsResponse) result;
                mStorage.setDoctors(response.getData());
                mBus.post(new ScheduleDoctorsSuccessEvent(response));
              } else if (result instanceof ErrorParams) {
                ErrorParams errorParams = (ErrorParams) result;
                mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                mBus.post(new ScheduleDoctorsErrorEvent());
              }
            }, Ln::e));
  }

  private static class ScheduleDoctorsErrorEvent {
  }

  /**
   * Posted to every registered subscriber of this type, not only to the instance that made the
   * request.
   */
  public static class ScheduleDoctorsSuccessEvent extends ResponseBaseEvent<ScheduleDoctorsResponse> {
    ScheduleDoctorsSuccessEvent(ScheduleDoctorsResponse result) {
      super(result);
    }
  }

  /**
   * Runs on the main thread; the error view carries the retry click set in onCreateViewInner.
   */
  public void onEventMainThread(ScheduleDoctorsErrorEvent event) {
    mViewController.showError();
  }

  public void onEventMainThread(ScheduleDoctorsSuccessEvent event) {
    ScheduleDoctorsResponse result = event.getResult();
    mAdapter.setData(result.getData());
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registration makes the onEventMainThread methods receive search, success and error events;
    // events posted while stopped are not delivered here.
    mBus.register(this);
  }

  @Override
  public void onStop() {
    // Unregistering before super.onStop stops result events from touching the views after the
    // fragment stops.
    mBus.unregister(this);
    super.onStop();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Cached doctors fill the adapter directly; a missing or cleared cache triggers a fresh
    // request.
    if (mStorage.getDoctors() != null) {
      mAdapter.setData(mStorage.getDoctors());
    } else {
      fetchData();
    }
  }
}
