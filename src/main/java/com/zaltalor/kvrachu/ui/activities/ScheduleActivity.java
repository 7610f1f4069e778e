/*
 * Shows the schedule, starting from the specialties list, in the container of the schedule layout,
 * and reapplies the title when the language changes.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.os.Bundle;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.fragment.ScheduleSpecialtiesFragment;

public class ScheduleActivity extends BaseActivity {
	@Override
	protected SectionType getSelfNavDrawerItem() {
		return SectionType.SCHEDULE;
	}

	@Override
	protected void onCreateInner(Bundle savedInstanceState) {
		setContentView(R.layout.activity_schedule);

		setTitle(R.string.schedule_title_tiny);

		// Skipped on recreation, because the fragment manager restores the specialties fragment
		// itself.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, ScheduleSpecialtiesFragment.newInstance())
					.commit();
		}
	}

	@Override protected void updateLanguageWithoutRestart() {
		setTitle(R.string.schedule_title_tiny);
	}
}
