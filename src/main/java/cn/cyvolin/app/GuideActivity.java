/*
 * First-run guide: five page layouts are inflated into a ViewPager through
 * ViewPagerDefaultAdapter. Only the fifth page's goTextView is wired up. Tapping it stores
 * first_run as false in the app preferences and opens MainNavigationActivity; the guide itself is
 * not finished.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.cyvolin.adapter.ViewPagerDefaultAdapter;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

	private ViewPager guidePager;
	/**
	 * List order is the order in which the user swipes through the pages.
	 */
	private ArrayList<View> guideViews;
	private TextView goView;

	@Override
	protected void onInitVariable() {
		guideViews = new ArrayList<View>();
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_guide);
		guidePager = (ViewPager) findViewById(R.id.guidePager);

		View guideView01 = View.inflate(this, R.layout.view_guide_01, null);
		View guideView02 = View.inflate(this, R.layout.view_guide_02, null);
		View guideView03 = View.inflate(this, R.layout.view_guide_03, null);
		View guideView04 = View.inflate(this, R.layout.view_guide_04, null);
		View guideView05 = View.inflate(this, R.layout.view_guide_05, null);
		// onInitEvent dereferences goView, so onInitView must run before it.
		goView = (TextView) guideView05.findViewById(R.id.goTextView);

		guideViews.add(guideView01);
		guideViews.add(guideView02);
		guideViews.add(guideView03);
		guideViews.add(guideView04);
		guideViews.add(guideView05);

		ViewPagerDefaultAdapter adapter = new ViewPagerDefaultAdapter(guideViews);
		guidePager.setAdapter(adapter);
	}

	@Override
	protected void onInitEvent() {
		goView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The preference is written before navigating, so it is stored even if the next
				// screen fails to open.
				FrameApplication.getInstance().getPrefsManager().putBoolean("first_run", false);
				GuideActivity.this.startActivity(MainNavigationActivity.class);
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
