/*
 * Searches for an attachment for the current person, shown through SearchAttachFragment, with no
 * drawer item selected. The back button finishes the activity instead of leaving an empty
 * container.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.os.Bundle;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.fragment.SearchAttachFragment;

public class SearchAttachActivity extends BaseActivity {

	@Override
	protected SectionType getSelfNavDrawerItem() {
		return SectionType.ITEM_NOT_SELECT;
	}

	@Override
	protected void onCreateInner(Bundle savedInstanceState) {
		setContentView(R.layout.activity_search_attach);

		setTitle(getString(R.string.search_attach_title));

		if (savedInstanceState == null) {
			// Added only on a fresh start, since a recreated activity gets its fragment back from
			// the fragment manager.
			showView(SearchAttachFragment.newInstance(getPerson()), true);
		}
	}

	@Override protected void updateLanguageWithoutRestart() {
		setTitle(getString(R.string.search_attach_title));
	}

	@Override
	public void onBackPressed() {
		// Finishes when the back stack is empty or holds one entry named null or "1", so the first
		// screen never pops to a blank container. With deeper stacks, super pops one level.
		if (getSupportFragmentManager().getBackStackEntryCount() == 0 || (getSupportFragmentManager().getBackStackEntryCount() == 1 && (getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName() == null
				|| getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName().equals("1")))) {
			finish();
		}
		else super.onBackPressed();
	}
}
