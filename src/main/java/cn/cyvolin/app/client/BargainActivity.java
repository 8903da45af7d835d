/*
 * Hosts the promotion screen: it copies the bargain category id and name from the launching Intent
 * into a new Bundle and adds a BargainFragment to the container with them.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;

import cn.cyvolin.app.R;

import com.v210.frame.BaseActivity;

/**
 * 活动专区
 * */

public class BargainActivity extends BaseActivity {
	private Bundle bundle;

	public Bundle getBundle() {
		return bundle;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	@Override
	protected void onInitVariable() {

	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_main_container);

		// This local bundle, not the bundle field, is what the fragment receives.
		Bundle bundle=new Bundle();
		bundle.putString("bargain_category_id", getIntent().getStringExtra("bargain_category_id"));
		bundle.putString("bargain_category_name", getIntent().getStringExtra("bargain_category_name"));

		BargainFragment fragment = new BargainFragment();
		fragment.setContext(this);
		fragment.setBundle(bundle);
		addFregment(R.id.container, fragment, false);

	}

	@Override
	protected void onInitEvent() {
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
