/*
 * A dialog from custom_ui_dlg with left and right image views, a title, and OK and Cancel buttons.
 * The constructor only sets the theme and the cancel behaviour. The views are looked up in
 * onCreate, which Dialog runs when the dialog is first shown, so the getters return null before
 * that. One listener given through setClickListener is attached to all four clickable views, and
 * it must be set before the first show to take effect.
 */
package cn.cyvolin.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;

import com.v210.frame.BaseActivity;

public class CustomUIDlalog extends Dialog {

	private BaseActivity context;
	private ViewPager viewPager;
	private ImageView leftView;

	public ImageView getLeftView() {
		return leftView;
	}

	/**
	 * These setters only swap the stored reference: onCreate overwrites all of them from the
	 * layout, and nothing attaches the listener to a view set afterwards.
	 */
	public void setLeftView(ImageView leftView) {
		this.leftView = leftView;
	}

	public ImageView getRightView() {
		return rightView;
	}

	public void setRightView(ImageView rightView) {
		this.rightView = rightView;
	}

	private ImageView rightView;

	public TextView getTitle() {
		return title;
	}

	public void setTitle(TextView title) {
		this.title = title;
	}

	public TextView getBtnOK() {
		return btnOK;
	}

	public void setBtnOK(TextView btnOK) {
		this.btnOK = btnOK;
	}

	public TextView getBtnCancel() {
		return btnCancel;
	}

	public void setBtnCancel(TextView btnCancel) {
		this.btnCancel = btnCancel;
	}

	private TextView title;
	private TextView btnOK;
	private TextView btnCancel;
	private android.view.View.OnClickListener clickListener;

	public void setClickListener(
			android.view.View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public CustomUIDlalog(Context context) {
		super(context, R.style.alert_dialog);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_ui_dlg);
		leftView = (ImageView) findViewById(R.id.leftView);
		rightView = (ImageView) findViewById(R.id.rightView);
		title = (TextView) findViewById(R.id.title);
		btnOK = (TextView) findViewById(R.id.ok);
		btnCancel = (TextView) findViewById(R.id.cancel);

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		View.inflate(getContext(), R.layout.view_select_time, null);
		// One listener serves all four views, so it has to tell them apart by view id, such as
		// R.id.ok versus R.id.cancel.
		if (clickListener != null) {
			leftView.setOnClickListener(clickListener);
			rightView.setOnClickListener(clickListener);
			btnOK.setOnClickListener(clickListener);
			btnCancel.setOnClickListener(clickListener);
		}
	}

}
