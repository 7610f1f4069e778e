/*
 * Sends the user's feedback text to the server, tagged with the saved region name and device
 * details, and reacts to the outcome. A tap on the send button builds a SendFeedBackRequest,
 * disables the button, shows a progress dialog and subscribes to repository.sendFeedBack. The
 * result becomes a SendErrorSuccessEvent or a SendErrorErrorEvent. It goes through the event bus
 * to the matching onEventMainThread handler, which ends the busy state. Success also reports an
 * analytics event and opens MainActivity. busRegistered and pendingResultEvent, kept in step by
 * onStart and onStop, hold back a result that arrives while the fragment is stopped.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.ResponseBase;
import com.zaltalor.kvrachu.server.model.SendFeedBackRequest;
import com.zaltalor.kvrachu.ui.activities.MainActivity;
import com.zaltalor.kvrachu.util.AppMetricaHelper;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.PrefUtils;
import com.zaltalor.kvrachu.util.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class SendFeedBackFragment extends BaseFragment {
    @Inject
    protected Repository repository;
    private View buttonSend;
    private static final String TAG = SendFeedBackFragment.class.getSimpleName();

    @Inject
    protected DataStorage mDataStorage;

    /**
     * True between onStart and onStop. postResult checks it to choose between posting the result
     * now and storing it.
     */
    private boolean busRegistered;
    /**
     * Holds at most one result, so a second result arriving while stopped replaces the first.
     */
    private Object pendingResultEvent;

    public SendFeedBackFragment() {
    }

    public static SendFeedBackFragment newInstance() {
        return new SendFeedBackFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
    }

    /**
     * Builds lines that each start with a newline, for example "\n OS API Level: 29" on API 29.
     * os.version comes from the Java system property and every other value from android.os.Build.
     */
    private String getDeviceInfo() {
        return "\n OS Version: " + System.getProperty("os.version") + "(" + android.os.Build.VERSION.INCREMENTAL + ")" +
                "\n OS API Level: " +
                android.os.Build.VERSION.SDK_INT + "\n Device: " + android.os.Build.DEVICE +
                "\n Model (and Product): " + android.os.Build.MODEL + " (" + android.os.Build.PRODUCT + ")";
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_send_error, container, false);

        final EditText text = (EditText) rootView.findViewById(R.id.text);
        text.requestFocus();
        buttonSend = rootView.findViewById(R.id.button_send);
        // Read once when the view is built, so every message sent from this view carries the
        // region name saved at that time.
        final String regionName = PrefUtils.getRegionName(getContext());

        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // length() counts every character, so a message of only spaces still passes. Only
                // an empty field gets the hint toast.
                if (text.length() > 0) {
                    // For region "R" and text "hi" this gives "Region: R; Message:hi", with no
                    // space after the last colon.
                    String msg = "Region: " + regionName + "; Message:" + UIUtils.getText(text);
                    Ln.d("Try to send message: " + msg);
                    SendFeedBackRequest request = new SendFeedBackRequest();
                    request.setText(msg);
                    request.setDeviceInfo(getDeviceInfo());
                    // Disabling the button before subscribing stops a second tap from starting
                    // another request. Only the two event handlers enable it again.
                    buttonSend.setEnabled(false);
                    UIUtils.showProgressDialog(getBaseActivity());
                    // Stream errors go only to Ln::e and post no event, so the button stays
                    // disabled and the dialog stays open.
                    disposables.add(repository.sendFeedBack(request)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                        // Results are posted as bus events, and their handlers run
                                        // only while the fragment is registered, between onStart
                                        // and onStop. A result that arrives while stopped is kept
                                        // and posted in onStart.
                                        if (response instanceof ResponseBase) {
                                            ResponseBase sendErrorResponse = (ResponseBase) response;
                                            postResult(new SendErrorSuccessEvent());
                                        } else if (response instanceof ErrorParams) {
                                            ErrorParams errorParams = (ErrorParams) response;
                                            // This ErrorEvent is posted at once whatever
                                            // busRegistered is, while the SendErrorErrorEvent
                                            // below is held back if the fragment is stopped.
                                            errorParams.setNotNetworkMessageResId(R.string.send_error_msg_error);
                                            mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                                            postResult(new SendErrorErrorEvent());
                                        }
                                    }, Ln::e)
                    );
                } else {
                    Toast.makeText(getActivity(), R.string.send_error_hint, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Shows the keyboard 200 ms later, through the text view's message queue, after the
        // requestFocus call above.
        text.postDelayed(new Runnable() {
            @Override
            public void run() {
                UIUtils.showKeyboard(getActivity());
            }
        }, 200L);
        return rootView;
    }

    /**
     * The bus picks a handler by event type, so the empty marker classes alone decide which of
     * these two runs. Both handlers run on the main thread.
     */
    public void onEventMainThread(SendErrorErrorEvent event) {
        buttonSend.setEnabled(true);
        UIUtils.hideProgressDialog(getBaseActivity());
    }

    public void onEventMainThread(SendErrorSuccessEvent event) {
        buttonSend.setEnabled(true);
        UIUtils.hideProgressDialog(getBaseActivity());
        // The analytics event carries the last selected region from the region storage.
        AppMetricaHelper.reportEvent("sendErrorMessageSuccess", mDataStorage.getRegionStorage(true).getLastSelected(requireContext()));
        Toast.makeText(getActivity(), R.string.send_error_msg_ok, Toast.LENGTH_LONG).show();
        // Starting MainActivity and finishing the current activity leaves this screen after a
        // successful send.
        final Intent intentMain = new Intent(getActivity(), MainActivity.class);
        startActivity(intentMain);
        getActivity().finish();
    }

    private void postResult(Object event) {
        if (busRegistered) {
            mBus.post(event);
        } else {
            pendingResultEvent = event;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mBus.register(this);
        busRegistered = true;
        // The field is cleared before posting, so each stored result is posted only once.
        if (pendingResultEvent != null) {
            Object event = pendingResultEvent;
            pendingResultEvent = null;
            mBus.post(event);
        }
    }

    @Override
    public void onStop() {
        // Unregistering and clearing the flag before super.onStop means any later result is stored
        // rather than posted to a stopped fragment.
        mBus.unregister(this);
        busRegistered = false;
        super.onStop();
    }

    public static class SendErrorSuccessEvent {
    }

    public static class SendErrorErrorEvent {
    }
}
