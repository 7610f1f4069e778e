/*
 * Opens the electronic medical records screen for a person once access is confirmed. Without a
 * person in the arguments it asks a logged-in user to choose one, or shows a not-authorized
 * dialog, and the choice comes back as a bus event that calls doShowEmk. With a person and an ESIA
 * login it opens ElectronicMedicalRecordsFragment at once; otherwise it requests an SMS code or
 * first shows EMRAccessDialogFragment, and the verification dialogs answer through EventBus events
 * handled by the onEventMainThread methods. The fragment is registered on the bus only between
 * onStart and onStop, and the EMK access preference is set to true on every path that opens the
 * records.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.presentation.chooseperson.RecordChoosePersonDialog;
import com.zaltalor.kvrachu.presentation.chooseperson.paid.RecordChoosePersonPaidDialog;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.GetSmsCodeResponse;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;
import com.zaltalor.kvrachu.ui.dialog.ActivateCodeDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.EMRAccessDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.ErrorDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.RecordNotAuthDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.VerifyCodeDialogFragment;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.PrefUtils;
import com.zaltalor.kvrachu.util.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class EMRAccessFragment extends BaseFragment {

    private static final String TAG = EMRAccessFragment.class.getSimpleName();

    private PersonCard mPerson;
    /**
     * onViewCreated branches on this flag between the SMS access flow and opening the records
     * directly.
     */
    private boolean loginWithSms = true;
    private final Handler mHandler = new Handler();

    @Inject
    protected Repository repository;
    @Inject
    protected SessionManager mSessionManager;
    @Inject
    protected DataStorage mDataStorage;

    /**
     * A null person leaves the bundle empty but still attached, which onCreate reads as a request
     * to let the user choose a person.
     */
    public static EMRAccessFragment newInstance(PersonCard person) {
        EMRAccessFragment fragment = new EMRAccessFragment();
        Bundle args = new Bundle();
        if (person != null) {
            args.putSerializable("ARG_ID1", person);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.emr_access_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getComponent().inject(this);

        Bundle args = getArguments();
        loginWithSms = true;

        if (PrefUtils.getIsEsiaLogin(getActivity())) {
            loginWithSms = true;
        }

        // getArguments is non-null only when the fragment is built through newInstance, which
        // always attaches a bundle.
        mPerson = (PersonCard) args.getSerializable("ARG_ID1");

        // The choose-person dialog reports back through RecordChoosePersonEvent, whose handler
        // below passes the person to doShowEmk.
        if (mPerson == null) {
            if (mSessionManager.isLogin()) {
                RecordChoosePersonPaidDialog.newInstance(RecordChoosePersonPaidDialog.TYPE_3).show(getFragmentManager(), RecordChoosePersonDialog.TAG);
            } else {
                RecordNotAuthDialogFragment.newInstance().show(getFragmentManager(), "RecordNotAuthDialogFragment");
            }

        }

    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater,
                                  ViewGroup container,
                                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emr_access, container, false);
        if (mPerson != null) {
            // An ESIA login goes straight to the records; otherwise the person is only saved in
            // progress storage and onViewCreated starts the SMS flow.
            if (PrefUtils.getIsEsiaLogin(getActivity())) {
                doShowEmk(mPerson);
            } else {
                mDataStorage.getProgressStorage(true).setPerson(mPerson);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (loginWithSms) {
            // The SMS flow runs only for a non-ESIA login with a known user and person. If the
            // access flag was set earlier, a code is requested straight away; otherwise
            // EMRAccessDialogFragment is shown with the user's phone.
            if (mPerson != null && mSessionManager.getUser() != null && !PrefUtils.getIsEsiaLogin(getActivity())) {
                if (PrefUtils.getEMKAccess(getContext())) {
                    getSmsCode(mSessionManager.getUser().getPhone());
                } else {
                    EMRAccessDialogFragment.newInstance(mSessionManager.getUser().getPhone())
                            .show(getFragmentManager(), "EMRAccessDialogFragment");
                }

            }
        } else {
            PrefUtils.setEMKAccess(getContext(), true);
            ElectronicMedicalRecordsFragment emkFragment = ElectronicMedicalRecordsFragment.newInstance(mPerson);
            getBaseActivity().showView(emkFragment, null, mPerson);
        }
    }

    /**
     * Entry point for a known person, called from onCreateViewInner and after the user picks
     * someone. The person is stored in progress storage and in mPerson before branching, so
     * getSmsCode and the event handlers use it later. If there is neither an ESIA login nor a
     * user, nothing further happens.
     */
    public void doShowEmk(PersonCard person) {
        mDataStorage.getProgressStorage(true).setPerson(person);
        mPerson = person;
        if (PrefUtils.getIsEsiaLogin(getActivity())) {
            PrefUtils.setEMKAccess(getContext(), true);
            ElectronicMedicalRecordsFragment emkFragment = ElectronicMedicalRecordsFragment.newInstance(mPerson);
            getBaseActivity().showView(emkFragment, null, mPerson);

        } else if (mSessionManager.getUser() != null) {
            if (PrefUtils.getEMKAccess(getContext()) && !PrefUtils.getIsEsiaLogin(getActivity())) {
                getSmsCode(mSessionManager.getUser().getPhone());
            } else {
                EMRAccessDialogFragment.newInstance(mSessionManager.getUser().getPhone())
                        .show(getFragmentManager(), "EMRAccessDialogFragment");
            }
        }
    }

    /**
     * Requests an SMS code for mPerson's id; the phone argument is only handed on to
     * VerifyCodeDialogFragment. The progress dialog shown here is hidden in each handled outcome.
     */
    private void getSmsCode(String phone) {
        UIUtils.showProgressDialog(getBaseActivity());
        disposables.add(repository.getSmsCode(mPerson.getPersonId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    if (response instanceof GetSmsCodeResponse) {
                        GetSmsCodeResponse smsResponse = (GetSmsCodeResponse) response;

                        UIUtils.hideProgressDialog(getBaseActivity());
                        // Success opens the verify dialog with 2 and the person id. An invalid
                        // phone verification posts VerifyCodeShowCardDialogEvent(true), which this
                        // fragment's own handler turns into opening the records. Any other error
                        // with a message opens ActivateCodeDialogFragment, whose event calls
                        // getSmsCode again; without a message a generic error dialog is shown.
                        if (smsResponse.isNoError()) {
                            VerifyCodeDialogFragment.newInstance(phone, 2, mPerson.getPersonId())
                                    .show(getFragmentManager(), "VerifyCodeDialogFragment");
                        } else if (smsResponse.getErrorCode() == GetSmsCodeResponse.ERROR_CODE_PHONE_VERIFY_INVALID) {
                            mBus.post(new VerifyCodeDialogFragment.VerifyCodeShowCardDialogEvent(true));
                        } else {
                            String codeSMS = smsResponse.getErrorString();
                            if (codeSMS != null) {
                                ActivateCodeDialogFragment.newInstance(codeSMS)
                                        .show(getFragmentManager(), "ActivateCodeDialogFragment");
                            } else {
                                ErrorDialogFragment.newInstanceFromResponse(smsResponse).show(getFragmentManager(), "ErrorDialogFragment");
                            }
                        }
                    } else if (response instanceof ErrorParams) {
                        ErrorParams errorParams = (ErrorParams) response;

                        UIUtils.hideProgressDialog(getBaseActivity());
                        // Transport-level errors are passed to the network error handler as an
                        // ErrorEvent tagged with this fragment's id.
                        mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                    }
                }, throwable -> {
                    // Exceptions are only logged and the progress dialog hidden; the user sees no
                    // message.
                    Ln.e(throwable);
                    UIUtils.hideProgressDialog(getBaseActivity());
                }));
    }

    /**
     * Delivered after the user picks a person in the choose-person dialog.
     */
    public void onEventMainThread(RecordChoosePersonPaidDialog.RecordChoosePersonEvent event) {
        PersonCard person = event.getResult();
        doShowEmk(person);
    }

    /**
     * The event's result is used as the phone argument, so it only affects what the verify dialog
     * receives.
     */
    public void onEventMainThread(ActivateCodeDialogFragment.ActivateCodeDialogEvent event) {
        getSmsCode(event.getResult());
    }

    /**
     * A false result is ignored and the fragment stays on screen.
     */
    public void onEventMainThread(VerifyCodeDialogFragment.VerifyCodeShowCardDialogEvent event) {
        if (event.getResult()) {
            PrefUtils.setEMKAccess(getContext(), true);
            ElectronicMedicalRecordsFragment emkFragment = ElectronicMedicalRecordsFragment.newInstance(mPerson);
            getBaseActivity().showView(emkFragment, null, mPerson);

        }
    }

    /**
     * Starts StartActivityTab; the current activity is not finished here.
     */
    public void onEventMainThread(CloseDialogEvent event) {
        startActivity(new Intent(getActivity(), StartActivityTab.class));
    }

    /**
     * Carries a Boolean result, which the handler above does not read.
     */
    public static class CloseDialogEvent extends ResponseBaseEvent<Boolean> {

        public CloseDialogEvent(Boolean result) {
            super(result);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky registration also delivers the latest sticky event of each handled type right
        // away, so a result posted while the fragment was stopped can still arrive when it starts.
        mBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop stops any further event from reaching a fragment that
        // is being stopped.
        mBus.unregister(this);
        super.onStop();
    }
}
