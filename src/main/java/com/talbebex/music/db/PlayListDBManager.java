/*
 * Static helpers that read and write play-list rows through the DAO held by the shared DBManager.
 * Each call fetches the DAO anew and catches every exception, logging its message instead of
 * throwing. Callers therefore see a failure only as a -1 id or a null list, or not at all for the
 * void methods.
 */
package com.talbebex.music.db;

import com.talbebex.dao.db.PlayListItemBeanDao;
import com.talbebex.music.DBManager;
import com.talbebex.utils.Debug;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class PlayListDBManager {
    private static PlayListItemBeanDao getDao(){
        return DBManager.getInstance().getPlayListItemBeanDao();
    }

    public static long insert(PlayListItemBean bean){
        // Stays -1 when the insert throws. Otherwise it holds the row id returned by
        // insertOrReplace.
        long r = -1;
        try{
            // A row with the same key is overwritten instead of causing a failure.
            r = getDao().insertOrReplace(bean);
        }catch (Exception e){
            Debug.log("info",e.getMessage());
        }
        return r;
    }

    public static void  insert(List<PlayListItemBean> list){
        try{
            // The whole list is written in one transaction rather than one row at a time.
            getDao().insertOrReplaceInTx(list);
        }catch (Exception e){
            Debug.log("info",e.getMessage());
        }
    }

    public static void clear(){
        try{
            getDao().deleteAll();
        }catch (Exception e){
            Debug.log("info",e.getMessage());
        }
    }

    public static List<PlayListItemBean> query(){
        // Null, not an empty list, when the query throws, so callers must handle both.
        List<PlayListItemBean> r = null;
        try{
            QueryBuilder<PlayListItemBean> qb = getDao().queryBuilder();
            // No conditions are added, so every stored row is returned.
            Query<PlayListItemBean> q = qb.build();
            r = q.list();
        }catch (Exception e){
            Debug.log("info",e.getMessage());
        }
        return r;
    }
}
