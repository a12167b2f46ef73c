/*
 * Opens an income page in WebViewActivity after LoginActivity.needLogin has run, ignoring paramObj
 * and r.
 */
package com.talbebex.schema;

import android.content.Context;
import android.content.Intent;

import com.talbebex.base.WebViewActivity;
import com.talbebex.user.login.LoginActivity;
import com.talbebex.utils.TalbeBexSharedPrefrence;

import org.json.JSONObject;

public class IncomeSchema implements SchemeFilter {

    @Override
    public void process(final Context context, JSONObject paramObj, String r) {

        LoginActivity.needLogin(context, new LoginActivity.LoginListener() {
            @Override
            public void afterLogin() {

                // The token is read inside afterLogin, after the login step, and appended as the
                // last path segment of the receipts URL.
                String url = "https://m.app.example/receipts/" + TalbeBexSharedPrefrence.getToken(context);

                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", url);
                // The title extra is 收入 (income).
                intent.putExtra("title", "收入");
                intent.putExtra("from", "from_income");
                context.startActivity(intent);
            }
        });

    }
}
