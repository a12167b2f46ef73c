/*
 * Maps UploadBean objects to the UPLOAD_BEAN table and back, using the same positional scheme.
 * Property ordinal n is column n in createTable, statement parameter n+1 in both bindValues
 * methods, and cursor index offset+n in both readEntity methods. Every column except the key is
 * nullable, so each field is a wrapper type or String. Each field is bound only when it is
 * non-null and read only after an isNull check. After an insert, updateKeyAfterInsert writes the
 * row id back into the entity.
 */
package com.talbebex.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.talbebex.upload.db.UploadBean;

/**
 * DAO for table "UPLOAD_BEAN".
*/
public class UploadBeanDao extends AbstractDao<UploadBean, Long> {

    /**
     * Must stay equal to the quoted name in createTable and dropTable, or queries built from it
     * would address a missing table.
     */
    public static final String TABLENAME = "UPLOAD_BEAN";

    /**
     * Properties of entity UploadBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary key, mapped to the "_id" column at ordinal 0; all the other ordinals
         * follow the createTable column order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WorksId = new Property(1, String.class, "worksId", false, "WORKS_ID");
        public final static Property FilePath = new Property(2, String.class, "filePath", false, "FILE_PATH");
        public final static Property WorkName = new Property(3, String.class, "workName", false, "WORK_NAME");
        public final static Property CoverUrl = new Property(4, String.class, "coverUrl", false, "COVER_URL");
        public final static Property ChannelName = new Property(5, String.class, "channelName", false, "CHANNEL_NAME");
        /**
         * Width and Height are Integer and live in INTEGER columns that allow NULL, so an entity
         * without dimensions is stored with NULLs rather than zeros.
         */
        public final static Property Width = new Property(6, Integer.class, "width", false, "WIDTH");
        public final static Property Height = new Property(7, Integer.class, "height", false, "HEIGHT");
        public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
        public final static Property NeedDelete = new Property(9, Integer.class, "needDelete", false, "NEED_DELETE");
        public final static Property Progress = new Property(10, Integer.class, "progress", false, "PROGRESS");
        /**
         * CreateTime is a nullable Long here, so its column has no NOT NULL, and a missing time is
         * written as NULL rather than 0.
         */
        public final static Property CreateTime = new Property(11, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property UploadState = new Property(12, Integer.class, "uploadState", false, "UPLOAD_STATE");
        public final static Property FileType = new Property(13, String.class, "fileType", false, "FILE_TYPE");
        /**
         * Ordinal 14 is the last one, so a row has 15 columns: parameters 1 to 15 and cursor
         * indexes offset+0 to offset+14.
         */
        public final static Property UploadType = new Property(14, Integer.class, "uploadType", false, "UPLOAD_TYPE");
    }


    public UploadBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the DaoSession to AbstractDao along with the config; the constructor above takes only
     * the config.
     */
    public UploadBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing UPLOAD_BEAN table and its rows are kept; with false,
        // creating over an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column except _id has NOT NULL, so an entity whose fields are all null is still
        // accepted; AUTOINCREMENT keeps ids of deleted rows from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"UPLOAD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WORKS_ID\" TEXT," + // 1: worksId
                "\"FILE_PATH\" TEXT," + // 2: filePath
                "\"WORK_NAME\" TEXT," + // 3: workName
                "\"COVER_URL\" TEXT," + // 4: coverUrl
                "\"CHANNEL_NAME\" TEXT," + // 5: channelName
                "\"WIDTH\" INTEGER," + // 6: width
                "\"HEIGHT\" INTEGER," + // 7: height
                "\"TITLE\" TEXT," + // 8: title
                "\"NEED_DELETE\" INTEGER," + // 9: needDelete
                "\"PROGRESS\" INTEGER," + // 10: progress
                "\"CREATE_TIME\" INTEGER," + // 11: createTime
                "\"UPLOAD_STATE\" INTEGER," + // 12: uploadState
                "\"FILE_TYPE\" TEXT," + // 13: fileType
                "\"UPLOAD_TYPE\" INTEGER);"); // 14: uploadType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The IF EXISTS clause is added only when ifExists is true; without it SQLite rejects
        // dropping a table that does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPLOAD_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds through greenDAO's Database abstraction; the SQLiteStatement overload below has to use
     * identical indexes and values.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UploadBean entity) {
        // Reused statements would otherwise keep the last entity's values in the parameters this
        // entity skips for being null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving parameter 1 NULL on insert lets SQLite choose the row id, which
        // updateKeyAfterInsert then stores in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String worksId = entity.getWorksId();
        if (worksId != null) {
            stmt.bindString(2, worksId);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }
 
        String workName = entity.getWorkName();
        if (workName != null) {
            stmt.bindString(4, workName);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(5, coverUrl);
        }
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(6, channelName);
        }
 
        // Integer values are widened to long for bindLong; e.g. a width of 1080 is stored as the
        // integer 1080.
        Integer width = entity.getWidth();
        if (width != null) {
            stmt.bindLong(7, width);
        }
 
        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(8, height);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
 
        Integer needDelete = entity.getNeedDelete();
        if (needDelete != null) {
            stmt.bindLong(10, needDelete);
        }
 
        Integer progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(11, progress);
        }
 
        // Long createTime is bound as is when present; when null, parameter 12 stays NULL.
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(12, createTime);
        }
 
        Integer uploadState = entity.getUploadState();
        if (uploadState != null) {
            stmt.bindLong(13, uploadState);
        }
 
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(14, fileType);
        }
 
        // uploadType has ordinal 14, so it uses the last parameter, 15.
        Integer uploadType = entity.getUploadType();
        if (uploadType != null) {
            stmt.bindLong(15, uploadType);
        }
    }

    /**
     * Same bindings for a raw Android SQLiteStatement; a new or reordered column has to be changed
     * here and in the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UploadBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String worksId = entity.getWorksId();
        if (worksId != null) {
            stmt.bindString(2, worksId);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }
 
        String workName = entity.getWorkName();
        if (workName != null) {
            stmt.bindString(4, workName);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(5, coverUrl);
        }
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(6, channelName);
        }
 
        Integer width = entity.getWidth();
        if (width != null) {
            stmt.bindLong(7, width);
        }
 
        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(8, height);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
 
        Integer needDelete = entity.getNeedDelete();
        if (needDelete != null) {
            stmt.bindLong(10, needDelete);
        }
 
        Integer progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(11, progress);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(12, createTime);
        }
 
        Integer uploadState = entity.getUploadState();
        if (uploadState != null) {
            stmt.bindLong(13, uploadState);
        }
 
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(14, fileType);
        }
 
        Integer uploadType = entity.getUploadType();
        if (uploadType != null) {
            stmt.bindLong(15, uploadType);
        }
    }

    /**
     * Reads the key from the first column at offset; a NULL _id gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Creates an UploadBean from the row beginning at offset, so its columns can sit after other
     * columns in a joined cursor; e.g. offset 2 reads _id at column 2 and uploadType at column 16.
     */
    @Override
    public UploadBean readEntity(Cursor cursor, int offset) {
        // The argument order relies on the UploadBean constructor taking the 15 fields in Property
        // order; each value is null when its column is NULL.
        UploadBean entity = new UploadBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // worksId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // filePath
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // workName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // coverUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // channelName
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // width
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // height
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // title
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // needDelete
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // progress
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // createTime
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // uploadState
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // fileType
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // uploadType
        );
        return entity;
    }
     
    /**
     * Refreshes an existing entity in place from the row, using the same offsets as the
     * constructor-based readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, UploadBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWorksId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFilePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWorkName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCoverUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChannelName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWidth(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setHeight(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNeedDelete(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setProgress(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setCreateTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setUploadState(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setFileType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUploadType(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
     }
    
    /**
     * Stores the row id SQLite assigned into the entity and returns it as the key, so later
     * updates and deletes by key reach this row.
     */
    @Override
    protected final Long updateKeyAfterInsert(UploadBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Gives null for a null entity as well as for one that has not been inserted yet.
     */
    @Override
    public Long getKey(UploadBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity without a null check, so callers must pass a non-null entity; true means
     * an id is already set.
     */
    @Override
    public boolean hasKey(UploadBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows AbstractDao to update existing UploadBean rows by key.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
