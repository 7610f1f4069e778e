/*
 * Shows a confirmation screen for either a booking in a chosen time slot or a free-form
 * appointment request, then submits whichever one applies. The factory methods pack up to five
 * serializable objects into arguments, and onCreateViewInner unpacks them to fill the labels, cost
 * and policy links. Which fields are present decides which rows are shown and which path save
 * takes. A past-due slot is booked directly through doSave, and a request without a slot goes
 * through saveSubscribeRequest. Results come back as events on the bus, which the
 * onEventMainThread handlers turn into dialogs, bottom sheets or a local notification;
 * registration runs from onStart to onStop.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltalor.kvrachu.BaseApplication;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.Doctor;
import com.zaltalor.kvrachu.model.DoctorSubscribe;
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
import com.zaltalor.kvrachu.ui.dialog.ErrorDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.PolicyBottomSheetFragment;
import com.zaltalor.kvrachu.ui.dialog.SubscribeInfoBottomSheetFragment;
import com.zaltalor.kvrachu.ui.dialog.SubscribeRequestResultBottomSheetFragment;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

/**
 * Fragment for the final confirm step; its layout switches between a slot booking (mTagItem set)
 * and a text request (mTagItem absent, description field shown).
 */
public class SubscribeResultFragment extends BaseFragment {
    private static final String TAG = "SubscribeResultFragment";

    /**
     * Filled by getComponent().inject(this) in onCreate, so it is null until onCreate has run.
     */
    @Inject
    protected Repository repository;

    @Inject
    protected SessionManager sessionManager;

    PersonCard mPerson;
    Doctor mDoctor;
    TagItem mTagItem;

    /**
     * Cost and coordinates source; when it is a DoctorSubscribe and there is no slot, its source
     * system is sent with the request in save.
     */
    DoctorSubscribeBase mDoctorData;
    /**
     * Only its presence matters here: it makes cancelClick finish the whole activity instead of
     * removing just this fragment.
     */
    EvnQueue mEventItem;

    /**
     * Only visible when there is no slot; its text becomes the description of the appointment
     * request.
     */
    EditText descriptionEdit;

    /**
     * Switches between main, progress, error and empty layouts; the request path in save puts it
     * into progress mode.
     */
    ViewController mViewController;

    public SubscribeResultFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.accept_record);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before any click can reach save or doSave, both of which use
        // repository.
        getComponent().inject(this);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_subscribe_result, container, false);

        // Keys match those written by newInstance, which leaves out null values, so absent entries
        // read back as null and lead to the hidden-row branches below.
        Bundle args = getArguments();
        if (args != null) {
            mTagItem = (TagItem) args.getSerializable("ARG_ID1");
            mDoctor = (Doctor) args.getSerializable("ARG_ID2");
            mDoctorData = (DoctorSubscribeBase) args.getSerializable("ARG_ID3");
            mPerson = (PersonCard) args.getSerializable("ARG_ID4");
            mEventItem = (EvnQueue) args.getSerializable("ARG_ID5");

        }

        TextView userNameHint = (TextView) root.findViewById(R.id.user_name);

        TextView doctorFioView = (TextView) root.findViewById(R.id.doctor_name);
        TextView classifierView = (TextView) root.findViewById(R.id.doctor_info_text);
        TextView placeView = (TextView) root.findViewById(R.id.place_name);
        TextView dateView = (TextView) root.findViewById(R.id.date_name);
        TextView costView = (TextView) root.findViewById(R.id.cost_name);
        TextView policyDescr = (TextView) root.findViewById(R.id.policy);

        if (mPerson != null)
            userNameHint.setText(mPerson.getPersonFio());

        if (mDoctor != null) {
            // Header reads "<profile> • <doctor name>".
            doctorFioView.setText(mDoctor.getProfileName() + " • " + mDoctor.getDoctorFio());

            // Place line is built step by step. For example, nick "A", address "B" and room "12"
            // give "A • B, каб. 12". With an empty address and no room it is just "A".
            String spec = mDoctor.getLpuNick();

            if (!TextUtils.isEmpty(mDoctor.getAddress()))
                spec += " • " + mDoctor.getAddress();

            if (mTagItem != null && !TextUtils.isEmpty(mTagItem.getRoom())) {
                spec += ", каб. " + mTagItem.getRoom();
            }
            placeView.setText(spec);
        }

        if (mTagItem != null) {
            // With no tag comment the whole info row is hidden instead of being shown empty.
            if (!TextUtils.isEmpty(mTagItem.getTag().getComment())) {
                classifierView.setText(mTagItem.getTag().getComment());
            } else {
                root.findViewById(R.id.doctor_info_parent).setVisibility(View.GONE);
            }

            // Joins the record date and the slot time into one string that must fit "dd.MM.yyyy
            // HH:mm". It is then shown as weekday, day, month name and time in the app locale. On
            // ParseException the date view keeps its layout text.
            String date = mTagItem.getRecord().getDt() + " " + mTagItem.getTag().getTime();
            SimpleDateFormat sdfParce = new SimpleDateFormat("dd.MM.yyyy HH:mm",
                                                             BaseApplication.getLocale());
            try {
                Date d = sdfParce.parse(date);
                SimpleDateFormat sdf = new SimpleDateFormat("EEEE dd MMMM HH:mm",
                                                            BaseApplication.getLocale());
                date = sdf.format(d);
                dateView.setText(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // With no slot, the info and calendar rows are hidden and the description field is
            // shown for a free-form request.
            root.findViewById(R.id.doctor_info_parent).setVisibility(View.GONE);
            root.findViewById(R.id.calendar_parent).setVisibility(View.GONE);
            root.findViewById(R.id.descr_parent).setVisibility(View.VISIBLE);

        }

        descriptionEdit = (EditText) root.findViewById(R.id.description);

        ImageView paidInfo = (ImageView) root.findViewById(R.id.paid_info);
        // Opens the paid-service explanation sheet. The icon is hidden below when the visit is
        // free or there is no cost data.
        paidInfo.setOnClickListener(view -> showInfo());

        ImageView navigation = (ImageView) root.findViewById(R.id.navigation);
        // The navigation icon is hidden when mDoctorData is null, so openNavigation is only
        // reachable with non-null doctor data.
        navigation.setOnClickListener(view -> openNavigation());
        if (mDoctorData != null) {

            String wrk = mDoctorData.getCostRec();
            // Any non-empty cost is shown upper-cased with a rouble sign on the cost background.
            // An empty or null cost shows the free label on the plain background.
            if (!TextUtils.isEmpty(wrk)) {
                costView.setText(mDoctorData.getCostRec().toUpperCase() + " ₽");
                costView.setBackground(getResources().getDrawable(
                        R.drawable.subscribe_item_cost_shape_cost));
            } else {
                costView.setBackground(getResources().getDrawable(
                        R.drawable.subscribe_item_cost_shape));
                costView.setText("Бесплатно".toUpperCase());
                paidInfo.setVisibility(View.GONE);
            }
        } else {
            // Without doctor data, the navigation, cost row and paid info are all hidden.
            navigation.setVisibility(View.GONE);
            root.findViewById(R.id.cost_parent).setVisibility(View.GONE);
            paidInfo.setVisibility(View.GONE);
        }

        TextView mNegativeButton = (TextView) root.findViewById(R.id.negative);
        mNegativeButton.setOnClickListener(view -> cancelClick());

        TextView mPositiveButton = (TextView) root.findViewById(R.id.positive);
        mPositiveButton.setOnClickListener(view -> save());

        // Rebuilds the policy text as a plain Spannable; toString drops any styling the layout
        // text had, so only the two spans added below apply.
        Spannable sp = Spannable.Factory.getInstance().newSpannable(policyDescr.getText()
                                                                               .toString());

        // The first link covers characters 40 to 76 of the policy string and opens the user
        // agreement. The offsets are fixed, so editing that string resource requires moving them,
        // and a string shorter than 77 characters makes setSpan throw.
        ClickableSpan questionSpan = new ClickableSpan() {
            @Override
            public void onClick(View p1) {
                showUserAgr();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);

                ds.setColor(getResources().getColor(R.color.subscribe_phone_color));
                // Links keep the text colour set here and have no underline.
                ds.setUnderlineText(false);
            }
        };
        sp.setSpan(questionSpan, 40, 77, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan spanTositionLink = new ClickableSpan() {
            @Override
            public void onClick(View p1) {
                showPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.subscribe_phone_color));
                ds.setUnderlineText(false);
            }
        };
        // The second link runs from character 83 to the end of the text and opens the personal
        // data consent.
        sp.setSpan(spanTositionLink, 83, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        policyDescr.setText(sp);
        // Without LinkMovementMethod the TextView would not route touches to the ClickableSpans.
        policyDescr.setMovementMethod(LinkMovementMethod.getInstance());

        View progress = root.findViewById(R.id.layout_progress);
        View error = root.findViewById(R.id.layout_error);
        View empty = root.findViewById(R.id.layout_empty);
        View main = root.findViewById(R.id.main_view);
        mViewController = new ViewController(main, progress, error, empty);


        return root;
    }

    /**
     * Both policy sheets use the same fragment tag and differ only in body text resource and
     * title.
     */
    private void showUserAgr() {
        PolicyBottomSheetFragment fragment =
                new PolicyBottomSheetFragment(getResources().getString(R.string.subscribe_res_user_arg),
                                              "Условия пользовательского соглашения");
        fragment.show(getActivity().getSupportFragmentManager(), "PolicyBottomSheetFragment");
    }

    private void showPolicy() {

        PolicyBottomSheetFragment fragment =
                new PolicyBottomSheetFragment(getResources().getString(R.string.subscribe_res_policy),
                                              "Согласие на обработку персональных данных");
        fragment.show(getActivity().getSupportFragmentManager(), "PolicyBottomSheetFragment");
    }

    private void showInfo() {
        SubscribeInfoBottomSheetFragment fragment = new SubscribeInfoBottomSheetFragment();
        fragment.show(getActivity().getSupportFragmentManager(), "SubscribeInfoBottomSheetFragment");
    }

    /**
     * With no queue item the fragment is removed and the previous screen shows again. With one,
     * the hosting activity is closed.
     */
    private void cancelClick() {
        if (mEventItem == null)
            getBaseActivity().remove(SubscribeResultFragment.this);
        else
            getBaseActivity().finish();
    }

    private void openNavigation() {
        // Builds a "geo:lat,lng" URI for a map app. Nothing happens when either coordinate is
        // null. startActivity throws ActivityNotFoundException if no app handles the intent.
        if (mDoctorData.getLat() != null && mDoctorData.getLng() != null) {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(
                    "geo:" + mDoctorData.getLat() + "," + mDoctorData.getLng()));
            startActivity(intent);
        }
    }

    /**
     * Positive button. With a slot, it either books at once or moves on to the notification-choice
     * screen. Without a slot, it sends a free-form request when the doctor data is a
     * DoctorSubscribe, and does nothing otherwise.
     */
    private void save() {

        if (mTagItem != null) {
            Calendar calendar = mTagItem.getCalendar();
            // Moves the slot time back one hour and compares that with now. For a 10:00 slot at
            // 09:30, 09:00 is already past, so booking goes ahead with every notification flag
            // false. At 08:30 the notification screen is shown instead.
            calendar.add(Calendar.HOUR_OF_DAY, -1);
            if (calendar.before(Calendar.getInstance()))
                doSave(false, false, false, false, calendar);
            else
                getBaseActivity().showView(SubscribeNotificationFragment.newInstance(mTagItem, mDoctor,
                                                                                     mDoctorData, mPerson,
                                                                                     mEventItem), mPerson);
        } else {
            if (mDoctorData instanceof DoctorSubscribe) {

                DoctorSubscribe actualData = (DoctorSubscribe) mDoctorData;

                mViewController.showProgressWithCount();
                // Sends person id, doctor id, the fixed value 15, the typed description and the
                // source system. The call runs on io and the result is handled on the main thread.
                disposables.add(repository
                                        .saveSubscribeRequest(mPerson.getPersonId(),
                                                              mDoctor.getId(), 15L,
                                                              descriptionEdit.getText().toString(),
                                                              actualData.getSource_system())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(result -> {
                                            if (result instanceof ResponseBase) {
                                                ResponseBase responseBase = (ResponseBase) result;

                                                // The success sheet is not shown here but in the
                                                // SaveSubscribeRequestSuccessEvent handler, which
                                                // the bus delivers on the main thread.
                                                mBus.post(new SaveSubscribeRequestSuccessEvent());
                                            } else if (result instanceof ErrorParams) {
                                                ErrorParams errorParams = (ErrorParams) result;

                                                // Failures are reported twice: as a shared error
                                                // event tagged with this fragment's id, and as this
                                                // fragment's own request error event. Stream errors
                                                // are only logged.
                                                mBus.post(new NetworkErrorHandler.ErrorEvent(
                                                        errorParams, getmFragmentId()));
                                                mBus.post(new SaveSubscribeRequestErrorEvent());
                                            }
                                        }, e -> {
                                            Ln.e(e);
                                        }));
            }
        }
    }

    /**
     * Books the slot and then, if any remote channel is requested, updates notification settings.
     * Results are reported as sticky bus events instead of stream items. When called from save,
     * every flag is false, so a RecordSaveSuccessEvent is posted even for a booking the server
     * rejected; processRecordSaveSuccessEvent then checks isNoError and shows the error.
     */
    private void doSave(final boolean addLocalNotify, final boolean notifyPush,
                        final boolean notifyEmail, final boolean notifySms, Calendar notifyCalendar) {

        PersonCard person = mPerson;
        TagItem tagItem = mTagItem;
        // Message and title are built up front on the calling thread, because the lambdas below
        // can only capture effectively final values.
        String text = NotificationMessageHelper
                .createMessage(getResources(), mPerson.getPersonFio(),
                               mDoctor.getDoctorFio(), null,
                               mTagItem.getCalendar());
        String title = getActivity().getString(R.string.app_name);
        // Carries the booking response from the flatMap step to the final subscriber, which only
        // receives the ChangeNotifyResponse but must report the booking data on success.
        final AtomicReference<BookingRecordResponse> mResponseRef = new AtomicReference<>();

        if (person != null && tagItem != null) {

            final Long parentId = person.getPersonId();
            final Long id = tagItem.getTag().getId();
            UIUtils.showProgressDialog(getBaseActivity());
            // observeOn(main) comes before flatMap, so the flatMap body runs on the main thread
            // and may touch dialogs. subscribeOn(io) moves the addTimeTable subscription to io
            // wherever it sits in the chain.
            disposables.add(repository.addTimeTable(person.getPersonId(), tagItem.getTag().getId())
                                      .observeOn(AndroidSchedulers.mainThread())
                                      .flatMap(result -> {
                                          if (result instanceof BookingRecordResponse) {
                                              BookingRecordResponse responseBase = (BookingRecordResponse) result;

                                              // A local reminder is only scheduled for a
                                              // successful booking.
                                              if (addLocalNotify && responseBase.isNoError()) {
                                                  NotificationsManager.NotificationData data = new NotificationsManager.NotificationData();
                                                  data.setTitle(title);
                                                  data.setParentId(parentId);
                                                  data.setId(id);
                                                  data.setText(text);
                                                  // Adds one second to the caller's calendar in place.
                                                  // A 09:00:00 time becomes 09:00:01, and that shifted
                                                  // value is also sent as the remote notify time when
                                                  // a remote flag is set.
                                                  notifyCalendar.add(Calendar.SECOND, 1);
                                                  data.setDate(notifyCalendar.getTime());
                                                  // Posted sticky so the reminder is still delivered
                                                  // if the fragment is stopped at that moment and
                                                  // registers again later.
                                                  mBus.postSticky(
                                                          new ChangeLocalNotifyEvent(data));
                                              }

                                              // Remote settings are changed only after a
                                              // successful booking. The returned observable
                                              // switches to io for changeNotify, and its response
                                              // flows on to the subscriber.
                                              if (notifySms || notifyEmail || notifyPush) {
                                                  if (responseBase.isNoError()) {
                                                      ChangeNotifyRequest request = new ChangeNotifyRequest();
                                                      request.setNotifyEmail(
                                                              Converter.booleanToInteger(
                                                                      notifyEmail));
                                                      request.setNotifySms(
                                                              Converter.booleanToInteger(notifySms));
                                                      request.setNotifyPush(
                                                              Converter.booleanToInteger(notifyPush));
                                                      request.setNotifyTime(
                                                              notifyCalendar.getTime());
                                                      mResponseRef.set(responseBase);
                                                      return Observable.just(request)
                                                                       .observeOn(Schedulers.io())
                                                                       .flatMap(data -> repository
                                                                               .changeNotify(
                                                                                       parentId, id,
                                                                                       request));
                                                  } else {
                                                      Ln.e("Error while add time table: " + responseBase
                                                              .getErrorCode() + " " + responseBase
                                                                        .getErrorString());
                                                      // The error is posted sticky. The progress dialog is
                                                      // hidden by processRecordSaveErrorEvent, not here.
                                                      mBus.postSticky(
                                                              new RecordSaveErrorEvent(responseBase));
                                                  }
                                              } else
                                                  mBus.postSticky(
                                                          new RecordSaveSuccessEvent(responseBase));
                                          } else if (result instanceof ErrorParams) {
                                              ErrorParams params = (ErrorParams) result;
                                              // A transport-level failure hides progress, reports
                                              // a shared error event with this fragment's id, and
                                              // queues a generic network error dialog.
                                              UIUtils.hideProgressDialog(getBaseActivity());
                                              mBus.post(new NetworkErrorHandler.ErrorEvent(params,
                                                                                           getmFragmentId()));
                                              mBus.postSticky(new NetworkErrorEvent());
                                          }
                                          // Every branch except the remote-settings one ends the
                                          // stream empty, so the subscriber only ever receives
                                          // changeNotify results.
                                          return Observable.empty();
                                      })
                                      .subscribeOn(Schedulers.io())
                                      .observeOn(AndroidSchedulers.mainThread())
                                      .subscribe(result -> {
                                          // A booking counts as complete only when the
                                          // notification update also succeeds. Either way the
                                          // progress dialog is hidden first.
                                          if (result instanceof ChangeNotifyResponse) {
                                              ChangeNotifyResponse responseBase = (ChangeNotifyResponse) result;
                                              UIUtils.hideProgressDialog(getBaseActivity());
                                              if (responseBase.isNoError()) {
                                                  mBus.postSticky(new RecordSaveSuccessEvent(
                                                          mResponseRef.get()));
                                              } else {
                                                  mBus.postSticky(
                                                          new RecordSaveErrorEvent(responseBase));
                                              }
                                          } else if (result instanceof ErrorParams) {
                                              ErrorParams params = (ErrorParams) result;
                                              UIUtils.hideProgressDialog(getBaseActivity());
                                              mBus.post(new NetworkErrorHandler.ErrorEvent(params,
                                                                                           getmFragmentId()));
                                              mBus.postSticky(new NetworkErrorEvent());
                                          }
                                      }, e -> {
                                          UIUtils.hideProgressDialog(getBaseActivity());
                                          Ln.e(e);
                                      }));
        }
    }

    /**
     * Handler names follow the bus convention of delivery on the main thread; each handler type
     * below is picked up by registerSticky in onStart.
     */
    public void onEventMainThread(ChangeLocalNotifyEvent event) {
        processChangeLocalNotify(event);
    }

    public void onEventMainThread(NetworkErrorEvent event) {
        processNetworkErrorEvent(event);
    }


    private void processChangeLocalNotify(ChangeLocalNotifyEvent event) {
        // Removing the sticky event first stops a later registerSticky from replaying it and
        // scheduling the same reminder twice.
        mBus.removeStickyEvent(event);
        NotificationsManager.NotificationData data = event.getNotificationData();
        NotificationsManager.getNotification(getActivity()).addNotification(data);
    }

    private void processNetworkErrorEvent(NetworkErrorEvent event) {
        // Shows the generic network error text. The sticky event is removed so it is not shown
        // again after a restart.
        mBus.removeStickyEvent(event);
        ErrorDialogFragment.newInstance(getString(R.string.network_error))
                           .show(getFragmentManager(), "ErrorDialogFragment");
    }

    /**
     * Receives the request failure without action; the failure has already gone out as
     * NetworkErrorHandler.ErrorEvent in save.
     */
    public void onEventMainThread(SaveSubscribeRequestErrorEvent event) {

    }

    /**
     * On request success, shows the result sheet. Its callback sets RESULT_OK and closes the
     * activity.
     */
    public void onEventMainThread(SaveSubscribeRequestSuccessEvent event) {
        SubscribeRequestResultBottomSheetFragment fragment =
                new SubscribeRequestResultBottomSheetFragment(() -> {
                    getBaseActivity().setResult(Activity.RESULT_OK);
                    getBaseActivity().finish();
                });
        fragment.show(getActivity().getSupportFragmentManager(),
                      "SubscribeRequestResultBottomSheetFragment");

    }

    public void onEventMainThread(RecordSaveSuccessEvent event) {
        processRecordSaveSuccessEvent(event);
    }

    public void onEventMainThread(RecordSaveErrorEvent event) {
        processRecordSaveErrorEvent(event);
    }

    /**
     * The progress dialog is hidden here because the flatMap error branch leaves it open. The
     * dialog text comes from the response when there is one, otherwise from the network error
     * string.
     */
    private void processRecordSaveErrorEvent(RecordSaveErrorEvent event) {
        UIUtils.hideProgressDialog(getBaseActivity());
        mBus.removeStickyEvent(event);
        ResponseBase response = event.getResult();
        if (response != null) {
            ErrorDialogFragment.newInstanceFromResponse(response)
                               .show(getFragmentManager(),
                                     "ErrorDialogFragment");

        } else {
            ErrorDialogFragment.newInstance(getString(R.string.network_error))
                               .show(getFragmentManager(), "ErrorDialogFragment");
        }
    }

    /**
     * Shows the result sheet with the booking data only for a non-null, error-free response.
     * Otherwise it shows an error dialog built from the response, or one with a null message. The
     * sheet callback sets RESULT_OK and finishes the activity.
     */
    private void processRecordSaveSuccessEvent(RecordSaveSuccessEvent event) {
        UIUtils.hideProgressDialog(getBaseActivity());
        mBus.removeStickyEvent(event);
        BookingRecordResponse response = event.getResult();
        if (response != null && response.isNoError()) {
            SubscribeResultBottomSheetFragment fragment =
                    new SubscribeResultBottomSheetFragment(() -> {
                        getBaseActivity().setResult(Activity.RESULT_OK);
                        getBaseActivity().finish();
                    }, event.getResult().getData());
            fragment.show(getActivity().getSupportFragmentManager(),
                          "SubscribeResultFragment");
        } else {
            if (response != null) {
                ErrorDialogFragment.newInstanceFromResponse(response)
                                   .show(getFragmentManager(),
                                         "ErrorDialogFragment");

            } else {
                ErrorDialogFragment.newInstance(null)
                                   .show(getFragmentManager(), "ErrorDialogFragment");
            }
        }
    }

    /**
     * Variant without a queue item, so cancel removes only this fragment.
     */
    public static SubscribeResultFragment newInstance(TagItem tagItem, Doctor doctor,
                                                      DoctorSubscribeBase doctorBase,
                                                      PersonCard person) {

        return newInstance(tagItem, doctor, doctorBase, person, null);
    }


    /**
     * Each non-null value goes under its own key. Skipping nulls keeps the argument Bundle small
     * and lets the reads in onCreateViewInner return null for them.
     */
    public static SubscribeResultFragment newInstance(TagItem tagItem, Doctor doctor,
                                                      DoctorSubscribeBase doctorBase,
                                                      PersonCard person, EvnQueue type) {

        SubscribeResultFragment fragment = new SubscribeResultFragment();
        Bundle args = new Bundle();
        if (tagItem != null) args.putSerializable("ARG_ID1", tagItem);
        if (doctor != null) args.putSerializable("ARG_ID2", doctor);
        if (doctorBase != null) args.putSerializable("ARG_ID3", doctorBase);
        if (person != null) args.putSerializable("ARG_ID4", person);
        if (type != null) args.putSerializable("ARG_ID5", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // registerSticky delivers any sticky result posted while the fragment was stopped, such as
        // a booking that finished in the background.
        mBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        // Unregistering in onStop means events posted after it are missed unless they are sticky,
        // which is why the save results use postSticky.
        mBus.unregister(this);
        super.onStop();
    }

    /**
     * Carries the booking response to processRecordSaveSuccessEvent, which decides between the
     * result sheet and an error dialog.
     */
    public static class RecordSaveSuccessEvent extends ResponseBaseEvent<BookingRecordResponse> {

        public RecordSaveSuccessEvent(BookingRecordResponse result) {
            super(result);
        }
    }

    /**
     * Holds whichever response failed, booking or notification change, for the error dialog.
     */
    public static class RecordSaveErrorEvent extends ResponseBaseEvent<ResponseBase> {

        public RecordSaveErrorEvent(ResponseBase result) {
            super(result);
        }
    }

    /**
     * Marker event with no data; it only triggers the generic network error dialog.
     */
    public static class NetworkErrorEvent {

        public NetworkErrorEvent() {
        }
    }

    public static class SaveSubscribeRequestSuccessEvent {

        public SaveSubscribeRequestSuccessEvent() {
        }
    }

    public static class SaveSubscribeRequestErrorEvent {

        public SaveSubscribeRequestErrorEvent() {
        }
    }

    /**
     * Carries a prepared reminder from the save stream to the main-thread handler that registers
     * it with NotificationsManager.
     */
    public static class ChangeLocalNotifyEvent {

        private final NotificationsManager.NotificationData notificationData;

        public ChangeLocalNotifyEvent(NotificationsManager.NotificationData notificationData) {
            this.notificationData = notificationData;
        }

        public NotificationsManager.NotificationData getNotificationData() {
            return notificationData;
        }
    }
}
