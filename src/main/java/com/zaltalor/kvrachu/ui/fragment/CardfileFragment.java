/*
 * Shows the user's person cards and each card's records in a RecyclerView. Clicks from the
 * adapter's menus and buttons become server calls through the injected Repository. Each call runs
 * on the IO scheduler and comes back on the main thread as either a typed response or ErrorParams.
 * The result is turned into one of the nested event classes and posted on mBus. The matching
 * onEventMainThread handler then updates the adapter, updates the parent StartTabsFragment or
 * opens the next screen. Cards and their locally stored reminder data are cached in
 * CardfileStorage. The fragment is registered with mBus only between onStart and onStop.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.internal.LinkedTreeMap;
import com.zaltalor.kvrachu.BaseApplication;
import com.zaltalor.kvrachu.BuildConfig;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.CardfileUpdateEvent;
import com.zaltalor.kvrachu.bus.ProfilePhotoEvent;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.domain.authorization.AuthorizationInteractor;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.manager.storage.CardfileStorage;
import com.zaltalor.kvrachu.manager.storage.ProgressStorage;
import com.zaltalor.kvrachu.manager.storage.RegionStorage;
import com.zaltalor.kvrachu.model.Doctor;
import com.zaltalor.kvrachu.model.EvnQueue;
import com.zaltalor.kvrachu.model.MedicalForm;
import com.zaltalor.kvrachu.model.Notify;
import com.zaltalor.kvrachu.model.PaidService;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.model.Profile;
import com.zaltalor.kvrachu.model.RecRequest;
import com.zaltalor.kvrachu.model.Record;
import com.zaltalor.kvrachu.model.Service;
import com.zaltalor.kvrachu.model.SubUnit;
import com.zaltalor.kvrachu.model.TimeRecord;
import com.zaltalor.kvrachu.model.Unit;
import com.zaltalor.kvrachu.model.UnitItem;
import com.zaltalor.kvrachu.presentation.password.enter.PasswordEnterActivity;
import com.zaltalor.kvrachu.server.api.MedicalFormQuestionsResponse;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.CancelCallDoctorResponse;
import com.zaltalor.kvrachu.server.model.ChangeNotifyRequest;
import com.zaltalor.kvrachu.server.model.ChangeNotifyResponse;
import com.zaltalor.kvrachu.server.model.ConatctListResponse;
import com.zaltalor.kvrachu.server.model.DoctorInfoAndTTGInfoBase;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.GetDoctorResponse;
import com.zaltalor.kvrachu.server.model.GetHospitalsByUnitResponse;
import com.zaltalor.kvrachu.server.model.GetServicesResponse;
import com.zaltalor.kvrachu.server.model.GetTimeTableResponse;
import com.zaltalor.kvrachu.server.model.IdleResponse;
import com.zaltalor.kvrachu.server.model.PersonCardsResponse;
import com.zaltalor.kvrachu.server.model.RecordHistoryResponse;
import com.zaltalor.kvrachu.server.model.RemovePersonCardResponse;
import com.zaltalor.kvrachu.server.model.RemoveTimeTableResponse;
import com.zaltalor.kvrachu.server.model.ResponseBase;
import com.zaltalor.kvrachu.server.model.TalonResponse;
import com.zaltalor.kvrachu.ui.activities.BaseActivity;
import com.zaltalor.kvrachu.ui.activities.CardfileActivity;
import com.zaltalor.kvrachu.ui.activities.ElectronicMedicalRecordsActivity;
import com.zaltalor.kvrachu.ui.activities.LoginActivity;
import com.zaltalor.kvrachu.ui.activities.MedicalFormActivity;
import com.zaltalor.kvrachu.ui.activities.PaidServicesActivity;
import com.zaltalor.kvrachu.ui.activities.RecordInstructionActivity;
import com.zaltalor.kvrachu.ui.activities.RegistrationProfileActivity;
import com.zaltalor.kvrachu.ui.activities.VideoCallActivity;
import com.zaltalor.kvrachu.ui.adapter.CardfileAdapter;
import com.zaltalor.kvrachu.ui.dialog.CallTypeBottomSheetDialog;
import com.zaltalor.kvrachu.ui.dialog.CancelRecordDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.ErrorDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.InputRatingDialog;
import com.zaltalor.kvrachu.ui.dialog.MessageDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.PersonRemoveDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.ReminderDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.ScheduleEmptyDialogFragment;
import com.zaltalor.kvrachu.ui.impl.ProgressStep;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.util.Converter;
import com.zaltalor.kvrachu.util.DateUtils;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.NotificationMessageHelper;
import com.zaltalor.kvrachu.util.NotificationsManager;
import com.zaltalor.kvrachu.util.PrefUtils;
import com.zaltalor.kvrachu.util.Strings;
import com.zaltalor.kvrachu.util.UIUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

/**
 * Reports itself as step 1 of the ProgressStep flow. Rows that wait for a server reply are flagged
 * through setRecordProcessed or setPersonProcessed and redrawn with mAdapter.updateItemState, and
 * the matching error event redraws them again once the flag is cleared.
 */
public class CardfileFragment extends BaseFragment implements ProgressStep {

    private static final String TAG = "CardfileFragment";

    /**
     * Built in onCreateViewInner; onStop walks its attached children to stop the adapter's per-row
     * timers.
     */
    private RecyclerView mRecyclerView;
    /**
     * Created in onCreateViewInner with all click listeners attached; every event handler below
     * assumes it exists, so no event may arrive before the view is built.
     */
    private CardfileAdapter mAdapter;
    /**
     * Card that collects the future and past record lists of one history request; the two success
     * handlers merge into it until both halves have arrived.
     */
    private PersonCard mHistoryCard;
    /**
     * Written only by the doctor step of recordRepeat's chain and read in that chain's subscriber,
     * which treats null as a failed lookup.
     */
    private Doctor mDoctor;
    private FloatingActionButton mFab;

    private String mPersonId;

    /**
     * Switches the screen between list, progress, error and empty layouts; onStart uses
     * isDefault() to decide whether a background reload is due.
     */
    private ViewController mViewController;
    /**
     * Cache of the last loaded person cards and their notification data; setPersonCards and
     * requestDataRefresh always write the notifications before the cards.
     */
    private CardfileStorage mCardfileStorage;

    /**
     * Join flags for recordsHistory: p_query marks the past-records half as arrived and f_query
     * the future half. The adapter is updated only when both are true, and then both are reset to
     * false.
     */
    private Boolean p_query = false;
    private Boolean f_query = false;

    /**
     * Row whose rating dialog was opened last; kept so that closing the dialog can reload that
     * row's record history.
     */
    private CardfileAdapter.Item mItem = null;

    /**
     * Banner shown when any future record is a video visit; it stays gone for good once the user
     * hides it.
     */
    private View onlineView;
    /**
     * Mirrors the stored preference; when true, updateOnlineView and the record-removal handler
     * leave the banner untouched.
     */
    private boolean onlineViewHide = false;

    /**
     * The four injected fields stay null until getComponent().inject(this) runs in onCreate, so
     * nothing may read them earlier.
     */
    @Inject
    protected Repository repository;
    @Inject
    protected DataStorage mDataStorage;
    @Inject
    protected SessionManager mSessionManager;
    @Inject
    protected AuthorizationInteractor authorizationInteractor;

    /**
     * Cards passed here are stored in the arguments under "ARG_ID1", and onViewCreated shows them
     * without a server call when no cache exists. With null the key is left out, so the first view
     * triggers a load instead.
     */
    public static CardfileFragment newInstance(List<PersonCard> personCards) {
        CardfileFragment fragment = new CardfileFragment();

        Bundle args = new Bundle();
        if (personCards != null) {
            args.putSerializable("ARG_ID1", (Serializable) personCards);
        }
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Returns the list kept under "ARG_ID1", which newInstance sets first and setPersonCards
     * overwrites later, or null when there are no arguments or no such key.
     */
    private List<PersonCard> getPersons() {
        Bundle args = getArguments();
        if (args != null) {
            return (List<PersonCard>) args.getSerializable("ARG_ID1");
        }
        return null;
    }

    /**
     * Opens the specialty chooser for the card inside the hosting activity, tagged with that
     * fragment's own step number.
     */
    private final CardfileAdapter.OnRecordButtonClickListener mRecordButtonCallback = personCard -> {
        hideToolbarButton();
        SpecialtiesFragment fragment = SpecialtiesFragment.newInstance(personCard);
        getBaseActivity().showView(fragment, String.valueOf(fragment.getStep()), personCard);
    };

    /**
     * Shows a fixed explanatory message about booking; the click carries no data.
     */
    private final CardfileAdapter.OnBookingQuestionClickListener mOnBookingQuestionClickListener = this::showBookingPrompt;

    /**
     * Receives an adapter position, not an item, so showInputRatingDialog looks the item up
     * itself.
     */
    private final CardfileAdapter.OnFeedbackClickListener mOnFeedbackClickListener = this::showInputRatingDialog;

    private final CardfileAdapter.OnRecordCancelClickListener mOnRecordCancelClickListener = this::recordCancel;

    /**
     * Asks for confirmation first; only the positive button calls doBooking, and the negative
     * button just closes the dialog.
     */
    private final CardfileAdapter.OnBookingButtonClickListener mBookingButtonCallback = item -> new AlertDialog.Builder(getActivity())
            .setMessage("Вы действительно хотите зарегистрироваться в электронной очереди?")
            .setPositiveButton("Зарегистрироваться", (dialog, which) -> doBooking(item))
            .setNegativeButton("Отменить", null)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show();

    /**
     * Re-asks the server for a record's idle count, that is, how many are ahead in the queue, and
     * shows the ticket again on success.
     */
    private final CardfileAdapter.OnRefreshButtonClickListener mRefresButtonCallback = new CardfileAdapter.OnRefreshButtonClickListener() {
        @Override
        public void onRefreshButtonClick(CardfileAdapter.Item item) {
            // Flags and redraws the row before the request so it shows as busy while the call is
            // in flight.
            item.setRecordProcessed(true);
            mAdapter.updateItemState(item);
            // The second argument is 1 only when getIs_uslugacomplex() equals Integer 1.
            // Integer.valueOf(1).equals also copes with a null field: null gives 0, 1 gives 1, and
            // 2 gives 0.
            disposables.add(repository
                    .getIdle(item.getRecord().getCode(), Integer.valueOf(1).equals(item.getRecord().getIs_uslugacomplex()) ? 1 : 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result instanceof IdleResponse) {
                            IdleResponse response = (IdleResponse) result;
                            item.setRecordProcessed(true);
                            // The new count is stored on the record before IdleSuccessEvent is
                            // posted, because showTicket reads the count from the record, not from
                            // the response.
                            item.getRecord().setIdleCount(response.getData().getIdleCount());
                            mAdapter.updateItemState(item);
                            item.setRecordProcessed(false);
                            mBus.post(new IdleSuccessEvent(item, response));
                        } else if (result instanceof ErrorParams) {
                            // On failure the row is unflagged and TalonErrorEvent is posted, whose
                            // handler clears the flag again and redraws the row out of its busy
                            // state.
                            ErrorParams error = (ErrorParams) result;
                            item.setRecordProcessed(false);
                            mBus.post(new NetworkErrorHandler.ErrorEvent(error, getmFragmentId()));
                            mBus.post(new TalonErrorEvent(item));
                            item.setRecordProcessed(false);
                        }
                    }, Ln::e));
        }
    };

    /**
     * Routes the person-card overflow menu by item id; unknown ids are ignored.
     */
    private final CardfileAdapter.OnPersonCardMenuItemClickListener mPersonCardMenuItemCallback = (item, data) -> {
        switch (item.getItemId()) {
            case R.id.person_emk:
                personEMK(data);
                break;
            case R.id.disp:
                dispService(data);
                break;
            case R.id.vakcina:
                vakcinaService(data);
                break;
            case R.id.paid_serivce:
                paidService(data);
                break;
            case R.id.record_button:
                recordAction(data);
                break;
            case R.id.edit:
                personEdit(data);
                break;
            case R.id.history_records:
                recordsHistory(data);
                break;
            case R.id.remove:
                personRemove(data);
                break;
            default:
                break;
        }
    };

    /**
     * Routes the per-record overflow menu. Both "cancel" and the card's cancel button lead to
     * recordCancel, while "cancel_home" uses the home-visit wording.
     */
    private final CardfileAdapter.OnRecordMenuItemClickListener mRecordMenuItemCallback = (item, data) -> {
        switch (item.getItemId()) {
            case R.id.reminders:
                reminders(data);
                break;
            case R.id.repeat:
                recordRepeat(data);
                break;
            case R.id.cancel:
                recordCancel(data);
                break;
            case R.id.cancel_home:
                recordCancelHome(data);
                break;
            default:
                break;
        }
    };

    /**
     * Passing null puts personEdit into add mode, so the button always opens the registration
     * screen for a new person.
     */
    private final View.OnClickListener mOnFabClickListener = v -> personEdit(null);

    /**
     * Injection has to come first because mDataStorage is read on the next step. The true/false
     * argument tells the storage whether the fragment is being restored. The review prompt is
     * shown only on a fresh creation, not after a configuration change.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);

        mCardfileStorage = mDataStorage.getCardfileStorage(savedInstanceState != null);

        if (savedInstanceState == null) showUserReview();
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_cardfile, container, false);

        setActionBarTitle("");

        // Read once per view creation; the hide button below keeps the field and the preference in
        // step.
        onlineViewHide = PrefUtils.getShowTestOnline(getContext());
        onlineView = root.findViewById(R.id.online_view);

        // Hiding the banner is stored in preferences, so later list updates leave it gone.
        root.findViewById(R.id.online_hide).setOnClickListener(v -> {
            onlineView.setVisibility(View.GONE);
            PrefUtils.setShowTestOnline(getContext(), true);
            onlineViewHide = true;
        });

        mRecyclerView = root.findViewById(R.id.cardfile_recycler_view);
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.addItemDecoration(getItemDecoration());

        BaseActivity activity = getBaseActivity();
        // No photo is passed when the fragment is not attached to a BaseActivity; a later
        // ProfilePhotoEvent can still supply one.
        String profilePhoto = (activity != null) ? activity.getProfilePhoto() : null;
        RegionStorage rs = mDataStorage.getRegionStorage(true);
        // The adapter also gets the current user and the last selected region, taken from the
        // region list saved in preferences.
        mAdapter = new CardfileAdapter(mContext, mSessionManager.getUser(), profilePhoto, rs.getLastSelected(getContext(), rs.getRegionsFromPref(getActivity())));
        mAdapter.setOnPersonCardMenuItemClickListener(mPersonCardMenuItemCallback);
        mAdapter.setOnRecordMenuItemClickListener(mRecordMenuItemCallback);
        mAdapter.setOnRecordButtonClickListener(mRecordButtonCallback);
        mAdapter.setOnBookingButtonClickListener(mBookingButtonCallback);
        mAdapter.setOnRefreshButtonClickListener(mRefresButtonCallback);
        mAdapter.setOnBookingQuestionClickListener(mOnBookingQuestionClickListener);
        mAdapter.setOnFeedbackClickListener(mOnFeedbackClickListener);
        mAdapter.setOnRecordCancelClickListener(mOnRecordCancelClickListener);
        // Opens the instruction screen for one record of one person.
        mAdapter.setOnInstructClickListener((rec, pers) -> {
            RecordInstructionActivity.createActivity(getActivity(), pers, rec);
        });
        // Asks audio or video first. onAudio passes isCall true and onVideo passes false to
        // doStartCall; closing the sheet does nothing.
        mAdapter.setOnVideoClickListener((record, person) -> {

            CallTypeBottomSheetDialog dialog = new CallTypeBottomSheetDialog(new CallTypeBottomSheetDialog.OnBottomSheetDialogFragment() {
                @Override
                public void onAudio() {
                    doStartCall(record, person, true);
                }

                @Override
                public void onVideo() {
                    doStartCall(record, person, false);
                }

                @Override
                public void onClose() {
                }
            });
            dialog.show(getActivity().getSupportFragmentManager(), "CallTypeBottomSheetDialog");

        });
        // Routes the three queue buttons by their type. Subscribe opens booking, unsubscribe runs
        // a two-step reject, and cancel asks for confirmation.
        mAdapter.setOnQueueClickListener((item, personCard, buttonType) -> {
            switch (buttonType) {
                case evnqSubscribe:
                    subscribeEvnQueue(item, personCard);
                    break;
                case evnqUnsubscribe:
                    unSubscribeEvnQueue(item, personCard);
                    break;
                case evnqCancel:
                    cancelEvnQueue(item, personCard);
                    break;
            }

        });
        // Opens the questionnaire linked to a record. It stops early when the activity is gone or
        // finishing, because a progress dialog and a new activity both need a live activity.
        mAdapter.setOnPollClickListenerListener((rec, personCard) -> {
            if (getActivity() == null || getActivity().isFinishing())
                return;

            UIUtils.showProgressDialog(getBaseActivity());

            // The form is picked from the card by the record's id; its id is what the question
            // request needs.
            MedicalForm mf = personCard.getActualForMedialForm(rec.getId());

            disposables.add(repository
                    .getMedicalFormQuestions(mf.getMedicalForm_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result instanceof MedicalFormQuestionsResponse) {
                            MedicalFormQuestionsResponse response = (MedicalFormQuestionsResponse) result;
                            // The form title gets the visit time only when rec.getTime() splits
                            // into exactly two space-separated parts. Those parts go to
                            // DateUtils.getCalendar and are reformatted with the weekday; any
                            // other shape leaves only the fixed title text.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy, EEE HH:mm", BaseApplication.getLocale());
                            String[] timeArr = rec.getTime().split(" ");
                            mf.setName("Анкета перед посещением врача на " + (timeArr.length == 2 ? dateFormat.format(DateUtils.getCalendar(timeArr[0], timeArr[1]).getTime()) : ""));
                            MedicalFormActivity.createActivity(CardfileFragment.this, personCard.getPersonId(), mf, response.getData());
                            UIUtils.hideProgressDialog(getBaseActivity());
                        } else if (result instanceof ErrorParams) {
                            // A failed load only removes the progress dialog; no error is shown
                            // and no form opens.
                            ErrorParams error = (ErrorParams) result;
                            UIUtils.hideProgressDialog(getBaseActivity());
                        }
                    }, Ln::e));

        });
        mRecyclerView.setAdapter(mAdapter);

        // The button stays invisible until a card list arrives from the server or onViewCreated
        // fills the adapter from the cache.
        mFab = root.findViewById(R.id.fab);
        mFab.setOnClickListener(mOnFabClickListener);
        mFab.setVisibility(View.INVISIBLE);

        getPersons();

        // Swipe refresh is left to the base class; a background refresh ends the swipe through the
        // isSwipe flag of the result events.
        trySetupSwipeRefresh(root);

        View layoutProgress = root.findViewById(R.id.layout_progress);
        View layoutError = root.findViewById(R.id.layout_error);
        View layoutEmpty = root.findViewById(R.id.layout_empty);

        // Tapping the error layout retries in the foreground, so the progress layout replaces the
        // error at once.
        layoutError.setOnClickListener(v -> requestDataRefresh(false));

        // The controller is registered on the adapter so that it can follow the adapter's data.
        mViewController = new ViewController(mRecyclerView, layoutProgress, layoutError, layoutEmpty);
        mViewController.registerObserver(mAdapter);

        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 777 && resultCode == Activity.RESULT_OK) {

            CardfileUpdateEvent stickyCardfileUpdateEvent = mBus.getStickyEvent(CardfileUpdateEvent.class);
            if (stickyCardfileUpdateEvent != null) mBus.removeStickyEvent(stickyCardfileUpdateEvent);
            requestDataRefresh(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mBus.registerSticky(this);

        ProfilePhotoEvent stickyProfilePhotoEvent = mBus.getStickyEvent(ProfilePhotoEvent.class);
        if (stickyProfilePhotoEvent != null) processProfilePhotoEvent(stickyProfilePhotoEvent);

        if (mViewController.isDefault()) requestDataRefresh(true);

        if (mAdapter != null) mAdapter.updateTimers();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        CardfileUpdateEvent stickyCardfileUpdateEvent = mBus.getStickyEvent(CardfileUpdateEvent.class);

        // With no session id the user is logged out. A user who is still authorized goes to
        // password entry; otherwise the login screen opens as a new task with the old one cleared.
        if (mSessionManager != null && TextUtils.isEmpty(mSessionManager.getSessionId())) {
            mSessionManager.logout();
            Intent intent;
            if (authorizationInteractor.isAuthorized()) {
                intent = PasswordEnterActivity.createStartIntent(getContext(), false, false);
            } else {
                intent = new Intent(getContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            startActivity(intent);
        } else if (stickyCardfileUpdateEvent != null || mCardfileStorage.getPersonCards() == null) {
            // The sticky event is consumed here so that it does not cause a second reload on the
            // next view creation.
            if (stickyCardfileUpdateEvent != null)
                mBus.removeStickyEvent(stickyCardfileUpdateEvent);
            List<PersonCard> personCards = getPersons();
            // Cards passed through the arguments are shown without a server call; only when there
            // are none does a foreground load start.
            if (personCards == null) {
                requestDataRefresh(false);
            } else {
                setPersonCards(personCards);
            }
        } else {
            // Cached path. The adapter is filled directly from storage, and a reminder change
            // saved while the view was gone is applied once.
            mFab.setVisibility(View.VISIBLE);
            mAdapter.setData(mCardfileStorage.getPersonCards(), mCardfileStorage.getNotifications());

            ChangeNotifySuccessEvent changeNotifySuccessEvent = mBus.getStickyEvent(ChangeNotifySuccessEvent.class);
            if (changeNotifySuccessEvent != null)
                processChangeNotify(changeNotifySuccessEvent);

        }
    }

    @Override
    public void onStop() {
        if (mAdapter != null) {
            mAdapter.setStopDate(new Date());
            int count = mRecyclerView.getChildCount();
            for (int index = 0; index < count; index++) {
                RecyclerView.ViewHolder holder =
                        mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(index));

                if (holder instanceof CardfileAdapter.ItemViewHolder) {
                    mAdapter.stopTimer((CardfileAdapter.ItemViewHolder) holder);
                }
            }
        }
        mBus.unregister(this);
        super.onStop();
    }

    @Override
    protected void requestDataRefresh(boolean background) {
        if (!background) mViewController.showProgress();

        disposables.add(repository
                .getPersonCards(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result instanceof PersonCardsResponse) {
                        PersonCardsResponse response = (PersonCardsResponse) result;
                        if (response.isNoError()) {
                            // Notifications are rebuilt from local storage for the new person ids
                            // before the cards are cached, which is the order setPersonCards also
                            // keeps. The session manager also gets the list so that it can pick
                            // the main person's card.
                            mCardfileStorage.setNotifications(buildNotificationsData(response.getData()));
                            mCardfileStorage.setPersonCards(response.getData());
                            mSessionManager.setMainPersonCard(response.getData());
                            // The adapter is not touched here; the success handler passes the list
                            // on to the parent StartTabsFragment.
                            mBus.post(new PersonCardsSuccessEvent(response, background));
                        } else {
                            // A response that arrives but reports an error is only logged, and the
                            // error layout is shown through PersonCardsErrorEvent.
                            String errorMessage = response.getErrorString();
                            Ln.e(errorMessage);
                            mBus.post(new PersonCardsErrorEvent(background));
                        }
                    } else if (result instanceof ErrorParams) {
                        ErrorParams error = (ErrorParams) result;
                        mBus.post(new NetworkErrorHandler.ErrorEvent(error, getmFragmentId()));
                        mBus.post(new PersonCardsErrorEvent(background));
                        // An invalid or missing session logs the user out and opens the login
                        // screen, on top of the error already shown.
                        if (error.getErrorCode() == ResponseBase.ERROR_CODE_INVALID_SESSION || error.getErrorCode() == ResponseBase.ERROR_CODE_MISSING_REQUIRED_SESSION) {
                            mSessionManager.logout();
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        }
                    }
                }, Ln::e));
    }

    /**
     * Opens the paid-services screen for the card with the "type" extra set to
     * PaidService.PaidServiceDisp; vakcinaService differs only in that value.
     */
    private void dispService(CardfileAdapter.Item item) {
        hideToolbarButton();
        Intent intent = new Intent(requireContext(), PaidServicesActivity.class);
        intent.putExtra("person", item.getPersonCard());
        intent.putExtra("type", PaidService.PaidServiceDisp);
        startActivity(intent);
    }

    /**
     * Unlike the two intent-based service screens, this list is shown as a fragment inside the
     * current activity.
     */
    private void paidService(CardfileAdapter.Item item) {
        hideToolbarButton();
        PaidServicesFragment fragment = PaidServicesFragment.newInstance(item.getPersonCard(), null, null);
        getBaseActivity().showView(fragment, String.valueOf(fragment.getStep()), item.getPersonCard());
    }

    private void vakcinaService(CardfileAdapter.Item item) {
        hideToolbarButton();
        Intent intent = new Intent(requireContext(), PaidServicesActivity.class);
        intent.putExtra("person", item.getPersonCard());
        intent.putExtra("type", PaidService.PaidServiceVakcina);
        startActivity(intent);
    }

    /**
     * Starts CardfileActivity for the card, but only when this fragment sits inside an added
     * parent fragment. The parent starts the activity, so the result goes to the parent.
     */
    private void recordAction(CardfileAdapter.Item item) {

        hideToolbarButton();

        Fragment f = getParentFragment();
        if (f != null && f.isAdded()) {
            Intent intent = new Intent(requireContext(), CardfileActivity.class);
            intent.putExtra("person", item.getPersonCard());
            getParentFragment().startActivity(intent);
        }
    }

    /**
     * When BuildConfig.IS_KAZ_VERSION is false, the medical-record screen opens only for users
     * whose login flag from PrefUtils.getIsEsiaLogin is set; otherwise the click does nothing.
     * When it is true, an access fragment is shown instead, keyed by the person id.
     */
    private void personEMK(CardfileAdapter.Item item) {

        hideToolbarButton();

        if (!BuildConfig.IS_KAZ_VERSION) {
            if (PrefUtils.getIsEsiaLogin(getContext())) {
                Intent intent = new Intent(requireContext(), ElectronicMedicalRecordsActivity.class);
                intent.putExtra("person", item.getPersonCard());
                startActivity(intent);
            }
        } else {
            EMRAccessFragment fragment = EMRAccessFragment.newInstance(item.getPersonCard());
            BaseActivity activity = getBaseActivity();
            activity.showView(fragment, "", item.getPersonCard().getPersonId());
        }

    }

    /**
     * Chooses the registration mode from the item. With no item the mode is PERSON_ADD. An item
     * whose person id equals the signed-in user's id gives PROFILE, and any other item gives
     * PERSON_EDIT. For example, editing the user's own card with id 5 sends PROFILE with ITEM_ID
     * 5. The call does nothing while no user is signed in.
     */
    private void personEdit(CardfileAdapter.Item item) {

        if (mSessionManager.getUser() == null) return;

        Long personId = (item != null) ? item.getPersonCard().getPersonId() : null;

        Intent intent = new Intent(getActivity(), RegistrationProfileActivity.class);
        intent.putExtra(Intent.EXTRA_TITLE, getString(personId == null ? R.string.registration_add_title : R.string.registration_edit_title));
        RegistrationProfileFragment.MODE val = (personId == null) ? RegistrationProfileFragment.MODE.PERSON_ADD : RegistrationProfileFragment.MODE.PERSON_EDIT;
        intent.putExtra("TYPE", (personId != null && personId.equals(mSessionManager.getUser().getId())) ? RegistrationProfileFragment.MODE.PROFILE : val);
        intent.putExtra("ITEM_ID", personId);
        startActivityForResult(intent, 777);

    }

    /**
     * Only the adapter position is passed to the dialog; the confirm handler for
     * PersonRemoveDialogEvent looks the item up again at that position and does the removal.
     */
    private void personRemove(CardfileAdapter.Item item) {

        PersonCard personCard = item.getPersonCard();
        int index = mAdapter.getItemPosition(item);

        PersonRemoveDialogFragment.newInstance(getString(R.string.cardfile_dialog_person_remove, personCard.getPersonFio()), index)
                .show(getFragmentManager(), "PersonRemoveDialogFragment");
    }

    /**
     * Loads future and past records of one person with two parallel requests. Each reply stores
     * its list on the same PersonCard object and posts its own success event, and those handlers
     * join the halves through p_query and f_query.
     */
    private void recordsHistory(CardfileAdapter.Item item) {
        // A new pair starts with both halves outstanding.
        p_query = false;
        f_query = false;

        PersonCard personCard = item.getPersonCard();

        // The card row stays busy until the first of the two replies clears the flag.
        item.setPersonProcessed(true);
        mAdapter.updateItemState(item);

        disposables.add(repository
                .getFutureRecords(personCard.getPersonId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result instanceof RecordHistoryResponse) {
                        RecordHistoryResponse response = (RecordHistoryResponse) result;
                        item.setPersonProcessed(false);
                        personCard.setFutureRecords(response.getData());
                        mBus.post(new FutureRecordsSuccessEvent(personCard, response));
                    } else if (result instanceof ErrorParams) {
                        ErrorParams error = (ErrorParams) result;
                        item.setPersonProcessed(false);
                        mBus.post(new NetworkErrorHandler.ErrorEvent(error, getmFragmentId()));
                        mBus.post(new FutureRecordsErrorEvent(item));
                    }
                }, Ln::e));
        disposables.add(repository
                .getPastRecords(personCard.getPersonId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result instanceof RecordHistoryResponse) {
                        RecordHistoryResponse response = (RecordHistoryResponse) result;
                        item.setPersonProcessed(false);
                        personCard.setPastRecords(response.getData());
                        mBus.post(new PastRecordsSuccessEvent(personCard, response));
                    } else if (result instanceof ErrorParams) {
                        ErrorParams error = (ErrorParams) result;
                        item.setPersonProcessed(false);
                        mBus.post(new NetworkErrorHandler.ErrorEvent(error, getmFragmentId()));
                        mBus.post(new PastRecordsErrorEvent(item));
                    }
                }, Ln::e));
    }

    private void recordsFuture(CardfileAdapter.Item item) {

        PersonCard personCard = item.getPersonCard();

        item.setPersonProcessed(true);
        mAdapter.updateItemState(item);

        disposables.add(repository
                .getFutureRecords(personCard.getPersonId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result instanceof RecordHistoryResponse) {
                        RecordHistoryResponse response = (RecordHistoryResponse) result;
                        item.setPersonProcessed(false);
                        personCard.setFutureRecords(response.getData());
                        mBus.post(new FutureRecordsSuccessEvent(personCard, response));
                    } else if (result instanceof ErrorParams) {
                        ErrorParams error = (ErrorParams) result;
                        item.setPersonProcessed(false);
                        mBus.post(new NetworkErrorHandler.ErrorEvent(error, getmFragmentId()));
                        mBus.post(new FutureRecordsErrorEvent(item));
                    }
                }, Ln::e));
    }

    private void recordsPast(CardfileAdapter.Item item) {

        PersonCard personCard = item.getPersonCard();

        item.setPersonProcessed(true);
        mAdapter.updateItemState(item);

        disposables.add(repository
                .getPastRecords(personCard.getPersonId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result instanceof RecordHistoryResponse) {
                        RecordHistoryResponse response = (RecordHistoryResponse) result;
                        item.setPersonProcessed(false);
                        personCard.setPastRecords(response.getData());
                        mBus.post(new PastRecordsSuccessEvent(personCard, response));
                    } else if (result instanceof ErrorParams) {
                        ErrorParams error = (ErrorParams) result;
                        item.setPersonProcessed(false);
                        mBus.post(new NetworkErrorHandler.ErrorEvent(error, getmFragmentId()));
                        mBus.post(new PastRecordsErrorEvent(item));
                    }
                }, Ln::e));
    }

    /**
     * Prepares a repeat booking of a record. A paid record (getIs_uslugacomplex() is 1) looks up
     * the paid service and its services. Any other record gathers the unit name, the doctor and
     * the timetable. The result is posted as a success or error event whose handler opens the
     * schedule.
     */
    private void recordRepeat(CardfileAdapter.Item item) {

        PersonCard card = item.getPersonCard();
        Record record = item.getRecord();

        AtomicReference<String> unitNameRef = new AtomicReference<>();

        if (item.getRecord().getIs_uslugacomplex() != null && item.getRecord().getIs_uslugacomplex() == 1) {
            // The paid list is scanned for the entry whose id equals the record's
            // getUslugacomplex_id(). Each match is saved to the progress storage and its services
            // are fetched. If nothing matches, no event is posted and the click has no visible
            // effect.
            disposables.add(repository
                    .getPaidServicesWithoutErrorHandler(card.getPersonId(), null)
                    .doOnError(Ln::e)
                    .flatMap(result -> Observable.fromIterable(result.getData())
                            .filter(services -> services.getId().longValue() == record.getUslugacomplex_id().longValue())
                            .doOnNext(services -> {
                                mDataStorage.getProgressStorage(true).setPaidService(services);
                            })
                            .flatMap(service -> repository.getServices(service.getId(), null, null, null))
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result instanceof GetServicesResponse) {
                            GetServicesResponse response = (GetServicesResponse) result;
                            mBus.post(new GetPaidServiceSuccessEvent(card, record, response.getData()));
                        } else if (result instanceof ErrorParams) {
                            ErrorParams error = (ErrorParams) result;
                            mBus.post(new NetworkErrorHandler.ErrorEvent(error, getmFragmentId()));
                            mBus.post(new GetTimeTableErrorEvent());
                        }
                    }, Ln::e));
        } else {
            // The three calls run in sequence, and each flatMap ignores the previous result. An
            // error from the hospital or doctor step leaves the unit name or mDoctor unset, but
            // the chain still reaches the timetable. The timetable result and mDoctor decide which
            // event is posted.
            disposables.add(repository
                    .getHospitalsByUnit(record.getUnitId())
                    .doOnError(Ln::e)
                    .doOnNext(result -> {
                        // An AtomicReference is used because the lambdas can only capture
                        // effectively final locals; it carries the unit name from the first step
                        // to the subscriber.
                        if (result instanceof GetHospitalsByUnitResponse)
                            unitNameRef.set(((GetHospitalsByUnitResponse) result).getData().getName());
                    })
                    .flatMap(result -> repository.getDoctor(record.getDoctorId()))
                    .doOnNext(result -> {
                        // mDoctor is reset before every doctor reply, so a doctor left over from
                        // an earlier repeat cannot be paired with this record.
                        mDoctor = null;
                        if (result instanceof GetDoctorResponse) {
                            mDoctor = ((GetDoctorResponse) result).getData();
                        }
                    })
                    .flatMap(result -> repository.getTimeTable(card.getPersonId(), record.getDoctorId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // A timetable counts as success only when the doctor lookup also
                        // succeeded. A timetable without a doctor, or an ErrorParams result, posts
                        // GetTimeTableErrorEvent and shows the generic error dialog.
                        if (result instanceof GetTimeTableResponse && mDoctor != null) {
                            GetTimeTableResponse response = (GetTimeTableResponse) result;
                            mBus.post(new GetTimeTableSuccessEvent(card, record, response.getData(), unitNameRef.get(), mDoctor));
                        } else if (result instanceof GetTimeTableResponse) {
                            mBus.post(new GetTimeTableErrorEvent());
                        } else if (result instanceof ErrorParams) {
                            ErrorParams error = (ErrorParams) result;
                            mBus.post(new NetworkErrorHandler.ErrorEvent(error, getmFragmentId()));
                            mBus.post(new GetTimeTableErrorEvent());
                        }
                    }, Ln::e));
        }
    }

    /**
     * Step number of this screen in the ProgressStep sequence.
     */
    @Override
    public Integer getStep() {
        return 1;
    }

    /**
     * Collects, for every person id in the list, the reminders stored on the device by
     * NotificationsManager. A null list gives an empty NotificationsData rather than null.
     */
    private NotificationsManager.NotificationsData buildNotificationsData(List<PersonCard> personCards) {

        NotificationsManager.Notification notification = NotificationsManager.getNotification(getActivity());
        NotificationsManager.NotificationsData notifications = new NotificationsManager.NotificationsData();

        if (personCards != null) {
            for (PersonCard personCard : personCards) {
                Long parentId = personCard.getPersonId();
                notifications.add(parentId, notification.getNotifications(parentId));
            }
        }

        return notifications;
    }

    private RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    private RecyclerView.ItemDecoration getItemDecoration() {
        return new CardfileAdapter.CardfileDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
    }

    /**
     * Stores the row in mItem so that the rating dialog's close event can reload its history. With
     * no rating yet the plain dialog opens; with an existing rating the dialog is pre-filled with
     * it and an empty text.
     */
    private void showInputRatingDialog(int position) {
        mItem = mAdapter.getItem(position);

        if(mItem.getRecord() == null || mItem.getRecord().getVisitRating() == null) {
            InputRatingDialog
                    .newInstance(mItem.getPersonCard().getPersonId() , mItem.getRecord().getId())
                    .show(getFragmentManager(), "InputRatingDialog");
        } else {
            InputRatingDialog.newInstance(mItem.getPersonCard().getPersonId() , mItem.getRecord().getId() , mItem.getRecord().getVisitRating() , "")
                    .show(getFragmentManager(), "InputRatingDialog");
        }
    }

    private void showBookingPrompt() {
        MessageDialogFragment.newInstance(getString(R.string.cardfile_booking_prompt))
                .show(getFragmentManager(), "MessageDialogFragment");
    }

    /**
     * Requests an electronic queue ticket, through getTalon for a record whose
     * getIs_uslugacomplex() is 1 and through getTalonTtg otherwise, with the person id, the clinic
     * id and the record code. On success the ticket number and the count ahead are written onto
     * the record before TalonSuccessEvent, because showTicket reads them from the record.
     */
    private void doBooking(CardfileAdapter.Item item) {

        if (item.getRecord().getIs_uslugacomplex() != null && item.getRecord().getIs_uslugacomplex() == 1) {

            item.setRecordProcessed(true);
            mAdapter.updateItemState(item);

            disposables.add(repository
                    .getTalon(item.getPersonCard().getPersonId(), item.getRecord().getLpu_id(), item.getRecord().getCode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result instanceof TalonResponse) {
                            TalonResponse response = (TalonResponse) result;
                            item.setRecordProcessed(true);
                            item.getRecord().setElectronic_talon(response.getData().getElectronicTalonNum());
                            item.getRecord().setIdleCount(response.getData().getIdleCount());
                            mAdapter.updateItemState(item);
                            mBus.post(new TalonSuccessEvent(item, response));
                            item.setRecordProcessed(false);
                            // При отсутствии данных перечитываем информацию по записям
                            if (response.getData().getElectronicTalonNum() == null) {
                                requestDataRefresh(false);
                            }
                        } else if (result instanceof ErrorParams) {
                            ErrorParams error = (ErrorParams) result;
                            // The row is unflagged again right after posting; the TalonErrorEvent
                            // handler clears it once more and redraws the row.
                            item.setRecordProcessed(true);
                            mBus.post(new NetworkErrorHandler.ErrorEvent(error, getmFragmentId()));
                            mBus.post(new TalonErrorEvent(item));
                            item.setRecordProcessed(false);
                        }
                    }, Ln::e));
        } else {
            item.setRecordProcessed(true);
            mAdapter.updateItemState(item);

            disposables.add(repository
                    .getTalonTtg(item.getPersonCard().getPersonId(), item.getRecord().getLpu_id(), item.getRecord().getCode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result instanceof TalonResponse) {
                            TalonResponse response = (TalonResponse) result;
                            item.setRecordProcessed(true);
                            item.getRecord().setElectronic_talon(response.getData().getElectronicTalonNum());
                            item.getRecord().setIdleCount(response.getData().getIdleCount());
                            mAdapter.updateItemState(item);
                            item.setRecordProcessed(false);
                            mBus.post(new TalonSuccessEvent(item, response));
                            // При отсутствии данных перечитываем информацию по записям
                            if (response.getData().getElectronicTalonNum() == null) {
                                requestDataRefresh(false);
                            }
                        } else if (result instanceof ErrorParams) {
                            ErrorParams error = (ErrorParams) result;
                            item.setRecordProcessed(true);
                            mBus.post(new NetworkErrorHandler.ErrorEvent(error, getmFragmentId()));
                            mBus.post(new TalonErrorEvent(item));
                            item.setRecordProcessed(false);
                        }
                    }, Ln::e));
        }
    }

    /**
     * Builds the wording for the cancel confirmation and shows it with the row's position. The
     * cancellation itself runs in the CancelRecordDialogEvent handler. Rows without a record are
     * ignored.
     */
    private void recordCancel(CardfileAdapter.Item item) {

        PersonCard personCard = item.getPersonCard();
        Record record = item.getRecord();
        if(record == null) {
            return;
        }

        int index = mAdapter.getItemPosition(item);

        String message = getString(R.string.cardfile_dialog_record_cancel, personCard.getPersonFio(), record.getProfileName(), record.getDoctorFin());
        // For records whose getIs_uslugacomplex() is 1, the text depends on getMedserviceType(). A
        // case-insensitive match with PaidService.PaidServiceVakcina uses the wording with the
        // service name; any other type uses the general paid wording.
        if (record.getIs_uslugacomplex() != null && record.getIs_uslugacomplex() == 1) {
            if (record.getMedserviceType().compareToIgnoreCase(PaidService.PaidServiceVakcina) == 0) {
                message = getString(R.string.cardfile_dialog_record_cancel_vakcina, personCard.getPersonFio(), record.getUslugacomplex_name());
            } else {
                message = getString(R.string.cardfile_dialog_record_cancel_402160, personCard.getPersonFio());
            }
        }

        CancelRecordDialogFragment
                .newInstance(message, index)
                .show(getFragmentManager(), "CancelRecordDialogFragment");
    }

    /**
     * Uses the same dialog and confirm handler as recordCancel, with only the home-visit wording.
     * The handler then routes the record by its id and type.
     */
    private void recordCancelHome(CardfileAdapter.Item item) {
        PersonCard personCard = item.getPersonCard();
        Record record = item.getRecord();
        int index = mAdapter.getItemPosition(item);

        CancelRecordDialogFragment.newInstance(getString(R.string.cardfile_dialog_record_cancel_home, personCard.getPersonFio()), index)
                .show(getFragmentManager(), "CancelRecordDialogFragment");
    }

    /**
     * Loads the contact list for the record's direction and opens the call screen, where isCall
     * true starts audio only. The screen opens only when the response has no error and the
     * application socket exists; otherwise the view just returns to its default state.
     */
    private void doStartCall(Record record, PersonCard personCard, boolean isCall) {
        mViewController.showProgress();

        disposables.add(repository.loadPMUserListByEvnDirection(record.getEvnDirection_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result instanceof ConatctListResponse) {
                        ConatctListResponse response = (ConatctListResponse) result;
                        mViewController.showDefault();
                        if (response.isNoError() && (((BaseApplication) getBaseActivity().getApplication()).getSocket() != null)) {
                            VideoCallActivity.createVideoCallActivityEx(getActivity(),
                                    response.getData(), record.getDoctorFin(), "", personCard, true, null, isCall, record, null);
                        }
                    } else if (result instanceof ErrorParams) {
                        ErrorParams error = (ErrorParams) result;
                        // The doctor-info error event is reused here because its handler only
                        // restores the default view, which ends the progress shown above.
                        mBus.post(new NetworkErrorHandler.ErrorEvent(error, getmFragmentId()));
                        mBus.post(new DoctorInfoAndTTGInfoBaseErrorEvent());
                    }
                }, Ln::e));
    }

    /**
     * Gathers the record's current reminder state for the reminder dialog. Email, SMS and push
     * come from the server Notify as 0 or 1, and all are 0 when Notify is null. The phone flag
     * means a local reminder is stored on the device for this row.
     */
    private void reminders(CardfileAdapter.Item item) {

        PersonCard personCard = item.getPersonCard();
        Record record = item.getRecord();

        Notify notify = record.getNotify();
        NotificationsManager.NotificationData notificatiionData = item.getNotificationData();

        Integer emailInteger = 0;
        Integer smsInteger = 0;
        Integer pushInteger = 0;

        if (notify != null) {
            emailInteger = notify.getEmail();
            smsInteger = notify.getSms();
            pushInteger = notify.getPush();
        }

        boolean email = Converter.integerToBoolean(emailInteger);
        boolean sms = Converter.integerToBoolean(smsInteger);
        boolean push = Converter.integerToBoolean(pushInteger);

        boolean phone = (notificatiionData != null);

        String message = NotificationMessageHelper.createMessage(
                getResources(),
                personCard.getPersonFio(),
                record.getDoctorFin(),
                record.getUslugacomplex_name(),
                record.getTime()
        );

        Long personId = personCard.getPersonId();
        Long timetablegrafId = record.getId();
        Integer usluga = record.getIs_uslugacomplex();

        // The reminder time falls back to now. For example, a record with no channel switched on
        // and no local reminder opens the dialog at the current time.
        Calendar timeRecord = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm", BaseApplication.getLocale());

        String notifyTime = null;
        if (notify != null) notifyTime = notify.getDt();
        // The server time is used only when it is non-empty and at least one server channel is on;
        // a parse failure leaves the current time. Otherwise a local reminder supplies its own
        // date.
        if (!Strings.isEmpty(notifyTime) && (email || sms || push)) {
            try {
                timeRecord.setTime(sdf.parse(notifyTime));
            } catch (ParseException e) {
            }
        } else if (phone) {
            timeRecord.setTime(notificatiionData.getDate());
        }

        // The record time must contain a space, because both halves are passed to
        // DateUtils.getCalendar as the visit time.
        String[] tmp = record.getTime().split(" ");
        ReminderDialogFragment.newInstance(personId, timetablegrafId, message, email, sms, phone, push, DateUtils.getCalendar(tmp[0], tmp[1]), timeRecord, usluga).show(getFragmentManager(), "reminder");
    }

    /**
     * Cancels a request-type record using its id and source system. On success the record is
     * removed from the card's future list, and CancelRecRequestEvent removes its row from the
     * adapter.
     */
    private void recordCancel(RecRequest record, PersonCard personCard, CardfileAdapter.Item item) {
        disposables.add(repository
                .cancelRecrequest(personCard.getPersonId(), record.getId(), record.getSource_system())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result instanceof CancelCallDoctorResponse) {
                        ResponseBase response = (ResponseBase) result;
                        item.setRecordProcessed(true);
                        personCard.removeFutureRecord(record);
                        mBus.post(new CancelRecRequestEvent(personCard, record));
                    } else if (result instanceof ErrorParams) {
                        ErrorParams error = (ErrorParams) result;
                        item.setRecordProcessed(false);
                        mBus.post(new NetworkErrorHandler.ErrorEvent(error, getmFragmentId()));
                        mBus.post(new CancelCallErrorEvent(item));
                    }
                }, Ln::e));
    }

    /**
     * Removing the sticky event first means the next onStart will not apply the same photo again.
     */
    private void processProfilePhotoEvent(ProfilePhotoEvent event) {
        mBus.removeStickyEvent(event);
        mAdapter.setProfilePhoto(event.getProfilePhoto());
    }

    /**
     * The sticky event is consumed first, so it is handled once whether it arrives live or is
     * found in onViewCreated. A successful result updates the row's reminder state; otherwise an
     * error dialog shows the server's error or a generic save error.
     */
    private void processChangeNotify(ChangeNotifySuccessEvent event) {

        mBus.removeStickyEvent(event);

        if (event.getResult() != null && event.getResult().isNoError()) {
            Notify notify = event.getNotify();

            Long personId = event.getPersonId();
            Long timetablegrafId = event.getTimetablegrafId();

            mAdapter.changeNotification(personId, timetablegrafId, notify);
        } else {
            if (event.getResult() != null) {
                ErrorDialogFragment.newInstanceFromResponse(event.getResult()).show(getFragmentManager(), "ErrorDialogFragment");
            } else {
                ErrorDialogFragment.newInstance(getString(R.string.cardfile_notification_save_error)).show(getFragmentManager(), "ErrorDialogFragment");
            }
        }
    }

    /**
     * Shows the banner when any person has at least one future record with isVideo(), and hides it
     * otherwise. Cards with a null future list are skipped. The break leaves only the inner loop,
     * but the flag stays true.
     */
    private void updateOnlineView(List<PersonCard> personCards) {
        if(onlineViewHide) {
            return;
        }
        boolean isOnline = false;
        for (PersonCard card : personCards) {
            if(card.getFutureRecords() == null) {
                continue;
            }
            for (Record record : card.getFutureRecords()) {
                if(record.isVideo()) {
                    isOnline = true;
                    break;
                }
            }
        }
        if(isOnline) {
            onlineView.setVisibility(View.VISIBLE);
        } else {
            onlineView.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation before leaving the queue; the person card is not used. Any answer from
     * the server ends the progress through its event. Success also reloads every card, because the
     * queue entry disappears from the list.
     */
    private void cancelEvnQueue(EvnQueue item, PersonCard personCard) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        builder.setMessage("Вы уверены, что хотите отказаться от очереди?")
                .setPositiveButton("Отказаться", (dialog, id) -> {
                    mViewController.showProgress();
                    disposables.add(repository
                            .cancelEvnQueue(Long.valueOf(item.getEvnQueue_id()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> {
                                if (result instanceof ResponseBase) {
                                    ResponseBase response = (ResponseBase) result;
                                    if (response.isNoError()) {
                                        mBus.post(new CancelEvnQueueSuccessEvent());
                                    } else {
                                        mBus.post(new CancelEvnQueueErrorEvent());
                                    }
                                } else if (result instanceof ErrorParams) {
                                    ErrorParams error = (ErrorParams) result;
                                    mBus.post(new NetworkErrorHandler.ErrorEvent(error, getmFragmentId()));
                                    mBus.post(new CancelEvnQueueErrorEvent());
                                }
                            }, Ln::e));
                })
                .setNegativeButton("Отмена", (dialog, id) -> {
                });

        androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * First step of leaving a queue. The server returns a confirmation text, read from the "text"
     * key of the untyped data map that Gson returns as a LinkedTreeMap, and the
     * QueueRejectConfirmSuccessEvent handler shows it before the real reject call.
     */
    private void unSubscribeEvnQueue(EvnQueue item, PersonCard personCard) {
        mViewController.showProgress();
        disposables.add(repository
                .queueRejectConfirm(Long.valueOf(item.getEvnQueue_id()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result instanceof ResponseBase) {
                        ResponseBase response = (ResponseBase) result;
                        if (response.isNoError()) {
                            LinkedTreeMap map = (LinkedTreeMap) response.getData();
                            mBus.post(new QueueRejectConfirmSuccessEvent(map.get("text").toString(), item, personCard));
                        } else {
                            mBus.post(new QueueRejectConfirmErrorEvent());
                        }
                    } else if (result instanceof ErrorParams) {
                        ErrorParams error = (ErrorParams) result;
                        mBus.post(new NetworkErrorHandler.ErrorEvent(error, getmFragmentId()));
                        mBus.post(new QueueRejectConfirmErrorEvent());
                    }
                }, Ln::e));
    }

    /**
     * Fetches the doctor and timetable info for a queue entry; the success handler opens the
     * booking screen with it.
     */
    private void subscribeEvnQueue(EvnQueue item, PersonCard personCard) {
        mViewController.showProgress();
        disposables.add(repository
                .getDoctorInfoAndTTGInfo(item.getDoctorId(), item.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result instanceof DoctorInfoAndTTGInfoBase) {
                        DoctorInfoAndTTGInfoBase response = (DoctorInfoAndTTGInfoBase) result;
                        if (response.isNoError()) {
                            mBus.post(new DoctorInfoAndTTGInfoBaseSuccessEvent(response, personCard, item));
                        } else {
                            mBus.post(new DoctorInfoAndTTGInfoBaseErrorEvent());
                        }
                    } else if (result instanceof ErrorParams) {
                        ErrorParams error = (ErrorParams) result;
                        mBus.post(new NetworkErrorHandler.ErrorEvent(error, getmFragmentId()));
                        mBus.post(new DoctorInfoAndTTGInfoBaseErrorEvent());
                    }
                }, Ln::e));
    }

    /**
     * Public entry used when the card list is supplied from outside. The list is written back into
     * the arguments so that a later onViewCreated without a cache shows it again. The cache is
     * refreshed with notifications first, then the adapter and the video banner.
     */
    public void setPersonCards(List<PersonCard> personCards) {

        Bundle args = getArguments();
        if (args != null) {
            args.putSerializable("ARG_ID1", (Serializable) personCards);
        }

        mCardfileStorage.setNotifications(buildNotificationsData(personCards));
        mCardfileStorage.setPersonCards(personCards);

        mAdapter.setData(personCards, mCardfileStorage.getNotifications());
        mAdapter.notifyDataSetChanged();

        updateOnlineView(personCards);
    }

    // EVENTS

    public void onEventMainThread(ProfilePhotoEvent event) {
        processProfilePhotoEvent(event);
    }

    /**
     * Shows the add button and hands the loaded list to the parent StartTabsFragment, if that is
     * the parent. A background load also ends the swipe indicator.
     */
    public void onEventMainThread(PersonCardsSuccessEvent event) {

        PersonCardsResponse response = event.getResult();

        mFab.setVisibility(View.VISIBLE);

        Fragment f = getParentFragment();
        if (f instanceof StartTabsFragment) {
            ((StartTabsFragment) f).setPersonCards(response != null ? response.getData() : null);
        }

        if (event.isSwipe()) cancelSwipe();
    }

    /**
     * Any failure of the card load shows the error layout, which reloads when tapped.
     */
    public void onEventMainThread(PersonCardsErrorEvent event) {
        mViewController.showError();
        if (event.isSwipe()) cancelSwipe();
    }

    public void onEventMainThread(ChangeNotifySuccessEvent event) {
        processChangeNotify(event);
    }

    /**
     * Runs after the remove dialog is confirmed. The row is found again by the position the dialog
     * carried and flagged as busy. On success the card is also dropped from the cache before
     * RemovePersonCardsSuccessEvent updates the adapter and the parent.
     */
    public void onEventMainThread(PersonRemoveDialogFragment.PersonRemoveDialogEvent event) {
        int index = event.getPosition();
        CardfileAdapter.Item item = mAdapter.getItem(index);
        PersonCard personCard = item.getPersonCard();

        item.setPersonProcessed(true);
        mAdapter.updateItemState(item);

        disposables.add(repository
                .removePersonCard(personCard.getPersonId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result instanceof RemovePersonCardResponse) {
                        RemovePersonCardResponse response = (RemovePersonCardResponse) result;
                        item.setPersonProcessed(false);
                        mCardfileStorage.removePersonCard(personCard);
                        mBus.post(new RemovePersonCardsSuccessEvent(personCard, response));
                    } else if (result instanceof ErrorParams) {
                        ErrorParams error = (ErrorParams) result;
                        item.setPersonProcessed(false);
                        mBus.post(new NetworkErrorHandler.ErrorEvent(error, getmFragmentId()));
                        mBus.post(new RemovePersonCardsErrorEvent(item));
                    }
                }, Ln::e));
    }

    /**
     * Compares the new and previous reminder settings. For example, switching the phone reminder
     * on at an unchanged time makes isNotify true and isChange false, so only a local reminder is
     * added. Moving the time with only email on makes isNotify false and isChange true, so only
     * the server is updated. Equal settings change nothing.
     */
    public void onEventMainThread(ReminderDialogFragment.ReminderDialogEvent event) {

        ReminderDialogFragment.Info infoNew = event.getInfo();
        ReminderDialogFragment.Info infoOld = event.getInfoPrev();

        if (infoNew.equals(infoOld)) {
            return;
        }

        Calendar calendar = infoNew.getCalendar();

        boolean isChangedDatetime = !calendar.equals(infoOld.getCalendar());
        boolean isChangedPhone = infoNew.isPhone() != infoOld.isPhone();
        boolean isChangedOther = infoNew.isEmail() != infoOld.isEmail() || infoNew.isSms() != infoOld.isSms() || infoNew.isPush() != infoOld.isPush();

        // The local reminder has to change when it was toggled, or when the time moved while it
        // stays on.
        boolean isNotify = (isChangedDatetime && infoNew.isPhone()) || (isChangedPhone);
        // The server has to change when the time moved or any of email, SMS or push was toggled.
        boolean isChange = (isChangedDatetime) || (isChangedOther);

        if (isNotify) {
            NotificationsManager.Notification notification = NotificationsManager.getNotification(getActivity());
            // The key fields, person id and record id, are set before the loop, so the stored
            // reminder of this row can be matched against them.
            NotificationsManager.NotificationData data = new NotificationsManager.NotificationData();

            data.setTitle(getActivity().getString(R.string.app_name));
            data.setParentId(event.getPersonId());
            data.setId(event.getTimetablegrafId());
            data.setText(event.getMessage());
            // The record's stored alarm, if any, is the one to change or remove.
            for (NotificationsManager.NotificationData stored : notification.getNotifications(event.getPersonId())) {
                if (stored.equals(data)) {
                    data.setIdDb(stored.getIdDb());
                    data.setObjectId(stored.getObjectId());
                    data.setType(stored.getType());
                }
            }
            // This shifts the Calendar held by infoNew, which is read again below, so whenever
            // this branch runs the server request and the stored dt also carry the extra second.
            calendar.add(Calendar.SECOND, 1);
            data.setDate(calendar.getTime());

            // A phone toggle adds or removes the reminder both on the device and in the adapter;
            // with no toggle only its time is changed.
            if (isChangedPhone) {
                if (infoNew.isPhone()) {
                    notification.addNotification(data);
                    mAdapter.addNotification(data);
                } else {
                    notification.removeNotification(data);
                    mAdapter.removeNotification(data);
                }
            } else {
                notification.changeNotification(data);
                mAdapter.changeNotification(data);
            }
        }

        // Sends the channel flags and the time to the server. The Notify built here is handed to
        // the adapter once the save succeeds.
        if (isChange) {

            Integer email = Converter.booleanToInteger(infoNew.isEmail());
            Integer sms = Converter.booleanToInteger(infoNew.isSms());
            Integer push = Converter.booleanToInteger(infoNew.isPush());

            ChangeNotifyRequest changeNotifyRequest = new ChangeNotifyRequest();

            changeNotifyRequest.setNotifyEmail(email);
            changeNotifyRequest.setNotifySms(sms);
            changeNotifyRequest.setNotifyPush(push);

            changeNotifyRequest.setNotifyTime(calendar.getTime());

            Notify notify = new Notify();
            notify.setEmail(email);
            notify.setSms(sms);
            notify.setPush(push);
            notify.setDt(new SimpleDateFormat("dd.MM.yyyy HH:mm", BaseApplication.getLocale()).format(calendar.getTime()));


            Long personId = event.getPersonId();
            Long timetablegrafId = event.getTimetablegrafId();
            // The paid endpoint is used when the record's usluga value is 1, and the regular one
            // otherwise.
            if (event.getUsluga() == 1) {
                disposables.add(repository
                        .changePaidNotify(personId, timetablegrafId, changeNotifyRequest, 1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (result instanceof ChangeNotifyResponse) {
                                ChangeNotifyResponse response = (ChangeNotifyResponse) result;
                                // The success event is posted sticky so that a result arriving
                                // while the fragment is stopped is still applied. onStart's sticky
                                // registration or the cached branch of onViewCreated delivers it,
                                // and processChangeNotify removes it.
                                mBus.postSticky(new ChangeNotifySuccessEvent(response, personId, timetablegrafId, notify));
                            } else if (result instanceof ErrorParams) {
                                ErrorParams error = (ErrorParams) result;
                                // Sets a resource message on the error, used for the save-error
                                // case.
                                error.setNotNetworkMessageResId(R.string.cardfile_notification_save_error);
                                mBus.post(new NetworkErrorHandler.ErrorEvent(error, getmFragmentId()));
                            }
                        }, Ln::e));
            } else {
                disposables.add(repository.changeNotify(personId, timetablegrafId, changeNotifyRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (result instanceof ChangeNotifyResponse) {
                                ChangeNotifyResponse response = (ChangeNotifyResponse) result;
                                mBus.postSticky(new ChangeNotifySuccessEvent(response, personId, timetablegrafId, notify));
                            } else if (result instanceof ErrorParams) {
                                ErrorParams error = (ErrorParams) result;
                                error.setNotNetworkMessageResId(R.string.cardfile_notification_save_error);
                                mBus.post(new NetworkErrorHandler.ErrorEvent(error, getmFragmentId()));
                            }
                        }, Ln::e));
            }
        }
    }

    /**
     * Removes the card both from this list and from the parent tabs fragment, when that is the
     * parent.
     */
    public void onEventMainThread(RemovePersonCardsSuccessEvent event) {
        PersonCard personCard = event.getPersonCard();
        mAdapter.removePersonCard(personCard);
        Fragment f = getParentFragment();
        if (f instanceof StartTabsFragment) {
            ((StartTabsFragment) f).removePersonCard(personCard);
        }
    }

    /**
     * The busy flag was already cleared before posting, so this redraw returns the row to normal.
     */
    public void onEventMainThread(RemovePersonCardsErrorEvent event) {
        mAdapter.updateItemState(event.getItem());
    }

    /**
     * Reloads history for the row last rated, so the new rating appears.
     */
    public void onEventMainThread(InputRatingDialog.ClosedDialogEvent event) {
        if (mItem != null) {
            recordsHistory(mItem);
        }
    }

    /**
     * Opens the schedule for repeating a record, after storing the person, the doctor, the profile
     * and the unit in the progress storage for the booking flow. With an empty or null timetable,
     * a dialog about the empty schedule is shown instead.
     */
    public void onEventMainThread(GetTimeTableSuccessEvent event) {

        List<TimeRecord> timeRecords = event.getTimes();
        PersonCard personCard = event.getPersonCard();
        Record record = event.getRecord();
        Doctor doctor = event.getDoctor();

        // Rebuilds profile, subunit and unit from the old record's ids and names plus the fetched
        // unit name and the doctor's address.
        Profile profile = new Profile();
        profile.setId(record.getProfileId());
        profile.setName(doctor.getProfileName());

        SubUnit subUnit = new SubUnit();
        subUnit.setId(record.getUnitId());
        subUnit.setName(record.getLpuName());
        subUnit.setLpuNick(event.getUnitName());
        subUnit.setAddress(doctor.getAddress());

        Unit unit = new Unit();
        unit.setId(record.getUnitId());
        unit.setName(record.getLpuName());
        unit.setMainUnit(subUnit);

        // The unit item is built with the rebuilt unit and subunit, marking this subunit as the
        // selected entry.
        UnitItem unitItem = new UnitItem(unit, subUnit, true, false);


        ProgressStorage progressStorage = mDataStorage.getProgressStorage(true);
        progressStorage.setPerson(personCard);
        progressStorage.setDoctor(doctor);
        progressStorage.setProfile(profile);
        progressStorage.setUnit(unitItem);

        // At least one time slot is needed to open the schedule.
        if (timeRecords != null && timeRecords.size() >= 1) {
            ScheduleFragment fragment = ScheduleFragment.newInstance(
                    personCard.getPersonId(),
                    profile.getId(),
                    unit.getId(),
                    doctor.getId(),
                    doctor.getDoctorFio(),
                    doctor.getLpu_id(),
                    profile.getSpecId());
            getBaseActivity().showView(fragment, doctor);

        } else {
            ScheduleEmptyDialogFragment.newInstance(doctor)
                    .show(getFragmentManager(), "ScheduleEmptyDialogFragment");
        }
    }

    /**
     * One generic dialog covers a failed timetable, a missing doctor and a failed paid-service
     * lookup in recordRepeat.
     */
    public void onEventMainThread(GetTimeTableErrorEvent event) {
        ErrorDialogFragment.newInstance(getString(R.string.application_error))
                .show(getFragmentManager(), "ErrorDialogFragment");
    }

    /**
     * Future half of the history join. If mHistoryCard already holds this person, only its future
     * list is replaced; otherwise this card becomes mHistoryCard. For example, when the past half
     * arrived first, p_query is already true, so the adapter is updated now and both flags are
     * reset.
     */
    public void onEventMainThread(FutureRecordsSuccessEvent event) {
        f_query = true;
        if (mHistoryCard != null && mHistoryCard.getPersonId() == event.getPersonCard().getPersonId()) {
            mHistoryCard.setFutureRecords(event.getPersonCard().getFutureRecords());
        } else {
            mHistoryCard = event.getPersonCard();
        }
        if (p_query && f_query) {
            mAdapter.updatePersonCardInBothMode(mHistoryCard);
            p_query = false;
            f_query = false;
        }
    }

    /**
     * Only redraws the row; p_query and f_query are left as they are until recordsHistory resets
     * them.
     */
    public void onEventMainThread(FutureRecordsErrorEvent event) {
        mAdapter.updateItemState(event.getItem());
    }

    /**
     * Past half of the same join, mirrored: past records are merged, and the adapter is updated
     * once the future half has also arrived.
     */
    public void onEventMainThread(PastRecordsSuccessEvent event) {
        p_query = true;
        if (mHistoryCard != null && mHistoryCard.getPersonId() == event.getPersonCard().getPersonId()) {
            mHistoryCard.setPastRecords(event.getPersonCard().getPastRecords());
        } else {
            mHistoryCard = event.getPersonCard();
        }
        if (p_query && f_query) {
            mAdapter.updatePersonCardInBothMode(mHistoryCard);
            p_query = false;
            f_query = false;
        }
    }

    public void onEventMainThread(PastRecordsErrorEvent event) {
        mAdapter.updateItemState(event.getItem());
    }

    /**
     * After the row is removed, the banner is re-evaluated from the adapter, unless the user has
     * hidden it.
     */
    public void onEventMainThread(RemoveTimeTableSuccessEvent event) {
        PersonCard personCard = event.getPersonCard();
        Record record = event.getRecord();
        mAdapter.removeRecord(personCard, record);
        if(!onlineViewHide) {
            onlineView.setVisibility(mAdapter.isHaveOnlineRecord() ? View.VISIBLE : View.GONE);
        }
    }

    public void onEventMainThread(RemoveTimeTableErrorEvent event) {
        mAdapter.updateItemState(event.getItem());
    }

    /**
     * Performs the confirmed cancellation for the row at the dialog's position. A request-type
     * record goes to recordCancel without the busy flag. A record with an id removes its timetable
     * slot, through the paid endpoint when getIs_uslugacomplex() is 1. A record without an id
     * cancels the home visit by its getHomevisitId().
     */
    public void onEventMainThread(CancelRecordDialogFragment.CancelRecordDialogEvent event) {

        int index = event.getPosition();
        CardfileAdapter.Item item = mAdapter.getItem(index);

        PersonCard personCard = item.getPersonCard();
        Record record = item.getRecord();

        if (record instanceof RecRequest) {
            recordCancel((RecRequest) record, personCard, item);
            return;
        }

        item.setRecordProcessed(true);
        mAdapter.updateItemState(item);

        if (record.getId() != null) {
            if (record.getIs_uslugacomplex() != null && record.getIs_uslugacomplex() == 1) {
                disposables.add(repository
                        .removePaidTimeTable(personCard.getPersonId(), record.getId(), 1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (result instanceof RemoveTimeTableResponse) {
                                RemoveTimeTableResponse response = (RemoveTimeTableResponse) result;
                                // On success the record leaves the card's future list here, and
                                // the event handler removes its row from the adapter.
                                item.setRecordProcessed(true);
                                personCard.removeFutureRecord(record);
                                mBus.post(new RemoveTimeTableSuccessEvent(personCard, record, response));
                            } else if (result instanceof ErrorParams) {
                                ErrorParams error = (ErrorParams) result;
                                item.setRecordProcessed(false);
                                mBus.post(new NetworkErrorHandler.ErrorEvent(error, getmFragmentId()));
                                mBus.post(new RemoveTimeTableErrorEvent(item));
                            }
                        }, Ln::e));
            } else {
                disposables.add(repository
                        .removeTimeTable(personCard.getPersonId(), record.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (result instanceof RemoveTimeTableResponse) {
                                RemoveTimeTableResponse response = (RemoveTimeTableResponse) result;
                                item.setRecordProcessed(true);
                                personCard.removeFutureRecord(record);
                                mBus.post(new RemoveTimeTableSuccessEvent(personCard, record, response));
                            } else if (result instanceof ErrorParams) {
                                ErrorParams error = (ErrorParams) result;
                                item.setRecordProcessed(false);
                                mBus.post(new NetworkErrorHandler.ErrorEvent(error, getmFragmentId()));
                                mBus.post(new RemoveTimeTableErrorEvent(item));
                            }
                        }, Ln::e));
            }
        } else {
            disposables.add(repository
                    .recordCancelHome(personCard.getPersonId(), record.getHomevisitId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result instanceof CancelCallDoctorResponse) {
                            CancelCallDoctorResponse response = (CancelCallDoctorResponse) result;
                            item.setRecordProcessed(true);
                            personCard.removeFutureRecord(record);
                            mBus.post(new CancelCallSuccessEvent(personCard, record, response));
                        } else if (result instanceof ErrorParams) {
                            ErrorParams error = (ErrorParams) result;
                            item.setRecordProcessed(false);
                            mBus.post(new NetworkErrorHandler.ErrorEvent(error, getmFragmentId()));
                            mBus.post(new CancelCallErrorEvent(item));
                        }
                    }, Ln::e));
        }
    }

    /**
     * Shows the ticket that doBooking has just written onto the record.
     */
    public void onEventMainThread(TalonSuccessEvent event) {
        showTicket(event.getItem());
    }

    /**
     * Clears the busy flag and redraws, after booking or after an idle-count refresh fails.
     */
    public void onEventMainThread(TalonErrorEvent event) {
        event.getItem().setRecordProcessed(false);
        mAdapter.updateItemState(event.getItem());
    }

    /**
     * Shows the ticket again with the refreshed count ahead.
     */
    public void onEventMainThread(IdleSuccessEvent event) {
        showTicket(event.getItem());
    }

    /** The record's queue ticket and the people ahead of it, in the dialog that shows tickets. */
    private void showTicket(CardfileAdapter.Item item) {
        Record record = item.getRecord();
        // Nothing is shown while the record has no ticket number, for example when the booking
        // reply carried none.
        if (!TextUtils.isEmpty(record.getElectronic_talon())) {
            BookingDialogFragment.newInstance(item.getPersonCard().getPersonId(), record.getId(), "",
                    record.getElectronic_talon(), record.getIdleCount(), null, null).show(getFragmentManager(), BookingDialogFragment.TAG_NAME);
        }
    }

    /**
     * Drops a cancelled home visit from the adapter; the record was already removed from the
     * card's future list.
     */
    public void onEventMainThread(CancelCallSuccessEvent event) {
        PersonCard personCard = event.getPersonCard();
        Record record = event.getRecord();
        mAdapter.removeRecord(personCard, record);
    }

    public void onEventMainThread(CancelRecRequestEvent event) {
        PersonCard personCard = event.getPersonCard();
        Record record = event.getRecord();
        mAdapter.removeRecord(personCard, record);
    }

    public void onEventMainThread(CancelCallErrorEvent event) {
        mAdapter.updateItemState(event.getItem());
    }

    /**
     * Finds the service whose id equals the record's getMedservice_id() and opens its schedule.
     * The paid service id is read from the progress storage, where recordRepeat stored it. Without
     * a match nothing opens.
     */
    public void onEventMainThread(GetPaidServiceSuccessEvent event) {
        PersonCard personCard = event.getPersonCard();
        ProgressStorage progressStorage = mDataStorage.getProgressStorage(true);
        progressStorage.setPerson(personCard);

        Record record = event.getRecord();

        Service serviceRet = null;
        Iterator<Service> it = event.getServices().iterator();
        while (it.hasNext()) {
            Service service = it.next();
            if (service.getId().longValue() == record.getMedservice_id().longValue()) {
                progressStorage.setService(service);
                serviceRet = service;
                break;
            }
        }

        if (serviceRet != null) {
            ScheduleFragment fragment = ScheduleFragment.newInstance(personCard.getPersonId(), progressStorage.getPaidService().getId(), serviceRet.getId(), null, null, serviceRet.getLpu_id(), null);
            getBaseActivity().showView(fragment, String.valueOf(fragment.getStep()), serviceRet);
        }

    }

    /**
     * Ends the progress and reloads all cards, so the cancelled queue entry leaves the list.
     */
    public void onEventMainThread(CancelEvnQueueSuccessEvent event) {
        mViewController.showDefault();
        requestDataRefresh(false);
    }

    public void onEventMainThread(CancelEvnQueueErrorEvent event) {
        mViewController.showDefault();
    }

    /**
     * Second step of leaving a queue: shows the server's text, and only the positive button sends
     * queueReject with the queue id and the entry id. Its success reloads the cards; any result
     * ends the progress.
     */
    public void onEventMainThread(QueueRejectConfirmSuccessEvent event) {
        mViewController.showDefault();

        new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setMessage(event.getText())
                .setPositiveButton("Отказаться", (dialog, id) -> {
                    mViewController.showProgress();
                    disposables.add(repository
                            .queueReject(Long.valueOf(event.getItem().getEvnQueue_id()), event.getItem().getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> {
                                if (result instanceof ResponseBase) {
                                    ResponseBase response = (ResponseBase) result;
                                    if (response.isNoError()) {
                                        mBus.post(new QueueRejectSuccessEvent(event.getItem(), event.getPersonCard()));
                                    } else {
                                        mBus.post(new QueueRejectErrorEvent());
                                    }
                                } else if (result instanceof ErrorParams) {
                                    ErrorParams error = (ErrorParams) result;
                                    mBus.post(new NetworkErrorHandler.ErrorEvent(error, getmFragmentId()));
                                    mBus.post(new QueueRejectErrorEvent());
                                }
                            }, Ln::e));

                })
                .setNegativeButton("Отмена", (dialog, id) -> {
                })
                .create()
                .show();
    }

    public void onEventMainThread(QueueRejectConfirmErrorEvent event) {
        mViewController.showDefault();
    }

    public void onEventMainThread(QueueRejectSuccessEvent event) {
        mViewController.showDefault();
        requestDataRefresh(false);
    }

    public void onEventMainThread(QueueRejectErrorEvent event) {
        mViewController.showDefault();
    }

    /**
     * Opens the booking screen for a queue entry from the timetable and doctor info, with the
     * person card and the entry.
     */
    public void onEventMainThread(DoctorInfoAndTTGInfoBaseSuccessEvent event) {
        getBaseActivity().showView(RecordFragment.newInstance(event.getResult().getData().getTtgInfo(), event.getResult().getData().getDoctorInfo(), event.getPersonCard(), event.getItem()), event.getResult().getData().getTtgInfo());
        mViewController.showDefault();
    }

    public void onEventMainThread(DoctorInfoAndTTGInfoBaseErrorEvent event) {
        mViewController.showDefault();
    }

    // EVENTS STUFF

    public static class PersonCardsSuccessEvent {

        private final PersonCardsResponse result;
        private final boolean isSwipe;

        public PersonCardsSuccessEvent(PersonCardsResponse result, boolean isSwipe) {
            this.result = result;
            this.isSwipe = isSwipe;
        }

        public PersonCardsResponse getResult() {
            return result;
        }

        public boolean isSwipe() {
            return isSwipe;
        }
    }

    public static class PersonCardsErrorEvent {

        private final boolean isSwipe;

        public PersonCardsErrorEvent(boolean isSwipe) {
            this.isSwipe = isSwipe;
        }

        public boolean isSwipe() {
            return isSwipe;
        }
    }

    /**
     * Posted sticky when a reminder change is saved; it carries the person id, the record id and
     * the Notify that the adapter should show for that row.
     */
    public static class ChangeNotifySuccessEvent extends ResponseBaseEvent<ChangeNotifyResponse> {

        private final Long personId;
        private final Long timetablegrafId;
        private final Notify notify;

        public ChangeNotifySuccessEvent(ChangeNotifyResponse response, Long personId, Long timetablegrafId, Notify notify) {
            super(response);
            this.personId = personId;
            this.timetablegrafId = timetablegrafId;
            this.notify = notify;
        }

        public Long getPersonId() {
            return personId;
        }

        public Long getTimetablegrafId() {
            return timetablegrafId;
        }

        public Notify getNotify() {
            return notify;
        }
    }

    /**
     * Carries the removed card to the handler that updates the adapter and the parent.
     */
    public static class RemovePersonCardsSuccessEvent {

        private final PersonCard personCard;
        private final RemovePersonCardResponse result;

        public RemovePersonCardsSuccessEvent(PersonCard personCard, RemovePersonCardResponse result) {
            this.personCard = personCard;
            this.result = result;
        }

        public PersonCard getPersonCard() {
            return personCard;
        }

        public RemovePersonCardResponse getResult() {
            return result;
        }
    }

    public static class RemovePersonCardsErrorEvent extends ItemErrorEvent {

        protected RemovePersonCardsErrorEvent(CardfileAdapter.Item item) {
            super(item);
        }
    }

    public static class CloseDialogEvent extends ResponseBaseEvent<Boolean> {
        public CloseDialogEvent(Boolean data) {
            super(data);
        }

    }

    /**
     * Carries everything that recordRepeat gathered: the timetable, the fetched unit name and the
     * doctor, with the original card and record.
     */
    public static class GetTimeTableSuccessEvent {

        private final PersonCard personCard;
        private final Record record;
        private final List<TimeRecord> times;
        private final String unitName;
        private final Doctor doctor;

        public GetTimeTableSuccessEvent(PersonCard personCard, Record record, List<TimeRecord> times, String unitName, Doctor doctor) {
            this.personCard = personCard;
            this.record = record;
            this.times = times;
            this.unitName = unitName;
            this.doctor = doctor;
        }

        public PersonCard getPersonCard() {
            return personCard;
        }

        public Record getRecord() {
            return record;
        }

        public List<TimeRecord> getTimes() {
            return times;
        }

        public String getUnitName() {
            return unitName;
        }

        public Doctor getDoctor() {
            return doctor;
        }
    }

    /**
     * Posted when the timetable step fails or no doctor was found; it carries nothing because its
     * handler only shows a generic error.
     */
    public static class GetTimeTableErrorEvent {
    }

    /**
     * Carries the card whose future list is already set, for the history join.
     */
    public static class FutureRecordsSuccessEvent {

        private final PersonCard personCard;
        private final RecordHistoryResponse result;

        public FutureRecordsSuccessEvent(PersonCard personCard, RecordHistoryResponse result) {
            this.personCard = personCard;
            this.result = result;
        }

        public PersonCard getPersonCard() {
            return personCard;
        }

        public RecordHistoryResponse getResult() {
            return result;
        }
    }

    public static class FutureRecordsErrorEvent extends ItemErrorEvent {

        protected FutureRecordsErrorEvent(CardfileAdapter.Item item) {
            super(item);
        }
    }

    /**
     * Carries the card whose past list is already set, for the history join.
     */
    public static class PastRecordsSuccessEvent {

        private final PersonCard personCard;
        private final RecordHistoryResponse result;

        public PastRecordsSuccessEvent(PersonCard personCard, RecordHistoryResponse result) {
            this.personCard = personCard;
            this.result = result;
        }

        public PersonCard getPersonCard() {
            return personCard;
        }

        public RecordHistoryResponse getResult() {
            return result;
        }
    }

    public static class PastRecordsErrorEvent extends ItemErrorEvent {

        protected PastRecordsErrorEvent(CardfileAdapter.Item item) {
            super(item);
        }
    }

    /**
     * Carries the row whose record already holds the new ticket number and count.
     */
    public static class TalonSuccessEvent {

        private final CardfileAdapter.Item item;
        private final TalonResponse result;

        public TalonSuccessEvent(CardfileAdapter.Item item, TalonResponse result) {
            this.item = item;
            this.result = result;
        }

        public CardfileAdapter.Item getItem() {
            return item;
        }

        public TalonResponse getResult() {
            return result;
        }
    }


    public static class TalonErrorEvent extends ItemErrorEvent {

        protected TalonErrorEvent(CardfileAdapter.Item item) {
            super(item);
        }
    }

    /**
     * Carries the row whose record already holds the refreshed count ahead.
     */
    public static class IdleSuccessEvent {

        private final CardfileAdapter.Item item;
        private final IdleResponse result;

        public IdleSuccessEvent(CardfileAdapter.Item item, IdleResponse result) {
            this.item = item;
            this.result = result;
        }

        public CardfileAdapter.Item getItem() {
            return item;
        }

        public IdleResponse getResult() {
            return result;
        }
    }

    public static class IdleErrorEvent extends ItemErrorEvent {

        protected IdleErrorEvent(CardfileAdapter.Item item) {
            super(item);
        }
    }

    /**
     * Carries the card and the record whose timetable slot was freed.
     */
    public static class RemoveTimeTableSuccessEvent {

        private final PersonCard personCard;
        private final Record record;
        private final RemoveTimeTableResponse result;

        public RemoveTimeTableSuccessEvent(PersonCard personCard, Record record, RemoveTimeTableResponse result) {
            this.personCard = personCard;
            this.record = record;
            this.result = result;
        }

        public PersonCard getPersonCard() {
            return personCard;
        }

        public Record getRecord() {
            return record;
        }

        public RemoveTimeTableResponse getResult() {
            return result;
        }
    }

    /**
     * Carries the card and the home-visit record that was cancelled.
     */
    public static class CancelCallSuccessEvent {

        private final PersonCard personCard;
        private final Record record;
        private final CancelCallDoctorResponse result;

        public CancelCallSuccessEvent(PersonCard personCard, Record record, CancelCallDoctorResponse result) {
            this.personCard = personCard;
            this.record = record;
            this.result = result;
        }

        public PersonCard getPersonCard() {
            return personCard;
        }

        public Record getRecord() {
            return record;
        }

        public CancelCallDoctorResponse getResult() {
            return result;
        }
    }

    /**
     * Carries the card and the request-type record that was cancelled.
     */
    public static class CancelRecRequestEvent {

        private final PersonCard personCard;
        private final Record record;

        public CancelRecRequestEvent(PersonCard personCard, Record record) {
            this.personCard = personCard;
            this.record = record;
        }

        public PersonCard getPersonCard() {
            return personCard;
        }

        public Record getRecord() {
            return record;
        }
    }

    public static class RemoveTimeTableErrorEvent extends ItemErrorEvent {

        protected RemoveTimeTableErrorEvent(CardfileAdapter.Item item) {
            super(item);
        }
    }

    public static class CancelCallErrorEvent extends ItemErrorEvent {

        protected CancelCallErrorEvent(CardfileAdapter.Item item) {
            super(item);
        }
    }

    /**
     * Carries the services of the matched paid service, searched by the record's service id in the
     * handler.
     */
    public static class GetPaidServiceSuccessEvent {

        private final PersonCard personCard;
        private final Record record;
        private final List<Service> services;

        public GetPaidServiceSuccessEvent(PersonCard personCard, Record record, List<Service> services) {
            this.personCard = personCard;
            this.record = record;
            this.services = services;
        }

        public PersonCard getPersonCard() {
            return personCard;
        }

        public Record getRecord() {
            return record;
        }

        public List<Service> getServices() {
            return services;
        }
    }

    public static class GetPaidServiceErrorEvent {
    }

    /**
     * Empty marker; its handler ends the progress and reloads all cards.
     */
    public static class CancelEvnQueueSuccessEvent {


        public CancelEvnQueueSuccessEvent() {

        }
    }

    /**
     * Empty marker; its handler only ends the progress.
     */
    public static class CancelEvnQueueErrorEvent {


        public CancelEvnQueueErrorEvent() {

        }
    }

    /**
     * Carries the server's confirmation text with the queue entry and the card, so the dialog can
     * send the final reject call.
     */
    public static class QueueRejectConfirmSuccessEvent {


        private final EvnQueue item;
        private final PersonCard personCard;
        private final String text;

        public QueueRejectConfirmSuccessEvent(String text, EvnQueue item, PersonCard personCard) {
            this.text = text;
            this.item = item;
            this.personCard = personCard;
        }

        public EvnQueue getItem() {
            return item;
        }

        public PersonCard getPersonCard() {
            return personCard;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Empty marker; its handler only ends the progress.
     */
    public static class QueueRejectConfirmErrorEvent {

        public QueueRejectConfirmErrorEvent() {

        }
    }

    /**
     * Posted after the final reject; its handler reloads all cards.
     */
    public static class QueueRejectSuccessEvent {


        private final EvnQueue item;
        private final PersonCard personCard;

        public QueueRejectSuccessEvent(EvnQueue item, PersonCard personCard) {
            this.personCard = personCard;
            this.item = item;
        }

        public EvnQueue getItem() {
            return item;
        }

        public PersonCard getPersonCard() {
            return personCard;
        }
    }

    /**
     * Empty marker; its handler only ends the progress.
     */
    public static class QueueRejectErrorEvent {


        public QueueRejectErrorEvent() {

        }
    }

    /**
     * Carries the timetable and doctor info response with the card and the queue entry it was
     * requested for.
     */
    public static class DoctorInfoAndTTGInfoBaseSuccessEvent extends ResponseBaseEvent<DoctorInfoAndTTGInfoBase> {
        PersonCard personCard;
        EvnQueue item;

        public DoctorInfoAndTTGInfoBaseSuccessEvent(DoctorInfoAndTTGInfoBase result, PersonCard personCard, EvnQueue item) {
            super(result);
            this.personCard = personCard;
            this.item = item;
        }

        public EvnQueue getItem() {
            return item;
        }

        public PersonCard getPersonCard() {
            return personCard;
        }


    }

    /**
     * Empty marker for failures of the doctor-info request and of the call contact list; its
     * handler only ends the progress.
     */
    public static class DoctorInfoAndTTGInfoBaseErrorEvent {

        public DoctorInfoAndTTGInfoBaseErrorEvent() {

        }
    }

    /**
     * Base class for error events that name one row, so the handler can redraw that row through
     * updateItemState.
     */
    public static abstract class ItemErrorEvent {

        private final CardfileAdapter.Item item;

        protected ItemErrorEvent(CardfileAdapter.Item item) {
            this.item = item;
        }

        public CardfileAdapter.Item getItem() {
            return item;
        }
    }

}
