/*
 * Feeds map items into a bottom sheet list, one organizations_sheet_item row per item, showing a
 * title and full address. setData replaces the items. Each bound row stores its MapItem in its
 * content view's tag, so the single click listener from setOnItemClickListener can tell which item
 * was tapped.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.util.map.MapItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class OrganizationsBottomSheetAdapter
    extends RecyclerView.Adapter<OrganizationsBottomSheetAdapter.OrganizationsBottomSheetHolder> {

  private final Context mContext;
  private View.OnClickListener onItemClickListener;

  private List<MapItem> mData;

  public OrganizationsBottomSheetAdapter(Context context) {
    mContext = context;
    mData = new ArrayList<>();
  }

  @Override public int getItemCount() {
    return mData.size();
  }

  @Override public void onBindViewHolder(OrganizationsBottomSheetHolder holder, int position) {
    MapItem item = mData.get(position);

    // Puts the LPU name and a comma before the title when there is one. For example, name A and
    // title B give "A, B", while a null or empty name gives just "B".
    String lpuName =
        item.getLpuName() == null || item.getLpuName().isEmpty() ? "" : item.getLpuName() + ", ";
    String title = lpuName + item.getTitle();

    holder.tv_title.setText(title);
    holder.tv_address.setText(item.getFullAddress());

    // Set on every bind because holders are recycled; the click listener reads the item back from
    // this tag.
    holder.ll_content.setTag(item);
    holder.ll_content.setOnClickListener(onItemClickListener);
  }

  @Override public OrganizationsBottomSheetHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.organizations_sheet_item, parent, false);
    return new OrganizationsBottomSheetHolder(v);
  }

  /**
   * Copies the items in the collection's iteration order. A null collection makes addAll throw
   * NullPointerException.
   */
  public void setData(Collection<MapItem> data) {
    mData.clear();
    mData.addAll(data);
    notifyDataSetChanged();
  }

  /**
   * Rows already bound keep their previous listener until they are bound again.
   */
  public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  /**
   * Caches the title, address and clickable content views of one row.
   */
  public class OrganizationsBottomSheetHolder extends RecyclerView.ViewHolder {

    TextView tv_address;
    TextView tv_title;
    LinearLayout ll_content;

    OrganizationsBottomSheetHolder(View itemView) {
      super(itemView);
      tv_address = (TextView) itemView.findViewById(R.id.org_item_address);
      tv_title = (TextView) itemView.findViewById(R.id.org_item_title);
      ll_content = (LinearLayout) itemView.findViewById(R.id.org_item_context);
    }
  }
}
