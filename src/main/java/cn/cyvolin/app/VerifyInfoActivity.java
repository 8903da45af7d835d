/*
 * Shows a screen whose title-bar text comes from R.string.auth and whose one button, bound from
 * R.id.toBuy, closes it.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.v210.frame.BaseActivity;

public class VerifyInfoActivity extends BaseActivity {
	private Button btn;
	@Override
	protected void onTitleBarViewCreated(View headView) {
		 TextView title = (TextView) headView.findViewById(R.id.title);
		 title.setText(R.string.auth);
	}

	@Override
	protected void onInitEvent() {
		// Relies on btn having been bound in onInitView; if this hook ran first, btn would still
		// be null and this call would throw.
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onInitVariable() {
		
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_verify_info);
		btn = (Button) findViewById(R.id.toBuy);
	}

	@Override
	protected void onLoadData() {
		
	}

	@Override
	protected void onRequestData() {
		
	}

	@Override
	protected void onUnLoadData() {
		
	}
	

}
