/*
 * A centered confirm/cancel dialog that can be cancelled. Its title, message and confirm label are
 * set through chained setters before it is shown. afterBindView copies those strings into the
 * bound views and hides the title or message when it is empty. For either button, onClick notifies
 * the optional listener and then dismisses.
 */
package com.talbebex.production.dialog;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.talbebex.R;
import com.talbebex.base.BaseDialog;
import com.talbebex.utils.AppConstance;

/**
 * 重置弹出框
 */
public class ResetDialog extends BaseDialog implements View.OnClickListener {

	@Bind(R.id.tv_tip)
	TextView tvTip;
	@Bind(R.id.tv_tip1)
	TextView tvTip1;
	@Bind(R.id.tv_sure)
	TextView tvSure;

	/**
	 * Optional; when it is null, both buttons still dismiss the dialog.
	 */
	private ResetDialogClickListener clickListener;
	private String confirmStr;
	private String title;
	private String content;

	public void setClickListener(ResetDialogClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public int getTheme() {
		return MYTHEME4;
	}

	@Override
	public int displayWindowLocation() {
		return Gravity.CENTER;
	}

	/**
	 * Returns this, so the three text setters can be chained in one expression.
	 */
	public ResetDialog setConfirmText(String confirm)
	{
		this.confirmStr = confirm;
		return this;
	}

	public ResetDialog setTitleText(String title) {
		this.title = title;
		return this;
	}

	public ResetDialog setContentText(String content) {
		this.content = content;
		return this;
	}

	@Override
	public boolean cancelable() {
		return true;
	}

	@Override
	public void setupView(View rootView, Bundle savedInstanceState) {
		// Portrait size is 4/5 of the screen width by 1/3 of its height, e.g. a 1080x1920 screen
		// gives 864x640. In landscape the width becomes 3/5 of SCREEN_HEIGHT and the height 3/5 of
		// SCREEN_WIDTH.
		int w = AppConstance.SCREEN_WIDTH * 4 / 5;
		int h = AppConstance.SCREEN_HEIGHT / 3;
		if(getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_LANDSCAPE){
			w =AppConstance.SCREEN_HEIGHT * 3 / 5;
			h = AppConstance.SCREEN_WIDTH * 3 / 5;
		}
		rootView.setLayoutParams(new ViewGroup.LayoutParams(w, h));
		// tv_cancle has no bound field, so both buttons get this dialog as their click listener
		// here.
		rootView.findViewById(R.id.tv_cancle).setOnClickListener(this);
		rootView.findViewById(R.id.tv_sure).setOnClickListener(this);
	}

	@Override
	public void setupData(Bundle savedInstanceState) {

	}

	@Override
	public int getConvertViewId() {
		return R.layout.dialog_reset;
	}

	@Override
	public void afterBindView()
	{
		if(!TextUtils.isEmpty(title))
		{
			tvTip.setText(title);
			tvTip.setVisibility(View.VISIBLE);
		}
		else
		{
			tvTip.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(content))
		{
			tvTip1.setText(content);
			tvTip1.setVisibility(View.VISIBLE);
		}
		else
		{
			tvTip1.setVisibility(View.GONE);
		}
		// With no confirm text, tv_sure keeps the label from the layout.
		if(!TextUtils.isEmpty(confirmStr))
			tvSure.setText(confirmStr);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Both cases call the listener before dismissing, so the callback runs while the
			// dialog is still showing.
			case R.id.tv_cancle:
				if (clickListener != null) {
					clickListener.cancel();
				}
				dismiss();
				break;
			case R.id.tv_sure:
				if (clickListener != null) {
					clickListener.cirnform();
				}
				dismiss();
				break;
			default:
				break;
		}
	}

	public interface ResetDialogClickListener {
		void cancel();

		void cirnform();
	}
}
