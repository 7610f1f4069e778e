package com.zaltalor.kvrachu.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.util.GoogleServicesUtils;
import com.zaltalor.kvrachu.util.PrefUtils;

/**
 * Asks the user to rate the app. The answer is kept as the review mode: "rate" opens the Play
 * review flow and stops the prompt, "later" keeps counting, "never" stops it.
 */
public class UserReviewDialogFragment extends BaseDialogFragment {

    public static UserReviewDialogFragment newInstance() {
        return new UserReviewDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        return new MaterialDialog.Builder(activity)
                .title(R.string.user_review_title)
                .content(R.string.user_review_message)
                .positiveText(R.string.user_review_rate)
                .positiveColorRes(R.color.dialog_button_color)
                .neutralText(R.string.user_review_later)
                .neutralColorRes(R.color.dialog_button_grey)
                .negativeText(R.string.user_review_never)
                .negativeColorRes(R.color.dialog_button_grey)
                .onPositive((dialog, which) -> {
                    PrefUtils.setReviewMode(activity, PrefUtils.PREF_REVIEW_TYPE_ESTIMATE);
                    // When the review flow cannot open, the prompt comes back later.
                    GoogleServicesUtils.showReviewDialog(activity, (successful, completed, error) -> {
                        if (error) PrefUtils.setReviewMode(activity, PrefUtils.PREF_REVIEW_TYPE_LATE);
                    });
                })
                .onNeutral((dialog, which) -> PrefUtils.setReviewMode(activity, PrefUtils.PREF_REVIEW_TYPE_LATE))
                .onNegative((dialog, which) -> PrefUtils.setReviewMode(activity, PrefUtils.PREF_REVIEW_TYPE_NOT_SHOW))
                .build();
    }
}
