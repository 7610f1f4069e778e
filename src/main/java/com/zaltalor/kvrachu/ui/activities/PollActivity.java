/*
 * Entry point for polls, gated in two steps. A user who is not logged in is sent to registration,
 * and a user not logged in through ESIA sees a blocking dialog that closes the screen. Only past
 * both checks is the poll type fragment shown for the current user's id. The header is exposed
 * through ToolbarHeader as hideable.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.fragment.PollTypeFragment;
import com.zaltalor.kvrachu.ui.impl.ToolbarHeader;
import com.zaltalor.kvrachu.util.PrefUtils;

public class PollActivity extends BaseActivity implements ToolbarHeader {
	private Long personId;
	private View mHeaderView;

	@Override
	protected SectionType getSelfNavDrawerItem() {
		return SectionType.POLL;
	}

	@Override
	protected void onCreateInner(Bundle savedInstanceState) {
		setContentView(R.layout.activity_quiz);

		mHeaderView = findViewById(R.id.container_header);
		setTitle(R.string.poll_title);


		// Either missing login or missing user opens registration on top of this activity and
		// returns early, so no poll fragment is added behind it.
		if (!mSessionManager.isLogin() || mSessionManager.getUser() == null) {
			personId = 0l;
			Intent registrationIntent = new Intent(this, RegistrationProfileActivity.class);
			registrationIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.registration_title));
			startActivity(registrationIntent);
			return;
		}

		// The dialog is neither cancelable nor auto-dismissed, so the OK button is the only way
		// out, and it finishes this activity.
		if (!PrefUtils.getIsEsiaLogin(this)){
			new MaterialDialog.Builder(this)
					.cancelable(false)
					.autoDismiss(false)
					.content(R.string.dialog_esia_access)
					.title(R.string.empty)
					.positiveText(R.string.dialog_button_ok)
					.positiveColorRes(R.color.dialog_button_color)
					.callback(new MaterialDialog.ButtonCallback() {
						@Override
						public void onPositive(MaterialDialog dialog) {
							finish();
							dialog.dismiss();
						}
					}).build().show();
			return;
		}

		// Reached only with a logged-in ESIA user, so getUser() was already checked for null
		// above.
		personId = mSessionManager.getUser().getId();

		if (savedInstanceState == null)
			showView(PollTypeFragment.newIntance(personId));
	}

	@Override
	public boolean isHeaderHideable() {
		return true;
	}

	@Override
	public View getHeaderView() {
		return mHeaderView;
	}
}
