/*
 * Hooks deep links from the MLink library into one activity. The constructor registers this object
 * as the default handler and as the handler for twenty named link keys. execute then places the
 * link's URI on that activity's launch intent, where getIntent().getData() can read it.
 */
package com.talbebex.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.zxinsight.MLink;
import com.zxinsight.mlink.MLinkCallback;

import java.util.Map;

public class MagicWindowUtils implements MLinkCallback {
    Activity activity;

    public MagicWindowUtils(Activity mContext) {
        this.activity = mContext;
        MLink mLink = MLink.getInstance(mContext);
        // The default and every key route to the same execute method, so one handler receives all
        // registered links.
        mLink.registerDefault(this); //注册默认跳页
        mLink.register("work", this);
        mLink.register("get_work_video", this);
        mLink.register("get_work_audio", this);
        mLink.register("question", this);
        mLink.register("profile", this);
        mLink.register("topic", this);
        mLink.register("topic_detail", this);
        mLink.register("web", this);
        mLink.register("upload", this);
        mLink.register("copyright", this);
        mLink.register("channel", this);
        mLink.register("index", this);
        mLink.register("event_detail", this);
        mLink.register("repost_detail", this);
        mLink.register("zacui", this);
        mLink.register("topic_event_detail", this);
        mLink.register("article_detail", this);
        mLink.register("group_main", this);
        mLink.register("live_detail", this);
        mLink.register("varietyshow_detail", this);
    }

    @Override
    public void execute(Map<String, String> map, Uri uri, Context context) {//当通过魔窗打开app时，详细路径
        // The map parameter is ignored, and a null URI leaves the intent untouched.
        if (uri != null) {
            activity.getIntent().setData(uri);
        }
    }

}
