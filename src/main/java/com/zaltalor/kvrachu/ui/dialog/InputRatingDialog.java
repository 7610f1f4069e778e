/*
 * Shows a dialog where the user rates a doctor and, when a preference allows it, also writes a
 * review and chooses anonymous or personal publishing, then sends it through the injected
 * Repository. The factory methods pick one of two targets: a doctor id, or a person and timetable
 * pair, which can come with a preset rating and text. onCreateDialog reads the target back and
 * builds the view, and sendData checks the input and calls the matching repository method. Results
 * travel over the EventBus: on success it posts a success event and a ClosedDialogEvent. This
 * dialog is registered on the bus between onStart and onStop, and it dismisses itself when it
 * receives the ClosedDialogEvent.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.ResponseBase;
import com.zaltalor.kvrachu.ui.fragment.CallDoctorDialogFragment;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.PrefUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * DialogFragment для добавления отзыва о враче.
 */

public class InputRatingDialog extends BaseDialogFragment {

    public static final String TAG = "InputRatingDialog";

    /**
     * These argument keys are read back in onCreateDialog; a missing DOCTOR_ID_KEY yields -1,
     * which sends sendData down the person and timetable branch.
     */
    private static final String DOCTOR_ID_KEY = "DOCTOR_ID_KEY";
    private static final String PERSON_ID_KEY = "PERSON_ID_KEY";
    private static final String TIMETABLE_ID_KEY = "TIMETABLE_ID_KEY";
    private static final String RATING_KEY = "RATING_KEY";
    private static final String CONTENT_KEY = "CONTENT_KEY";

    private AppCompatRatingBar appCompatRatingBar;
    private TextView btnRules;
    private CheckBox cbAnonymously;
    private EditText etContent;
    private Long doctorId;
    /**
     * These default to 0 when absent from the arguments, because getLong is called without a
     * default there.
     */
    private Long mPersonId;
    private Long mTimetableId;
    /**
     * -1 means there is no preset rating; any other value is applied to the rating bar.
     */
    private Integer mRating;
    private String mContent;
    private View sendButton;
    /**
     * Shown while a request is in flight and hidden again on the error paths; on success it stays
     * up because the dialog is dismissed.
     */
    private View progressView;

    /**
     * Set by the Dagger members injector during onCreate; used to post results and, between
     * onStart and onStop, to receive ClosedDialogEvent.
     */
    @Inject
    protected EventBus mBus;

    @Inject
    protected Repository repository;

    /**
     * Targets a doctor directly, so sendData uses the doctor overload of sendDoctorFeedback with
     * the timetable and trailing parameters as null. doctorId must be non-null because putLong
     * unboxes it.
     */
    public static InputRatingDialog newInstance(Long doctorId) {
        InputRatingDialog fragment = new InputRatingDialog();
        Bundle args = new Bundle();
        args.putLong(DOCTOR_ID_KEY, doctorId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Targets a person and timetable pair; with no DOCTOR_ID_KEY, doctorId becomes -1 and sendData
     * uses the person overload.
     */
    public static InputRatingDialog newInstance(Long personId, Long timetableId) {
        InputRatingDialog fragment = new InputRatingDialog();
        Bundle args = new Bundle();
        args.putLong(PERSON_ID_KEY, personId);
        args.putLong(TIMETABLE_ID_KEY, timetableId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same target as the two-id factory, plus a rating and text that prefill the rating bar and
     * text field, so a rating of 4 shows four stars. The ids and the rating must be non-null
     * because they are unboxed.
     */
    public static InputRatingDialog newInstance(Long personId, Long timetableId, Integer mRating, String mContent) {
        InputRatingDialog fragment = new InputRatingDialog();
        Bundle args = new Bundle();
        args.putLong(PERSON_ID_KEY, personId);
        args.putLong(TIMETABLE_ID_KEY, timetableId);
        args.putInt(RATING_KEY, mRating);
        args.putString(CONTENT_KEY, mContent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, before onCreateDialog and onStart, so mBus and repository are
        // already set when the view and the bus registration use them.
        getComponent().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing keys give -1 for doctorId and mRating, 0 for the person and timetable ids, and
        // null for the text.
        if (getArguments() != null) {
            doctorId = getArguments().getLong(DOCTOR_ID_KEY, -1);
            mPersonId = getArguments().getLong(PERSON_ID_KEY);
            mTimetableId = getArguments().getLong(TIMETABLE_ID_KEY);
            mRating = getArguments().getInt(RATING_KEY,-1);
            mContent = getArguments().getString(CONTENT_KEY);
        }

        View v = View.inflate(getActivity(), R.layout.layout_rating_dialog, null);

        appCompatRatingBar = (AppCompatRatingBar) v.findViewById(R.id.rating_bar);
        etContent = (EditText) v.findViewById(R.id.et_content);
        cbAnonymously = (CheckBox) v.findViewById(R.id.cb_anonymously);
        btnRules = (TextView) v.findViewById(R.id.btn_rules);
        progressView = v.findViewById(R.id.layout_progress);
        ((TextView) v.findViewById(R.id.progress_text)).setText("");
        progressView.setVisibility(View.GONE);

        btnRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens a separate dialog with the review rules as HTML text; the second argument
                // is passed through as given.
                CallDoctorDialogFragment.newInstance(
                        "<h5>Мы не принимаем:</h5><br>" +
                                "— Отзывы, содержащие ненормативную лексику и оскорбления, нарушающие законодательство.<br><br>" +
                                "— Малоинформативные отзывы типа \"Все\u0308 понравилось\", \"Не понравилось\", \"Остался недоволен\", а также негативные " +
                                "отзывы без конкретики, наподобие \"Поликлиника плохая, не ходите туда, обманут\".<br><br>" +
                                "— Скрытая реклама, заказные \"липовые\" отзывы, отзывы-дубли.<br><br>" +
                                "Отзыв должен быть конструктивным, развернутым, полезным для потенциальных клиентов этои\u0306" +
                                " организации или специалиста. В отзыве интересен именно ваш личныи\u0306" +
                                " опыт взаимодеи\u0306ствия со специалистом или организациеи\u0306. В негативном отзыве указываи\u0306те больше фактов: дата инцидента, имена сотрудников и т.д. Подписываи\u0306" + "тесь реальными именами, если вы хотите, чтобы организация связалась с вами и попробовала заглади" +
                                "ть вину или устранить возникшую проблему.", 5).show(getFragmentManager(), "CallDoctorDialogFragment");
            }
        });

        final View tvFeedback = v.findViewById(R.id.tv_feedback);

        // Feedback mode from preferences: only the value 1 shows the text field, the anonymity
        // checkbox, the rules button and the label, and any other value hides them. sendData reads
        // the same preference again.
        int docFeedbacks = PrefUtils.getDocFeedbacks(getActivity());

        etContent.setVisibility((docFeedbacks == 1) ? View.VISIBLE : View.GONE);
        cbAnonymously.setVisibility((docFeedbacks == 1) ? View.VISIBLE : View.GONE);
        btnRules.setVisibility((docFeedbacks == 1) ? View.VISIBLE : View.GONE);

        // Prefill values from the four-argument factory; the text is set even when its field is
        // hidden.
        if (mRating != -1){
            appCompatRatingBar.setRating(mRating);
        }
        if (mContent != null){
            etContent.setText(mContent);
        }

        tvFeedback.setVisibility((docFeedbacks == 1) ? View.VISIBLE : View.GONE);

        sendButton = v.findViewById(R.id.btn_send_rating);
        View cancelButton = v.findViewById(R.id.btn_cancel_rating);

        // cancelable(false) keeps back presses and outside touches from closing the dialog, and
        // autoDismiss(false) keeps the builder from closing it itself. It therefore closes only
        // through the cancel button or a ClosedDialogEvent.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .customView(v, false)
                .cancelable(false).autoDismiss(false);

        // Send does not dismiss directly; closing waits for the success path to post
        // ClosedDialogEvent.
        sendButton.setOnClickListener(view -> sendData());

        cancelButton.setOnClickListener(view -> dismiss());

        return builder.build();
    }

    /**
     * Checks and submits the review. The rating bar value is truncated to int, so half a star
     * (0.5) becomes 0 and counts as no rating. The text must be longer than 20 characters, so 21
     * passes and 20 fails, unless the preference is 0, which skips the length check. isAnonymously
     * is null when the checkbox is hidden; otherwise it is PUBLISH_PERSONALLY (1) when unchecked
     * and PUBLISH_ANONYMOUSLY (2) when checked. Empty text is sent as null.
     */
    private void sendData() {
        int docFeedbacks;
        docFeedbacks = PrefUtils.getDocFeedbacks(getActivity());
        // -1 means the doctor-id factory was not used; this branch sends by doctor id, and the
        // else branch sends by person and timetable.
        if (doctorId != -1) {

            int rating = (int) appCompatRatingBar.getRating();
            //Проверяем, выставлена ли оценка
            if (rating != 0) {
                Integer isAnonymously = null;
                isAnonymously = cbAnonymously.getVisibility() != View.GONE ? (!cbAnonymously.isChecked() ? PUBLISH_PERSONALLY : PUBLISH_ANONYMOUSLY) : null;
                //Проверяем, длина отзыва более 20 символов
                if (etContent.getText().toString().length() > 20 || docFeedbacks == 0) {
                    // The overlay is shown before subscribing and is hidden again only on the
                    // error paths.
                    progressView.setVisibility(View.VISIBLE);
                    // The network call runs on the io scheduler and results arrive on the main
                    // thread so that views can be touched; the subscription goes into the
                    // inherited disposables container. The emitted value is checked for
                    // ResponseBase or ErrorParams.
                    disposables.add(repository.sendDoctorFeedback(doctorId, null, rating, isAnonymously,
                            !TextUtils.isEmpty(etContent.getText()) ? etContent.getText().toString() : null, null, null, null)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(responseBase -> {
                                if (responseBase instanceof ResponseBase) {
                                    ResponseBase response = (ResponseBase) responseBase;
                                    // The success event goes out before the close event, so
                                    // listeners get the response as this dialog dismisses itself
                                    // in onEventMainThread.
                                    mBus.post(new DoctorFeedbackSuccessEvent(response));
                                    mBus.post(new ClosedDialogEvent(true));
                                } else if (responseBase instanceof ErrorParams) {
                                    ErrorParams errorParams = (ErrorParams) responseBase;

                                    progressView.setVisibility(View.GONE);
                                    // Server-reported errors go to the network error handler over
                                    // the bus, tagged with this fragment's id.
                                    mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                                }
                            }, throwable -> {
                                // Failures of the stream itself only show a generic toast and are
                                // logged; nothing is posted to the bus.
                                progressView.setVisibility(View.GONE);
                                Toast.makeText(getContext(), "Ошибка", Toast.LENGTH_SHORT).show();
                                Ln.e(throwable);
                            }));
                } else {
                    Toast.makeText(getActivity(), "Отзыв не может быть меньше 20 символов", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getActivity(), "Установите рейтинг врача", Toast.LENGTH_LONG).show();
            }
        } else {
            //Получаем рейтинг
            int rating = (int) appCompatRatingBar.getRating();
            //Проверяем, выставлена ли оценка
            if (rating != 0) {
                Integer isAnonymously = null;
                isAnonymously = cbAnonymously.getVisibility() != View.GONE ? (!cbAnonymously.isChecked() ? PUBLISH_PERSONALLY : PUBLISH_ANONYMOUSLY) : null;
                //Проверяем, длина отзыва более 20 символов
                if (etContent.getText().toString().length() > 20 || docFeedbacks == 0) {
                    progressView.setVisibility(View.VISIBLE);
                    // Same flow as the doctor branch, but this overload takes the person and
                    // timetable ids. This branch also shows a thank-you toast on success and an
                    // error toast on server errors.
                    disposables.add(repository.sendDoctorFeedback(mPersonId, mTimetableId, rating, isAnonymously,
                            !TextUtils.isEmpty(etContent.getText()) ? etContent.getText().toString() : null)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(responseBase -> {
                                if (responseBase instanceof ResponseBase) {
                                    ResponseBase response = (ResponseBase) responseBase;
                                    mBus.post(new DoctorFeedbackSuccessEvent(response));
                                    mBus.post(new ClosedDialogEvent(true));
                                    Toast.makeText(getContext(), "Спасибо за вашу оценку!", Toast.LENGTH_SHORT).show();
                                } else if (responseBase instanceof ErrorParams) {
                                    ErrorParams errorParams = (ErrorParams) responseBase;

                                    progressView.setVisibility(View.GONE);
                                    mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                                    Toast.makeText(getContext(), "Ошибка", Toast.LENGTH_SHORT).show();
                                }
                            }, throwable -> {
                                progressView.setVisibility(View.GONE);
                                Toast.makeText(getContext(), "Ошибка", Toast.LENGTH_SHORT).show();
                                Ln.e(throwable);
                            }));
                } else {
                    Toast.makeText(getActivity(), "Отзыв не может быть меньше 20 символов", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getActivity(), "Установите рейтинг врача", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Posted with the server response after a successful send, for other bus subscribers.
     */
    public static class DoctorFeedbackSuccessEvent extends ResponseBaseEvent<ResponseBase> {

        public DoctorFeedbackSuccessEvent(ResponseBase responseBase) {
            super(responseBase);
        }

    }

    public static class DoctorFeedbackErrorEvent {
    }

    /**
     * These values are sent as the anonymity flag of the request.
     */
    public static final int PUBLISH_PERSONALLY = 1;
    public static final int PUBLISH_ANONYMOUSLY = 2;

    /**
     * Carries true to ask each registered InputRatingDialog to dismiss itself.
     */
    public static class ClosedDialogEvent extends ResponseBaseEvent<Boolean> {

        public ClosedDialogEvent(Boolean result) {
            super(result);
        }
    }

    /**
     * EventBus calls this on the main thread while the dialog is registered; only a true result
     * dismisses, so ClosedDialogEvent(false) is ignored. Every started instance receives the
     * event.
     */
    public void onEventMainThread(ClosedDialogEvent event) {
        if (event.getResult()) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration follows the started state, so a ClosedDialogEvent posted while this dialog
        // is stopped does not reach it; unregistering before super.onStop mirrors registering
        // after super.onStart.
        mBus.register(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }
}
