/*
 * Shows a user's appointments, split into drugs, regimes, diets, labs and functional tests, in a
 * RecyclerView. When created with the specific-case flag, it builds them locally from the
 * prescriptions of the record held in DataStorage; otherwise it loads them from the repository for
 * the logged-in user. Network work runs on the io scheduler and its outcome is posted to the
 * EventBus as success or error events. The onEventMainThread handlers receive these only while the
 * fragment is registered, between onStart and onStop. The isSwipe flag travels from
 * requestDataRefresh through both events, so a swipe refresh only stops the swipe indicator, while
 * a first load uses the progress and error views.
 */
package com.zaltalor.kvrachu.ui.fragment.events;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.Appointment;
import com.zaltalor.kvrachu.model.Diet;
import com.zaltalor.kvrachu.model.Drug;
import com.zaltalor.kvrachu.model.EMKPrescription;
import com.zaltalor.kvrachu.model.EMKRecord;
import com.zaltalor.kvrachu.model.EvnCourseTreatSetDate;
import com.zaltalor.kvrachu.model.Func;
import com.zaltalor.kvrachu.model.Lab;
import com.zaltalor.kvrachu.model.PrescriptionDate;
import com.zaltalor.kvrachu.model.Regime;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.AppointmentsResponse;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.ui.activities.BaseActivity;
import com.zaltalor.kvrachu.ui.adapter.CardfileAdapter;
import com.zaltalor.kvrachu.ui.adapter.events.appointment.AppointmentsAdapter;
import com.zaltalor.kvrachu.ui.fragment.BaseFragment;
import com.zaltalor.kvrachu.ui.impl.ProgressStep;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class AppointmentsFragment extends BaseFragment implements ProgressStep {

  @Inject
  protected DataStorage mDataStorage;

  @Inject
  protected Repository repository;

  @Inject
  protected SessionManager mSessionManager;

  /**
   * Argument key for the boolean read in onCreate. True makes onViewCreated build the list from
   * the stored record instead of requesting it.
   */
  public static final String SPECIFIC_CASE_KEY =
      "AppointmentsFragment.SPECIFIC_CASE_KEY";

  /**
   * Prescription type ids compared with EMKPrescription.getTypeID() in onViewCreated. A
   * prescription whose id matches none of the five is skipped.
   */
  public static final String REGIME_TYPE_ID = "1";

  public static final String DIET_TYPE_ID = "2";

  public static final String LAB_TYPE_ID = "11";

  public static final String FUNC_TYPE_ID = "12";

  public static final String DRUG_TYPE_ID = "5";

  /**
   * Day.month.year pattern used by every create*Item method that parses a prescription date
   * string.
   */
  private static final String DATE_PATTERN_OLD = "dd.MM.yyyy";

  private RecyclerView mRecyclerView;

  private AppointmentsAdapter mAdapter;

  private ViewController mViewController;

  /**
   * Stays false when the fragment has no arguments, so the network path is the default.
   */
  private boolean specificCase;

  public static AppointmentsFragment newInstance(boolean isSpecificCase) {
    AppointmentsFragment fragment = new AppointmentsFragment();

    Bundle arguments = new Bundle();
    arguments.putBoolean(SPECIFIC_CASE_KEY, isSpecificCase);

    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public Integer getStep() {
    return 2;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle arguments = getArguments();
    if (arguments != null) {
      specificCase = arguments.getBoolean(SPECIFIC_CASE_KEY);
    }

    // Runs after the arguments are read and before the view is built, so the injected managers
    // exist by the time onCreateViewInner and onViewCreated use them.
    getComponent().inject(this);
  }

  @Override
  public View onCreateViewInner(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView =
        inflater.inflate(R.layout.fragment_appointments, container, false);

    mRecyclerView = (RecyclerView) rootView.findViewById(
        R.id.appointments_recycler_view);

    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    mRecyclerView.addItemDecoration(new CardfileAdapter.CardfileDividerItemDecoration(
        getActivity(), LinearLayoutManager.VERTICAL));

    mAdapter = new AppointmentsAdapter(mContext, mRecyclerView);
    mRecyclerView.setAdapter(mAdapter);

    trySetupSwipeRefresh(rootView);

    View loadingView = rootView.findViewById(R.id.layout_progress);
    View errorView = rootView.findViewById(R.id.layout_error);
    View emptyView = rootView.findViewById(R.id.layout_empty);

    // The controller switches between the list and the loading, error and empty views.
    // showProgress and showError are called from requestDataRefresh and the error handler.
    mViewController = new ViewController(mRecyclerView, loadingView,
        errorView, emptyView);
    mViewController.registerObserver(mAdapter);

    ((BaseActivity) getActivity()).getSupportActionBar()
        .setDisplayShowTitleEnabled(false);
    ((BaseActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(
        false);
    return rootView;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Events sent with post() while the fragment is stopped reach none of the handlers here,
    // because it is registered only between onStart and onStop.
    mBus.registerSticky(this);
  }

  @Override
  public void onStop() {
    mBus.unregister(this);
    super.onStop();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Swipe-to-refresh is switched off before either branch runs.
    enableDisableSwipeRefresh(false);
    if (!specificCase) {
      requestDataRefresh(false);
    } else {
      // Build the appointment from the prescriptions of the stored record
      EMKRecord record = mDataStorage.getProgressStorage(true).getRecord();
      // The Appointment is handed to the adapter even when the record is missing or has no
      // prescriptions. In that case none of its lists are set.
      Appointment mAppointment = new Appointment();
      if (record != null && record.getPrescription() != null &&
          !record.getPrescription().isEmpty()) {
        ArrayList<Drug> drugs = new ArrayList<>();
        ArrayList<Regime> regimes = new ArrayList<>();
        ArrayList<Diet> diets = new ArrayList<>();
        ArrayList<Lab> labs = new ArrayList<>();
        ArrayList<Func> funcs = new ArrayList<>();
        for (EMKPrescription p : record.getPrescription()) {
          String typeId = p.getTypeID();
          // A String switch compares with equals and needs a non-null typeId. For example, a
          // prescription with id "5" becomes a Drug and one with "11" becomes a Lab.
          switch (typeId) {
            case DRUG_TYPE_ID:
              createDrugItem(drugs, p);
              break;

            case REGIME_TYPE_ID:
              createRegimeItem(regimes, p);
              break;

            case DIET_TYPE_ID:
              createDietItem(diets, p);
              break;

            case LAB_TYPE_ID:
              createLabItem(labs, p);
              break;

            case FUNC_TYPE_ID:
              createFuncItem(funcs, p);
              break;
          }
        }
        // All five lists are set even if some stay empty.
        mAppointment.setDrugs(drugs);
        mAppointment.setRegime(regimes);
        mAppointment.setDiet(diets);
        mAppointment.setLab(labs);
        mAppointment.setFunc(funcs);
      }
      mAdapter.setAppointment(mAppointment);
    }
  }

  @Override
  protected void requestDataRefresh(boolean isSwipe) {
    // A swipe refresh leaves the current list on screen; only a non-swipe load replaces it with
    // the progress view.
    if (!isSwipe) {
      mViewController.showProgress();
    }
    showAppointments(isSwipe);
  }

  /**
   * Replaces the adapter's data with the response payload. Only a swipe-started load has an
   * indicator to stop.
   */
  public void onEventMainThread(AppointmentsSuccessEvent event) {
    AppointmentsResponse result = event.getResult();

    mAdapter.setAppointment(result.getData());

    if (event.isSwipe()) {
      cancelSwipe();
    }
  }

  /**
   * After a failed swipe the old list stays and only the indicator stops; a failed first load
   * shows the error view.
   */
  public void onEventMainThread(AppointmentsErrorEvent event) {
    if (event.isSwipe()) {
      cancelSwipe();
    } else {
      mViewController.showError();
    }
  }

  /**
   * Requires mSessionManager.getUser() to be non-null. The result arrives as a general object and
   * is split by type. An AppointmentsResponse without error becomes a success event; one with an
   * error is logged and becomes an error event. ErrorParams produces both the shared
   * NetworkErrorHandler.ErrorEvent, tagged with this fragment's id, and a local error event. Any
   * other result type posts nothing. A stream failure is only logged through Ln::e, so it posts no
   * event either. The subscription is added to disposables.
   */
  private void showAppointments(boolean isSwipe) {
    disposables.add(
        repository.getAppointments(mSessionManager.getUser().getId(),
            null, null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> {
              if (result instanceof AppointmentsResponse) {
                AppointmentsResponse appointmentsResponse = (AppointmentsResponse) result;
                if (appointmentsResponse.isNoError()) {
                  mBus.post(new AppointmentsSuccessEvent(appointmentsResponse, isSwipe));
                } else {
                  Ln.e(appointmentsResponse.getErrorString());
                  mBus.post(new AppointmentsErrorEvent(isSwipe));
                }
              } else if (result instanceof ErrorParams) {
                ErrorParams error = (ErrorParams) result;
                mBus.post(new NetworkErrorHandler.ErrorEvent(error, getmFragmentId()));
                mBus.post(new AppointmentsErrorEvent(isSwipe));
              }
            }, Ln::e));
  }

  /**
   * Creates a new SimpleDateFormat per call, so no formatter instance is shared. Each date has
   * three outcomes. A null string gives a null PrescriptionDate. A parsable string gives one with
   * its date set. An unparsable string is logged and still gives a non-null PrescriptionDate whose
   * setDate was never called.
   */
  private void createRegimeItem(List<Regime> list, EMKPrescription p) {
    SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN_OLD, Locale
        .getDefault());

    PrescriptionDate startDate = null;
    if (p.getStartDate() != null) {
      startDate = new PrescriptionDate();
      try {
        startDate.setDate(sdf.parse(p.getStartDate()));
      } catch (ParseException e) {
        Log.e("AppointmentsFragment", "", e);
      }
    }
    PrescriptionDate endDate = null;
    if (p.getEndDate() != null) {
      endDate = new PrescriptionDate();
      try {
        endDate.setDate(sdf.parse(p.getEndDate()));
      } catch (ParseException e) {
        Log.e("AppointmentsFragment", "", e);
      }
    }
    Regime regime = new Regime(p.getTypeID(), startDate, endDate,
        p.getRegime(), p.getDesc());
    list.add(regime);
  }

  /**
   * Same date handling as createRegimeItem, with the diet value taken from getDiet instead of
   * getRegime.
   */
  private void createDietItem(List<Diet> list, EMKPrescription p) {
    SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN_OLD, Locale
        .getDefault());
    PrescriptionDate startDate = null;
    if (p.getStartDate() != null) {
      startDate = new PrescriptionDate();
      try {
        startDate.setDate(sdf.parse(p.getStartDate()));
      } catch (ParseException e) {
        Log.e("AppointmentsFragment", "", e);
      }
    }
    PrescriptionDate endDate = null;
    if (p.getEndDate() != null) {
      endDate = new PrescriptionDate();
      try {
        endDate.setDate(sdf.parse(p.getEndDate()));
      } catch (ParseException e) {
        Log.e("AppointmentsFragment", "", e);
      }
    }
    Diet diet = new Diet(p.getTypeID(), startDate, endDate, p.getDiet(),
        p.getDesc());
    list.add(diet);
  }

  /**
   * No parsing here: the service date string is passed on as is, together with the complex code
   * and name; every other constructor slot is null.
   */
  private void createFuncItem(List<Func> list, EMKPrescription p) {
    Func func = new Func(null, p.getTypeID(), p.getUslugaDate(),
        null, null, null, p.getUslugaComplexCode(), p.getUslugaComplexName(),
        null, null);
    list.add(func);
  }

  /**
   * Unlike the regime and diet items, the date object is always non-null. When p.getDate() is null
   * or fails to parse, it is left without a date set.
   */
  private void createDrugItem(List<Drug> list, EMKPrescription p) {
    EvnCourseTreatSetDate date = new EvnCourseTreatSetDate();
    if (p.getDate() != null) {
      SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN_OLD, Locale
          .getDefault());
      try {
        date.setDate(sdf.parse(p.getDate()));
      } catch (ParseException e) {
        Log.e("AppointmentsFragment", "onViewCreated: ", e);
      }
    }
    Drug drug = new Drug(p.getTypeID(), date, p.getUslugaDurationNick(),
        p.getDrugName(), p.getDesc(), p.getIntroType(), p.getType(), null,
        p.getMaxInDay(), p.getCount(), p.getUnit(), null, p.getMaxCountDay(),
        p.getContReception(), p.getInterval(), p.getDuration());
    list.add(drug);
  }

  /**
   * Built the same way as createFuncItem, with identical argument positions, but as a Lab.
   */
  private void createLabItem(List<Lab> list, EMKPrescription p) {
    Lab lab = new Lab(null, p.getTypeID(), p.getUslugaDate(),
        null, null, null, p.getUslugaComplexCode(), p.getUslugaComplexName(),
        null, null);
    list.add(lab);
  }

  /**
   * Carries the response to the main-thread handler together with whether a swipe started the
   * load.
   */
  public static class AppointmentsSuccessEvent {
    private final AppointmentsResponse result;
    private final boolean isSwipe;

    public AppointmentsSuccessEvent(AppointmentsResponse result,
        boolean isSwipe) {
      this.result = result;
      this.isSwipe = isSwipe;
    }

    public AppointmentsResponse getResult() {
      return result;
    }

    public boolean isSwipe() {
      return isSwipe;
    }
  }

  /**
   * Holds only the swipe flag; error details are logged or posted separately before this event is
   * sent.
   */
  public static class AppointmentsErrorEvent {
    private final boolean isSwipe;

    public AppointmentsErrorEvent(boolean isSwipe) {
      this.isSwipe = isSwipe;
    }

    public boolean isSwipe() {
      return isSwipe;
    }
  }
}
