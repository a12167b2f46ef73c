/*
 * Owns the app's greenDAO database. The constructor opens the suiyue_db00a2 file through
 * NMOpenhelper, and one DaoSession from it serves every query here plus the DAO getters other code
 * uses. Most song methods catch and drop exceptions, returning -1, null or an empty map instead,
 * so callers must treat those values as failure. Songs are looked up by worksId, and download
 * state filters which rows count as finished downloads. Search history is read back newest first,
 * at most twenty rows.
 */
package com.talbebex.music;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.talbebex.TalbeBexApplicationLike;
import com.talbebex.dao.db.DaoMaster;
import com.talbebex.dao.db.DaoSession;
import com.talbebex.dao.db.NetCacheModelDao;
import com.talbebex.dao.db.PlayListItemBeanDao;
import com.talbebex.dao.db.SearchHistoryModelDao;
import com.talbebex.dao.db.SongModelDao;
import com.talbebex.dao.db.UploadBeanDao;
import com.talbebex.dao.db.upgrade.NMOpenhelper;
import com.talbebex.download.model.DownloadState;
import com.talbebex.music.model.SongModel;
import com.talbebex.search.model.SearchHistoryModel;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.DbUtils;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBManager {

    /**
     * Created lazily by getInstance using double-checked locking on the class.
     */
    private static DBManager instance;
    //基本操作数据库的类，包含了执行基本SQL语句的方法
    private DaoMaster daoMaster;
    //所有实体类相关数据操作的集合类
    public DaoSession daoSession;
    /**
     * This field is static and replaced by every constructor call. vacuum therefore works on the
     * helper of the most recently built instance and fails if none has been built.
     */
    private static NMOpenhelper openHelper;
    private Context context;
    private final String dbName = "suiyue_db00a2";

    public DBManager(Context context) {
        this.context = context;
        // 可直接使用SQLiteOpenHelper又或者其子类
        openHelper = new NMOpenhelper(context, dbName, null);
        // Opening the database writable here creates the file, or opens it, during construction,
        // on the calling thread.
        SQLiteDatabase db = openHelper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    /**
     * The first call has to happen after the application object exists, since it supplies the
     * context.
     */
    public static DBManager getInstance(){
        if (instance == null){
            synchronized(DBManager.class){
                if (instance == null){
                    instance = new DBManager(TalbeBexApplicationLike.getInstance());
                }
            }
        }
        return instance;
    }

    public UploadBeanDao getUploadDao() {
        return daoSession.getUploadBeanDao();
    }

    public PlayListItemBeanDao getPlayListItemBeanDao() {
        return daoSession.getPlayListItemBeanDao();
    }

    public NetCacheModelDao getNetCacheDao() {
        return daoSession.getNetCacheModelDao();
    }

    /**
     * 收缩数据库
     */
    public static void vacuum() {
        // VACUUM rebuilds the whole database file to reclaim free pages, so its cost grows with
        // the file's size.
        DbUtils.vacuum(openHelper.getWritableDb());
    }

    public long insert(SongModel music) {
        long insertId = -1L;
        try {
            // insertOrReplace overwrites a row with the same key instead of failing. Any exception
            // returns -1.
            insertId = daoSession.getSongModelDao().insertOrReplace(music);
        } catch (Exception e) {
        }
        return insertId;
    }


    public SongModel getMusic(String worksId) {
        SongModel result = null;
        try {
            if (TextUtils.isEmpty(worksId)) {
                return null;
            }
            SongModelDao dao = daoSession.getSongModelDao();
            // unique() throws when more than one row matches. The catch turns that into null, the
            // same result as no match.
            result = dao.queryBuilder().where(SongModelDao.Properties.WorksId.eq(worksId)).unique();
        } catch (Exception e) {
        }
        return result;
    }


    public SongModel getSong(String worksId) {
        SongModel result = null;
        try {
            if (TextUtils.isEmpty(worksId)) {
                return null;
            }
            SongModelDao dao = daoSession.getSongModelDao();
            // Like getMusic, but only rows whose download state is DONE count, so an unfinished
            // download reads as null.
            result = dao.queryBuilder().where(SongModelDao.Properties.WorksId.eq(worksId)).where(SongModelDao.Properties.IsDownload.in(DownloadState.DONE.state)).unique();
        } catch (Exception e) {
        }
        return result;
    }

    public List<SongModel> getList(WhereCondition condition) {
        List<SongModel> list = null;
        try {
            SongModelDao dao = daoSession.getSongModelDao();
            // Newest rows come first by descending Id. The result is null, not an empty list, when
            // the query throws.
            QueryBuilder<SongModel> queryBuilder = dao.queryBuilder().where(condition).orderDesc(SongModelDao.Properties.Id);
            list = queryBuilder.build().list();
        } catch (Exception e) {
        }
        return list;
    }


    public void delete(SongModel model) {
        try {
            // Rows without an id are matched by worksId instead, and only against finished
            // downloads, since that lookup goes through getSong.
            if (model.getId() != null) {
                daoSession.getSongModelDao().delete(model);
            } else {
                SongModel temp = getSong(model.getWorksId());
                daoSession.getSongModelDao().delete(temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void update(SongModel song) {
        try {
            daoSession.getSongModelDao().update(song);
        } catch (Exception e) {
        }
    }


    public HashMap<String, SongModel> getDownLoadMapByIdArr(List<String> worksIdList) {
        HashMap<String, SongModel> map = new HashMap<>();

        if (worksIdList == null || worksIdList.size() == 0) {
            return map;
        }
        try {
            SongModelDao dao = daoSession.getSongModelDao();
            // Only finished downloads are read. Rows come back by descending Id and each put
            // overwrites, so for a repeated worksId the oldest row wins: ids 7 and 3 leave 3 in
            // the map.
            QueryBuilder<SongModel> queryBuilder = dao.queryBuilder().where(SongModelDao.Properties.WorksId.in(worksIdList)).where(SongModelDao.Properties.IsDownload.in(DownloadState.DONE.state)).orderDesc(SongModelDao.Properties.Id);
            List<SongModel> list = queryBuilder.build().list();
            for (SongModel model : list) {
                map.put(model.getWorksId(), model);
            }
        } catch (Exception e) {
        }
        return map;
    }

    public long insert(SearchHistoryModel searchHistory) {
        long insertId = -1L;
        try {
            insertId = daoSession.getSearchHistoryModelDao().insertOrReplace(searchHistory);
        } catch (Exception e) {
        }
        return insertId;
    }

    public List<SearchHistoryModel> querySearchHistoryList() {
        SearchHistoryModelDao searchHistoryModelDao = daoSession.getSearchHistoryModelDao();
        // Reads the newest twenty entries by id. Unlike the song methods, nothing here catches
        // exceptions.
        List<SearchHistoryModel> searchHistoryList = searchHistoryModelDao.queryBuilder().
                where(SearchHistoryModelDao.Properties.Id.isNotNull()).orderDesc(SearchHistoryModelDao.Properties.Id).limit(20)
                .list();
        return searchHistoryList;
    }

    public void deleteSearchtext(Long id) {
        SearchHistoryModelDao searchHistoryModelDao = daoSession.getSearchHistoryModelDao();
        // Removes one entry by its primary key; deleteAllHistory below clears the whole table.
        searchHistoryModelDao.deleteByKey(id);
    }

    public void deleteAllHistory() {
        SearchHistoryModelDao searchHistoryModelDao = daoSession.getSearchHistoryModelDao();
        searchHistoryModelDao.deleteAll();
    }


}
