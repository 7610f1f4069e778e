/*
 * Shows a full-screen dialog whose WebView opens a region-specific ESIA page. With no PersonCard
 * argument it is a plain GET for login; with one, it is a POST carrying the patient id and session
 * key. When a page on baseUrl's host finishes, the web client takes one of two paths. In person
 * mode it reads the page's first pre element back through the HtmlViewer JavaScript bridge.
 * Otherwise it pulls a token from a cookie and exchanges it with Repository.loginEsia. The login
 * result returns as a sticky EventBus event that this same fragment handles while started. That
 * handler starts the session and opens PasswordCreateActivity, or shows an error dialog.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDRootLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.presentation.password.create.PasswordCreateActivity;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.LoginDemoResponse;
import com.zaltalor.kvrachu.server.model.LoginResponse;
import com.zaltalor.kvrachu.server.model.PhoneSendCodeResponse;
import com.zaltalor.kvrachu.util.AppMetricaHelper;
import com.zaltalor.kvrachu.util.Converter;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.PrefUtils;
import com.zaltalor.kvrachu.util.Strings;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import javax.inject.Inject;
import javax.inject.Provider;

import org.json.JSONException;
import org.json.JSONObject;

public class ESIADialogFragment extends BaseDialogFragment {

    public final static String TAG_NAME = "esia";

    public static final String TYPE_ID = "TYPE_ID";

    /**
     * Overwritten from preferences on every onCreateDialog. The web client reads it for the
     * same-host check and for the root-URL check in shouldOverrideUrlLoading.
     */
    public static String baseUrl = "";

    /**
     * Built in onCreateDialog as baseUrl plus createAdditionPath(). It is reloaded for every
     * retry: a tap on the error view, a rejected token, and a LoginErrorEvent.
     */
    private static String FULL_URL_ESIA = "";
    private static final String GET_ACCESS_FROM_API = "/user/get_access_from_api";
    private static final String DEFAULT_ESIA_PATH = "/login/esia";
    private static final String ESIA_PATH_ARGUMENT = "?fromApi=true";
    public static final String PERSON = "PERSON";

    private MaterialDialog dialog;

    /**
     * Wraps the server's login answer. It is posted with postSticky and removed again with
     * removeStickyEvent by the handler that consumes it.
     */
    public static class LoginSuccessEvent {
        private LoginResponse result;

        LoginSuccessEvent(LoginResponse result) {
            this.result = result;
        }

        public LoginResponse getResult() {
            return result;
        }
    }

    /**
     * Carries a failed login's ErrorParams. The handler in this fragment forwards them to
     * NetworkErrorHandler.
     */
    public static class LoginErrorEvent {

        private ErrorParams errorParams;

        public LoginErrorEvent(ErrorParams errorParams) {
            this.errorParams = errorParams;
        }

        public ErrorParams getError() {
            return errorParams;
        }
    }

    /**
     * Written to preferences as the username by saveUserAuthData after a non-demo ESIA login.
     */
    public String state;
    public String code;
    private WebView main_view;
    @Inject
    protected DataStorage mDataStorage;
    @Inject
    protected SessionManager mSessionManager;
    @Inject
    protected EventBus mBus;
    @Inject
    protected Provider<Repository> repository;

    /**
     * Fallback used by clearUserAutData when the save-password preference has never been set.
     */
    private boolean isSavePassswordDefault = false;

    private View progress;
    private View errorView;
    private Button btnClose;

    /**
     * Reset to true at the start of each onPageFinished check. It decides whether that method ends
     * on the web view or on the error view.
     */
    private Boolean isCorrectLoadPage = true;
    /**
     * Cleared when each page finishes. It is set again once a same-host page carries a non-empty
     * cookie, which stops the final step of onPageFinished from showing the web view over the
     * progress indicator.
     */
    private Boolean isLoginRun = false;
    private boolean isTaskRunning;
    private PersonCard mPerson;
    private ESIADialogFragmentListener listener;

    public void setListener(ESIADialogFragmentListener listener) {
        this.listener = listener;
    }

    public static ESIADialogFragment newInstance() {
        return new ESIADialogFragment();
    }

    /**
     * Creates the fragment, attaches the callback, stores the person under PERSON and shows the
     * dialog under the "esia" tag. A non-null person switches the dialog into the POST and
     * JSON-result mode.
     */
    public static ESIADialogFragment newInstance(FragmentManager fragmentManager, PersonCard person, ESIADialogFragmentListener buttonCallback) {
        ESIADialogFragment frag = newInstance();
        frag.setListener(buttonCallback);
        Bundle args = new Bundle();
        args.putSerializable(PERSON, person);
        frag.setArguments(args);
        frag.show(fragmentManager, TAG_NAME);
        return frag;
    }

    /**
     * Forwarded as the TYPE_ID extra to PasswordCreateActivity. It is null when the fragment has
     * no arguments bundle.
     */
    protected String getTypeId() {
        if (getArguments() == null) {
            return null;
        }
        return getArguments().getString(TYPE_ID);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before onCreateDialog, which reads mSessionManager for the POST
        // body.
        getComponent().inject(this);
        // mPerson must be read here, before onCreateDialog, because createAdditionPath and the
        // choice between POST and GET both depend on it.
        if (getArguments() != null){
            mPerson = (PersonCard) getArguments().getSerializable(PERSON);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        baseUrl = PrefUtils.getBaseUrl(getContext(), "https://clinic-portal.example");
        // Example: with no region path stored and no person, this is baseUrl followed by
        // "/login/esia?fromApi=true".
        FULL_URL_ESIA = baseUrl + createAdditionPath();

        View view = View.inflate(getActivity(), R.layout.layout_esia, null);
        main_view = view.findViewById(R.id.esia_webview);

        progress = view.findViewById(R.id.layout_progress);
        errorView = view.findViewById(R.id.layout_error);
        btnClose = view.findViewById(R.id.btn_close);
        btnClose.setOnClickListener( v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });

        // Both stay hidden until the first page finishes. onPageFinished then reveals the close
        // button, and failures reveal the error view.
        errorView.setVisibility(View.INVISIBLE);
        btnClose.setVisibility(View.INVISIBLE);

        // Retry handler: it shows progress and reloads FULL_URL_ESIA with a GET.
        errorView.setOnClickListener(view1 -> {
            progress.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.INVISIBLE);
            main_view.loadUrl(FULL_URL_ESIA);
        });

        // есть пациент, значит это добавление
        if (mPerson != null) {
            String postData = null;

            try {
                // Form-encoded body with patient_id and sess_id, each URL-encoded as UTF-8.
                postData = "patient_id="+ URLEncoder.encode(mPerson.getPersonId().toString(), "UTF-8") +
                        "&sess_id=" + URLEncoder.encode(mSessionManager.getUser().getSessionKey(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            main_view.postUrl(FULL_URL_ESIA, postData.getBytes());
        } else {
            main_view.loadUrl(FULL_URL_ESIA);
        }
        main_view.setWebViewClient(new AuthwebViewClient());

        // Clears stored cookies so that the cookie inspected in onPageFinished is not one left
        // from an earlier session.
        CookieManager.getInstance().removeAllCookie();
        main_view.getSettings().setJavaScriptEnabled(true);
        main_view.getSettings().setDomStorageEnabled(true);
        main_view.clearCache(true);
        // Exposes the bridge to page scripts as HtmlViewer. The javascript: URL in onPageFinished
        // calls HtmlViewer.showHTML on it.
        main_view.addJavascriptInterface(new JavaScriptInterface(requireContext()), "HtmlViewer");

        clearAll();

        // autoDismiss(false) keeps button presses from closing the dialog on their own. Closing is
        // left to the close button, the negative callback, the JavaScript bridge and the
        // login-success handler.
        dialog = new MaterialDialog.Builder(getActivity())
                .customView(view, false)
                .autoDismiss(false)
                .cancelable(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // isTaskRunning makes the positive action take effect at most once.
                        if (isTaskRunning) {
                            return;
                        }
                        isTaskRunning = true;
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build();


        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A DialogFragment-level flag that DialogFragment applies to the dialog returned from this
        // method.
        setCancelable(true);

        // The default display's height in pixels becomes the MaterialDialog root's maximum height,
        // so the custom view can stretch to the full screen.
        int height;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        height = size.y;

        ((MDRootLayout) dialog.getView()).setMaxHeight(height);


        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops any page still loading when the fragment leaves its activity.
        if (main_view != null) {
            main_view.stopLoading();
        }
    }


    /**
     * WebViewClient subclass loads all hyperlinks in the existing WebView
     */
    private class AuthwebViewClient extends WebViewClient {
        private static final long TIMEOUT = 30 * 1000;
        private Handler timeoutHandler = new Handler();
        private Runnable timeoutRunnable = () -> {
            Ln.e("Timeout");
        };

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Ln.d(">>>", "onPageStarted " + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            Ln.d(">>>", "onPageFinished" + url);
            // Each finished page starts with no login in flight; the cookie branch below may set
            // the flag again.
            isLoginRun = false;
            // The close button appears once the first page has finished, so the user has a way out
            // even if the login never completes.
            ESIADialogFragment.this.btnClose.setVisibility(View.VISIBLE);
            super.onPageFinished(view, url);

            // Without a connection the rest of the page handling is skipped and only the error
            // view is shown.
            if (!isConnected(getActivity())) {
                setOnlyErrorVisibile();
                return;
            }

            view.scrollTo(0, 0);

            view.getTitle();
            CookieManager cookieManager = CookieManager.getInstance();
            String cookie = cookieManager.getCookie(url);
            isCorrectLoadPage = true;
            URL urlUrl = null;
            URL baseUrlUrl = null;
            // A malformed page URL or baseUrl leaves the matching variable null. That skips the
            // same-host branch, and the page is simply shown.
            try {
                urlUrl = new URL(url);
                baseUrlUrl = new URL(baseUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            // Only pages on baseUrl's host are processed. Pages on the identity provider's own
            // host skip this branch and end up shown in the web view.
            if (urlUrl != null && baseUrlUrl != null && !TextUtils.isEmpty(urlUrl.getHost()) && !TextUtils.isEmpty(baseUrlUrl.getHost()) && urlUrl.getHost().equals(baseUrlUrl.getHost())) {
                //если обновляем данные
                if (mPerson != null) {
                    // In person mode the server answers with text in a pre element. This injected
                    // script hands that element's innerHTML to JavaScriptInterface.showHTML, and
                    // the web view is hidden while the result is handled.
                    main_view.loadUrl("javascript:HtmlViewer.showHTML" +
                            "(document.getElementsByTagName('pre')[0].innerHTML);");
                    main_view.setVisibility(View.INVISIBLE);
                } else if (cookie != null && !cookie.isEmpty()) {
                    // Marks a login in flight so the final step keeps the web view hidden.
                    isLoginRun = true;
                    // The cookie string holds name=value pairs separated by semicolons. Each pair
                    // is checked for the cookie_name substring.
                    String strs[] = cookie.split(";");
                    for (String str : strs) {
                        if (str.contains("cookie_name")) {
                            String strs1[] = str.split("=");
                            // Example: the entry " cookie_name=a%7Eb" yields the value "a%7Eb",
                            // which splits into ["a", "b"]; "b" is the token passed to loginEsia.
                            // A value without a second part is ignored.
                            String strs2[] = strs1.length > 1 ? strs1[1].split("%7E") : new String[0];
                            if (strs2.length > 1 && !Strings.isEmpty(strs2[1])) {
                                Ln.e(strs2[1]);
                                // Ends any current session before the ESIA token is exchanged for
                                // a new one.
                                mSessionManager.logout();
                                main_view.setVisibility(View.INVISIBLE);
                                progress.setVisibility(View.VISIBLE);
                                String finalStrs = strs2[1];

                                // The request runs on the IO scheduler and its result is handled
                                // on the main thread. The subscription is added to disposables.
                                disposables.add(repository.get()
                                        .loginEsia(finalStrs)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(itemOrError -> {
                                            // The stream emits either a LoginResponse or
                                            // ErrorParams, so each type is checked before casting.
                                            if (itemOrError instanceof LoginResponse) {
                                                LoginResponse result = (LoginResponse) itemOrError;
                                                main_view.setVisibility(View.INVISIBLE);
                                                // Delivered to onEventMainThread(LoginSuccessEvent)
                                                // in this fragment while it is registered between
                                                // onStart and onStop.
                                                mBus.postSticky(new LoginSuccessEvent(result));
                                            } else if (itemOrError instanceof ErrorParams) {
                                                ErrorParams error = (ErrorParams) itemOrError;
                                                mBus.postSticky(new LoginErrorEvent(error));
                                                // Cookies are cleared and the ESIA start page is
                                                // reloaded once the removal completes, so a new
                                                // attempt does not reuse the rejected token cookie.
                                                CookieManager.getInstance().removeAllCookies(removed ->
                                                        main_view.loadUrl(FULL_URL_ESIA));
                                                // Shows the error view; the page reload is triggered
                                                // separately after the cookie removal completes.
                                                setOnlyErrorVisibile();
                                            }
                                        }, Ln::e));
                            }
                        }
                    }
                }
            }



            // The web view is shown only when no login was started on this page; otherwise the
            // progress view from the cookie branch stays up.
            if (isCorrectLoadPage) {
                if (!isLoginRun) {
                    setOnlyMainViewVisibile();
                }
            } else {
                setOnlyErrorVisibile();
            }
        }

        /**
         * These error overrides only defer to the base class. Connectivity is checked instead in
         * onPageFinished and shouldOverrideUrlLoading.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            super.onReceivedError(view, req, rerr);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The base implementation forwards to the String overload below, so its checks also
            // run on newer WebView versions.
            return super.shouldOverrideUrlLoading(view, request);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When offline the error view is shown, but the navigation decision below still
            // proceeds.
            if (!isConnected(getActivity())) {
                setOnlyErrorVisibile();
            }
            // Example: with baseUrl "X", a link to exactly "X/" returns true, so the WebView stays
            // on the current page. Any other URL shows progress and loads normally.
            if (url.compareTo(baseUrl + "/") == 0)
                return true; // do nothing
            // Progress stays visible until onPageFinished switches back to the web view or the
            // error view.
            setOnlyProgressVisibile();
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Each of these three helpers leaves exactly one of progress, error view and web view visible.
     * INVISIBLE keeps layout space, so the dialog does not resize.
     */
    private void setOnlyProgressVisibile() {
        progress.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.INVISIBLE);
        main_view.setVisibility(View.INVISIBLE);
    }

    private void setOnlyErrorVisibile() {
        errorView.setVisibility(View.VISIBLE);
        main_view.setVisibility(View.INVISIBLE);
        progress.setVisibility(View.INVISIBLE);
    }

    private void setOnlyMainViewVisibile() {
        main_view.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.INVISIBLE);
        progress.setVisibility(View.INVISIBLE);
    }

    /**
     * Deletes the stored "pref_password" preference unless the save-password preference is true;
     * it defaults to isSavePassswordDefault when unset.
     */
    private void clearUserAutData() {

        FragmentActivity context = getActivity();

        if (!PrefUtils.getSavePassword(context, isSavePassswordDefault)) {
            PrefUtils.remove(context, "pref_password");

        }

    }

    /**
     * Records the state field as the username and stores the ESIA flag. It is called only for
     * non-demo logins.
     */
    private void saveUserAuthData() {

        FragmentActivity context = getActivity();

        PrefUtils.setUsername(context, state);
        PrefUtils.setEsia(context, "1");

    }

    /**
     * Returns false for a null context, which getActivity() gives once the fragment is detached.
     * It also returns false when there is no connectivity service or no active network.
     */
    private static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetInfo == null) {
            return false;
        }

        return activeNetInfo.isConnected();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregistration in onStop, so the onEventMainThread handlers
        // run only while the fragment is started.
        mBus.register(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }

    /**
     * Receives the phone number entered in ActivateCodeDialogFragment and requests a code for it.
     * On success it opens VerifyCodeDialogFragment. Known error codes reopen the activation dialog
     * with a specific message, and any other code shows the server's error. Transport errors are
     * posted to NetworkErrorHandler with this fragment's id.
     */
    public void onEventMainThread(ActivateCodeDialogFragment.ActivateCodeDialogEvent event) {
        String phone = event.getResult();

        disposables.add(repository.get()
                .phoneSendCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(itemOrError -> {
                    if (itemOrError instanceof PhoneSendCodeResponse) {
                        PhoneSendCodeResponse result = (PhoneSendCodeResponse) itemOrError;
                        if (result.isNoError()) {
                            VerifyCodeDialogFragment codeDialogFragment = VerifyCodeDialogFragment.newInstance(phone, 1, 0L);
                            codeDialogFragment.show(getFragmentManager(), "VerifyCodeDialogFragment");
                        } else {
                            String activateMessage = null;
                            if (result.getErrorCode() == PhoneSendCodeResponse.ERROR_CODE_PHONE_FORMAT) {
                                activateMessage = getString(R.string.login_not_activate_active_phone_format);
                            } else if (result.getErrorCode() == PhoneSendCodeResponse.ERROR_CODE_PHONE_ACTIVATE){
                                activateMessage = getString(R.string.login_not_activate_active_phone_activate);
                            }
                            if (activateMessage != null) {
                                ActivateCodeDialogFragment activateCodeDialogFragment = ActivateCodeDialogFragment.newInstance(activateMessage);
                                activateCodeDialogFragment.show(getFragmentManager(), "ActivateCodeDialogFragment");
                            } else {
                                ErrorDialogFragment.newInstanceFromResponse(result).show(getFragmentManager(), "ErrorDialogFragment");
                            }
                        }
                    } else if (itemOrError instanceof ErrorParams) {
                        ErrorParams error = (ErrorParams) itemOrError;

                        mBus.post(new NetworkErrorHandler.ErrorEvent(error, getmFragmentId()));
                    }
                }, Throwable::printStackTrace));


    }

    /**
     * Consumes the sticky event so it is not delivered again. It then reports the error, reloads
     * the start page and hides the progress view.
     */
    public void onEventMainThread(final LoginErrorEvent event) {
        mBus.removeStickyEvent(event);
        mBus.post(new NetworkErrorHandler.ErrorEvent(event.errorParams, getmFragmentId()));
        main_view.loadUrl(FULL_URL_ESIA);
        progress.setVisibility(View.GONE);
    }

    /**
     * Dismisses the dialog first, then acts on the result. A null result shows a generic error
     * dialog; an error-free result with data starts the session and opens PasswordCreateActivity.
     */
    public void onEventMainThread(final LoginSuccessEvent event) {
        dismiss();
        mBus.removeStickyEvent(event);
        LoginResponse result = event.getResult();
        if (result == null) {
            ErrorDialogFragment errorDialogFragment = ErrorDialogFragment.newInstance((String) null);
            errorDialogFragment.show(getFragmentManager(), "ErrorDialogFragment");
            return;
        }
        // Example: an empty phone whose status converts to false sets showEnterPhoneDialog. A
        // non-empty phone with the same status sets showVerifyCodeDialog instead.
        boolean showVerifyCodeDialog = false;
        boolean showEnterPhoneDialog = false;
        if (result.getData() != null) {
            String phone = result.getData().getPhone();
            boolean phoneStatus = Converter.integerToBoolean(result.getData().getPhoneStatus());
            showVerifyCodeDialog = Strings.notEmpty(phone) && !phoneStatus;
            showEnterPhoneDialog = Strings.isEmpty(phone) && !phoneStatus;
        }
        if (result.isNoError() && result.getData() != null) {
            // The push token is fetched asynchronously and sent to the server without delaying the
            // login. A failure to fetch it is only logged.
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(task -> {
                        if (!task.isSuccessful()) {
                            Log.w("ESIADialogFragment", "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        repository.get()
                                .setToken(task.getResult())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(result1 -> {},
                                        Ln::e);
                    });
            PrefUtils.setIsEsiaLogin(getContext(), true);
            mSessionManager.login(result.getData());

            // A demo response turns on demo mode and skips saving credentials. Every other
            // successful response turns demo mode off and saves them.
            if (result instanceof LoginDemoResponse) {
                mSessionManager.setDemoMode(true);
            } else {
                mSessionManager.setDemoMode(false);
                saveUserAuthData();
            }
            // showNotActivePhone always calls showStartActivity. showPhoneNotSet calls it unless
            // the account id is null, and the last branch calls it after reporting the event.
            if (showVerifyCodeDialog) {
                showNotActivePhone(result);
            } else if (showEnterPhoneDialog) {
                showPhoneNotSet(result);
            } else {
                AppMetricaHelper.reportEvent("loginEsia", mDataStorage.getRegionStorage(true).getLastSelected(requireContext()));
                showStartActivity();

            }
        } else if (result.getErrorCode() == LoginResponse.ERROR_CODE_ACCOUNT_NOT_ACTIVATE) {
            // no dialog is shown for a not activated account
        } else if (result.getErrorCode() == LoginResponse.ERROR_CODE_AUTORIZE_COUNT_LIMIT) {
            // The limit error has its own localized message.
            String limitErrorMessage = getActivity().getString(R.string.login_msg_limit_error);
            ErrorDialogFragment errorDialogFragment = ErrorDialogFragment.newInstance(limitErrorMessage);
            errorDialogFragment.show(getFragmentManager(), "ErrorDialogFragment");
        } else {
            String errorMessage = getActivity().getString(R.string.login_msg_error);
            // The server's own error string is preferred; the generic localized message is used
            // only when it is empty.
            if (Strings.notEmpty(result.getErrorString())) {
                ErrorDialogFragment errorDialogFragment = ErrorDialogFragment.newInstanceFromResponse(result);
                errorDialogFragment.show(getFragmentManager(), "ErrorDialogFragment");
            } else {
                ErrorDialogFragment errorDialogFragment = ErrorDialogFragment.newInstance(errorMessage);
                errorDialogFragment.show(getFragmentManager(), "ErrorDialogFragment");
            }
        }
    }

    private void showNotActivePhone(LoginResponse result) {
        showStartActivity();
    }

    private void showPhoneNotSet(LoginResponse result) {
        if (result.getData().getId() == null) {
            return;
        }
        showStartActivity();
    }

    /**
     * CLEAR_TOP drops activities above an existing PasswordCreateActivity. TYPE_ID is forwarded,
     * and the fragment is then removed through the activity's support fragment manager.
     */
    private void showStartActivity() {
        Intent intent = PasswordCreateActivity.createStartIntent(getActivity());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(TYPE_ID, getTypeId());
        startActivity(intent);
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    class JavaScriptInterface {

        private Context ctx;

        JavaScriptInterface(Context ctx) {
            this.ctx = ctx;
        }

        /**
         * WebView invokes this method from page JavaScript. Empty content skips the listener, but
         * the dialog is still dismissed.
         */
        @JavascriptInterface
        public void showHTML(String html) {
            if (!TextUtils.isEmpty(html)) {
                System.out.println(html);
                if (listener != null) {
                    String message = "";
                    boolean success = false;
                    try {
                        JSONObject jsonObject = new JSONObject(html);
                        // Success requires a "success" key holding true, and a missing "message"
                        // gives "". Example: {"success":true,"message":"ok"} reports (true, "ok").
                        success = jsonObject.has("success") && jsonObject.getBoolean("success");
                        message = (jsonObject.has("message") ? jsonObject.getString("message") : "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        message = "Произошла ошибка при обработке ответа, обратитесь пожалуйста к разработчику.";
                    } finally {
                       // The finally block ensures the listener hears exactly once for non-empty
                       // content, even when parsing fails.
                       listener.onAddPersonToEmk(success, message);
                    }
                }
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }

    }

    public void clearAll() {
        Ln.d(">>>", "clearAll");
        // Asynchronous cookie removal whose completion result is ignored.
        CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean removed) {
            }
        });
    }


    /**
     * Picks the path appended to baseUrl. With no person, or one under 18, it is the region path,
     * or "/login/esia" when none is stored, followed by "?fromApi=true". For an adult it is the
     * region path, or nothing, followed by "/user/get_access_from_api". Example: region path "/r"
     * with an adult gives "/r/user/get_access_from_api".
     */
    private String createAdditionPath() {
        String path = PrefUtils.getRegionEsiaPath(getContext());
        if (mPerson == null || mPerson.getAge() < 18) {
            if (path != null) {
                path += ESIA_PATH_ARGUMENT;
            } else {
                path = DEFAULT_ESIA_PATH + ESIA_PATH_ARGUMENT;
            }
        } else {
            if (path != null) {
                path += GET_ACCESS_FROM_API;
            } else {
                path = GET_ACCESS_FROM_API;
            }
        }
        return path;
    }

    /**
     * Returns true when the subject contains an OAuth-style parameter name, or when the title
     * contains one of the listed cookie names. Null or empty inputs count as not matching.
     */
    private boolean isCorrectLoadPage(String subject, String title) {

        return (Strings.notEmpty(subject) && (subject.contains("response_type") || subject.contains("redirect_uri") || subject.contains("client_secret"))
                || (Strings.notEmpty(title) && (title.contains("_idp_authn_lc_key") || title.contains("userSelectedLanguage") || title.contains("JSESSIONID") || title.contains("cookie_name"))));
    }

    /**
     * Receives the success flag and message parsed from the server's JSON answer in person mode.
     */
    public interface ESIADialogFragmentListener {
        void onAddPersonToEmk(boolean result, String message);
    }
}
