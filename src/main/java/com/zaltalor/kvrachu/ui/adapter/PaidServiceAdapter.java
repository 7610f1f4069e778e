/*
 * Shows a list of paid services and routes taps on each row. setData wraps every PaidService in an
 * Item and refreshes the list. onBindViewHolder copies the service's info strings into one
 * holder's text views, replaces the price line with a rounded tariff when there is one, and
 * collapses the row's details panel. One onClick serves all rows: the title and record button pass
 * the tagged item's service to the registered OnNextButtonClickListener, while the arrow and price
 * text flip the details panel and arrow icon. The nested decoration draws a theme divider after
 * rows whose holder is a CardfileAdapter.ItemViewHolder.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.PaidService;

import java.util.ArrayList;
import java.util.List;

public class PaidServiceAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Draws the theme's android:listDivider drawable after each decorated child: below it in a
     * vertical list, to its right in a horizontal one. The orientation also decides which
     * intrinsic size is reserved as an offset.
     */
    public static class CardfileDividerItemDecoration extends RecyclerView.ItemDecoration {
        private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
        public static final int HORIZONTAL_LIST = 0;
        public static final int VERTICAL_LIST = 1;
        private Drawable mDivider;
        private int mOrientation;

        public CardfileDividerItemDecoration(Context context, int orientation) {
            // The TypedArray may be recycled only after getDrawable has read index 0, which is the
            // single attribute in ATTRS.
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(ATTRS);
            this.mDivider = obtainStyledAttributes.getDrawable(0);
            obtainStyledAttributes.recycle();
            setOrientation(orientation);
        }

        /**
         * Reserves the gap for every child view, decorated or not. For VERTICAL_LIST (1) this is a
         * bottom inset equal to the divider's intrinsic height, otherwise a right inset equal to
         * its intrinsic width. Any value other than 1 is treated as horizontal, but setOrientation
         * only admits 0 or 1.
         */
        private void getItemOffsetsImpl(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            if (this.mOrientation == 1) {
                rect.set(0, 0, 0, this.mDivider.getIntrinsicHeight());
            } else {
                rect.set(0, 0, this.mDivider.getIntrinsicWidth(), 0);
            }
        }

        /**
         * Draws a vertical strip to the right of each decorated child, spanning the padded height
         * of the list. Example: a child with right 300, rightMargin 8 and a divider 2 px wide gets
         * bounds from x 308 to 310.
         */
        public void drawHorizontal(Canvas canvas, RecyclerView recyclerView) {
            int paddingTop = recyclerView.getPaddingTop();
            int height = recyclerView.getHeight() - recyclerView.getPaddingBottom();
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = recyclerView.getChildAt(i);
                if (isDecorated(childAt, recyclerView)) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
                    int right = childAt.getRight() + layoutParams.rightMargin;
                    this.mDivider.setBounds(right, paddingTop, this.mDivider.getIntrinsicWidth() + right, height);
                    this.mDivider.draw(canvas);
                }
            }
        }

        /**
         * Draws a horizontal strip under each decorated child across the padded width. Example:
         * bottom 200, bottomMargin 4 and a 1 px divider give a strip from y 204 to 205, inside the
         * bottom offset reserved by getItemOffsets.
         */
        public void drawVertical(Canvas canvas, RecyclerView recyclerView) {
            int paddingLeft = recyclerView.getPaddingLeft();
            int width = recyclerView.getWidth() - recyclerView.getPaddingRight();
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = recyclerView.getChildAt(i);
                if (isDecorated(childAt, recyclerView)) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
                    int bottom = childAt.getBottom() + layoutParams.bottomMargin;
                    this.mDivider.setBounds(paddingLeft, bottom, width, this.mDivider.getIntrinsicHeight() + bottom);
                    this.mDivider.draw(canvas);
                }
            }
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            getItemOffsetsImpl(rect, view, recyclerView, state);
        }

        /**
         * Only children bound to a CardfileAdapter.ItemViewHolder get a divider drawn; the others
         * still receive the offset.
         */
        public boolean isDecorated(View view, RecyclerView recyclerView) {
            return recyclerView.getChildViewHolder(view) instanceof CardfileAdapter.ItemViewHolder;
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
            if (this.mOrientation == 1) {
                drawVertical(canvas, recyclerView);
            } else {
                drawHorizontal(canvas, recyclerView);
            }
        }

        /**
         * Accepts only HORIZONTAL_LIST (0) or VERTICAL_LIST (1) and throws for anything else.
         * Because the constructor calls it, a bad orientation fails at construction.
         */
        public void setOrientation(int orientation) {
            if (orientation == 0 || orientation == 1) {
                this.mOrientation = orientation;
                return;
            }
            throw new IllegalArgumentException("invalid orientation");
        }
    }

    /**
     * Holds the PaidService together with the id and name read from it when setData built the
     * Item.
     */
    public static class Item {
        private PaidService service;
        private Long service_id;
        private String service_name;

        public Item(PaidService paidService, Long serviceId, String serviceName) {
            this.service = paidService;
            this.service_id = serviceId;
            this.service_name = serviceName;
        }

        public Long getId() {
            return this.service_id;
        }

        public String getName() {
            return this.service_name;
        }

        public PaidService getService() {
            return this.service;
        }
    }

    /**
     * Views are looked up inside the R.id.content child, so the row layout must contain it. Field
     * names do not match the ids they hold: service_document reads R.id.service_limit and
     * service_tariff reads R.id.text_more, while binding fills each field by its own name.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        View content;
        TextView recordTitle;
        TextView service_document;
        TextView service_duration;
        TextView service_important;
        TextView service_limit;
        TextView service_order;
        TextView service_pay;
        TextView service_queue;
        TextView service_recipient;
        TextView service_result;
        ImageView imageMore;
        TextView service_tariff;
        Button recordButton;

        public ItemViewHolder(View view) {
            super(view);
            this.content = view.findViewById(R.id.content);
            this.recordTitle = (TextView) this.content.findViewById(R.id.record_title);
            this.service_important = (TextView) this.content.findViewById(R.id.service_important);
            this.service_recipient = (TextView) this.content.findViewById(R.id.service_recipient);
            this.service_document = (TextView) this.content.findViewById(R.id.service_limit);
            this.service_limit = (TextView) this.content.findViewById(R.id.service_for);
            this.service_pay = (TextView) this.content.findViewById(R.id.service_for_who);
            this.service_queue = (TextView) this.content.findViewById(R.id.service_composed);
            this.service_order = (TextView) this.content.findViewById(R.id.service_time);
            this.service_duration = (TextView) this.content.findViewById(R.id.service_result);
            this.service_result = (TextView) this.content.findViewById(R.id.service_instruction);
            this.service_tariff = (TextView) this.content.findViewById(R.id.text_more);
            this.imageMore = (ImageView) this.content.findViewById(R.id.image_more);
            this.recordButton = (Button) this.content.findViewById(R.id.paid_record_button);
        }
    }

    public interface OnNextButtonClickListener {
        void onNextButtonClick(PaidService paidService);
    }

    private static final String TAG = "PaidServiceAdapter";
    private final Context mContext;
    /**
     * Overwritten on every click with the clicked view's tag; of the four listened views, the
     * title and record button are the ones given the row's Item as tag.
     */
    private Item mCurrentItem;
    private List<Item> mData;
    private OnNextButtonClickListener mOnNextButtonClickListener;
    /**
     * Size of the last list passed to setData, or 0 when that list was null or empty.
     */
    private int mPaidServicesSize;

    public PaidServiceAdapter(Context context) {
        this.mContext = context;
        this.mData = new ArrayList<>();
    }

    /**
     * There are no header or footer rows, so the count equals the number of wrapped services.
     */
    private int getPureItemCount() {
        return this.mData.size();
    }

    private void onBindItemViewHolder(ItemViewHolder itemViewHolder, int i) {
        Item item = this.mData.get(i);
        itemViewHolder.recordTitle.setText(item.getService().getName());
        itemViewHolder.service_tariff.setText(item.getService().getName());
        itemViewHolder.service_important.setText(item.getService().getInfo_important_info());
        itemViewHolder.service_recipient.setText(item.getService().getInfo_recipient_cat());
        itemViewHolder.service_document.setText(item.getService().getInfo_document_usluga());
        itemViewHolder.service_limit.setText(item.getService().getInfo_limit());
        itemViewHolder.service_pay.setText(item.getService().getInfo_pay_order());
        itemViewHolder.service_queue.setText(item.getService().getInfo_queue_type());
        itemViewHolder.service_order.setText(item.getService().getInfo_service_order());
        itemViewHolder.service_duration.setText(item.getService().getInfo_duration());
        itemViewHolder.service_result.setText(item.getService().getInfo_result());
        // Without a tariff, the price view keeps the service name set above. With one, the value
        // is rounded to two places: a tariff of 1500.456 scales to about 150045.6, rounds up to
        // 150046 and prints as 1500.46.
        if (item.getService().getTariff() != null) {
            TextView textView = itemViewHolder.service_tariff;
            textView.setText("Стоимость: " + round(item.getService().getTariff().floatValue(), 2) + " рублей.");
        }
        // Only the button and title carry the Item as a tag. The price text and arrow only toggle
        // the details panel and never read the item.
        // A recycled holder may still show another row's expanded panel, so start collapsed.
        itemViewHolder.itemView.findViewById(R.id.more_ll).setVisibility(View.GONE);
        // The arrow icon is reset to point down, to agree with the collapsed panel.
        setBG(itemViewHolder.imageMore, R.drawable.ic_arrow_down);
        // All four views share this adapter as listener, and onClick tells them apart by view id.
        // The layout ids must therefore stay paid_record_button, record_title, text_more and
        // image_more.
        itemViewHolder.recordButton.setOnClickListener(this);
        itemViewHolder.recordTitle.setOnClickListener(this);
        itemViewHolder.service_tariff.setOnClickListener(this);
        itemViewHolder.imageMore.setOnClickListener(this);
        itemViewHolder.recordButton.setTag(item);
        itemViewHolder.recordTitle.setTag(item);
    }

    /**
     * Every row uses paid_service_item; the view type is ignored.
     */
    private RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.paid_service_item, viewGroup, false));
    }

    // Rounds half up to the given number of decimal places
    private double round(double value, int decimals) {
        // factor ends as 10 to the power of decimals, e.g. 100 for 2. For decimals below 1 the
        // loop never runs and factor stays 10.
        int factor = 10;
        for (int k = 1; k < decimals; k++) {
            factor *= 10;
        }
        double divisor = (double) factor;
        double scaled = value * divisor;
        // Adding 1 before the int cast truncates rounds up when the dropped fraction is at least
        // 0.5: 1.236 scales to 123.6, becomes 124.6, truncates to 124 and returns 1.24. For
        // negative input the fraction is negative, so the cast just truncates toward zero and
        // -1.236 yields -1.23. Scaled values beyond int range saturate at Integer.MAX_VALUE or
        // MIN_VALUE before dividing.
        double adjusted = scaled - (int) scaled >= 0.5d ? scaled + 1.0d : scaled;
        int rounded = (int) adjusted;
        return ((double) rounded) / divisor;
    }

    /**
     * Sets the drawable as the view's background, not its image source, resolving it through the
     * adapter's context.
     */
    private void setBG(ImageView imageView, int i) {
        imageView.setBackground(ContextCompat.getDrawable(this.mContext, i));
    }

    public int getItemCount() {
        return getPureItemCount();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        onBindItemViewHolder((ItemViewHolder) viewHolder, i);
    }

    public void onClick(View view) {
        int visibility;
        // The tag is cast to Item without a check; a view without a tag yields null here.
        this.mCurrentItem = (Item) view.getTag();
        String str = "PaidServiceAdapter";
        StringBuilder sb = new StringBuilder();
        sb.append("mCurrentItem = ");
        sb.append(this.mCurrentItem);
        Log.v(str, sb.toString());
        int id = view.getId();
        // Dispatch by id: image_more and text_more toggle the panel, paid_record_button and
        // record_title forward the service, and any other id returns after logging.
        if (id != R.id.image_more) {
            if (id != R.id.paid_record_button) {
                if (id != R.id.record_title) {
                    if (id != R.id.text_more) {
                        return;
                    }
                    // The price text's parent must be a RelativeLayout holding image_more, and
                    // that layout's parent the LinearLayout holding more_ll; otherwise these casts
                    // fail.
                    LinearLayout linearLayout = (LinearLayout) view.getParent().getParent();
                    RelativeLayout relativeLayout = (RelativeLayout) view.getParent();
                    // 8 is View.GONE and 0 is View.VISIBLE. A hidden panel is shown with the up
                    // arrow; a shown panel is hidden with the down arrow.
                    if (linearLayout.findViewById(R.id.more_ll).getVisibility() == 8) {
                        setBG((ImageView) relativeLayout.findViewById(R.id.image_more), R.drawable.ic_arrow_up);
                        linearLayout.findViewById(R.id.more_ll).setVisibility(0);
                        return;
                    }
                    setBG((ImageView) relativeLayout.findViewById(R.id.image_more), R.drawable.ic_arrow_down);
                    linearLayout.findViewById(R.id.more_ll).setVisibility(8);
                    return;
                } else if (this.mOnNextButtonClickListener != null) {
                    this.mOnNextButtonClickListener.onNextButtonClick(this.mCurrentItem.getService());
                }
            } else if (this.mOnNextButtonClickListener != null) {
                this.mOnNextButtonClickListener.onNextButtonClick(this.mCurrentItem.getService());
            }
        } else {
            // Same toggle as for the price text, but here the tapped arrow itself gets the new
            // background, and its grandparent must be the LinearLayout holding more_ll.
            LinearLayout linearLayout2 = (LinearLayout) view.getParent().getParent();
            if (linearLayout2.findViewById(R.id.more_ll).getVisibility() == 8) {
                setBG((ImageView) view, R.drawable.ic_arrow_up);
                visibility = 0;
            } else {
                setBG((ImageView) view, R.drawable.ic_arrow_down);
                visibility = 8;
            }
            linearLayout2.findViewById(R.id.more_ll).setVisibility(visibility);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return onCreateItemViewHolder(viewGroup, i);
    }

    /**
     * Replaces the contents in place. A null or empty list leaves zero rows, and
     * notifyDataSetChanged redraws in either case.
     */
    public void setData(List<PaidService> list) {
        this.mData.clear();
        this.mPaidServicesSize = 0;
        if (list != null && !list.isEmpty()) {
            this.mPaidServicesSize = list.size();
            for (PaidService paidService : list) {
                this.mData.add(new Item(paidService, paidService.getId(), paidService.getName()));
            }
        }
        notifyDataSetChanged();
    }

    public void setOnNextButtonClickListener(OnNextButtonClickListener onNextButtonClickListener) {
        this.mOnNextButtonClickListener = onNextButtonClickListener;
    }
}
