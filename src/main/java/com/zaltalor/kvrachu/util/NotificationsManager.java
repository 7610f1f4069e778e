/*
 * Schedules exact wake-up alarms that broadcast to AlarmReceiver and records each one through
 * LocalNotificationDBHelper. A NotificationData's idDb, the database row id, is used both as the
 * ID extra and as the PendingIntent request code. Removing, changing or re-arming an alarm
 * rebuilds the same PendingIntent from that idDb, so addNotification must run first to assign it.
 * The factory methods construct a new AlarmManagerNotification on each call.
 */
package com.zaltalor.kvrachu.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zaltalor.kvrachu.manager.LocalNotificationDBHelper;
import com.zaltalor.kvrachu.ui.AlarmReceiver;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class NotificationsManager {
    public static class AlarmManagerNotification implements Notification {
        private Context mContext;
        private AlarmManager mAlarmManager;

        public AlarmManagerNotification(Context context) {
            mContext = context;
            mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        }

        /**
         * Intent matching ignores extras, so the request code idDb is what separates alarms;
         * FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent with the
         * current title and text.
         */
        private PendingIntent getPendingIntent(NotificationData data) {
            Intent myIntent = new Intent(mContext, AlarmReceiver.class);
            myIntent.putExtra(ID, data.getIdDb());
            myIntent.putExtra(TITLE, data.getTitle());
            myIntent.putExtra(TEXT, data.getText());
            myIntent.putExtra(PERSONID, data.getObjectId());
            return PendingIntent.getBroadcast(mContext, data.getIdDb(), myIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        @Override
        public void addNotification(NotificationData data) {
            // The row is inserted before the intent is built because the request code and ID extra
            // come from the returned id. Building it first would use the default idDb of 0.
            int notificationDbId = new LocalNotificationDBHelper(mContext).addLocalNotification(data);
            data.setIdDb(notificationDbId);
            PendingIntent pendingIntent = getPendingIntent(data);
            // The date is wall-clock milliseconds under RTC_WAKEUP, so it must be set before
            // scheduling.
            mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, data.getDate().getTime(), pendingIntent);
        }

        @Override
        public void removeNotification(NotificationData data) {
            PendingIntent pendingIntent = getPendingIntent(data);
            mAlarmManager.cancel(pendingIntent);
            new LocalNotificationDBHelper(mContext).removeLocalNotification(data.getIdDb());
        }

        @Override
        public NotificationData getNotification(long id) {
            return null;
        }

        @Override
        public List<NotificationData> getNotifications(long personId) {
            // A personId of -1 returns the notifications of every person.
            if (personId != -1)
                return new LocalNotificationDBHelper(mContext).getLocalNotifications(personId);
            else
                return new LocalNotificationDBHelper(mContext).getAllLocalNotifications();
        }

        @Override
        public Boolean isNotificationActive(NotificationData data) {
            // FLAG_NO_CREATE returns null instead of creating an intent when none matches. A bare
            // intent still matches a scheduled one because extras are not compared.
            return PendingIntent.getBroadcast(mContext, data.getIdDb(), new Intent(mContext, AlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE) != null;
        }

        @Override
        public void updateAlarm(NotificationData notificationData) {
            // Re-arms the alarm without touching the database. setExact with an equal
            // PendingIntent replaces the earlier alarm.
            PendingIntent pendingIntent = getPendingIntent(notificationData);
            mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, notificationData.getDate().getTime(), pendingIntent);
        }

        @Override
        public void changeNotification(NotificationData notificationData) {
            PendingIntent pendingIntent = getPendingIntent(notificationData);
            mAlarmManager.cancel(pendingIntent);
            mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, notificationData.getDate().getTime(), pendingIntent);
            new LocalNotificationDBHelper(mContext).updateLocalNotification(notificationData);
        }
    }

    private static final String TAG = "NotificationManager";

    /**
     * Keys of the extras read by AlarmReceiver; PERSONID carries the objectId.
     */
    public static final String ID = "ID";
    public static final String TITLE = "TITLE";
    public static final String TEXT = "TEXT";
    public static final String PERSONID = "PERSONID";

    public enum NotificationDataType {
        NONE(0),
        DESTINATION(1);

        private final int value;

        NotificationDataType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    public static AlarmManagerNotification getAlarmManagerNotification(Context context) {
        // The cast succeeds because getNotification always constructs an AlarmManagerNotification.
        return (AlarmManagerNotification) getNotification(context);
    }

    public static Notification getNotification(Context context) {
        return new AlarmManagerNotification(context);
    }

    public static class NotificationData {
        private Long id;
        private String title;
        private String text;
        private Date date;
        private String data;
        private Long parentId;
        private Long objectId;

        private NotificationDataType iType;
        /**
         * Stays 0 until addNotification stores the row id.
         */
        private int idDb;

        /**
         * Only id and parentId are compared, so two entries that differ in date or text are still
         * equal; hashCode uses the same two fields.
         */
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            NotificationData that = (NotificationData) o;

            if (!Objects.equals(id, that.id)) return false;
            return Objects.equals(parentId, that.parentId);
        }

        public String getData() {
            return data;
        }

        public Date getDate() {
            return date;
        }

        public Long getId() {
            return id;
        }

        public int getIdDb() {
            return idDb;
        }

        public Long getObjectId() {
            return objectId;
        }

        public Long getParentId() {
            return parentId;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public NotificationDataType getType() {
            return iType;
        }

        public int hashCode() {
            // With parentId null and id 5, the result is 31 * 0 + Long.hashCode(5) = 5.
            int result = Objects.hashCode(parentId);
            result = 31 * result + Objects.hashCode(id);
            return result;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setIdDb(int id) {
            this.idDb = id;
        }

        public void setObjectId(Long objectId) {
            this.objectId = objectId;
        }

        public void setParentId(Long parentId) {
            this.parentId = parentId;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(NotificationDataType iType) {
            this.iType = iType;
        }
    }

    /**
     * Holds notification lists keyed by id. Adding under an existing id replaces its list.
     */
    public static class NotificationsData {
        private final Map<Long, List<NotificationData>> data = new HashMap<>();

        public void add(Long id, List<NotificationData> notifications) {
            // A null list is stored as an empty list, so get returns an empty list for that id but
            // null for an id never added.
            if (notifications == null)
                notifications = new ArrayList<>();

            data.put(id, notifications);
        }

        public List<NotificationData> get(Long id) {
            return data.get(id);
        }
    }

    public interface Notification {
        void addNotification(NotificationData notificationData);

        void changeNotification(NotificationData notificationData);

        NotificationData getNotification(long id);

        List<NotificationData> getNotifications(long personId);

        Boolean isNotificationActive(NotificationData notificationData);

        void removeNotification(NotificationData notificationData);

        void updateAlarm(NotificationData notificationData);
    }
}
