/*
 * Manages a local SQLite database of health measures. Each measure row is linked to its value rows
 * by parentId, which holds the measure's _id. addMeasure inserts the measure first, then each of
 * its values under the new row id. getAllMeasures reads the measures and then attaches each one's
 * values with a separate query. removeMeasure deletes the measure and then its values, because no
 * foreign key links the two tables. Each method opens the database itself and closes it before
 * returning.
 */
package com.zaltalor.kvrachu.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaltalor.kvrachu.model.HealthMeasure;
import com.zaltalor.kvrachu.model.HealthMeasureValue;
import com.zaltalor.kvrachu.util.Ln;

import java.util.ArrayList;
import java.util.List;

public class HealthDBHelper extends SQLiteOpenHelper {

    private static final String DBNAME = "health_metrics";
    private static final String TBNAME = "metrics";
    private static final String MEASURE = "measure";
    private static final String MEASUREVALUE = "measurevalue";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored and new versions.
     */
    private static final int DBVERSION = 2;

    Context ctx;
    public HealthDBHelper(Context context) {
        super(context, DBNAME, null, DBVERSION);
        ctx = context;
    }

    private static final String tbcreate = "create table " + TBNAME + " ( "
            + "_id INTEGER primary key autoincrement,"
            + "person_id INTEGER,"
            + "type INTEGER,"
            + "value_low TEXT,"
            + "value_high TEXT,"
            + "value TEXT,"
            + "push INTEGER DEFAULT 0,"
            + "date_metric TIMESTAMP DEFAULT CURRENT_TIMESTAMP"
            + ")";
    /**
     * Person_id has TEXT affinity, so the Long written by addMeasure is stored as text and matches
     * the string argument used by getAllMeasures.
     */
    private static final String measurecreate = "create table " + MEASURE + " ( "
            + "_id INTEGER primary key autoincrement,"
            + "LabelObserveChartInfo_id TEXT,"
            + "LabelObserveChartInfo_ObserveDate TEXT,"
            + "LabelObserveChartInfo_Complaint TEXT,"
            + "TimeOfDay_id TEXT,"
            + "TimeOfDay_Name TEXT,"
            + "FeedbackMethod_id TEXT,"
            + "Person_id TEXT,"
            + "LabelObserveChartSource_id TEXT"
            + ")";
    /**
     * parentId carries the owning measure's _id; the default 0 applies only when no parent is
     * supplied.
     */
    private static final String measurevaluecreate = "create table " + MEASUREVALUE + " ( "
            + "_id INTEGER primary key autoincrement,"
            + "RateType_SysNick TEXT,"
            + "LabelObserveChartRate_id TEXT,"
            + "LabelObserveChartMeasure_id TEXT,"
            + "LabelObserveChartMeasure_Value TEXT,"
            + "LabelObserveChartMeasure_outGUID TEXT,"
            + "parentId INTEGER DEFAULT 0"
            + ")";

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(measurecreate);
        db.execSQL(measurevaluecreate);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the step from version 1 to 2 is handled; any other version pair leaves the schema
        // as it is.
        if (oldVersion == 1 && newVersion == 2) {

            db.execSQL(measurecreate);
            db.execSQL(measurevaluecreate);
        }
    }

    /**
     * Returns the new measure row id, or -1 when insert reports failure or an exception is caught
     * and logged. The database is closed before the value inserts, and addMeasureValue reopens it
     * for each value.
     */
    public Long addMeasure(HealthMeasure measure, Long person_id)
    {
        Long rowid = (long) -1;
        try{
            SQLiteDatabase database = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("LabelObserveChartInfo_id", measure.getLabelObserveChartInfo_id());
            cv.put("LabelObserveChartInfo_ObserveDate", measure.getLabelObserveChartInfo_ObserveDate());
            cv.put("LabelObserveChartInfo_Complaint", measure.getLabelObserveChartInfo_Complaint());
            cv.put("TimeOfDay_id", measure.getTimeOfDay_id());
            cv.put("TimeOfDay_Name", measure.getTimeOfDay_Name());
            cv.put("FeedbackMethod_id", measure.getFeedbackMethod_id());
            cv.put("Person_id", person_id);
            cv.put("LabelObserveChartSource_id", measure.getLabelObserveChartSource_id());

            rowid = database.insert(MEASURE, null, cv);
            database.close();

            // Writes the generated id back into the caller's object before its values are stored
            // against it.
            measure.setMeasureId(rowid);

            for (HealthMeasureValue value : measure.getMeasures()) {
                addMeasureValue(value, rowid);
            }
        }catch (Exception e){
            Ln.e(e.getMessage());
        }

        return rowid;
    }

    /**
     * Inserts one value row under parentId. Failures are logged and swallowed, so addMeasure still
     * returns its row id even if some value inserts fail.
     */
    public void addMeasureValue (HealthMeasureValue measureValue, Long parentId)
    {

        try{
            SQLiteDatabase database = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("RateType_SysNick", measureValue.getRateType_SysNick());
            cv.put("LabelObserveChartRate_id", measureValue.getLabelObserveChartRate_id());
            cv.put("LabelObserveChartMeasure_id", measureValue.getLabelObserveChartMeasure_id());
            cv.put("LabelObserveChartMeasure_Value", measureValue.getLabelObserveChartMeasure_Value());
            cv.put("LabelObserveChartMeasure_outGUID", measureValue.getLabelObserveChartMeasure_outGUID());

            cv.put("parentId", parentId);

            database.insert(MEASUREVALUE, null, cv);
            database.close();
        }catch (Exception e){
            Ln.e(e.getMessage());
        }
    }

    /**
     * Returns null when no row has this id. _id is unique, so the loop sees at most one row.
     * Unlike getAllMeasures, this does not load the measure's values. A null measureId throws on
     * toString.
     */
    public HealthMeasure getMeasureById(Long measureId)
    {
        HealthMeasure measure = null;
        SQLiteDatabase database = getReadableDatabase();

        Cursor cursor = database.query(MEASURE, null, "_id=? ", new String[]{measureId.toString()}, null, null, "LabelObserveChartInfo_ObserveDate DESC", null);

        if (cursor != null){
            if (cursor.moveToFirst()){
                do {
                    measure = new HealthMeasure(cursor);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        }
        database.close();

        return measure;
    }

    /**
     * Measures come newest first by ObserveDate, compared as text. Values are loaded only after
     * this connection is closed, with one extra query per measure.
     */
    public List<HealthMeasure> getAllMeasures(Long personId)
    {
        List<HealthMeasure> result = new ArrayList<HealthMeasure>();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.query(MEASURE, null, "Person_id=?", new String[]{personId.toString()}, null, null, "LabelObserveChartInfo_ObserveDate DESC", null);

        if (cursor != null){
            if (cursor.moveToFirst()){
                do {
                    HealthMeasure data = new HealthMeasure(cursor);
                    result.add(data);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        }
        database.close();

        for (HealthMeasure measure : result) {
            measure.setMeasures(getAllMeasureValuesByMeasureId(measure.getMeasureId()));
        }
        return result;
    }

    public List<HealthMeasure> getAllMeasures1()
    {
        List<HealthMeasure> result = new ArrayList<HealthMeasure>();

        return result;
    }

    public List<HealthMeasureValue> getAllMeasureValuesByMeasureId(Long measureId)
    {
        List<HealthMeasureValue> result = new ArrayList<HealthMeasureValue>();
        SQLiteDatabase database = getReadableDatabase();
        // The value column is TEXT, so DESC sorts lexically; for example "9" comes before "120".
        Cursor cursor = database.query(MEASUREVALUE, null, "parentId=?", new String[]{measureId.toString()}, null, null, "LabelObserveChartMeasure_Value DESC", null);

        if (cursor != null){
            if (cursor.moveToFirst()){
                do {
                    HealthMeasureValue data = new HealthMeasureValue(cursor);
                    result.add(data);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        }
        database.close();

        return result;
    }

    private void removeMeasureValuesByMeasureId(Long measureId)
    {
        SQLiteDatabase database = getWritableDatabase();

        database.delete( MEASUREVALUE, "parentId = ?", new String[] { String.valueOf(measureId) } );
        database.close();
    }

    /**
     * The measure row is deleted first; its value rows are then removed by parentId in a second
     * connection.
     */
    public void removeMeasure(Long measureId)
    {
        SQLiteDatabase database = getWritableDatabase();
        database.delete( MEASURE, "_id = ?", new String[] { String.valueOf(measureId) } );
        database.close();
        removeMeasureValuesByMeasureId( measureId );
    }
}
