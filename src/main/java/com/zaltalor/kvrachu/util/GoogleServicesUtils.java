/*
 * Checks for Google Play services and runs the Play in-app review flow, reporting the outcome
 * through ReviewDialogListener. The listener gets error=true, with no review UI, when services are
 * missing or the review request fails. Otherwise it is called once the launched flow completes.
 */
package com.zaltalor.kvrachu.util;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class GoogleServicesUtils {

    public static boolean isGooglePlayServicesAvailable(Context context) {
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        return status == ConnectionResult.SUCCESS;
    }

    public static void showReviewDialog(Activity activity, ReviewDialogListener reviewDialogListener) {
        if (isGooglePlayServicesAvailable(activity)) {
            ReviewManager manager = ReviewManagerFactory.create(activity);
            Task<ReviewInfo> requestReviewFlow = manager.requestReviewFlow();
            // Both steps are asynchronous Tasks, so here the listener runs only after
            // showReviewDialog has returned. When services are unavailable it is called directly
            // instead.
            requestReviewFlow.addOnCompleteListener(request -> {
                if (request.isSuccessful()) {
                    ReviewInfo reviewInfo = request.getResult();
                    Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                    flow.addOnCompleteListener(task -> {
                        // error is false here, and successful and completed come from the launch
                        // task.
                        reviewDialogListener.onReviewDialogFinished(task.isSuccessful(), task.isComplete(), false);
                    });
                } else {
                    reviewDialogListener.onReviewDialogFinished(false, false, true);
                }
            });
        } else {
            reviewDialogListener.onReviewDialogFinished(false, false, true);
        }
    }

    public interface ReviewDialogListener {
        void onReviewDialogFinished(boolean successful, boolean completed, boolean error);
    }

}
