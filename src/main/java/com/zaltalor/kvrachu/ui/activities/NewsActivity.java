/*
 * Shows the news feed as a single fragment and, through ToolbarHeader, exposes its header
 * container and reports it as hideable.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.os.Bundle;
import android.view.View;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.fragment.NewsFragment;
import com.zaltalor.kvrachu.ui.impl.ToolbarHeader;

public class NewsActivity extends BaseActivity implements ToolbarHeader {
	private View mHeaderView;

	@Override protected SectionType getSelfNavDrawerItem() {
		return SectionType.NEWS;
	}

	@Override protected void onCreateInner(Bundle savedInstanceState) {
		setContentView(R.layout.activity_news);

		mHeaderView = findViewById(R.id.container_header);
		setTitle(R.string.news_title);

		// The fragment is only added on a fresh start, because after recreation the fragment
		// manager restores it and adding it again would duplicate it.
		if (savedInstanceState == null)
			showView(NewsFragment.newInstance());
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
