/*
 * Shows a non-cancelable message dialog whose text and icon are chosen by an integer type passed
 * through the fragment arguments. newInstance stores the text and type in a Bundle, onCreate
 * injects the event bus and session manager, and onCreateDialog reads the arguments back to build
 * the view. Closing it with its only button posts a CallDoctorFragmentEvent on the bus, so
 * whichever subscriber listens for that event decides what follows.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.ui.dialog.BaseDialogFragment;
import com.zaltalor.kvrachu.ui.tool.ViewController;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class CallDoctorDialogFragment extends BaseDialogFragment {

    public static final String TAG_NAME = "CallDoctorDialogFragment";
    private static final String ARG_TEXT = "msg_text";
    private static final String ARG_TYPE = "msg_type";
    @Inject
    protected EventBus mBus;
    @Inject
    protected SessionManager mSessionManager;
    private ViewController mViewController;

    /**
     * msgType is unboxed by putInt, so a null value throws a NullPointerException before the
     * fragment is built; keeping both values in arguments lets them survive recreation of the
     * fragment.
     */
    public static CallDoctorDialogFragment newInstance(String msgText, Integer msgType) {
        final Bundle args = new Bundle();
        args.putString(ARG_TEXT, msgText);
        args.putInt(ARG_TYPE, msgType);
        final CallDoctorDialogFragment fragment = new CallDoctorDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate, before onCreateDialog, so mBus is set by the time the button
        // callback posts to it.
        getComponent().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final View dialogView = View.inflate(getActivity(), R.layout.layout_call_doctor, null);

        Bundle args = this.getArguments();
        String request_text = args.getString(ARG_TEXT);
        // A missing type key reads as 0, which falls to the default branch and shows the success
        // icon.
        Integer type = args.getInt(ARG_TYPE);

        ImageView imageView = dialogView.findViewById(R.id.dialog_image);
        TextView messageTextView = dialogView.findViewById(R.id.dialog_text);

        messageTextView.setMovementMethod(new ScrollingMovementMethod());

        // Only type 5 parses the text as HTML; text containing bold tags renders bold for type 5
        // but shows the literal tags for any other type.
        if (type == 5){
            messageTextView.setText(Html.fromHtml(request_text));
        }
        else{
            messageTextView.setText(request_text);
        }

        // Type 1 and any unlisted type show the success icon, 2 shows the error icon, and 4 and 5
        // hide the image.
        switch (type) {
            case 1:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_success));
                break;
            case 2:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_error));
                break;
            case 4:
            case 5:
                imageView.setVisibility(View.GONE);
                break;
            default:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_success));
        }


        // With autoDismiss(false) the button does not close the dialog by itself, so onPositive
        // posts the event first and then dismisses explicitly.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .customView(dialogView, false)
                .cancelable(false)
                .autoDismiss(false)
                .positiveText(R.string.dialog_button_close)
                .positiveColorRes(R.color.dialog_button_color)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        mBus.post(new CallDoctorFragmentEvent());
                        dialog.dismiss();
                    }
                });

        switch (type) {
            case 1:
                break;
            case 2:
                break;
        }

        Dialog dialog = builder.build();
        // Marking the fragment non-cancelable too keeps back presses from closing it, leaving the
        // button as the only way out.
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
     * Carries no data; its arrival alone tells subscribers the dialog was closed with its button.
     */
    public static class CallDoctorFragmentEvent {

    }
}
