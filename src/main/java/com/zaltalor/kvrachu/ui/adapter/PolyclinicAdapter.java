/*
 * Drives a list of polyclinics for a profile: the attached unit and its sub-units first,
 * optionally followed by other units behind a section title and an area filter spinner. Rows are
 * held in mData as mixed objects (UnitItem, SectionItem, FilterItem), and getItemViewType maps
 * each class to a layout, with one extra footer position past the data. setAttachData builds the
 * attached block and setOtherData builds and appends the others block. toggleOthers switches mData
 * between the attached block alone and both blocks, rebuilt from the two backup lists.
 * mShowOthersState and the spinner's selected index go through onSaveInstanceState and
 * onRestoreInstanceState.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.Area;
import com.zaltalor.kvrachu.model.Dictionary;
import com.zaltalor.kvrachu.model.SubUnit;
import com.zaltalor.kvrachu.model.Unit;
import com.zaltalor.kvrachu.model.UnitItem;
import com.zaltalor.kvrachu.ui.widget.BadgeView;
import com.zaltalor.kvrachu.ui.widget.stickylistheaders.StickyListHeadersAdapter;
import com.zaltalor.kvrachu.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class PolyclinicAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * Marker row with no data; its position in mData decides where the area filter spinner is
     * drawn.
     */
    public static final class FilterItem {

    }

    public interface OnDictionarySelectListener {

        void onDictionarySelect(Dictionary item);

    }

    /**
     * Cached views of a unit row, kept as the row view's tag; both the main and the sub-item
     * layouts must contain the name, attach, address and count views, since all four are looked up
     * and used.
     */
    public static class ItemViewHolder {

        TextView name;
        TextView attach;
        TextView address;
        BadgeView count;

    }

    public static final class SectionItem {

        public final String value;

        public SectionItem(String value) {
            this.value = value;
        }

    }

    public static class SectionViewHolder {

        TextView text;

    }

    public static class FilterViewHolder {

        Spinner spinner;

    }

    public static class FooterViewHolder {

    }

    private static final String ARG_SHOW_OTHERS = "show_others";
    private static final String ARG_SELECTED_INDEX = "selected_index";

    /**
     * View type ids handed to the list; they must stay between 0 and VIEW_TYPE_COUNT - 1, because
     * a BaseAdapter-backed list keeps its recycled views per type.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SUB_ITEM = 1;
    private static final int TYPE_SECTION = 2;
    private static final int TYPE_FILTER = 3;
    private static final int TYPE_FOOTER = 4;

    private static final int VIEW_TYPE_COUNT = 5;

    private final Long mProfileId;

    private final LayoutInflater mInflater;
    /**
     * Rows currently shown, in order, rebuilt from the two backup lists below by setAttachData,
     * setOtherData and toggleOthers.
     */
    private final List<Object> mData;
    /**
     * Attached-unit rows and other-unit rows are kept apart, so toggleOthers can rebuild mData
     * without the caller sending the data again.
     */
    private final List<Object> mAttachBackupData;
    private final List<Object> mOthersBackupData;
    private final DictionaryAdapter mDictionaryAdapter;

    /**
     * Null until setAttachData or a non-empty setOtherData runs; while it is null, toggleOthers
     * does nothing and no footer is counted. When TRUE, getCount adds one footer row.
     */
    private Boolean mShowOthersState = null;
    private boolean mShowBadge = false;
    private boolean mShowSection = false;

    private OnDictionarySelectListener mOnDictionarySelectListener;
    private View.OnClickListener mOnShowOthersClickListener;

    /**
     * Spinner position of the area filter, updated on each selection and reapplied only when the
     * filter row is first inflated.
     */
    private int mSelectedIndex;

    private final String mSectionAttachText;
    private final String mSectionOthersText;

    private final String mAttachText;

    /**
     * Records each new spinner position in mSelectedIndex, then passes the Dictionary at that
     * position of the spinner's adapter to the registered listener, if any.
     */
    private final AdapterView.OnItemSelectedListener mOnDictionarySelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            mSelectedIndex = position;

            if (mOnDictionarySelectListener != null) {

                mOnDictionarySelectListener.onDictionarySelect(mDictionaryAdapter.getItem(position));

            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    };

    public PolyclinicAdapter(Context context, Long profileId) {

        mInflater = LayoutInflater.from(context);

        final Resources resources = context.getResources();
        mSectionAttachText = resources.getString(R.string.polyclinics_section_attach);
        mSectionOthersText = resources.getString(R.string.polyclinics_section_others);
        mAttachText = resources.getString(R.string.polyclinics_attach);
        mProfileId = profileId;
        mData = new ArrayList<>();
        mAttachBackupData = new ArrayList<>();
        mOthersBackupData = new ArrayList<>();
        // Backs the filter spinner; it is filled later through setData.
        mDictionaryAdapter = new DictionaryAdapter<>(context, R.string.polyclinics_all_areas);

    }

    private int getPureItemCount() {

        return mData.size();

    }

    private View getViewForFilter(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        FilterViewHolder holder;

        if (view == null) {

            holder = new FilterViewHolder();
            view = mInflater.inflate(R.layout.polyclinic_filter, parent, false);

            holder.spinner = (Spinner) view.findViewById(R.id.filter);
            // The listener is detached while the adapter and the saved index are applied and
            // attached again only afterwards, and setSelection runs without animation. All of this
            // happens only when the row is inflated, so a reused filter row keeps its spinner as
            // it was.
            holder.spinner.setOnItemSelectedListener(null);
            holder.spinner.setAdapter(mDictionaryAdapter);
            holder.spinner.setSelection(mSelectedIndex, false);
            holder.spinner.setOnItemSelectedListener(mOnDictionarySelectedListener);

            view.setTag(holder);

        } else {

            holder = (FilterViewHolder) view.getTag();

        }

        return view;

    }

    private View getViewForFooter(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        FooterViewHolder holder;

        if (view == null) {

            holder = new FooterViewHolder();
            view = mInflater.inflate(R.layout.polyclinic_footer, parent, false);

            // The show-others listener is attached only when the footer is inflated, so it has to
            // be registered before the footer first appears; a later setOnShowOthersClickListener
            // call does not reach a footer view that already exists.
            if (mOnShowOthersClickListener != null) {

                view.setOnClickListener(mOnShowOthersClickListener);

            }

            view.setTag(holder);

        } else {

            holder = (FooterViewHolder) view.getTag();

        }

        return view;

    }

    private View getViewForItem(int position, View convertView, ViewGroup parent, int resource) {

        View view = convertView;
        ItemViewHolder holder;

        if (view == null) {

            holder = new ItemViewHolder();
            view = mInflater.inflate(resource, parent, false);

            holder.name = (TextView) view.findViewById(R.id.name);
            holder.attach = (TextView) view.findViewById(R.id.attach);
            holder.address = (TextView) view.findViewById(R.id.address);
            holder.count = (BadgeView) view.findViewById(R.id.count);

            // Visibility is decided once per inflated view; a reused view keeps whatever setting
            // it got when it was inflated.
            if (!mShowBadge) {

                holder.count.setVisibility(View.INVISIBLE);

            }

            view.setTag(holder);

        } else {

            holder = (ItemViewHolder) view.getTag();

        }

        // Positions reaching here are UnitItem rows, because getItemViewType chose an item layout
        // for them.
        final UnitItem item = (UnitItem) getItem(position);
        final SubUnit unit = item.getCurrentUnit();

        if (unit != null) {

            // A main row shows the parent Unit's own name and address, and any other row shows the
            // UnitItem's current name and its SubUnit's address.
            final String name = item.main ? item.getUnit().getName() : item.getCurrentName();

            holder.name.setText(name);

            final String address = item.main ? item.getUnit().getAddress() : unit.getAddress();

            holder.address.setText(address);

            // getAttachUnit gives a Boolean that may be null, so it is checked before unboxing;
            // the attach label appears only on non-main rows whose SubUnit is flagged.
            if (unit.getAttachUnit() != null && unit.getAttachUnit() && !item.main) {

                holder.attach.setVisibility(View.VISIBLE);
                holder.attach.setText(mAttachText);

            } else {

                holder.attach.setVisibility(View.GONE);
            }

            // The count is written only when badges are shown; otherwise the badge stays hidden
            // and keeps its old value.
            if (mShowBadge) {

                final int count = unit.getDoctorsCount();

                holder.count.setValue(count);

            }

        } else {

            // With no current SubUnit, the label is hidden and the badge reset to zero, while the
            // name and address keep what the view last showed.
            holder.attach.setVisibility(View.GONE);
            holder.count.setValue(0);

        }

        return view;

    }

    private View getViewForSection(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        SectionViewHolder holder;

        if (view == null) {

            holder = new SectionViewHolder();
            view = mInflater.inflate(R.layout.polyclinic_section, parent, false);

            // The section layout must contain a TextView with the id android.R.id.text1.
            holder.text = (TextView) view.findViewById(android.R.id.text1);

            view.setTag(holder);

        } else {

            holder = (SectionViewHolder) view.getTag();

        }

        SectionItem item = (SectionItem) getItem(position);

        holder.text.setText(item.value);

        return view;

    }

    private boolean withFooter() {

        // Null counts as false, so no footer is shown before any state exists.
        return mShowOthersState != null && mShowOthersState.booleanValue();

    }

    @Override
    public int getCount() {

        // The footer sits at index getPureItemCount(), one past the last data row. Example: 6 rows
        // with mShowOthersState TRUE give a count of 7, and position 6 is the footer.
        return withFooter() ? getPureItemCount() + 1 : getPureItemCount();

    }

    @Override
    public long getHeaderId(int position) {

        // Every row shares header id 0 and getHeaderView returns null, so the sticky-header list
        // gets no header view from this adapter.
        return 0;

    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        return null;

    }

    @Override
    public Object getItem(int position) {

        // Valid only for data positions; the footer position has no backing object and is caught
        // in getItemViewType before getItem is reached.
        return mData.get(position);

    }

    @Override
    public long getItemId(int position) {

        return position;

    }

    @Override
    public int getItemViewType(int position) {

        // The footer check comes first because mData.get would throw at index size().
        if (position == getPureItemCount()) {

            return TYPE_FOOTER;

        } else {

            final Object item = getItem(position);

            if (item instanceof UnitItem) {

                final UnitItem subItem = (UnitItem) item;

                // Both branches give the same mapping: main rows use the item layout and all other
                // unit rows the sub-item layout, whether or not the unit has other units.
                if (subItem.unit.getOtherUnits() != null && subItem.unit.getOtherUnits().size() > 0) {

                    return subItem.main ? TYPE_ITEM : TYPE_SUB_ITEM;

                } else {

                    return subItem.main ? TYPE_ITEM : TYPE_SUB_ITEM;

                }

            } else if (item instanceof FilterItem) {

                return TYPE_FILTER;

            } else if (item instanceof SectionItem) {

                return TYPE_SECTION;

            } else {

                // Any new object type put into mData needs its own branch here and in getView, or
                // rendering throws.
                throw new IllegalStateException("Unknown object type");

            }

        }

    }

    public List<Object> getOthersBackupData() {

        return mOthersBackupData;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final int viewType = getItemViewType(position);

        switch (viewType) {

            case TYPE_ITEM:
                return getViewForItem(position, convertView, parent, R.layout.polyclinic_item);

            case TYPE_SUB_ITEM:
                return getViewForItem(position, convertView, parent, R.layout.polyclinic_sub_item);

            case TYPE_SECTION:
                return getViewForSection(position, convertView, parent);

            case TYPE_FILTER:
                return getViewForFilter(position, convertView, parent);

            case TYPE_FOOTER:
                return getViewForFooter(position, convertView, parent);

            default:
                throw new IllegalStateException("Unknown viewType");

        }

    }

    @Override
    public int getViewTypeCount() {

        return VIEW_TYPE_COUNT;

    }

    @Override
    public boolean isNeedHeader(int position) {

        return true;

    }

    public void onRestoreInstanceState(Bundle state) {

        if (state != null) {

            // The Boolean is read back as Serializable so a saved null survives. mShowOthersState
            // is overwritten again by a later setAttachData or non-empty setOtherData, while
            // mSelectedIndex takes effect the next time the filter row is inflated.
            mShowOthersState = (Boolean) state.getSerializable(ARG_SHOW_OTHERS);
            mSelectedIndex = state.getInt(ARG_SELECTED_INDEX);

        }

    }

    public void onSaveInstanceState(Bundle outState) {

        outState.putSerializable(ARG_SHOW_OTHERS, mShowOthersState);
        outState.putSerializable(ARG_SELECTED_INDEX, mSelectedIndex);

    }

    /**
     * Rebuilds the attached block and shows it alone, dropping any others rows from mData while
     * mOthersBackupData is kept. A non-null unit yields two rows from its main SubUnit plus one
     * per other SubUnit, so a unit with three other units gives five rows; a null unit empties the
     * list. attach becomes mShowOthersState, so true turns the footer on.
     */
    public void setAttachData(Unit unit, boolean attach) {

        mData.clear();
        mAttachBackupData.clear();
        mShowOthersState = attach;

        if (unit != null) {

            mAttachBackupData.add(new UnitItem(unit, unit.getMainUnit(), true, true));
            mAttachBackupData.add(new UnitItem(unit, unit.getMainUnit(), false, true));

            if (CollectionUtils.isNotEmpty(unit.getOtherUnits())) {

                for (SubUnit subUnit : unit.getOtherUnits()) {

                    mAttachBackupData.add(new UnitItem(unit, subUnit, false, true));

                }

            }

            mData.addAll(mAttachBackupData);

        }

        notifyDataSetChanged();

    }

    public void setData(List<Area> data) {

        mDictionaryAdapter.setData(data);

    }

    public void setOnDictionarySelectListener(OnDictionarySelectListener listener) {

        mOnDictionarySelectListener = listener;

    }

    public void setOnShowOthersClickListener(View.OnClickListener listener) {

        mOnShowOthersClickListener = listener;

    }

    /**
     * Rebuilds the others block and shows it after the attached block, resetting mShowOthersState
     * to FALSE. The section title is added only when attached rows exist, then one filter row,
     * then for each unit two rows from its main SubUnit plus one per other SubUnit. Example: with
     * attached rows present, two units with one other SubUnit each give 1 + 1 + 3 + 3 = 8 others
     * rows. Empty data only clears the others backup and leaves mData and mShowOthersState as they
     * were.
     */
    public void setOtherData(final List<Unit> data) {

        mOthersBackupData.clear();

        if (CollectionUtils.isNotEmpty(data)) {

            final boolean withAttachData = CollectionUtils.isNotEmpty(mAttachBackupData);

            mShowOthersState = Boolean.FALSE;
            if (!withAttachData) {

                mShowSection = false;

            } else {

                mShowSection = true;

            }
            mData.clear();
            mData.addAll(mAttachBackupData);

            if (mShowSection) {

                mOthersBackupData.add(new SectionItem(mSectionOthersText));

            }

            mOthersBackupData.add(new FilterItem());

            for (Unit item : data) {

                mOthersBackupData.add(new UnitItem(item, item.getMainUnit(), true, false));
                mOthersBackupData.add(new UnitItem(item, item.getMainUnit()));

                if (CollectionUtils.isNotEmpty(item.getOtherUnits())) {

                    for (SubUnit subItem : item.getOtherUnits()) {

                        mOthersBackupData.add(new UnitItem(item, subItem));

                    }

                }

            }

            mData.addAll(mOthersBackupData);

        }

        notifyDataSetChanged();

    }

    /**
     * Does nothing before any state is set. Each call flips mShowOthersState and rebuilds mData
     * from the backups: FALSE shows the attached rows only, TRUE appends the others rows and,
     * through getCount, the footer.
     */
    public void toggleOthers() {

        if (mShowOthersState != null) {

            mShowOthersState = !mShowOthersState;
            mData.clear();

            if (!mShowOthersState) {

                mData.addAll(mAttachBackupData);

            } else {

                mData.addAll(mAttachBackupData);
                mData.addAll(mOthersBackupData);

            }

            notifyDataSetChanged();

        }

    }

}
