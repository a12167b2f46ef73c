package com.talbebex.profile;

import android.view.View;

import com.talbebex.home.model.UntreatedQuestionModel;
import com.talbebex.net.RequestListener;
import com.talbebex.utils.TalbeBexSharedPrefrence;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

class MyQuestionListActivity$1 extends RequestListener<UntreatedQuestionModel> {

    private MyQuestionListActivity activity;

    MyQuestionListActivity$1(MyQuestionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void statsError(UntreatedQuestionModel exception) {

    }

    @Override
    public final void success(UntreatedQuestionModel result) {
        UntreatedQuestionModel untreatedQuestionModel = result;
        if (untreatedQuestionModel != null) {
            UntreatedQuestionModel.DataBean data = untreatedQuestionModel.data;
            if (data != null) {
                int untreat = data.untreat;
                TalbeBexSharedPrefrence.setUntreatNum(activity, untreat);
                if (untreat > 0) {
                    activity.questionFirstPoint.setVisibility(View.VISIBLE);
                    if (untreat < 1000) {
                        activity.questionFirstPoint.setText(String.valueOf(untreat));
                    } else {
                        activity.questionFirstPoint.setText(String.valueOf("999+"));
                    }
                } else {
                    activity.questionFirstPoint.setVisibility(View.INVISIBLE);
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("action", "action_update_point_status");
                EventBus.getDefault().post(map);
            }
        }
    }

    @Override
    public final void error(String fail) {

    }
}
