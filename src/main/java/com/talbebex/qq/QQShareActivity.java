/*
 * Hosts a QQ or Qzone share. onCreate reads the share Bundle and the is_qq flag from its launching
 * Intent. It hands both, with one shared IUiListener, to the application's Tencent instance. The
 * SDK reports back through either onActivityResult or onNewIntent, and both route to that same
 * listener. Each listener outcome shows a toast and finishes the activity. On success, cheer
 * checks for a user_id extra: if present it calls ShareApi.cheer, otherwise it broadcasts a
 * share-success map on EventBus.
 */
package com.talbebex.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.talbebex.TalbeBexApplicationLike;
import com.talbebex.share.ShareApi;
import com.talbebex.share.ShareDialog;
import com.talbebex.widget.BitMusicToast;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class QQShareActivity extends Activity {
	
	/**
	 * Shared by the share call and both result entry points, so a result delivered either way gets
	 * the same toast-and-finish handling.
	 */
	private IUiListener qqPlatformListener = new IUiListener() {
		// 异步回调
		 @Override
		public void onComplete(Object response) {
			cheer();
			 finish();
		}

		 // 出错
		 @Override
		public void onError(UiError uiError) {
			BitMusicToast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT);
			finish();
		}

		 // 取消
		 @Override
		public void onCancel() {
			BitMusicToast.makeText(getApplicationContext(), "分享取消", Toast.LENGTH_SHORT);
			finish();
		}
		 
	 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle arg = getIntent().getBundleExtra("qq_share");

		// Defaults to true, so an Intent without is_qq shares to QQ rather than Qzone.
		if (getIntent().getBooleanExtra("is_qq", true)) {
			TalbeBexApplicationLike.getInstanceLike().getTencent().shareToQQ(this, arg, qqPlatformListener);
		} else {
			TalbeBexApplicationLike.getInstanceLike().getTencent().shareToQzone(this, arg, qqPlatformListener);
		}
	}

	@Override
	protected void onDestroy() {
		Tencent.onActivityResultData(0, 0, null, null);
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Tencent.handleResultData(intent, qqPlatformListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Tencent.onActivityResultData(requestCode, resultCode, data, qqPlatformListener);
	}	
	
	/** 分享成功后的处理 */
	private void cheer() {
		// QQUtils sets user_id only when it was given a non-empty id. With it, success counts as a
		// cheer for that user. Without it, subscribers get a map whose action is
		// ShareDialog.SHARESUCCESS.
		if (getIntent().hasExtra("user_id")) {
			BitMusicToast.makeText(getApplicationContext(), "分享成功,你已经成功帮你的明星呐喊声+1啦!!!", Toast.LENGTH_SHORT);
			ShareApi.cheer(this, getIntent().getStringExtra("user_id"), null);
		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("action", ShareDialog.SHARESUCCESS);
			EventBus.getDefault().post(params);
			BitMusicToast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT);
		}
	}
}
