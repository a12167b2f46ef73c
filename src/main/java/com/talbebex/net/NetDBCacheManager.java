/*
 * Static access to the network cache table through the DAO from DBManager: insert stores a model,
 * getCacheModel reads a value back by schemeKey.
 */
package com.talbebex.net;

import android.text.TextUtils;

import com.talbebex.dao.db.NetCacheModelDao;
import com.talbebex.music.DBManager;
import com.talbebex.utils.Debug;

public class NetDBCacheManager {
    private static NetCacheModelDao getDao() {
        return DBManager.getInstance().getNetCacheDao();
    }

    /**
     * Returns the row id, or -1 when insertOrReplace throws; the error is only logged.
     */
    public static long insert(NetCacheModel model) {
        long id = -1;
        try {
            id = getDao().insertOrReplace(model);
        } catch (Exception e) {
            Debug.log("jql", "insert->" + e.getMessage());
        }

        return id;
    }


    /**
     * Returns the first value stored for key, or null when there is none, it is empty, or the
     * query throws.
     */
    public static String getCacheModel(String key) {
        try {
            NetCacheModel cacheModel = getDao().queryBuilder()
                    .where(NetCacheModelDao.Properties.SchemeKey.eq(key)).limit(1).build()
                    .unique();

            if (cacheModel != null && !TextUtils.isEmpty(cacheModel.getCacheValue())) {
                return cacheModel.getCacheValue();
            }
        } catch (Exception e) {
            Debug.log("jql", e.getMessage());
        }
        return null;
    }
}
