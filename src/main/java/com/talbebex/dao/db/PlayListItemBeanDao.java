/*
 * Maps PlayListItemBean objects to rows of the PLAY_LIST_ITEM_BEAN table for the greenDAO
 * framework. The static createTable and dropTable methods manage the schema. The bindValues
 * overloads copy an entity's fields into insert or update parameters, and the readEntity methods
 * rebuild entities from cursor rows. The key methods let the framework read the long id, write
 * back the row id after an insert and tell new entities from stored ones. Column order is shared
 * by Properties, the CREATE statement, the bind indices and the cursor offsets, so all four must
 * change together.
 */
package com.talbebex.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talbebex.music.db.PlayListItemBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PLAY_LIST_ITEM_BEAN".
*/
public class PlayListItemBeanDao extends AbstractDao<PlayListItemBean, Long> {

    public static final String TABLENAME = "PLAY_LIST_ITEM_BEAN";

    /**
     * Properties of entity PlayListItemBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal used for cursor offsets and bind
         * positions; only Id is the primary key and maps to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WorksId = new Property(1, String.class, "worksId", false, "WORKS_ID");
        public final static Property CoverUrl = new Property(2, String.class, "coverUrl", false, "COVER_URL");
        public final static Property SongTitle = new Property(3, String.class, "songTitle", false, "SONG_TITLE");
        public final static Property LoginUserId = new Property(4, String.class, "loginUserId", false, "LOGIN_USER_ID");
        public final static Property Enable = new Property(5, Integer.class, "enable", false, "ENABLE");
        public final static Property Duration = new Property(6, Integer.class, "duration", false, "DURATION");
        public final static Property IsPlaying = new Property(7, boolean.class, "isPlaying", false, "IS_PLAYING");
    }


    public PlayListItemBeanDao(DaoConfig config) {
        super(config);
    }
    
    public PlayListItemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true lets this run on every database open without failing when the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_LIST_ITEM_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WORKS_ID\" TEXT," + // 1: worksId
                "\"COVER_URL\" TEXT," + // 2: coverUrl
                "\"SONG_TITLE\" TEXT," + // 3: songTitle
                "\"LOGIN_USER_ID\" TEXT," + // 4: loginUserId
                "\"ENABLE\" INTEGER," + // 5: enable
                "\"DURATION\" INTEGER," + // 6: duration
                "\"IS_PLAYING\" INTEGER NOT NULL );"); // 7: isPlaying
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_LIST_ITEM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayListItemBean entity) {
        // Statements are reused, so old bindings are cleared first; a null field then leaves its
        // parameter NULL rather than holding the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are one-based, so column ordinal n binds at n + 1; a null id stays
            // unbound so the database assigns one.
            stmt.bindLong(1, id);
        }
 
        String worksId = entity.getWorksId();
        if (worksId != null) {
            stmt.bindString(2, worksId);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(3, coverUrl);
        }
 
        String songTitle = entity.getSongTitle();
        if (songTitle != null) {
            stmt.bindString(4, songTitle);
        }
 
        String loginUserId = entity.getLoginUserId();
        if (loginUserId != null) {
            stmt.bindString(5, loginUserId);
        }
 
        Integer enable = entity.getEnable();
        if (enable != null) {
            stmt.bindLong(6, enable);
        }
 
        Integer duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(7, duration);
        }
        // isPlaying is written as 1 for true and 0 for false.
        stmt.bindLong(8, entity.getIsPlaying() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayListItemBean entity) {
        // Same bindings as the DatabaseStatement overload for a raw Android statement; both must
        // stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String worksId = entity.getWorksId();
        if (worksId != null) {
            stmt.bindString(2, worksId);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(3, coverUrl);
        }
 
        String songTitle = entity.getSongTitle();
        if (songTitle != null) {
            stmt.bindString(4, songTitle);
        }
 
        String loginUserId = entity.getLoginUserId();
        if (loginUserId != null) {
            stmt.bindString(5, loginUserId);
        }
 
        Integer enable = entity.getEnable();
        if (enable != null) {
            stmt.bindLong(6, enable);
        }
 
        Integer duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(7, duration);
        }
        stmt.bindLong(8, entity.getIsPlaying() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PlayListItemBean readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal, which lets a row with other columns before them
        // be read; e.g. offset 3 reads the id from column 3 and isPlaying from column 10. Each
        // nullable column becomes null rather than 0 or an empty string.
        PlayListItemBean entity = new PlayListItemBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // worksId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // coverUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // songTitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // loginUserId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // enable
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // duration
            cursor.getShort(offset + 7) != 0 // isPlaying
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlayListItemBean entity, int offset) {
        // Fills an existing instance with the same column mapping as the constructor-based
        // readEntity, so refreshing a cached entity keeps the same object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWorksId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCoverUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSongTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLoginUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEnable(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDuration(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setIsPlaying(cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PlayListItemBean entity, long rowId) {
        // The id of the new row is stored on the entity, so a second save of it goes through its
        // key rather than inserting again.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PlayListItemBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PlayListItemBean entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the framework update and refresh stored entities of this type.
        return true;
    }
    
}
