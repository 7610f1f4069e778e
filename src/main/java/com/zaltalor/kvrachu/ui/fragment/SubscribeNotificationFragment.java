/*
 * Lets the user pick how and when to be reminded of an appointment, then books it and saves the
 * reminder settings through the repository. The fragment is built by newInstance, which stores the
 * appointment, doctor, person and optional queue entry in its arguments. onCreate reads them back,
 * and onCreateViewInner hides reminder offsets that have already passed. save turns the checked
 * offset into a reminder time and starts one of two Rx pipelines. A direct booking uses
 * addTimeTable and a queue entry uses queueConfirm; both may then call changeNotify. Each pipeline
 * reports its outcome as sticky bus events, and the fragment handles them on the main thread while
 * it is registered between onStart and onStop.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.Doctor;
import com.zaltalor.kvrachu.model.DoctorSubscribeBase;
import com.zaltalor.kvrachu.model.EvnQueue;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.model.TagItem;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.BookingRecordResponse;
import com.zaltalor.kvrachu.server.model.ChangeNotifyRequest;
import com.zaltalor.kvrachu.server.model.ChangeNotifyResponse;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.ResponseBase;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;
import com.zaltalor.kvrachu.ui.dialog.ErrorDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.SubscribeResultBottomSheetFragment;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.util.Converter;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.NotificationMessageHelper;
import com.zaltalor.kvrachu.util.NotificationsManager;
import com.zaltalor.kvrachu.util.UIUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

/**
 * Фрагмнет экрана запись на прием (выбор типа уведомлений)
 */

public class SubscribeNotificationFragment extends BaseFragment {
    private static final String TAG = "SubscribeNotificationFragment";
    /**
     * Bundle keys for the tag item, doctor, doctor data, person and queue entry, in that order
     * (ID1 to ID5); onCreate must read each key back with the same type newInstance stored under
     * it.
     */
    private static final String ARG_ID1 = "ARG_ID1";
    private static final String ARG_ID2 = "ARG_ID2";
    private static final String ARG_ID3 = "ARG_ID3";
    private static final String ARG_ID4 = "ARG_ID4";
    private static final String ARG_ID5 = "ARG_ID5";
    @Inject
    protected Repository repository;
    @Inject
    protected SessionManager mSessionManager;
    ViewController mViewController;
    TextView positive;
    CheckBox inapp;
    CheckBox email;
    CheckBox sms;
    RadioButton hour;
    RadioButton twoHour;
    RadioButton day;
    Doctor mDoctor;
    TagItem mTagItem;
    PersonCard mPerson;
    DoctorSubscribeBase mDoctorData;
    EvnQueue mEvnQueue;

    /**
     * Stays true until any offset radio button is clicked; while true, save passes false for every
     * channel, so only the booking is made and no reminder is set.
     */
    Boolean withoutRemind = true;

    /**
     * Direct-booking variant: a null queue entry makes save call doSave instead of doQueueConfirm.
     */
    public static SubscribeNotificationFragment newInstance(TagItem mTagItem, Doctor mDoctor, DoctorSubscribeBase mDoctorData,
                                                            PersonCard mPerson) {
        return newInstance(mTagItem, mDoctor, mDoctorData, mPerson, null);
    }

    public static SubscribeNotificationFragment newInstance(TagItem mTagItem, Doctor mDoctor, DoctorSubscribeBase mDoctorData,
                                                            PersonCard mPerson, EvnQueue mEvnQueue) {
        SubscribeNotificationFragment fragment = new SubscribeNotificationFragment();
        Bundle args = new Bundle();
        // Null values are left out of the bundle, so onCreate reads them back as null rather than
        // failing.
        if (mTagItem != null)
            args.putSerializable(ARG_ID1, mTagItem);
        if (mDoctor != null)
            args.putSerializable(ARG_ID2, mDoctor);
        if (mDoctorData != null)
            args.putSerializable(ARG_ID3, mDoctorData);
        if (mPerson != null)
            args.putSerializable(ARG_ID4, mPerson);
        if (mEvnQueue != null)
            args.putSerializable(ARG_ID5, mEvnQueue);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.subscribe_notification_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Injection runs before the arguments are read, so repository and mSessionManager are set
        // before any view code can start a request.
        getComponent().inject(this);

        Bundle args = getArguments();
        if (args != null) {
            this.mTagItem = (TagItem) args.getSerializable(ARG_ID1);
            this.mDoctor = (Doctor) args.getSerializable(ARG_ID2);
            this.mDoctorData = (DoctorSubscribeBase) args.getSerializable(ARG_ID3);
            this.mPerson = (PersonCard) args.getSerializable(ARG_ID4);
            this.mEvnQueue = (EvnQueue) args.getSerializable(ARG_ID5);
        }
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscribe_notification, container, false);

        View layoutProgress = view.findViewById(R.id.layout_progress);
        View layoutError = view.findViewById(R.id.layout_error);
        View layoutEmpty = view.findViewById(R.id.layout_empty);
        View mainView = view.findViewById(R.id.main_view);

        // Wraps the main content together with the progress, error and empty layouts.
        mViewController = new ViewController(mainView, layoutProgress, layoutError, layoutEmpty);

        positive = view.findViewById(R.id.positive);
        positive.setOnClickListener(v -> {
            save();
        });

        inapp = view.findViewById(R.id.inapp);
        email = view.findViewById(R.id.email);
        sms = view.findViewById(R.id.sms);

        hour = view.findViewById(R.id.hour);
        twoHour = view.findViewById(R.id.two_hour);
        day = view.findViewById(R.id.day);

        // Clicking any of the three offsets only restyles the save button and clears
        // withoutRemind; the offset itself is read from the checked state in save.
        hour.setOnClickListener(v -> {
            updateButton();
        });

        twoHour.setOnClickListener(v -> {
            updateButton();
        });

        day.setOnClickListener(v -> {
            updateButton();
        });

        // Each check reads the appointment time anew and moves it back by an offset. For example,
        // with an appointment at 10:00 and the time now 08:30, 24 h earlier (yesterday 10:00) is
        // before now, so "day" is hidden.
        Calendar time = mTagItem.getCalendar();
        time.add(Calendar.HOUR_OF_DAY, -24);
        if (time.before(Calendar.getInstance())) {
            day.setVisibility(View.GONE);
        }

        // In the same example, 08:00 is also before 08:30, so the two-hour option is hidden as
        // well; "day" is hidden again because a shorter offset that has passed means the longer
        // one has passed too.
        time = mTagItem.getCalendar();
        time.add(Calendar.HOUR_OF_DAY, -2);
        if (time.before(Calendar.getInstance())) {
            day.setVisibility(View.GONE);
            twoHour.setVisibility(View.GONE);
        }

        // In the example, 09:00 is still ahead of 08:30, so the one-hour option stays visible.
        // Once all three checks pass, no offset can be chosen at all.
        time = mTagItem.getCalendar();
        time.add(Calendar.HOUR_OF_DAY, -1);
        if (time.before(Calendar.getInstance())) {
            day.setVisibility(View.GONE);
            twoHour.setVisibility(View.GONE);
            hour.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Switches the positive button to the "save reminder" style. Nothing in this fragment sets
     * withoutRemind back to true afterwards.
     */
    private void updateButton() {
        positive.setBackground(getResources().getDrawable(R.drawable.subscribe_res_ok_shape));

        positive.setTextColor(getResources().getColor(R.color.white));
        positive.setText("Сохранить напоминание");
        withoutRemind = false;
    }


    /**
     * Derives the reminder time from the appointment time and the checked offset, then builds the
     * channel flags. For example, an appointment at 10:00 with "hour" checked gives a reminder at
     * 09:00. If no offset is checked, the reminder time stays at the appointment time.
     */
    private void save() {
        Calendar calendar = mTagItem.getCalendar();
        if (hour.isChecked()) {
            calendar.add(Calendar.HOUR_OF_DAY, -1);
        } else if (twoHour.isChecked()) {
            calendar.add(Calendar.HOUR_OF_DAY, -2);
        } else if (day.isChecked()) {
            calendar.add(Calendar.HOUR_OF_DAY, -24);
        }
        // A queue entry decides the path: confirm that entry instead of booking the tag directly.
        if (mEvnQueue == null) {
            // The in-app checkbox feeds both the inApp and push arguments, so the local
            // notification and server push are switched on or off together. Every flag is forced
            // to false while withoutRemind is true.
            doSave(!withoutRemind && inapp.isChecked(), !withoutRemind && inapp.isChecked(),
                    !withoutRemind && email.isChecked(),
                    !withoutRemind && sms.isChecked(), calendar);
        } else {
            doQueueConfirm(!withoutRemind && inapp.isChecked(), !withoutRemind && inapp.isChecked(),
                    !withoutRemind && email.isChecked(),
                    !withoutRemind && sms.isChecked(), calendar);
        }
    }


    /**
     * Books the slot with addTimeTable. The local notification is posted if inApp is set and the
     * booking has no error. If any of push, email or SMS is set, changeNotify is called for the
     * same person and tag. Results go out as bus events: RecordSaveSuccessEvent,
     * RecordSaveErrorEvent, NetworkErrorEvent and ChangeLocalNotifyEvent.
     */
    private void doSave(final boolean inApp, final boolean push,
                        final boolean notifyEmail, final boolean notifySms, final Calendar notifyTime) {
        final PersonCard personCard = mPerson;
        final TagItem idTag = mTagItem;

        // The notification text is built from the appointment time itself, not from notifyTime.
        final String text = NotificationMessageHelper.createMessage(getResources(),
                mPerson.getPersonFio(),
                mDoctor.getDoctorFio(), null, mTagItem.getCalendar());
        final String title = getActivity().getString(R.string.app_name);

        // Holds the booking response across the chained call, because the final subscriber
        // receives only the ChangeNotifyResponse but the success event must carry the booking.
        final AtomicReference<BookingRecordResponse> atomicReference = new AtomicReference<>();

        if (personCard != null && idTag != null) {
            final Long personId = personCard.getPersonId();
            final Long tagItemId = idTag.getTag().getId();

            // Every outcome the subscriber receives hides this dialog again. So do the success and
            // error event handlers.
            UIUtils.showProgressDialog(getBaseActivity());

            disposables.add(
                    repository
                            .addTimeTable(mPerson.getPersonId(), mTagItem.getTag().getId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap(result -> {
                                // A response is either a booking result or ErrorParams for a
                                // network failure. The flatMap runs on the main thread because of
                                // the preceding observeOn, so bus posts and getmFragmentId happen
                                // there.
                                if (result instanceof BookingRecordResponse) {
                                    final BookingRecordResponse timeTable = (BookingRecordResponse) result;
                                    // The local notification event is posted only when the booking
                                    // response carries no error.
                                    if (inApp && timeTable.isNoError()) {
                                        NotificationsManager.NotificationData data = new NotificationsManager.NotificationData();
                                        data.setTitle(title);
                                        data.setParentId(personId);
                                        data.setId(tagItemId);
                                        data.setText(text);
                                        // Adds one second to the shared notifyTime. The
                                        // ChangeNotifyRequest built below reads the same object,
                                        // so both get the shifted time; for example, 09:00:00
                                        // becomes 09:00:01.
                                        notifyTime.add(Calendar.SECOND, 1);
                                        data.setDate(notifyTime.getTime());
                                        mBus.postSticky(new ChangeLocalNotifyEvent(data));
                                    }
                                    // With no remote channel, the booking is reported as success
                                    // even if it carries an error. processRecordSaveSuccessEvent
                                    // then checks isNoError and shows the error dialog instead.
                                    if (!push && !notifyEmail && !notifySms) {
                                        mBus.postSticky(new RecordSaveSuccessEvent(timeTable));
                                        return null;
                                    } else {
                                        // A booking error stops the chain here, before any notify
                                        // settings are sent.
                                        if (!timeTable.isNoError()) {
                                            Ln.e("Error while add time table: " + timeTable.getErrorCode() + " " + timeTable.getErrorString());
                                            mBus.postSticky(new RecordSaveErrorEvent(timeTable));
                                            return null;
                                        } else {
                                            // Converter.booleanToInteger turns each channel flag
                                            // into the integer form the request carries.
                                            final ChangeNotifyRequest request = new ChangeNotifyRequest();
                                            request.setNotifyEmail(Converter.booleanToInteger(notifyEmail));
                                            request.setNotifySms(Converter.booleanToInteger(notifySms));
                                            request.setNotifyPush(Converter.booleanToInteger(push));
                                            request.setNotifyTime(notifyTime.getTime());

                                            atomicReference.set(timeTable);

                                            // The inner observeOn moves the changeNotify call off
                                            // the main thread onto the io scheduler.
                                            return Observable.just(request)
                                                    .observeOn(Schedulers.io())
                                                    .flatMap(tmpRequest -> repository.changeNotify(personId, tagItemId, request));
                                        }
                                    }
                                } else if (result instanceof ErrorParams) {
                                    // The error event goes out with a plain post, while
                                    // NetworkErrorEvent is sticky so the fragment gets it even if
                                    // it registers later.
                                    final ErrorParams errorParams = (ErrorParams) result;
                                    mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                                    mBus.postSticky(new NetworkErrorEvent());
                                }
                                return null;
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> {
                                // Only a ChangeNotifyResponse or ErrorParams reaches here; a
                                // success event then pairs the stored booking with the notify
                                // call's outcome.
                                if (result instanceof ChangeNotifyResponse) {
                                    final ChangeNotifyResponse response = (ChangeNotifyResponse) result;
                                    UIUtils.hideProgressDialog(getBaseActivity());
                                    if (response.isNoError()) {
                                        mBus.postSticky(new RecordSaveSuccessEvent(atomicReference.get()));
                                    } else {
                                        mBus.postSticky(new RecordSaveErrorEvent(response));
                                    }

                                } else if (result instanceof ErrorParams) {
                                    final ErrorParams errorParams = (ErrorParams) result;
                                    UIUtils.hideProgressDialog(getBaseActivity());
                                    mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                                    mBus.postSticky(new NetworkErrorEvent());
                                }
                            }, error -> {
                                // On a stream error the progress dialog is hidden and the error is
                                // only logged; no event is posted, so no dialog is shown to the
                                // user.
                                UIUtils.hideProgressDialog(getBaseActivity());
                                Ln.e(error);
                            }));
        }
    }

    /**
     * Works like doSave, step for step, but starts by confirming the stored queue entry instead of
     * booking the tag. Its result is handled as the same BookingRecordResponse, and it may be
     * followed by the same changeNotify call.
     */
    private void doQueueConfirm(final boolean inApp, final boolean push,
                                final boolean notifyEmail, final boolean notifySms, final Calendar notifyTime) {
        final PersonCard personCard = mPerson;
        final TagItem idTag = mTagItem;

        final String text = NotificationMessageHelper.createMessage(getResources(),
                mPerson.getPersonFio(),
                mDoctor.getDoctorFio(), null, mTagItem.getCalendar());
        final String title = getActivity().getString(R.string.app_name);

        final AtomicReference<BookingRecordResponse> atomicReference = new AtomicReference<>();

        if (personCard != null && idTag != null) {
            final Long personId = personCard.getPersonId();
            final Long tagItemId = idTag.getTag().getId();

            UIUtils.showProgressDialog(getBaseActivity());

            // The queue entry id is converted with Long.valueOf before it is passed to
            // queueConfirm.
            disposables.add(
                    repository
                            .queueConfirm(Long.valueOf(mEvnQueue.getEvnQueue_id()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap(result -> {
                                if (result instanceof BookingRecordResponse) {
                                    final BookingRecordResponse timeTable = (BookingRecordResponse) result;
                                    // As in doSave, the local notification is posted only when
                                    // in-app is on and the confirmation has no error, one second
                                    // after the chosen time.
                                    if (inApp && timeTable.isNoError()) {
                                        final NotificationsManager.NotificationData data = new NotificationsManager.NotificationData();
                                        data.setTitle(title);
                                        data.setParentId(personId);
                                        data.setId(tagItemId);
                                        data.setText(text);
                                        notifyTime.add(Calendar.SECOND, 1);
                                        data.setDate(notifyTime.getTime());
                                        mBus.postSticky(new ChangeLocalNotifyEvent(data));
                                    }
                                    // With no remote channel, the confirmation result is reported
                                    // as success; the success handler sorts out an error it may
                                    // carry.
                                    if (!push && !notifyEmail && !notifySms) {
                                        mBus.postSticky(new RecordSaveSuccessEvent(timeTable));
                                        return null;
                                    } else {
                                        // A failed confirmation ends the chain with
                                        // RecordSaveErrorEvent, and changeNotify is not called.
                                        if (!timeTable.isNoError()) {
                                            Ln.e("Error while add time table: " + timeTable.getErrorCode() + " " + timeTable.getErrorString());
                                            mBus.postSticky(new RecordSaveErrorEvent(timeTable));
                                            return null;
                                        } else {
                                            final ChangeNotifyRequest request = new ChangeNotifyRequest();
                                            request.setNotifyEmail(Converter.booleanToInteger(notifyEmail));
                                            request.setNotifySms(Converter.booleanToInteger(notifySms));
                                            request.setNotifyPush(Converter.booleanToInteger(push));
                                            request.setNotifyTime(notifyTime.getTime());

                                            atomicReference.set(timeTable);

                                            // notifyTime already includes the one-second shift if
                                            // the in-app branch ran above.
                                            return Observable.just(request)
                                                    .observeOn(Schedulers.io())
                                                    .flatMap(tmpRequest -> repository.changeNotify(personId, tagItemId, request));
                                        }
                                    }
                                } else if (result instanceof ErrorParams) {
                                    ErrorParams errorParams = (ErrorParams) result;
                                    mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                                    mBus.postSticky(new NetworkErrorEvent());
                                }
                                return null;
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> {
                                // A successful notify change reports the stored confirmation
                                // response, not the notify response.
                                if (result instanceof ChangeNotifyResponse) {
                                    final ChangeNotifyResponse response = (ChangeNotifyResponse) result;
                                    UIUtils.hideProgressDialog(getBaseActivity());
                                    if (response.isNoError()) {
                                        mBus.postSticky(new RecordSaveSuccessEvent(atomicReference.get()));
                                    } else {
                                        mBus.postSticky(new RecordSaveErrorEvent(response));
                                    }

                                } else if (result instanceof ErrorParams) {
                                    ErrorParams errorParams = (ErrorParams) result;
                                    UIUtils.hideProgressDialog(getBaseActivity());
                                    mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                                    mBus.postSticky(new NetworkErrorEvent());
                                }
                            }, error -> {
                                // Hides the progress dialog and logs the error; the user gets no
                                // error dialog on this path.
                                UIUtils.hideProgressDialog(getBaseActivity());
                                Ln.e(error);
                            }));

        }
    }


    /**
     * Событие сохранения записи
     */
    public static class RecordSaveSuccessEvent extends ResponseBaseEvent<BookingRecordResponse> {
        /**
         * Carries the booking or confirmation response. The handler checks isNoError again,
         * because this event is also posted for unchecked results when no remote channel is
         * chosen.
         */
        public RecordSaveSuccessEvent(BookingRecordResponse result) {
            super(result);
        }
    }

    /**
     * Событие сетевой ошибки
     */
    public static class NetworkErrorEvent {
        /**
         * Has no payload; the handler always shows the generic network error text.
         */
        public NetworkErrorEvent() {
        }
    }


    /**
     * Событие ошибки сохранения записи
     */
    public static class RecordSaveErrorEvent extends ResponseBaseEvent<ResponseBase> {
        /**
         * Carries either a failed booking response or a failed ChangeNotifyResponse, both as
         * ResponseBase.
         */
        public RecordSaveErrorEvent(ResponseBase result) {
            super(result);
        }
    }

    /**
     * Событие изменения локального уведомления
     */
    public static class ChangeLocalNotifyEvent {
        /**
         * The notification data built in the pipeline, with title, person id as parent id, tag id
         * as id, text and date.
         */
        private final NotificationsManager.NotificationData notificationLocation;

        public ChangeLocalNotifyEvent(NotificationsManager.NotificationData notificationData) {
            this.notificationLocation = notificationData;
        }

        public NotificationsManager.NotificationData getNotificationData() {
            return notificationLocation;
        }
    }


    /**
     * Обработчик изменения локального уведомления
     */
    private void processChangeLocalNotify(ChangeLocalNotifyEvent event) {
        // Removing the sticky event first keeps registerSticky in a later onStart from delivering
        // it again and adding the notification twice.
        mBus.removeStickyEvent(event);
        NotificationsManager.NotificationData data = event.getNotificationData();
        NotificationsManager.getNotification(getActivity())
                .addNotification(data);
    }

    /**
     * Обработчик сетевой ошибки
     */
    private void processNetworkErrorEvent(NetworkErrorEvent event) {
        // Shows the generic network error dialog once and drops the sticky event.
        mBus.removeStickyEvent(event);
        ErrorDialogFragment.newInstance(getString(R.string.network_error))
                .show(getFragmentManager(), "ErrorDialogFragment");
    }


    /**
     * Обработчик ошибки сохранения записи
     */
    private void processRecordSaveErrorEvent(RecordSaveErrorEvent event) {
        // Hides the progress dialog first, because this event can arrive from paths where the
        // subscriber never ran.
        UIUtils.hideProgressDialog(getBaseActivity());
        mBus.removeStickyEvent(event);
        ResponseBase result = event.getResult();
        // Shows the server's own error details when a response is present, and falls back to the
        // network error text otherwise.
        if (result != null) {
            ErrorDialogFragment.newInstanceFromResponse(result)
                    .show(getFragmentManager(), "ErrorDialogFragment");
        } else {
            ErrorDialogFragment.newInstance(getString(R.string.network_error))
                    .show(getFragmentManager(), "ErrorDialogFragment");
        }

    }

    /**
     * Обработчик успешного сохранения записи
     */
    private void processRecordSaveSuccessEvent(RecordSaveSuccessEvent event) {
        // Hides the progress dialog, because on the no-channel path this event is the only thing
        // that signals the chain has ended.
        UIUtils.hideProgressDialog(getBaseActivity());
        mBus.removeStickyEvent(event);
        final BookingRecordResponse result = event.getResult();

        // A null result or one carrying an error code falls through to an error dialog.
        if (result != null && result.isNoError()) {
            // The bottom sheet shows the response data, and its callback runs when the user
            // continues from it.
            SubscribeResultBottomSheetFragment dialogFragment = new SubscribeResultBottomSheetFragment(() -> {
                Intent intent = new Intent(mContext, StartActivityTab.class);
                // Reopens StartActivityTab at position 1. CLEAR_TOP removes the activities above
                // an existing instance, and NEW_TASK allows starting from mContext.
                intent.putExtra("arg_position", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }, event.getResult().getData());
            dialogFragment.show(getActivity().getSupportFragmentManager(), TAG);
        } else {
            // Unlike processRecordSaveErrorEvent, a null result here gives newInstance(null)
            // rather than the network error string.
            if (result != null) {
                ErrorDialogFragment.newInstanceFromResponse(result)
                        .show(getFragmentManager(), "ErrorDialogFragment");
            } else {
                ErrorDialogFragment.newInstance(null)
                        .show(getFragmentManager(), "ErrorDialogFragment");
            }
        }
    }

    /**
     * The bus calls the onEventMainThread methods on the main thread, so the handlers can touch
     * views and show dialogs directly.
     */
    public void onEventMainThread(NetworkErrorEvent event) {
        processNetworkErrorEvent(event);
    }

    public void onEventMainThread(RecordSaveErrorEvent event) {
        processRecordSaveErrorEvent(event);
    }

    public void onEventMainThread(RecordSaveSuccessEvent event) {
        processRecordSaveSuccessEvent(event);
    }

    public void onEventMainThread(ChangeLocalNotifyEvent event) {
        processChangeLocalNotify(event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering as sticky delivers events posted while the fragment was stopped, such as a
        // result that arrived during a configuration change.
        mBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop means no event handler runs once the fragment is
        // stopping; sticky events wait until the next onStart.
        mBus.unregister(this);
        super.onStop();
    }


}
