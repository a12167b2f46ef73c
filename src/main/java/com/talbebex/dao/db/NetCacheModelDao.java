/*
 * Maps NetCacheModel objects to rows of a three-column SQLite table: an autoincrement id, a key
 * text and a value text. createTable and dropTable manage the table; the bindValues pair writes an
 * entity into a prepared statement for greenDAO's insert and update calls, and the readEntity pair
 * builds or refills an entity from a cursor row. After an insert the new row id is written back
 * into the entity, which is how later updates and deletes find the row. Column positions are fixed
 * by the Properties ordinals, and every bind and read method uses the same order.
 */
package com.talbebex.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.talbebex.net.NetCacheModel;

/**
 * DAO for table "NET_CACHE_MODEL".
 * SCHEME_KEY is unique, so insertOrReplace of a key that is already stored replaces its row.
*/
public class NetCacheModelDao extends AbstractDao<NetCacheModel, Long> {

    public static final String TABLENAME = "NET_CACHE_MODEL";

    /**
     * Properties of entity NetCacheModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's place in a cursor row; the bind index is one more, so id
         * binds at 1 and cacheValue at 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SchemeKey = new Property(1, String.class, "schemeKey", false, "SCHEME_KEY");
        public final static Property CacheValue = new Property(2, String.class, "cacheValue", false, "CACHE_VALUE");
    }


    public NetCacheModelDao(DaoConfig config) {
        super(config);
    }
    
    public NetCacheModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists makes a repeated create a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An insert with a schemeKey already stored fails on the UNIQUE constraint; several rows
        // may still hold a null key.
        db.execSQL("CREATE TABLE " + constraint + "\"NET_CACHE_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SCHEME_KEY\" TEXT UNIQUE," + // 1: schemeKey
                "\"CACHE_VALUE\" TEXT);"); // 2: cacheValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NET_CACHE_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NetCacheModel entity) {
        // Statements are reused, so bindings are cleared first; a null field then goes in as NULL
        // instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so the INTEGER PRIMARY KEY gets a new value from SQLite.
            stmt.bindLong(1, id);
        }
 
        String schemeKey = entity.getSchemeKey();
        if (schemeKey != null) {
            stmt.bindString(2, schemeKey);
        }
 
        String cacheValue = entity.getCacheValue();
        if (cacheValue != null) {
            stmt.bindString(3, cacheValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NetCacheModel entity) {
        // Same bindings as the overload above, for the Android statement type.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String schemeKey = entity.getSchemeKey();
        if (schemeKey != null) {
            stmt.bindString(2, schemeKey);
        }
 
        String cacheValue = entity.getCacheValue();
        if (cacheValue != null) {
            stmt.bindString(3, cacheValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; a null id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NetCacheModel readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order id, schemeKey, cacheValue.
        NetCacheModel entity = new NetCacheModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // schemeKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // cacheValue
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NetCacheModel entity, int offset) {
        // Refills an existing object in place, as when greenDAO refreshes an entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSchemeKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCacheValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NetCacheModel entity, long rowId) {
        // Without this an inserted entity would keep a null id and could not be updated or deleted
        // by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NetCacheModel entity) {
        // Null-safe, unlike hasKey below, which needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NetCacheModel entity) {
        // An entity without an id is treated as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO write entities back with update calls.
        return true;
    }
    
}
