/*
 * Resolves which person's health rates to open and routes to the matching screen. A person comes
 * either from the newInstance arguments or, when none was given, from a person-choice dialog for
 * logged-in users, whose RecordChoosePersonEvent arrives over the event bus; users not logged in
 * get RecordNotAuthDialogFragment. doShow saves the person, fetches the rate-type list off the
 * main thread and posts the outcome on the bus. This fragment handles the success event by storing
 * the rates and opening either HealthItemsRateFragment or HealthFragment, and it receives bus
 * events only between onStart and onStop.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.HealthRateGroupItem;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.presentation.chooseperson.RecordChoosePersonDialog;
import com.zaltalor.kvrachu.presentation.chooseperson.paid.RecordChoosePersonPaidDialog;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.RateTypesListResponse;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;
import com.zaltalor.kvrachu.ui.dialog.RecordNotAuthDialogFragment;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.PrefUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class HealthAccessFragment extends BaseFragment {

    private final static String TAG = HealthAccessFragment.class.getSimpleName();
    @Inject
    protected DataStorage mDataStorage;
    @Inject
    protected SessionManager mSessionManager;
    private PersonCard mPerson;
    @Inject
    protected Repository repository;

    /**
     * mPerson is set before the request starts because the success handler reads mPerson's id when
     * it opens the next screen.
     */
    private void doShow(PersonCard result) {
        mDataStorage.getProgressStorage(true).setPerson(result);
        mPerson = result;
        // The subscription is added to the base class's disposables; the request runs on the io
        // scheduler and its result is handled on the main thread.
        disposables.add(
                repository
                        .getRateTypesList(mPerson.getPersonId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result1 -> {
                            // The response is either a rate list or ErrorParams; any other type is
                            // dropped, and a failed stream is only logged.
                            if (result1 instanceof RateTypesListResponse) {
                                RateTypesListResponse result2 = (RateTypesListResponse) result1;
                                Ln.e(result2);
                                // A response carrying an error becomes an EmkRateErrorEvent with
                                // that error code instead of a success event.
                                if (result2.isNoError()) {
                                    mBus.post(new HealthFragment.EmkRateSuccessEvent(result2, false));
                                } else
                                    mBus.post(new HealthFragment.EmkRateErrorEvent(false, result2.getErrorCode()));
                            } else if (result1 instanceof ErrorParams) {
                                ErrorParams result2 = (ErrorParams) result1;
                                // The error event carries this fragment's id from getmFragmentId.
                                mBus.post(new NetworkErrorHandler.ErrorEvent(result2, getmFragmentId()));
                                Ln.e(result2);
                            }
                        }, Ln::e));
    }

    public static HealthAccessFragment newInstance(PersonCard person) {
        HealthAccessFragment fragment = new HealthAccessFragment();
        Bundle args = new Bundle();
        if (person != null)
            args.putSerializable("ARG_ID1", person);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.dialog_choose_person_title_fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getComponent().inject(this);
        // newInstance always sets a bundle, so only the person inside it may be missing.
        mPerson = (PersonCard) getArguments().getSerializable("ARG_ID1");
        if (mPerson == null) {
            if (mSessionManager.isLogin()) {
                // Logged-in users get the person picker in its TYPE_5 mode; its choice comes back
                // as a RecordChoosePersonEvent.
                RecordChoosePersonPaidDialog.newInstance(RecordChoosePersonPaidDialog.TYPE_5).show(getFragmentManager(), RecordChoosePersonDialog.TAG);
            } else {
                RecordNotAuthDialogFragment.newInstance().show(getFragmentManager(), "RecordNotAuthDialogFragment");
            }
        }
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emr_access, container, false);
        // The load restarts each time the view is created, not just once per fragment.
        if (mPerson != null) {
            doShow(mPerson);
        }
        return view;
    }

    /**
     * A person picked in the dialog replaces mPerson and starts the same load as a passed-in
     * person.
     */
    public void onEventMainThread(RecordChoosePersonPaidDialog.RecordChoosePersonEvent event) {
        doShow(event.getResult());
    }

    /**
     * Opens StartActivityTab; the event's Boolean value is not read.
     */
    public void onEventMainThread(HealthAccessFragment.CloseDialogEvent event) {
        Intent intent = new Intent(getActivity(), StartActivityTab.class);
        startActivity(intent);
    }

    public void onEventMainThread(HealthFragment.EmkRateSuccessEvent event) {
        RateTypesListResponse result = event.getResult();
        // A null result opens no screen.
        if (result != null) {
            // Looks for a rate shown with value "2"; the result is not used
            for (HealthRateGroupItem item : result.getData())
                if (item.getLabelObserveChartRate_IsShowValue().compareToIgnoreCase("2") == 0) {
                    break;
                }
            // The rates are saved to preferences before either screen opens.
            PrefUtils.setRates(getContext(), result.getData());
            // Example: a getIsPersonRatesExist of 0 opens HealthItemsRateFragment with the rate
            // list and true; any other value, such as 3, opens HealthFragment with the same list
            // and passes that value on. HealthItemsRateFragment gets the whole PersonCard in
            // showView, HealthFragment only the id.
            if (result.getIsPersonRatesExist() == 0) {
                HealthItemsRateFragment fragment = HealthItemsRateFragment.newInstance(mPerson.getPersonId(), result.getData(), true);
                getBaseActivity().showView(fragment, null, mPerson);
                return;
            } else {
                HealthFragment fragment = HealthFragment.newInstance(mPerson.getPersonId(), result.getData(), result.getIsPersonRatesExist());
                getBaseActivity().showView(fragment, null, mPerson.getPersonId());
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // registerSticky also delivers any sticky event already on the bus at registration;
        // unregistering in onStop keeps events from reaching a stopped fragment.
        mBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }

    public static class CloseDialogEvent extends ResponseBaseEvent<Boolean> {

        public CloseDialogEvent(Boolean result) {
            super(result);
        }
    }
}
