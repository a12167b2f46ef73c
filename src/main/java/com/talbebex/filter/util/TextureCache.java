/*
 * Process-wide singleton holding two caches: a map from per-thread keys to texture ids, and a
 * memory-bounded LRU of bitmaps filled through FilterResUtil on a miss. Instance methods lock the
 * instance and getInstance locks the class. clearCache empties both caches, drops the singleton
 * and clears FilterResUtil, so the next getInstance builds a fresh cache, but FilterResUtil.init
 * must run again before bitmaps can load.
 */
package com.talbebex.filter.util;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.HashMap;

public class TextureCache {

    private HashMap<String, Integer> mTextureMap;
    private LruCache<String, Bitmap> mLRUCache;
    /**
     * One eighth of the VM's maximum heap, in KiB, the same unit sizeOf returns; for example, a
     * 256 MiB limit gives 262144 / 8 = 32768.
     */
    private final static int MAX_MEMONRY = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);

    private static TextureCache mIstance = new TextureCache();

    private TextureCache() {
        mTextureMap = new HashMap<String, Integer>();
        mLRUCache = new LruCache<String, Bitmap>(MAX_MEMONRY) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Size in KiB with integer division: a 1024x1024 ARGB_8888 bitmap has 4096-byte
                // rows and counts 4096, while a bitmap under 1 KiB counts 0.
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
            }
        };
    }

    /**
     * Rebuilds the instance when clearCache has set it to null.
     */
    public synchronized static TextureCache getInstance() {
        if (mIstance == null) {
            mIstance = new TextureCache();
        }
        return mIstance;
    }

    /**
     * The cleared instance keeps null map and cache fields, so it must not be used again; callers
     * need getInstance for a new one.
     */
    public synchronized void clearCache() {
        if (mLRUCache != null) {
            if (mLRUCache.size() > 0) {
                mLRUCache.evictAll();
            }
            mLRUCache = null;
        }
        mTextureMap.clear();
        mTextureMap = null;
        mIstance = null;
        FilterResUtil.destory();
    }

    /**
     * Ids are stored under the calling thread's id, a colon and the key, so each thread only sees ids
     * it added itself. For example, "lut" on thread 12 becomes "12:lut". Returns -1 when none is stored.
     */
    public synchronized int getTextureId(String key) {
        long threadId = Thread.currentThread().getId();
        Integer id = mTextureMap.get(threadId + ":" + key);
        return id != null ? id : OpenGlUtils.NO_TEXTURE;
    }

    public synchronized void removeTextureId(String key) {
        long threadId = Thread.currentThread().getId();
        mTextureMap.remove(threadId + ":" + key);
    }

    /**
     * Only the first id stored for a key on a thread is kept; later adds are ignored until
     * removeTextureId drops the entry.
     */
    public synchronized void addTextureId(String key, int id) {
        long threadId = Thread.currentThread().getId();
        key = threadId + ":" + key;
        if (!mTextureMap.containsKey(key)) {
            mTextureMap.put(key, id);
        }
    }

    /**
     * Unlike texture ids, bitmaps are shared by all threads and keyed by the asset name relative
     * to "filter/". A failed load returns null and is tried again on the next call.
     */
    public synchronized Bitmap getBitmap(String key) {
        Bitmap bm =  mLRUCache.get(key);
        if (bm == null) {
            bm = FilterResUtil.getFilterBitmap(key);
            // LruCache rejects null values
            if (bm != null) {
                mLRUCache.put(key, bm);
            }
        }
        return bm;
    }
}
