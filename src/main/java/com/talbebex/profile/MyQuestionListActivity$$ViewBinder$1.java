package com.talbebex.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyQuestionListActivity$$ViewBinder$1 extends DebouncingOnClickListener {

    private MyQuestionListActivity activity;

    MyQuestionListActivity$$ViewBinder$1(MyQuestionListActivity$$ViewBinder binder, MyQuestionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View doClick) {
        activity.onClick(doClick);
    }
}
