/*
 * Builds the share Bundle that the Tencent SDK reads and starts QQShareActivity with it. The
 * Intent also carries an is_qq flag that picks QQ or Qzone, and a user_id only when the id is
 * non-empty. Both entry points replace an empty summary with a single space. Both pass web image
 * addresses through getAfterImageUrl, which turns an https scheme into http.
 */
package com.talbebex.qq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talbebex.R;

import java.util.ArrayList;

public class QQUtils {
	public static void shareToQQ(final Context ctx, String url, String imgUrl, String title, String summary, String id) {
		final Bundle arg = new Bundle();
		arg.putString("targetUrl", url);
		arg.putString("title", title);
		arg.putString("summary", TextUtils.isEmpty(summary) ? " " : summary);
		arg.putString("appName", ctx.getString(R.string.app_name));
		if (!TextUtils.isEmpty(imgUrl)) {
			// Any address starting with http, https included, becomes imageUrl. Anything else,
			// such as a file path, is sent as imageLocalUrl.
			if (imgUrl.startsWith("http")) {
				arg.putString("imageUrl", getAfterImageUrl(imgUrl));
			} else {
				arg.putString("imageLocalUrl", imgUrl);
			}
		}
		Intent mIntent = new Intent(ctx, QQShareActivity.class);
		mIntent.putExtra("qq_share", arg);
		mIntent.putExtra("is_qq", true);
		if (!TextUtils.isEmpty(id)) {
			mIntent.putExtra("user_id", id);
		}
		ctx.startActivity(mIntent);
	}

	public static void shareToQzone(Context ctx, String url, String imgUrl, String title, String summary, String id) {
		final Bundle arg = new Bundle();
		// 图文分享
		arg.putInt("req_type", 1);
		arg.putString("targetUrl", url);
		arg.putString("title", title);
		arg.putString("summary", TextUtils.isEmpty(summary) ? " " : summary);
		ArrayList<String> imgArray = new ArrayList<String>();
		// The Qzone request takes a list of image URLs. Here the list always holds exactly one
		// entry, converted by getAfterImageUrl.
		imgArray.add(getAfterImageUrl(imgUrl));
		arg.putStringArrayList("imageUrl", imgArray);
		arg.putString("appName", ctx.getString(R.string.app_name));

		Intent mIntent = new Intent(ctx, QQShareActivity.class);
		mIntent.putExtra("qq_share", arg);
		mIntent.putExtra("is_qq", false);
		if (!TextUtils.isEmpty(id)) {
			mIntent.putExtra("user_id", id);
		}
		ctx.startActivity(mIntent);
	}

	private static String getAfterImageUrl(String imgUrl) {
		String url = "";
		// Empty or null input returns an empty string rather than null.
		if (TextUtils.isEmpty(imgUrl)) {
			return url;
		}
		if (imgUrl.startsWith("https://")) {
			return imgUrl.replaceFirst("https", "http");
		} else {
			return imgUrl;
		}
	}
}
