package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.github.ksoichiro.android.observablescrollview.CacheFragmentStatePagerAdapter;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.fragment.OrganizationByMapFragment;
import com.zaltalor.kvrachu.ui.fragment.OrganizationByPolyclinicsFragment;

/**
 * Fixed two-page pager: the organization list at position 0 and the map at position 1.
 */
public class OrganizationPagerAdapter extends CacheFragmentStatePagerAdapter {

  private Context mContext;

  public OrganizationPagerAdapter(Context context, FragmentManager fm) {
    super(fm);
    mContext = context;
  }

  /**
   * Create the page for the given position.
   *
   * @param position The position of the page to be instantiated.
   *
   * @return Returns the fragment representing the new page.
   */
  @Override protected Fragment createItem(int position) {
    // Every position other than 0 yields the map fragment. getCount must stay at 2 unless more
    // cases are added here and in getPageTitle.
    switch (position) {
      case 0:
        return OrganizationByPolyclinicsFragment.newInstance(position);
      default:
        return OrganizationByMapFragment.newInstance(position);
    }
  }

  /**
   * Return the number of views available.
   */
  @Override public int getCount() {
    return 2;
  }

  /**
   * Titles follow the same split as createItem: 0 is the list, anything else is the map.
   */
  @Override public CharSequence getPageTitle(int position) {
    switch (position) {
      case 0:
        return mContext.getString(R.string.organization_list);
      default:
        return mContext.getString(R.string.organization_map);
    }
  }
}
