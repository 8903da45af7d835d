/*
 * Shows hair information as swipeable pages with a tab strip: once the base activity requests
 * data, setList asks RemoteService for the information types and, on a zero result code, builds a
 * pager adapter from the returned list. It then binds both the ViewPager and the tab strip to that
 * adapter. The back key is handled against whichever fragment is current: the pages' own fragment
 * triggers a press-twice-to-exit rule, while any other fragment is popped off the stack.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.client.HiatInformationPagerAdapter;
import cn.cyvolin.adapter.client.InformationListAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.HairInformationTypeBean;
import cn.cyvolin.beans.HairInfromationBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshViewC;
import cn.cyvolin.widget.PagerSlidingTabStrip;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;
import com.v210.utils.LogWriter;

import java.util.ArrayList;

/**
 * 发型信息
 * 
 */
public class HairInformationActivity extends BaseActivity {
	private TextView title;
	private ImageView leftImage;
	private PullToRefreshViewC pullList;
	private ListView listView;
	private View empty_view;
	private int hairStyleID;
	private int pageIndex = 1;
	private Boolean listLoading = false;

	private InformationListAdapter InformAdapter;

	private HairInfromationBean bean;

	long exitTime = 0;

	private HiatInformationPagerAdapter adapter;

	private ViewPager viewPager;

	private PagerSlidingTabStrip tabs;

	private ArrayList<HairInformationTypeBean> hairInfoTypeList;

	private void pullListRefresMiss() {
		pullList.onHeaderRefreshComplete();
		pullList.onFooterRefreshComplete();
	}

	/**
	 * Only a result code of 0 replaces the pager adapter; any other code leaves the pager as it
	 * was, and a failed request just shows the generic failure toast. tabs.setViewPager is called
	 * after viewPager.setAdapter so the strip picks up the new adapter.
	 */
	private void setList() {
		RemoteService.getInstance().GetInfromationStyle(
				HairInformationActivity.this, new RequestCallback() {

					@Override
					public void onSuccess(Object obj) {
						HairInfromationBean bean = (HairInfromationBean) obj;
						if (bean.getResult() == 0) {
							adapter = new HiatInformationPagerAdapter(
									HairInformationActivity.this,
									getSupportFragmentManager(), bean.getData());
							viewPager.setAdapter(adapter);
							tabs.setViewPager(viewPager);
							 tabs.setIndicatorColor(getResources().getColor(
							 R.color.Lightblue));
						}
					}

					@Override
					public void onFail(Exception e) {
						Constant.makeToast(HairInformationActivity.this, getString(R.string.fail_message));
					}
				});
	}

	@Override
	protected void onInitEvent() {

	}

	@Override
	protected void onInitVariable() {
		hairInfoTypeList = new ArrayList<HairInformationTypeBean>();
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_hair_information);
		title = (TextView) findViewById(R.id.title);
		leftImage = (ImageView) findViewById(R.id.leftImg);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager
				.setOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int arg0) {

					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});

	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onRequestData() {
		leftImage.setVisibility(View.GONE);
		title.setText("发型");

		setList();
	}

	@Override
	protected void onUnLoadData() {
		
	}

	// 双击退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			LogWriter.d("Size ="
					+ FrameApplication.getInstance().getActivityList().size());
			
			//返回刷底层的fragement	
			Fragment f = getCurrentFragment();
			if (f != null) {
				String className = f.getClass().getName();
				LogWriter.d(className);
				
				// Matched by fully qualified class name, so moving or renaming
				// HairInformationFragment changes which branch runs. exitTime starts at 0, so the
				// first press always shows the toast. For example, a press at time T sets exitTime
				// to T; a second press before T + 2000 ms exits the app, while one after that
				// shows the toast again and restarts the window. Returning true keeps this press
				// from reaching super.
				if (className.equals("cn.cyvolin.app.client.HairInformationFragment")) {
					if( System.currentTimeMillis() - exitTime > 2000) {
			             Constant.makeToast(this, "再按一次退出程序");
			             exitTime = System.currentTimeMillis();
			         } else {
			        	 FrameApplication.exitApp();
			         }
			         return true;
				} else {
					// Any other fragment is popped, and the event then still falls through to
					// super.onKeyDown below.
					popStackFregment();
				}
			
			}
		
		}
		return super.onKeyDown(keyCode, event);
	}

}
