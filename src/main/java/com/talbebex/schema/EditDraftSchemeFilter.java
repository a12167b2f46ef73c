/*
 * Opens a draft editor for works_id, choosing the screen from the integer type, and forwards r.
 * Both keys are required: getInt throws when type is missing or not numeric, and the exception is
 * swallowed.
 */
package com.talbebex.schema;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talbebex.production.DraftInfoActivity;
import com.talbebex.production.DraftInfoVideoActivity;
import com.talbebex.utils.Debug;

import org.json.JSONObject;

public class EditDraftSchemeFilter implements SchemeFilter {
    @Override
    public void process(Context context, JSONObject paramObj, String r) {
        try {
            String worksId = paramObj.getString("works_id");
            int type = paramObj.getInt("type");

            Debug.log("jql", "type->" + type);

            if (!TextUtils.isEmpty(worksId)) {
                Intent intent = new Intent();
                // Only type 1 gets DraftInfoActivity; any other value, such as 2 or 0, falls
                // through to DraftInfoVideoActivity.
                if (type == 1) {
                    intent.setClass(context, DraftInfoActivity.class);
                } else {
                    intent.setClass(context, DraftInfoVideoActivity.class);
                }
                intent.putExtra("r", r);
                intent.putExtra("works_id", worksId);
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }
}
