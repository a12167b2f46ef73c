package com.talbebex.schema;

import android.content.Context;

import com.talbebex.detail.CopyrightIncomeClaimActivity;

import org.json.JSONObject;

/**
 * 版权收益申请
 */
public class CopyRightSchemeFilter implements SchemeFilter {
    /**
     * Needs works_id. The second launch argument is always an empty string, and r is not
     * forwarded.
     */
    @Override
    public void process(Context context, JSONObject paramObj, String r) {
        try {
            String worksId = paramObj.getString("works_id");
            CopyrightIncomeClaimActivity.launch(context, worksId, "");
        } catch (Exception e) {
        }

    }
}
