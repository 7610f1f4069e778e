/*
 * Shows a horizontally scrolling schedule: a vertical wrapper inside the scroll view holds a row
 * of day header cells above a grid of fixed-width cells with a footer. The header row and the grid
 * are built from the same column count and pixel sizes, so the headers line up over the columns.
 * setData sets the column count to the number of records, fills each header with a date, weekday
 * and optional comment, and passes the records to the adapter. Clicks on grid cells holding a
 * TagItem, and on headers whose comment is cut off, are passed to OnEventClickListener.
 */
package com.zaltalor.kvrachu.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.HeaderItem;
import com.zaltalor.kvrachu.model.TagItem;
import com.zaltalor.kvrachu.model.TimeRecord;
import com.zaltalor.kvrachu.ui.adapter.ScheduleAdapter;
import com.zaltalor.kvrachu.util.CollectionUtils;
import com.zaltalor.kvrachu.util.Strings;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ScheduleView extends HorizontalScrollView {
    /**
     * Column count used before any data arrives; init inflates this many header cells.
     */
    private static final int DEFAULT_NUM_COLUMNS = 16;
    /**
     * Sizes in dp; init converts them to pixels for the current screen density.
     */
    private static final float DEFAULT_HORIZONTAL_PADDING_DP = 10;
    private static final float DEFAULT_CELL_WIDTH_DP = 70;
    private static final float DEFAULT_CELL_SPACING_DP = 2;

    private int numColumns = DEFAULT_NUM_COLUMNS;
    private LinearLayout mContentWrapper;
    private LinearLayoutCompat headerLayout;
    private GridViewWithHeaderAndFooter mGridView;
    private ScheduleAdapter mAdapter;
    private OnEventClickListener mOnEventClickListener;
    private int spacing;
    private int cellWidth;
    private int hPadding;

    /**
     * Only grid items that are TagItem instances are forwarded; any other item type is ignored.
     */
    private final AdapterView.OnItemClickListener mOnEventClickInnerListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> gridView, View view, int position, long id) {
            Object obj = mAdapter.getItem(position);
            if(obj instanceof TagItem){
                if (mOnEventClickListener != null) {
                    mOnEventClickListener.onEventClick((TagItem)obj);
                }
            }
        }
    };

    /**
     * Forwards the header's HeaderItem tag only when the comment text is cut off with an ellipsis,
     * so only comments the cell cannot show in full open the callback. An empty comment never
     * counts.
     */
    private final View.OnClickListener mOnEventClickHeaderListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object obj = view.getTag();
            View viewItem = view.findViewById(R.id.comment);
            boolean res = viewItem != null ? isEllipsize((TextView) viewItem) : false;
            if (res && mOnEventClickListener != null) {
                mOnEventClickListener.onEventClick((HeaderItem)obj);
            }
        }
    };

    public ScheduleView(Context context) {
        super(context);
        init(context);
    }

    public ScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScheduleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ScheduleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Pixel sizes are computed first because setNumColumnsImpl uses them to size the grid, and it
     * must run after the header row and grid exist, since it fills one and sizes the other.
     */
    private void init(Context context) {
        mAdapter = new ScheduleAdapter(context);
        Resources r = getResources();
        DisplayMetrics displayMetrics = r.getDisplayMetrics();
        // The cast truncates: 70 dp at density 2.0 gives a cell width of 140 px, and 2 dp gives a
        // spacing of 4 px.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_CELL_SPACING_DP, displayMetrics);
        cellWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_CELL_WIDTH_DP, displayMetrics);
        hPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_HORIZONTAL_PADDING_DP, displayMetrics);

        mContentWrapper = new LinearLayout(context);
        mContentWrapper.setOrientation(LinearLayout.VERTICAL);
        mContentWrapper.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));

        mGridView = new GridViewWithHeaderAndFooter(context);
        mGridView.setPadding(hPadding, 0, hPadding, 0);
        mGridView.setStretchMode(GridView.NO_STRETCH);
        mGridView.setColumnWidth(cellWidth);
        mGridView.setHorizontalSpacing(spacing);
        mGridView.setVerticalSpacing(spacing);
        mGridView.setOnItemClickListener(mOnEventClickInnerListener);

        headerLayout = new LinearLayoutCompat(context);
        headerLayout.setPadding(hPadding, 0, hPadding, 0);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        headerLayout.setDividerDrawable(r.getDrawable(R.drawable.spacer));
        headerLayout.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);

        LayoutInflater inflater = LayoutInflater.from(context);

        setNumColumnsImpl(getDefaultNumColumns());
        View footerView = inflater.inflate(R.layout.schedule_footer, mGridView, false);
        mGridView.addFooterView(footerView, null, false);
        mGridView.setAdapter(mAdapter);
        mContentWrapper.addView(headerLayout);
        mContentWrapper.addView(mGridView);
        addView(mContentWrapper);
    }

    /**
     * Checks whether the last line is ellipsized. It returns false before the first layout, when
     * getLayout() is null.
     */
    private boolean isEllipsize(TextView v){
        Layout layout = v.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 0) {
                int ellipsisCount = layout.getEllipsisCount(lines-1);
                if (ellipsisCount > 0 && v.getText().length() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fills a header that has no date of its own with the day after the previous header's date,
     * and returns it so the next header can follow on. For example, a previous date of the 10th
     * gives the 11th. With a null date the cells stay blank and null is returned.
     */
    private Date setDateVal(Calendar c, Date date, TextView dateTV, TextView weekTV){
        if(date != null){
            c.setTime(date);
            c.add(Calendar.DAY_OF_YEAR, 1);
            date = c.getTime();
            String[] arr = HeaderItem.getDateInfo(date);
            if(arr != null){
                dateTV.setText(arr[0]);
                weekTV.setText(arr[1]);
            }
        }
        return date;
    }

    /**
     * The first pass decides whether any record has a non-empty comment. If none do, every comment
     * area is GONE. If any do, headers without a comment use INVISIBLE, which keeps their space so
     * all headers keep the same height.
     */
    private void setHeader(List<TimeRecord> list){
        boolean showComment = false;
        if (CollectionUtils.isNotEmpty(list)) {
            for (TimeRecord s : list) {
                String comment = s.getComment();
                if (!Strings.isEmpty(comment)) {
                    showComment=true;
                    break;
                }
            }
        }
        int childCount = headerLayout.getChildCount();
        Calendar c = Calendar.getInstance();
        Date date = null;
        for (int i = 0; i < childCount; i++) {
            View child = headerLayout.getChildAt(i);
            TextView dateTV = (TextView) child.findViewById(R.id.date);
            TextView weekTV = (TextView) child.findViewById(R.id.weekday);
            TextView commentTV = (TextView) child.findViewById(R.id.comment);
            View commentViewTV = child.findViewById(R.id.viewComment);
            if(!showComment){
                commentViewTV.setVisibility(GONE);
            }
            // Header views are reused across setData calls, so old text is cleared first.
            dateTV.setText(null);
            weekTV.setText(null);
            commentTV.setText(null);
            // list.size() is called here, so list must be non-null.
            if(i < list.size()){
                TimeRecord item = list.get(i);
                HeaderItem hi = new HeaderItem(item);
                String comment = null;
                if(showComment){
                    comment = item.getComment() != null ? stripHtml(item.getComment()) : null;
                    if (Strings.isEmpty(comment)) {
                        commentViewTV.setVisibility(View.INVISIBLE);
                    } else {
                        commentTV.setText(comment);
                        commentViewTV.setVisibility(View.VISIBLE);
                    }
                }
                if(hi.getDate() == null){
                    date = setDateVal(c,date,dateTV,weekTV);
                }else{
                    dateTV.setText(hi.getDate());
                    weekTV.setText(hi.getWeekday());
                }
                child.setTag(hi);
                // Whatever this record's date value is, including null, becomes the base for the
                // next header that has no date of its own.
                date = hi.getDateVal();
            }else{
                if(showComment){
                    commentViewTV.setVisibility(View.INVISIBLE);
                }
                date = setDateVal(c,date,dateTV,weekTV);
            }
            child.setOnClickListener(mOnEventClickHeaderListener);
        }
    }

    /**
     * Rebuilds the header cells and fixes the grid width to fit exactly numColumns cells, which is
     * what lets the scroll view scroll horizontally.
     */
    private void setNumColumnsImpl(int numColumns) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        headerLayout.removeAllViews();
        for (int i = 0; i < numColumns; ++i) {
            View headerView = inflater.inflate(R.layout.schedule_header, headerLayout, false);
            headerLayout.addView(headerView);
        }

        // Example at density 2.0 with 16 columns: 140*16 + 15*4 + 20*2 = 2340 px.
        int gridWidth = cellWidth * numColumns + (numColumns - 1) * spacing + hPadding * 2;

        // Layout params are still null on the first call from init, so they are created here.
        if (mGridView.getLayoutParams() == null) {
            mGridView.setLayoutParams(new FrameLayout.LayoutParams(gridWidth, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            mGridView.getLayoutParams().width = gridWidth;
        }
        mGridView.setNumColumns(numColumns);
    }

    public ScheduleAdapter getAdapter() {
        return mAdapter;
    }

    public int getDefaultNumColumns() {
        return numColumns;
    }

    public GridViewWithHeaderAndFooter getGridView() {
        return mGridView;
    }

    /**
     * The column count follows the record count, so an empty list gives zero columns. The columns
     * are set before setHeader runs so the header cells exist. The passed list is modified in
     * place, not copied.
     */
    public void setData(List<TimeRecord> data) {
        setDefaultNumColumns(data.size());
        setHeader(data);
        if(data.size() < getDefaultNumColumns()){
            for (int i = 0; i < getDefaultNumColumns() - data.size(); i++) {
                TimeRecord r = new TimeRecord();
                data.add(r);
            }
        }
        mAdapter.setData(data);
    }

    /**
     * A negative count throws. Setting the current value again does nothing, so header cells are
     * not rebuilt needlessly.
     */
    public void setDefaultNumColumns(int numColumns) {
        if (numColumns < 0) {
            throw new IllegalArgumentException("Invalid value");
        }
        if (numColumns != this.numColumns) {
            this.numColumns = numColumns;
            setNumColumnsImpl(getDefaultNumColumns());
            invalidate();
        }
    }

    public void setOnEventClickListener(OnEventClickListener listener) {
        this.mOnEventClickListener = listener;
    }

    public interface OnEventClickListener {
        void onEventClick(TagItem tagItem);
        void onEventClick(HeaderItem headerItem);
    }

    /**
     * Parses the comment as HTML in legacy mode and returns only its text, dropping the markup.
     */
    public String stripHtml(String html) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
    }
}
