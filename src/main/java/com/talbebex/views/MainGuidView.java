/*
 * Dimmed overlay showing a guide image at its top right until the user taps it once. The tap
 * stores a flag in TalbeBexSharedPrefrence, so later instances start hidden.
 */
package com.talbebex.views;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talbebex.R;
import com.talbebex.utils.AppConstance;
import com.talbebex.utils.DisplayUtil;
import com.talbebex.utils.TalbeBexSharedPrefrence;

public class MainGuidView extends FrameLayout{
    public MainGuidView(Context context) {
        super(context);
        init();
    }

    public MainGuidView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainGuidView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setBackgroundColor(ActivityCompat.getColor(getContext(), R.color.black_1_alpha_60p));
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.mipmap.first_guide);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT;
        addView(imageView,params);
        // On KitKat and later, a top padding of the status bar height plus 5dp keeps the image
        // below the status bar area.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            setPadding(0, AppConstance.STATUS_BAR_HEIGHT + DisplayUtil.dipToPixels(getContext(),5),0,0);
        }
        // Visibility is decided once, at construction; a later change to the stored flag does not
        // affect an existing view.
        boolean showed = TalbeBexSharedPrefrence.getMainGuidShowed(getContext());
        setVisibility(showed?GONE:VISIBLE);

        // The whole overlay is the tap target, and the flag is saved before the view hides.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TalbeBexSharedPrefrence.setMainGuidShowed(getContext(), true);
                setVisibility(GONE);
            }
        });
    }
}
