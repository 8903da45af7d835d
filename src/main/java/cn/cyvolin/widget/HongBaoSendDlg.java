/*
 * The constructor applies the theme, the cancel rules and a full-width, centered window, and
 * stores the activity and the URL. onCreate then inflates hongbao_send_dlg and wires two controls.
 * The cancel image only dismisses the dialog. The send view passes the URL, together with a text
 * made of the hongbao_content string, a literal label and the URL, to Constant.shareSDK, and then
 * dismisses.
 */
package cn.cyvolin.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;

/**
 * Dialog that shares a voucher link, given as the voucherUrl argument.
 */
public class HongBaoSendDlg extends Dialog {
	private BaseActivity context;
	private ImageView cancel;
	private TextView send;
	private String VoucherUrl;

	public HongBaoSendDlg(BaseActivity context,String voucherUrl) {
		super(context, R.style.DialogCustom);
		setCancelable(true);
		// The back key cancels the dialog, but outside touches do not.
		setCanceledOnTouchOutside(false);

		Window dialogWindow = getWindow();
		dialogWindow.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		dialogWindow.setGravity(Gravity.CENTER);

		this.context = context;
		this.VoucherUrl = voucherUrl;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hongbao_send_dlg);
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
				// The URL goes both as the link argument and inside the shared text.
				Constant.shareSDK(context,VoucherUrl,context.getResources().getString(R.string.hongbao_content)+"地址:"+VoucherUrl);
				dismiss();
			}
		});
	}

}
