/*
 * Supplies a pager with one EMRRecordFragment per visit date of an EMKHistory, each page titled by
 * that visit's date. When the history has no date list, a single page is built from the history's
 * own id and start date. When there is no history at all, a single page gets visit id -1 and an
 * empty record name.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zaltalor.kvrachu.model.EMKHistory;
import com.zaltalor.kvrachu.ui.fragment.EMRRecordFragment;

public class EMRRecordAdapter extends FragmentStatePagerAdapter {

    private Context mContext;
    private Long mPersonID;
    private EMKHistory mHistory;
    private String sPersonFio;

    public EMRRecordAdapter(Context context, FragmentManager fm, Long id, String fio, EMKHistory history) {
        super(fm);
        mContext = context;
        mPersonID = id;
        mHistory = history;
        sPersonFio = fio;
    }

    /**
     * Example: three record dates give three pages; an empty but non-null list gives zero pages.
     */
    @Override
    public int getCount() {
        if (mHistory != null) {
            if (mHistory.getRecordDates() == null)
                return 1;
            else
                return mHistory.getRecordDates().size();
        } else
            return 1;
    }

    /**
     * The position indexes the same date list that getCount sized, so page 1 of three uses the id
     * of the second Visit.
     */
    @Override
    public Fragment getItem(int position) {
        if (mHistory != null) {
            Long visitID;
            if (mHistory.getRecordDates() == null)
                visitID = mHistory.getId();
            else
                visitID = mHistory.getRecordDates().get(position).getId();
            return EMRRecordFragment.newInstance(mPersonID, sPersonFio, visitID, mHistory.getRecordName());
        } else
            return EMRRecordFragment.newInstance(mPersonID, sPersonFio, -1L, "");
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (mHistory != null) {
            if (mHistory.getRecordDates() == null) {
                return mHistory.getStartDate();
            }
            else
                return mHistory.getRecordDates().get(position).getDate();
        }
        else
            return "";
    }
}
