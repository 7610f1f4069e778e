/*
 * Supplies pages for a doctor's detail pager. The constructor stores the ids, createItem builds an
 * info, schedule or feedbacks fragment from those ids by position, and getPageTitle returns the
 * matching Russian title. Both methods branch on infoPagesCount, which also decides getCount.
 * Since the constructor sets it to 1, the pager shows only the info page.
 */
package com.zaltalor.kvrachu.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.github.ksoichiro.android.observablescrollview.CacheFragmentStatePagerAdapter;
import com.zaltalor.kvrachu.ui.fragment.DoctorFeedbacksFragment;
import com.zaltalor.kvrachu.ui.fragment.DoctorInfoFragment;
import com.zaltalor.kvrachu.ui.fragment.ScheduleFragment;

public class DoctorInfoPagerAdapter extends CacheFragmentStatePagerAdapter {

    /**
     * Page count read by getCount. It also picks the two- or three-case switch in createItem and
     * getPageTitle.
     */
    public final int infoPagesCount;

    private Long mPersonId;
    private Long mProfileId;
    private Long mUnitId;
    private Long mDoctorId;
    private Long mLpuId;
    private Long mSpecId;

    private static final int WITHOUT_RATING = -1;

    public DoctorInfoPagerAdapter(FragmentManager fm, int hasRating, Long personId, Long profileId, Long unitId, Long doctorId, Long lpuId, Long specId) {
        super(fm);

        this.mPersonId = personId;
        this.mProfileId = profileId;
        this.mUnitId = unitId;
        this.mDoctorId = doctorId;
        this.mLpuId = lpuId;
        this.mSpecId = specId;

        infoPagesCount = 1;
    }

    /**
     * Positions outside the chosen switch return null. The schedule page gets the same ids as the
     * info page, plus an empty string and the LPU id.
     */
    @Override protected Fragment createItem(int position) {
        if (infoPagesCount == 1) {
            switch (position) {
                case 0:
                    return DoctorInfoFragment.newInstance(mPersonId, mProfileId, mUnitId, mDoctorId, mSpecId);
                case 1:
                    return ScheduleFragment.newInstance(mPersonId, mProfileId, mUnitId, mDoctorId, "",mLpuId, mSpecId);

                default:
                    return null;
            }
        } else {
            switch (position) {
                case 0:
                    return DoctorInfoFragment.newInstance(mPersonId, mProfileId, mUnitId, mDoctorId, mSpecId);
                case 1:
                    return ScheduleFragment.newInstance(mPersonId, mProfileId, mUnitId, mDoctorId, "",mLpuId, mSpecId);
                case 2:
                    return DoctorFeedbacksFragment.newInstance(mDoctorId);

                default:
                    return null;
            }
        }
    }

    @Override public int getCount() {
        return infoPagesCount;
    }

    /**
     * Titles follow the same position order as createItem; any other position gets an empty title.
     */
    @Override public CharSequence getPageTitle(int position) {
        if (infoPagesCount == 1) {
            switch (position) {
                case 0:
                    return "ДАННЫЕ";
                case 1:
                    return "РАСПИСАНИЕ";
                default:
                    return "";
            }
        } else {
            switch (position) {
                case 0:
                    return "ДАННЫЕ";
                case 1:
                    return "РАСПИСАНИЕ";
                case 2:
                    return "ОТЗЫВЫ";
                default:
                    return "";
            }
        }
    }
}
