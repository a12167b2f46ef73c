/*
 * A bottom dialog that offers beauty levels 0 through MAX_LEVEL in a single-row grid. The caller
 * may preset the highlighted level with setLevel and register a BeautyLevelListener, both before
 * the view is bound. Each tap stores the level, moves the adapter's selection and reports it, and
 * the dialog stays open. rvLevel is filled by the ButterKnife binder before afterBindView runs.
 */
package com.talbebex.live.dialog;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbebex.R;
import com.talbebex.base.BaseDialog;
import com.talbebex.live.adapter.BeautyDialogAdapter;
import com.talbebex.utils.AppConstance;

import java.util.ArrayList;
import java.util.List;

/**
 * 美颜等级选择, 0 为关闭美颜. 选中后立即回调, 对话框保持打开.
 */
public class BeautyChooseDialog extends BaseDialog {
    /**
     * Levels run 0 through 5 inclusive, which gives six cells.
     */
    private static final int MAX_LEVEL = 5;

    @Bind(R.id.rv_beauty_level)
    RecyclerView rvLevel;
    /**
     * The highlighted level defaults to 3. The adapter reads it only in afterBindView, so setLevel
     * must come before that.
     */
    private int level = 3;
    private BeautyLevelListener listener;

    public interface BeautyLevelListener {
        void level(int beautyLevel);
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setListener(BeautyLevelListener listener) {
        this.listener = listener;
    }

    @Override
    public void setupView(View view, Bundle savedInstanceState) {
        setDialogSize(view, AppConstance.SCREEN_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setupData(Bundle savedInstanceState) {
    }

    @Override
    public int getConvertViewId() {
        return R.layout.dialog_beauty_choose;
    }

    @Override
    public void afterBindView() {
        List<Integer> levels = new ArrayList<>();
        // The `<=` includes MAX_LEVEL, so the list is [0, 1, 2, 3, 4, 5] and each item's position
        // equals its value.
        for (int i = 0; i <= MAX_LEVEL; i++) {
            levels.add(i);
        }
        final BeautyDialogAdapter adapter = new BeautyDialogAdapter(R.layout.item_beauty_level, levels);
        adapter.setSelectedPosition(level);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Because item i holds value i, the position is stored and reported directly as
                // the level. For example, tapping the third cell gives level 2.
                level = position;
                adapter.setSelectedPosition(position);
                if (listener != null) {
                    listener.level(position);
                }
            }
        });
        // The span count equals the item count (6), so all levels sit in one row.
        rvLevel.setLayoutManager(new GridLayoutManager(getActivity(), levels.size()));
        rvLevel.setAdapter(adapter);
    }

    @Override
    public int getTheme() {
        return MYTHEME4;
    }

    @Override
    public int displayWindowLocation() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean cancelable() {
        return true;
    }
}
