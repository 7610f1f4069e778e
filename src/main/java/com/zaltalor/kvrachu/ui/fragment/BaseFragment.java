/*
 * Base for the app's fragments: onCreate builds its injected services from the hosting
 * BaseActivity's component, and a fragment id kept across recreation lets the network error
 * handler attach under the same key between onStart and onStop. It also toggles the host's action
 * bar, toolbar title and swipe refresh. For drug reminders, saveDrugNotification turns a course
 * into daily time templates in a local database and then into alarms. The protected notifications
 * map holds live alarms per prescription id; reloadDrugNotifications fills it, and
 * isHaveNotification and deleteDrugNotification need it filled first.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.di.HasComponent;
import com.zaltalor.kvrachu.di.components.FragmentComponent;
import com.zaltalor.kvrachu.di.modules.FragmentModule;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.LocalNotificationDBHelper;
import com.zaltalor.kvrachu.model.Drug;
import com.zaltalor.kvrachu.model.LocalNotificationDB;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.ui.activities.BaseActivity;
import com.zaltalor.kvrachu.ui.dialog.UserReviewDialogFragment;
import com.zaltalor.kvrachu.ui.impl.ToolbarHeader;
import com.zaltalor.kvrachu.ui.impl.ToolbarHeaderFragment;
import com.zaltalor.kvrachu.ui.widget.MultiSwipeRefreshLayout;
import com.zaltalor.kvrachu.ui.widget.SlidingTabMainLayout;
import com.zaltalor.kvrachu.util.NotificationsManager;
import com.zaltalor.kvrachu.util.PrefUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Implements the scroll-up callback so a MultiSwipeRefreshLayout found by trySetupSwipeRefresh can
 * query this fragment, and exposes the per-fragment DI component.
 */
public abstract class BaseFragment extends Fragment implements MultiSwipeRefreshLayout.CanChildScrollUpCallback,
        HasComponent<FragmentComponent> {

    /**
     * Argument keys shared with subclasses for their Bundles; of these only TYPE_ID is read here,
     * by getTypeId.
     */
    public static final String ARG_ID = "ARG_ID";
    public static final String TYPE_ID = "TYPE_ID";
    public static final String ARG_ID1 = "ARG_ID1";
    public static final String ARG_ID2 = "ARG_ID2";
    public static final String ARG_ID3 = "ARG_ID3";
    public static final String ARG_ID4 = "ARG_ID4";
    public static final String ARG_ID5 = "ARG_ID5";
    public static final String ARG_ID6 = "ARG_ID6";
    public static final String ARG_ID7 = "ARG_ID7";
    public static final String ARG_ID8 = "ARG_ID8";
    public static final String ARG_ID9 = "ARG_ID9";
    public static final String ARG_ID10 = "ARG_ID10";
    public static final String ARG_ID11 = "ARG_ID11";
    public static final String ARG_ID12 = "ARG_ID12";
    public static final String ARG_ID13 = "ARG_ID13";
    public static final String ARG_ID14 = "ARG_ID14";
    public static final String ARG_ID15 = "ARG_ID15";
    public static final String ARG_ID16 = "ARG_ID16";
    public static final String ARG_ID17 = "ARG_ID17";
    public static final String ARG_ID18 = "ARG_ID18";

    /**
     * Bundle key under which onSaveInstanceState stores mFragmentId and onCreate reads it back.
     */
    private static final String KEY_FRAGMENT_ID = "fragment_id";

    /**
     * Parsed with "hh", a 12-hour field with no AM/PM marker, so the " 09:00" appended by the drug
     * methods reads as nine in the morning.
     */
    public static final String DRUG_DATE_TIME_FORMAT = "dd.MM.yyyy hh:mm";
    /**
     * Bounds of the daily reminder window in seconds from midnight, 32400 and 79200, so the window
     * is 46800 s (13 h) wide.
     */
    public static final Integer NOTIFICATION_HOUR_INTERVAL_BOTTOM = 9 * 3600; //9:00 четко
    public static final Integer NOTIFICATION_HOUR_INTERVAL_TOP = 22 * 3600;//22:00 четко

    /**
     * Маркер фрагментов, которым ActionBar не нужен.
     */
    public interface NoActionBar {
    }

    @Inject
    protected EventBus mBus;
    @Inject
    protected Context mContext;

    /**
     * Built in onCreate from the host activity's component; getComponent returns null if called
     * before that.
     */
    private FragmentComponent fragmentComponent;

    /**
     * Random UUID on first creation and restored from saved state afterwards, so the key given to
     * networkErrorHandler.attachToView survives recreation.
     */
    private String mFragmentId;

    /**
     * Set only by trySetupSwipeRefresh and may stay null, which is why each use checks it.
     */
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Cleared in onDestroyView so subscriptions added by subclasses end with the view; clear()
     * leaves the container usable for the next view.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();
    @Inject
    @Named("fragment")
    protected NetworkErrorHandler networkErrorHandler;
    @Inject
    protected LanguageManager languageManager;
    /**
     * Registered in onStart and removed in onStop, so it fires only while started, and it still
     * skips the update unless the fragment is added and visible.
     */
    private final LanguageManager.OnLanguageChangeListener languageChangeListener = new LanguageManager.OnLanguageChangeListener() {
        @Override
        public void onLanguageChanged(Configuration newConfiguration) {
            if (BaseFragment.this.isAdded() && BaseFragment.this.isVisible()) {
                updateLanguageWithoutRestart();
            }
        }
    };

    /**
     * Live alarms keyed by prescription id (getEvnPrescrid as Long). Null until
     * reloadDrugNotifications runs; saveDrugNotification accepts null, but isHaveNotification and
     * deleteDrugNotification dereference it.
     */
    protected HashMap<Long, List<NotificationsManager.NotificationData>> notifications;

    @Override
    public boolean canSwipeRefreshChildScrollUp() {
        // Default reports that the content cannot scroll up; subclasses with scrolling content
        // override it.
        return false;
    }

    protected void cancelSwipe() {
        if (mSwipeRefreshLayout != null) {
            // Posted to the layout's queue so the change runs on the UI thread after pending work,
            // letting callers stop the spinner from any thread.
            mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(false));
        }
    }

    /**
     * Cancels each alarm of one prescription and deletes its time templates. Expects the map to
     * hold the id, as isHaveNotification checks; the list is cleared after its entry is removed,
     * so any other holder of that list sees it empty too.
     */
    public void deleteDrugNotification(String prescMedId) {
        NotificationsManager.AlarmManagerNotification notificationManager = NotificationsManager.getAlarmManagerNotification(getActivity());
        LocalNotificationDBHelper dbHelper = new LocalNotificationDBHelper(getActivity());
        dbHelper.removeLocalNotificationTemplate(prescMedId);
        List<NotificationsManager.NotificationData> list = notifications.get(Long.valueOf(prescMedId));
        for (NotificationsManager.NotificationData notificationData : list) {
            notificationManager.removeNotification(notificationData);
        }
        notifications.remove(Long.valueOf(prescMedId));
        list.clear();
    }

    protected void enableDisableSwipeRefresh(boolean enable) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(enable);
        }
    }

    /**
     * Schedules alarms through the shared static routine and records them in this fragment's map.
     */
    public void doSaveDrugNotification(Drug drug, Long parentEvnId) {
        saveDrugNotification(getActivity(), drug, parentEvnId, notifications);
    }

    /**
     * Builds one reminder that carries the drug as Gson JSON and registers it. The id is the sum,
     * not a concatenation, of the calendar's year, month, day, 12-hour hour, minute and second.
     * The calendar is then moved one second forward and that time becomes the alarm date; this
     * changes the caller's calendar, which saveDrugNotification resets with setTime before each
     * slot.
     */
    private static NotificationsManager.NotificationData createLocalNotification(Context context, Long parentEvnId, Drug drug, Calendar calendar) {

        NotificationsManager.Notification notificationManager = NotificationsManager.getNotification(context);
        NotificationsManager.NotificationData nd = new NotificationsManager.NotificationData();
        nd.setTitle(context.getString(R.string.app_name));
        nd.setParentId(parentEvnId);
        nd.setObjectId(Long.valueOf(drug.getEvnPrescrid()));
        nd.setText("Примите лекарство: " + drug.getDrugName());
        Gson gson = new Gson();
        String drugjson = gson.toJson(drug);
        nd.setData(drugjson);
        nd.setId((long) (calendar.get(Calendar.YEAR)
                + calendar.get(Calendar.MONTH)
                + calendar.get(Calendar.DATE)
                + calendar.get(Calendar.HOUR)
                + calendar.get(Calendar.MINUTE)
                + calendar.get(Calendar.SECOND)));
        calendar.add(Calendar.SECOND, 1);
        nd.setDate(calendar.getTime());
        notificationManager.addNotification(nd);
        return nd;
    }

    /**
     * Records an alarm under objectId: a missing key gets a new one-item list whatever the
     * position; otherwise -1 appends and any other value replaces the item at that index, which
     * must already exist.
     */
    public static void addDrugNotification(HashMap<Long, List<NotificationsManager.NotificationData>> notifications, NotificationsManager.NotificationData nd, Long objectId, Integer position) {
        List<NotificationsManager.NotificationData> list = notifications.get(objectId);
        if (list == null) {
            list = new ArrayList<NotificationsManager.NotificationData>();
            list.add(nd);
            notifications.put(objectId, list);
        } else {
            if (position == -1) list.add(nd);
            else list.set(position, nd);
        }
    }

    /**
     * Makes sure the prescription has one time template per daily dose, cancels its alarms already
     * in the map, then schedules an alarm for each template slot of each course day that is not in
     * the past. If no slot is now or later, the templates are deleted.
     */
    public static void saveDrugNotification(Context context, Drug drug, Long parentEvnId, HashMap<Long, List<NotificationsManager.NotificationData>> notifications) {

        LocalNotificationDBHelper dbHelper = new LocalNotificationDBHelper(context);

        SimpleDateFormat formatter = new SimpleDateFormat(DRUG_DATE_TIME_FORMAT, Locale.getDefault());
        Date totay = new Date();
        // Number of gaps between doses: 3 doses give a divider of 2, while 1 dose keeps 1. A count
        // of 0 leaves 0, and the interval division below throws ArithmeticException.
        Integer divider = drug.getEvnCourseTreatMaxCountDay() - 1 > 0 ? drug.getEvnCourseTreatMaxCountDay() - 1 : drug.getEvnCourseTreatMaxCountDay();
        Date date;
        try {
            // The course start date gets 09:00, the bottom of the window; on a ParseException date
            // stays null.
            date = formatter.parse(drug.getEvnCourseTreat_SetDate() + " 09:00");
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }

        NotificationsManager.AlarmManagerNotification notificationManager;

        Calendar calendar = Calendar.getInstance();

        // Spreads doses evenly from 9:00 to 22:00: for 3 doses 46800 / 2 = 23400 s, giving 9:00,
        // 15:30 and 22:00; a single dose gets 9:00 only.
        Integer interval = (NOTIFICATION_HOUR_INTERVAL_TOP - NOTIFICATION_HOUR_INTERVAL_BOTTOM) / divider;

        // Read below by index n, so at least EvnCourseTreatMaxCountDay rows must exist.
        List<LocalNotificationDB> list = dbHelper.getLocalNotificationTemplates(drug.getEvnPrescrid());

        // No templates yet: store one per dose with its hour of day, minute and index j, then read
        // them back so the loop below always works from stored rows.
        if (list == null || list.size() == 0) {
            for (int j = 0; j < drug.getEvnCourseTreatMaxCountDay(); j++) {
                calendar.setTime(date);
                calendar.add(Calendar.SECOND, interval * j);
                dbHelper.addLocalNotificationTemplate(drug.getEvnPrescrid(), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                        drug.getEvnPrescrid(), j);
            }
            list = dbHelper.getLocalNotificationTemplates(drug.getEvnPrescrid());
        } else {
            // Templates already exist, so the drug's current alarms are cancelled and its list
            // emptied before the new ones are added.
            if (notifications != null) {
                notificationManager = NotificationsManager.getAlarmManagerNotification(context);

                List<NotificationsManager.NotificationData> notifiList = notifications.get(Long.valueOf(drug.getEvnPrescrid()));

                if (notifiList != null) {
                    for (NotificationsManager.NotificationData notificationData : notifiList) {
                        notificationManager.removeNotification(notificationData);
                    }
                    notifiList.clear();
                }
            }
        }

        // Stays true only if every slot of the course lies in the past.
        Boolean doDelete = true;
        // Walks EvnCourseTreatDuration days from the start date; each slot takes its hour and
        // minute from template n.
        for (Integer day = 0; day < drug.getEvnCourseTreatDuration(); day++) {
            calendar.setTime(date);
            calendar.add(Calendar.DATE, day);
            Date dayDate = calendar.getTime();
            for (Integer n = 0; n < drug.getEvnCourseTreatMaxCountDay(); n++) {
                LocalNotificationDB ln = list.get(n);
                calendar.setTime(dayDate);
                calendar.set(Calendar.HOUR_OF_DAY, ln.getHour());
                calendar.set(Calendar.MINUTE, ln.getMinute());
                // Date.compareTo gives 1 only when now is after the slot, so slots equal to or
                // later than now are scheduled.
                int i = totay.compareTo(calendar.getTime());
                if (i != 1) {
                    NotificationsManager.NotificationData nd = createLocalNotification(context, parentEvnId, drug, calendar);
                    if (notifications != null) {
                        addDrugNotification(notifications, nd, Long.valueOf(drug.getEvnPrescrid()), -1);
                    }
                    doDelete = false;
                }
            }
        }
        if (doDelete)
            dbHelper.removeLocalNotificationTemplate(drug.getEvnPrescrid());
    }


    /**
     * True when the map has a list for the drug, even an empty one.
     */
    public boolean isHaveNotification(String drugId) {
        return (notifications.get(Long.valueOf(drugId)) != null);
    }

    /**
     * True if any dose of the course is still ahead of now. Unlike saveDrugNotification it ignores
     * stored templates, uses the evenly spaced times, adds days as 86400-second steps and returns
     * at the first future slot.
     */
    public boolean isDrugValid(Drug drug) {
        SimpleDateFormat formatter = new SimpleDateFormat(DRUG_DATE_TIME_FORMAT, Locale.getDefault());
        Date totay = new Date();
        Integer divider = drug.getEvnCourseTreatMaxCountDay() - 1 > 0 ? drug.getEvnCourseTreatMaxCountDay() - 1 : drug.getEvnCourseTreatMaxCountDay();
        Date date;
        try {
            date = formatter.parse(drug.getEvnCourseTreat_SetDate() + " 09:00");
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }

        Calendar calendar = Calendar.getInstance();
        Integer interval = (NOTIFICATION_HOUR_INTERVAL_TOP - NOTIFICATION_HOUR_INTERVAL_BOTTOM) / divider;
        for (Integer day = 0; day <= drug.getEvnCourseTreatDuration() - 1; day++) {
            calendar.setTime(date);
            calendar.add(Calendar.SECOND, day * 60 * 60 * 24);
            Date dayDate = calendar.getTime();
            for (Integer n = 0; n < drug.getEvnCourseTreatMaxCountDay(); n++) {
                calendar.setTime(dayDate);
                calendar.add(Calendar.SECOND, n * interval);
                int i = totay.compareTo(calendar.getTime());
                // Only strictly later slots count; a slot equal to now does not, unlike in
                // saveDrugNotification.
                if (i == -1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Action bar height in pixels from the activity theme: 0 with no activity, -1 if the theme
     * lacks the attribute. A new TypedValue has data 0, so the attribute resolves from the theme
     * alone.
     */
    protected int getActionBarSize() {
        final Activity a = getActivity();
        if (a == null) {
            return 0;
        }

        TypedValue tv = new TypedValue();
        int[] textSizeAttr = new int[]{R.attr.actionBarSize};
        int indexOfAttrTextSize = 0;
        TypedArray a1 = a.obtainStyledAttributes(tv.data, textSizeAttr);
        int actionBarSize = a1.getDimensionPixelSize(indexOfAttrTextSize, -1);
        a1.recycle();
        return actionBarSize;
    }

    /**
     * Null when detached or hosted by another activity type.
     */
    protected BaseActivity getBaseActivity() {
        Activity a = getActivity();
        if (a instanceof BaseActivity) {
            return (BaseActivity) a;
        }

        return null;
    }

    @Override
    public FragmentComponent getComponent() {
        return fragmentComponent;
    }

    /**
     * Null when the fragment has no arguments or TYPE_ID is absent.
     */
    protected String getTypeId() {
        if (getArguments() == null) {
            return null;
        }
        return getArguments().getString(TYPE_ID);
    }

    public String getmFragmentId() {
        return mFragmentId;
    }

    public void hideToolbarButton() {
        //пустой
    }

    public void onBackPressed() {
        //пустой
    }

    /**
     * Requires a BaseActivity host, since getBaseActivity returns null otherwise. Injection
     * happens here, so subclasses can use injected fields right after calling super.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentComponent = getBaseActivity()
                .getComponent()
                .plus(new FragmentModule());
        fragmentComponent.inject(this);

        // если фрагмент пересоздаётся - то сохранённое состояние будет
        if (savedInstanceState == null) {
            mFragmentId = UUID.randomUUID().toString();
        } else {
            mFragmentId = savedInstanceState.getString(KEY_FRAGMENT_ID);
        }
    }

    /**
     * Delegates building to subclasses, then pads for a hideable header and shows or hides the
     * action bar. A NoSuchFieldException is logged and the null view is still passed on and
     * returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = null;
        try {
            v = onCreateViewInner(inflater, container, savedInstanceState);
        } catch (NoSuchFieldException e) {
            Log.e("KVrachu_Tag", "onCreateView: ", e);
        }
        updateLayout(v);
        updateActionBar();
        return v;
    }

    /**
     * Subclasses inflate here instead of overriding onCreateView, so the padding and action bar
     * steps follow their view.
     */
    public abstract View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) throws NoSuchFieldException;

    @Override
    public void onDestroyView() {
        // Disposes subscriptions before the view is torn down so later results are not delivered
        // to it.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the id so onCreate can restore it after recreation.
        outState.putString(KEY_FRAGMENT_ID, mFragmentId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both are bound only while started; onStop undoes them in reverse order.
        languageManager.addListener(languageChangeListener);
        networkErrorHandler.attachToView(mFragmentId);
    }

    @Override
    public void onStop() {
        networkErrorHandler.detachFromView();
        languageManager.removeListener(languageChangeListener);
        super.onStop();
    }

    /**
     * Rebuilds the map from the alarms stored for parentid. Past alarms are cancelled, and
     * templates of this parent's drugs with no remaining alarm are deleted.
     */
    protected void reloadDrugNotifications(Long parentid) {
        LocalNotificationDBHelper dbHelper = new LocalNotificationDBHelper(getActivity());
        NotificationsManager.AlarmManagerNotification notificationManager = NotificationsManager.getAlarmManagerNotification(getActivity());

        List<NotificationsManager.NotificationData> list = notificationManager.getNotifications(parentid);
        // The map is emptied even when no alarms are found, so it never keeps entries from an
        // earlier load.
        if (notifications == null) notifications = new HashMap<Long, List<NotificationsManager.NotificationData>>();
        notifications.clear();

        if (list != null && list.size() != 0) {

            // ownDrugs gets every drug seen for this parent, doStay only those with an alarm not
            // yet past; a template is deleted when its drug is in the first set but not the
            // second.
            Set<Long> doStay = new HashSet();
            Set<Long> ownDrugs = new HashSet<Long>();
            for (NotificationsManager.NotificationData nd : list) {
                if (nd.getObjectId() != null) ownDrugs.add(nd.getObjectId());
                // compareTo gives 1 only when now is after the alarm; alarms without a date are
                // kept.
                if (nd.getDate() != null && new Date().compareTo(nd.getDate()) == 1) {
                    notificationManager.removeNotification(nd);
                } else {
                    Long objectId = nd.getObjectId();
                    if (objectId != null) {
                        doStay.add(objectId);
                        addDrugNotification(notifications, nd, objectId, -1);
                    }
                }
            }

            //чистим темплейты нотификаций, для которых не осталось актуальных уведомлений
            List<LocalNotificationDB> localList = dbHelper.getAllLocalNotificationTemplates();
            for (LocalNotificationDB localN : localList) {
                if (ownDrugs.contains(Long.valueOf(localN.getDrugid()))
                        && !doStay.contains(Long.valueOf(localN.getDrugid()))) {
                    dbHelper.removeLocalNotificationTemplate(localN.getDrugid());
                }
            }
        } else {
            // No alarms left for this parent: which templates are its own is not known here, and
            // the templates of other parents' drugs stay.
            return;
        }
    }

    /**
     * Called with true on a pull to refresh; empty here so subclasses load their data.
     */
    protected void requestDataRefresh(boolean forced) {
    }

    /**
     * Hides the sliding tabs, makes the custom title view visible and sets it, or falls back to
     * the toolbar's own title when there is no such view. The cast assumes a BaseActivity host.
     */
    protected void setActionBarTitle(int id) {
        BaseActivity a = (BaseActivity) getActivity();
        if (a != null) {
            Toolbar tb = a.getActionBarToolbar();
            if (tb != null) {
                SlidingTabMainLayout stl = (SlidingTabMainLayout) tb.findViewById(R.id.sliding_tabs);
                if (stl != null) stl.setVisibility(View.GONE);

                TextView toolbarTitle = (TextView) tb.findViewById(R.id.main_title_text);

                if (toolbarTitle != null) {
                    toolbarTitle.setVisibility(View.VISIBLE);
                    toolbarTitle.setText(id);
                } else {
                    tb.setTitle(id);
                }
            }
        }
    }

    protected void setActionBarTitle(CharSequence title) {
        setActionBarTitle(title, false);
    }

    /**
     * Unlike the resource-id version, tabs are hidden only when isAcctionBarBack is true and the
     * custom title's visibility is left as is.
     */
    protected void setActionBarTitle(CharSequence title, boolean isAcctionBarBack) {
        BaseActivity a = (BaseActivity) getActivity();
        if (a != null) {
            Toolbar tb = a.getActionBarToolbar();
            if (tb != null) {
                if (isAcctionBarBack) {
                    SlidingTabMainLayout stl = (SlidingTabMainLayout) tb.findViewById(R.id.sliding_tabs);
                    if (stl != null) stl.setVisibility(View.GONE);
                }

                TextView toolbarTitle = (TextView) tb.findViewById(R.id.main_title_text);

                if (toolbarTitle != null) {
                    toolbarTitle.setText(title);
                } else {
                    tb.setTitle(title);
                }
            }
        }
    }

    public void setActiveTopButton(int activeButton) {
        //empty in base class
    }

    /**
     * Shows the review dialog once the stored count reaches 4 and resets it to 0, so it appears
     * again only after the count climbs back.
     */
    protected void showUserReview() {
        final int count = PrefUtils.getReviewCount(getActivity());
        if(count >= 4) {
            final UserReviewDialogFragment dialogFragment = UserReviewDialogFragment.newInstance();
            dialogFragment.show(getFragmentManager(), "UserReviewDialogFragment");
            PrefUtils.setReviewCount(getActivity(), 0);
        }
    }

    public void showToolbarButton() {
        //пустой
    }

    /**
     * True once the host is gone, finishing or destroyed, so callbacks can skip UI work.
     */
    public boolean isActivityDestroyed() {
        Activity a = getActivity();
        return a == null || a.isFinishing() || a.isDestroyed();
    }

    /**
     * A pull calls requestDataRefresh(true); a MultiSwipeRefreshLayout also gets this fragment as
     * its scroll-up callback.
     */
    protected void trySetupSwipeRefresh(View v) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(() -> requestDataRefresh(true));
            if (mSwipeRefreshLayout instanceof MultiSwipeRefreshLayout) {
                MultiSwipeRefreshLayout mswrl = (MultiSwipeRefreshLayout) mSwipeRefreshLayout;
                mswrl.setCanChildScrollUpCallback(this);
            }
        }
    }

    /**
     * Fragments opt out of the action bar by implementing the NoActionBar marker.
     */
    protected void updateActionBar() {
        if (this instanceof NoActionBar) {
            hideActionBar();
        } else {
            showActionBar();
        }
    }

    protected void updateLanguageWithoutRestart() {
        // код для обновления интерфейса не вызывая пересоздание фрагмента если сменился язык
    }

    /**
     * When the host's header can hide and this fragment implements ToolbarHeaderFragment, adds the
     * action bar height to the top padding, shifting content down: 16 px padding and a 56 px bar
     * give 72 px.
     */
    protected void updateLayout(View view) {
        final FragmentActivity a = getActivity();
        if (a instanceof ToolbarHeader) {
            ToolbarHeader th = (ToolbarHeader) a;
            if (th.isHeaderHideable() && this instanceof ToolbarHeaderFragment) {
                int newPaddingTop = view.getPaddingTop();
                newPaddingTop += getActionBarSize();
                view.setPadding(view.getPaddingLeft(), newPaddingTop, view.getPaddingRight(), view.getPaddingBottom());
            }
        }
    }

    /**
     * Hides the bar only if it is showing and then tells the activity, so repeated calls do not
     * notify twice.
     */
    protected void hideActionBar() {
        FragmentActivity a = getActivity();
        if (!(a instanceof BaseActivity)) {
            return;
        }

        BaseActivity ba = (BaseActivity) a;
        if (ba.getSupportActionBar() == null) {
            return;
        }

        if (ba.getSupportActionBar().isShowing()) {
            ba.getSupportActionBar().hide();
            ba.onActionBarVisibilityChange(false);
        }
    }

    /**
     * Mirror of hideActionBar: the activity is notified only on an actual change.
     */
    protected void showActionBar() {
        FragmentActivity a = getActivity();
        if (!(a instanceof BaseActivity)) {
            return;
        }

        BaseActivity ba = (BaseActivity) a;
        if (ba.getSupportActionBar() == null) {
            return;
        }

        if (!ba.getSupportActionBar().isShowing()) {
            ba.getSupportActionBar().show();
            ba.onActionBarVisibilityChange(true);
        }
    }

}
