/*
 * Opens WebViewActivity on the params' url with a share flag, which defaults to 0 when the share
 * key is absent.
 */
package com.talbebex.schema;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talbebex.base.WebViewActivity;

import org.json.JSONObject;

public class WebSchemeFilter implements SchemeFilter{

    @Override
    public void process(Context context, JSONObject paramObj, String r) {
        try {
            // url is required: getString throws when it is missing, and the empty catch skips the
            // page, as it does for an empty url. A non-numeric share value also throws.
            String url = paramObj.getString("url");
            int share = 0;
            if (paramObj.has("share")){
                share = paramObj.getInt("share");
            }
            if (!TextUtils.isEmpty(url)) {
                Intent mIntent = new Intent(context, WebViewActivity.class);
                mIntent.putExtra("url", url);
                mIntent.putExtra("share", share);
                context.startActivity(mIntent);
            }
        } catch (Exception e) {
        }
    }

}
