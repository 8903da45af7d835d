/*
 * Lets the user pick a payment method and returns it to the caller. All three radio buttons share
 * one listener. The listener checks the buttons in order, puts the matching "pay_way" code (0, 1
 * or 2) and display name into a result with code 60, and closes the screen.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.v210.frame.BaseActivity;

public class PaymentWayActivity extends BaseActivity {
	@Override
	protected void onTitleBarViewCreated(View headerView) {
		TextView title = (TextView) headerView.findViewById(R.id.title);
		title.setText(R.string.payment_way);
	}

	/**
	 * Bound in onInitView; the listener reads their checked state at click time, after the click
	 * has already changed it.
	 */
	private RadioButton checkbox1, checkbox2, checkbox3;

	@Override
	protected void onInitEvent() {
		checkbox1.setOnClickListener(click);
		checkbox2.setOnClickListener(click);
		checkbox3.setOnClickListener(click);
	}

	private final View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// The buttons are tested in order 1, 2, 3, so the first checked one wins; if none is
			// checked, no result is set and the screen still closes.
			if (checkbox1.isChecked()) {
				intent.putExtra("pay_way", 0);// 货到付款
				intent.putExtra("pay_way_name", getString(R.string.pay_cod));
				// The caller receives result code 60 with "pay_way" and "pay_way_name" extras.
				setResult(60, intent);
			} else if (checkbox2.isChecked()) {
				intent.putExtra("pay_way", 1);// 银联支付
				intent.putExtra("pay_way_name",
						getString(R.string.pay_yinlian));
				setResult(60, intent);
			} else if (checkbox3.isChecked()) {
				intent.putExtra("pay_way", 2);// 支付宝支付
				intent.putExtra("pay_way_name",
						getString(R.string.pay_zhifubao));
				setResult(60, intent);
			}
			finish();
		}
	};

	@Override
	protected void onInitVariable() {
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_payment_way);

		checkbox1 = (RadioButton) findViewById(R.id.checkBox1);
		checkbox2 = (RadioButton) findViewById(R.id.checkBox2);
		checkbox3 = (RadioButton) findViewById(R.id.checkBox3);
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
