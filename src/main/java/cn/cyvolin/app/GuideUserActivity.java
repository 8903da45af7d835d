/*
 * Guide shown before the user main screen: four page layouts are inflated into the act_guide
 * ViewPager through ViewPagerDefaultAdapter. The button on the last page opens UserMainActivity.
 * Unlike GuideActivity, it writes no first_run preference and does not finish itself.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.cyvolin.adapter.ViewPagerDefaultAdapter;
import cn.cyvolin.app.client.UserMainActivity;

import com.v210.frame.BaseActivity;

import java.util.ArrayList;

public class GuideUserActivity extends BaseActivity{
	private ViewPager guidePager;
	private ArrayList<View> guideViews;
	private TextView goView;
	@Override
	protected void onInitVariable() {
		guideViews = new ArrayList<View>();
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_guide);
		guidePager=(ViewPager)findViewById(R.id.guidePager);
		
		View guideView01 = View.inflate(this, R.layout.view_guidec_01, null);
		View guideView02 = View.inflate(this, R.layout.view_guidec_02, null);
		View guideView03 = View.inflate(this, R.layout.view_guidec_03, null);
		View guideView04 = View.inflate(this, R.layout.view_guidec_04, null);
		// The go button lives on the fourth, last page; onInitEvent needs it assigned before it
		// runs.
		goView = (TextView)guideView04.findViewById(R.id.goTextView);
		
		guideViews.add(guideView01);
		guideViews.add(guideView02);
		guideViews.add(guideView03);
		guideViews.add(guideView04);
		
		ViewPagerDefaultAdapter adapter = new ViewPagerDefaultAdapter(guideViews);
		guidePager.setAdapter(adapter);
	}

	@Override
	protected void onInitEvent() {
		goView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only navigation happens here; no preference is written, so nothing here stops
				// this guide from showing again.
				startActivity(UserMainActivity.class);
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
