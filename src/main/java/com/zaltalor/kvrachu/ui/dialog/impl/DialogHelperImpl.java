/*
 * Shows and hides one error dialog and one progress dialog in the hosting activity, finding each
 * by a fixed fragment tag in the activity's support fragment manager. Every public method returns
 * early while the activity is finishing, and the show methods also return when a fragment with
 * that tag is already added, so at most one of each is on screen. Error dialogs are also throttled
 * against the time stored by the last shown one. The private tag-based hide method removes
 * whichever fragment it finds and serves both tags.
 */
package com.zaltalor.kvrachu.ui.dialog.impl;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.di.qualifiers.ActivityContext;
import com.zaltalor.kvrachu.ui.activities.BaseActivity;
import com.zaltalor.kvrachu.ui.dialog.ErrorDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.ProgressDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.interfaces.DialogHelper;

import javax.inject.Inject;

public class DialogHelperImpl implements DialogHelper {
    /**
     * Minimum gap in milliseconds between two error dialogs, checked against the current clock
     * minus showDialogTime.
     */
    public static final int TIME_BETWEEN_DIALOGS = 1000;

    private BaseActivity context;
    /**
     * Starts at 0, so the first error dialog always passes the gap check; later it holds the
     * caller's time argument, not the clock.
     */
    private long showDialogTime;

    @Inject
    public DialogHelperImpl(@ActivityContext Context context) {
        // The injected context must be a BaseActivity, or this cast throws ClassCastException.
        this.context = (BaseActivity) context;
    }

    private FragmentManager getFragmentManager() {
        return context.getSupportFragmentManager();
    }

    private void hideProgressDialog(String tag) {
        Fragment fragment = getFragmentManager().findFragmentByTag(tag);
        // A fragment found by tag but not yet added is left alone.
        if (fragment != null && fragment.isAdded()) {
            getFragmentManager()
                    .beginTransaction()
                    .remove(fragment)
                    .commit();
        }
    }

    private boolean isShowedDialogByTag(String tag) {
        Fragment fragment = context.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isAdded();
    }

    private boolean isShowedErrorDialog() {
        return isShowedDialogByTag("ErrorDialogFragment");
    }

    private boolean isShowedProgressDialog() {
        return isShowedDialogByTag("ProgressDialogFragment");
    }

    private void showProgressDialog(FragmentManager fragmentManager, boolean isCancelable) {
        ProgressDialogFragment fragment = ProgressDialogFragment.newInstance(
                this.context.getString(R.string.progress_dialog_loading),
                isCancelable
        );

        fragment.show(fragmentManager, "ProgressDialogFragment");
    }

    @Override
    public void hideErrorDialog() {
        // Avoids fragment transactions on an activity that is finishing.
        if (context.isFinishing()) return;

        if (isShowedErrorDialog()) {
            hideProgressDialog("ErrorDialogFragment");
        }
    }

    @Override
    public void hideProgressDialog() {
        if (context.isFinishing()) return;

        if (isShowedProgressDialog()) {
            hideProgressDialog("ProgressDialogFragment");
        }
    }

    @Override
    public void showErrorDialog(int messageId, long time) {
        String message = context.getString(messageId);

        this.showErrorDialog(message, time);
    }

    @Override
    public void showErrorDialog(String message, int code, long time) {
        // Returning while an error dialog is already added drops the new message rather than
        // queueing it.
        if (context.isFinishing() || isShowedErrorDialog()) return;

        // Example: with showDialogTime at 10000, a call at clock 10600 is dropped and one at 11000
        // is shown; this assumes the time argument is on the same clock as currentTimeMillis.
        if (System.currentTimeMillis() - showDialogTime >= TIME_BETWEEN_DIALOGS) {
            showDialogTime = time;
            ErrorDialogFragment.newInstance(message, code).show(getFragmentManager(), "ErrorDialogFragment");
        }
    }

    @Override
    public void showErrorDialog(String message, long time) {
        // Code 0 stands in when the caller gives no error code.
        showErrorDialog(message, 0, time);
    }

    @Override
    public void showProgressDialog() {
        if (context.isFinishing() || isShowedProgressDialog()) return;

        // The progress dialog shown here is never cancelable.
        showProgressDialog(context.getSupportFragmentManager(), false);
    }
}
