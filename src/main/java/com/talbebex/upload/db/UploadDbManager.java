/*
 * Wraps the upload DAO from DBManager's singleton in static calls that save, remove, update and
 * list upload tasks. Each call fetches the DAO again and catches any exception, logging only its
 * message. Callers therefore get -1, null or a silent no-op instead of an exception, and must
 * check the returned values.
 */
package com.talbebex.upload.db;

import com.talbebex.dao.db.UploadBeanDao;
import com.talbebex.music.DBManager;
import com.talbebex.upload.UploadState;
import com.talbebex.utils.Debug;

import java.util.List;

public class UploadDbManager {

    private static UploadBeanDao getDao() {
        return DBManager.getInstance().getUploadDao();
    }

    /**
     * 插入单个任务
     * @param bean bean
     * @return rowId
     */
    public static long insert(final UploadBean bean) {
        // Stays -1 when insertOrReplace throws, so -1 signals a failed insert.
        long rowId = -1;
        try {
            // insertOrReplace overwrites a row that has the same key instead of failing on a
            // duplicate.
            rowId = getDao().insertOrReplace(bean);
        }catch (Exception e){
            Debug.log("info", e.getMessage());
        }
        return rowId;
    }

    /**
     * 删除单个任务
     * @param id id
     */
    public static void delete(final long id) {
        try{
            getDao().deleteByKey(id);
        }catch (Exception e){
            Debug.log("info", e.getMessage());
        }
    }

    /**
     * 更新任务
     * @param uploadBean uploadBean
     */
    public static void update(UploadBean uploadBean) {
        try{
            getDao().update(uploadBean);
        }catch (Exception e){
            Debug.log("info", e.getMessage());
        }
    }

    /**
     * 查询所有未完成的任务
     * @return List<UploadBean>
     */
    public static List<UploadBean> query() {

        // Stays null, not an empty list, if the query throws, so callers must null-check the
        // result.
        List<UploadBean> list = null;
        try{
            // Keeps every task whose state is not UPLOAD_DONE, ordered from the oldest createTime
            // to the newest.
            list = getDao().queryBuilder()
                    .where(UploadBeanDao.Properties.UploadState.notEq(UploadState.UPLOAD_DONE.getState()))
                    .orderAsc(UploadBeanDao.Properties.CreateTime)
                    .build()
                    .list();
        }catch (Exception e){
            Debug.log("info", e.getMessage());
        }

        return list;
    }
}
