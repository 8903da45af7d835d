/*
 * Shows the commodity-exchange order screen with a title and a back button that finishes the
 * activity. Its data and variable hooks are empty.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;

import com.v210.frame.BaseActivity;

public class SubmitOrdersActivity extends BaseActivity {
	private ImageView leftImg;
	private TextView title;

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_submit_orders);
		leftImg=(ImageView)findViewById(R.id.leftImg);
		title=(TextView)findViewById(R.id.title);
	}

	@Override
	protected void onLoadData() {
		
	}

	@Override
	protected void onRequestData() {
		// The title is set here from a string resource, not from the layout.
		title.setText(R.string.commodity_exchange);
	}

	@Override
	protected void onInitEvent() {
		leftImg.setOnClickListener(new View.OnClickListener() {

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
	protected void onUnLoadData() {
		
	}

}
