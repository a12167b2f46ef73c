package com.talbebex.dao.db.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.talbebex.dao.db.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's database. On a schema upgrade it keeps the stored rows (play list, downloads,
 * uploads, search history, cache) and only creates the tables that are missing, instead of
 * dropping everything as greenDAO's development helper does.
 */
public class NMOpenhelper extends DaoMaster.OpenHelper {

    public NMOpenhelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
