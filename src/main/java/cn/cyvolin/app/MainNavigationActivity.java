/*
 * The app's home screen: it shows a rotating banner, a count of unaccepted appointments, a message
 * badge and shortcut buttons, and it handles back-to-exit and version updates. onRequestData
 * starts the version check and the category fetch. onLoadData reads the stored account, switches
 * between the logged-in and logged-out views, then calls RemoteServiceData, whose result fills the
 * appointment list and the banner. The userInfo field gates every shortcut click. The adapter,
 * index and handler fields work together to run the banner auto-advance loop, which onDestroy
 * stops.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.adapter.MyAppointmentBAdapter;
import cn.cyvolin.adapter.NewsTrandsAdapter;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.MainNavigationBean;
import cn.cyvolin.beans.MainNavigationResult;
import cn.cyvolin.beans.NewsCategoryResultBean;
import cn.cyvolin.beans.QuestionCategoryBean;
import cn.cyvolin.beans.VersonBean;
import cn.cyvolin.interfaces.ListBooleanInterface;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshView;
import cn.cyvolin.widget.AlertDlg;
import cn.cyvolin.widget.StepPagerStrip;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;
import com.v210.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MainNavigationActivity extends BaseActivity {

	private ViewPager viewPager;
	TextView leftText;
	private StepPagerStrip pager;
	private TextView price_manager,time_manager,see_comments,message_manager,appointCount,messageCount;
	private LinearLayout noLoginView;
	private LinearLayout headViewLy;
	private int pageIndex;
	private AccountInfoBean userInfo;
	private AlertDlg altdlgVerson;
	private MyAppointmentBAdapter adapterList;
	/**
	 * Set through booleanInterface by the appointment adapter; while true, each navigation result
	 * clears headViewLy and rebuilds the appointment views.
	 */
	private Boolean listRefresh = false;
	private final Handler handler = new Handler();
	private NewsTrandsAdapter adapter; 
	/**
	 * Page the banner currently shows; onPageSelected keeps it current and the runnable reads it
	 * to pick the next page.
	 */
	private int index =0;
	/**
	 * Milliseconds between automatic banner slides.
	 */
	private final long timeDelay = 4000;
	// Advances the banner to the next page, wrapping to the first, and reschedules itself
	private final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// With three banners, index 2 wraps to page 0, and index 1 moves to page 2.
			if (index == adapter.getCount() - 1) {  
				viewPager.setCurrentItem(0);
			} else {  
				viewPager.setCurrentItem(index+1);
			} 
			handler.postDelayed(runnable, timeDelay);
		}
	};  
	@Override
	protected void onDestroy() {
		// Stops the self-reposting loop; otherwise the runnable could still fire after the adapter
		// is nulled just below.
		handler.removeCallbacks(runnable);
		if (adapter != null) {
			adapter.cleanImageView();
			adapter = null; 
		}
		System.gc();
		super.onDestroy();
	}

	private final ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Keeping index in step with manual swipes makes the auto-advance continue from the
			// page the user chose.
			index = arg0;
			pager.setCurrentPage(arg0);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};


	@Override
	protected void onTitleBarViewCreated(View tileView) {
		ImageView rightImg = (ImageView) tileView.findViewById(R.id.rightImg);
		TextView title = (TextView) tileView.findViewById(R.id.title);
		leftText = (TextView)tileView.findViewById(R.id.leftText);
		title.setText(getString(R.string.app_name));
		rightImg.setImageResource(R.drawable.ranking_white);
		// The login link is hidden again in onLoadData when an account is stored.
		leftText.setText("登录");
		leftText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(LoginActivity.class);
			}
		});
		rightImg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(ContainerActivity.class);
			}
		});
	}

	@Override
	protected void onInitVariable() {
	}

	@Override
	protected void onInitEvent() {
		see_comments.setOnClickListener(clickListener);
		message_manager.setOnClickListener(clickListener);
		price_manager.setOnClickListener(clickListener);
		time_manager.setOnClickListener(clickListener);
		viewPager.setOnPageChangeListener(pagerChangeListener);
		noLoginView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(LoginActivity.class);
			}
		});
		
	}
	 
	/**
	 * Fetches the home data for pageIndex, which onRequestData sets to 1; the loading view is
	 * hidden on success, result error and failure alike.
	 */
	private void RemoteServiceData(){
		showLoadingView(true);
		RemoteService.getInstance().MainNavigationList(this, new RequestCallback() {
			
			@Override
			public void onSuccess(Object o) { 
				MainNavigationResult mainNavigationResult = (MainNavigationResult)o;
				if(mainNavigationResult.getResult()==0){
					// A refresh requested by the adapter discards the old rows before building new
					// ones from this result.
					if(listRefresh){
						headViewLy.removeAllViews();
						createAppointListView(mainNavigationResult);
					}
					
					if(userInfo!=null){
						// Rows are built only when none exist yet, so repeated loads with a
						// logged-in user do not stack duplicates.
						if(adapterList == null || adapterList.getCount()==0){
							createAppointListView(mainNavigationResult);
						}
					}
				  	// Runs for every successful result, logged in or not, so the banner and
				  	// counters always update.
				  	createHeaderBanner(mainNavigationResult.getData());
				  	 showLoadingView(false);
				}else{
					showLoadingView(false);
					// A non-zero result code shows the server's message as a toast.
					Constant.makeToast(MainNavigationActivity.this, mainNavigationResult.getMessage());
				}
			}
			
			@Override
			public void onFail(Exception e) {   
				showLoadingView(false);
			}
		}, pageIndex);
	}
	
	/**
	 * 预约单显示框
	 */
	private void createAppointListView(MainNavigationResult mainNavigationResult) {
		adapterList = new MyAppointmentBAdapter(mainNavigationResult.getData().getAppointList(), MainNavigationActivity.this,1);
	    // Rows are inflated one by one into the LinearLayout rather than handed to a list view, so
	    // every appointment becomes a plain child view.
	    for(int i=0;i<mainNavigationResult.getData().getAppointList().size();i++){
	    	View view = adapterList.getView(i, null, null);
	    	headViewLy.addView(view);
	    } 
	    // The refresh callback is attached after the rows exist, so a row action can trigger
	    // booleanInterface and reload the data.
	    adapterList.setBooleanInterface(booleanInterface);
	}

	private ListBooleanInterface booleanInterface =new ListBooleanInterface() {
		@Override
		public void listBoolean(Boolean listBoolean) {
			// Storing the flag first lets the following RemoteServiceData call see it in onSuccess
			// and rebuild the rows.
			listRefresh = listBoolean;
			if(listBoolean){
				RemoteServiceData();
			}
		}
	};
	
	/**
	 * Ends both the header and footer refresh animations of a pull-to-refresh view.
	 */
	protected void PullListRefresMiss(PullToRefreshView pullListView) {
		pullListView.onFooterRefreshComplete();
		pullListView.onHeaderRefreshComplete();
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_main_navigation);

		/** view */
		pager = (StepPagerStrip) findViewById(R.id.strip);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		
		price_manager = (TextView)findViewById(R.id.price_manager);
		time_manager = (TextView)findViewById(R.id.time_manager);
		see_comments = (TextView)findViewById(R.id.see_comments);
		message_manager = (TextView)findViewById(R.id.message_manager);
		appointCount = (TextView)findViewById(R.id.appointCount);
		noLoginView = (LinearLayout)findViewById(R.id.noLoginView);
		messageCount = (TextView)findViewById(R.id.messageCount);
		headViewLy = (LinearLayout)findViewById(R.id.headViewLy);
	}

	@Override
	protected void onRequestData() {
	    pageIndex = 1;
	    checkVerson();
	    loadCategories();
	}
	
	private void loginStatusView(Boolean status){
		
		// The logged-out branch also hides messageCount; the logged-in branch leaves it to
		// createHeaderBanner, which shows it only when there are messages.
		if(status){   
			appointCount.setVisibility(View.VISIBLE);
			noLoginView.setVisibility(View.GONE);
			headViewLy.setVisibility(View.VISIBLE);
		 
		}else{
		 	appointCount.setVisibility(View.GONE);
			noLoginView.setVisibility(View.VISIBLE);
			messageCount.setVisibility(View.GONE);
			headViewLy.setVisibility(View.GONE);
			
		}

		 
		
	}
	@Override
	protected void onLoadData() {
		 // A null account under KEY_USER_INFO means the user is not logged in; this field then
		 // drives the views and the click gate.
		 userInfo = (AccountInfoBean)FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
		 if(userInfo == null ){
			 loginStatusView(false);
			 leftText.setVisibility(View.VISIBLE);
		 }else{
			 leftText.setVisibility(View.GONE);
				loginStatusView(true);
		 }
		RemoteServiceData(); 
	}

	/**
	 * Keeps the categories of the Q&A and of the videos where their pickers read them, as the
	 * information hub (TrendInformationActivity) does; the barber reaches those screens from here.
	 */
	private void loadCategories() {
		RemoteService.getInstance().questionCategory(this, new RequestCallback() {
			@Override
			public void onSuccess(Object obj) {
				if (((QuestionCategoryBean) obj).getResult() == 0) {
					FrameApplication.getInstance().put("key_question_category", obj);
				}
			}

			@Override
			public void onFail(Exception e) {
			}
		});
		RemoteService.getInstance().NewsCategory(this, new RequestCallback() {
			@Override
			public void onSuccess(Object obj) {
				if (((NewsCategoryResultBean) obj).getResult() == 0) {
					FrameApplication.getInstance().put("key_Newsviedo_category", obj);
				}
			}

			@Override
			public void onFail(Exception e) {
			}
		});
	}

	private void createHeaderBanner(MainNavigationBean bean) { 
		// A null or empty banner list hides the pager instead of building an adapter.
		if (bean.getBannerList()!=null&&bean.getBannerList().size() > 0) {
			viewPager.setVisibility(View.VISIBLE);
			adapter = new NewsTrandsAdapter(this, bean.getBannerList());
			if (viewPager != null) {
				viewPager.setAdapter(adapter);
				pager.setPageCount(adapter.getCount());
				index = 0;
				// Auto-advance starts only with two or more banners; removing pending callbacks
				// first keeps repeated loads from running two loops at once.
				if (adapter.getCount() > 1) {
					handler.removeCallbacks(runnable);
					handler.postDelayed(runnable, timeDelay);
				}
			}
		} else {
			viewPager.setVisibility(View.GONE);
		}
		
		// A zero count leaves the badge as it was, so it stays hidden when logged out.
		if(bean.getMsgCount()!=0){
			messageCount.setText(bean.getMsgCount()+"");
			messageCount.setVisibility(View.VISIBLE);
		}
		// Shows the unaccepted appointment count, for example 3 gives "未接单预约（3单）".
		appointCount.setText("未接单预约（"+bean.getUnAcceptCount()+"单）");
		
	}

	@Override
	protected void onUnLoadData() {}

	OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) { 
			// Each shortcut requires a stored account; without one, the user is sent to login
			// instead.
			if(userInfo ==null){ 
				Constant.makeToast(MainNavigationActivity.this, "请登录后在进行操作！");
				startActivity(LoginActivity.class);
			}else{
				Intent intent = new Intent();
				switch (v.getId()) {
				case R.id.price_manager:
					// The extra key_from_activity carries a code for ContainerActivity to read;
					// each button sends its own value.
					intent.putExtra("key_from_activity",4);
					startActivity(ContainerActivity.class, intent);
					break;
				case R.id.time_manager:
					intent.putExtra("key_from_activity",3);
					startActivity(ContainerActivity.class, intent);
					break;
				case R.id.see_comments:
					intent.putExtra("key_from_activity",5);
					startActivity(ContainerActivity.class, intent);
					break;
				case R.id.message_manager:
					startActivity(MyMessagesActivity.class);
					break;
				}
			}
			
		}
	};

	/**
	 * Time of the last back press that showed the exit toast; starting at 0 means the first press
	 * always shows the toast.
	 */
	long exitTime = 0;

	// On the last activity, back must be pressed twice within two seconds to exit
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean tag = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			  // With only this activity left, a press at t shows the toast; a second press at
			  // t+1500 exits, while one at t+2500 shows the toast again.
			  if(FrameApplication.getInstance().getActivityList().size()==1){
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					Constant.makeToast(this, "再按一次退出程序");
					exitTime = System.currentTimeMillis();
				} else {
					finish();
					FrameApplication.exitApp();
				} 
				// Skipping super here keeps the default back handling from closing the screen.
				tag = false;
			}else{
				tag = super.onKeyDown(keyCode, event);
			}
		}else{
			tag = super.onKeyDown(keyCode, event);
		} 
		return tag;
	}
	
	private  void checkVerson(){
		
		RemoteService.getInstance().GetVerson(this, new RequestCallback() {
			
			@Override
			public void onSuccess(Object o) {
				final VersonBean bean = (VersonBean)o;
				
				if(bean.getResult()==0){
					String ver1 = Utils.getVersionName(MainNavigationActivity.this);
					String ver2 = bean.getCurrentVersion();
					// The dialog appears only when Utils.compareVersion returns true for the
					// server version against the installed version name.
					if(Utils.compareVersion(ver2, ver1)){
						altdlgVerson = new AlertDlg(MainNavigationActivity.this,
								AlertDlg.TYPE_ICON_INFO,
								"新版本", 
								"有新的版本,请您更新!", 
								"不更新", 
								"更新",
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										altdlgVerson.dismiss(); 
								}
								},
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										Constant.makeToast(MainNavigationActivity.this, "将会为您后台下载安装包,下载后会提醒您安装!"); 
										// The package bytes are delivered to downloadApk, which
										// writes and installs them.
										RemoteService.getInstance().DownloadImage(MainNavigationActivity.this,downloadApk,bean.getUpdateUrl());
										altdlgVerson.dismiss(); 
								}
								});
						altdlgVerson.show();
						
					}
				}
			}
			
			@Override
			public void onFail(Exception e) {
				
			}
		});
		
	}
	
	/**
	 * Expects the download result as a ByteArrayOutputStream, writes it to cyvolin.apk in the
	 * cache directory, and launches the installer only if the write succeeded.
	 */
	RequestCallback downloadApk = new RequestCallback() {

		@SuppressWarnings("resource")
		@Override
		public void onSuccess(Object arg0) {
			String path = getCacheDir() + "/";
			File file = new File(path, "cyvolin.apk");
			// An older package with the same name is deleted first so the new bytes replace it
			// completely.
			if (file.exists()) {
				file.delete();
			}
			ByteArrayOutputStream bt = (ByteArrayOutputStream) arg0;
			FileOutputStream fos = null;  
			try {
	                fos = new FileOutputStream(file);
	                fos.write(bt.toByteArray());  
	         } catch (FileNotFoundException e) {
	                e.printStackTrace();
	                // Returning here skips the chmod and install steps when the file could not be
	                // written.
	                return;
	         } catch (Exception e1) {  
	                e1.printStackTrace();  
	                return;
	         } finally {
	                if (fos != null) {
	                        try {
	                                fos.close();  
	                        } catch (IOException e) {  
	                                e.printStackTrace();  
	                        } 
	                }
	         }
			// Make the downloaded package in the private cache readable for the installer
			try {
				String command = "chmod 644 " + file.getAbsolutePath();
				Runtime runtime = Runtime.getRuntime();
				Process process = runtime.exec(command);
				// Waiting for chmod to finish ensures the permissions are set before the installer
				// opens the file.
				process.waitFor();
				process.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Utils.installApk(MainNavigationActivity.this, file);
		}
		 
		@Override
		public void onFail(Exception arg0) {
			
		}
	};
	
}
