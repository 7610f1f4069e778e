/*
 * Shows organizations as a tabbed fragment and exposes the header container through ToolbarHeader.
 * Unlike the news and poll screens, it reports the header as not hideable.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.os.Bundle;
import android.view.View;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.fragment.OrganizationTabsFragment;
import com.zaltalor.kvrachu.ui.impl.ToolbarHeader;

public class OrganizationActivity extends BaseActivity implements ToolbarHeader {
	private View mHeaderView;

	@Override
	protected SectionType getSelfNavDrawerItem() {
		return SectionType.ORGANIZATIONS;
	}

	@Override
	protected void onCreateInner(Bundle savedInstanceState) {
		setContentView(R.layout.activity_organization);

		mHeaderView = findViewById(R.id.container_header);
		setTitle(R.string.organization_title);

		if (savedInstanceState == null) {
			showView(new OrganizationTabsFragment());
		}
	}

	@Override
	public boolean isHeaderHideable() {
		// False keeps the header permanently visible, presumably so the tabs inside the header
		// container stay on screen.
		return false;
	}

	@Override
	public View getHeaderView() {
		return mHeaderView;
	}
}
