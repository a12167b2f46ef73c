/*
 * Starts a payment for url on a new thread and hands the result to mHandler asynchronously.
 */
package com.talbebex.alibaba;

import android.app.Activity;
import android.os.Handler;

public class AlipayUtils {

	public static void goPay(Activity context, String url, Handler mHandler) {
		PayTaskRunable payTaskRunable = new PayTaskRunable(context, url, mHandler);
		new Thread(payTaskRunable).start();
	}
}
