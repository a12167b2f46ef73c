/*
 * Opens ArticleDetailActivity through its launch helper with article_id and r. A missing
 * article_id or any launch failure is swallowed silently.
 */
package com.talbebex.schema;

import android.content.Context;

import com.talbebex.circle.ArticleDetailActivity;

import org.json.JSONObject;

/**
 * 文章详情
 */
public class ArticleDetailSchemeFilter implements SchemeFilter {
    @Override
    public void process(Context context, JSONObject paramObj, String r) {
        try {
            String articleId = paramObj.getString("article_id");
            ArticleDetailActivity.launch(context, articleId, r);
        } catch (Exception e) {
        }

    }
}
