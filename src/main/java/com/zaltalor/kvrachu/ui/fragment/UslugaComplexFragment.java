/*
 * Shows the details of one service and offers to book it, in one of two modes picked by whether a
 * PaidService was passed. With a PaidService it fills labelled text rows and hides the empty ones;
 * without one it renders the UslugaComplex description as HTML in a WebView. newInstance packs the
 * person card, paid service, complex and read-only flag into arguments, and onCreateViewInner
 * reads them back before building either mode. The record button calls next(), which asks for a
 * person when none was passed, or else fills the progress storage and opens ServicesFragment.
 * Injection in onCreate must run first, because next() relies on the injected session manager and
 * data storage.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.manager.storage.ProgressStorage;
import com.zaltalor.kvrachu.model.PaidService;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.model.Profile;
import com.zaltalor.kvrachu.presentation.chooseperson.RecordChoosePersonDialog;
import com.zaltalor.kvrachu.presentation.chooseperson.paid.RecordChoosePersonPaidDialog;
import com.zaltalor.kvrachu.server.model.UslugaComplex;
import com.zaltalor.kvrachu.ui.dialog.RecordNotAuthDialogFragment;

import javax.inject.Inject;

public class UslugaComplexFragment extends BaseFragment {

    private static final String TAG = UslugaComplexFragment.class.getSimpleName();

    TextView recordTitle;

    TextView description;

    TextView service_important;
    TextView service_recipient;
    TextView service_document;
    TextView service_limit;
    TextView service_pay;
    TextView service_queue;
    TextView service_order;
    TextView service_duration;
    TextView service_result;
    TextView service_tariff;
    /**
     * Made visible by UslugaComplexWebViewClient.onPageFinished once the description has loaded.
     */
    View mainView;

    @Inject
    protected Repository repository;

    @Inject
    protected DataStorage mDataStorage;

    @Inject
    protected SessionManager mSessionManager;

    /**
     * Filled from the arguments in onCreateViewInner; a non-null data selects paid mode, otherwise
     * uslugaComplex supplies the HTML description.
     */
    UslugaComplex uslugaComplex;

    PersonCard mPerson;

    PaidService data;

    /**
     * Stays false when the fragment has no arguments.
     */
    boolean readOnly = false;

    /**
     * Null objects are left out of the bundle, so getSerializable returns null for them later and
     * the matching mode or branch follows from that. The complex is modified before it is
     * returned: setPaidService gets true when headerTitle is null or empty, and setServiceType
     * gets headerTitle as given. For example, headerTitle "" gives paid service true and service
     * type "".
     */
    public static UslugaComplexFragment newInstance(PersonCard personCard,
                                                    UslugaComplex complex,
                                                    PaidService data,
                                                    boolean isReadOnly,
                                                    String headerTitle) {
        UslugaComplexFragment fragment = new UslugaComplexFragment();
        Bundle args = new Bundle();
        if(personCard != null) args.putSerializable("ARG_ID4", personCard);
        if(data != null) args.putSerializable("ARG_ID2", data);
        if(complex != null) {
            args.putSerializable("ARG_ID3", complex);
            complex.setPaidService(TextUtils.isEmpty(headerTitle));
            complex.setServiceType(headerTitle);
        }
        args.putBoolean("ARG_ID1", isReadOnly);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Inject fields; they must be set before any click reaches next().
        getComponent().inject(this);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_usluga_complex, container, false);
        Bundle args = getArguments();
        if(args!=null) {
            mPerson = (PersonCard) args.getSerializable("ARG_ID4");
            data = (PaidService) args.getSerializable("ARG_ID2");
            uslugaComplex = (UslugaComplex) args.getSerializable("ARG_ID3");
            readOnly = args.getBoolean("ARG_ID1");
        }
        mainView = v.findViewById(R.id.main_view);
        recordTitle = (TextView) v.findViewById(R.id.record_title);
        // Paid mode: shows the paid block and binds its rows.
        if(data!=null){
            v.findViewById(R.id.paid_view).setVisibility(View.VISIBLE);
            // Field names and view ids do not line up one to one (service_document is bound to
            // R.id.service_limit, service_limit to R.id.service_for, and so on), so each setText
            // below passes the container id that matches the bound view, not the field name.
            service_important   = v.findViewById(R.id.service_important);
            service_recipient   = v.findViewById(R.id.service_recipient);
            service_document    = v.findViewById(R.id.service_limit);
            service_limit       = v.findViewById(R.id.service_for);
            service_pay         = v.findViewById(R.id.service_for_who);
            service_queue       = v.findViewById(R.id.service_composed);
            service_order       = v.findViewById(R.id.service_time);
            service_duration    = v.findViewById(R.id.service_result);
            service_result      = v.findViewById(R.id.service_instruction);
            service_tariff      = v.findViewById(R.id.text_more);

            recordTitle.setText(data.getName());
            // Each row is hidden through its *_view container when its value is empty or null.
            setText(service_recipient,  data.getInfo_recipient_cat(),   v, R.id.service_recipient_view);
            setText(service_document,   data.getInfo_document_usluga(), v, R.id.service_limit_view);
            setText(service_limit,      data.getInfo_limit(),           v, R.id.service_for_view);
            setText(service_pay,        data.getInfo_pay_order(),       v, R.id.service_for_who_view);
            setText(service_queue,      data.getInfo_queue_type(),      v, R.id.service_composed_view);
            setText(service_order,      data.getInfo_service_order(),   v, R.id.service_time_view);
            setText(service_duration,   data.getInfo_duration(),        v, R.id.service_result_view);
            setText(service_result,     data.getInfo_result(),          v, R.id.service_instruction_view);
        } else {
            // Complex mode: wraps the description in a body with zero margin and a style block
            // that loads Roboto from the app assets, and loads it with an empty base URL as UTF-8
            // HTML.
            WebView webView = (WebView) v.findViewById(R.id.webview);
            webView.setWebViewClient(new UslugaComplexWebViewClient());
            webView.loadDataWithBaseURL("",
                    "<body style=\"margin: 0 !important; padding: 16 !important\">" +
                            "<style type=\"text/css\">" +
                            "@font-face {font-family: Roboto;" +
                            "src: url(\"file:///android_asset/fonts/roboto_regular.ttf\")" +
                            "}" +
                            "body,* {" +
                            "font-family: Roboto; " +
                            "font-size: medium;" +
                            "}</style>" +
                            "<br>" +
                            "<div>" + uslugaComplex.getDescription() + "</div>",
                    "text/html",
                    "utf-8",
                    null);
        }
        // The click listener is attached even in read-only mode; hiding the button with GONE is
        // what keeps it from being used.
        View paidRecordButton = v.findViewById(R.id.paid_record_button);
        paidRecordButton.setOnClickListener(view -> next());
        if(readOnly) paidRecordButton.setVisibility(View.GONE);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the screen title and makes sure the action bar is shown, since other screens may
        // have hidden it.
        setActionBarTitle(R.string.usluga);
        getBaseActivity().getSupportActionBar().show();
    }


    /**
     * Starts the booking flow. Without a person it only opens a dialog; with a person it writes
     * the person into the progress storage and moves to the next step.
     */
    private void next(){
        // No person card was passed: a logged-in user picks one in the paid choose-person dialog
        // of TYPE_0, and anyone else gets the not-authorised dialog.
        if(mPerson == null){
            if (mSessionManager.isLogin()) {
                RecordChoosePersonPaidDialog.newInstance(RecordChoosePersonPaidDialog.TYPE_0)
                        .show(getFragmentManager(), RecordChoosePersonDialog.TAG);
            } else {
                RecordNotAuthDialogFragment.newInstance()
                        .show(getFragmentManager(), RecordNotAuthDialogFragment.class.getSimpleName());
            }
        } else {
            ProgressStorage storage = mDataStorage.getProgressStorage(true);
            storage.setPerson(mPerson);
            if(data!=null) {
                // Paid path: the service id and name are wrapped in a Profile and stored with the
                // paid service, and ServicesFragment gets the person id, service id and nick. The
                // fragment's step becomes the tag and the service id the extra value for showView.
                Profile profile = new Profile();
                profile.setId(data.getId());
                profile.setName(data.getName());
                storage.setProfile(profile);
                storage.setPaidService(data);
                ServicesFragment mFragment = ServicesFragment.newInstance(mPerson.getPersonId(), data.getId(), data.getNick());
                getBaseActivity().showView(mFragment, String.valueOf(mFragment.getStep()), data.getId());
            } else {
                // Complex path: ServicesFragment gets the whole person card and complex, and the
                // complex's list id goes to showView.
                ServicesFragment mFragment = ServicesFragment.newInstance(mPerson, uslugaComplex);
                getBaseActivity().showView(mFragment, String.valueOf(mFragment.getStep()), uslugaComplex.getListId());
            }
        }
    }

    private double round(double value, int places) {
        int factor = 10;
        for (int index = 1; index < places; index ++) factor *= 10;
        value = value * factor;
        int total = (int) (value - (int) value >= 0.5 ? value + 1.0 : value);
        return total / (double) factor;
    }

    /**
     * Renders value as HTML into textView. When value is null or empty it hides the container with
     * id view inside v instead; if no such container exists, nothing is hidden and the text view
     * keeps its layout text. Example: getInfo_limit() returns "", so R.id.service_for_view becomes
     * GONE.
     */
    private void setText(TextView textView, String value, View v, int view){
        if (!TextUtils.isEmpty(value))
            textView.setText(Html.fromHtml(value));
        else {
            View hide = v.findViewById(view);
            if(hide!=null) {
                hide.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An inner (non-static) class so that it can reach the fragment's mainView.
     */
    private class UslugaComplexWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The content stays invisible until the HTML has finished loading, then it is revealed
            // all at once.
            mainView.setVisibility(View.VISIBLE);
        }
    }
}
