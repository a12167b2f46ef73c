/*
 * Callback interface with a single no-argument method, recommendMoreClick.
 */
package com.talbebex.detail;

public interface RecommendMoreListener {
	void recommendMoreClick();
}
