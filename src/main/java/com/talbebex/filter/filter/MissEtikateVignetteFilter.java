package com.talbebex.filter.filter;

/**
 * The 盗梦 filter: the Miss Etikate lookup with the corners darkened.
 */
public class MissEtikateVignetteFilter extends LookupFilter {

    public MissEtikateVignetteFilter() {
        super(1f);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        addBitmap2("lookup_miss_etikate.png");
    }
}
