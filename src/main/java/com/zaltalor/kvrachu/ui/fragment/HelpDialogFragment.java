/*
 * Shows a help dialog with an optional title and an HTML body, both passed as arguments.
 * newInstance stores the two strings. onCreate injects the event bus and session manager.
 * onCreateDialog builds a MaterialDialog around the layout_help view and renders the body with
 * Html.fromHtml and the inner UlTagHandler for list tags. Back press and outside taps do not close
 * the dialog. Its close button posts a CallDoctorDialogFragment.CallDoctorFragmentEvent on the bus
 * and then dismisses.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.ui.dialog.BaseDialogFragment;
import com.zaltalor.kvrachu.ui.tool.ViewController;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import org.xml.sax.XMLReader;

public class HelpDialogFragment extends BaseDialogFragment {

    public static final String TAG_NAME = "HelpDialogFragment";

    private static final String ARG_TEXT = "msg_text";
    private static final String ARG_TITLE = "msg_title";


    @Inject
    protected EventBus mBus;
    @Inject
    protected SessionManager mSessionManager;

    private ViewController mViewController;

    public static class HelpDialogFragmentEvent {

    }


    /**
     * Both strings go into the arguments as given, null included, and onCreateDialog reads them
     * back.
     */
    public static HelpDialogFragment newInstance(String message , String Title) {
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, message);
        args.putString(ARG_TITLE, Title);
        HelpDialogFragment fragment = new HelpDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public HelpDialogFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before onCreateDialog, because the button callback reads mBus.
        getComponent().inject(this);

    }




    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.layout_help, null);

        Bundle args = getArguments();
        String msgText = args.getString(ARG_TEXT);
        String msgTitle = args.getString(ARG_TITLE);


        // Only an exactly empty title hides the title view. A null title takes the other branch,
        // where TextView shows null as empty text.
        if ("".equals(msgTitle)){
            ((TextView) view.findViewById(R.id.dialog_title)).setVisibility(View.GONE);
        } else {
            TextView dialogTitle = ( (TextView) view.findViewById(R.id.dialog_title) );
            dialogTitle.setVisibility(View.VISIBLE);
            dialogTitle.setText(msgTitle);
        }

        ((TextView) view.findViewById(R.id.dialog_text)).setText(Html.fromHtml( msgText, null, new UlTagHandler()));



        // autoDismiss(false) stops the button from closing the dialog by itself, so the callback
        // posts the event and then dismisses explicitly.
        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(view, false)
                .cancelable(false)
                .autoDismiss(false)
                .positiveText(R.string.dialog_button_close)
                .positiveColorRes(R.color.dialog_button_color)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // The event is posted on every press of close, before the dialog is
                        // dismissed.
                        mBus.post(new CallDoctorDialogFragment.CallDoctorFragmentEvent());
                        dialog.dismiss();
                    }
                })
                .build();

        // The DialogFragment is also made non-cancelable, matching cancelable(false) on the
        // builder, so a back press does not remove the fragment.
        this.setCancelable(false);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }





    // Renders <ul>/<li> tags, which Html.fromHtml does not support, as bulleted lines
    public class UlTagHandler implements Html.TagHandler{
        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader){

            // Example: <ul><li>A</li><li>B</li></ul> becomes "\n\t•A\n\t•B\n". Each opening li
            // starts a new indented bullet line, and the closing ul ends the list with a newline.
            // Other tags and the closing li add nothing.
            if(tag.equals("ul")&&!opening) output.append("\n");
            if(tag.equals("li") && opening) output.append("\n\t•");
        }
    }


}
