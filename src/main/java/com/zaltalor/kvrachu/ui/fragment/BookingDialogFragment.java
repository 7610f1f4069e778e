/*
 * Shows a non-cancelable dialog that tells the user one of two things: their electronic-queue
 * number with how many people are waiting, or a booking code with instructions on how to join the
 * queue. newInstance packs the seven values into the fragment arguments, onCreate injects the bus
 * and session manager, and onCreateDialog reads the arguments back to pick a layout and build a
 * MaterialDialog. The only way out is the close button, which posts a BookingDialogFragmentEvent
 * on the bus before dismissing.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.ui.dialog.BaseDialogFragment;
import com.zaltalor.kvrachu.ui.tool.ViewController;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class BookingDialogFragment extends BaseDialogFragment {
    public static final String TAG_NAME = "BookingialogFragment";

    private static final String ARG_PERSON_ID = "person_id";
    private static final String ARG_TTG_ID = "ttg_id";
    private static final String ARG_BOOKING_CODE = "booking_code";
    private static final String ARG_TALON_NUM = "talon_num";
    private static final String ARG_IDLE_COUNT = "idle_count";
    private static final String ARG_TTG_QUEUE_TIME = "ARG_TTG_QUEUE_TIME";
    private static final String ARG_URL = "ARG_URL";

    protected @Inject EventBus mBus;
    protected @Inject SessionManager mSessionManager;

    private ViewController mViewController;

    /**
     * personId and ttgId are unboxed by putLong, so passing null throws NullPointerException; the
     * string arguments may be null.
     */
    public static BookingDialogFragment newInstance(Long personId, Long ttgId, String bookingCode, String talonNum, String idleCount, String ttgQueueTime, String url) {

        Bundle args = new Bundle();
        args.putLong(ARG_PERSON_ID, personId);
        args.putLong(ARG_TTG_ID, ttgId);
        args.putString(ARG_BOOKING_CODE, bookingCode);
        args.putString(ARG_TALON_NUM, talonNum);
        args.putString(ARG_IDLE_COUNT, idleCount);
        args.putString(ARG_TTG_QUEUE_TIME, ttgQueueTime);
        args.putString(ARG_URL, url);
        BookingDialogFragment fragment = new BookingDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void fetchData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fetchData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens in onCreate, before onCreateDialog builds the button callback that
        // uses mBus.
        getComponent().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = null;
        Bundle args = getArguments();
        Long personId = args.getLong(ARG_PERSON_ID);
        Long ttgId = args.getLong(ARG_TTG_ID);
        String bookingCode = args.getString(ARG_BOOKING_CODE);
        String talonNum = args.getString(ARG_TALON_NUM);
        // Bundle.getString with a default also returns "0" when null was stored, which newInstance
        // does for a null idleCount, so parseLong below receives "0".
        String idleCount = args.getString(ARG_IDLE_COUNT, "0");
        String ttgQueueTime = args.getString(ARG_TTG_QUEUE_TIME);
        String url = args.getString(ARG_URL);

        // An empty booking code or "0" means there is no booking, so the queue-ticket layout is
        // shown; any other code shows the booking-code layout.
        if (TextUtils.isEmpty(bookingCode) || bookingCode.compareToIgnoreCase("0") == 0) {
            contentView = View.inflate(getActivity(), R.layout.layout_talone_number, null);
            ((TextView) contentView.findViewById(R.id.lable_text)).setText("Ваш номер в электронной очереди:");
            ((TextView) contentView.findViewById(R.id.booking_number)).setText(talonNum);

            TextView idleTextView = (TextView) contentView.findViewById(R.id.idle_number);
            // Long.parseLong throws NumberFormatException for text that is not a whole number.
            Long iCount = Long.parseLong(idleCount);
            String s = idleCount + " человек";
            if (iCount == 0) s = "0 человек";
            // Picks the Russian noun form from the last two digits. Endings 2–4 take "человека"
            // unless the last two digits fall in 11–19; everything else keeps "человек". So 3
            // gives "3 человека", 12 gives "12 человек", 22 gives "22 человека" and 21 gives "21
            // человек". Math.abs keeps negative counts in the 0–99 range.
            Long iNum100 = Math.abs(iCount) % 100;
            Long iDelta = iNum100 % 10;
            if (iNum100 > 10 && iNum100 < 20) s = idleCount + " человек";
            if (iDelta > 1 && iDelta < 5 && !(iNum100 > 10 && iNum100 < 20)) s = idleCount + " человека";
            if (iDelta == 1) s = idleCount + " человек";

            idleTextView.setText(s);
        } else {
            contentView = View.inflate(getActivity(), R.layout.layout_booking_code, null);
            ((TextView) contentView.findViewById(R.id.lable_text)).setText("Ваш код брони:");
            ((TextView) contentView.findViewById(R.id.booking_number)).setText(bookingCode);

            TextView bookingTextView = (TextView) contentView.findViewById(R.id.booking_text);

            String bookingText = "Используйте этот код для регистрации в\nэлектронной очереди. Встать в очередь\n" +
                    "можно будет за %1$s минут до назначенного времени приема\n" +
                    "одним из способов:\n" +
                    "— С помощью инфомата в медицинской\n" +
                    "организации.\n" +
                    "— В приложении \"К врачу\" в картотеке.\n" +
                    "— На сайте \"%2$s\" в картотеке.";
            // An empty queue time falls back to "10" minutes; %2$s receives the url argument as
            // is.
            String s = String.format(bookingText, TextUtils.isEmpty(ttgQueueTime)?"10":ttgQueueTime, url);
            bookingTextView.setText(s);
        }

        View layoutProgress = contentView.findViewById(R.id.layout_progress);
        View layoutError = contentView.findViewById(R.id.layout_error);
        View layoutEmpty = contentView.findViewById(R.id.layout_empty);
        View content = contentView.findViewById(R.id.content);
        // Both layouts must contain layout_progress, layout_error, layout_empty and content,
        // because these lookups run for either branch and layoutEmpty is dereferenced.
        TextView textEmpty = (TextView) layoutEmpty.findViewById(R.id.layout_empty_text);

        mViewController = new ViewController(content, layoutProgress, layoutError, layoutEmpty);

        // cancelable(false) blocks dismissal by back press and outside touch. autoDismiss(false)
        // stops the button from closing the dialog on its own, so onPositive dismisses it
        // explicitly after posting the event.
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(contentView, false)
                .cancelable(false)
                .autoDismiss(false)
                .positiveText(R.string.dialog_button_close)
                .positiveColorRes(R.color.dialog_button_color)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dlg) {
                        mBus.post(new BookingDialogFragmentEvent());
                        dlg.dismiss();
                    }
                })
                .build();

        // DialogFragment reapplies its own cancelable flag to the dialog it hosts, so without this
        // the builder's cancelable(false) would be overridden.
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Marker event with no fields; subscribers learn only that the user closed the dialog.
     */
    public static class BookingDialogFragmentEvent {

    }
}
