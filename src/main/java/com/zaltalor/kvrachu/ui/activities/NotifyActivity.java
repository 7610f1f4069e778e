/*
 * Shows notifications by adding a NotifyFragment into the container of the shared schedule layout,
 * and sets the matching drawer item and title.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.os.Bundle;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.fragment.NotifyFragment;

public class NotifyActivity extends BaseActivity {
	@Override
	protected SectionType getSelfNavDrawerItem() {
		return SectionType.NOTIFY;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onCreateInner(Bundle savedInstanceState) {
		// Reuses the schedule layout only for its R.id.container slot, which the transaction below
		// fills.
		setContentView(R.layout.activity_schedule);

		setTitle(R.string.placeholder_item_notify);

		// Skipped on recreation, since the restored fragment is already in the container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, NotifyFragment.newInstance())
					.commit();
		}
	}

	@Override protected void updateLanguageWithoutRestart() {
		setTitle(R.string.placeholder_item_notify);
	}
}
