/*
 * Maps SongModel objects to rows of the SONG_MODEL SQLite table and back for greenDAO's
 * AbstractDao, keyed by a Long row id. Each field has four positions that must agree: its Property
 * ordinal, its column position in createTable, its bind index in both bindValues methods, and its
 * cursor index in both readEntity methods. The bind index is the ordinal plus one, because
 * statement parameters start at 1. The cursor index is the ordinal plus the caller's offset.
 * Writes go through bindValues and reads through readEntity, and after an insert
 * updateKeyAfterInsert copies the new row id back into the entity.
 */
package com.talbebex.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.talbebex.music.model.SongModel;

/**
 * DAO for table "SONG_MODEL".
*/
public class SongModelDao extends AbstractDao<SongModel, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable; renaming only one of them
     * would point queries at a table that does not exist.
     */
    public static final String TABLENAME = "SONG_MODEL";

    /**
     * Properties of entity SongModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id passes true as the primary-key flag, and it maps to the "_id" column; every
         * ordinal in this list equals that column's position in createTable and the cursor offset
         * used to read it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WorksId = new Property(1, String.class, "worksId", false, "WORKS_ID");
        public final static Property SongTitle = new Property(2, String.class, "songTitle", false, "SONG_TITLE");
        public final static Property Singer = new Property(3, String.class, "singer", false, "SINGER");
        public final static Property CoverUrl = new Property(4, String.class, "coverUrl", false, "COVER_URL");
        public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
        public final static Property UserAvatar = new Property(6, String.class, "userAvatar", false, "USER_AVATAR");
        public final static Property TutorId = new Property(7, String.class, "tutorId", false, "TUTOR_ID");
        public final static Property ShareUrl = new Property(8, String.class, "shareUrl", false, "SHARE_URL");
        public final static Property GoodsId = new Property(9, String.class, "goodsId", false, "GOODS_ID");
        public final static Property Price = new Property(10, String.class, "price", false, "PRICE");
        public final static Property ChannelId = new Property(11, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property Emergency = new Property(12, String.class, "emergency", false, "EMERGENCY");
        public final static Property FilePath = new Property(13, String.class, "filePath", false, "FILE_PATH");
        public final static Property Size = new Property(14, String.class, "size", false, "SIZE");
        public final static Property Type = new Property(15, String.class, "type", false, "TYPE");
        public final static Property Kind = new Property(16, String.class, "kind", false, "KIND");
        /**
         * Duration and Enable are Integer, so they may be null and their columns allow NULL;
         * bindValues skips them when null, and readEntity checks isNull before reading them.
         */
        public final static Property Duration = new Property(17, Integer.class, "duration", false, "DURATION");
        public final static Property Enable = new Property(18, Integer.class, "enable", false, "ENABLE");
        /**
         * From here on the types are primitives (int, long), matching the four NOT NULL columns;
         * they are bound unconditionally and read without a null check.
         */
        public final static Property IsDownload = new Property(19, int.class, "isDownload", false, "IS_DOWNLOAD");
        public final static Property IsLiked = new Property(20, int.class, "isLiked", false, "IS_LIKED");
        public final static Property IsPaied = new Property(21, int.class, "isPaied", false, "IS_PAIED");
        /**
         * Ordinal 22 is the last one, so a row spans 23 columns: bind indexes 1 to 23 and cursor
         * indexes offset+0 to offset+22.
         */
        public final static Property CreateTime = new Property(22, long.class, "createTime", false, "CREATE_TIME");
    }


    public SongModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session variant passes the DaoSession to AbstractDao together with the config; the
     * one-argument form above builds the DAO without a session.
     */
    public SongModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table keeps that table and its rows instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id stops SQLite from reusing ids of deleted rows; the column order
        // below must stay aligned with the Properties ordinals, since binding and reading use
        // positions, not names.
        db.execSQL("CREATE TABLE " + constraint + "\"SONG_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WORKS_ID\" TEXT," + // 1: worksId
                "\"SONG_TITLE\" TEXT," + // 2: songTitle
                "\"SINGER\" TEXT," + // 3: singer
                "\"COVER_URL\" TEXT," + // 4: coverUrl
                "\"USER_ID\" TEXT," + // 5: userId
                "\"USER_AVATAR\" TEXT," + // 6: userAvatar
                "\"TUTOR_ID\" TEXT," + // 7: tutorId
                "\"SHARE_URL\" TEXT," + // 8: shareUrl
                "\"GOODS_ID\" TEXT," + // 9: goodsId
                "\"PRICE\" TEXT," + // 10: price
                "\"CHANNEL_ID\" TEXT," + // 11: channelId
                "\"EMERGENCY\" TEXT," + // 12: emergency
                "\"FILE_PATH\" TEXT," + // 13: filePath
                "\"SIZE\" TEXT," + // 14: size
                "\"TYPE\" TEXT," + // 15: type
                "\"KIND\" TEXT," + // 16: kind
                "\"DURATION\" INTEGER," + // 17: duration
                "\"ENABLE\" INTEGER," + // 18: enable
                "\"IS_DOWNLOAD\" INTEGER NOT NULL," + // 19: isDownload
                "\"IS_LIKED\" INTEGER NOT NULL," + // 20: isLiked
                "\"IS_PAIED\" INTEGER NOT NULL," + // 21: isPaied
                "\"CREATE_TIME\" INTEGER NOT NULL);"); // 22: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite rejects dropping a table that is not there; either way every
        // stored row of the table is gone afterwards.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SONG_MODEL\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement through greenDAO's Database abstraction; the
     * SQLiteStatement overload below must bind exactly the same indexes with the same values.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SongModel entity) {
        // Statements are reused, and null fields are skipped below; clearing first makes a skipped
        // parameter NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the next row id; a set
        // id, e.g. 5, makes the statement target row 5.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String worksId = entity.getWorksId();
        if (worksId != null) {
            stmt.bindString(2, worksId);
        }
 
        String songTitle = entity.getSongTitle();
        if (songTitle != null) {
            stmt.bindString(3, songTitle);
        }
 
        String singer = entity.getSinger();
        if (singer != null) {
            stmt.bindString(4, singer);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(5, coverUrl);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
 
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(7, userAvatar);
        }
 
        String tutorId = entity.getTutorId();
        if (tutorId != null) {
            stmt.bindString(8, tutorId);
        }
 
        String shareUrl = entity.getShareUrl();
        if (shareUrl != null) {
            stmt.bindString(9, shareUrl);
        }
 
        String goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindString(10, goodsId);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(11, price);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(12, channelId);
        }
 
        String emergency = entity.getEmergency();
        if (emergency != null) {
            stmt.bindString(13, emergency);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(14, filePath);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(15, size);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(16, type);
        }
 
        String kind = entity.getKind();
        if (kind != null) {
            stmt.bindString(17, kind);
        }
 
        // The Integer is widened to long for bindLong; a null duration stays unbound and is stored
        // as NULL.
        Integer duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(18, duration);
        }
 
        Integer enable = entity.getEnable();
        if (enable != null) {
            stmt.bindLong(19, enable);
        }
 
        // These getters return primitives and cannot be null, so they are always bound, which
        // keeps the NOT NULL constraints satisfied; an unset int field is written as its value 0.
        stmt.bindLong(20, entity.getIsDownload());
 
        stmt.bindLong(21, entity.getIsLiked());
 
        stmt.bindLong(22, entity.getIsPaied());
 
        // createTime has ordinal 22, so it goes to parameter 23, the last one.
        stmt.bindLong(23, entity.getCreateTime());
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for a raw Android SQLiteStatement; any
     * change to the column list has to be made in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SongModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String worksId = entity.getWorksId();
        if (worksId != null) {
            stmt.bindString(2, worksId);
        }
 
        String songTitle = entity.getSongTitle();
        if (songTitle != null) {
            stmt.bindString(3, songTitle);
        }
 
        String singer = entity.getSinger();
        if (singer != null) {
            stmt.bindString(4, singer);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(5, coverUrl);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
 
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(7, userAvatar);
        }
 
        String tutorId = entity.getTutorId();
        if (tutorId != null) {
            stmt.bindString(8, tutorId);
        }
 
        String shareUrl = entity.getShareUrl();
        if (shareUrl != null) {
            stmt.bindString(9, shareUrl);
        }
 
        String goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindString(10, goodsId);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(11, price);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(12, channelId);
        }
 
        String emergency = entity.getEmergency();
        if (emergency != null) {
            stmt.bindString(13, emergency);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(14, filePath);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(15, size);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(16, type);
        }
 
        String kind = entity.getKind();
        if (kind != null) {
            stmt.bindString(17, kind);
        }
 
        Integer duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(18, duration);
        }
 
        Integer enable = entity.getEnable();
        if (enable != null) {
            stmt.bindLong(19, enable);
        }
 
        stmt.bindLong(20, entity.getIsDownload());
 
        stmt.bindLong(21, entity.getIsLiked());
 
        stmt.bindLong(22, entity.getIsPaied());
 
        stmt.bindLong(23, entity.getCreateTime());
    }

    /**
     * Reads only the primary key from the first column of the row at offset; a NULL _id yields a
     * null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new SongModel from the row starting at offset, so an entity can be read from
     * partway through a wider cursor; e.g. offset 3 puts _id at column 3 and createTime at column
     * 25.
     */
    @Override
    public SongModel readEntity(Cursor cursor, int offset) {
        // Arguments follow Property order, so this depends on the SongModel constructor taking the
        // 23 fields in that same order; nullable columns turn into null, and the last four are
        // read directly.
        SongModel entity = new SongModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // worksId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // songTitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // singer
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // coverUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userAvatar
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tutorId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // shareUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // goodsId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // price
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // channelId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // emergency
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // filePath
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // size
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // type
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // kind
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // duration
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // enable
            cursor.getInt(offset + 19), // isDownload
            cursor.getInt(offset + 20), // isLiked
            cursor.getInt(offset + 21), // isPaied
            cursor.getLong(offset + 22) // createTime
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row instead of allocating a new one;
     * the offsets match the constructor-based readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, SongModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWorksId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSongTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSinger(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCoverUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserAvatar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTutorId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setShareUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGoodsId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPrice(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setChannelId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setEmergency(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFilePath(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSize(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setKind(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDuration(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setEnable(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        // Unlike the nullable columns above, the four NOT NULL columns are read without an isNull
        // check.
        entity.setIsDownload(cursor.getInt(offset + 19));
        entity.setIsLiked(cursor.getInt(offset + 20));
        entity.setIsPaied(cursor.getInt(offset + 21));
        entity.setCreateTime(cursor.getLong(offset + 22));
     }
    
    /**
     * Receives SQLite's row id after an insert and stores it in the entity, so later updates and
     * deletes by key find that row; the same value is returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(SongModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity whose id has not been set yet.
     */
    @Override
    public Long getKey(SongModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity, so it must not be null; true means the entity
     * already carries a row id.
     */
    @Override
    public boolean hasKey(SongModel entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows AbstractDao to run updates on these entities by key.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
