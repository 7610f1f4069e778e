/*
 * Shows the list of services for one service and person, and opens the schedule screen for the one
 * the user picks. onCreate reads the arguments, and if no person is known it asks for one through
 * a chooser dialog or a not-logged-in dialog; the chosen person comes back as a bus event. The
 * view step builds a ServiceV2Adapter and fetches the region filters. requestDataRefresh loads the
 * list and posts ServicesSuccessEvent or ServicesErrorEvent on the bus, and the handlers below
 * update the adapter and the ViewController state. Loaded lists are kept in ServicesStorage, and
 * showServices reuses them until a sticky ServicesUpdateEvent asks for a reload.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.PaidServicesUpdateEvent;
import com.zaltalor.kvrachu.bus.ServicesUpdateEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.manager.storage.ServicesStorage;
import com.zaltalor.kvrachu.model.Area;
import com.zaltalor.kvrachu.model.Dictionary;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.model.Service;
import com.zaltalor.kvrachu.presentation.chooseperson.RecordChoosePersonDialog;
import com.zaltalor.kvrachu.presentation.chooseperson.paid.RecordChoosePersonPaidDialog;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.AddressAreaResponse;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.GetServicesV2Response;
import com.zaltalor.kvrachu.server.model.UslugaComplex;
import com.zaltalor.kvrachu.ui.adapter.CardfileAdapter;
import com.zaltalor.kvrachu.ui.adapter.DictionaryAdapter;
import com.zaltalor.kvrachu.ui.adapter.ServiceAdapter;
import com.zaltalor.kvrachu.ui.adapter.ServiceV2Adapter;
import com.zaltalor.kvrachu.ui.dialog.ErrorDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.RecordNotAuthDialogFragment;
import com.zaltalor.kvrachu.ui.impl.ProgressStep;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class ServicesFragment extends BaseFragment implements ProgressStep {

    /**
     * Argument keys are used only by the id-based newInstance; the object-based one stores its
     * values under the literal keys "ARG_ID1" and "ARG_ID2".
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_SERVICE_ID = "service_id";
    private static final String ARG_PERSON_ID = "person_id";
    private static final String TAG = "ServiceFragment";

    @Inject protected DataStorage mDataStorage;
    @Inject protected SessionManager mSessionManager;
    @Inject
    protected Repository repository;

    private ServicesStorage mServicesStorage;
    private RecyclerView mRecyclerView;
    private ViewController mViewController;

    private String mTitle;
    /**
     * Zero when the fragment was built by the object-based newInstance, because Bundle.getLong
     * returns 0 for a missing key.
     */
    private Long mServiceId;
    /**
     * Null means no person is chosen yet; onCreate maps a stored 0 to null.
     */
    private Long mPersonId;


    private Spinner mFilterList;

    TextView emptyViewText;
    private PersonCard mPerson;

    private UslugaComplex mUslugaComplex;
    /**
     * Region filter sent with each list request; null, or an id of -1, means no region filter.
     */
    private Dictionary mRegion;
    private ServiceV2Adapter mAdapter;

    /**
     * Passes the person card and service object whole, so onCreate can take the person id from the
     * card and the list id from the service.
     */
    public static ServicesFragment newInstance(PersonCard person, UslugaComplex service) {
        ServicesFragment fragment = new ServicesFragment();

        Bundle args = new Bundle();
        args.putSerializable("ARG_ID1", person);
        args.putSerializable("ARG_ID2", service);
        args.putString(ARG_TITLE, service.getName());
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Passes plain ids only, so mPerson and mUslugaComplex stay null and the request is built from
     * mServiceId and mPersonId.
     */
    public static ServicesFragment newInstance(Long personId, Long serviceId, String serviceName) {
        ServicesFragment fragment = new ServicesFragment();

        Bundle args = new Bundle();
        args.putLong(ARG_PERSON_ID, personId);
        args.putLong(ARG_SERVICE_ID, serviceId);
        args.putString(ARG_TITLE, serviceName);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Integer getStep() {
        return 2;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Falls back to a fixed title when the arguments carried no service name.
        setActionBarTitle(TextUtils.isEmpty(mTitle) ? "Поликлиника" : mTitle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On an OK result for request code 777, any pending sticky PaidServicesUpdateEvent is
        // consumed so that it does not cause a second reload later, and then the list reloads
        // once.
        if (requestCode == 777 && resultCode == Activity.RESULT_OK) {
            PaidServicesUpdateEvent event = mBus.getStickyEvent(PaidServicesUpdateEvent.class);
            if (event != null) {
                mBus.removeStickyEvent(event);
            }
            requestDataRefresh(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        mPerson = (PersonCard) arguments.getSerializable("ARG_ID1");
        mUslugaComplex = (UslugaComplex) arguments.getSerializable("ARG_ID2");
        // With a PersonCard the id comes from the card; otherwise it is read from the Bundle,
        // which yields 0 when the key is absent.
        mPersonId = mPerson == null ? arguments.getLong(ARG_PERSON_ID) : mPerson.getPersonId();
        mServiceId = arguments.getLong(ARG_SERVICE_ID);
        mTitle = arguments.getString(ARG_TITLE);
        // Folds 0 into null, so "no person" takes a single path through onViewCreated and the
        // dialogs below.
        mPersonId = mPersonId == 0l ? null : mPersonId;

        // Injection must run before mDataStorage and mSessionManager are used on the next lines,
        // or they would still be null.
        getComponent().inject(this);


        // Tells the data storage whether the fragment is being restored from saved state.
        mServicesStorage = mDataStorage.getServicesStorage(savedInstanceState != null);


        // Without a person the list is not loaded; once a person is chosen,
        // RecordChoosePersonEvent arrives and showServices loads it.
        if (mPersonId == null) {
            if (mSessionManager.isLogin()) {
                RecordChoosePersonPaidDialog.newInstance(RecordChoosePersonPaidDialog.TYPE_0).show(getFragmentManager(), RecordChoosePersonDialog.TAG);
            } else {
                RecordNotAuthDialogFragment.newInstance().show(getFragmentManager(), "RecordNotAuthDialogFragment");
            }
        }


    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_services, container, false);

        mFilterList = (Spinner) rootView.findViewById(R.id.filter);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.services_recycler_view);
        mRecyclerView.setLayoutManager(getLayoutManager());
        // A chosen unit opens its schedule; a null unit means the region filter changed
        mAdapter = new ServiceV2Adapter(mContext, mUslugaComplex == null || mUslugaComplex.isPaidService(), (service, region) -> {
            if (service != null) {
                // The picked unit is saved to the progress storage before navigation, so that
                // later steps can read it.
                mDataStorage.getProgressStorage(true).setService(new Service(service));
                ScheduleFragment fragment = ScheduleFragment.newInstance(mPersonId, mUslugaComplex, service);
                getBaseActivity().showView(fragment, String.valueOf(fragment.getStep()), service);
            }else{
                mRegion = region;
                requestDataRefresh(false);
            }
        });

        mRecyclerView.setAdapter(mAdapter);

        trySetupSwipeRefresh(rootView);

        View progressLayout = rootView.findViewById(R.id.layout_progress);
        View errorLayout = rootView.findViewById(R.id.layout_error);
        View emptyLayout = rootView.findViewById(R.id.layout_empty);
        emptyViewText = (TextView) emptyLayout.findViewById(R.id.layout_empty_text);
        errorLayout.setOnClickListener(v -> requestDataRefresh(false));
        // ViewController switches between the list, progress, error and empty layouts; a tap on
        // the error layout retries the request.
        mViewController = new ViewController(mRecyclerView, progressLayout, errorLayout, emptyLayout);
        mViewController.registerObserver(mAdapter);


        // Must run after mViewController is created, because fetchRegions shows progress through
        // it at once.
        fetchRegions();

        return rootView;
    }

    /**
     * Success fills the adapter's territory list and leaves the progress state. ErrorParams posts
     * the network error plus ScheduleUnitsErrorEvent. A thrown error is logged. Either failure
     * leaves the progress state.
     */
    private void fetchRegions() {
        mViewController.showProgressWithCount();
        disposables.add(repository.getAddressFilterRegions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response instanceof AddressAreaResponse) {
                        AddressAreaResponse data = (AddressAreaResponse) response;
                        // Region areas go to the adapter's own territory selector, not to the
                        // mFilterList spinner.
                        initFilterListV2((List) data.getData());
                        mViewController.showDefaultWithCount();
                    } else if (response instanceof ErrorParams) {
                        ErrorParams params = (ErrorParams) response;
                        mBus.post(new NetworkErrorHandler.ErrorEvent(params, getmFragmentId()));
                        mBus.post(new ScheduleByPolyclinicsFragment.ScheduleUnitsErrorEvent());
                        mViewController.showDefaultWithCount();
                    }
                }, throwable -> {
                    Ln.e(throwable);
                    mViewController.showDefaultWithCount();
                }));
    }

    private RecyclerView.ItemDecoration getItemDecoration() {
        return new CardfileAdapter.CardfileDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
    }

    private RecyclerView.LayoutManager getLayoutManager() {
        // Gives a plain vertical list.
        return new LinearLayoutManager(getActivity());
    }

    private void initFilterList(List<Area> list) {
        DictionaryAdapter<Area> adapter = new DictionaryAdapter<>(mContext, R.string.polyclinics_all_areas);
        // The listener is detached while the adapter and the first selection are set, so that
        // setSelection does not fire a refresh; it is attached again afterwards.
        mFilterList.setOnItemSelectedListener(null);
        mFilterList.setAdapter(adapter);
        mFilterList.setSelection(0, false);
        mFilterList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a spinner entry stores it as the region filter and reloads the list
                // with it.
                mRegion = adapter.getItem(position);
                requestDataRefresh(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        adapter.setData(list);
    }

    private void initFilterListV2(List<Area> areas) {
        mAdapter.setTerritories(areas);
    }

    /**
     * Delivered on the main thread by EventBus, and only while the fragment is registered between
     * onStart and onStop.
     */
    public void onEventMainThread(RecordChoosePersonPaidDialog.RecordChoosePersonEvent event) {
        PersonCard person = event.getResult();
        // The chosen person is saved to the progress storage as well as kept locally as an id, and
        // then the list loads for that person.
        mDataStorage.getProgressStorage(true).setPerson(person);
        mPersonId = person.getPersonId();
        showServices();
    }

    public void onEventMainThread(ErrorDialogFragment.ErrorDialogEvent event) {
        if (event.getCode() == 403) {
            // A 403 dialog result pops every back-stack entry, because a null name with
            // POP_BACK_STACK_INCLUSIVE clears the whole stack.
            getBaseActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public void onEventMainThread(GetTimeTableErrorEvent event) {
        // Shows the retry layout behind a generic application-error dialog.
        mViewController.showErrorWithCount();
        FragmentManager fragmentManager = getFragmentManager();
        ErrorDialogFragment dialogFragment = ErrorDialogFragment.newInstance(getString(R.string.application_error));
        dialogFragment.show(fragmentManager, "ErrorDialogFragment");
    }

    public static class GetTimeTableErrorEvent {
    }

    public void onEventMainThread(ServicesErrorEvent event) {
        // Only a swipe-started request stops the swipe spinner; a normal request used the progress
        // layout instead.
        if (event.isSwipe()) {
            cancelSwipe();
        }
        // A 403 with an attached activity shows the server's message and the empty layout; any
        // other code, or a detached activity, shows the retry layout.
        if (event.getErrorCode() == 403 && getBaseActivity() != null) {
            ErrorDialogFragment dialogFragment = ErrorDialogFragment.newInstance(event.getErrorMsg(), event.getErrorCode());
            dialogFragment.show(getBaseActivity().getSupportFragmentManager(), "ErrorDialogFragment");
            mViewController.showEmptyWithCount();
        } else {
            mViewController.showErrorWithCount();
        }
    }

    public void onEventMainThread(ServicesSuccessEvent event) {
        GetServicesV2Response response = event.getResult();
        // Hands the adapter the list, or null when the response itself is null.
        mAdapter.setData(response != null ? response.getData() : null);
        if (event.getResult().getData() == null) {
            // A null list switches the screen to the empty text only.
            mViewController.showEmptyOnlyText();
        }
        if (event.isSwipe()) {
            cancelSwipe();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // registerSticky also delivers sticky events that were posted while the fragment was
        // stopped.
        mBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Loads only when a person is known; otherwise the list waits for the chooser event.
        if (mPersonId != null) {
            showServices();
        }
    }

    @Override
    protected void requestDataRefresh(final boolean isSwipe) {
        // A swipe refresh already shows its own spinner, so the full progress layout is shown only
        // for non-swipe loads.
        if (!isSwipe) {
            mViewController.showProgressWithCount();
        }
        disposables.add(repository.getServicesV2(mServiceId,
                mUslugaComplex != null ? mUslugaComplex.getListId() : null,
                mRegion != null && mRegion.getId() != -1l ? mRegion.getId() : null,
                mPersonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response instanceof GetServicesV2Response) {
                        GetServicesV2Response getServicesResponse = (GetServicesV2Response) response;
                        if (!getServicesResponse.isNoError()) {
                            Ln.e(getServicesResponse.getErrorString());
                            mBus.post(new ServicesErrorEvent(isSwipe, getServicesResponse.getErrorString(), getServicesResponse.getErrorCode()));
                        } else {
                            // A successful list is cached before the success event is posted, so
                            // that showServices can reuse it without a new request.
                            mServicesStorage.setServicesV2(getServicesResponse.getData());
                            // Results travel over the bus with post, not postSticky, so they reach
                            // the handlers only while the fragment is registered.
                            mBus.post(new ServicesSuccessEvent(getServicesResponse, isSwipe));
                        }
                    }else if(response instanceof ErrorParams){
                        ErrorParams params=(ErrorParams)response;
                        mBus.post(new NetworkErrorHandler.ErrorEvent(params, getmFragmentId()));
                        // Network errors here stop the spinner and show the retry layout
                        // directly.
                        if (isSwipe) {
                            cancelSwipe();
                        }
                        mViewController.showErrorWithCount();
                    }
                }, Ln::e));
    }

    public void showServices() {
        ServicesUpdateEvent recordServicesUpdateEvent = mBus.getStickyEvent(ServicesUpdateEvent.class);
        // Reloads when a sticky update event is pending or nothing is cached; the sticky event is
        // removed so it triggers only one reload.
        if (recordServicesUpdateEvent != null || mServicesStorage.getServicesV2() == null) {
            if (recordServicesUpdateEvent != null) {
                mBus.removeStickyEvent(recordServicesUpdateEvent);
            }
            requestDataRefresh(false);
        } else {
            // Otherwise the cached list is shown without a network request.
            mAdapter.setData(mServicesStorage.getServicesV2());
        }
    }

    private final ServiceAdapter.OnNextButtonClickListener mNextButtonCallback = new ServiceAdapter.OnNextButtonClickListener() {
        @Override
        public void onNextButtonClick(Service service) {
            // Saves the service to the progress storage, then picks the ScheduleFragment overload
            // by whether a service object was passed in or only a service id.
            mDataStorage.getProgressStorage(true).setService(service);
            ScheduleFragment fragment;
            if (mUslugaComplex != null) {
                fragment = ScheduleFragment.newInstance(mPersonId, mUslugaComplex, service.getId(), null, null, service.getLpu_id(), null);
            } else {
                fragment = ScheduleFragment.newInstance(mPersonId, mServiceId, service.getId(), null, null, service.getLpu_id(), null);
            }

            getBaseActivity().showView(fragment, String.valueOf(fragment.getStep()), service);
        }
    };

    /**
     * Carries isSwipe so the handler knows whether to stop the swipe spinner, along with the
     * server's error code and message.
     */
    public static class ServicesErrorEvent {
        private final boolean isSwipe;
        private int errorCode;
        private String errorMsg;

        public ServicesErrorEvent(boolean isSwipe, String errorMsg, int errorCode) {
            this.isSwipe = isSwipe;
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public boolean isSwipe() {
            return isSwipe;
        }
    }

    /**
     * Carries the full response together with the isSwipe flag of the request that produced it.
     */
    public static class ServicesSuccessEvent {
        private final GetServicesV2Response result;
        private final boolean isSwipe;

        public ServicesSuccessEvent(GetServicesV2Response result, boolean isSwipe) {
            this.result = result;
            this.isSwipe = isSwipe;
        }

        public GetServicesV2Response getResult() {
            return result;
        }

        public boolean isSwipe() {
            return isSwipe;
        }

    }
}
