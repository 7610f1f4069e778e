/*
 * Shows a booking confirmation in one of two forms: a booking code with instructions, or an
 * electronic-queue number with the number of people waiting. When a medical form is attached, it
 * also offers to fill that form in. newInstance stores eight values in the arguments under ARG_ID1
 * to ARG_ID8, and onCreateViewInner copies them into fields before building the screen. The close
 * view, back press and declining the form all go through doFinish, which shows the review dialog
 * and then returns to StartActivityTab. Accepting the form loads its questions through the
 * repository and opens MedicalFormActivity.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.CardfileUpdateEvent;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.server.api.MedicalFormItem;
import com.zaltalor.kvrachu.server.api.MedicalFormQuestionsResponse;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.ui.activities.MedicalFormActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;
import com.zaltalor.kvrachu.util.GoogleServicesUtils;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class BookingFragment extends BaseFragment {


    /**
     * Filled from the arguments in onCreateViewInner; they stay null if the fragment has no
     * arguments.
     */
    Long personId;
    Long ttgID;
    String bookingCode;
    String talon;
    String idle;
    String queueTimeMin;
    String url;

    MedicalFormItem medicalForm;

    @Inject
    protected Repository repository;

    private void doFinish() {
        // The navigation runs inside the lambda given to showReviewDialog, so it happens only when
        // that helper invokes it. The sticky post keeps the CardfileUpdateEvent on the bus for
        // subscribers that register later. CLEAR_TOP removes activities above an existing
        // StartActivityTab, and arg_position 1 is passed as an extra.
        GoogleServicesUtils.showReviewDialog(getActivity(), (results1, results2, results3) -> {
            mBus.postSticky(new CardfileUpdateEvent());
            Intent intent = new Intent(mContext, StartActivityTab.class);
            intent.putExtra("arg_position", 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
    }

    /**
     * personId and ttgId are unboxed by putLong, so null throws NullPointerException;
     * medicalFormItem may be null, which hides the form section and shows the close view.
     */
    public static BookingFragment newInstance(Long personId,
                                              Long ttgId,
                                              String booking_code,
                                              String talon,
                                              String idle,
                                              String queueTimeMin,
                                              String url,
                                              MedicalFormItem medicalFormItem)
    {

        BookingFragment fragment = new BookingFragment();
        Bundle args = new Bundle();
        args.putLong("ARG_ID1", personId);
        args.putLong("ARG_ID2", ttgId);
        args.putString("ARG_ID3", booking_code);
        args.putString("ARG_ID4", talon);
        args.putString("ARG_ID5", idle);
        args.putString("ARG_ID6", queueTimeMin);
        args.putString("ARG_ID7", url);
        args.putSerializable("ARG_ID8", medicalFormItem);
        fragment.setArguments(args);
        return fragment;
    }

    private void showMedicalForm(Long personId, MedicalFormItem medicalItem, Long ttgId) {
        // Skips the request when the fragment is detached or the activity is closing, so no
        // progress dialog is shown on an activity that is going away.
        if (getActivity() == null || getActivity().isFinishing()) return;
        UIUtils.showProgressDialog(getBaseActivity());
        // Loads the questions on the io scheduler and handles results on the main thread; the
        // subscription is added to disposables. The result is checked by type. A
        // MedicalFormQuestionsResponse opens MedicalFormActivity with its data, an ErrorParams
        // only closes the progress dialog, and a thrown error closes it and is logged.
        disposables.add( repository.getMedicalFormQuestions(medicalItem.getMedicalForm_id()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((apiCallResult) -> {
                    if (apiCallResult instanceof MedicalFormQuestionsResponse) {
                        MedicalFormActivity.createActivity(this, personId, medicalItem, ttgId, ((MedicalFormQuestionsResponse) apiCallResult).getData());
                        UIUtils.hideProgressDialog(getBaseActivity());
                    } else if (apiCallResult instanceof ErrorParams) {
                        ErrorParams errorParams = (ErrorParams)apiCallResult;
                        UIUtils.hideProgressDialog(getBaseActivity());
                    }
                }, throwable -> {
                    UIUtils.hideProgressDialog(getBaseActivity());
                    Ln.e(throwable);
                }));
    }

    @Override
    public void onBackPressed() {
        // Base back handling runs first, then the same finish flow as the close button.
        super.onBackPressed();
        doFinish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getComponent().inject(this);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_booking, container, false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // getLong returns 0 for a missing key, so absent ids become 0 rather than null.
            personId = bundle.getLong("ARG_ID1");
            ttgID = bundle.getLong("ARG_ID2");
            bookingCode = bundle.getString("ARG_ID3");
            talon = bundle.getString("ARG_ID4");
            idle = bundle.getString("ARG_ID5");
            queueTimeMin = bundle.getString("ARG_ID6");
            url = bundle.getString("ARG_ID7");
            medicalForm = (MedicalFormItem)bundle.getSerializable("ARG_ID8");
        }

        setActionBarTitle("Запись к врачу");

        View viewClose = rootView.findViewById(R.id.close);
        // With a medical form the close view is hidden, and the form's cancel button below takes
        // over the finishing role.
        viewClose.setVisibility(medicalForm==null ? View.VISIBLE : View.GONE);
        viewClose.setOnClickListener(v -> {
            doFinish();
        });

        View talon_view = rootView.findViewById(R.id.talon_view);
        View count_view = rootView.findViewById(R.id.count_view);

        String text = "";
        // Код брони
        if (!TextUtils.isEmpty(bookingCode) && bookingCode.compareToIgnoreCase("0") != 0) {
            ((TextView) rootView.findViewById(R.id.title)).setText("Ваш код брони:");
            ((TextView) rootView.findViewById(R.id.talon)).setText(bookingCode);
            // Booking-code branch, used when the code is non-empty and not "0". The count row is
            // hidden, and the queueTimeMin field itself is overwritten with "10" when empty before
            // formatting.
            text = "Используйте этот код для регистрации в\nэлектронной очереди. Встать в очередь\n" +
                    "можно будет за %1$s минут до назначенного времени приема\n" +
                    "одним из способов:\n" +
                    "— С помощью инфомата в медицинской\n" +
                    "организации.\n" +
                    "— В приложении \"К врачу\" в картотеке.\n" +
                    "— На сайте \"%2$s\" в картотеке.";
            queueTimeMin = TextUtils.isEmpty(queueTimeMin)?"10":queueTimeMin;
            text = String.format(text, queueTimeMin, url);
            ((TextView) rootView.findViewById(R.id.text)).setText(text);
            count_view.setVisibility(View.GONE);
            // Номер в эл. очереди
        } else {
            ((TextView) rootView.findViewById(R.id.title)).setText("Ваш номер в электронной очереди:");
            TextView talonView = (TextView) rootView.findViewById(R.id.talon);
            TextView textView = (TextView) rootView.findViewById(R.id.text);
            // Without a talon number, both the talon row and the explanatory text are hidden; the
            // talon text is still set but not visible.
            if(TextUtils.isEmpty(talon)) {
                talon_view.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
            }
            talonView.setText(talon);
            text = "Информация о вызове в кабинет будет отражена на экране электронной очереди в поликлинике.";
            textView.setText(text);
            TextView cntView = (TextView) rootView.findViewById(R.id.count);

            String s = "";

            // A null idle count hides the count row. Otherwise the same plural rule as in
            // BookingDialogFragment applies: 4 gives "4 человека" and 14 gives "14 человек".
            // Non-numeric text makes Long.parseLong throw NumberFormatException.
            if(this.idle != null) {
                Long iCount = Long.parseLong(this.idle);
                s = this.idle + " человек";
                if (iCount == 0) s = "0 человек";
                Long iNum100 = Math.abs(iCount) % 100;
                Long iDelta = iNum100 % 10;
                if (iNum100 > 10 && iNum100 < 20) s = this.idle + " человек";
                if (iDelta > 1 && iDelta < 5 && !(iNum100 > 10 && iNum100 < 20)) s = this.idle + " человека";
                if (iDelta == 1) s = this.idle + " человек";
                cntView.setText(s);
            } else {
                count_view.setVisibility(View.GONE);
            }
        }

        // The form section is shown only when a MedicalFormItem was passed, and its buttons are
        // wired only in that case.
        rootView.findViewById(R.id.medical_form_view).setVisibility(medicalForm!=null?View.VISIBLE:View.GONE);

        if (null != medicalForm) {
            View medical_form_ok = rootView.findViewById(R.id.medical_form_ok);
            medical_form_ok.setOnClickListener((v)->{
                showMedicalForm(personId, medicalForm, ttgID);
            });

            View medical_form_cancel = rootView.findViewById(R.id.medical_form_cancel);
            medical_form_cancel.setOnClickListener((v)->{
                doFinish();
            });
        }

        return rootView;
    }
}
