/*
 * Supplies two pages for a person's EMR pager: position 0 is a history fragment built from the
 * person's id and full name, and position 1 is a main fragment built from the id alone. Page
 * titles come from string resources through the stored context.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.github.ksoichiro.android.observablescrollview.CacheFragmentStatePagerAdapter;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.fragment.EMRHistoryFragment;
import com.zaltalor.kvrachu.ui.fragment.EMRMainFragment;

public class EMRAdapter extends CacheFragmentStatePagerAdapter
{
	private Context mContext;

	private Long personID;

	private String personFio;

	public EMRAdapter(Context mContext,
					  FragmentManager fm, Long personID, String personFio)
	{
		super(fm);
		this.mContext = mContext;
		this.personID = personID;
		this.personFio = personFio;
	}

	/**
	 * Any position other than 0 or 1 returns null; getCount keeps the pager within those two.
	 */
	@Override protected Fragment createItem(int position)
	{
		switch (position)
		{
			case 0:
				return EMRHistoryFragment.newInstance(personID, personFio);

			case 1:
				return EMRMainFragment.newInstance(personID);

			default:
				return null;
		}
	}

	@Override
	public int getCount()
	{
		// Must match the cases handled in createItem and getPageTitle.
		return 2;
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		switch (position)
		{
			case 0:
				return mContext.getString(R.string.emr_history);

			case 1:
				return mContext.getString(R.string.emr_main);

			default:
				return "";
		}
	}
}
