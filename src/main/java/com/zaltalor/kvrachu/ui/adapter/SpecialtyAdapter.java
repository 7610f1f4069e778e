/*
 * Feeds a sticky-header list of specialties, which may have native ad rows mixed in. setData
 * copies the profiles, inserts ad placeholders before a leading narrow run and between wide and
 * narrow groups, rebuilds the first-letter sections and resets a per-row flag cache, then notifies
 * the list. getView draws ad rows through AdsHelper and specialty rows with an optional leading
 * letter and trailing divider, which are computed once per row and cached. Headers group rows by
 * wide or narrow kind, and ad rows get none.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.faltenreich.skeletonlayout.SkeletonLayout;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.Profile;
import com.zaltalor.kvrachu.model.Region;
import com.zaltalor.kvrachu.ui.widget.stickylistheaders.StickyListHeadersAdapter;
import com.zaltalor.kvrachu.util.AdsHelper;
import com.zaltalor.kvrachu.util.Strings;
import com.yandex.mobile.ads.nativeads.NativeAdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SpecialtyAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

	public static class AdsViewHolder {
		View view;
		SkeletonLayout skeletonLayout;
		NativeAdView adView;
	}
	public static class ViewHolder {
		TextView specialty;
		TextView letter;
		View divider;
	}
	public static class HeaderViewHolder {
		TextView text;
	}

	/**
	 * These values are the header ids returned by getHeaderId and also the getWide values that
	 * getHeaderText switches on.
	 */
	private static final int SPECIALTY_NARROW = 0;
	private static final int SPECIALTY_WIDE = 1;
	private final LayoutInflater mInflater;
	private List<Profile> mData;
	/**
	 * Per-row bitmask cache kept parallel to mData, where FLAG_CACHED means the letter and divider
	 * bits are already computed. It is reallocated on every setData, so bits never carry over to
	 * new data.
	 */
	private byte[] mCellFlags;
	private static final byte FLAG_CACHED = 1;
	private static final byte FLAG_LETTER = 1 << 1;
	private static final byte FLAG_DIVIDER = 1 << 2;

	private String mWideSpecialtyText;
	private String mNarrowSpecialtyText;
	private String mDispSpecialtyText;

	private Region mRegion;
	private String mAdsId;

	/**
	 * Parallel arrays holding the start position and the first character of each run of names that
	 * share a first letter; positions ascend, as the binarySearch in getSectionForPosition needs.
	 */
	private int[] mSectionPositions;
	private Character[] mSections;

	public SpecialtyAdapter(Context context, Region reg, String adsId) {
		super();
		mInflater = LayoutInflater.from(context);
		mData = new ArrayList<>();
		mCellFlags = new byte[]{};

		mRegion = reg;
		mAdsId = adsId;
		mSectionPositions = new int[] {};
		mSections = new Character[] {};

		setupSectionTitles(context);
	}

	private void buildSections() {
		final List<Character> sections = new ArrayList<>();
		final List<Integer> positions = new ArrayList<>();

		Character previousLetter = null;

		final int size = getCount();
		for (int i = 0, position = 0; i < size; i++, position++) {
			final String item = mData.get(i).getName();
			// Null or empty names fall into a blank-space section, and a new section starts
			// whenever the letter changes, so a letter that comes back gets a second section:
			// names starting A, A, B, A give sections A, B, A at positions 0, 2, 3.
			final Character letter = TextUtils.isEmpty(item) ? ' ' : item.charAt(0);
			if (previousLetter == null || previousLetter.compareTo(letter) != 0) {
				sections.add(letter);
				positions.add(position);
				previousLetter = letter;
			}
		}

		mSections = sections.toArray(new Character[sections.size()]);
		mSectionPositions = new int[positions.size()];
		for (int j = 0; j < positions.size(); j++) {
			mSectionPositions[j] = positions.get(j);
		}
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public long getHeaderId(int position) {
		final Profile item = getItem(position);
		// Ad rows get id -1, distinct from both groups; all other rows group by isWide into 1 or
		// 0.
		return item.isAds() ? -1 : (item.isWide() ? SPECIALTY_WIDE : SPECIALTY_NARROW);
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.specialty_section, parent, false);
			holder.text = (TextView) convertView.findViewById(android.R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		final String headerText = getHeaderText(position);
		holder.text.setText(headerText);
		return convertView;
	}

	private String getHeaderText(int position) {
		// Picks a title by the raw getWide value: 0 gives the specialties_wide_0 text, 1 gives
		// specialties_wide_1, 2 gives specialties_wide_2, and any other value falls back to
		// specialties_wide_0.
		switch (getItem(position).getWide()) {
			case SPECIALTY_NARROW:
				return mWideSpecialtyText;
			case SPECIALTY_WIDE:
				return mNarrowSpecialtyText;
			case 2:
				return mDispSpecialtyText;
			default:
				return mWideSpecialtyText;
		}
	}

	@Override
	public Profile getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
		if (section < 0 || section >= mSections.length) {
			return -1;
		}
		return mSectionPositions[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= getCount()) {
			return -1;
		}
		// On a miss binarySearch returns -(insertion point)-1, so -index-2 is the section whose
		// start comes just before the position; with starts {0,5,9} and position 7 the index is
		// -3, giving section 1.
		final int index = Arrays.binarySearch(mSectionPositions, position);
		return (index < 0) ? -index - 2 : index;
	}

	@Override
	public Object[] getSections() {
		return mSections;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Profile item = getItem(position);
		if (item.isAds()) {
			AdsViewHolder adsHolder;
			// A recycled view tagged with a ViewHolder holds a specialty layout, so a new ad
			// layout is inflated instead of reusing it.
			if (convertView == null || convertView.getTag() instanceof ViewHolder) {
				adsHolder = new AdsViewHolder();
				convertView = mInflater.inflate(R.layout.ads, parent, false);
				adsHolder.view = convertView.findViewById(R.id.cv);
				adsHolder.adView = (NativeAdView) convertView.findViewById(R.id.native_ad_view);
				adsHolder.skeletonLayout = (SkeletonLayout) convertView.findViewById(R.id.skeletonLayout);
				convertView.setTag(adsHolder);
			} else {
				adsHolder = (AdsViewHolder) convertView.getTag();
			}
			AdsHelper.initAds(mRegion, AdsHelper.SPECIALITY_RECORD_SCREEN, adsHolder.view, adsHolder.adView,
					adsHolder.skeletonLayout);
			return convertView;
		}

		ViewHolder holder;
		if (convertView == null || convertView.getTag() instanceof AdsViewHolder) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.specialty_item, parent, false);
			holder.specialty = (TextView) convertView.findViewById(R.id.specialty);
			holder.letter = (TextView) convertView.findViewById(R.id.letter);
			holder.divider = convertView.findViewById(R.id.divider);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String specialty = item.getName();
		final boolean isWide = item.isWide();
		byte flag = mCellFlags[position];
		// The letter and divider bits are worked out once per position, then read from the cache
		// until the next setData.
		if (!isFlagOn(flag, FLAG_CACHED)) {
			if (isWide) {
				flag = turnFlag(flag, FLAG_LETTER, false);
				flag = turnFlag(flag, FLAG_DIVIDER, false);
			} else {
				// A narrow row shows its letter when it is first or when its first character
				// differs from the previous row's; if either name is empty the bit stays clear.
				if (position == 0) {
					flag = turnFlag(flag, FLAG_LETTER, true);
				} else {
					final String previousSpecialty = mData.get(position - 1).getName();
					if (!(Strings.isEmpty(previousSpecialty) || Strings.isEmpty(specialty)) &&
							previousSpecialty.charAt(0) != specialty.charAt(0)) {
						flag = turnFlag(flag, FLAG_LETTER, true);
					}
				}
				// A divider follows a narrow row only when the next row starts with a different
				// character, and the last row never gets one.
				final int nextPosition = position + 1;
				if (nextPosition < mData.size()) {
					final String nextSpecialty = mData.get(nextPosition).getName();
					if (!(Strings.isEmpty(nextSpecialty) || Strings.isEmpty(specialty)) &&
							nextSpecialty.charAt(0) != specialty.charAt(0)) {
						flag = turnFlag(flag, FLAG_DIVIDER, true);
					}
				} else {
					flag = turnFlag(flag, FLAG_DIVIDER, false);
				}
			}
			flag = turnFlag(flag, FLAG_CACHED, true);
			mCellFlags[position] = flag;
		}
		holder.specialty.setText(specialty);
		if (!TextUtils.isEmpty(specialty) && isFlagOn(flag, FLAG_LETTER)) {
			holder.letter.setText(String.valueOf(specialty.charAt(0)));
			holder.letter.setVisibility(View.VISIBLE);
		} else {
			holder.letter.setVisibility(View.GONE);
		}
		holder.divider.setVisibility(isFlagOn(flag, FLAG_DIVIDER) ? View.VISIBLE : View.GONE);
		return convertView;
	}

	private boolean isFlagOn(byte flags, byte flag) {
		// True only when every bit of flag is set in flags.
		return (flags & flag) == flag;
	}

	@Override
	public boolean isNeedHeader(int position) {
		final Profile profile = mData.get(position);
		return !profile.isAds();
	}

	private byte turnFlag(byte flags, byte flag, boolean state) {
		// Returns flags with the bits set or cleared; for example flags 1 with FLAG_LETTER turned
		// on gives 3, and clearing FLAG_CACHED from 3 gives 2.
		return state ? (flags |= flag) : (flags &= ~flag);
	}

	public void setData(List<Profile> data) {
		mData.clear();
		if (data != null && !data.isEmpty()) {
			// Ads are inserted only when mobile ads are enabled and the region has a non-empty ad
			// id for mAdsId, so mRegion must not be null here. For example, W1, W2, N1, N2 becomes
			// W1, W2, ad, N1, N2, and N1, N2 becomes ad, N1, N2.
			if (mRegion.isMobileAdsEnabled() && !TextUtils.isEmpty(mRegion.getAdId(mAdsId))) {
				// если блок рекламы активирован
				for (int i = 0; i < data.size(); i++) {
					final Profile first = data.get(i);
					final int nextIndex = i + 1;
					if (nextIndex < data.size()) {
						final Profile second = data.get(nextIndex);
						// в начале списка
						if (i == 0) {
							if (!first.isWide() && !second.isWide()) {
								// список начинается с узких специальностей - рекламный блок перед ними
								mData.add(new Profile(true));
							}
						}
						mData.add(first);
						if (first.isWide()) {
							if (!second.isWide()) {
								// переход от широких специальностей к узким - рекламный блок между ними
								mData.add(new Profile(true));
							}
						}
					} else {
						// последний элемент добавляется без рекламы
						mData.add(first);
					}
				}
			} else {
				// если блок рекламы выключен - просто добавляем весь массив
				mData.addAll(data);
			}
			// Fresh zeroed flags, one for each final row including the ad rows, clear any cached
			// letter and divider state.
			mCellFlags = new byte[mData.size()];
		} else {
			mCellFlags = new byte[]{};
		}
		// Sections are rebuilt from mData, which stays empty when data is null or empty, before
		// the list is told to redraw.
		buildSections();
		notifyDataSetChanged();
	}

	public void setupSectionTitles(Context context) {
		Resources r = context.getResources();
		mWideSpecialtyText = r.getString(R.string.specialties_wide_0);
		mNarrowSpecialtyText = r.getString(R.string.specialties_wide_1);
		mDispSpecialtyText = r.getString(R.string.specialties_wide_2);
	}

}
