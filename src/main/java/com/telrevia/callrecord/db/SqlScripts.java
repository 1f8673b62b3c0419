/*
 * Holds the record table's SQL as static strings; DbHelper runs createTableSql, whose column names
 * must match those CallRecordDao reads and writes.
 */
package com.telrevia.callrecord.db;

public class SqlScripts {

    public static String dropTableSql = "drop table record";
    public static String createTableSql = "create table record( "
            + "_id integer primary key autoincrement, " + "contact_name varchar, "
            + "contact_num varchar, " + "talk_time long, " + "call_start_time long, "
            + "call_end_time long, " + "path varchar, " + "upload_mark int, " + "call_mode int);";
}
