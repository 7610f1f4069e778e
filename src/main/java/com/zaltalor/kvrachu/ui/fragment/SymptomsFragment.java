/*
 * Shows a tree of symptoms for one person, lets the user select some, checks the selection on the
 * server and then opens HomeAddressFragment. The person comes from the arguments or, when absent,
 * from a chooser dialog whose RecordChoosePersonEvent calls doShowSymtoms; showSymptoms then uses
 * the list cached in SymptomsStorage or loads it through requestDataRefresh. Server calls run on
 * the io scheduler and report back only by posting events on mBus, which the onEventMainThread
 * handlers receive while the fragment is registered between onStart and onStop. res and res_name
 * are written by the Next callback and read by the check success handler.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.SymptomsUpdateEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.manager.storage.SymptomsStorage;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.model.SymptomsItem;
import com.zaltalor.kvrachu.presentation.chooseperson.RecordChoosePersonDialog;
import com.zaltalor.kvrachu.presentation.chooseperson.paid.RecordChoosePersonPaidDialog;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.CheckSymptomsResponse;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.SymptomsResponse;
import com.zaltalor.kvrachu.ui.adapter.CardfileAdapter;
import com.zaltalor.kvrachu.ui.adapter.SymptomsAdapter;
import com.zaltalor.kvrachu.ui.dialog.ErrorDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.RecordNotAuthDialogFragment;
import com.zaltalor.kvrachu.ui.impl.ProgressStep;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SymptomsFragment extends BaseFragment implements ProgressStep {

    private static final String TAG = "SymptomsFragment";

    private RecyclerView mRecyclerView;
    private ViewController mViewController;

    private SymptomsAdapter mAdapter;
    private SymptomsStorage mSymptomsStorage;

    @Inject
    protected DataStorage mDataStorage;

    private PersonCard mPerson;
    /**
     * Comma-joined ids of the selected symptoms, sent to checkSymptoms and then passed to
     * HomeAddressFragment.
     */
    private String res = "";
    /**
     * Readable labels for the same selection, comma-joined, with nested symptoms written as
     * "Parent:Child".
     */
    private String res_name = "";
    @Inject
    protected Repository repository;
    @Inject
    protected SessionManager mSessionManager;

    private final SymptomsAdapter.OnNextButtonClickListener mNextButtonCallback = new SymptomsAdapter
            .OnNextButtonClickListener() {

        @Override
        public void onNextButtonClick(final List<String> selectedSymptomIds) {
            // With nothing selected no check request is sent and res keeps its earlier value.
            if (selectedSymptomIds.isEmpty()) {
                return;
            } else {
                // For selected ids ["3", "7"] this gives "3,7".
                res = TextUtils.join(",", selectedSymptomIds);
                res_name = "";
                // Walks the cached tree up to three levels; each leaf's id is compared with the
                // selection as a string. A selected grandchild adds "ParentName:ChildName,", a
                // selected second-level leaf or top-level leaf adds just its own name, and a
                // top-level item that has children is never matched itself.
                List<SymptomsItem> items = mSymptomsStorage.getSymptoms() != null ?
                        mSymptomsStorage.getSymptoms() : new ArrayList<SymptomsItem>();
                for (SymptomsItem item : items
                ) {
                    if (item.getChildrens() != null && !item.getChildrens().isEmpty()) {
                        for (SymptomsItem item1 : item.getChildrens()
                        ) {
                            if(item1.getChildrens() != null && !item1.getChildrens().isEmpty()){
                                for (SymptomsItem item2 : item1.getChildrens()
                                ) {
                                    if(selectedSymptomIds.contains(String.valueOf(item2.getId()))) res_name += item1.getName() + ":" + item2.getName() + ",";
                                }
                            } else {
                                if(selectedSymptomIds.contains(String.valueOf(item1.getId()))) res_name += item1.getName() + ",";
                            }
                        }
                    } else {
                        if(selectedSymptomIds.contains(String.valueOf(item.getId()))) res_name += item.getName() + ",";
                    }
                }
                // Drops the trailing comma; this needs at least one cached item to match a
                // selected id, since an empty res_name makes substring(0, -1) throw.
                res_name = res_name.substring(0, res_name.length()-1);

                // The result is turned into bus events on the main thread; the subscription goes
                // into disposables so it can be disposed with the fragment.
                disposables.add(repository.checkSymptoms(res)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((result) -> {
                            // The repository emits either a CheckSymptomsResponse or an
                            // ErrorParams; any other result posts nothing.
                            if (result instanceof CheckSymptomsResponse) {
                                CheckSymptomsResponse response = (CheckSymptomsResponse) result;
                                if (!response.isNoError()) {
                                    String error = response.getErrorString();
                                    Ln.e(error);
                                    mBus.post(new SymptomsCheckErrorEvent(error));
                                    return;
                                } else  {
                                    // Data with a status other than 1 is reported with its server
                                    // message; null data counts as a passed check.
                                    if (response.getData() != null
                                            && response.getData().getStatus() != 1) {
                                        String error = response.getData().getMessage();
                                        Ln.e(error);
                                        mBus.post(new SymptomsCheckErrorEvent(error));
                                        return;
                                    }
                                    mBus.post(new SymptomsCheckSuccessEvent(response));
                                }
                            } else if (result instanceof ErrorParams) {
                                ErrorParams error = (ErrorParams) result;

                                // A network failure goes both to the shared error handler, tagged
                                // with this fragment's id, and to this fragment's own handler as
                                // the exact network_error text, which is what selects the plain
                                // error dialog there.
                                mBus.post(new NetworkErrorHandler.ErrorEvent(error, getmFragmentId()));
                                mBus.post(new SymptomsCheckErrorEvent(getString(R.string.network_error)));
                            }

                        }, Ln::e));


            }
        }
    };


    /**
     * Position of this screen in the progress sequence.
     */
    @Override
    public Integer getStep() {
        return 2;
    }

    /**
     * Stores the person in the progress storage and in mPerson before loading, since
     * requestDataRefresh does nothing while mPerson is null.
     */
    private void doShowSymtoms(PersonCard person) {
        mDataStorage.getProgressStorage(true).setPerson(person);
        mPerson = person;
        showSymptoms();
    }


    /**
     * A null person leaves ARG_ID1 unset, so onCreate reads null and opens a person chooser
     * instead.
     */
    public static SymptomsFragment newInstance(PersonCard person) {
        SymptomsFragment fragment = new SymptomsFragment();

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
        setActionBarTitle(R.string.placeholder_item_home);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 777 with RESULT_OK any pending SymptomsUpdateEvent is removed, so a later
        // showSymptoms does not reload again for it, and the list is reloaded from the server.
        if (requestCode == 777 && resultCode == Activity.RESULT_OK){
            SymptomsUpdateEvent event = mBus.getStickyEvent(SymptomsUpdateEvent.class);
            if (event != null) {
                mBus.removeStickyEvent(event);
            }
            requestDataRefresh(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on the arguments Bundle that newInstance always sets.
        mPerson = (PersonCard) getArguments().getSerializable("ARG_ID1");

        // Injection has to precede the use of mDataStorage and mSessionManager just below.
        getComponent().inject(this);

        // The flag is true only when the fragment is being restored from saved state.
        mSymptomsStorage = mDataStorage.getSymtomsStorage(null != savedInstanceState);
        // Without a person a logged-in user picks one in the chooser, whose result arrives as
        // RecordChoosePersonEvent; otherwise the not-authorized dialog is shown and nothing loads.
        if (mPerson == null){
            if (mSessionManager.isLogin()) {
                final RecordChoosePersonPaidDialog dialog = RecordChoosePersonPaidDialog.newInstance(RecordChoosePersonPaidDialog.TYPE_DOCTOR_CALL);
                dialog.show(getFragmentManager(), RecordChoosePersonDialog.TAG);
            } else {
                final RecordNotAuthDialogFragment dialog = RecordNotAuthDialogFragment.newInstance();
                dialog.show(getFragmentManager(), "RecordNotAuthDialogFragment");
            }
        }

    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_symptoms, container, false);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.symptoms_recycler_view);
        // Set up the layout manager
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        mRecyclerView.setLayoutManager(layoutManager);


        // Set up the item decorator
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        mRecyclerView.addItemDecoration(itemDecoration);

        // Make sure an adapter exists, and attach it to the RecyclerView
        if (mAdapter == null) {
            mAdapter = new SymptomsAdapter(mContext);
        }
        // The listener is attached again on each view creation because the adapter instance is
        // kept across views.
        mAdapter.setOnNextButtonClickListener(mNextButtonCallback);
        mRecyclerView.setAdapter(mAdapter);

        // Get references to the progress, error, and empty views
        View llProgress = rootView.findViewById(R.id.layout_progress);
        View llError = rootView.findViewById(R.id.layout_error);
        View llEmpty = rootView.findViewById(R.id.layout_empty);

        // The controller is registered on the adapter here and unregistered in onDestroyView,
        // pairing one registration with each view.
        mViewController = new ViewController(mRecyclerView, llProgress, llError, llEmpty);
        mViewController.registerObserver(mAdapter);

        // Loads only when the person is known and the adapter has no data, so a recreated view
        // keeps the rows it already has.
        if (mPerson != null && mAdapter.isEmpty() ){
            doShowSymtoms(mPerson);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    private RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    private RecyclerView.ItemDecoration getItemDecoration() {
        return new CardfileAdapter.CardfileDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
    }


    /**
     * A timetable error from CardfileFragment shows the generic application error dialog.
     */
    public void onEventMainThread(CardfileFragment.GetTimeTableErrorEvent event) {
        ErrorDialogFragment dialog = ErrorDialogFragment
                .newInstance(getString(R.string.application_error));
        dialog.show(getFragmentManager(), "ErrorDialogFragment");
    }

    public void onEventMainThread(SymptomsCheckErrorEvent event) {
        // The error text picks the dialog: exactly network_error shows ErrorDialogFragment, and
        // any other text, including a server status message or null, goes to
        // CallDoctorDialogFragment.
        if (getString(R.string.network_error).equals(event.getError())) {
            ErrorDialogFragment dialog = ErrorDialogFragment
                    .newInstance(event.getError());
            dialog.show(getFragmentManager(), "ErrorDialogFragment");
        } else {
            CallDoctorDialogFragment dialog = CallDoctorDialogFragment
                    .newInstance(event.getError(),2);
            dialog.show(getFragmentManager(), "CallDoctorDialogFragment");
        }
    }

    public void onEventMainThread(SymptomsCheckSuccessEvent event) {
        event.getResult();
        // Uses res and res_name from the last Next click and needs mPerson to be non-null; the
        // next screen is tagged with its own step number.
        HomeAddressFragment fragment = HomeAddressFragment.newInstance(res, res_name, mPerson.getPersonId());
        getBaseActivity().showView(fragment, String.valueOf(fragment.getStep()), mPerson);
    }

    public void onEventMainThread(SymptomsFragment.SymptomsErrorEvent event) {
        // The error layout is shown in both cases; only a swipe refresh also has its swipe
        // indicator cancelled.
        mViewController.showError();
        if (event.isSwipe()) {
            cancelSwipe();
        }
    }


    public void onEventMainThread(SymptomsFragment.SymptomsSuccessEvent event) {
        SymptomsResponse response = event.getResult();

        List<SymptomsItem> items = null;

        // A null response passes null to setData.
        if (response != null) {
            items = (List) response.getData();
        }

        mAdapter.setData(items);

        if (event.isSwipe()) {
            cancelSwipe();
        }
    }

    /**
     * Result of the chooser opened in onCreate; it stores the person and loads symptoms.
     */
    public void onEventMainThread(RecordChoosePersonPaidDialog.RecordChoosePersonEvent event) {
        PersonCard person = event.getResult();
        doShowSymtoms(person);
    }


    @Override
    public void onStart() {
        super.onStart();
        // The handlers run only while registered, and results are posted without stickiness, so
        // one that arrives while the fragment is stopped is not delivered to it.
        mBus.registerSticky(this);
    }

    @Override
    public void onDestroyView() {
        // The adapter outlives the view; its observer from this view's controller goes with it.
        mViewController.unregisterObserver();
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }

    public void showSymptoms() {

        // A pending SymptomsUpdateEvent forces a server reload even when symptoms are cached, and
        // it is removed first so it forces only one; with no event and no cache the list is also
        // reloaded.
        SymptomsUpdateEvent event = mBus.getStickyEvent(SymptomsUpdateEvent.class);

        if (event == null && mSymptomsStorage.getSymptoms() != null) {
            mAdapter.setData(mSymptomsStorage.getSymptoms());

        } else {
            if (event != null) {
                mBus.removeStickyEvent(event);
            }

            requestDataRefresh(false);
        }
    }

    @Override
    protected void requestDataRefresh(boolean isSwipe) {
        // Show the progress layout unless refreshing by swipe
        if (!isSwipe) {
            // This runs before the person check, so with a null mPerson a non-swipe refresh leaves
            // the progress layout showing and sends no request.
            mViewController.showProgress();
        }

        if (mPerson == null) {
            return;
        }

        disposables.add(repository.getSymptoms()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    if (result instanceof SymptomsResponse) {
                        SymptomsResponse response = (SymptomsResponse) result;
                        if (!response.isNoError()) {
                            Ln.e(response.getErrorString());
                            mBus.post(new SymptomsErrorEvent(isSwipe));
                        } else {
                            // A successful list is cached in SymptomsStorage before the event, so
                            // showSymptoms and the Next callback can read it later.
                            mSymptomsStorage.setSymptoms((List) response.getData());
                            mBus.post(new SymptomsSuccessEvent(response, isSwipe));
                        }
                    } else if (result instanceof ErrorParams) {
                        ErrorParams error = (ErrorParams) result;
                        // A network failure is reported to the shared handler with this fragment's
                        // id and also ends this screen's loading state through SymptomsErrorEvent.
                        mBus.post(new NetworkErrorHandler.ErrorEvent(error, getmFragmentId()));
                        mBus.post(new SymptomsErrorEvent(isSwipe));
                    }


                }, Ln::e));


    }


    /**
     * Carries isSwipe so the handler knows whether to cancel the swipe indicator besides showing
     * the error layout.
     */
    public static class SymptomsErrorEvent {

        private final boolean isSwipe;

        public SymptomsErrorEvent(boolean isSwipe) {
            this.isSwipe = isSwipe;
        }

        public boolean isSwipe() {
            return isSwipe;
        }

    }

    /**
     * Delivers the loaded response to the main thread together with the swipe flag of the request
     * that produced it.
     */
    public static class SymptomsSuccessEvent {

        private final SymptomsResponse result;
        private final boolean isSwipe;

        public SymptomsSuccessEvent(SymptomsResponse result, boolean isSwipe) {
            this.result = result;
            this.isSwipe = isSwipe;

        }

        public SymptomsResponse getResult() {
            return result;
        }

        public boolean isSwipe() {
            return isSwipe;
        }
    }

    /**
     * Posted after a passed check; the handler moves on to the home address screen.
     */
    public static class SymptomsCheckSuccessEvent {

        private final CheckSymptomsResponse result;

        public SymptomsCheckSuccessEvent(CheckSymptomsResponse result) {
            this.result = result;
        }

        public CheckSymptomsResponse getResult() { return result; }
    }

    /**
     * Carries the text shown to the user; its exact value decides which dialog opens.
     */
    public static class SymptomsCheckErrorEvent {
        private String error;
        public SymptomsCheckErrorEvent(String error) {
            this.error = error;
        }

        public String getError() {return error;}
    }
}
