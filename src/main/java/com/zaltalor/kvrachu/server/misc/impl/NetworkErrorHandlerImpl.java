package com.zaltalor.kvrachu.server.misc.impl;

import android.content.Context;
import android.content.Intent;

import com.zaltalor.kvrachu.di.qualifiers.ActivityContext;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.ResponseBase;
import com.zaltalor.kvrachu.ui.activities.LoginActivity;
import com.zaltalor.kvrachu.ui.dialog.interfaces.DialogHelper;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Listens on the bus only while attached, and only to the events of the attached id. An expired
 * or invalid session logs out and opens the login screen; any other error is shown in the error
 * dialog.
 */
public class NetworkErrorHandlerImpl implements NetworkErrorHandler {

    private final Context context;
    private final EventBus bus;
    private final DialogHelper dialogHelper;
    private final SessionManager sessionManager;

    private String viewId;

    @Inject
    public NetworkErrorHandlerImpl(@ActivityContext Context context, EventBus bus, DialogHelper dialogHelper,
                                   SessionManager sessionManager) {
        this.context = context;
        this.bus = bus;
        this.dialogHelper = dialogHelper;
        this.sessionManager = sessionManager;
    }

    @Override
    public void attachToView(String viewId) {
        this.viewId = viewId;
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
    }

    @Override
    public void detachFromView() {
        if (bus.isRegistered(this)) {
            bus.unregister(this);
        }
        this.viewId = null;
    }

    public void onEventMainThread(ErrorEvent event) {
        if (viewId == null || !viewId.equals(event.getViewId()) || event.getErrorParams() == null) {
            return;
        }
        ErrorParams errorParams = event.getErrorParams();

        if (isSessionLost(errorParams)) {
            sessionManager.logout();
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }

        // A screen's own text replaces the message of an API error; a network failure (one that
        // carries its exception) keeps the network message.
        if (errorParams.getException() == null && errorParams.getNotNetworkMessageResId() != 0) {
            dialogHelper.showErrorDialog(context.getString(errorParams.getNotNetworkMessageResId()),
                    errorParams.getErrorCode(), System.currentTimeMillis());
        } else if (errorParams.getErrorMessage() != null) {
            dialogHelper.showErrorDialog(errorParams.getErrorMessage(), errorParams.getErrorCode(),
                    System.currentTimeMillis());
        }
    }

    /**
     * HTTP 401, or the API's invalid or missing session codes.
     */
    private boolean isSessionLost(ErrorParams errorParams) {
        return errorParams.isExpired()
                || errorParams.getErrorCode() == ResponseBase.ERROR_CODE_INVALID_SESSION
                || errorParams.getErrorCode() == ResponseBase.ERROR_CODE_MISSING_REQUIRED_SESSION;
    }
}
