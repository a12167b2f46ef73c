package com.talbebex.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyQuestionListActivity$$ViewBinder$4 extends DebouncingOnClickListener {

    private MyQuestionListActivity activity;

    MyQuestionListActivity$$ViewBinder$4(MyQuestionListActivity$$ViewBinder binder, MyQuestionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View doClick) {
        activity.onClick(doClick);
    }
}
