/*
 * Lists jobs for a city on the first page of a two-page ViewPager, with a second page offering
 * phone and email contact links. The tab TextViews and the pager stay in step: tapping a tab moves
 * the pager, and a page change recolors the tabs through setPagerTextHightLight. onLoadData picks
 * the city from the city_id extra, or else from the shared Constant.currentCity, and asks
 * RemoteService for that city's jobs, filling the list adapter on success. The title bar's right
 * text shows the current city and opens CitySelectActivity.
 */
package cn.cyvolin.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.JobListAdapter;
import cn.cyvolin.adapter.ViewPagerDefaultAdapter;
import cn.cyvolin.beans.JobListBeans;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

import java.util.ArrayList;

public class JobListActivity extends BaseActivity {
	
	private ViewPager viewPager;
	private TextView Jobs,publicJobs;
	/**
	 * Holds the two pager pages in order. Index 0 is the job ListView and index 1 the contact
	 * view, matching the indexes used by clickListener and setPagerTextHightLight.
	 */
	private ArrayList<View> viewList;
	private View viewPublic;
	private ListView listView;
	private String cityId;
	private View empty;
	private TextView right;
	
	private final ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int arg0) {
			// Keeps the tab highlight in step when the user swipes between pages rather than
			// tapping a tab.
			setPagerTextHightLight(arg0);
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};
	
	public  OnClickListener clickListener = new OnClickListener() {
		public void onClick(android.view.View v) {
			switch (v.getId()) {
			case R.id.Jobs:
				viewPager.setCurrentItem(0);
				break;
			case R.id.publicJobs:
				viewPager.setCurrentItem(1);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onInitEvent() {
	}
	
	@Override
	protected void onTitleBarViewCreated(View headerView) {
		TextView title = (TextView) headerView.findViewById(R.id.title);
		title.setText(R.string.cyvolin_jobs);
		
		// Kept as a field so onLoadData can hide it or update its city name. Its text and color
		// are set here only when a current city is known.
		right = (TextView) headerView.findViewById(R.id.rightText);
		if (Constant.currentCity != null) {
			right.setText(Constant.currentCity.getName());
			right.setTextColor(getResources().getColor(R.color.font_white));
		}
		right.setBackgroundResource(R.drawable.solid_rect_gray_normal);
		right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(CitySelectActivity.class);
			}
		});
	}

	@Override
	protected void onInitVariable() {
		viewList = new ArrayList<View>(2);
		cityId = getIntent().getStringExtra("city_id");
	}

	/**
	 * Position 0 makes Jobs red and publicJobs gray, and position 1 swaps them. Any other position
	 * leaves both backgrounds unchanged.
	 */
	private void setPagerTextHightLight(int pos){
		switch (pos) {
		case 0:
			Jobs.setBackgroundResource(R.drawable.solid_round_rect_red_normal);
			publicJobs.setBackgroundResource(R.drawable.solid_round_rect_gray_pressed);
			break;

		case 1:
			Jobs.setBackgroundResource(R.drawable.solid_round_rect_gray_pressed);
			publicJobs.setBackgroundResource(R.drawable.solid_round_rect_red_normal);
			break;
		}
	}
	
	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_job_list);
		viewPager = (ViewPager) findViewById(R.id.viewPager);	
		Jobs = (TextView) findViewById(R.id.Jobs);
		// Starts with the first tab highlighted, matching the pager's initial page 0.
		Jobs.setBackgroundResource(R.drawable.solid_round_rect_red_normal);
		publicJobs = (TextView) findViewById(R.id.publicJobs);
		
		listView = (ListView) View.inflate(this, R.layout.view_list, null);
		viewPublic = View.inflate(this, R.layout.view_job_public, null);
		// The empty view is looked up in the activity layout, not in the inflated list. The
		// ListView shows it while its adapter is missing or empty.
		empty = findViewById(R.id.empty_view);
		listView.setEmptyView(empty);
		viewList.add(listView);
		viewList.add(viewPublic);
		
		TextView phoneCall = (TextView) viewPublic.findViewById(R.id.phoneCall);
		TextView email = (TextView) viewPublic.findViewById(R.id.email);;
		phoneCall.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				try {
					// The whole dial URI comes from a string resource. With no dialer app, a toast
					// is shown instead of the exception propagating.
					Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(getString(R.string.phone_number_cyvolin)));
					callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//new task
					startActivity(callIntent);
				} catch (ActivityNotFoundException e) {
					Constant.makeToast(JobListActivity.this, getString(R.string.no_dailer));
				}
			}
		});
		
		email.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				try {	
					// ACTION_SENDTO with the URI from mail_to limits the choice to email apps. The
					// subject and body are prefilled from string resources.
					Intent data = new Intent(Intent.ACTION_SENDTO); 
					data.setData(Uri.parse(getString(R.string.mail_to))); 
					data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.to_cyvolin)); 
					data.putExtra(Intent.EXTRA_TEXT, getString(R.string.say_hi)); 
					startActivity(data); 
				} catch (ActivityNotFoundException e) {
					Constant.makeToast(JobListActivity.this, getString(R.string.no_email_client));
				}
			}
		});
		
	}

	@Override
	protected void onRequestData() {
		
	}
	
	
	@Override
	protected void onLoadData() {
		// The loading view stays visible until a request callback hides it, or is hidden at once
		// when no city is known.
		showLoadingView(true);
		ViewPagerDefaultAdapter adapter = new ViewPagerDefaultAdapter(viewList);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(pagerChangeListener);
		Jobs.setOnClickListener(clickListener);
		publicJobs.setOnClickListener(clickListener);
		
		// An explicit city id from the intent wins over the shared current city. It also hides the
		// city button, so the user cannot switch city from this screen.
		if (Constant.strNotNull(cityId)) {
			int id = Integer.parseInt(cityId);
			if (right != null) {
				right.setVisibility(View.GONE);
			}
			
			RemoteService.getInstance().JobList(this, new RequestCallback() {
				
				@Override
				public void onSuccess(Object body) {
					JobListBeans result = (JobListBeans) body;
					JobListAdapter adapter = new JobListAdapter(JobListActivity.this, result.getJobList());
					// Resets the tab highlight to the list page once results arrive; the
					// current-city branch below does not do this.
					setPagerTextHightLight(0);
					listView.setAdapter(adapter);
					showLoadingView(false);
				}
				@Override
				public void onFail(Exception ex) {
					showLoadingView(false);
				}
			}, id);
			
		} else if (Constant.currentCity != null && Constant.currentCity.getID() != 0){
			if (right != null) {
				right.setText(Constant.currentCity.getName());
			}
			
			RemoteService.getInstance().JobList(this, new RequestCallback() {
				
				@Override
				public void onSuccess(Object body) {
					JobListBeans result = (JobListBeans) body;
					JobListAdapter adapter = new JobListAdapter(JobListActivity.this, result.getJobList());
					listView.setAdapter(adapter);
					showLoadingView(false);
				}
				@Override
				public void onFail(Exception ex) {
					showLoadingView(false);
				}
			}, Constant.currentCity.getID());
		} else {
			showLoadingView(false);
		}
	}
	
	@Override
	protected void onUnLoadData() {
	}
}
