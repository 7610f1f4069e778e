/*
 * Supplies a two-page pager in which position 0 is a StartFragment and position 1 a
 * CardfileFragment, both built from the current persons list. Page titles come from the
 * service_title and cardfile_title strings.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.github.ksoichiro.android.observablescrollview.CacheFragmentStatePagerAdapter;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.ui.fragment.CardfileFragment;
import com.zaltalor.kvrachu.ui.fragment.StartFragment;

import java.util.List;

public class StartPagerAdapter extends CacheFragmentStatePagerAdapter {

	private Context mContext;
	List<PersonCard> mPersons;

	public StartPagerAdapter(Context context, FragmentManager fm, List<PersonCard> persons) {
		super(fm);
		this.mContext = context;
		mPersons = persons;
	}

	@Override
	protected Fragment createItem(int position) {
		switch (position) {
			case 0:
				return StartFragment.newInstance(mPersons);
			default:
				return CardfileFragment.newInstance(mPersons);
		}
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		switch (position) {
			case 0:
				return mContext.getString(R.string.service_title);
			default:
				return mContext.getString(R.string.cardfile_title);
		}
	}

	/**
	 * Only swaps the list used for fragments created later; the pager is not notified.
	 */
	public void setPersons(List<PersonCard> persons) {
		mPersons = persons;
	}
}
