/*
 * Feeds a sticky-header list of doctors. setData sorts the incoming doctors so isRegion() ones
 * come first and, when the region allows ads, inserts placeholder Doctor entries with id -1. It
 * keeps a snapshot of the result in mOriginalData. getView draws placeholders as native ad cards
 * and other items as doctor rows. DoctorFilter searches the snapshot and swaps in a new mData,
 * which getCount, getItem and getView all read. Row click handlers read the position stored in the
 * clicked view's tag and pass the matching doctor to whichever listener the caller set.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.graphics.drawable.DrawableCompat;

import com.faltenreich.skeletonlayout.SkeletonLayout;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.Doctor;
import com.zaltalor.kvrachu.model.Region;
import com.zaltalor.kvrachu.ui.widget.BezelImageView;
import com.zaltalor.kvrachu.ui.widget.stickylistheaders.StickyListHeadersAdapter;
import com.zaltalor.kvrachu.util.AdsHelper;
import com.zaltalor.kvrachu.util.CollectionUtils;
import com.zaltalor.kvrachu.util.Strings;
import com.squareup.picasso.Picasso;
import com.yandex.mobile.ads.nativeads.NativeAdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Адаптер врачей. */
public class DoctorAdapter extends BaseAdapter implements StickyListHeadersAdapter, Filterable {

  public interface OnDoctorInfoListener {
    void onDoctorInfo(Doctor doctor);
  }
  public interface OnDoctorElectronicListener {
    void onDoctorElectronic(Doctor doctor, View v);
  }

  public interface OnDoctorToastListener {
    void onDoctorToast(View v);
  }

  /**
   * Header id returned by getHeaderId for doctors whose isRegion() is true; DOCTOR_OTHER covers
   * the rest, so the sticky list forms at most two groups.
   */
  public static final byte DOCTOR_DISTRICT = 0;

  public static final byte DOCTOR_OTHER = 1;

  /**
   * Doctors with isRegion() true sort first, since the Boolean result is negated and false orders
   * before true; ties are then ordered by full name. Doctors with a null full name come first
   * within their group.
   */
  private static final Comparator<Doctor> DOCTOR_COMPARATOR = new Comparator<Doctor>() {
    @Override public int compare(Doctor item1, Doctor item2) {
      int result = item1.isRegion().compareTo(item2.isRegion());
      if (result == 0) {
        if (item1.getDoctorFio() == null || item2.getDoctorFio() == null) {
          return (item1.getDoctorFio() == null ? 0 : 1) - (item2.getDoctorFio() == null ? 0 : 1);
        }
        return CollectionUtils.compareTo(item1.getDoctorFio(), item2.getDoctorFio());
      } else {
        return -result;
      }
    }
  };
  protected final Context mContext;

  private final LayoutInflater mInflater;

  /**
   * The list currently shown. setData clears it in place, while publishResults replaces the
   * reference with the filter's result list.
   */
  private List<Doctor> mData;

  /**
   * Snapshot that the filter reads. Filter runs performFiltering off the main thread, so setData
   * swaps in a new list rather than mutating the one a running filter may be iterating.
   */
  private volatile List<Doctor> mOriginalData;
  private final DoctorFilter mFilter;
  /**
   * Resolved colour values, not resource ids. getStatusColorResId returns mColor1 for status 1 and
   * mColor2 for anything else.
   */
  private final int mColor1;

  private final int mColor2;
  private final String mDoctorDistrictText;
  private final String mDoctorOtherText;

  /**
   * Region and ads id decide in setData whether ad placeholders are inserted, and are passed to
   * AdsHelper.initAds for each ad row.
   */
  private Region mRegion;
  private String mAdsId;

  public DoctorAdapter(Context context, Region region, String adsId) {
    mContext = context;
    mInflater = LayoutInflater.from(context);
    mData = new ArrayList<>();
    mOriginalData = new ArrayList<>();
    mFilter = new DoctorFilter();
    this.mRegion = region;
    this.mAdsId = adsId;

    Resources res = mContext.getResources();

    mColor1 = res.getColor(R.color.theme_primary);
    mColor2 = res.getColor(R.color.letter);
    mDoctorDistrictText = res.getString(R.string.doctors_header_district);
    mDoctorOtherText = res.getString(R.string.doctors_header_other);
  }

  /**
   * Assumes the progress drawable is a LayerDrawable with at least three layers: layer 0 is tinted
   * grey, layer 1 transparent and layer 2 yellow.
   */
  private void initRatingBar(AppCompatRatingBar ratingBar) {
    LayerDrawable layerDrawable = (LayerDrawable) ratingBar.getProgressDrawable();
    DrawableCompat.setTint(layerDrawable.getDrawable(0), 0xFFAAAAAA);
    DrawableCompat.setTint(layerDrawable.getDrawable(1), 0);
    DrawableCompat.setTint(layerDrawable.getDrawable(2), 0xFFFFD600);
  }

  /**
   * Empty hook run by setData after mData and mOriginalData are rebuilt and before
   * notifyDataSetChanged, so an override sees the final list.
   */
  protected void buildSections() {
  }

  @Override
  public int getCount() {
    return mData.size();
  }

  @Override public Filter getFilter() {
    return mFilter;
  }

  @Override public long getHeaderId(int position) {
    return getHeaderItem(position).isRegion() ? DOCTOR_DISTRICT : DOCTOR_OTHER;
  }

  protected String getHeaderText(int position) {
    return getHeaderItem(position).isRegion() ? mDoctorDistrictText : mDoctorOtherText;
  }

  /**
   * An ad placeholder has no group of its own, so it reports the previous item. With [d0, ad, d1],
   * position 1 takes d0's group and stays under d0's header. A placeholder at position 0 would
   * return itself.
   */
  protected Doctor getHeaderItem(int position) {
    Doctor item = getItem(position);
    if (item.getId() == -1 && position > 0) {
      return getItem(position - 1);
    }
    return item;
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

    holder.text.setText(getHeaderText(position));
    return convertView;
  }

  public LayoutInflater getInflater() {
    return mInflater;
  }

  @Override public Doctor getItem(int position) {
    return mData.get(position);
  }

  /**
   * Ids are positions, so they change whenever setData or the filter reorders mData.
   */
  @Override public long getItemId(int position) {
    return position;
  }

  protected int getStatusColorResId(Integer status) {
    // A null status falls through to mColor2, just like any value other than 1.
    if (status != null && status == 1) {
      return mColor1;
    } else {
      return mColor2;
    }
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    final Doctor item = getItem(position);
    if (item.getId() == -1) {
      AdsViewHolder adsViewHolder;
      // Ad and doctor rows use different layouts, so a recycled view tagged with a doctor
      // ViewHolder is discarded and the ad layout is inflated fresh.
      if (convertView == null || convertView.getTag() instanceof ViewHolder) {
        adsViewHolder = new AdsViewHolder();
        convertView = mInflater.inflate(R.layout.ads, parent, false);
        adsViewHolder.view = convertView.findViewById(R.id.cv);
        adsViewHolder.adView = (NativeAdView) convertView.findViewById(R.id.native_ad_view);
        adsViewHolder.skeletonLayout = convertView.findViewById(R.id.skeletonLayout);

        convertView.setTag(adsViewHolder);
      } else {
        adsViewHolder = (AdsViewHolder) convertView.getTag();
      }
      // Runs on every bind, including for recycled ad views, so the ad view is set up again each
      // time it scrolls into view.
      AdsHelper.initAds(mRegion, mAdsId, adsViewHolder.view, adsViewHolder.adView, adsViewHolder.skeletonLayout);
    } else {
      ViewHolder holder;
      // Mirror of the ad branch: a recycled ad view can't be reused for a doctor row.
      if (convertView == null || convertView.getTag() instanceof AdsViewHolder) {
        holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.doctor_item, parent, false);
        holder.image = (BezelImageView) convertView.findViewById(R.id.image);
        holder.name = (TextView) convertView.findViewById(R.id.name);
        holder.special = (TextView) convertView.findViewById(R.id.specialty);
        holder.record = (TextView) convertView.findViewById(R.id.record);
        holder.info = convertView.findViewById(R.id.info_block);
        holder.info.setOnClickListener(mOnInfoClickListener);
        holder.electronic = convertView.findViewById(R.id.electronic_block);
        holder.electronic.setOnClickListener(mOnElectronicClickListener);
        holder.toast = convertView.findViewById(R.id.toast);
        holder.toast.setOnClickListener(mOnToastClickListener);
        holder.ratingBar = (AppCompatRatingBar) convertView.findViewById(R.id.rating_bar);
        holder.tvRating = (TextView) convertView.findViewById(R.id.tv_rating);
        holder.online = (TextView) convertView.findViewById(R.id.online);

        // Tinting is done once per inflated row; recycled rows keep their tinted drawable.
        initRatingBar(holder.ratingBar);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      // The three click listeners are shared by all rows and find their item through these tags.
      // The tags must be reset on each bind because recycled views move to new positions.
      holder.info.setTag(position);
      holder.electronic.setTag(position);
      holder.toast.setTag(position);

      setViewHolder(holder, item);

      String imgUrl = item.getImgSrc();

      // With a URL, Picasso shows the doctor icon until the image loads and tags the request with
      // the context. Without one, any pending request for this recycled ImageView is cancelled so
      // an older load can't overwrite the default icon.
      if (!Strings.isEmpty(imgUrl)) {
        Picasso.with(mContext)
            .load(imgUrl)
            .placeholder(R.drawable.ic_doctor)
            .fit()
            .centerCrop()
            .tag(mContext)
            .into(holder.image);
      } else {
        Picasso.with(mContext).cancelRequest(holder.image);
        holder.image.setImageResource(R.drawable.ic_doctor);
      }

      holder.online.setVisibility(item.isVideochatIsOn() ? View.VISIBLE : View.GONE);
    }

    return convertView;
  }

  @Override public boolean isNeedHeader(int position) {
    return true;
  }

  /**
   * Sorts the caller's list in place with DOCTOR_COMPARATOR. A null or empty list leaves both
   * mData and the snapshot empty.
   */
  public void setData(List<Doctor> data) {
    mData.clear();
    mOriginalData = new ArrayList<>();

    if (CollectionUtils.isNotEmpty(data)) {
      Collections.sort(data, DOCTOR_COMPARATOR);
      // Placeholders are added only when mobile ads are enabled for the region and it has a
      // non-empty ad id for mAdsId.
      if (this.mRegion.isMobileAdsEnabled() && !TextUtils.isEmpty(this.mRegion.getAdId(this.mAdsId))) {
        for (int i = 0; i < data.size(); i++) {
          mData.add(data.get(i));
          // A placeholder follows the doctor at index 0 and every index divisible by 9. For 20
          // doctors that means after indices 0, 9 and 18, giving 23 entries: [d0, ad, d1..d9, ad,
          // d10..d18, ad, d19].
          if (i == 0 || i % 9 == 0) {
            Doctor doctor = new Doctor(-1L);
            mData.add(doctor);
          }
        }
      } else {
        mData.addAll(data);
      }
    }

    // The snapshot includes the placeholders, so the filter also tests them against the query.
    mOriginalData = new ArrayList<>(mData);
    buildSections();
    notifyDataSetChanged();
  }

  private OnDoctorInfoListener mOnDoctorInfoListener;

  public void setOnDoctorInfoListener(OnDoctorInfoListener onDoctorInfoListener) {
    mOnDoctorInfoListener = onDoctorInfoListener;
  }

  /**
   * Resolves the doctor from the position tag set in getView, so it reflects mData at the time of
   * the click.
   */
  private final View.OnClickListener mOnInfoClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (mOnDoctorInfoListener != null) {
        int position = (Integer) v.getTag();
        mOnDoctorInfoListener.onDoctorInfo(getItem(position));
      }
    }
  };

  private OnDoctorElectronicListener mOnDoctorElectronicListener;

  public void setOnDoctorElectronicListener(OnDoctorElectronicListener mOnDoctorElectronicListener) {
    this.mOnDoctorElectronicListener = mOnDoctorElectronicListener;
  }

  private final View.OnClickListener mOnElectronicClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (mOnDoctorElectronicListener != null) {
        int position = (Integer) v.getTag();
        mOnDoctorElectronicListener.onDoctorElectronic(getItem(position), v);
      }
    }
  };

  private OnDoctorToastListener mOnDoctorToastListener;

  public void setOnDoctorToastListener(
      OnDoctorToastListener mOnDoctorToastListener) {
    this.mOnDoctorToastListener = mOnDoctorToastListener;
  }

  /**
   * Unlike the other two handlers, this one forwards only the clicked view, not a doctor.
   */
  private final View.OnClickListener mOnToastClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (mOnDoctorToastListener != null) {
        int position = (Integer) v.getTag();
        mOnDoctorToastListener.onDoctorToast(v);
      }
    }
  };

  /**
   * Protected so subclasses can change how a row is filled. The electronic block is shown only
   * when getIsEqEnabled() equals 1, and null hides it. The rating is cut to whole stars by
   * intValue(), so 4.7 shows 4 stars.
   */
  protected void setViewHolder(ViewHolder holder, Doctor doctor) {
    holder.name.setText(doctor.getDoctorFio());
    holder.special.setText(doctor.getProfileName());
    holder.electronic.setVisibility(doctor.getIsEqEnabled() != null && doctor.getIsEqEnabled() == 1 ? View.VISIBLE : View.GONE);
    holder.record.setTextColor(getStatusColorResId(doctor.getStatus()));
    holder.record.setText(doctor.getStatusMsg());
    holder.ratingBar.setRating(doctor.getRatingAvg().intValue());
    Resources res = mContext.getResources();
    holder.tvRating.setText(String.format(res.getString(R.string.feedbacks), doctor.getRatingCount()));
  }

  private class DoctorFilter extends Filter {

    /**
     * An item matches when its non-empty full name or profile name contains the lower-cased query.
     * An empty query therefore keeps every item with at least one non-empty field, and drops items
     * where both are empty.
     */
    @Override protected FilterResults performFiltering(CharSequence constraint) {
      String filterString = constraint.toString().toLowerCase();

      FilterResults results = new FilterResults();
      List<Doctor> filtered = new ArrayList<>();

      for (Doctor item : mOriginalData) {
        String title = item.getDoctorFio();
        String text = item.getProfileName();
        if ((!Strings.isEmpty(title) && title.toLowerCase().contains(filterString)) || (!Strings.isEmpty(text) && text.toLowerCase().contains(filterString))) {
          filtered.add(item);
        }
      }

      results.values = filtered;
      results.count = filtered.size();

      return results;
    }

    @SuppressWarnings("unchecked") @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      // mData now points at the filter's list; the next setData clears that list before refilling
      // it.
      mData = (List<Doctor>) results.values;
      notifyDataSetChanged();
    }
  }

  public static class HeaderViewHolder {
    TextView text;
  }

  public static class AdsViewHolder {
    View view;
    NativeAdView adView;
    SkeletonLayout skeletonLayout;
  }

  /**
   * info, electronic and toast carry the row position in their tags for the shared click
   * listeners.
   */
  public static class ViewHolder {
    BezelImageView image;
    TextView name;
    TextView special;
    TextView record;
    AppCompatRatingBar ratingBar;
    TextView tvRating;
    TextView online;
    View info;
    View electronic;
    View toast;
  }
}
