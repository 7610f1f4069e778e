/*
 * Lists polyclinics as sticky-header sections with their sub-units beneath, and filters them by
 * typed text. setData flattens each Unit into several UnitItem entries and keeps a copy in
 * mOriginalData. The filter always searches that copy and swaps mData for the matches.
 * getHeaderView draws the parent unit's name, address and doctor count, and getHeaderId groups
 * rows by the main unit's id. getView draws sub-unit rows and hides entries that have the main
 * flag set or no current unit.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.SubUnit;
import com.zaltalor.kvrachu.model.Unit;
import com.zaltalor.kvrachu.model.UnitItem;
import com.zaltalor.kvrachu.ui.widget.BadgeView;
import com.zaltalor.kvrachu.ui.widget.stickylistheaders.StickyListHeadersAdapter;
import com.zaltalor.kvrachu.util.CollectionUtils;
import com.zaltalor.kvrachu.util.Strings;

import java.util.ArrayList;
import java.util.List;

public class OrganizationSchedulePolyclinicAdapter extends BaseAdapter
    implements StickyListHeadersAdapter, Filterable {

  private static final String TAG = "OrganizationPolyclinicAdapter";

  /**
   * Rows on screen now; after filtering this is the filter's result list.
   */
  private List<UnitItem> mData;
  /**
   * Unfiltered rows from the last setData. Filtering always starts from this list, so an empty
   * query brings every row back.
   */
  private List<UnitItem> mOriginalData;

  /**
   * When false, badge views are made invisible at inflation and never given a value.
   */
  private boolean mShowBadge = true;

  private final LayoutInflater mInflater;
  private final OrganizationFilter mFilter;

  public OrganizationSchedulePolyclinicAdapter(Context context, boolean showBadge) {
    mInflater = LayoutInflater.from(context);
    mData = new ArrayList<>();
    mOriginalData = new ArrayList<>();
    mFilter = new OrganizationFilter();
    mShowBadge = showBadge;
  }

  /**
   * Counts the filtered rows, not the original list.
   */
  @Override public int getCount() {
    return mData == null ? 0 : mData.size();
  }

  @Override public Filter getFilter() {
    return mFilter;
  }

  /**
   * Rows built from the same Unit share the main unit's id, so the sticky list groups them under
   * one header. A null main unit falls back to 0.
   */
  @Override public long getHeaderId(int position) {
    long id = 0;
    final UnitItem item = getItem(position);
    final SubUnit unit = item.getUnit().getMainUnit();
    if (unit != null) {
      id = unit.getId();
    }
    return id;
  }

  /**
   * The header shows the parent Unit's own name, address and doctor count, not the sub-unit's. A
   * recycled convertView reuses the holder stored in its tag.
   */
  @Override public View getHeaderView(int position, View convertView, ViewGroup parent) {
    ItemViewHolder holder;
    View view;
    if (convertView == null) {
      holder = new ItemViewHolder();
      view = mInflater.inflate(R.layout.polyclinic_item, parent, false);
      holder.name = (TextView) view.findViewById(R.id.name);
      holder.address = (TextView) view.findViewById(R.id.address);
      holder.count = (BadgeView) view.findViewById(R.id.count);
      if (!mShowBadge) {
        holder.count.setVisibility(View.INVISIBLE);
      }
      view.setTag(holder);
    } else {
      holder = (ItemViewHolder) convertView.getTag();
      view = convertView;
    }

    final UnitItem item = getItem(position);

    holder.name.setText(item.getUnit().getName());
    holder.address.setText(item.getUnit().getAddress());

    if (mShowBadge) {
      final int queue = item.getUnit().getDoctorsCount();
      holder.count.setValue(queue);
    }

    return view;
  }

  /**
   * Indexes the filtered list, so positions refer to what is shown on screen.
   */
  @Override public UnitItem getItem(int position) {
    return mData.get(position);
  }

  /**
   * Uses the position as the id, so ids change when the filter changes the list.
   */
  @Override public long getItemId(int position) {
    return position;
  }

  /**
   * Draws one sub-unit row, reusing the tagged holder when convertView is supplied.
   */
  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ItemViewHolder holder;
    View view;

    if (convertView == null) {
      holder = new ItemViewHolder();
      view = mInflater.inflate(R.layout.polyclinic_sub_item, parent, false);

      holder.name = (TextView) view.findViewById(R.id.name);
      holder.address = (TextView) view.findViewById(R.id.address);

      holder.count = (BadgeView) view.findViewById(R.id.count);
      if (!mShowBadge) {
        holder.count.setVisibility(View.INVISIBLE);
      }
      view.setTag(holder);
    } else {
      holder = (ItemViewHolder) convertView.getTag();
      view = convertView;
    }
    final UnitItem item = getItem(position);

    SubUnit unit = item.getCurrentUnit();
    String name = item.getCurrentName();

    boolean visible = true;

    // Cleared first, so a recycled view never keeps text from an earlier row.
    holder.name.setText(null);
    holder.address.setText(null);
    holder.count.setText(null);

    // Rows with the main flag set or no current unit are hidden with GONE instead of being
    // removed, so positions still match mData.
    if (unit != null && !item.main) {
      holder.name.setText(name);
      holder.address.setText(unit.getAddress());

      if (mShowBadge) {
        final int queue = unit.getDoctorsCount();
        holder.count.setValue(queue);
      }

    } else {
      visible = false;
    }

    view.setVisibility(visible ? View.VISIBLE : View.GONE);

    return view;
  }

  /**
   * Every row is grouped under a header.
   */
  @Override public boolean isNeedHeader(int position) {
    return true;
  }

  /**
   * Units without a main unit are skipped entirely. A unit with two other units adds four entries:
   * one built with flags true and false, one for the main unit, then one per other unit.
   * mOriginalData is rebuilt from the result, so any earlier filter is dropped.
   */
  public void setData(List<Unit> data) {
    mData.clear();
    mOriginalData = new ArrayList<>();
    if (CollectionUtils.isNotEmpty(data)) {
      for (Unit d : data) {
        if (d.getMainUnit() == null) continue;

        mData.add(new UnitItem(d, d.getMainUnit(), true, false));
        if (d.getMainUnit() != null) {
          mData.add(new UnitItem(d, d.getMainUnit()));
        }
        if (CollectionUtils.isNotEmpty(d.getOtherUnits())) {
          for (SubUnit subUnit : d.getOtherUnits()) {
            mData.add(new UnitItem(d, subUnit));
          }
        }
      }
    }
    mOriginalData = new ArrayList<>(mData);
    notifyDataSetChanged();
  }

  private class OrganizationFilter extends Filter {
    // На выходе мы получаем FilterResults, в котором будем иметь данные и их количество.
    // Фильтруем данные.
    @Override protected FilterResults performFiltering(CharSequence changed) {
      // Lower-cased with the default locale, as the fields are in isFilter, so matching ignores
      // case. Filter runs this method on a worker thread and publishResults on the UI thread.
      final String input = changed.toString().toLowerCase();

      final FilterResults results = new FilterResults();
      final List<UnitItem> backupList = new ArrayList<>();

      // Scans the unfiltered copy, so narrowing and widening the query both work from the full
      // list.
      for (UnitItem item : mOriginalData) {
        if (isFilter(item, input)) backupList.add(item);
      }

      results.values = backupList;
      results.count = backupList.size();

      return results;
    }

    // Получаем FilterResults и отображаем результаты.
    @Override protected void publishResults(CharSequence charSequence, FilterResults results) {
      // mData becomes the result list itself; nothing is copied into it.
      if (results.values != null) {
        mData = (List<UnitItem>) results.values;
      }
      notifyDataSetChanged();
    }

    // Далее создаем функцию фильтрации. Через объект UnitItem получаем необходимые значения полей.
    // Сравниваем их в нижнем регистре с вводимым текстом, также приведенным в нижний регистр.
    // Если поле содержит, то добавляем в новый список.
    private boolean isFilter(UnitItem item, String input) {
      // An empty query keeps every row.
      if (Strings.isEmpty(input)) return true;

      boolean result = false;
      // The address is checked first and the name only when the address does not match. Rows with
      // no current unit never match a non-empty query.
      SubUnit unit = item.getCurrentUnit();
      String name = item.getCurrentName();
      if (unit != null) {
        boolean address = false;
        if (unit.getAddress() != null) {
          address = unit.getAddress().toLowerCase().contains(input);
        }
        result = address;
        if (!address) {
          if (name != null) {
            result = name.toLowerCase().contains(input);
          }
        }
      }
      return result;
    }
  }

  public static class ItemViewHolder {

    TextView name;
    TextView address;

    BadgeView count;
  }
}
