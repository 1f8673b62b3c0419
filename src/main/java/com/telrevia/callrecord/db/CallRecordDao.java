/*
 * Reads and writes call records in the SQLite record table, mapping each row to a CallRecord and
 * back. The constructor opens a writable database through DbHelper, which creates the table on
 * first use, and every method then works on that one handle. Inserts copy eight CallRecord fields
 * into columns, both list queries rebuild CallRecords from the same nine columns, and
 * updateUploadMark sets the flag that queryUnuploadedRecords filters on. Column names are literal
 * strings here and must stay in step with SqlScripts.createTableSql.
 */
package com.telrevia.callrecord.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telrevia.callrecord.model.CallRecord;
import com.telrevia.callrecord.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CallRecordDao {

    SQLiteDatabase database;

    /**
     * getWritableDatabase runs DbHelper.onCreate when the database file does not yet exist, so the
     * table is in place before any method below runs.
     */
    public CallRecordDao(Context context) {
        DbHelper dbHelper = new DbHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Returns the number of rows removed: 1 when a row with that _id exists, 0 otherwise, since
     * _id is the primary key.
     */
    public int deleteRecord(int id) {
        return database.delete("record", "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * _id is left out so SQLite assigns it through autoincrement; filePath is stored in path and
     * duration in talk_time.
     */
    public int insertRecord(CallRecord callRecord) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("contact_name", callRecord.getContactName());
        contentValues.put("contact_num", callRecord.getContactNum());
        contentValues.put("call_start_time", callRecord.getStartTime());
        contentValues.put("call_end_time", callRecord.getEndTime());
        contentValues.put("path", callRecord.getFilePath());
        contentValues.put("talk_time", callRecord.getDuration());
        contentValues.put("upload_mark", callRecord.getUploadMark());
        contentValues.put("call_mode", callRecord.getCallMode());

        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, narrowed here
        // to int.
        return (int) database.insert("record", null, contentValues);
    }

    public List<CallRecord> queryAllRecords() {
        // Sorting by _id descending puts the most recently inserted record first; with no rows the
        // loop is skipped and an empty list is returned.
        Cursor cursor = database.query("record", null, null, null, null, null, "_id desc ");
        List<CallRecord> list = new ArrayList<CallRecord>();
        int _id, talkTime, uploadMark, callMode;
        String contactName, contactNum, path;
        long startTime, endTime;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column indices are looked up by name on each row, so the mapping does not depend
                // on column order in the create statement.
                _id = cursor.getInt(cursor.getColumnIndex("_id"));
                contactName = cursor.getString(cursor.getColumnIndex("contact_name"));
                contactNum = cursor.getString(cursor.getColumnIndex("contact_num"));
                startTime = cursor.getLong(cursor.getColumnIndex("call_start_time"));
                endTime = cursor.getLong(cursor.getColumnIndex("call_end_time"));
                talkTime = cursor.getInt(cursor.getColumnIndex("talk_time"));
                path = cursor.getString(cursor.getColumnIndex("path"));
                uploadMark = cursor.getInt(cursor.getColumnIndex("upload_mark"));
                callMode = cursor.getInt(cursor.getColumnIndex("call_mode"));

                CallRecord callRecord = new CallRecord();
                callRecord.setId(_id);
                callRecord.setContactName(contactName);
                callRecord.setContactNum(contactNum);
                callRecord.setStartTime(startTime);
                callRecord.setEndTime(endTime);
                callRecord.setDuration(talkTime);
                callRecord.setFilePath(path);
                callRecord.setUploadMark(uploadMark);
                callRecord.setCallMode(callMode);
                list.add(callRecord);
            }
            cursor.close();
        }

        return list;
    }

    /**
     * Changes only upload_mark; an _id with no row updates nothing, and no count is returned to
     * show it.
     */
    public void updateUploadMark(int _id, int uploadMark) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("upload_mark", uploadMark);
        database.update("record", contentValues, "_id = ?", new String[]{String.valueOf(_id)});
    }

    public int countAllRecords() {
        // count(*) yields one row, so total stays 0 only when the table is empty or the cursor is
        // null.
        String sql = "select count(*) from record";
        int total = 0;
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                total = cursor.getInt(0);
            }
            cursor.close();
        }
        return total;
    }

    public int countTodayRecords() {
        int count = 0;
        // Counts rows whose start time lies strictly between the value from
        // AppUtils.getTodayStartTime() and that value plus 86,400,000 ms, one day; if it returns
        // 1,000, a start of 1,001 counts while 1,000 and 86,401,000 do not. The bounds come from
        // two separate calls.
        String sql = "select count(*) from record where call_start_time < " + (AppUtils.getTodayStartTime() + 86400000L) + "  and call_start_time > "
                + AppUtils.getTodayStartTime();
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }

    /**
     * 查询所有未上传的通话记录列表
     *
     * @return List<CallRecord>
     */
    public List<CallRecord> queryUnuploadedRecords() {
        // The bound "0" is text, but the column's declared int type gives it integer affinity, so
        // SQLite compares it as the number 0; no ordering is requested, unlike queryAllRecords.
        Cursor cursor = database.query("record", null, "upload_mark = ? ", new String[]{"0"}, null, null, null);
        List<CallRecord> list = new ArrayList<CallRecord>();
        int _id, talkTime, uploadMark, callMode;
        String contactName, contactNum, path;
        long startTime, endTime;
        if (cursor != null) {
            // Row-to-CallRecord mapping matches queryAllRecords, so a column change must be made
            // in both loops.
            while (cursor.moveToNext()) {
                _id = cursor.getInt(cursor.getColumnIndex("_id"));
                contactName = cursor.getString(cursor.getColumnIndex("contact_name"));
                contactNum = cursor.getString(cursor.getColumnIndex("contact_num"));
                startTime = cursor.getLong(cursor.getColumnIndex("call_start_time"));
                endTime = cursor.getLong(cursor.getColumnIndex("call_end_time"));
                talkTime = cursor.getInt(cursor.getColumnIndex("talk_time"));
                path = cursor.getString(cursor.getColumnIndex("path"));
                uploadMark = cursor.getInt(cursor.getColumnIndex("upload_mark"));
                callMode = cursor.getInt(cursor.getColumnIndex("call_mode"));

                CallRecord callRecord = new CallRecord();
                callRecord.setId(_id);
                callRecord.setContactName(contactName);
                callRecord.setContactNum(contactNum);
                callRecord.setStartTime(startTime);
                callRecord.setEndTime(endTime);
                callRecord.setDuration(talkTime);
                callRecord.setFilePath(path);
                callRecord.setUploadMark(uploadMark);
                callRecord.setCallMode(callMode);
                list.add(callRecord);
            }
            cursor.close();
        }
        return list;
    }

}
