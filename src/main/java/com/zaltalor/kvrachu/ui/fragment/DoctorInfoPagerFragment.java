/*
 * Packs the ids that identify a doctor into fragment arguments, unpacks them in onCreate, and
 * builds a tabbed pager whose adapter receives those ids and a feedback setting read from
 * preferences. newInstance must be the creator, because onCreate reads the ids and
 * onCreateViewInner passes them to the adapter. Tabs are styled, given content descriptions and
 * bound to the pager, then the tab strip is hidden.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.storage.DoctorInfoStorage;
import com.zaltalor.kvrachu.ui.adapter.DoctorInfoPagerAdapter;
import com.zaltalor.kvrachu.ui.widget.SlidingTabLayout;
import com.zaltalor.kvrachu.util.PrefUtils;

import javax.inject.Inject;

public class DoctorInfoPagerFragment extends BaseFragment {

	/**
	 * Argument keys shared by newInstance and onCreate; the spec id is stored under the literal
	 * "ARG_ID1" instead, the same literal DoctorsFragment uses.
	 */
	private static final String ARG_PERSON_ID = "person_id";
	private static final String ARG_PROFILE_ID = "profile_id";
	private static final String ARG_UNIT_ID = "unit_id";
	private static final String ARG_DOCTOR_ID = "doctor_id";
	private static final String ARG_LPU_ID = "lpu_id";
	private DoctorInfoPagerAdapter mDoctorInfoPagerAdapter;
	private ViewPager mViewPager;
	private SlidingTabLayout mSlidingTabLayout;
	private Long mPersonId;
	private Long mProfileId;
	private Long mUnitId;
	private Long mDoctorId;
	private DoctorInfoStorage mDoctorInfoStorage;

	private Long mLpuId;

	private Long mSpecId;
	@Inject
	protected DataStorage mDataStorage;

	/**
	 * Only non-null ids are stored. Bundle.getLong returns 0L for a missing key, so
	 * newInstance(5L, null, 7L, 9L, 3L, null) leads onCreate to set mProfileId and mSpecId to 0,
	 * not null.
	 */
	public static DoctorInfoPagerFragment newInstance(Long personId,
													  Long profileId,
													  Long unitId,
													  Long doctorId,
													  Long lpuId, Long specId) {
		DoctorInfoPagerFragment fragment = new DoctorInfoPagerFragment();
		Bundle args = new Bundle();
		if (personId != null) {
			args.putLong(ARG_PERSON_ID, personId);
		}
		if (profileId != null) {
			args.putLong(ARG_PROFILE_ID, profileId);
		}
		if (unitId != null) {
			args.putLong(ARG_UNIT_ID, unitId);
		}
		if (doctorId != null) {
			args.putLong(ARG_DOCTOR_ID, doctorId);
		}
		if (lpuId != null) {
			args.putLong(ARG_LPU_ID, lpuId);
		}
		if (specId != null) {
			args.putLong("ARG_ID1", specId);
		}
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getComponent().inject(this);
		// The flag is true when the fragment is being recreated from saved state and false on a
		// fresh start.
		mDoctorInfoStorage = mDataStorage.getDoctorInfoStorage(savedInstanceState != null);
		Bundle arg = getArguments();
		// With no arguments every id field stays null, and the adapter receives nulls.
		if (arg != null) {
			mPersonId = arg.getLong(ARG_PERSON_ID);
			mProfileId = arg.getLong(ARG_PROFILE_ID);
			mUnitId = arg.getLong(ARG_UNIT_ID);
			mDoctorId = arg.getLong(ARG_DOCTOR_ID);
			mLpuId = arg.getLong(ARG_LPU_ID);
			mSpecId = arg.getLong("ARG_ID1");
		}
	}

	@Override
	public View onCreateViewInner(LayoutInflater inflater,
								  ViewGroup container,
								  Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_doctor_info_pager,
								  container, false);
		mViewPager = (ViewPager) v.findViewById(R.id.view_pager);
		mSlidingTabLayout = (SlidingTabLayout) v.findViewById(R.id.sliding_tabs);
		// The preference is read each time the view is created, so a change takes effect on the
		// next view creation.
		final int doc_feedbacks = PrefUtils.getDocFeedbacks(getActivity());
		mDoctorInfoPagerAdapter = new DoctorInfoPagerAdapter(getChildFragmentManager(),
															 doc_feedbacks,
															 mPersonId,
															 mProfileId,
															 mUnitId,
															 mDoctorId,
															 mLpuId,
															 mSpecId);
		mViewPager.setAdapter(mDoctorInfoPagerAdapter);
		mSlidingTabLayout = (SlidingTabLayout) v.findViewById(R.id.sliding_tabs);
		// Tab customisation and content descriptions are applied before setViewPager binds the
		// strip to the pager.
		mSlidingTabLayout.setCustomTabView(R.layout.tab_indicator,
										   android.R.id.text1);
		setSlidingTabLayoutContentDescriptions();
		final Resources res = getResources();
		mSlidingTabLayout.setSelectedIndicatorColors(new int[]{res.getColor(R.color.tab_selected_strip)});
		mSlidingTabLayout.setActiveTextColor(res.getColor(R.color.tab_text_color_active));
		mSlidingTabLayout.setDistributeEvenly(true);
		mSlidingTabLayout.setViewPager(mViewPager);
		// The strip is configured and bound but then hidden; the pager itself stays visible.
		mSlidingTabLayout.setVisibility(View.GONE);
		return v;
	}

	/**
	 * Indices 0 to 2 assume the adapter's pages come in the order data, schedule, feedback.
	 */
	private void setSlidingTabLayoutContentDescriptions() {
		mSlidingTabLayout.setContentDescription(0, getString(R.string.doctor_info_data));
		mSlidingTabLayout.setContentDescription(1, getString(R.string.doctor_info_schedule));
		mSlidingTabLayout.setContentDescription(2, getString(R.string.doctor_info_feedback));
	}
}
