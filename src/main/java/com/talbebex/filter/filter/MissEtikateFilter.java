/*
 * LookupFilter that, after the parent finishes initialising, queues lookup_miss_etikate.png as its
 * second texture.
 */
package com.talbebex.filter.filter;

public class MissEtikateFilter extends LookupFilter {

	@Override
	public void onInitialized() {
		super.onInitialized();
		addBitmap2("lookup_miss_etikate.png");
	}

}
