/*
 * Full-screen tip dialog that places its content block and two marker views using the integers x,
 * y and h held in the Bundle b. onCreate inflates the layout, binds the views, sizes the window to
 * the screen and applies the margins. Any tap on the root view closes it.
 */
package com.talbebex.detail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talbebex.R;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;

public class TutorCommendTipDialog extends Dialog {

    @Bind(R.id.trangle)
    ImageView trangle;
    @Bind(R.id.view)
    View view;
    private Bundle b;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutor_commend_tip_layout);
        ButterKnife.bind(this);
        // The window is stretched to the screen size, so the margins below are applied within a
        // screen-sized area.
        WindowManager.LayoutParams atribute = getWindow().getAttributes();
        atribute.width = AppConstance.SCREEN_WIDTH;
        atribute.height = AppConstance.SCREEN_HEIGHT;
        getWindow().setAttributes(atribute);
        View contentLayout = findViewById(R.id.content_layout);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        // The top margin is set only when both x and y are present, and it becomes y + h, which
        // puts the content just below a region h pixels tall starting at y; a missing h reads as
        // 0.
        if(b != null && b.containsKey("x") && b.containsKey("y")){
            int topMargin = b.getInt("y");
            params.topMargin = topMargin + b.getInt("h");
        }
        contentLayout.setLayoutParams(params);
        setCanceledOnTouchOutside(true);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)trangle.getLayoutParams();
        // offsetX is the left edge of a 250 dp wide block centred on screen. Subtracting it turns
        // the screen x into a position inside that block, plus 18 px for trangle and 12 px for
        // view below.
        int offsetX = (AppConstance.SCREEN_WIDTH - DisplayUtil.dipToPixels(getContext() , 250))/2;
        if (b != null) {
            layoutParams.leftMargin = b.getInt("x") - offsetX + 18 ;
        }
        trangle.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams)view.getLayoutParams();
        int offsetX1 = (AppConstance.SCREEN_WIDTH - DisplayUtil.dipToPixels(getContext() , 250))/2;
        if (b != null) {
            layoutParams1.leftMargin = b.getInt("x")- offsetX1 + 12 ;
        }
        view.setLayoutParams(layoutParams1);

        findViewById(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    protected TutorCommendTipDialog() {
        super((Context)null);
    }

}
