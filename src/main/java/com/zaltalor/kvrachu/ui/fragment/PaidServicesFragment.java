/*
 * Shows the list of service complexes for a person card, loads it through the repository, and
 * routes the results back to itself over the event bus. onCreate reads the arguments and clears
 * the selected unit and doctor in progress storage. If no person was passed, it opens a person
 * chooser or a not-logged-in dialog, and the chooser's result event later sets the person and
 * starts loading. showServices either reuses the list held in PaidServicesStorage or calls
 * requestDataRefresh, whose subscriber posts success or error events. The onEventMainThread
 * handlers turn those events into adapter data, the error layout, or direct navigation, and they
 * only receive events between onStart and onStop.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.PaidServicesUpdateEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.manager.storage.PaidServicesStorage;
import com.zaltalor.kvrachu.manager.storage.ProgressStorage;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.presentation.chooseperson.RecordChoosePersonDialog;
import com.zaltalor.kvrachu.presentation.chooseperson.paid.RecordChoosePersonPaidDialog;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.UslugaComplex;
import com.zaltalor.kvrachu.server.model.UslugaComplexListResponse;
import com.zaltalor.kvrachu.ui.adapter.CardfileAdapter;
import com.zaltalor.kvrachu.ui.adapter.PaidServiceAdapterNew;
import com.zaltalor.kvrachu.ui.dialog.ErrorDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.RecordNotAuthDialogFragment;
import com.zaltalor.kvrachu.ui.impl.ProgressStep;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class PaidServicesFragment extends BaseFragment implements ProgressStep {

    private static final String TAG = "PaidServiceFragment";
    /**
     * Argument keys: ARG_ID1 holds the PersonCard, ARG_ID2 the type string and ARG_ID3 the integer
     * flag, each written only when non-null in newInstance.
     */
    private static final String ARG_ID1 = "ARG_ID1";
    private static final String ARG_ID2 = "ARG_ID2";
    private static final String ARG_ID3 = "ARG_ID3";

    private RecyclerView mRecyclerView;
    private ViewController mViewController;
    private PaidServiceAdapterNew mAdapter;
    /**
     * Obtained in onCreate; showServices reuses its list instead of reloading when no update event
     * is pending.
     */
    private PaidServicesStorage mPaidServicesStorage;
    @Inject
    protected DataStorage mDataStorage;
    @Inject
    protected SessionManager mSessionManager;
    /**
     * Null until passed in the arguments or chosen through the person dialog; requestDataRefresh
     * loads only when this is non-null.
     */
    private PersonCard mPerson;
    private String mType;
    @Inject
    protected Repository repository;
    /**
     * Read with getInt, so it is 0 when the argument was absent; only the value 1 enables opening
     * a single result directly.
     */
    private Integer onlyCovid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        mPerson = (PersonCard) arg.getSerializable(ARG_ID1);
        mType = arg.getString(ARG_ID2);
        onlyCovid = arg.getInt(ARG_ID3);
        // Injection must run before the next line, which uses mDataStorage.
        getComponent().inject(this);
        // The flag is true only when the fragment is being recreated from saved state.
        mPaidServicesStorage = mDataStorage.getPaidServicesStorage(savedInstanceState != null);
        //при входе в слот бронирования сбрасываем выбранные подразделение и врача
        ProgressStorage ps = mDataStorage.getProgressStorage(true);
        ps.setUnit(null);
        ps.setDoctor(null);

        // With no person, login state decides the dialog; the chooser's RecordChoosePersonEvent is
        // handled in onEventMainThread below.
        if (mPerson == null) {
            if (mSessionManager.isLogin()) {
                RecordChoosePersonPaidDialog dialog = RecordChoosePersonPaidDialog.newInstance(RecordChoosePersonPaidDialog.TYPE_0);
                dialog.show(getFragmentManager(), RecordChoosePersonDialog.TAG);
            } else {
                RecordNotAuthDialogFragment dialog = RecordNotAuthDialogFragment.newInstance();
                dialog.show(getFragmentManager(), "RecordNotAuthDialogFragment");
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Default title; only "vac" or "disp" in any letter case switch it, so mType "DISP" gives
        // R.string.disp and any other value keeps the default.
        int l = R.string.placeholder_item_paid;

        if (!TextUtils.isEmpty(mType)) {
            if(mType.compareToIgnoreCase("vac") == 0){
                l = R.string.vakcina_rec;
            }else if(mType.compareToIgnoreCase("disp") == 0){
                l = R.string.disp;
            }
        }
        setActionBarTitle(l);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_paid_services, container, false);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.paidservices_recycler_view);
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.addItemDecoration(getItemDecoration());
        // Item clicks go to mNextButtonCallback, which opens the detail screen for the clicked
        // service.
        mAdapter = new PaidServiceAdapterNew(mContext, mNextButtonCallback);
        mRecyclerView.setAdapter(mAdapter);
        trySetupSwipeRefresh(v);
        View layoutProgress = v.findViewById(R.id.layout_progress);
        View layoutError = v.findViewById(R.id.layout_error);
        View layoutEmpty = v.findViewById(R.id.layout_empty);

        // Tapping the error layout retries through showServices, which may serve cached data
        // instead of reloading.
        layoutError.setOnClickListener(view -> showServices());

        mViewController = new ViewController(mRecyclerView, layoutProgress, layoutError, layoutEmpty);
        // Lets the controller observe the adapter it shares the recycler view with.
        mViewController.registerObserver(mAdapter);
        return v;
    }

    public void showServices() {
        PaidServicesUpdateEvent e = mBus.getStickyEvent(PaidServicesUpdateEvent.class);
        // A pending sticky PaidServicesUpdateEvent forces a reload even when data is cached;
        // removing it makes it trigger only one reload.
        if (e != null || mPaidServicesStorage.getPaidServices() == null) { // отсутствие данных
            if (e != null) {
                mBus.removeStickyEvent(e);
            }
            requestDataRefresh(false);
        } else { // ошибок нет, есть данные
            mAdapter.setData(mPaidServicesStorage.getUslugaComplexList());
        }
    }

    private RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    private RecyclerView.ItemDecoration getItemDecoration() {
        return new CardfileAdapter.CardfileDividerItemDecoration(getActivity(), LinearLayoutManager
                .VERTICAL);
    }

    /**
     * Null arguments are left out of the bundle, so onCreate then sees a null person or type and a
     * flag of 0.
     */
    public static PaidServicesFragment newInstance(PersonCard person, String type, Integer onlyCovid) {
        PaidServicesFragment f = new PaidServicesFragment();
        Bundle args = new Bundle();
        if (person != null)
            args.putSerializable(ARG_ID1, person);
        if (type != null)
            args.putSerializable(ARG_ID2, type);
        if (onlyCovid != null)
            args.putSerializable(ARG_ID3, onlyCovid);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void requestDataRefresh(boolean isSwipe) {
        // A swipe refresh has its own indicator, so the progress layout is shown only for other
        // loads.
        if (!isSwipe) {
            mViewController.showProgress();
        }
        if (mPerson != null) {
            // The request runs on the io scheduler and results arrive on the main thread so
            // handlers can touch views; the subscription is kept in disposables.
            Disposable dispose = repository.uslugaComplexList(mPerson.getPersonId(), mType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {

                        // The response is either a list response or ErrorParams; any other type
                        // posts nothing.
                        if (response instanceof UslugaComplexListResponse) {
                            UslugaComplexListResponse uslugaComplexListResponse = (UslugaComplexListResponse) response;

                            // A server-reported error posts only the error event and leaves the
                            // stored list unchanged.
                            if (!uslugaComplexListResponse.isNoError()) {
                                Ln.e(uslugaComplexListResponse.getErrorString());
                                mBus.post(new PaidServicesFragment.PaidServicesErrorEvent(isSwipe));
                                return;
                            }

                            // Stored before the empty check, so an empty list is cached too.
                            mPaidServicesStorage.setUslugaComplexList(uslugaComplexListResponse.getData());

                            //если пришел пустой список и мы находимся в диспансеризации, выведем уведомление
                            if ((uslugaComplexListResponse.getData() == null || uslugaComplexListResponse.getData().size() == 0)
                                    && mType != null && mType.compareToIgnoreCase("disp") == 0) {
                                ErrorDialogFragment.newInstance(getString(R.string.disp_is_empty)).show(getFragmentManager(), "ErrorDialogFragment");
                                return;
                            }

                            mBus.post(new PaidServicesFragment.PaidServicesSuccessEvent(uslugaComplexListResponse, isSwipe));
                        } else if (response instanceof ErrorParams) {
                            ErrorParams errorParams = (ErrorParams) response;
                            // Posts the shared network error event tagged with this fragment's id,
                            // then this fragment's own error event to show the error layout.
                            mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                            mBus.post(new PaidServicesFragment.PaidServicesErrorEvent(isSwipe));
                        }
                    }, Ln::e);
            disposables.add(dispose);
        } else {
            // Without a person nothing loads; the dialog cannot be cancelled, and its only button
            // finishes the host activity.
            new AlertDialog.Builder(requireActivity())
                    .setMessage("Не выбран пользователь для записи")
                    .setNegativeButton("Закрыть", (dialog, which) -> {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }).setCancelable(false)
                    .create().show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky registration also delivers the latest sticky events of handled types; events
        // posted normally while stopped are not received.
        mBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }

    /**
     * Result of the person chooser opened in onCreate.
     */
    public void onEventMainThread(RecordChoosePersonPaidDialog.RecordChoosePersonEvent event) {
        doShowService(event.getResult());
    }

    private void doShowService(PersonCard person) {
        // Records the person in progress storage as well as in this fragment before loading.
        ProgressStorage ps = mDataStorage.getProgressStorage(true);
        ps.setPerson(person);
        mPerson = person;

        showServices();
    }

    public void onEventMainThread(ErrorDialogFragment.ErrorDialogEvent event) {
        // Any ErrorDialogEvent closes the whole activity, including after the empty "disp" dialog
        // if that dialog posts one.
        getBaseActivity().finish();
    }

    public void onEventMainThread(CardfileFragment.GetTimeTableErrorEvent event) {
        ErrorDialogFragment.newInstance(getString(R.string.application_error)).show(getFragmentManager
                (), "ErrorDialogFragment");
    }

    public void onEventMainThread(PaidServicesFragment.PaidServicesErrorEvent event) {
        // The swipe indicator is stopped only when the failed load came from a swipe.
        mViewController.showError();
        if (event.isSwipe()) {
            cancelSwipe();
        }
    }

    public void onEventMainThread(PaidServicesFragment.PaidServicesSuccessEvent event) {
        UslugaComplexListResponse uslugaComplexResponse = event.getResult();
        //если пришла только одна услуга и запрошены только услуги по ковиду, сразу отобразим её окно
        if(onlyCovid==1 && uslugaComplexResponse != null && uslugaComplexResponse.getData() != null
                && uslugaComplexResponse.getData().size() == 1){
            getBaseActivity().showView(UslugaComplexFragment.newInstance(mPerson, uslugaComplexResponse.getData().get(0), null, false, mType), null);
        }else{
            mAdapter.setData(uslugaComplexResponse != null ? uslugaComplexResponse.getData() : null);

            if (event.isSwipe()) {
                cancelSwipe();
            }
        }
    }

    /**
     * Carries the response and whether the load came from a swipe, so the handler knows whether to
     * stop the swipe indicator.
     */
    public static class PaidServicesSuccessEvent {

        private final UslugaComplexListResponse result;

        private final boolean isSwipe;

        public PaidServicesSuccessEvent(UslugaComplexListResponse r, boolean isSwipe) {
            result = r;
            this.isSwipe = isSwipe;
        }

        public UslugaComplexListResponse getResult() {
            return result;
        }

        public boolean isSwipe() {
            return isSwipe;
        }
    }

    /**
     * Carries only the swipe origin, since the error layout needs no other data.
     */
    public static class PaidServicesErrorEvent {

        private final boolean isSwipe;

        public PaidServicesErrorEvent(boolean isSwipe) {
            this.isSwipe = isSwipe;
        }

        public boolean isSwipe() {
            return isSwipe;
        }
    }

    /**
     * Opens the detail screen for the clicked service with the current person and type, passing
     * the service again as the second argument of showView.
     */
    private final PaidServiceAdapterNew.OnItemClickListener mNextButtonCallback = new PaidServiceAdapterNew
            .OnItemClickListener() {
        @Override
        public void onItemClick(UslugaComplex paidService) {
            getBaseActivity().showView(UslugaComplexFragment.newInstance(mPerson, paidService, null, false, mType),
                    paidService);
        }
    };

    @Override
    public Integer getStep() {
        return 1;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Loads only when a person is already known; otherwise loading waits for the chooser
        // event.
        if (mPerson != null) {
            showServices();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 777 with RESULT_OK drops any pending update event and always reloads,
        // bypassing the cached list.
        if (requestCode == 777 && resultCode == Activity.RESULT_OK) {
            // событие об обновлении списка платных услуг
            final PaidServicesUpdateEvent e = mBus.getStickyEvent(PaidServicesUpdateEvent.class);
            if (e != null) {
                mBus.removeStickyEvent(e);
            }

            requestDataRefresh(false);
        }
    }
}
