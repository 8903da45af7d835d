/*
 * Builds a centered dialog from the dia_view layout that shows a message and up to two buttons.
 * Every public constructor first calls the private one, which sets the theme, the content view, a
 * wrap-content size and central gravity, and then sets the message text and the two buttons. The
 * String constructors take literal text, while the int constructor passes resource IDs to
 * setText(int). As in AlertDlg, a null listener hides its button.
 */
package cn.cyvolin.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import cn.cyvolin.app.R;

public class AlertDlgC extends Dialog{
	public AlertDlgC(Context context, String message, String leftString,
			String rightString,
			android.view.View.OnClickListener leftClick,
			android.view.View.OnClickListener rightClick) {
		// Runs first so the message and button views exist for the lookups below.
		this(context);
		TextView msg = (TextView) findViewById(R.id.message);
		msg.setText(message);
		
		// A non-null listener shows the button with its label and listener, and a null one sets it
		// to GONE; with both null, only the back key can close the dialog.
		TextView leftBtn = (TextView) findViewById(R.id.leftBtn);
		if(leftClick != null){
			leftBtn.setVisibility(View.VISIBLE);
			leftBtn.setText(leftString);
			leftBtn.setOnClickListener(leftClick);
		}else{
			leftBtn.setVisibility(View.GONE);
		}
		
		TextView rightBtn = (TextView) findViewById(R.id.rightBtn);
		if(rightClick != null){
			rightBtn.setVisibility(View.VISIBLE);
			rightBtn.setText(rightString);
			rightBtn.setOnClickListener(rightClick);
		}else{
			rightBtn.setVisibility(View.GONE);
		}
	}
	
	public AlertDlgC(Context context, int iconType, String titleText,
			String message, String leftString, String rightString,
			android.view.View.OnClickListener leftClick,
			android.view.View.OnClickListener rightClick) {
		this(context);
		TextView msg = (TextView) findViewById(R.id.message);
		msg.setText(message);
		
		TextView leftBtn = (TextView) findViewById(R.id.leftBtn);
		if(leftClick != null){
			leftBtn.setVisibility(View.VISIBLE);
			leftBtn.setText(leftString);
			leftBtn.setOnClickListener(leftClick);
		}else{
			leftBtn.setVisibility(View.GONE);
		}
		
		TextView rightBtn = (TextView) findViewById(R.id.rightBtn);
		if(rightClick != null){
			rightBtn.setVisibility(View.VISIBLE);
			rightBtn.setText(rightString);
			rightBtn.setOnClickListener(rightClick);
		}else{
			rightBtn.setVisibility(View.GONE);
		}
	}
	
	public static final int TYPE_ICON_INFO = 0;
	public static final int TYPE_ICON_WIFI = 2;
	public static final int TYPE_ICON_ALARM = 3;
	public static final int TYPE_ICON_SETTING = 4;
	public static final int TYPE_ICON_DELETE = 5;
	/**
	 * The int arguments are string resource IDs, which TextView.setText(int) resolves.
	 */
	public AlertDlgC(Context context, int iconType, int titleText,
			int message, int leftText, int rightText,
			android.view.View.OnClickListener leftClick,
			android.view.View.OnClickListener rightClick) {
		this(context);
		TextView msg = (TextView) findViewById(R.id.message);
		msg.setText(message);
		
		TextView leftBtn = (TextView) findViewById(R.id.leftBtn);
		if(leftClick != null){
			leftBtn.setVisibility(View.VISIBLE);
			leftBtn.setText(leftText);
			leftBtn.setOnClickListener(leftClick);
		}else{
			leftBtn.setVisibility(View.GONE);
		}
		
		TextView rightBtn = (TextView) findViewById(R.id.rightBtn);
		if(rightClick != null){
			rightBtn.setVisibility(View.VISIBLE);
			rightBtn.setText(rightText);
			rightBtn.setOnClickListener(rightClick);
		}else{
			rightBtn.setVisibility(View.GONE);
		}
	}
	
	private AlertDlgC(Context context) {
		super(context, R.style.DialogCustom);
		setContentView(R.layout.dia_view);
		Window dialogWindow = getWindow();

		dialogWindow.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);  
		
		dialogWindow.setGravity(Gravity.CENTER);
		// Outside touches are ignored, but the dialog stays cancelable by the back key because
		// setCancelable keeps its default.
		setCanceledOnTouchOutside(false);
	}

	private String message;
}
