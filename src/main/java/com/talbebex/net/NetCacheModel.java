/*
 * Plain entity for one cached network response: schemeKey is the lookup key and cacheValue the
 * stored text, written and read through NetCacheModelDao by NetDBCacheManager.
 */
package com.talbebex.net;

public class NetCacheModel {
    /**
     * Boxed Long, left null when NetCacheRunnable builds a new row.
     */
    private Long id;
    private String schemeKey;
    private String cacheValue;

    public NetCacheModel(Long id, String schemeKey, String cacheValue) {
        this.id = id;
        this.schemeKey = schemeKey;
        this.cacheValue = cacheValue;
    }

    public NetCacheModel() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSchemeKey() {
        return this.schemeKey;
    }

    public void setSchemeKey(String schemeKey) {
        this.schemeKey = schemeKey;
    }

    public String getCacheValue() {
        return this.cacheValue;
    }

    public void setCacheValue(String cacheValue) {
        this.cacheValue = cacheValue;
    }


}
