/*
 * Runs PayTask.pay on the thread that calls run and posts the returned string to a Handler as a
 * message with what set to 1000001.
 */
package com.talbebex.alibaba;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

public class PayTaskRunable implements Runnable {

	private Activity context;
	private String url;
	private Handler mHandler;

	public PayTaskRunable(Activity mActivity, String url, Handler mHandler){
		this.context = mActivity;
		this.url = url;
		this.mHandler = mHandler;
	}

	@Override
	public void run() {
		PayTask task = new PayTask(context);
		String result = task.pay(url, true);

		// With a null handler the payment still runs, but its result is dropped.
		if(mHandler != null){
			Message msg = new Message();
			msg.what = 1000001;
			msg.obj = result;
			mHandler.sendMessage(msg);
		}
	}
}
