/*
 * Callback interface with a single no-argument method, endListener.
 */
package com.talbebex.detail;

public interface LikeAnimEndListener {
	void endListener();
}
