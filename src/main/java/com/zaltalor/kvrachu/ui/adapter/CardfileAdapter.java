/*
 * Turns a list of person cards into the rows of a scrolling cardfile list and binds each row to
 * its views. The public setData flattens each card into one row per future record, queue entry or
 * record request, or a single empty row when it has none, and can add one ad row after the first
 * card's rows. A footer row follows the data only when exactly one card is loaded.
 * getItemViewType, onCreateViewHolder and onBindViewHolder choose among item, ad and footer rows,
 * and onBindItemViewHolder sends queue entries and requests to their own binders. Taps store the
 * tapped Item in mCurrentItem before a popup menu opens, so the menu callbacks can report that
 * row.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.MenuRes;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.faltenreich.skeletonlayout.SkeletonLayout;
import com.zaltalor.kvrachu.BaseApplication;
import com.zaltalor.kvrachu.BuildConfig;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.EvnQueue;
import com.zaltalor.kvrachu.model.Notify;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.model.RecRequest;
import com.zaltalor.kvrachu.model.Record;
import com.zaltalor.kvrachu.model.Region;
import com.zaltalor.kvrachu.model.User;
import com.zaltalor.kvrachu.presentation.cardfilecabinet.ElectronicLineView;
import com.zaltalor.kvrachu.presentation.cardfilecabinet.StatusView;
import com.zaltalor.kvrachu.ui.widget.BezelImageView;
import com.zaltalor.kvrachu.util.AdsHelper;
import com.zaltalor.kvrachu.util.CollectionUtils;
import com.zaltalor.kvrachu.util.DateUtils;
import com.zaltalor.kvrachu.util.NotificationsManager;
import com.zaltalor.kvrachu.util.PrefUtils;
import com.zaltalor.kvrachu.util.Strings;
import com.squareup.picasso.Picasso;
import com.yandex.mobile.ads.nativeads.NativeAdView;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDate;
import org.joda.time.Years;
import org.joda.time.format.DateTimeFormat;

/**
 * Besides adapting rows, the adapter is itself the click listener for headers, person action
 * buttons, record action buttons and the electronic line view. Each of those views carries its
 * Item as a tag, and onClick reads the tag to learn which row was tapped.
 */
public class CardfileAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Tells OnQueueClickListener which of the three queue buttons was tapped. bindEvnQueue wires
     * subscribe, unsubscribe and cancel to these values.
     */
    public enum EvnQueueButtonItemType {
        evnqSubscribe,
        evnqUnsubscribe,
        evnqCancel
    }

    /**
     * Holds the ad card container, the native ad view and a skeleton placeholder layout. All three
     * are handed to AdsHelper.initAds each time the row is bound.
     */
    public static class AdsViewHolder extends RecyclerView.ViewHolder {
        View view;
        NativeAdView adView;
        SkeletonLayout skeletonLayout;

        public AdsViewHolder(View itemView) {
            super(itemView);
            this.view = itemView.findViewById(R.id.cv);
            this.adView = itemView.findViewById(R.id.native_ad_view);
            skeletonLayout = itemView.findViewById(R.id.skeletonLayout);
        }
    }

    /**
     * Draws the theme's listDivider after each child whose holder is an ItemViewHolder, so ad and
     * footer rows get no divider drawn. Space for the divider is still reserved through
     * getItemOffsets for every child, whatever its type.
     */
    public static class CardfileDividerItemDecoration extends RecyclerView.ItemDecoration {
        public static final int HORIZONTAL_LIST = 0;
        public static final int VERTICAL_LIST = 1;

        /**
         * A single theme attribute is requested, so the constructor reads the divider drawable at
         * index 0 of the returned TypedArray.
         */
        private static final int[] ATTRS = new int[] {
                android.R.attr.listDivider
        };

        private Drawable mDivider;
        private int mOrientation;

        public CardfileDividerItemDecoration(Context context, int orientation) {
            // The drawable is taken out before recycle, because a recycled TypedArray must not be
            // read again.
            final TypedArray a = context.obtainStyledAttributes(ATTRS);
            mDivider = a.getDrawable(0);
            a.recycle();
            // The orientation goes through the same check as later changes. A value other than the
            // two constants throws IllegalArgumentException, so construction fails.
            setOrientation(orientation);
        }

        /**
         * A vertical list gets a bottom inset as tall as the divider, and a horizontal list gets a
         * right inset as wide as it. For example, a divider 2 px high pushes every child 2 px
         * apart.
         */
        private void getItemOffsetsImpl(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (mOrientation == VERTICAL_LIST) {
                outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
            }
        }

        /**
         * Draws a vertical strip to the right of each item row. The strip spans the parent's
         * height inside its top and bottom padding and starts just past the child's right margin.
         */
        public void drawHorizontal(Canvas c, RecyclerView parent) {
            final int top = parent.getPaddingTop();
            final int bottom = parent.getHeight() - parent.getPaddingBottom();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                if (isDecorated(child, parent)) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    final int left = child.getRight() + params.rightMargin;
                    final int right = left + mDivider.getIntrinsicWidth();
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }
        }

        /**
         * Draws a horizontal strip under each item row, across the parent's width inside its left
         * and right padding.
         */
        public void drawVertical(Canvas c, RecyclerView parent) {
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                if (isDecorated(child, parent)) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // The strip starts below the child's bottom margin. For example, with the
                    // child's bottom at 300, a bottom margin of 8 and a divider 2 high, the
                    // divider covers 308 to 310.
                    final int top = child.getBottom() + params.bottomMargin;
                    final int bottom = top + mDivider.getIntrinsicHeight();
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            getItemOffsetsImpl(outRect, view, parent, state);
        }

        /**
         * Only rows backed by ItemViewHolder get a divider drawn. Ad rows and the footer are
         * skipped here.
         */
        public boolean isDecorated(View child, RecyclerView parent) {
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(child);
            return viewHolder instanceof ItemViewHolder;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (mOrientation == VERTICAL_LIST) {
                drawVertical(c, parent);
            } else {
                drawHorizontal(c, parent);
            }
        }

        /**
         * Only HORIZONTAL_LIST and VERTICAL_LIST are accepted. The value picks both the inset in
         * getItemOffsets and the drawing routine in onDraw.
         */
        public void setOrientation(int orientation) {
            if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
                throw new IllegalArgumentException("invalid orientation");
            }
            mOrientation = orientation;
        }
    }

    /**
     * The footer row has nothing to bind. Its layout is inflated by onCreateFooterViewHolder and
     * shown only when withFooter is true.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * One list row. It pairs a person card with one record, or with a null record when the card
     * has nothing to show in that mode. It also carries the row's mode and the reminder data found
     * for that record. The two processed flags turn on the progress spinners in the header and the
     * record area.
     */
    public static class Item {
        private Record record;
        private PersonCard personCard;
        private Mode mode;
        private NotificationsManager.NotificationData notificationData;
        /**
         * personProcessed drives personProgress in the header, and recordProcessed drives
         * recordProgress next to the record's action button. Callers set them and then call
         * updateItemState to rebind the row.
         */
        private boolean personProcessed;
        private boolean recordProcessed;

        public Item(Record record, PersonCard personCard, Mode mode, NotificationsManager.NotificationData notificationData) {
            this.record = record;
            this.personCard = personCard;
            this.mode = mode;
            this.notificationData = notificationData;
        }

        public Mode getMode() {
            return mode;
        }

        public NotificationsManager.NotificationData getNotificationData() {
            return notificationData;
        }

        public PersonCard getPersonCard() {
            return personCard;
        }

        public Record getRecord() {
            return record;
        }

        public boolean isPersonProcessed() {
            return personProcessed;
        }

        public boolean isRecordProcessed() {
            return recordProcessed;
        }

        public void setNotificationData(NotificationsManager.NotificationData notificationData) {
            this.notificationData = notificationData;
        }

        public void setPersonProcessed(boolean personProcessed) {
            this.personProcessed = personProcessed;
        }

        public void setRecord(Record record) {
            this.record = record;
        }

        public void setRecordProcessed(boolean recordProcessed) {
            this.recordProcessed = recordProcessed;
        }

        /**
         * FUTURE and PAST mark record rows. ADS marks the single ad row, whose record and person
         * card are both null. Every neighbour check tests for ADS before reading the previous or
         * next card, which avoids calling equals on that null card.
         */
        private enum Mode {
            FUTURE,
            PAST,
            ADS
        }
    }

    /**
     * Backs every record row, whether it shows an ordinary record, a queue entry or a record
     * request. Because one holder is reused across all three kinds, every bind path must reset the
     * visibility of the views it does not use. The header, content and footer sections are looked
     * up once here.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        View header;
        BezelImageView image;
        TextView personFio;
        TextView lpuNick;
        TextView recordsState;
        ImageButton userActions;
        ProgressBar personProgress;
        View content;
        StatusView statusView;
        ElectronicLineView electronicLineView;
        TextView text1;
        TextView text2;
        TextView text3;
        ImageButton recordActions;
        ProgressBar recordProgress;
        View footer;
        AppCompatRatingBar ratingBar;
        Button btnSendFeedback;
        Button btnCancelRecord;
        Button btnInstructionRecord;
        View video_view;
        TextView videocall_title;
        TextView videocall_time;
        TextView start_videocall_title;
        /**
         * Countdown for a video record. The holder owns it: each bind cancels the previous one and
         * stopTimer clears it, so a recycled holder does not keep updating a record it no longer
         * shows.
         */
        CountDownTimer timer;
        View pollView;
        View pollFilled;
        View pollText;
        View pollBtn;
        View bottom_divider;
        TextView notify;
        View notify_block;

        TextView recRequestDescr;
        TextView annotation;
        Button subscribe;
        Button unsubscribe;
        Button cancelQueue;
        View buttonView;

        TextView costName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.header);
            // Header views are searched inside the header section only, and content views inside
            // the content section. The layout may therefore reuse the same ids in other sections.
            image = header.findViewById(R.id.image);
            personFio = header.findViewById(R.id.person_fio);
            lpuNick = header.findViewById(R.id.lpu_nick);
            recordsState = header.findViewById(R.id.records_state);
            userActions = header.findViewById(R.id.user_actions);
            personProgress = header.findViewById(R.id.person_progress);

            content = itemView.findViewById(R.id.content);
            statusView = content.findViewById(R.id.statusView);
            electronicLineView = content.findViewById(R.id.electronicLineView);
            text1 = content.findViewById(R.id.text_1);
            text2 = content.findViewById(R.id.text_2);
            text3 = content.findViewById(R.id.text_3);
            notify = content.findViewById(R.id.notify);
            notify_block = content.findViewById(R.id.notify_block);
            recRequestDescr = content.findViewById(R.id.req_request_descr);
            costName = content.findViewById(R.id.cost_name);
            annotation = content.findViewById(R.id.annotation);
            subscribe = content.findViewById(R.id.subscribe);
            unsubscribe = content.findViewById(R.id.unsubscribe);
            cancelQueue = content.findViewById(R.id.cancel_queue);
            buttonView = content.findViewById(R.id.buttons);
            video_view = content.findViewById(R.id.video_view);
            videocall_title = content.findViewById(R.id.videocall_title);
            videocall_time = content.findViewById(R.id.videocall_time);
            start_videocall_title = content.findViewById(R.id.start_videocall_title);
            recordActions = content.findViewById(R.id.record_actions);
            recordProgress = content.findViewById(R.id.record_progress);
            this.bottom_divider = content.findViewById(R.id.bottom_divider);

            footer = itemView.findViewById(R.id.footer);
            // The feedback, cancel and instruction buttons and the rating bar are looked up in the
            // content section, not in the footer view.
            btnSendFeedback = content.findViewById(R.id.btn_send_rating);
            btnCancelRecord = content.findViewById(R.id.btn_cancel_record);
            btnInstructionRecord = content.findViewById(R.id.btn_instruction_record);
            ratingBar = content.findViewById(R.id.rating_bar);
            // The star layers are tinted once, when the holder is created, not on every bind.
            initRatingBar(ratingBar);
            pollView = content.findViewById(R.id.poll_view);
            pollFilled = content.findViewById(R.id.poll_filled);
            pollText = content.findViewById(R.id.poll_text);
            pollBtn = content.findViewById(R.id.poll_btn);
        }
    }


    public interface OnBookingButtonClickListener {
        void onBookingButtonClick(Item item);
    }

    public interface OnBookingQuestionClickListener {
        void onBookingQuestionClick();
    }

    /**
     * Receives the adapter position of the row, not the Item. A receiver has to call getItem to
     * reach the record.
     */
    public interface OnFeedbackClickListener {
        void onFeedbackClick(int item);
    }

    public interface OnInstructClickListener {
        void onInstructClick(Record record, PersonCard personCard);
    }

    /**
     * The Item passed along is mCurrentItem, which onClick set when it opened the menu.
     */
    public interface OnPersonCardMenuItemClickListener {
        void onPersonCardMenuItemClick(MenuItem item, Item theItem);
    }

    public interface OnRecordButtonClickListener {
        void onRecordButtonClick(PersonCard item);
    }

    public interface OnRecordCancelClickListener {
        void onCancelRecordClick(Item item);
    }

    public interface OnRecordMenuItemClickListener {
        void onRecordMenuItemClick(MenuItem item, Item theItem);
    }

    public interface OnRefreshButtonClickListener {
        void onRefreshButtonClick(Item item);
    }

    public interface OnVideoClickListener {
        void onStartClick(Record record, PersonCard personCard);
    }

    public interface OnPollClickListener {
        void onPollClick(Record record, PersonCard personCard);
    }

    /**
     * Receives the queue entry, its person card and which of the three queue buttons was pressed.
     */
    public interface OnQueueClickListener {
        void onQueueClickClick(EvnQueue evnQueue, PersonCard personCard, EvnQueueButtonItemType itemType);
    }


    private static final String TAG = "CardfileAdapter";
    /**
     * View types. The footer's position is mData.size(), one past the last data row, and only
     * exists when withFooter is true.
     */
    private static final int TYPE_ADS = 2;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 0;
    private static final SimpleDateFormat DATE_PARSER = new SimpleDateFormat("dd.MM.yyyy HH:mm", BaseApplication.getLocale());
    private static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("dd.MM в HH:mm", BaseApplication.getLocale());

    /**
     * Formats the appointment time shown in text1 as day, month, year, short weekday, hours and
     * minutes, in the application's locale.
     */
    private static final SimpleDateFormat DATE_FORMATTER_CARD = new SimpleDateFormat("dd.MM.yyyy EEE HH:mm", BaseApplication.getLocale());
    private final Context mContext;
    private final String mTextEmail;
    private final String mTextSms;
    private final String mTextPhone;
    private final String mTextPush;
    private final String mTextTitle;
    /**
     * Region settings. They decide whether the ad row is added in setData and whether the poll
     * block is shown in onBindItemViewHolder.
     */
    private final Region mRegion;
    /**
     * Resolved color values, not resource ids. getStatusColorResId returns one of these two.
     */
    private final int mColorApproved;
    private final int mColorWait;
    private final User mOwner;
    /**
     * Flattened rows. A row's index is its adapter position, and the footer, when present, sits at
     * mData.size().
     */
    private List<Item> mData;
    /**
     * The row whose header or action button was tapped last. onClick sets it, and showMenu and
     * both inner menu listeners read it.
     */
    private Item mCurrentItem;
    private String mProfilePhoto;
    /**
     * Number of person cards passed to the last public setData. withFooter shows the footer only
     * when it equals 1.
     */
    private int mPersonCardSize;
    /**
     * Reminder data grouped by person id. setData and the update methods read it, and
     * addNotification and removeNotification change the per-person lists.
     */
    private NotificationsManager.NotificationsData mNotificationsData;
    private OnPersonCardMenuItemClickListener mOnPersonCardMenuItemClickListener;
    private OnRecordMenuItemClickListener mOnRecordMenuItemClickListener;
    private OnRecordButtonClickListener mOnRecordButtonClickListener;
    private OnBookingButtonClickListener mOnBookingButtonClickListener;
    private OnBookingQuestionClickListener mOnBookingQuestionClickListener;
    private OnQueueClickListener onQueueClickListener;
    private OnRecordCancelClickListener mOnRecordCancelClickListener;
    private OnRefreshButtonClickListener mOnRefreshButtonClickListener;
    private OnFeedbackClickListener mOnFeedbackClickListener;
    private OnVideoClickListener mOnVideoClickListener;
    private OnInstructClickListener onInstructClickListener;
    private OnPollClickListener onPollClickListener;
    /**
     * Moment the phone stopped, as set by setStopDate. updateTimers uses it once and then clears
     * it.
     */
    private Date mStopDate;

    /**
     * Forwards person-menu clicks together with mCurrentItem. It returns true, so the click counts
     * as handled even when no outer listener is set.
     */
    private final PopupMenu.OnMenuItemClickListener mOnPersonCardMenuItemClickInnerListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (mOnPersonCardMenuItemClickListener != null) {
                mOnPersonCardMenuItemClickListener.onPersonCardMenuItemClick(item, mCurrentItem);
            }
            return true;
        }
    };

    /**
     * Same forwarding for the record menus opened from record_actions.
     */
    private final PopupMenu.OnMenuItemClickListener mOnRecordMenuItemInnerClickListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (mOnRecordMenuItemClickListener != null) {
                mOnRecordMenuItemClickListener.onRecordMenuItemClick(item, mCurrentItem);
            }
            return true;
        }
    };

    /**
     * Reminder labels and the two status colors are resolved once from resources here. The data
     * list starts empty until setData runs.
     */
    public CardfileAdapter(Context context, User owner, String profilePhoto, Region region) {
        mContext = context;
        mData = new ArrayList<>();
        mOwner = owner;
        mProfilePhoto = profilePhoto;
        Resources res = context.getResources();
        mTextEmail = res.getString(R.string.cardfile_record_reminders_email);
        mTextSms = res.getString(R.string.cardfile_record_reminders_sms);
        mTextPhone = res.getString(R.string.cardfile_record_reminders_phone);
        mTextPush = res.getString(R.string.cardfile_record_reminders_push);
        mTextTitle = res.getString(R.string.cardfile_record_reminders_title);
        mRegion = region;
        // The theme-aware getColor overload resolves themed color resources against the context's
        // current theme.
        mColorApproved = res.getColor(R.color.color_20a397, context.getTheme());
        mColorWait = res.getColor(R.color.color_fea520, context.getTheme());
    }

    /**
     * Binds a queue entry. It hides every view a regular record uses and shows the three-button
     * bar and the status view. Status "1" is a waiting entry, so subscribe and unsubscribe are
     * hidden. Status "2" offers a booking, and the subscribe button then names the offered time.
     * The header follows the same rule as other rows: it is shown only when the previous row
     * belongs to a different card.
     */
    private void bindEvnQueue(ItemViewHolder viewHolder, EvnQueue entity, PersonCard item, int position) {
        viewHolder.buttonView.setVisibility(View.VISIBLE);
        viewHolder.notify_block.setVisibility(View.GONE);
        viewHolder.electronicLineView.setVisibility(View.GONE);
        viewHolder.content.setVisibility(View.VISIBLE);
        viewHolder.recordProgress.setVisibility(View.GONE);
        viewHolder.personProgress.setVisibility(View.GONE);
        viewHolder.btnSendFeedback.setVisibility(View.GONE);
        viewHolder.ratingBar.setVisibility(View.GONE);
        viewHolder.recordActions.setVisibility(View.GONE);
        viewHolder.btnCancelRecord.setVisibility(View.GONE);
        viewHolder.bottom_divider.setVisibility(View.GONE);
        viewHolder.text2.setVisibility(View.VISIBLE);
        viewHolder.text1.setVisibility(View.GONE);
        viewHolder.text3.setVisibility(View.VISIBLE);
        viewHolder.statusView.setVisibility(View.VISIBLE);
        // EvnQueue is a Record, so the text lines use the same formatting as ordinary records:
        // clinic name with room in text2 and specialty with doctor in text3.
        viewHolder.text2.setText(formatText2(entity));
        viewHolder.text3.setText(formatText3(entity));
        viewHolder.text2.setTextColor(mContext.getResources().getColor(R.color.text_1));
        viewHolder.text3.setTextColor(mContext.getResources().getColor(R.color.text_1));
        Item theItem = mData.get(position);
        boolean personProcessed = theItem.isPersonProcessed();
        // The status id is a string, so compareTo with 0 works here as an exact string match.
        if (entity.getEvnQueueStatus_id().compareTo("1") == 0) {
            viewHolder.statusView.setStatusEx(entity.getEvnQueueStatus_Name(), R.color.queue_status_wait, "Вы\u00a0получите уведомление о\u00a0появлении свободной бирки (до\u00a0трех раз)", R.drawable.bk_status_queue_wait);
            viewHolder.subscribe.setVisibility(View.GONE);
            viewHolder.unsubscribe.setVisibility(View.GONE);
        } else if (entity.getEvnQueueStatus_id().compareTo("2") == 0) {
            viewHolder.statusView.setStatusEx(entity.getEvnQueueStatus_Name(), R.color.theme_primary, "", R.drawable.bg_status_approved);
            // The offered time is parsed from day.month.year hours:minutes and reshown as day,
            // full month name, short weekday and time in the app locale. When the time is empty, a
            // fallback message is used instead.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM, E HH:mm", BaseApplication.getLocale());
            String text = !TextUtils.isEmpty(entity.getTime()) ?
                    dateFormat.format(DateUtils.getDateFromText(entity.getTime(), "dd.MM.yyyy HH:mm")) : "не удалось загрузить время, попробуйте позже";
            // The prefix and the time are upper-cased together, so the month and weekday names
            // appear in capitals on the button.
            viewHolder.subscribe.setText(("ЗАПИСАТЬСЯ НА " + text).toUpperCase());
            viewHolder.subscribe.setVisibility(View.VISIBLE);
            viewHolder.unsubscribe.setVisibility(View.VISIBLE);
        }
        // Listeners are replaced on every bind so they capture this row's entry and card.
        // Otherwise a recycled holder would report the entry it showed before.
        viewHolder.subscribe.setOnClickListener(view -> {
            if (onQueueClickListener != null)
                onQueueClickListener.onQueueClickClick(entity, item, EvnQueueButtonItemType.evnqSubscribe);
        });
        viewHolder.unsubscribe.setOnClickListener(view -> {
            if (onQueueClickListener != null)
                onQueueClickListener.onQueueClickClick(entity, item, EvnQueueButtonItemType.evnqUnsubscribe);
        });
        viewHolder.cancelQueue.setOnClickListener(view -> {
            if (onQueueClickListener != null)
                onQueueClickListener.onQueueClickClick(entity, item, EvnQueueButtonItemType.evnqCancel);
        });

        // When the previous row is not the ad and has an equal person card, this row continues the
        // same card. Its header is then hidden so consecutive rows read as one block.
        boolean sameCard = false;
        if (position != 0) {
            Item prevItem = mData.get(position - 1);
            PersonCard prevPersonCard = prevItem.getPersonCard();
            if (prevItem.getMode() != Item.Mode.ADS && prevPersonCard.equals(item)) {
                sameCard = true;
            }
        }

        // getOwnerId returns -1 when there is no owner or the owner has no id, so no card matches
        // in that case.
        Long ownerId = getOwnerId();
        if (!sameCard) {
            String uri = item.getImgSrc();
            // The owner's own card shows the profile photo given to the constructor or
            // setProfilePhoto, not the card's image source.
            if (Strings.equals(item.getPersonId(), ownerId)) {
                uri = mProfilePhoto;
            }
            // Picasso loads the image scaled to fill the view. The request is tagged with the
            // context, so all requests of one screen can be paused or cancelled by that tag.
            if (!Strings.isEmpty(uri)) {
                Picasso.with(mContext)
                        .load(uri)
                        .placeholder(R.drawable.ic_profile_empty)
                        .fit()
                        .centerCrop()
                        .tag(mContext)
                        .into(viewHolder.image);
            } else {
                // Cancelling first stops an earlier load for this recycled view from finishing
                // later and replacing the placeholder.
                Picasso.with(mContext).cancelRequest(viewHolder.image);
                viewHolder.image.setImageResource(R.drawable.ic_profile_empty);
            }
            viewHolder.personFio.setText(item.getPersonFio());
            viewHolder.lpuNick.setText(mContext.getString(R.string.lpu_attach) + " " + item.getLpuNick());
            viewHolder.recordsState.setVisibility(View.GONE);
            // Both the header and the action button send taps to onClick, and the Item tag tells
            // onClick which card's menu to open.
            viewHolder.userActions.setOnClickListener(this);
            viewHolder.header.setOnClickListener(this);
            viewHolder.header.setTag(theItem);
            viewHolder.userActions.setTag(theItem);
            // The header spinner follows the row's personProcessed flag.
            viewHolder.personProgress.setVisibility(personProcessed ? View.VISIBLE : View.GONE);
            viewHolder.header.setVisibility(View.VISIBLE);
        } else {
            viewHolder.header.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a record request. Status 10 can be cancelled and shows the cancel button; any other
     * status hides it. The cost label reads free when no cost is set.
     */
    private void bindRecRequest(ItemViewHolder viewHolder, RecRequest recRequest, PersonCard item, int position) {
        viewHolder.recRequestDescr.setVisibility(View.VISIBLE);
        viewHolder.buttonView.setVisibility(View.GONE);
        viewHolder.btnCancelRecord.setVisibility(View.GONE);
        viewHolder.notify_block.setVisibility(View.GONE);
        viewHolder.electronicLineView.setVisibility(View.GONE);
        viewHolder.content.setVisibility(View.VISIBLE);
        viewHolder.recordProgress.setVisibility(View.GONE);
        viewHolder.personProgress.setVisibility(View.GONE);
        viewHolder.btnSendFeedback.setVisibility(View.GONE);
        viewHolder.ratingBar.setVisibility(View.GONE);
        viewHolder.recordActions.setVisibility(View.GONE);
        viewHolder.text2.setVisibility(View.VISIBLE);
        viewHolder.text1.setVisibility(View.GONE);
        viewHolder.text3.setVisibility(View.VISIBLE);
        viewHolder.statusView.setVisibility(View.VISIBLE);
        viewHolder.text2.setText(formatText2(recRequest));
        viewHolder.text3.setText(formatText3(recRequest));
        viewHolder.costName.setVisibility(View.VISIBLE);
        viewHolder.text2.setTextColor(mContext.getResources().getColor(R.color.text_1));
        viewHolder.text3.setTextColor(mContext.getResources().getColor(R.color.text_1));
        viewHolder.btnCancelRecord.setText("ОТМЕНИТЬ ЗАПИСЬ");
        viewHolder.recRequestDescr.setText(recRequest.getRequest_Comment());

        Item theItem = mData.get(position);
        boolean personProcessed = theItem.isPersonProcessed();
        // A request under review can still be cancelled. The cancel listener receives the whole
        // Item, so the receiver can find both the request and its card.
        if (recRequest.getEvnStatus_id() == 10) {
            viewHolder.statusView.setStatusEx(recRequest.getRequestStatus_Name(), R.color.rec_request_status, "Заявка на запись к врачу находится на рассмотрении. При изменении статуса вы получите уведомление.", R.drawable.bk_status_queue_wait);
            viewHolder.btnCancelRecord.setVisibility(View.VISIBLE);
            viewHolder.bottom_divider.setVisibility(View.VISIBLE);
            viewHolder.btnCancelRecord.setOnClickListener(v -> {
                if (mOnRecordCancelClickListener != null) {
                    mOnRecordCancelClickListener.onCancelRecordClick(theItem);
                }
            });
        } else if (recRequest.getEvnStatus_id() == 12 || recRequest.getEvnStatus_id() == 13) {
            viewHolder.statusView.setStatusEx(recRequest.getRequestStatus_Name(), R.color.color_ff5722, "Заявка на запись к врачу находится на рассмотрении. При изменении статуса вы получите уведомление.", R.drawable.req_reques_12_13);
            viewHolder.bottom_divider.setVisibility(View.GONE);
            viewHolder.btnCancelRecord.setVisibility(View.GONE);

        }

        if (!TextUtils.isEmpty(recRequest.getMedStaffFactCache_CostRec())) {
            // A set cost is shown upper-cased with the ruble sign appended and the paid
            // background, so "500" becomes "500 ₽".
            viewHolder.costName.setText(recRequest.getMedStaffFactCache_CostRec().toUpperCase() + " \u20BD");
            viewHolder.costName.setBackground(mContext.getResources().getDrawable(R.drawable.subscribe_item_cost_shape_cost));
        } else {
            viewHolder.costName.setBackground(mContext.getResources().getDrawable(R.drawable.subscribe_item_cost_shape));
            viewHolder.costName.setText("Бесплатно".toUpperCase());
        }

        // itemDiv is true when this row starts a new card. It follows the same previous-row rule
        // as bindEvnQueue.
        boolean itemDiv = true;

        if (position != 0)
            if (mData.get(position - 1).getMode() != Item.Mode.ADS
                    && mData.get(position - 1).getPersonCard().equals(item)) {
                itemDiv = false;
            }

        Long ownerId = getOwnerId();
        if (itemDiv) {
            String uri = item.getImgSrc();
            if (Strings.equals(item.getPersonId(), ownerId)) {
                uri = mProfilePhoto;
            }
            if (!Strings.isEmpty(uri)) {
                Picasso.with(mContext)
                        .load(uri)
                        .placeholder(R.drawable.ic_profile_empty)
                        .fit()
                        .centerCrop()
                        .tag(mContext)
                        .into(viewHolder.image);
            } else {
                Picasso.with(mContext).cancelRequest(viewHolder.image);
                viewHolder.image.setImageResource(R.drawable.ic_profile_empty);
            }
            viewHolder.personFio.setText(item.getPersonFio());
            viewHolder.lpuNick.setText(mContext.getString(R.string.lpu_attach) + " " + item.getLpuNick());
            viewHolder.recordsState.setVisibility(View.GONE);
            viewHolder.userActions.setOnClickListener(this);
            viewHolder.header.setOnClickListener(this);
            viewHolder.header.setTag(theItem);
            viewHolder.userActions.setTag(theItem);
            viewHolder.personProgress.setVisibility(personProcessed ? View.VISIBLE : View.GONE);
            viewHolder.header.setVisibility(View.VISIBLE);
        } else {
            viewHolder.header.setVisibility(View.GONE);
        }
    }

    /**
     * Null-safe equality: two nulls are equal, and a null never equals a non-null. It lets the
     * Long-based changeNotification compare boxed ids.
     */
    private boolean equals(Object o1, Object o2) {
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    /**
     * Left-pads a ticket number with zeros to four characters, so "7" becomes "0007" and "123"
     * becomes "0123". Strings of length 0 or of four or more characters come back unchanged.
     */
    private String formatTalon(String electronicTalon) {
        switch (electronicTalon.length()) {
            case 1:
                electronicTalon = "000" + electronicTalon;
                break;
            case 2:
                electronicTalon = "00" + electronicTalon;
                break;
            case 3:
                electronicTalon = "0" + electronicTalon;
                break;
        }
        return electronicTalon;
    }

    /**
     * Expects a date and a time separated by one space. With exactly two parts, DateUtils builds a
     * Calendar and the value is reshown with DATE_FORMATTER_CARD. Any other shape, such as text
     * with extra spaces, is returned as it is.
     */
    private String formatText1(String text) {
        String parts[] = text.split(" ");
        if (parts.length == 2) {
            Calendar callendarTime = DateUtils.getCalendar(parts[0], parts[1]);
            return DATE_FORMATTER_CARD.format(callendarTime.getTime());
        }
        return text;
    }

    /**
     * When BuildConfig.IS_KAZ_VERSION is false, a room suffix is added after the clinic name, but
     * only when a room number is present. With the flag true, only the clinic name is shown.
     */
    private String formatText2(Record record) {
        if (!BuildConfig.IS_KAZ_VERSION) {
            return record.getLpuName() + ((record.getRoom() != null && !record.getRoom().equals("")) ? ", кабинет №" + record.getRoom() : "");
        } else {
            return record.getLpuName();
        }
    }

    /**
     * A service-complex record (flag 1) shows the service complex name. Every other record shows
     * the specialty, followed by the doctor's name when one is set.
     */
    private String formatText3(Record record) {
        if (record.getIs_uslugacomplex() != null && record.getIs_uslugacomplex() == 1) {
            return record.getUslugacomplex_name();
        }

        return record.getProfileSpecName() + (!TextUtils.isEmpty(record.getDoctorFin()) ? " " + record.getDoctorFin() : "");
    }

    /**
     * Joda-Time parses the birthday, and yearsBetween counts only whole years. Someone whose
     * fifteenth birthday is tomorrow therefore gets 14. A birthday in another format makes the
     * parser throw IllegalArgumentException.
     */
    private int getAge(String dateString) {
        LocalDate birth = DateTimeFormat.forPattern("dd.MM.YYYY").parseLocalDate(dateString);
        LocalDate now = new LocalDate();

        return Years.yearsBetween(birth, now).getYears();
    }

    /**
     * Linear search that returns the first row whose card has the given person id, or null when
     * none matches.
     */
    private Item getItemByPersonId(long personId) {
        for (Item entity : mData) {
            if (personId == entity.getPersonCard().getPersonId()) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Returns the first entry whose id equals the given id. A null or empty list, or no match,
     * gives null.
     */
    private static NotificationsManager.NotificationData getNotificationDataById(List<NotificationsManager.NotificationData> dataList, long id) {
        if (CollectionUtils.isNotEmpty(dataList)) {
            for (NotificationsManager.NotificationData data : dataList) {
                if (data.getId().longValue() == id) {
                    return data;
                }
            }
        }
        return null;
    }

    /**
     * The result does not depend on either argument. Every record with an id therefore gets the
     * same day-before reminder text, and the notify block is shown.
     */
    private String getNotifyText(Notify notify, NotificationsManager.NotificationData notificationData) {
       return "Напомним о приёме за сутки";
    }

    /**
     * Falls back to -1 so comparisons with person ids are false when there is no owner.
     */
    private Long getOwnerId() {
        return mOwner != null && mOwner.getId() != null ? mOwner.getId() : -1l;
    }

    /**
     * Number of data rows, without the footer.
     */
    private int getPureItemCount() {
        return mData.size();
    }

    /**
     * Picks one of four state strings from the row's mode and whether it has a record. An ADS row
     * has no such string and throws IllegalStateException.
     */
    private int getRecordsStateResId(Item item) {
        Item.Mode mode = item.getMode();
        boolean isNotExists = item.getRecord() == null;
        if (mode == Item.Mode.FUTURE) {
            return isNotExists ? R.string.cardfile_records_state_future_non
                    : R.string.cardfile_records_state_future;
        } else if (mode == Item.Mode.PAST) {
            return isNotExists ? R.string.cardfile_records_state_past_non
                    : R.string.cardfile_records_state_past;
        } else {
            throw new IllegalStateException("Illegal item mode");
        }
    }

    /**
     * Status 1 maps to the approved color. Null or any other status maps to the waiting color.
     */
    private int getStatusColorResId(Integer statusId) {
        return statusId != null && statusId == 1 ? mColorApproved : mColorWait;
    }

    /**
     * Same rule as the color: status 1 is approved, and anything else, including null, is waiting.
     */
    private int getStatusTextResId(Integer statusId) {
        return statusId != null && statusId == 1 ? R.string.cardfile_record_status_approved
                : R.string.cardfile_record_status_wait;
    }

    /**
     * Returns the position of the first row that belongs to the owner's card, or -1. The ad row's
     * null card is skipped by the null check.
     */
    private int indexOfOwner() {
        for (int index = 0, size = mData.size(); index < size; index++) {
            PersonCard personCard = mData.get(index).getPersonCard();
            if (personCard != null && personCard.getPersonId().equals(getOwnerId())) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Assumes the bar's progress drawable is a LayerDrawable with at least three layers. Empty
     * stars are grey, the secondary layer is made transparent so it never shows, and filled stars
     * are yellow.
     */
    private static void initRatingBar(AppCompatRatingBar ratingBar) {
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        //background layer
        int backgroundColor = 0xffaaaaaa;
        DrawableCompat.setTint(stars.getDrawable(0), backgroundColor);
        //secondary progress layer
        DrawableCompat.setTint(stars.getDrawable(1), Color.TRANSPARENT);
        //progress layer
        int orangeColor = 0xffFFD600;
        DrawableCompat.setTint(stars.getDrawable(2), orangeColor);
    }

    /**
     * Ad rows are filled entirely by AdsHelper, using the region and the card-screen placement
     * key.
     */
    private void onBindAdsViewHolder(AdsViewHolder holder, int position) {
        AdsHelper.initAds(mRegion, AdsHelper.CARD_SCREEN, holder.view, holder.adView, holder.skeletonLayout);
    }

    private void onBindFooterViewHolder(FooterViewHolder holder, int position) {

    }

    /**
     * Binds a record row. The first block resets views that the queue, request, video and
     * instruction paths turn on, because the holder may have shown another kind of row before.
     * Queue entries and requests then leave early through their own binders. Ordinary records
     * continue with the neighbour checks, feedback, cancel, rating, header, moderation, poll and
     * content sections, in that order.
     */
    private void onBindItemViewHolder(ItemViewHolder holder, int position) throws ParseException {
        Item theItem = mData.get(position);
        holder.recRequestDescr.setVisibility(View.GONE);
        holder.costName.setVisibility(View.GONE);
        holder.btnInstructionRecord.setVisibility(View.GONE);
        holder.btnCancelRecord.setText("ОТМЕНИТЬ ЗАПИСЬ");
        holder.video_view.setVisibility(View.GONE);
        holder.pollView.setVisibility(View.GONE);
        holder.userActions.setVisibility(View.VISIBLE);
        holder.text1.setVisibility(View.VISIBLE);
        holder.bottom_divider.setVisibility(View.VISIBLE);

        // Stops a countdown left over from the record this holder showed before.
        if (holder.timer != null) {
            holder.timer.cancel();
            holder.timer = null;
        }

        PersonCard item = theItem.getPersonCard();
        Record record = theItem.getRecord();

        // The annotation line is updated only when a record exists.
        if (record != null) {
            holder.annotation.setVisibility(TextUtils.isEmpty(record.getAnnotations()) ? View.GONE : View.VISIBLE);
            holder.annotation.setText(record.getAnnotations());
        }

        // Queue entries and requests are subclasses of Record, so the instanceof checks route them
        // before any ordinary-record logic runs.
        if (record instanceof EvnQueue) {
            bindEvnQueue(holder, (EvnQueue) record, item, position);
            return;
        } else {
            holder.buttonView.setVisibility(View.GONE);
        }

        if (record instanceof RecRequest) {
            bindRecRequest(holder, (RecRequest) record, item, position);
            return;
        }

        Item.Mode mode = theItem.getMode();
        NotificationsManager.NotificationData notificationData = theItem.getNotificationData();
        boolean personProcessed = theItem.isPersonProcessed();
        boolean recordProcessed = theItem.isRecordProcessed();
        // cool decides whether the content section is shown. It is false when there is no record,
        // and it is also set to false below when the card is not yet moderated.
        boolean cool = record != null;
        boolean itemDiv = true;
        boolean footerDiv = true;

        // The header is shown only for the first row of a run of the same card.
        if (position != 0){
            Item prevItem = mData.get(position - 1);
            PersonCard prevPersonCard = prevItem.getPersonCard();
            if(prevItem.getMode() != Item.Mode.ADS && prevPersonCard.equals(item)){
                itemDiv = false;
            }
        }

        // The footer is shown only for the last row of a run. With rows A, A, B, the first A hides
        // its footer, the second A shows it, and B shows its own header.
        if (position + 1 < mData.size()) {
            Item next = mData.get(position + 1);
            PersonCard nextPersonCard = next.getPersonCard();

            if (next.getMode() != Item.Mode.ADS && nextPersonCard.equals(item))
                footerDiv = false;
        }

        // A record that accepts feedback shows the feedback button. The button reports this row's
        // adapter position.
        if (record != null && record.getCanPostFeedback().equals(1)) {
            holder.btnSendFeedback.setVisibility(View.VISIBLE);
            holder.btnSendFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnFeedbackClickListener != null) {
                        mOnFeedbackClickListener.onFeedbackClick(position);
                    }
                }
            });
        } else {
            holder.btnSendFeedback.setVisibility(View.GONE);
        }

        // Future records with an id that do not yet accept feedback can be cancelled.
        if (record != null && record.getId() != null
                && record.getCanPostFeedback().equals(0)
                && mode == Item.Mode.FUTURE) {
            holder.btnCancelRecord.setVisibility(View.VISIBLE);
            holder.btnCancelRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRecordCancelClickListener != null) {
                        mOnRecordCancelClickListener.onCancelRecordClick(theItem);
                    }
                }
            });
        } else {
            holder.btnCancelRecord.setVisibility(View.GONE);
        }

        // An existing rating is shown, and the feedback button's label switches to changing the
        // rating.
        if (record != null && record.getVisitRating() != null) {
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.ratingBar.setRating(record.getVisitRating().intValue());
            holder.btnSendFeedback.setText("Изменить оценку");
        } else {
            holder.ratingBar.setVisibility(View.GONE);
        }

        Long ownerId = getOwnerId();
        if (itemDiv) {
            String uri = item.getImgSrc();
            if (Strings.equals(item.getPersonId(), ownerId)) {
                uri = mProfilePhoto;
            }
            if (!Strings.isEmpty(uri)) {
                Picasso.with(mContext)
                        .load(uri)
                        .placeholder(R.drawable.ic_profile_empty)
                        .fit()
                        .centerCrop()
                        .tag(mContext)
                        .into(holder.image);
            } else {
                Picasso.with(mContext).cancelRequest(holder.image);
                holder.image.setImageResource(R.drawable.ic_profile_empty);
            }
            holder.personFio.setText(item.getPersonFio());
            holder.lpuNick.setText(mContext.getString(R.string.lpu_attach) + " " + item.getLpuNick());
            holder.recordsState.setVisibility(View.GONE);
            holder.userActions.setOnClickListener(this);
            holder.header.setOnClickListener(this);
            holder.header.setTag(theItem);
            holder.userActions.setTag(theItem);
            holder.personProgress.setVisibility(personProcessed ? View.VISIBLE : View.GONE);
            holder.header.setVisibility(View.VISIBLE);
        } else {
            holder.header.setVisibility(View.GONE);
        }
        // An unmoderated card replaces the clinic line with a moderation notice and hides both its
        // footer and its content. On the owner's own card the action button becomes INVISIBLE,
        // keeping its space, rather than GONE.
        if (!item.isModerate()) {
            holder.lpuNick.setText("Оказание услуг человеку будет доступно после подтверждения модератором");
            if (item.getPersonId().equals(ownerId))
                holder.userActions.setVisibility(View.INVISIBLE);
            footerDiv = false;
            cool = false;
        } else
            holder.lpuNick.setVisibility(View.VISIBLE);

        holder.footer.setVisibility(footerDiv ? View.VISIBLE : View.GONE);

        // The poll block needs the region's poll flag and a medical form on the card. When the
        // form is both actual and filled for this record, the filled state wins because it is
        // applied last.
        if (record != null && mRegion.getMobilePollEnabled() && !item.isMedicalFormNullOrEmpty()) {
            boolean visible = item.isActualForMedialForm(record.getId());
            boolean filled = item.isFilledForMedialForm(record.getId());

            if (visible || filled) {
                holder.pollView.setVisibility(View.VISIBLE);
            }
            if (visible) {
                holder.pollFilled.setVisibility(View.GONE);
                holder.pollText.setVisibility(View.VISIBLE);
                holder.pollBtn.setVisibility(View.VISIBLE);
            }
            if (filled) {
                holder.pollFilled.setVisibility(View.VISIBLE);
                holder.pollText.setVisibility(View.GONE);
                holder.pollBtn.setVisibility(View.GONE);
            }

            holder.pollBtn.setOnClickListener(v -> {
                if (onPollClickListener != null) {
                    onPollClickListener.onPollClick(record, item);
                }
            });
        }

        if (cool) {
            holder.content.setVisibility(View.VISIBLE);
            if (record != null) {
                // A record with an id is an appointment. Records without an id are shown in the
                // branch below using their home visit fields.
                if (record.getId() != null) {
                    String notifyText = getNotifyText(record.getNotify(), notificationData);
                    if (notifyText != null) {
                        holder.notify.setText(notifyText);
                        holder.notify.setVisibility(View.VISIBLE);
                        holder.notify_block.setVisibility(View.VISIBLE);
                    } else {
                        holder.notify.setVisibility(View.GONE);
                        holder.notify_block.setVisibility(View.GONE);
                    }
                    // The action button carries the Item, so onClick can choose between the future
                    // and past record menus.
                    holder.recordActions.setVisibility(View.VISIBLE);
                    holder.recordActions.setOnClickListener(this);
                    holder.recordActions.setTag(theItem);
                    holder.recordProgress.setVisibility(recordProcessed ? View.VISIBLE : View.GONE);
                    // The adapter listens for the line view's registration and code-help taps.
                    // onClick takes the current row from the registration button's tag.
                    holder.electronicLineView.setRegistrationButtonTag(theItem);
                    holder.electronicLineView.setOnRegistrationClickListener(this);
                    holder.electronicLineView.setOnCodeHelpClickListener(this);
                    holder.text1.setText(formatText1(record.getTime()));
                    holder.text2.setText(formatText2(record));
                    holder.text3.setText(formatText3(record));
                    // Past appointments are greyed out and show neither a status nor an electronic
                    // queue.
                    if (mode == Item.Mode.PAST) {
                        holder.text1.setTextColor(mContext.getResources().getColor(R.color.color_b9b9b9));
                        holder.text2.setTextColor(mContext.getResources().getColor(R.color.color_b9b9b9));
                        holder.text3.setTextColor(mContext.getResources().getColor(R.color.color_b9b9b9));
                        holder.statusView.setVisibility(View.GONE);
                        holder.electronicLineView.setVisibility(View.GONE);
                    } else {
                        // Video appointments replace the status and queue views with the call
                        // view.
                        if (record.isVideo()) {
                            holder.video_view.setVisibility(View.VISIBLE);
                            holder.electronicLineView.setVisibility(View.GONE);
                            holder.statusView.setVisibility(View.GONE);

                            // Status button 1 means the call has not opened yet. A disabled
                            // countdown is shown and refreshed each second. Any other value, or a
                            // countdown already at zero, shows the enabled start-call view immediately.
                            if (record.getStatusButton() == 1 && record.getSecondDiff() > 0) {
                                holder.videocall_title.setVisibility(View.GONE);
                                holder.videocall_time.setVisibility(View.GONE);
                                holder.start_videocall_title.setVisibility(View.VISIBLE);
                                holder.video_view.setBackgroundResource(R.drawable.gray_round_view);
                                updateTimeText(record, holder);
                                // The timer is stored on the holder so the next bind or stopTimer
                                // can cancel it.
                                holder.timer = startTimer(record, holder);
                            } else {
                                updateStartVideoView(record, holder);
                            }

                            // The click listener is set whatever the state. During the countdown
                            // updateTimeText disables the view, so taps only arrive once it is
                            // enabled.
                            holder.video_view.setOnClickListener(v -> {
                                if (mOnVideoClickListener != null) {
                                    mOnVideoClickListener.onStartClick(record, theItem.getPersonCard());
                                }
                            });
                        } else {
                            holder.text2.setTextColor(mContext.getResources().getColor(R.color.text_1));
                            holder.text1.setTextColor(mContext.getResources().getColor(R.color.text_1));
                            holder.text3.setTextColor(mContext.getResources().getColor(R.color.text_1));
                            holder.statusView.setStatus(record.getStatus());
                            holder.statusView.setVisibility(View.VISIBLE);

                            if (record.getPaidService() != null) {
                                if (record.getPaidService().getTariff() != null) {
                                    holder.costName.setVisibility(View.GONE);
                                }
                            }

                            // Vaccination records with a COVID paid service show the instruction
                            // button and return early. The electronic queue setup below is skipped
                            // for them.
                            if (record.getMedserviceType().compareToIgnoreCase("vac") == 0) {
                                if (record.getPaidService() != null) {
                                    if (record.getPaidService().isCovid()) {
                                        holder.btnInstructionRecord.setVisibility(View.VISIBLE);
                                        holder.btnInstructionRecord.setOnClickListener(v -> {
                                            if (onInstructClickListener != null) {
                                                onInstructClickListener.onInstructClick(record, theItem.getPersonCard());
                                            }
                                        });
                                        holder.electronicLineView.setVisibility(View.GONE);
                                        return;
                                    }
                                }
                            }

                            // The listener is cleared before the branches so that only the step-3
                            // state keeps a tap listener on this recycled view.
                            holder.electronicLineView.setOnClickListener(null);
                            // The branches are checked in order. No code hides the line. A ticket
                            // already taken shows step 3. Being inside the registration window
                            // shows step 2 and hides cancel. A known interval before the visit
                            // shows step 1. In every other case the line is hidden.
                            if (TextUtils.isEmpty(record.getCode())) {
                                holder.electronicLineView.setVisibility(View.GONE);
                            } else if (!TextUtils.isEmpty(record.getElectronic_talon())) {
                                holder.electronicLineView.showStep3(record.getCode(), record.getElectronic_talon());
                                holder.electronicLineView.setVisibility(View.VISIBLE);
                                // A tap on a taken ticket asks again how many people are ahead.
                                holder.electronicLineView.setOnClickListener(v -> mOnRefreshButtonClickListener.onRefreshButtonClick(theItem));
                            } else if (shouldShowRegistrationStep(record)) {
                                holder.electronicLineView.showStep2(record.getCode());
                                holder.electronicLineView.setVisibility(View.VISIBLE);
                                holder.btnCancelRecord.setVisibility(View.GONE);
                            } else if (record.getElectronic_interval_before() != null) {

                                holder.electronicLineView.showStep1(record.getCode(), record.getElectronic_interval_before());
                                holder.electronicLineView.setVisibility(View.VISIBLE);
                            } else {
                                holder.electronicLineView.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // Home visit rows have no spinner, reminder, status or queue. Their color
                    // depends only on status and mode.
                    holder.recordProgress.setVisibility(View.GONE);
                    holder.notify_block.setVisibility(View.GONE);
                    int statusId = record.getStatusId();
                    if (mode == Item.Mode.PAST && statusId == 4) {
                        holder.text2.setTextColor(mContext.getResources().getColor(R.color.color_b9b9b9));
                        holder.text1.setTextColor(mContext.getResources().getColor(R.color.color_b9b9b9));
                        holder.text3.setTextColor(mContext.getResources().getColor(R.color.color_b9b9b9));
                    }
                    // Status 5 greys out all three lines. A future status 2 colors the first line
                    // with the error color, and a future status 3 or 6 colors it teal. Every other
                    // case uses the default text color.
                    if (statusId == 5) {
                        holder.text2.setTextColor(mContext.getResources().getColor(R.color.color_b9b9b9));
                        holder.text1.setTextColor(mContext.getResources().getColor(R.color.color_b9b9b9));
                        holder.text3.setTextColor(mContext.getResources().getColor(R.color.color_b9b9b9));
                    } else if (mode == Item.Mode.FUTURE && statusId == 2) {
                        holder.text2.setTextColor(mContext.getResources().getColor(R.color.text_1));
                        holder.text1.setTextColor(mContext.getResources().getColor(R.color.error));
                        holder.text3.setTextColor(mContext.getResources().getColor(R.color.text_1));
                    } else if (mode == Item.Mode.FUTURE && (statusId == 3 || statusId == 6)) {
                        holder.text2.setTextColor(mContext.getResources().getColor(R.color.text_1));
                        holder.text1.setTextColor(mContext.getResources().getColor(R.color.teal_500));
                        holder.text3.setTextColor(mContext.getResources().getColor(R.color.text_1));
                    } else {
                        holder.text2.setTextColor(mContext.getResources().getColor(R.color.text_1));
                        holder.text1.setTextColor(mContext.getResources().getColor(R.color.text_1));
                        holder.text3.setTextColor(mContext.getResources().getColor(R.color.text_1));
                    }

                    holder.statusView.setVisibility(View.GONE);
                    holder.electronicLineView.setVisibility(View.GONE);
                    // For a home visit the three lines show the status name, the symptoms, and a
                    // prefix followed by the visit start time.
                    String ca = "Вызов врача " + record.getHomevisitBegTime();
                    holder.text3.setText(ca);
                    holder.text2.setText(record.getSymtopms());
                    holder.text1.setText(record.getStatusName());
                    // Because the record has no id, onClick opens the home visit menus for this
                    // button.
                    holder.recordActions.setVisibility(View.VISIBLE);
                    holder.recordActions.setOnClickListener(this);
                    holder.recordActions.setTag(theItem);
                }
            }
        } else {
            // No record, or an unmoderated card: only the header and footer remain visible.
            holder.content.setVisibility(View.GONE);
        }
    }

    private RecyclerView.ViewHolder onCreateAdsViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads, parent, false);
        return new AdsViewHolder(view);
    }

    private RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardfile_footer, parent, false);
        return new FooterViewHolder(view);
    }

    /**
     * viewType is not used here. Every non-footer, non-ad row uses the same cardfile_item layout.
     */
    private RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardfile_item, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Rounds half up to i decimal places. i of 1 or less still uses a factor of 10. For example,
     * 1.25 with i = 1 becomes 12.5, its fraction 0.5 makes it 13.5, the cast gives 13, and 1.3 is
     * formatted as "1.3". The formatter allows up to two fraction digits and drops trailing zeros.
     */
    private String round(double value, int i) {
        int factor = 10;
        for (int n = 1; n < i; n++) {
            factor *= 10;
        }
        value *= factor;
        value = (int) ((value - (int) value) >= 0.5 ? value + 1 : value);
        value /= factor;
        DecimalFormat f = new DecimalFormat("#.#");
        f.setMaximumFractionDigits(2);
        return f.format(value);
    }

    /**
     * Replaces every row of one card with rows built from the given records, at the position of
     * the card's first old row. From [A1, A2, ad, B1], three new records for A give [A1', A2',
     * A3', ad, B1]. A card that has no rows yet is not added. Its rows are only removed, and there
     * are none to remove.
     */
    private void setData(PersonCard personCard, List<Record> records, Item.Mode mode) {
        List<NotificationsManager.NotificationData> notificationDataList = mNotificationsData != null
                ? mNotificationsData.get(personCard.getPersonId()) : null;
        int position = -1, curpos = 0;
        for (Iterator<Item> iterator = mData.iterator(); iterator.hasNext(); curpos++) {
            Item next = iterator.next();
            if (personCard.equals(next.getPersonCard())) {
                iterator.remove();
                if (position == -1) {
                    position = curpos;
                }
            }
        }
        if (position != -1) {
            if (records != null && !records.isEmpty()) {
                for (Record record : records) {
                    // Each new row gets the reminder data whose id matches its record id.
                    mData.add(position++, new Item(record, personCard, mode, getNotificationDataById(notificationDataList, record.getId())));
                }
            } else {
                // An empty or null record list leaves a single placeholder row, so the card keeps
                // its header.
                mData.add(position, new Item(null, personCard, mode, null));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns true while the current time is strictly inside the window from interval_before
     * minutes before the appointment to interval_after minutes after it. With a 10:00 appointment,
     * before 30 and after 15, the window runs from 9:30 to 10:15. A missing interval or an
     * unparsable time gives false.
     */
    private boolean shouldShowRegistrationStep(Record record) {
        Integer start = record.getElectronic_interval_before();
        Integer end = record.getElectronic_interval_after();
        if (start == null || end == null) {
            return false;
        }

        try {
            Date recordTime = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).parse(record.getTime());

            Calendar C = Calendar.getInstance();
            Date now = C.getTime();

            C.setTime(recordTime);
            C.add(Calendar.MINUTE, record.getElectronic_interval_before() * -1);
            Date recordTimeMin = C.getTime();

            C.setTime(recordTime);
            C.add(Calendar.MINUTE, record.getElectronic_interval_after());
            Date recordTimeMax = C.getTime();

            return now.getTime() > recordTimeMin.getTime() && now.getTime() < recordTimeMax.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Inflates and shows the menu, then adjusts it for mCurrentItem's card, so onClick must set
     * mCurrentItem first. Paid services are disabled when there is no birthday, when the person is
     * under 15, when the card lacks paid-service access, or when the region preference is off. The
     * medical-record item needs the ESIA login preference. With that login, it is visible when the
     * card has access, and otherwise it is retitled and hidden unless child access is allowed.
     * Vaccination and dispensary items follow the region preferences.
     */
    private void showMenu(View anchor, @MenuRes int menuRes, PopupMenu.OnMenuItemClickListener listener) {
        PopupMenu menu = new PopupMenu(anchor.getContext(), anchor, Gravity.RIGHT);
        menu.getMenuInflater().inflate(menuRes, menu.getMenu());
        menu.setOnMenuItemClickListener(listener);
        menu.show();

        PersonCard item = mCurrentItem.getPersonCard();

        MenuItem paidServiceItem = menu.getMenu().findItem(R.id.paid_serivce);
        menu.getMenu().findItem(R.id.reminders);

        boolean isVakcinaReg = PrefUtils.getRegionVakcina(mContext);
        boolean regionDisp = PrefUtils.getRegionDisp(mContext);

        if (item.getBirthday() != null && !item.getBirthday().equals("")) {
            if (getAge(item.getBirthday()) < 15) {
                if (paidServiceItem != null) {
                    menu.getMenu().findItem(R.id.paid_serivce).setEnabled(false);
                }
            } else {
                if (!item.isPaidServiceAccess()) {
                    if (paidServiceItem != null) {
                        menu.getMenu().findItem(R.id.paid_serivce).setEnabled(false);
                    }
                }
            }
        } else {
            if (paidServiceItem != null) {
                menu.getMenu().findItem(R.id.paid_serivce).setEnabled(false);
            }
        }

        boolean regionPaidService = PrefUtils.getRegionPaid(mContext);
        boolean accessChildEmk = PrefUtils.getAccessChildEmk(mContext);


        if (menu.getMenu().findItem(R.id.person_emk) != null) {
            MenuItem emkItem = menu.getMenu().findItem(R.id.person_emk);
            if (PrefUtils.getIsEsiaLogin(mContext)) {
                if (item.getIsEmkAccess() && PrefUtils.getIsEsiaLogin(mContext)) {
                    emkItem.setVisible(true);
                } else {
                    if (!accessChildEmk)
                        emkItem.setVisible(false);
                    emkItem.setTitle("Получить доступ к медкарте");
                }
            } else {
                emkItem.setVisible(false);
            }
        }

        if (menu.getMenu().findItem(R.id.vakcina) != null)
            menu.getMenu().findItem(R.id.vakcina).setVisible(isVakcinaReg);

        if (menu.getMenu().findItem(R.id.disp) != null)
            menu.getMenu().findItem(R.id.disp).setVisible(regionDisp);

        if (!regionPaidService) {
            if (paidServiceItem != null) {
                menu.getMenu().findItem(R.id.paid_serivce).setEnabled(false);
            }
        }

        if (!item.isModerate()) {
            if (paidServiceItem != null) {
                menu.getMenu().findItem(R.id.record_button).setEnabled(false);
            }
        }
    }

    /**
     * Each timer runs for one second with a one-second tick. onTick lowers the record's remaining
     * seconds through updateTimeText. onFinish either switches to the start-call view once the
     * count reaches 0 or chains a fresh one-second timer into holder.timer, so the countdown is a
     * chain of short timers.
     */
    private CountDownTimer startTimer(Record record, ItemViewHolder holder) {
        return new CountDownTimer(1000, 1000) {
            public void onTick(long millisUntilFinished) {
                if (record.getSecondDiff() - 1 >= 0) {
                    updateTimeText(record, holder);
                }
            }

            public void onFinish() {
                if (record.getSecondDiff() == 0)
                    updateStartVideoView(record, holder);
                else
                    holder.timer = startTimer(record, holder);
            }
        }.start();
    }

    /**
     * Enables the call view, shows the record's button text, and swaps the grey countdown
     * background for the normal one.
     */
    private void updateStartVideoView(Record record, ItemViewHolder holder) {
        holder.video_view.setEnabled(true);
        holder.videocall_title.setVisibility(View.VISIBLE);
        holder.videocall_time.setVisibility(View.INVISIBLE);
        holder.start_videocall_title.setVisibility(View.GONE);
        holder.video_view.setBackgroundResource(R.drawable.cardfile_video_view);
        holder.videocall_title.setText(record.getTextButton());
    }

    /**
     * Disables the call view, takes one second off the remaining time, splits the result into
     * days, hours, minutes and seconds, and shows units from the largest non-zero one down. The
     * reduced value is written back to the record, so each call counts down by one. For example, a
     * remaining 3662 gives 3661, which is 1 hour, 1 minute and 1 second.
     */
    private void updateTimeText(Record record, ItemViewHolder holder) {
        holder.video_view.setEnabled(false);

        long seconds = record.getSecondDiff() - 1;
        long secondsLeft = seconds % 60;
        long minutesLeft = (seconds / 60) % 60;
        long hoursLeft = (seconds / (60 * 60)) % 24;
        long daysLeft = (seconds / (60 * 60 * 24));

        if (daysLeft > 0) {
            holder.start_videocall_title.setText(MessageFormat.format(record.getConsulBegin() + "\n {0}д {1}ч {2}м {3}с", daysLeft, hoursLeft, minutesLeft < 10 ? "" + minutesLeft : minutesLeft, secondsLeft));
        } else if (hoursLeft > 0) {
            holder.start_videocall_title.setText(MessageFormat.format(record.getConsulBegin() + "\n {0}ч {1}м {2}с", hoursLeft, minutesLeft < 10 ? "" + minutesLeft : minutesLeft, secondsLeft));
        } else if (minutesLeft > 0) {
            holder.start_videocall_title.setText(MessageFormat.format(record.getConsulBegin() + "\n {0}м {1}с", minutesLeft < 10 ? "" + minutesLeft : minutesLeft, secondsLeft));
        } else {
            holder.start_videocall_title.setText(MessageFormat.format(record.getConsulBegin() + "\n {0}с", secondsLeft));
        }
        record.setSecondDiff(seconds);
    }

    /**
     * The footer appears only when data is loaded and it came from exactly one person card.
     */
    private boolean withFooter() {
        if (mData.size() > 0) {
            return getPersonCardSize() == 1;
        }
        return false;
    }

    /**
     * Finds the first row that matches the notification's parent person id and record id. It
     * attaches the data to that row and appends it to that person's list in mNotificationsData,
     * then refreshes the list. Returns false when no row matches, and nothing changes then.
     */
    public boolean addNotification(NotificationsManager.NotificationData notificationData) {
        Iterator<Item> iterator = mData.iterator();
        long personId = notificationData.getParentId(), recordId = notificationData.getId();
        boolean add = false;
        while (iterator.hasNext() && !add) {
            Item next = iterator.next();
            PersonCard item = next.getPersonCard();
            Record record = next.getRecord();
            if (item != null && item.getPersonId() == personId && record != null && record.getId() == recordId) {
                next.setNotificationData(notificationData);
                mNotificationsData.get(personId).add(notificationData);
                add = true;
            }
        }
        if (add) {
            notifyDataSetChanged();
        }
        return add;
    }

    /**
     * Same match as addNotification, but it only replaces the row's data. The per-person lists are
     * left as they are.
     */
    public boolean changeNotification(NotificationsManager.NotificationData notificationData) {
        Iterator<Item> iterator = mData.iterator();
        long personId = notificationData.getParentId(), recordId = notificationData.getId();
        boolean change = false;
        while (iterator.hasNext() && !change) {
            Item next = iterator.next();
            PersonCard item = next.getPersonCard();
            Record record = next.getRecord();
            if (item != null && item.getPersonId() == personId && record != null && record.getId() == recordId) {
                next.setNotificationData(notificationData);
                change = true;
            }
        }
        if (change) {
            notifyDataSetChanged();
        }
        return change;
    }

    /**
     * Matches by boxed ids with the null-safe equals, so a null record id matches a record with a
     * null id. It stores the new Notify on the record object itself.
     */
    public boolean changeNotification(Long personId, Long recordId, Notify notify) {
        Iterator<Item> iterator = mData.iterator();
        boolean change = false;
        while (iterator.hasNext() && !change) {
            Item next = iterator.next();
            PersonCard item = next.getPersonCard();
            Record record = next.getRecord();
            if (item != null && equals(item.getPersonId(), personId) && record != null && equals(record.getId(), recordId)) {
                record.setNotify(notify);
                change = true;
            }
        }
        if (change) {
            notifyDataSetChanged();
        }
        return change;
    }

    /**
     * Valid for data positions only. The footer position is one past the end of mData and throws.
     */
    public Item getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return withFooter() ? getPureItemCount() + 1 : getPureItemCount();
    }

    public int getItemPosition(Item item) {
        return mData.indexOf(item);
    }

    /**
     * The footer check must come first, because mData.get at the footer position would throw.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == getPureItemCount())
            return TYPE_FOOTER;
        Item item = mData.get(position);
        return item.getMode() == Item.Mode.ADS ? TYPE_ADS : TYPE_ITEM;
    }

    public int getPersonCardSize() {
        return mPersonCardSize;
    }

    /**
     * True when any row's record is a video appointment.
     */
    public boolean isHaveOnlineRecord() {
        for (Item item : mData) {
            if (item.record != null && item.record.isVideo()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The footer type is also checked, so a data row bound at position mData.size() cannot be
     * treated as the footer. A ParseException from item binding is printed, and the row stays as
     * far as it was bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == getPureItemCount() && holder.getItemViewType() == TYPE_FOOTER) {
            onBindFooterViewHolder((FooterViewHolder) holder, position);
        } else if (holder.getItemViewType() == TYPE_ADS) {
            onBindAdsViewHolder((AdsViewHolder) holder, position);
        } else {
            try {
                onBindItemViewHolder((ItemViewHolder) holder, position);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every view routed here carries its Item as a tag. It is saved before the switch so
        // showMenu and the menu listeners can read it.
        mCurrentItem = (Item) v.getTag();
        Log.v(TAG, "mCurrentItem = " + mCurrentItem);
        switch (v.getId()) {
            case R.id.record_button: {
                if (mOnRecordButtonClickListener != null) {
                    mOnRecordButtonClickListener.onRecordButtonClick(mCurrentItem.getPersonCard());
                }
                break;
            }
            case R.id.record_actions: {
                Item.Mode mode = mCurrentItem.getMode();
                // A record without an id is a home visit and gets the home menus. Records with an
                // id get the record menus. In both cases the mode picks the future or past
                // variant.
                boolean notExists = mCurrentItem.getRecord().getId() == null;
                if (notExists) {
                    showMenu(v, mode == Item.Mode.FUTURE ? R.menu.cardfile_home
                            : R.menu.cardfile_home_past, mOnRecordMenuItemInnerClickListener);
                } else {
                    showMenu(v, mode == Item.Mode.FUTURE ? R.menu.cardfile_record_future
                            : R.menu.cardfile_record_past, mOnRecordMenuItemInnerClickListener);
                }
                break;
            }
            case R.id.header:
            case R.id.user_actions: {
                PersonCard item = mCurrentItem.getPersonCard();
                Long ownerId = getOwnerId();
                // Four person menus exist, chosen by whether the card is moderated and whether it
                // is the owner's own card.
                if (item.isModerate()) {
                    if (item.getPersonId().equals(ownerId)) {
                        showMenu(v, R.menu.cardfile_user_owner, mOnPersonCardMenuItemClickInnerListener);
                    } else {
                        showMenu(v, R.menu.cardfile_user, mOnPersonCardMenuItemClickInnerListener);
                    }
                } else {
                    if (item.getPersonId().equals(ownerId)) {
                        showMenu(v, R.menu.cardfile_user_owner_not_moderate, mOnPersonCardMenuItemClickInnerListener);
                    } else {
                        showMenu(v, R.menu.cardfile_user_not_moderate, mOnPersonCardMenuItemClickInnerListener);
                    }
                }
                break;
            }
            case R.id.buttonStep2: {
                if (mOnBookingButtonClickListener != null) {
                    mOnBookingButtonClickListener.onBookingButtonClick(mCurrentItem);
                }
                break;
            }
            case R.id.viewStep1: {
                if (mOnBookingQuestionClickListener != null) {
                    mOnBookingQuestionClickListener.onBookingQuestionClick();
                }
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent, viewType);
        } else if (viewType == TYPE_ADS) {
            return onCreateAdsViewHolder(parent, viewType);
        } else {
            return onCreateItemViewHolder(parent, viewType);
        }
    }

    /**
     * Mirror of addNotification. It clears the first matching row's data and removes the same
     * object from the person's list.
     */
    public boolean removeNotification(NotificationsManager.NotificationData notificationData) {
        Iterator<Item> iterator = mData.iterator();
        long personId = notificationData.getParentId(), recordId = notificationData.getId();
        boolean changed = false;
        while (iterator.hasNext() && !changed) {
            Item next = iterator.next();
            PersonCard item = next.getPersonCard();
            Record record = next.getRecord();
            if (item != null && item.getPersonId() == personId && record != null && record.getId() == recordId) {
                next.setNotificationData(null);
                mNotificationsData.get(personId).remove(notificationData);
                changed = true;
            }
        }
        if (changed) {
            notifyDataSetChanged();
        }
        return changed;
    }

    /**
     * Removes every row of the card and returns whether any existed. The ad row's null card never
     * matches.
     */
    public boolean removePersonCard(PersonCard personCard) {
        Iterator<Item> iterator = mData.iterator();
        boolean remove = false;
        while (iterator.hasNext()) {
            Item next = iterator.next();
            PersonCard item = next.getPersonCard();
            if (personCard.equals(item)) {
                iterator.remove();
                remove = true;
            }
        }
        if (remove) {
            notifyDataSetChanged();
        }
        return remove;
    }

    /**
     * When the card has other rows, only the matching row is removed. When it is the card's last
     * row, the row is kept with a null record, so the card still shows its header with the content
     * hidden.
     */
    public boolean removeRecord(PersonCard personCard, Record theRecord) {
        boolean remove = false;
        int totalCount = 0;
        for (Item item : this.mData) {
            if (personCard.equals(item.getPersonCard())) {
                totalCount++;
            }
        }

        Iterator<Item> iterator = mData.iterator();
        while (iterator.hasNext() && !remove) {
            Item next = iterator.next();
            if (personCard.equals(next.getPersonCard()) && theRecord.equals(next.getRecord())) {
                remove = true;
                if (totalCount > 1) {
                    iterator.remove();
                } else {
                    next.setRecord(null);
                }
            }
        }
        if (remove) {
            notifyDataSetChanged();
        }
        return remove;
    }

    /**
     * Rebuilds the whole list. Per card, rows follow the order future records, queue entries, then
     * requests, and a card with none gets one empty FUTURE row. notificationsData must be non-null
     * whenever items is non-empty, because it is read without a check.
     */
    public void setData(List<PersonCard> items, NotificationsManager.NotificationsData notificationsData) {
        mData.clear();
        mNotificationsData = notificationsData;
        mPersonCardSize = 0;

        if (items != null && !items.isEmpty()) {
            mPersonCardSize = items.size();
            boolean adsParsed = false;
            for (PersonCard personCard : items) {
                List<NotificationsManager.NotificationData> notificationDataList = notificationsData.get(personCard.getPersonId());
                List<Record> futureRecords;
                if (personCard.getFutureRecords() == null) {
                    futureRecords = new ArrayList<>();
                } else {
                    // The card's list is copied, so adding queue entries and requests does not
                    // change the card's own future records.
                    futureRecords = new ArrayList<>(personCard.getFutureRecords());
                }
                if (personCard.getEvnQueue() != null && personCard.getEvnQueue().size() > 0) {
                    futureRecords.addAll(personCard.getEvnQueue());
                }
                if (personCard.getRecRequest() != null && personCard.getRecRequest().size() > 0) {
                    futureRecords.addAll(personCard.getRecRequest());
                }
                if (!futureRecords.isEmpty()) {
                    for (Record record : futureRecords) {
                        if (record instanceof RecRequest) {
                            RecRequest recRequest = (RecRequest) record;
                            // Reminder lookup keys differ by kind. A request uses its id, or -1
                            // when it has none. A queue entry's string id is parsed with
                            // Long.valueOf, which throws for non-numeric text. Home visits use
                            // homevisitId, and other records use their id.
                            mData.add(new Item(recRequest, personCard, Item.Mode.FUTURE, getNotificationDataById(notificationDataList, recRequest.getId() != null ? recRequest.getId() : -1)));
                        } else if (record instanceof EvnQueue) {
                            EvnQueue evnQueue = (EvnQueue) record;
                            mData.add(new Item(evnQueue, personCard, Item.Mode.FUTURE, getNotificationDataById(notificationDataList, Long.valueOf(evnQueue.getEvnQueue_id()))));
                        } else {
                            if (record.getId() == null) {
                                mData.add(new Item(record, personCard, Item.Mode.FUTURE, getNotificationDataById(notificationDataList, record.getHomevisitId())));
                            } else {
                                mData.add(new Item(record, personCard, Item.Mode.FUTURE, getNotificationDataById(notificationDataList, record.getId())));
                            }

                        }
                    }
                } else {
                    mData.add(new Item(null, personCard, Item.Mode.FUTURE, null));
                }

                // a single ad block goes after the first person card's items
                if (!adsParsed && mRegion != null && mRegion.isMobileAdsEnabled() && !TextUtils.isEmpty(mRegion.getAdId(AdsHelper.CARD_SCREEN))) {
                    mData.add(new Item(null, null, Item.Mode.ADS, null));
                    adsParsed = true;
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setOnBookingButtonClickListener(OnBookingButtonClickListener listener) {
        mOnBookingButtonClickListener = listener;
    }

    public void setOnBookingQuestionClickListener(OnBookingQuestionClickListener listener) {
        mOnBookingQuestionClickListener = listener;
    }

    public void setOnFeedbackClickListener(OnFeedbackClickListener listener) {
        mOnFeedbackClickListener = listener;
    }

    public void setOnInstructClickListener(OnInstructClickListener onInstructClickListener) {
        this.onInstructClickListener = onInstructClickListener;
    }

    public void setOnPersonCardMenuItemClickListener(OnPersonCardMenuItemClickListener listener) {
        mOnPersonCardMenuItemClickListener = listener;
    }

    /**
     * Receives taps on a record's poll button, together with the record and its card.
     */
    public void setOnPollClickListenerListener(OnPollClickListener onPollClickListener) {
        this.onPollClickListener = onPollClickListener;
    }

    public void setOnQueueClickListener(OnQueueClickListener onQueueClickListener) {
        this.onQueueClickListener = onQueueClickListener;
    }

    public void setOnRecordButtonClickListener(OnRecordButtonClickListener listener) {
        mOnRecordButtonClickListener = listener;
    }

    public void setOnRecordCancelClickListener(OnRecordCancelClickListener listener) {
        mOnRecordCancelClickListener = listener;
    }

    public void setOnRecordMenuItemClickListener(OnRecordMenuItemClickListener listener) {
        mOnRecordMenuItemClickListener = listener;
    }

    /**
     * Receives taps on an electronic line view in step 3, where the ticket is already taken.
     */
    public void setOnRefreshButtonClickListener(OnRefreshButtonClickListener listener) {
        mOnRefreshButtonClickListener = listener;
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        mOnVideoClickListener = listener;
    }

    /**
     * Only the owner's first row is rebound, since that row shows the header with the photo.
     */
    public void setProfilePhoto(String url) {
        mProfilePhoto = url;
        int index = indexOfOwner();
        if (index != -1) {
            notifyItemChanged(index);
        }
    }

    /**
     * Store the moment the phone stopped here. The next updateTimers call subtracts the elapsed
     * time from the video countdowns.
     */
    public void setStopDate(Date date) {
        mStopDate = date;
    }

    /**
     * For callers such as view recycling hooks. It cancels the holder's countdown so it stops
     * updating views.
     */
    public void stopTimer(ItemViewHolder holder) {
        if (holder.timer != null) {
            holder.timer.cancel();
            holder.timer = null;
        }
    }

    /**
     * Rebinds one row, typically after a processed flag changes. A row that is no longer in the
     * list is ignored.
     */
    public void updateItemState(Item item) {
        int index = mData.indexOf(item);
        if (index != -1) {
            notifyItemChanged(index);
        }
    }

    /**
     * Replaces all rows of one card, at the position of its first old row, with its future rows
     * followed by its past rows. A null or empty list in either mode yields one placeholder row
     * for that mode. A card not yet in the list gets no rows.
     */
    public void updatePersonCardInBothMode(PersonCard personCard) {
        List<NotificationsManager.NotificationData> notificationData = mNotificationsData != null
                ? mNotificationsData.get(personCard.getPersonId()) : null;
        int position = -1, curpos = 0;
        for (Iterator<Item> iterator = mData.iterator(); iterator.hasNext(); curpos++) {
            Item next = iterator.next();
            if (personCard.equals(next.getPersonCard())) {
                iterator.remove();
                if (position == -1) {
                    position = curpos;
                }
            }
        }
        List<Record> records = personCard.getFutureRecords();
        if (position != -1 && personCard.getFutureRecords() == null) {
            // position is advanced past the future block, so the past rows are inserted after it.
            mData.add(position++, new Item(null, personCard, Item.Mode.FUTURE, null));
        } else {
            if (position != -1) {
                if (records != null && !records.isEmpty()) {
                    for (Record record : records) {
                        mData.add(position++, new Item(record, personCard, Item.Mode.FUTURE, getNotificationDataById(notificationData, record.getId())));
                    }
                } else {
                    mData.add(position++, new Item(null, personCard, Item.Mode.FUTURE, null));
                }
            }
        }

        if (position != -1 && personCard.getPastRecords() == null) {
            mData.add(position, new Item(null, personCard, Item.Mode.PAST, null));
        } else {
            records = personCard.getPastRecords();
            if (position != -1) {
                if (records != null && !records.isEmpty()) {
                    for (Record record : records) {
                        mData.add(position++, new Item(record, personCard, Item.Mode.PAST, getNotificationDataById(notificationData, record.getId())));
                    }
                } else {
                    mData.add(position, new Item(null, personCard, Item.Mode.PAST, null));
                }
            }
        }

        notifyDataSetChanged();
    }

    public void updatePersonCardInFutureMode(PersonCard personCard) {
        List<Record> records = personCard.getFutureRecords();
        // Replaces the card's rows with future rows only. Any past rows the card had are removed
        // too.
        setData(personCard, records, Item.Mode.FUTURE);
    }

    public void updatePersonCardInPastMode(PersonCard personCard) {
        List<Record> records = personCard.getPastRecords();
        setData(personCard, records, Item.Mode.PAST);
    }

    /**
     * Applies the time the phone spent stopped to every video record's countdown, then clears
     * mStopDate so the same gap is never subtracted twice. Only the first item of each run of one
     * person card is visited. Records are reached through the card's future list, so
     * the adjustment lands on the shared Record objects that the countdown reads.
     */
    public void updateTimers() {
        if (mData != null && !mData.isEmpty()) {
            for (int counter = 0; counter < mData.size(); counter++) {
                Item item = mData.get(counter);
                if (item.personCard != null) {
                    PersonCard currentPersonCard = item.getPersonCard();

                    Item prevItem = counter != 0 ? mData.get(counter - 1) : null;
                    PersonCard prevPersonCard = prevItem != null ? prevItem.getPersonCard() : null;
                    boolean prevItemDiv = true;
                    if (prevItem != null && prevItem.getMode() != Item.Mode.ADS && prevPersonCard.equals(currentPersonCard)) {
                        prevItemDiv = false;
                    }
                    if (prevItemDiv && item.personCard != null && item.personCard.getFutureRecords() != null) {
                        List<Record> records = item.personCard.getFutureRecords();
                        for (Record record : records) {
                            if (record.isVideo()) {
                                // Проверим время выключения телефона
                                if (mStopDate != null) {
                                    // Seconds passed since the stop. For example, a stop 90
                                    // seconds ago takes a countdown of 300 down to 210, and one of
                                    // 60 down to 0, which is the floor.
                                    int phoneOfTime = (int) ((new Date().getTime() - mStopDate.getTime()) / 1000);
                                    long countSecond = record.getSecondDiff() - phoneOfTime;
                                    if (countSecond > 0) {
                                        record.setSecondDiff(countSecond);
                                    } else {
                                        record.setSecondDiff(0);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Cleared even when no video record was found, so the gap is never subtracted twice. All
        // rows are then rebound with the new counts.
        mStopDate = null;
        notifyDataSetChanged();
    }

}
