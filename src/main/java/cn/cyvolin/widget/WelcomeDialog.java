/*
 * A centered welcome popup with two actions: the cancel image just closes it, while the send text
 * opens BargainActivity for the "全部项目" (all items) category with id "0", then closes. The back key
 * closes it, but taps outside do not.
 */
package cn.cyvolin.widget;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.client.BargainActivity;

import com.v210.frame.BaseActivity;

public class WelcomeDialog extends Dialog {

	private BaseActivity context;

	public WelcomeDialog(BaseActivity context) {
		super(context, R.style.DialogCustom);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		Window dialogWindow = getWindow();
		// Window size and gravity are set in the constructor, before onCreate runs: the popup
		// fills the screen width and wraps its content's height.
		dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dialogWindow.setGravity(Gravity.CENTER);
		this.context = context;
	}

	private ImageView cancel;
	private TextView send;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_dlg);
		cancel = (ImageView) findViewById(R.id.cancel);
		send = (TextView) findViewById(R.id.sendHongbao);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				   Intent i = new Intent();
					i.putExtra("bargain_category_id", "0");
					i.putExtra("bargain_category_name", "全部项目");
					// Uses the BaseActivity method that takes the target class together with the
					// Intent carrying the category extras, and dismisses the popup right after.
					context.startActivity(BargainActivity.class, i);
					dismiss();
			}
		});
	}

}
