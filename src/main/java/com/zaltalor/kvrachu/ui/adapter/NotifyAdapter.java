/*
 * Shows server notifications in a RecyclerView list and asks for the next page when the last row
 * is bound. setData replaces the list and addData appends a page, wrapping each ServerNotify in an
 * Item. Binding reads the notification's message, type name, read flag, timestamp and type id to
 * style one notify_item row. onBindViewHolder calls the load-more listener at the last position
 * only while isLoading is false and isMoreDataAvailable is true. isLoading then stays true until
 * setData or notifyDataChanged (reached through addData) clears it. The nested decoration draws
 * dividers only next to rows held by this adapter's ItemViewHolder.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.ServerNotify;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NotifyAdapter extends RecyclerView.Adapter implements View.OnClickListener {

  private final static String TAG = "NotifyAdapter";

  /**
   * Константы для типов уведомлений
   */
  private static final int TYPE_RESERVATION_CODE  = 1;  //коды бронирования и комментарии к бронированию
  private static final int TYPE_APPOINTMENT_REMIND  = 2;  //напоминания о предстоящих приемах, процедурах
  private static final int TYPE_NEWS  = 3;    //новости (относится к сайту)
  private static final int TYPE_CABINET  = 4; //предохранительные надписи кабинета
  private static final int TYPE_INFORMATION  = 5; //информационные сообщения
  private static final int TYPE_APPOINTMENT  = 6; //"Ваш прием состоится"
  private static final int TYPE_POLL  = 7;   //"анкеты или вопросы для последующих экспертных опросов граждан
  //по итогам обслуживания в медицинских учреждениях"
  private static final int TYPE_SEQ = 9;    //электронная очередь

  /**
   * Server timestamps arrive as dd.MM.yyyy HH:mm:ss and are shown as HH:mm dd.MM.yyyy, so the
   * seconds are dropped and the time moves to the front.
   */
  private static final String DATE_PATTERN = "HH:mm dd.MM.yyyy";
  private static final String RAW_DATE_PATTERN = "dd.MM.yyyy HH:mm:ss";

  /**
   * Kept so getDrawable can inflate vector icons on every bind without going back through the
   * context.
   */
  private final Resources resources;
  private final Context mContext;

  /**
   * Rows in display order. setData clears this list and addData appends to it, so positions follow
   * the order in which pages arrive.
   */
  private List<Item> mData;

  //using for load more
  OnLoadMoreListener loadMoreListener;
  /**
   * isLoading stops onLoadMore from firing again while a page is pending. isMoreDataAvailable lets
   * the caller end paging after the last page.
   */
  boolean isLoading = false, isMoreDataAvailable = true;

  /**
   * Assigned from the clicked view's tag in onClick.
   */
  private Item mCurrentItem;

  /**
   * Row total after the last setData or addData call. addData recomputes it as mData.size() plus
   * the size of the new page.
   */
  private int mServerNotifySize;

  /**
   * Both are built once with the device default locale and reused on every bind.
   */
  private final SimpleDateFormat dateFormat, rawDateFormat;

  /**
   * Starts with an empty list, so getItemCount returns 0 until setData or addData is called.
   */
  public NotifyAdapter(Context context) {
    mContext = context;
    resources = mContext.getResources();
    mData = new ArrayList<>();
    dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
    rawDateFormat = new SimpleDateFormat(RAW_DATE_PATTERN, Locale.getDefault());
  }

  /**
   * Counts notification rows only, so no footer or loading row is added to getItemCount.
   */
  private int getPureItemCount() {
    return mData.size();
  }

  @Override public int getItemCount() {
    return getPureItemCount();
  }

  /**
   * Fills one row from the notification at position in mData.
   */
  private void onBindItemViewHolder(ItemViewHolder holder, int position) {
    Item item = mData.get(position);
    holder.textViewNotificationDescription.setText(item.getNotify().getNotifyMessage());
    holder.textViewNotificationType.setText(item.getNotify().getTypeName());

    // A read flag of 2 means viewed and renders the message in normal weight. Null or any other
    // value renders it bold as unread; for example, 1 gives bold.
    if(item.getNotify().getIsRead() != null){
      if(item.getNotify().getIsRead() == 2){ //уведомление просмотрено
        holder.textViewNotificationDescription.setTypeface(null, Typeface.NORMAL);
      }else{ //уведомление не просмотрено
        holder.textViewNotificationDescription.setTypeface(null, Typeface.BOLD);
      }
    }else{
      holder.textViewNotificationDescription.setTypeface(null, Typeface.BOLD);
    }

    // If the raw text does not match RAW_DATE_PATTERN, the ParseException is printed and the
    // unformatted string is shown instead.
    try {
      Date date = rawDateFormat.parse(item.getNotify().getDt());
      holder.textViewNotificationDate.setText(dateFormat.format(date));
    } catch (ParseException e) {
      e.printStackTrace();
      holder.textViewNotificationDate.setText(item.getNotify().getDt());
    }

    // Every branch sets the icon and both buttons' visibility because holders are recycled.
    // Otherwise a row that once showed the poll button would keep it when rebound to a different
    // type.
    switch (item.getNotify().getTypeID()){
      //коды бронирования и комментарии к бронированию // напоминания о предстоящих приемах, процедурах
      // //"Ваш прием состоится"
      case TYPE_RESERVATION_CODE:
      case TYPE_APPOINTMENT_REMIND:
      case TYPE_APPOINTMENT:
         // предохранительные надписи кабинета
      case TYPE_CABINET:
        holder.imageViewNotification.setImageDrawable(getDrawable(R.drawable.ic_notification_appointment));
        holder.buttonNotificationPositive.setVisibility(View.GONE);
        holder.buttonNotificationNegative.setVisibility(View.GONE);
        break;

      //новости (относится к сайту) // информационные сообщения
      case TYPE_NEWS:
      case TYPE_INFORMATION:
        holder.imageViewNotification.setImageDrawable(getDrawable(R.drawable.ic_notification_appointment));
        holder.buttonNotificationPositive.setVisibility(View.GONE);
        holder.buttonNotificationNegative.setVisibility(View.GONE);
        break;

      //анкеты или вопросы для последующих экспертных опросов граждан //по итогам обслуживания в медицинских учреждениях"
      case TYPE_POLL:
        // Poll rows show the positive button labelled with the type name. The negative button
        // stays hidden.
        holder.imageViewNotification.setImageDrawable(getDrawable(R.drawable.ic_notification_medical_file));
        holder.buttonNotificationPositive.setText(item.getNotify().getTypeName());
        holder.buttonNotificationPositive.setVisibility(View.VISIBLE);
        holder.buttonNotificationPositive.setOnClickListener(v -> {
          // TODO: придумать что делать по нажатию
        });
        holder.buttonNotificationNegative.setVisibility(View.GONE);
        break;

      case TYPE_SEQ:
        // Electronic queue rows get their own icon and end with both buttons hidden.
        holder.imageViewNotification.setImageDrawable(getDrawable(R.drawable.ic_notify_seq));
        holder.buttonNotificationPositive.setText(item.getNotify().getTypeName());
        holder.buttonNotificationPositive.setVisibility(View.VISIBLE);
        holder.buttonNotificationPositive.setOnClickListener(v -> {

        });
        holder.buttonNotificationPositive.setVisibility(View.GONE);
        holder.buttonNotificationNegative.setVisibility(View.GONE);
        break;

      // Unknown type ids fall back to the appointment icon with no buttons.
      default:
        holder.imageViewNotification.setImageDrawable(getDrawable(R.drawable.ic_notification_appointment));
        holder.buttonNotificationPositive.setVisibility(View.GONE);
        holder.buttonNotificationNegative.setVisibility(View.GONE);
        break;
    }
  }

  /**
   * Inflates notify_item without attaching it, because RecyclerView attaches the row itself.
   * viewType is ignored since every row uses the same layout.
   */
  private RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
    View view = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.notify_item, viewGroup, false);
    return new ItemViewHolder(view);
  }

  /**
   * Binds the row, then requests the next page when the last position is reached. Example: with 20
   * rows, binding position 19 passes 19 >= 20 - 1, so isLoading is set and onLoadMore is called
   * once. Later binds of position 19 do nothing until isLoading is cleared.
   */
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    onBindItemViewHolder((ItemViewHolder) holder, position);
    if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading
        && loadMoreListener != null) {
      // Set before the callback, so binds that happen before the page arrives do not send a second
      // request.
      isLoading = true;
      loadMoreListener.onLoadMore();
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return onCreateItemViewHolder(parent, viewType);
  }

  public void setLoadMoreListener(
      OnLoadMoreListener loadMoreListener) {
    this.loadMoreListener = loadMoreListener;
  }

  /**
   * Replaces the whole list and clears isLoading. A null or empty list leaves the adapter empty
   * with a size of 0. isMoreDataAvailable is not reset here; only setMoreDataAvailable changes it.
   */
  public void setData(List<ServerNotify> data) {
    mData.clear();
    isLoading = false;
    mServerNotifySize = 0;
    if (data != null && !data.isEmpty()) {
      mServerNotifySize = data.size();
      for (ServerNotify d : data) {
        mData.add(new Item(d));
      }
    }

    notifyDataSetChanged();
  }

  /**
   * Appends a page and refreshes through notifyDataChanged, which also clears isLoading. Null or
   * empty input still clears isLoading, so binding the last row can request again.
   */
  public void addData(List<ServerNotify> data) {
    mServerNotifySize = mData.size();
    if (data != null && !data.isEmpty()) {
      mServerNotifySize += data.size();
      for (ServerNotify d : data) {
        mData.add(new Item(d));
      }
    }
    notifyDataChanged();
  }

  /**
   * Inflates the vector icon through VectorDrawableCompat with no theme. It is called for every
   * bound row.
   */
  public Drawable getDrawable(@DrawableRes int drawableRes) {
    return VectorDrawableCompat.create(resources, drawableRes, null);
  }

  /**
   * Reads the Item stored in the clicked view's tag. A tag of another type throws
   * ClassCastException.
   */
  @Override public void onClick(View v) {
    mCurrentItem = (Item) v.getTag();
    Log.v(TAG, "mCurrentItem = " + mCurrentItem);
  }

  /**
   * Clears isLoading after refreshing, which ends a pending load-more cycle.
   */
  public void notifyDataChanged() {
    notifyDataSetChanged();
    isLoading = false;
  }

  /**
   * Passing false stops onBindViewHolder from calling onLoadMore at the end of the list.
   */
  public void setMoreDataAvailable(boolean moreDataAvailable) {
    isMoreDataAvailable = moreDataAvailable;
  }

  /**
   * Looks up the row's child views once, so binding does not search the hierarchy on every bind.
   */
  public static class ItemViewHolder extends RecyclerView.ViewHolder {

    ImageView imageViewNotification;
    TextView textViewNotificationType;
    TextView textViewNotificationDate;
    TextView textViewNotificationDescription;
    Button buttonNotificationPositive;
    Button buttonNotificationNegative;

    public ItemViewHolder(View itemView) {
      super(itemView);
      imageViewNotification = itemView.findViewById(R.id.imageViewNotification);
      textViewNotificationType = itemView.findViewById(R.id.textViewNotificationType);
      textViewNotificationDate = itemView.findViewById(R.id.textViewNotificationDate);
      textViewNotificationDescription = itemView.findViewById(R.id.textViewNotificationDescription);
      buttonNotificationPositive = itemView.findViewById(R.id.buttonNotificationPositive);
      buttonNotificationNegative = itemView.findViewById(R.id.buttonNotificationNegative);
    }
  }

  /**
   * Wraps one notification; mData holds these wrappers instead of ServerNotify directly.
   */
  public static class Item {

    private ServerNotify notify;

    public Item(ServerNotify notify) {
      this.notify = notify;
    }

    public ServerNotify getNotify() {
      return notify;
    }

    public void setNotify(ServerNotify notify) {
      this.notify = notify;
    }
  }

  /**
   * Called at most once per load cycle. Only setData, addData or notifyDataChanged clear
   * isLoading, so the implementation has to reach one of them for paging to continue.
   */
  public interface OnLoadMoreListener {
    void onLoadMore();
  }

  /**
   * Simple divider item decorator.
   */
  public static class CardfileDividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = 0;

    public static final int VERTICAL_LIST = 1;

    /**
     * Theme attribute read in the constructor to get the platform list divider drawable.
     */
    private static final int[] ATTRS = new int[] { android.R.attr.listDivider };

    private Drawable mDivider;

    private int mOrientation;

    /**
     * Takes the divider from the context's theme and recycles the TypedArray right after reading
     * it. setOrientation then rejects any value other than 0 or 1.
     */
    public CardfileDividerItemDecoration(Context context, int orientation) {
      final TypedArray a = context.obtainStyledAttributes(ATTRS);
      mDivider = a.getDrawable(0);
      a.recycle();
      setOrientation(orientation);
    }

    /**
     * Reserves space after each child: the divider's height below it in vertical lists, or its
     * width to the right otherwise. This applies to every child, while isDecorated limits only the
     * drawing.
     */
    private static void getItemOffsetsImpl(Rect outRect, View view, RecyclerView parent,
        RecyclerView.State state, int orientation, Drawable divider) {
      if (orientation == VERTICAL_LIST) {
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
      } else {
        outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
      }
    }

    /**
     * Draws a divider right of each decorated child, spanning the parent's height inside its
     * padding. The left edge starts past the child's right margin.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
      final int top = parent.getPaddingTop();
      final int bottom = parent.getHeight() - parent.getPaddingBottom();

      final int childCount = parent.getChildCount();
      for (int i = 0; i < childCount; i++) {
        final View child = parent.getChildAt(i);
        if (isDecorated(child, parent)) {
          final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
              .getLayoutParams();
          final int left = child.getRight() + params.rightMargin;
          final int right = left + mDivider.getIntrinsicWidth();
          mDivider.setBounds(left, top, right, bottom);
          mDivider.draw(c);
        }
      }
    }

    /**
     * Draws a divider under each decorated child, spanning the parent's width inside its padding.
     * The top edge starts below the child's bottom margin.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
      final int left = parent.getPaddingLeft();
      final int right = parent.getWidth() - parent.getPaddingRight();

      final int childCount = parent.getChildCount();
      for (int i = 0; i < childCount; i++) {
        final View child = parent.getChildAt(i);
        if (isDecorated(child, parent)) {
          final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
              .getLayoutParams();
          final int top = child.getBottom() + params.bottomMargin;
          final int bottom = top + mDivider.getIntrinsicHeight();
          mDivider.setBounds(left, top, right, bottom);
          mDivider.draw(c);
        }
      }
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
        RecyclerView.State state) {
      getItemOffsetsImpl(outRect, view, parent, state, mOrientation, mDivider);
    }

    /**
     * Only rows bound through NotifyAdapter's ItemViewHolder get a drawn divider.
     */
    public boolean isDecorated(View child, RecyclerView parent) {
      final RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
      return holder instanceof NotifyAdapter.ItemViewHolder;
    }

    @Override public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
      if (mOrientation == VERTICAL_LIST) {
        drawVertical(c, parent);
      } else {
        drawHorizontal(c, parent);
      }
    }

    /**
     * Throws IllegalArgumentException for anything other than HORIZONTAL_LIST or VERTICAL_LIST.
     */
    public void setOrientation(int orientation) {
      if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
        throw new IllegalArgumentException("invalid orientation");
      }
      mOrientation = orientation;
    }
  }
}
