/*
 * Builds WeChat SDK requests for login, account binding, payment and content sharing, and sends
 * them through the application's shared IWXAPI. Each method first checks that WeChat is installed;
 * if it is not, the method shows a toast and sends nothing. WXEntryActivity routes each reply by
 * the transaction tag set here, while WXPayEntryActivity picks out payment replies by command
 * type.
 */
package com.talbebex.wxapi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.talbebex.TalbeBexApplicationLike;
import com.talbebex.R;
import com.talbebex.base.BaseActivity;
import com.talbebex.widget.BitMusicToast;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXUtils {

	public static void sendWXLogin(final BaseActivity context) {
		boolean isInstalled = TalbeBexApplicationLike.getInstanceLike().getWxApi().isWXAppInstalled();
		if(!isInstalled){
			BitMusicToast.makeText(TalbeBexApplicationLike.getInstance().getApplicationContext().getApplicationContext(), "请下载安装微信", Toast.LENGTH_SHORT);
			// Closes the caller's wait dialog here because no request goes out, so no reply will
			// arrive through WXEntryActivity to end the wait.
			context.closeWaitDialog();
			return;
		}
		
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "talbebex_login";
		// Login and bind send the same scope and state, so this transaction tag alone decides
		// which branch of WXEntryActivity.onResp runs.
		req.transaction = "talbebex_wx_login";
		TalbeBexApplicationLike.getInstanceLike().getWxApi().sendReq(req);
	}

	public static void bindWX(final BaseActivity context) {
		boolean isInstalled = TalbeBexApplicationLike.getInstanceLike().getWxApi().isWXAppInstalled();
		if(!isInstalled){
			BitMusicToast.makeText(TalbeBexApplicationLike.getInstance().getApplicationContext(), "请下载安装微信", Toast.LENGTH_SHORT);
			context.closeWaitDialog();
			return;
		}
		
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "talbebex_login";
		req.transaction = "talbebex_wx_bind";
		TalbeBexApplicationLike.getInstanceLike().getWxApi().sendReq(req);
	}


    /**
     *@work 微信支付
     */
     public static void wxPay(Activity context, WXPayItem item) {
         // This method takes a plain Activity, so unlike login and bind it has no wait dialog to
         // close on this path.
         if (!TalbeBexApplicationLike.getInstanceLike().getWxApi().isWXAppInstalled()) {
             BitMusicToast.makeText(context.getApplicationContext(), "请下载安装微信", Toast.LENGTH_SHORT);
             return;
         } else {

             // Copies item's order fields into the PayReq one to one and sets a fixed extData. The
             // reply comes back to WXPayEntryActivity as COMMAND_PAY_BY_WX.
             PayReq mReq = new PayReq();
             mReq.appId = item.appid;
             mReq.partnerId = item.partnerId;
             mReq.prepayId = item.prepayId;
             mReq.nonceStr = item.noncestr;
             mReq.timeStamp = item.timestamp;
             mReq.packageValue = item.mPackage;
             mReq.sign = item.sign;
             mReq.extData = "app data";
             TalbeBexApplicationLike.getInstanceLike().getWxApi().sendReq(mReq);
         }
    }

	
	/**
	 * Builds a media message according to webType and sends it tagged "wx_share" for
	 * WXEntryActivity, to a chat when isFriend is true and to the timeline otherwise. An empty
	 * webType and any unlisted value take the same web-page path as "web". A null bitmap falls
	 * back to the launcher icon as the thumbnail.
	 */
	public static void shareObject(Context context, String webAddress, String musicAddress, String title, String description, String webType , Bitmap bitmap, boolean isFriend, int mShareMode) {
		boolean isInstalled = TalbeBexApplicationLike.getInstanceLike().getWxApi().isWXAppInstalled();
		if (!isInstalled) {
			BitMusicToast.makeText(TalbeBexApplicationLike.getInstance().getApplicationContext(), "请下载安装微信", Toast.LENGTH_SHORT);
			return;
		}

		WXMediaMessage msg = null;

		if (!TextUtils.isEmpty(webType)) {
			switch (webType) {
			case "web":
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = webAddress;
				msg = new WXMediaMessage(webpage);
				if (isFriend) {
					// For a chat share, modes 1 and 2 swap the two fields. With title "A" and
					// description "B", the card shows "B" as its title and "A" as its description,
					// while other modes keep the fields in place.
					if (mShareMode == 1 || mShareMode == 2) {
						msg.title = description;
						msg.description = title;
					} else {
						msg.title = title;
						msg.description = description;
					}
				} else {
					// Timeline shares set only a title, taken from description, and the title
					// argument is not used.
					msg.title = description;
				}
				break;

			case "audio":
				WXMusicObject music = new WXMusicObject();  
				music.musicUrl = webAddress;   
				music.musicDataUrl = musicAddress;
				msg = new WXMediaMessage();  
				msg.mediaObject = music;  
				// Audio keeps title and description in place whatever isFriend or mShareMode are.
				msg.title = title;
				msg.description = description;
				break;
	
			case "video":  
				WXVideoObject video = new WXVideoObject();  
				video.videoUrl = webAddress;  
				msg = new WXMediaMessage(video);  
				msg.mediaObject = video;
				if (isFriend) {
					msg.title = title;
					msg.description = description;
				} else {
					// For the timeline, video joins both fields and a fixed suffix into one title.
					// For example, title "A" and description "B" give "A-B-" followed by the
					// suffix.
					msg.title = title + "-" + description + "-碎乐APP";
				}
				break;  
			default:
				WXWebpageObject webpage2 = new WXWebpageObject();
				webpage2.webpageUrl = webAddress;
				msg = new WXMediaMessage(webpage2);
				if (isFriend) {
					if (mShareMode == 1 || mShareMode == 2) {
						msg.title = description;
						msg.description = title;
					} else {
						msg.title = title;
						msg.description = description;
					}
				} else {
					msg.title = description;
				}
				break;  
			}
	
			// The thumbnail bytes come from BitmapUtil.bmpToByteArray, applied to either the given
			// bitmap or the decoded launcher icon.
			byte[] thumbData;
			if (bitmap == null) {
				thumbData = BitmapUtil.bmpToByteArray(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher), false);
			} else {
				thumbData = BitmapUtil.bmpToByteArray(bitmap, false);
			}
			msg.thumbData = thumbData;
		} else {
			WXWebpageObject webpage3 = new WXWebpageObject();
			webpage3.webpageUrl = webAddress;
			msg = new WXMediaMessage(webpage3);
			if (isFriend) {
				if (mShareMode == 1 || mShareMode == 2) {
					msg.title = description;
					msg.description = title;
				} else {
					msg.title = title;
					msg.description = description;
				}
			} else {
				msg.title = description;
			}

			byte[] thumbData;
			if (bitmap == null) {
				thumbData = BitmapUtil.bmpToByteArray(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher), false);
			} else {
				thumbData = BitmapUtil.bmpToByteArray(bitmap, false);
			}
			msg.thumbData = thumbData;
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();  
		req.message = msg;  
		req.transaction = "wx_share";
		// WXSceneSession sends the message to a single chat, and WXSceneTimeline posts it to the
		// user's feed.
		int flag = isFriend == true ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;  
		req.scene = flag;  
		TalbeBexApplicationLike.getInstanceLike().getWxApi().sendReq(req);  
	}
}
