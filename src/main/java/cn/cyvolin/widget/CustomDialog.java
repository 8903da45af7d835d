/*
 * A dialog shell for any layout that fills the screen width, wraps its content height and closes
 * on an outside touch. The shorter constructors chain down and default the theme to DialogCustom
 * and the gravity to BOTTOM, so CustomDialog(ctx, layout) becomes a bottom-anchored dialog styled
 * by DialogCustom.
 */
package cn.cyvolin.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import cn.cyvolin.app.R;

public class CustomDialog extends Dialog{
	public CustomDialog(Context context, int layout, int theme){
		this(context, layout, theme, Gravity.BOTTOM);
	}
	public CustomDialog(Context context, int layout, int theme, int gravity) {
		super(context, theme);
		setContentView(layout);
		
		Window dialogWindow = getWindow();
		dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);  
		
		dialogWindow.setGravity(gravity);
		setCanceledOnTouchOutside(true);
	}
	
	public CustomDialog(Context context, int layout) {
		this(context, layout, R.style.DialogCustom);
	}

}
