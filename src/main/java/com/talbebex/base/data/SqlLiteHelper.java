/*
 * Owns the single SQLite database used for cached detail items and offers static insert, update,
 * query and clear helpers over it. getInstance must run first, because every static helper reads
 * the static instance field. Only the first caller's context is kept, turned into its application
 * context. The schema is one detail_item table with an autoincrement id, a text data column and an
 * integer work_id.
 */
package com.talbebex.base.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqlLiteHelper extends SQLiteOpenHelper {
    private static SqlLiteHelper instance = null;
    /**
     * Raising this number triggers onUpgrade, which drops detail_item together with its rows.
     */
    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "suiyue";

    private SqlLiteHelper(Context context, String name,
                          SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, null, DATABASE_VERSION);
    }

    /**
     * 更新内容
     */
    public static int updateRows(String table, ContentValues values,
                                 String whereClause, String[] whereArgs) {
        // whereArgs bind to the placeholders in whereClause. The database stays open so that
        // cursors from queryRows remain usable.
        SQLiteDatabase database = instance.getWritableDatabase();
        // Returns the number of rows changed, which is 0 when nothing matches.
        int count = database.update(table, values, whereClause, whereArgs);
        return count;
    }

    /**
     * 读取
     */
    public static Cursor queryRows(String table, String[] columns,
                                   String selection, String[] selectedArgs, String groupBy,
                                   String limit) {
        // selectedArgs and groupBy are passed to the query. The caller must close the returned cursor.
        SQLiteDatabase database = instance.getReadableDatabase();
        // Passing null for columns returns every column. The limit uses SQLite syntax, where "0,1"
        // means offset 0 and at most one row.
        return database.query(table, columns, selection, selectedArgs, groupBy, null,
                null, limit);
    }

    /**
     * 插入数据
     */
    public static long insertRow(String table, String nullColumn,
                                 ContentValues values) {
        SQLiteDatabase database = instance.getWritableDatabase();
        // Returns the new row id, or -1 if the insert fails. nullColumn lets an empty
        // ContentValues still insert a row.
        long result = database.insert(table, nullColumn, values);
        return result;
    }


    /**
     * 获取实例
     */
    public static synchronized SqlLiteHelper getInstance(Context context) {
        // Synchronized so that two threads cannot each create a helper. Later calls ignore the
        // context they pass.
        if (instance == null) {
            if (context != null) {
                // Keeping the application context stops the long-lived singleton from holding on
                // to an Activity.
                context = context.getApplicationContext();
            }
            instance = new SqlLiteHelper(context, DATABASE_NAME, null,
                    DATABASE_VERSION);

        }
        return instance;
    }

    /**
     * 清除表
     */
    public static void clearDetailItems() {
        try {
            // Deletes every row. Errors are printed and swallowed, so saveDetailData still goes on
            // to its insert.
            SQLiteDatabase database = instance.getWritableDatabase();
            database.delete("detail_item", null, null);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this the first time the database file is opened and no file
        // exists yet.
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ");
        sql.append("detail_item");
        sql.append(" (");
        sql.append("id");
        sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT ");
        sql.append(", data text ");
        sql.append(",work_id INTEGER");
        sql.append(");");
        db.execSQL(sql.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the table instead of migrating it, so every cached row is lost on a version
        // change; onCreate then rebuilds the table empty.
        db.execSQL("DROP TABLE IF EXISTS detail_item");
        onCreate(db);
    }

}
