/*
 * Flattens a list of TimeRecord objects into TagItem cells for a list or grid and draws each cell
 * as a colored time slot. setData goes through the records one tag index at a time, so the cells
 * form rows with one cell per record. A record with fewer tags gets an empty padding cell in that
 * row. getView draws only TagItem entries and hands them to getViewForItem. getViewForItem reuses
 * rows through ItemViewHolder and picks the background, text color and status text from the active
 * flags of the record and the tag. Colors and strings are read once in the constructor and shared
 * by every bind.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.HeaderItem;
import com.zaltalor.kvrachu.model.TagItem;
import com.zaltalor.kvrachu.model.TimeRecord;
import com.zaltalor.kvrachu.model.TimeRecordTag;
import com.zaltalor.kvrachu.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ScheduleAdapter extends BaseAdapter {

    /**
     * View type ids must stay in the range 0 to VIEW_TYPE_COUNT - 1, because getViewTypeCount
     * reports VIEW_TYPE_COUNT and BaseAdapter recycling expects every type to fall below it.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    private static final int VIEW_TYPE_COUNT = 2;

    /**
     * Colors and strings are resolved once here, so each bind only reads fields and never touches
     * Resources.
     */
    private final int mColorEmpty;
    private final int mColorBusy;
    private final int mColorFree;
    private final int mColorTextDefault;
    private final int mColorTextHighlighted;
    private final String mBusyText;
    private final String mFreeText;
    private final LayoutInflater mInflater;
    /**
     * Holds Objects so that getItemViewType can tell a TagItem from a HeaderItem; setData only
     * ever adds TagItem.
     */
    private final List<Object> mData;

    private static final float DEFAULT_PADDING_DP = 10.0f;

    public ScheduleAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mData = new ArrayList<Object>();

        Resources res = context.getResources();
        res.getDisplayMetrics();
        mColorEmpty = res.getColor(R.color.color_e0e0e0);
        mColorBusy = res.getColor(R.color.color_ffccbc);
        mColorFree = res.getColor(R.color.color_64ffda);
        mColorTextDefault = res.getColor(R.color.color_42000000);
        mColorTextHighlighted = res.getColor(R.color.black);
        mBusyText = res.getString(R.string.schedule_event_busy);
        mFreeText = res.getString(R.string.schedule_event_free);
    }

    /**
     * Cached in the row's tag, so a recycled row skips findViewById.
     */
    private static class ItemViewHolder {
        TextView time;
        TextView status;
        ImageView comment;
        View onlineView;
    }

    private View getViewForItem(int position, View view, ViewGroup parent) {
        ItemViewHolder holder;

        View resultView;
        // A null view means there is nothing to recycle, so a new row is inflated and its holder
        // attached. Otherwise the holder stored on the recycled row is reused.
        if (view == null) {
            holder = new ItemViewHolder();
            resultView = mInflater.inflate(R.layout.schedule_item, parent, false);
            holder.time = (TextView) resultView.findViewById(R.id.time);
            holder.status = (TextView) resultView.findViewById(R.id.status);
            holder.comment = (ImageView) resultView.findViewById(R.id.comment_warning);
            holder.onlineView = resultView.findViewById(R.id.online_view);
            resultView.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
            resultView = view;
        }

        // The cast holds because getView sends only TYPE_ITEM positions here.
        TagItem tagItem = (TagItem) getItem(position);
        int colorBg = mColorEmpty;
        int colorText = mColorTextDefault;
        String timeText;
        String statusText;
        // A padding cell hides every child and keeps the empty background with null texts.
        if (tagItem.isEmpty()) {
            timeText = null;
            statusText = null;
            holder.time.setVisibility(View.GONE);
            holder.status.setVisibility(View.GONE);
            holder.comment.setVisibility(View.GONE);
            holder.onlineView.setVisibility(View.GONE);
        } else {
            TimeRecord record = tagItem.getRecord();
            TimeRecordTag tag = tagItem.getTag();
            timeText = tag.getTime();

            // An active record shows free or busy. It is free, with highlighted text, when its tag
            // is active, and busy otherwise. The warning icon appears only when the tag has a
            // non-empty comment.
            if (record.isActiveRecord()) {
                String status = null;
                if (tag.isActiveRecord()) {
                    colorBg = mColorFree;
                    colorText = mColorTextHighlighted;
                    status = mFreeText;
                } else {
                    colorBg = mColorBusy;
                    status = mBusyText;
                }
                statusText = status;
                if (tag.getComment() != null && !tag.getComment().isEmpty()) {
                    holder.comment.setVisibility(View.VISIBLE);
                } else {
                    holder.comment.setVisibility(View.GONE);
                }
            } else {
                // An inactive record keeps the empty background and shows only its time.
                statusText = null;
                holder.comment.setVisibility(View.GONE);
            }
            // timetable type 13 shows the online marker instead of the status text
            holder.status.setVisibility(tag.getTimetableType_id() == 13 ? View.GONE : View.VISIBLE);
            holder.time.setVisibility(View.VISIBLE);

            // This uses the same test as the status line, so the online marker and the status text
            // never show together.
            holder.onlineView.setVisibility(tag.getTimetableType_id() == 13 ? View.VISIBLE : View.GONE);

        }
        // Text and color are set after every branch, so a recycled row always loses its old
        // values. Padding cells get null text.
        holder.time.setTextColor(colorText);
        holder.time.setText(timeText);
        holder.status.setText(statusText);

        // The background is reset on each bind, so a reused row never keeps the previous cell's
        // color.
        resultView.setBackgroundColor(colorBg);
        return resultView;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so ids change meaning after every setData.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof TagItem)
            return TYPE_ITEM;
        if (item instanceof HeaderItem)
            return TYPE_HEADER;
        throw new IllegalStateException("Unknown object type");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only TYPE_ITEM is drawn; a HeaderItem position reaches the default branch and throws.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case TYPE_ITEM:
                return getViewForItem(position, convertView, parent);
            default:
                throw new IllegalStateException("Unknown viewType");
        }
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /**
     * Example: record A has 2 tags and record B has 3. Then columnSize is 3 and then 4, so i runs
     * from 1 to 3. The rows are [A0, B0], [A1, B1], [empty, B2], which gives six entries appended
     * row by row.
     */
    public void setData(List<TimeRecord> data) {
        mData.clear();
        if (CollectionUtils.isNotEmpty(data)) {
            int dataSize = data.size();

            int columnSize = 0;
            for (TimeRecord entry : data) {
                int tempSize;
                // A record with null tags counts as having none.
                tempSize = entry.getTags() != null ? entry.getTags().size() : 0;
                if (tempSize > columnSize)
                    columnSize = tempSize;
            }

            // The bump plus the loop starting at 1 gives one row per tag index, and i - 1 is that
            // index. If every record has no tags, no rows are built and mData stays empty.
            columnSize++;
            for (int i = 1; i < columnSize; i++) {
                for (int j = 0; j < dataSize; j++) {
                    int ci = j;
                    TimeRecord entry = data.get(ci);
                    List<TimeRecordTag> tags = entry.getTags();
                    // The item starts with a null tag and gets one only when this record has a tag
                    // at index i - 1. Otherwise it stays as a padding cell.
                    TagItem item = new TagItem(entry, null, null);
                    if (tags != null) {
                        if (i - 1 < tags.size()) {
                            item.setRecord(entry);
                            item.setTag(tags.get(i - 1));
                        }
                    }
                    mData.add(item);
                }
            }
        }
        // Listeners are notified even when the list was only cleared.
        notifyDataSetChanged();
    }

}
