/*
 * Confirms a finished exchange and offers a button into the exchange log.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;

import com.v210.frame.BaseActivity;

/**兑换成功*/
public class IntegralExchangeOKActivity extends BaseActivity {

	private TextView title;
	private ImageView leftImg;
	private Button go;
	@Override
	protected void onInitVariable() {
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_integral_exchange_ok);
		title=(TextView) findViewById(R.id.title);
		leftImg=(ImageView) findViewById(R.id.leftImg);
		go=(Button) findViewById(R.id.regBtn);
		// The title is set here because onRequestData does nothing on this screen.
		title.setText("商品详情");
	}

	@Override
	protected void onInitEvent() {
		leftImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//去兑换记录
				startActivity(IntegralExchangeLogActivity.class);
				// Finishing after opening the log takes this confirmation off the back stack.
				finish();
			}
		});
	}

	@Override
	protected void onRequestData() {
		
	}

	@Override
	protected void onUnLoadData() {
		
	}

	@Override
	protected void onLoadData() {
		
	}

}
