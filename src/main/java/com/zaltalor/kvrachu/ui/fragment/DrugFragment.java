/*
 * Shows the drug prescriptions for one person as a searchable list with per-drug notification
 * switches. onViewCreated calls requestDataRefresh, which reads the drug filter from the hosting
 * ElectronicMedicalRecordsActivity and passes it to showAppointments. showAppointments loads
 * appointments on an IO thread and posts a success or error event to mBus on the main thread. The
 * two onEventMainThread handlers receive those events only while the fragment is registered
 * between onStart and onStop. They fill the adapter or show the error state. Search text, the
 * filter dialog and the notification switches all act on the adapter or re-run this same load.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.Drug;
import com.zaltalor.kvrachu.model.EMKFilter;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.AppointmentsResponse;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.ui.activities.BaseActivity;
import com.zaltalor.kvrachu.ui.activities.ElectronicMedicalRecordsActivity;
import com.zaltalor.kvrachu.ui.activities.LocalNotificationActivity;
import com.zaltalor.kvrachu.ui.adapter.CardfileAdapter;
import com.zaltalor.kvrachu.ui.adapter.events.appointment.DrugAdapter;
import com.zaltalor.kvrachu.ui.dialog.FilterBottomSheetDialogFragment;
import com.zaltalor.kvrachu.ui.fragment.events.AppointmentsFragment;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DrugFragment extends BaseFragment {
    private static final String TAG = "DrugFragmentFilter";
    /**
     * Bundle key under which newInstance stores the person id and onCreate reads it back.
     */
    private static final String PERSONID = "personid";
    /**
     * Ties the LocalNotificationActivity launched in onShedule to the branch in onActivityResult
     * that saves the returned drug's notification.
     */
    private static final int REQUEST_CODE_DRUG_NOTIFICATION = 150;
    private DrugAdapter mAdapter;
    private ViewController mViewController;
    private RecyclerView mRecyclerView;
    @Inject
    protected SessionManager mSessionManager;
    @Inject
    protected DataStorage mDataStorage;
    @Inject
    protected Repository repository;
    /**
     * Stays null when the fragment was created without arguments; newInstance always sets it.
     */
    private Long mPersonId;

    /**
     * personId is unboxed by putLong, so passing null throws a NullPointerException here.
     */
    public static DrugFragment newInstance(Long personId) {
        DrugFragment fragment = new DrugFragment();
        Bundle arguments = new Bundle();
        arguments.putLong(PERSONID, personId);

        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Results are not returned; they travel as bus events that carry silentMode so the receiving
     * handler knows how the load was started.
     */
    private void showAppointments(final boolean silentMode, Boolean includePastTime) {
        List<String> pars = new ArrayList<>();
        pars.add("drugs");

        // Gson serialises the one-element list as the JSON array ["drugs"], which is sent as the
        // last request argument.
        String parsString = new Gson().toJson(pars);

        // Work runs on the IO scheduler, but results are observed on the main thread, so every
        // mBus.post below happens there.
        Disposable disposable = repository.getAppointments(mSessionManager.getUser().getId(), includePastTime, parsString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((apiCallResult) -> {
                    // The result is either an AppointmentsResponse or an ErrorParams; any other
                    // type posts nothing. A stream error is logged and posts the error event.
                    if (apiCallResult instanceof AppointmentsResponse) {
                        AppointmentsResponse response = (AppointmentsResponse) apiCallResult;
                        // если ошибок нет в ответе
                        if (response.isNoError()) {
                            mBus.post(new AppointmentsFragment.AppointmentsSuccessEvent(response, silentMode));
                        } else {
                            Ln.e(response.getErrorString());
                            mBus.post(new AppointmentsFragment.AppointmentsErrorEvent(silentMode));
                        }
                    } else if (apiCallResult instanceof ErrorParams) {
                        ErrorParams result = (ErrorParams) apiCallResult;
                        // The generic error event is tagged with this fragment's id, and the
                        // appointments error event still follows, so the list's own error handling
                        // runs as well.
                        mBus.post(new NetworkErrorHandler.ErrorEvent(result, getmFragmentId()));
                        mBus.post(new AppointmentsFragment.AppointmentsErrorEvent(silentMode));
                    }
                }, throwable -> {
                    Ln.e(throwable);
                    mBus.post(new AppointmentsFragment.AppointmentsErrorEvent(silentMode));
                });

        // Keeping the subscription in disposables lets it be disposed together with the fragment's
        // other subscriptions.
        disposables.add(disposable);
    }

    private void showFilter() {
        // The cast requires the host to be ElectronicMedicalRecordsActivity; the dialog receives
        // that activity's own filter object, so the next refresh reads whatever the dialog
        // changed.
        final EMKFilter aFilter = ((ElectronicMedicalRecordsActivity) getActivity()).getDrugFilter();

        FilterBottomSheetDialogFragment filterBottomSheetDialogFragment = new FilterBottomSheetDialogFragment(new FilterBottomSheetDialogFragment.OnFilterBottomSheetDialogFragment() {
            @Override
            public void onClose() {

            }

            @Override
            public void onSave(boolean applyFilter) {
                if (applyFilter) {
                    // A saved filter reloads in non-silent mode, so the progress view is shown
                    // while the new query runs.
                    DrugFragment.this.requestDataRefresh(false);
                }
            }
        }, aFilter, 1);

        filterBottomSheetDialogFragment.show(getActivity().getSupportFragmentManager(), TAG);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply to the drug notification request is handled; the drug is read
        // from the "ARG_ID1" extra, and a missing drug is ignored.
        if (requestCode == REQUEST_CODE_DRUG_NOTIFICATION) {
            if (resultCode == Activity.RESULT_OK) {
                final Drug drug = (Drug) data.getSerializableExtra("ARG_ID1");
                if (drug != null) {
                    doSaveDrugNotification(drug, mPersonId);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The person id is read before injection; injection must finish here because the first
        // load happens later, in onViewCreated.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mPersonId = arguments.getLong(PERSONID);

        }
        getComponent().inject(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_drug, menu);

        // search
        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) item.getActionView();

        // Every keystroke filters the adapter; the menu is only enabled after a successful load,
        // so mAdapter already exists when this listener fires.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView's default behaviour.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                mAdapter.getFilter().filter(newText);

                return false;
            }
        });
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drug, container, false);

        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new CardfileAdapter.CardfileDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        // The listener handles the two actions a drug row can raise: opening its schedule and
        // toggling its notification.
        mAdapter = new DrugAdapter(mContext, this, new DrugAdapter.OnDrugListener() {

            @Override
            public void onShedule(Drug drug) {
                // The schedule screen opens only when isHaveNotification is true for the drug's
                // prescription id; it receives the person id and the drug.
                if (isHaveNotification(drug.getEvnPrescrid())) {
                    final Intent intent = new Intent(getActivity(), LocalNotificationActivity.class);
                    intent.putExtra("ARG_ID1", mPersonId);
                    intent.putExtra("ARG_ID2", drug);
                    DrugFragment.this.startActivityForResult(intent, REQUEST_CODE_DRUG_NOTIFICATION);
                }
            }

            @Override
            public void onSwitch(Drug drug, boolean isCheck) {
                // Switching on saves at once, while switching off first asks for confirmation.
                if (isCheck) {
                    doSaveDrugNotification(drug, mPersonId);
                } else {
                    // Yes deletes the notification by prescription id. No and cancel only call
                    // notifyDataSetChanged, which rebinds the rows from the adapter's data.
                    new android.app.AlertDialog.Builder(getActivity())
                            .setMessage("Вы уверены что хотите выключить уведомление?")
                            .setPositiveButton(android.R.string.yes, (dialog, which) -> deleteDrugNotification(drug.getEvnPrescrid()))
                            .setNegativeButton(android.R.string.no, (dialog, which) -> mAdapter.notifyDataSetChanged())
                            .setOnCancelListener(dialog -> mAdapter.notifyDataSetChanged())
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            }


        });
        mRecyclerView.setAdapter(mAdapter);

        // The swipe-refresh layout is set up here, but onViewCreated disables it immediately
        // afterwards.
        trySetupSwipeRefresh(view);

        // controller
        View progressView = view.findViewById(R.id.layout_progress);
        View errorView = view.findViewById(R.id.layout_error);
        View emptyView = view.findViewById(R.id.layout_empty);
        // The controller gets the list, progress, error and empty views; requestDataRefresh and
        // the error handler switch between them.
        mViewController = new ViewController(mRecyclerView, progressView, errorView, emptyView);
        mViewController.registerObserver(mAdapter);

        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((BaseActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);

        // The person's notifications are reloaded on every view creation, before the first
        // appointments request is sent.
        reloadDrugNotifications(mPersonId);

        return view;
    }


    /**
     * The options menu, and with it search and filter, is enabled only after the first successful
     * load.
     */
    public void onEventMainThread(AppointmentsFragment.AppointmentsSuccessEvent event) {
        setHasOptionsMenu(true);

        AppointmentsResponse result = event.getResult();
        mAdapter.setData(result.getData().getDrugs());

        // For a swipe-started load only the swipe indicator is stopped; the adapter data was
        // already replaced above.
        if (event.isSwipe()) {
            cancelSwipe();
        }
    }


    public void onEventMainThread(AppointmentsFragment.AppointmentsErrorEvent event) {
        // A failed swipe-started load keeps the current list and just stops the indicator; other
        // loads replace the list with the error view.
        if (event.isSwipe()) {
            cancelSwipe();
        } else {
            mViewController.showError();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            showFilter();
        }

        // Returns true for every menu item, including any not handled above.
        return true;
    }

    @Override
    public void onStart() {
        // Events posted while the fragment is between onStop and the next onStart are not
        // delivered here, so a response that arrives then is missed.
        mBus.registerSticky(this);

        super.onStart();
    }

    @Override
    public void onStop() {
        mBus.unregister(this);

        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // block SwipeRefreshLayout
        enableDisableSwipeRefresh(false);

        // The first load is non-silent, so the progress view appears until the success or error
        // event arrives.
        requestDataRefresh(false);
    }

    @Override
    protected void requestDataRefresh(boolean silentMode) {
        // Silent refreshes leave the current view in place instead of switching to the progress
        // view.
        if (!silentMode) {
            mViewController.showProgress();
        }

        boolean actual = ((ElectronicMedicalRecordsActivity) getActivity()).getDrugFilter().getActual();

        // The filter's actual flag is inverted before it reaches the request: a filter with
        // actual=true asks the repository for includePastTime=false, and the reverse.
        showAppointments(silentMode, !actual);
    }
}
