/*
 * Builds a centered alert dialog from dlg_alert_view with an optional icon, a title, a message and
 * up to two buttons. Both public constructors first run the private one, which sets the theme, the
 * content view and the window size, so every findViewById that follows finds views from that
 * layout. The String overload takes literal text and the int overload takes string resource IDs;
 * otherwise they fill the views the same way. getIconType turns an icon constant into a drawable
 * ID, and a button whose listener is null is hidden.
 */
package cn.cyvolin.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;

public class AlertDlg extends Dialog{
	public AlertDlg(Context context, int iconType, String titleText,
			String message, String leftString, String rightString,
			android.view.View.OnClickListener leftClick,
			android.view.View.OnClickListener rightClick) {
		// Must come first: the views looked up below exist only after the private constructor has
		// set the content view.
		this(context);
		// getIconType returns -1 for any value without a constant, such as 1, which leaves the
		// icon view as the layout defines it.
		if (getIconType(iconType) != -1) {
			ImageView titleImg = (ImageView)findViewById(R.id.imgIcon);
			titleImg.setImageResource(getIconType(iconType));
		}
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(titleText);
		
		TextView msg = (TextView) findViewById(R.id.message);
		msg.setText(message);
		
		// A null listener hides the button with GONE and its label argument is then ignored, so
		// with both listeners null the dialog shows no buttons.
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
	 * Resource-ID variant: titleText, message, leftText and rightText go to TextView.setText(int),
	 * which looks each one up as a string resource.
	 */
	public AlertDlg(Context context, int iconType, int titleText,
			int message, int leftText, int rightText,
			android.view.View.OnClickListener leftClick,
			android.view.View.OnClickListener rightClick) {
		this(context);
		if (getIconType(iconType) != -1) {
			ImageView titleImg = (ImageView)findViewById(R.id.imgIcon);
			titleImg.setImageResource(getIconType(iconType));
		}
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(titleText);
		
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
	
	private AlertDlg(Context context) {
		super(context, R.style.DialogCustom);
		setContentView(R.layout.dlg_alert_view);
		Window dialogWindow = getWindow();

		dialogWindow.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);  
		
		dialogWindow.setGravity(Gravity.CENTER);
		// Touches outside do not close it, but setCancelable keeps its default, so the back key
		// can still cancel.
		setCanceledOnTouchOutside(false);
	}

	/**
	 * 根据传入的是哪个Iconl返回它的id
	 * */
	private int getIconType(int type) {
		// -1 is the not-found result that both constructors check before setting an image.
		int icon = -1;
		switch (type) {
		case TYPE_ICON_INFO:
			icon = R.drawable.tips_info;
			break;

			case TYPE_ICON_WIFI:
				icon = R.drawable.tips_wifi;
				break;
			case TYPE_ICON_ALARM:
				icon = R.drawable.tips_alarm;
				break;
			case TYPE_ICON_SETTING:
				icon = R.drawable.tips_setting;
				break;
			case TYPE_ICON_DELETE:
				icon = R.drawable.delete_pressed_dlg;
				break;
			default:break;
		}
		return icon;
	}
}
