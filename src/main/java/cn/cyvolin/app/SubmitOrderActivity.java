/*
 * Shows the order-submitted screen: onInitView sets the layout and looks up the pay, buy,
 * view-order and phone views, and onInitEvent attaches a click listener to each. onInitEvent
 * dereferences fields that only onInitView assigns, so onInitView must run first.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.v210.frame.BaseActivity;

public class SubmitOrderActivity extends BaseActivity {
	private Button payBtn;
	private Button goBuy;
	private Button viewOrder;
	private TextView phoneCall;

	@Override
	protected void onInitVariable() {

	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {

		setContentView(R.layout.act_order_submit_success);

		payBtn = (Button) findViewById(R.id.payBtn);
		goBuy = (Button) findViewById(R.id.goBuy);
		viewOrder = (Button) findViewById(R.id.viewOrder);
		phoneCall = (TextView) findViewById(R.id.phoneCall);
	}

	@Override
	protected void onInitEvent() {

		payBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		goBuy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		viewOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		phoneCall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}

	@Override
	protected void onRequestData() {

	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onUnLoadData() {

	}

}
