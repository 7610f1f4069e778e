/*
 * Hosts RegistrationProfileFragment inside SingleFragmentActivity's common layout, with no drawer
 * item selected. After creation it replaces the toolbar's navigation icon with an up arrow that
 * closes the screen.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.fragment.RegistrationProfileFragment;

public class RegistrationProfileActivity extends SingleFragmentActivity {

	/**
	 * Request code callers can use when starting this screen for a result.
	 */
	public static final int REQUEST_RESULT = 8622;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_common;
	}

	@Override
	protected SectionType getSelfNavDrawerItem() {
		return SectionType.ITEM_NOT_SELECT;
	}

	@Override
	protected Fragment onCreateFragment() {
		return RegistrationProfileFragment.newInstance();
	}

	@Override
	protected void onCreateInner(Bundle savedInstanceState) {
		super.onCreateInner(savedInstanceState);
	}

	/**
	 * Runs after onCreate has finished, so the layout and the toolbar already exist when the
	 * navigation icon and its click handler are replaced.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		Toolbar toolbar = getActionBarToolbar();
		toolbar.setNavigationIcon(R.drawable.ic_up);
		toolbar.setNavigationOnClickListener(v -> finish());
	}
}
