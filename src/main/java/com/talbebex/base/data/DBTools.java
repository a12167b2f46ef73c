/*
 * Caches one text payload per work id in the detail_item table through SqlLiteHelper and reads it
 * back. saveDetailData updates the row for a work id if one exists; otherwise it empties the table
 * and inserts a new row, so the table holds at most one row at a time. getDetailData returns that
 * row's text, or an empty string when there is none. Both methods are synchronized on the class
 * and end by closing the shared helper.
 */
package com.talbebex.base.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class DBTools {

    /**
     * Leading and trailing whitespace is removed before storing. A null data throws at trim and,
     * like any other failure here, is caught and ignored.
     */
    public static synchronized void saveDetailData(Context context, String data,
                                                   int workId) {
        SqlLiteHelper sqlLiteHelper = SqlLiteHelper.getInstance(context);
        try {
            // Values are bound through ContentValues, so the text is stored without quoting.
            data = data.trim();
            boolean isUpdated = false;
            // workId is an int, so the clause needs no quoting, for example work_id=42.
            String where = "work_id=" + workId;
            // Limit 0,1 reads at most one row, and only whether that row exists matters here.
            Cursor rCursor = SqlLiteHelper.queryRows("detail_item",
                    new String[]{"id"}, where, null, null, "0,1");
            if (rCursor != null && rCursor.getCount() > 0) {
                isUpdated = true;
            }
            if (rCursor != null) {
                rCursor.close();
            }
            ContentValues value = new ContentValues();
            value.put("data", data);
            value.put("work_id", workId);
            if (isUpdated) {
                SqlLiteHelper.updateRows("detail_item", value, where, null);
            } else {
                // 清空数据
                SqlLiteHelper.clearDetailItems();
                // Clearing first keeps a single cached row. For example, saving work 7 after work
                // 3 deletes the row for 3.
                SqlLiteHelper.insertRow("detail_item", "id", value);
            }
            sqlLiteHelper.close();
        } catch (Exception e) {
        }
    }

    /**
     * Returns "" when no row matches. The text comes back as stored.
     */
    public synchronized static String getDetailData(Context context, int workId) {
        // Called even though the result is only closed, because the static queryRows needs the
        // singleton to exist.
        SqlLiteHelper sqlLiteHelper = SqlLiteHelper.getInstance(context);
        Cursor rCursor = SqlLiteHelper.queryRows("detail_item", null,
                "work_id=" + workId, null, null, "0,1");
        String rData = "";
        if (rCursor != null && rCursor.getCount() > 0) {
            // At most one row comes back, so the loop reads a single value. A NULL data column
            // makes getString return null rather than "".
            for (rCursor.moveToFirst(); !rCursor.isAfterLast(); rCursor
                    .moveToNext()) {
                rData = rCursor.getString(rCursor.getColumnIndex("data"));
                new StringBuilder("rData->").append(rData);
            }
        }
        if (rCursor != null) {
            rCursor.close();
        }
        sqlLiteHelper.close();
        return rData;
    }
}
