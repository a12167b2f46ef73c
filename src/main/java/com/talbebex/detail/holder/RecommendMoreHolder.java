/*
 * Looks up the "more" button and its divider line in a given view and keeps both in public fields.
 */
package com.talbebex.detail.holder;

import android.view.View;

import com.talbebex.R;

public class RecommendMoreHolder {
	public View btnMore;
	public View moreLine;

	public void bind(View view) {
		btnMore = view.findViewById(R.id.btn_recommend_more);
		moreLine = view.findViewById(R.id.recommend_more_line);
	}
}
