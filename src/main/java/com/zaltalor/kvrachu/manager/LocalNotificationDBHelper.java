/*
 * Stores time templates (a drugid with an hour, minute and ord) and scheduled local notifications
 * in two tables of one SQLite database, and creates both tables the first time the database is
 * opened. Each add, get, update and remove method opens its own database handle and closes it
 * before returning, so callers need no setup or teardown. Notification dates are written as
 * fixed-width text in the dd.MM.yyyy HH:mm:ss pattern by the add and update methods, parsed back
 * by the get methods, and sorted on substrings of that text. Rows are matched by the autoincrement
 * _id, which the readers put into the template's id or the notification's idDb.
 */
package com.zaltalor.kvrachu.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaltalor.kvrachu.model.LocalNotificationDB;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.NotificationsManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class LocalNotificationDBHelper extends SQLiteOpenHelper {

	/**
	 * Schema version handed to SQLiteOpenHelper; onCreate builds both tables only when no database
	 * of this name exists yet.
	 */
	private static final int DBVERSION = 1;
	private static final String LOCALNOTIFICATIONTEMPLATE = "localnotificationtemplate";
	private static final String LOCALNOTIFICATION = "localnotification";
	private static final String DBNAME = "local_notification_metrics";

	Context ctx;

	public LocalNotificationDBHelper(Context context) {
		super(context, DBNAME, null, DBVERSION);
		this.ctx = context;
	}

	/**
	 * The readers fetch template columns by position, so the order _id, drugid, hour, minute,
	 * objectid, ord must stay in step with the LocalNotificationDB constructor calls.
	 */
	private static final String notcreate = "create table " + LOCALNOTIFICATIONTEMPLATE +
			" ( " +
			"_id INTEGER primary key autoincrement," +
			"drugid TEXT," +
			"hour INTEGER," +
			"minute INTEGER," +
			"objectid TEXT," +
			"ord INTEGER)";
	/**
	 * The readers fetch positions 0 to 8 in this column order, and date holds dd.MM.yyyy HH:mm:ss
	 * text so that rows can be ordered by substring.
	 */
	private static final String notcreateLocalnotification = "create table " + LOCALNOTIFICATION +
			" ( " +
			"_id INTEGER primary key autoincrement," +
			"id INTEGER," +
			"parentId TEXT," +
			"objectId TEXT," +
			"date TEXT," +
			"title TEXT," +
			"text TEXT," +
			"type INTEGER," +
			"data TEXT)";

	/**
	 * Inserts one notification and returns its new _id, or -1 when insert fails or any caught
	 * exception is logged, such as one from formatting a null date.
	 */
	public int addLocalNotification(NotificationsManager.NotificationData data) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
			int id;
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("id", data.getId());
			cv.put("parentId", data.getParentId());
			// A null objectId is stored as "0", which the readers parse back as 0 rather than
			// null.
			cv.put("objectId", data.getObjectId() != null ? data.getObjectId().toString() : "0");
			cv.put("date", sdf.format(data.getDate()));
			cv.put("title", data.getTitle());
			cv.put("text", data.getText());
			// A missing type is stored as -1; the readers turn every value other than 1 into NONE,
			// so it comes back as NONE.
			cv.put("type", (data.getType() != null ? data.getType().getValue() : -1));
			cv.put("data", data.getData());
			// The row id is narrowed to int for callers; insert itself yields -1 on failure.
			id = (int) db.insert(LOCALNOTIFICATION, null, cv);
			db.close();
			return id;
		} catch (Exception e) {
			Ln.e(e.getMessage());
		}
		return -1;
	}

	/**
	 * Inserts one template row and returns its _id, or -1 if the insert fails or a caught
	 * exception is logged.
	 */
	public long addLocalNotificationTemplate(String drugid, Integer hour, Integer min, String objectid, Integer ord) {
		long id;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("drugid", drugid);
			cv.put("hour", hour);
			cv.put("minute", min);
			cv.put("objectid", objectid);
			cv.put("ord", ord);
			id = db.insert(LOCALNOTIFICATIONTEMPLATE, null, cv);
			db.close();
			return id;
		} catch (Exception e) {
			Ln.e(e.getMessage());
		}
		return -1;
	}

	/**
	 * Returns every template ordered by ord ascending, or an empty list when the table has no
	 * rows.
	 */
	public List<LocalNotificationDB> getAllLocalNotificationTemplates() {
		List<LocalNotificationDB> mas = new ArrayList<>();
		SQLiteDatabase db;
		db = getReadableDatabase();
		Cursor cur = db.query(LOCALNOTIFICATIONTEMPLATE, null, null, null, null, null, "ord ASC");
		if (cur != null) {
			if (cur.moveToFirst()) {
				do {
					// Indexes follow the create order: 0 _id, 1 drugid, 2 hour, 3 minute, 4
					// objectid, 5 ord.
					mas.add(new LocalNotificationDB(cur.getInt(0), cur.getString(1), cur.getInt(2), cur.getInt(3), cur.getString(4), cur.getInt(5)));
				} while (cur.moveToNext());
			}
			cur.close();
		}
		db.close();
		return mas;
	}

	/**
	 * Returns every notification in date order, rebuilding each NotificationData from its row.
	 */
	public List<NotificationsManager.NotificationData> getAllLocalNotifications() {
		java.util.Calendar calendar = Calendar.getInstance();
		// This must be the same pattern the writers use; otherwise parse throws and the row gets
		// no date.
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
		List<NotificationsManager.NotificationData> mas = new ArrayList<>();
		SQLiteDatabase db;
		db = getReadableDatabase();
		// This sorts by parts of the date text, so rows order by year first, then month, then day,
		// then time.
		Cursor cur = db.query(LOCALNOTIFICATION, null, null, null, null, null, "substr(date, 7, 4) ASC, substr(date, 4, 2) ASC, substr(date, 1, 2) ASC, substr(date, 12) ASC");
		if (cur != null) {
			if (cur.moveToFirst()) {
				do {
					NotificationsManager.NotificationData data = new NotificationsManager.NotificationData();
					data.setIdDb(cur.getInt(0));
					// id, parentId and objectId are read as text and parsed with Long.valueOf, so
					// a null or non-numeric cell throws NumberFormatException out of this method.
					data.setId(Long.valueOf(cur.getString(1)));
					data.setParentId(Long.valueOf(cur.getString(2)));
					data.setObjectId(Long.valueOf(cur.getString(3)));
					try {
						// A date that does not match the pattern is printed and skipped, so no
						// date is set on that entry.
						calendar.setTime(sdf.parse(cur.getString(4)));
						data.setDate(calendar.getTime());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					data.setTitle(cur.getString(5));
					data.setText(cur.getString(6));
					// Only a stored type of 1 becomes DESTINATION; -1, 0 or any other value
					// becomes NONE.
					if (cur.getInt(7) != 1) {
						data.setType(NotificationsManager.NotificationDataType.NONE);
					} else {
						data.setType(NotificationsManager.NotificationDataType.DESTINATION);
					}
					data.setData(cur.getString(8));
					mas.add(data);
				} while (cur.moveToNext());
			}
			cur.close();
		}
		db.close();
		return mas;
	}

	/**
	 * Works like getAllLocalNotificationTemplates but keeps only the rows whose drugid equals the
	 * argument, which is passed as a bound parameter.
	 */
	public List<LocalNotificationDB> getLocalNotificationTemplates(String drugid) {
		List<LocalNotificationDB> mas = new ArrayList<>();
		SQLiteDatabase db;
		db = getReadableDatabase();
		String selection = "drugid=?";
		String[] selectionArgs = new String[]{drugid};
		Cursor cur = db.query(LOCALNOTIFICATIONTEMPLATE, null, selection, selectionArgs, null, null, "ord ASC");
		if (cur != null) {
			if (cur.moveToFirst()) {
				do {
					mas.add(new LocalNotificationDB(cur.getInt(0), cur.getString(1), cur.getInt(2), cur.getInt(3), cur.getString(4), cur.getInt(5)));
				} while (cur.moveToNext());
			}
			cur.close();
		}
		db.close();
		return mas;
	}

	/**
	 * Returns the notifications whose parentId text equals parentId.toString(), in date order;
	 * parentId must not be null. The text comparison matches because the TEXT column affinity also
	 * stores the inserted number as text.
	 */
	public List<NotificationsManager.NotificationData> getLocalNotifications(Long parentId) {
		java.util.Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
		List<NotificationsManager.NotificationData> mas = new ArrayList<>();
		SQLiteDatabase db;
		db = getReadableDatabase();
		String selection = "parentId=?";
		String[] selectionArgs = new String[]{parentId.toString()};
		// In dd.MM.yyyy HH:mm:ss the year is at characters 7 to 10, the month at 4 to 5, the day
		// at 1 to 2 and the time from 12 onward, which is what these substr calls pick out.
		Cursor cur = db.query(LocalNotificationDBHelper.LOCALNOTIFICATION, null, selection, selectionArgs, null, null, "substr(date, 7, 4) ASC, substr(date, 4, 2) ASC, substr(date, 1, 2) ASC, substr(date, 12) ASC");
		if (cur != null) {
			if (cur.moveToFirst()) {
				do {
					NotificationsManager.NotificationData data = new NotificationsManager.NotificationData();
					data.setIdDb(cur.getInt(0));
					data.setId(Long.valueOf(cur.getString(1)));
					data.setParentId(Long.valueOf(cur.getString(2)));
					data.setObjectId(Long.valueOf(cur.getString(3)));
					try {
						calendar.setTime(sdf.parse(cur.getString(4)));
						data.setDate(calendar.getTime());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					data.setTitle(cur.getString(5));
					data.setText(cur.getString(6));
					if (cur.getInt(7) != 1) {
						data.setType(NotificationsManager.NotificationDataType.NONE);
					} else {
						data.setType(NotificationsManager.NotificationDataType.DESTINATION);
					}
					data.setData(cur.getString(8));
					mas.add(data);
				} while (cur.moveToNext());
			}
			cur.close();
		}
		db.close();
		return mas;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(notcreate);
		db.execSQL(notcreateLocalnotification);
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

	}

	/**
	 * Deletes every notification row; AUTOINCREMENT keeps the highest _id used, so new rows do not
	 * reuse old ids.
	 */
	public void removeAllLocalNotification() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(LOCALNOTIFICATION, null, null);
		db.close();
	}

	public void removeAllLocalNotificationTemplate() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(LOCALNOTIFICATIONTEMPLATE, null, null);
		db.close();
	}

	/**
	 * Deletes by the table's _id, which is the idDb of a NotificationData, not by its id column;
	 * id must not be null.
	 */
	public void removeLocalNotification(Integer id) {
		SQLiteDatabase db = getWritableDatabase();
		String whereClause = "_id=?";
		String[] whereArgs = new String[]{id.toString()};
		db.delete(LOCALNOTIFICATION, whereClause, whereArgs);
		db.close();
	}

	/**
	 * Removes all templates for one drugid in a single delete.
	 */
	public void removeLocalNotificationTemplate(String drugid) {
		SQLiteDatabase db = getWritableDatabase();
		String whereClause = "drugid=?";
		String[] whereArgs = new String[]{drugid};
		db.delete(LocalNotificationDBHelper.LOCALNOTIFICATIONTEMPLATE, whereClause, whereArgs);
		db.close();
	}

	/**
	 * Overwrites every column of the row whose _id equals data.getIdDb(). Returns false if an
	 * exception is logged, for example on a null parentId, objectId, type or date; otherwise
	 * returns true, even when no row matched.
	 */
	public boolean updateLocalNotification(NotificationsManager.NotificationData data) {
		try {
			// same local-time format as used for insert and read
			SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("id", data.getId());
			cv.put("parentId", data.getParentId().toString());
			cv.put("objectId", data.getObjectId().toString());
			cv.put("date", sdf.format(data.getDate()));
			cv.put("title", data.getTitle());
			cv.put("text", data.getText());
			cv.put("type", data.getType().getValue());
			cv.put("data", data.getData());
			db.update(LOCALNOTIFICATION, cv, "_id=" + data.getIdDb(), null);
			db.close();
			return true;
		} catch (Exception e) {
			Ln.e(e.getMessage());
		}
		return false;
	}

	/**
	 * Overwrites the template row whose _id equals data.getId(); returns true unless an exception
	 * was logged, including when no row matched.
	 */
	public boolean updateLocalNotificationTemplate(LocalNotificationDB data) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("drugid", data.getDrugid());
			cv.put("hour", data.getHour());
			cv.put("minute", data.getMinute());
			cv.put("objectid", data.getObjectid());
			cv.put("ord", data.getOrd());
			db.update(LOCALNOTIFICATIONTEMPLATE, cv, "_id=" + data.getId(), null);
			db.close();
			return true;
		} catch (Exception e) {
			Ln.e(e.getMessage());
		}
		return false;
	}
}
