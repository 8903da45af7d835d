/*
 * Shows one commodity's detail screen and lets the user favourite it, add it to the cart or buy it
 * now. The commodity id comes from the launching intent, and onRequestData fetches the details;
 * its callback fills the text views, the cover-image pager, the spec rows and the stacked detail
 * images. A Handler reposts a runnable that cycles the cover pager, and the runnable reads the
 * shared index field that the page-change listener keeps current. The quantity box holds at most
 * two digits, and readCount turns its text into the number that the plus, minus, buy-now and
 * add-to-cart handlers act on. Each action that needs an account reads the user from the
 * application store and opens LoginActivity when there is none.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import cn.cyvolin.adapter.ImagePagerAdapter;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.CommodityDetailBean;
import cn.cyvolin.beans.CreateOrderBean;
import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.beans.SpcBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.widget.AlertDlg;
import cn.cyvolin.widget.ScrollViewPager;
import cn.cyvolin.widget.StepPagerStrip;

import com.baidu.mobstat.StatService;
import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

import java.util.List;

/**
 * 商品详情
 */
public class CommodityDetailActivity extends BaseActivity{
	/**
	 * buyNum starts at 1 and is written into numInput when the view is built. Buy-now and
	 * add-to-cart re-read the text box into this field, so typed digits are used.
	 */
	private int CommodityId,buyNum=1;
	private CommodityDetailBean bean;// 实体bean
	private DisplayImageOptions options;// 图片显示配置
	private TextView name;// 标题
	private TextView info;// 内容
	private TextView price;// 当前价
	private TextView reference;// 参考价
	private StepPagerStrip pageStrip;
	private Button favourite,add,sub,buy_now,add_cart;
	private EditText numInput;
	private ImagePagerAdapter viewAdapter;
	private TextView commontsDetails;// 评论
	private ViewPager viewPager;
	private ScrollViewPager scrollViewPager;
	private LinearLayout spcView,mainView;
	private TextView cyvolinCount;
	private AlertDlg dlg;

	/**
	 * Parses the quantity box, treating empty text as 0. The two-character length filter set in
	 * onInitView keeps the text within 0..99.
	 */
	private int readCount() {
		String text = numInput.getText().toString();
		return text.length() == 0 ? 0 : Integer.parseInt(text);
	}
	
	@Override
	protected void onInitEvent() {
			//编辑框减一点击事件
		   sub.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Works from the box text rather than buyNum, so a value the user typed is
				// decremented. For example, "3" becomes 2, and at 0 a toast is shown and nothing
				// changes.
				int count=readCount();
					if (count > 0) {
						buyNum=count-1;
						numInput.setText(String.valueOf((count - 1)));
					} else {
						Constant.makeToast(CommodityDetailActivity.this,getString(R.string.no_less_then_zero) );
					}
				}
			});
		    //编辑框加一点击事件
			add.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				    // The 99 ceiling matches the two-digit filter. For example, "98" becomes 99,
				    // and a further click shows the max-number toast.
				    int count=readCount();
			   		 if(count<99){
			   			buyNum=count+1;
				   		numInput.setText(String.valueOf((count+1)));	
				   	  }else{
				   		  Constant.makeToast(CommodityDetailActivity.this,getString(R.string.max_number) );
				   	   }
				}
			});
			scrollViewPager.setScrollToEndListener(new ScrollViewPager.ScrollToEndListener() {
						@Override
						public void scrollToEnd() {	
						}
			});
			//添加收藏
			favourite.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A null user in the application store means nobody is logged in, so the login
					// screen opens instead of the request being sent.
					AccountInfoBean user =  (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
					if(null == user){
						Constant.makeToast(CommodityDetailActivity.this,  "您还没有登录,请先登录!");
						startActivity( LoginActivity.class);
					} else {					
						RemoteService.getInstance().AddCommodityFav(CommodityDetailActivity.this, new RequestCallback() {
							@Override
							public void onSuccess(Object o) {
								ResultBean bean =  (ResultBean) o;
								if(bean.getResult() ==0){
									Constant.makeToast(CommodityDetailActivity.this,  "收藏成功");
								} else {
									Constant.makeToast(CommodityDetailActivity.this,  "收藏错误,"+bean.getMessage());
								}
							}

							@Override
							public void onFail(Exception exception) {
								Constant.makeToast(CommodityDetailActivity.this, "网络错误!");
							}
						}, CommodityId+"");
					}
				}
			});
			//立即购买
			buy_now.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The statistics event is recorded before the login check, so clicks by
					// logged-out users are counted too.
					StatService.onEvent(CommodityDetailActivity.this, "ID_SHOP_TO_BUY", "1");
					AccountInfoBean user =  (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
					if(user == null){
						Constant.makeToast(CommodityDetailActivity.this, "您还没有登录,请先登录!");
						startActivity( LoginActivity.class);
					} else {
							buyNum=readCount();
							if(buyNum==0){
								Constant.makeToast(CommodityDetailActivity.this,"请先选择购买的数量!");
							}else{
								 // Builds the "id,count" string shared by both order requests. For
								 // example, id 12 with count 3 gives "12,3".
								 final String commoditySting=String.valueOf(new StringBuilder(String.valueOf(CommodityId)).append(",").append(buyNum));
								 showLoadingView(true);
								 // First creates the order with the flag false. On success it asks
								 // the server whether coin deduction applies before choosing which
								 // order screen to open.
								 RemoteService.getInstance().CreateOrder(CommodityDetailActivity.this, new RequestCallback() {
										@Override
										public void onSuccess(Object o) {
											final CreateOrderBean bean = (CreateOrderBean) o;
											if (bean.getResult() == 0) {
												RemoteService.getInstance().VerifyDeductedCommodityCoin(CommodityDetailActivity.this, new RequestCallback() {
														@Override
														public void onSuccess(Object o) {
															final ResultBean resultBean = (ResultBean) o;
															// Hides the loading view before the dialog appears,
															// so it is not shown while the user decides.
															showLoadingView(false);
															if(resultBean.getResult() == 0){
																// A result of 0 asks whether to deduct coins. "No"
																// opens OrderDetailActivity with the first order's
																// id. "Yes" creates the order again with the flag
																// true and opens OrderDetailDeductedActivity with
																// the id returned by that second call.
																dlg = new AlertDlg(CommodityDetailActivity.this, AlertDlg.TYPE_ICON_INFO, 
																		"提示", "该商品是否用美粒抵扣？", 
																		"否", "是", 
																		new OnClickListener() {
																				@Override
																				public void onClick(View v) {
																					dlg.dismiss();
																						Intent intent = new Intent();
																						intent.putExtra("order_id", bean.getOrderID());
																						startActivity(OrderDetailActivity.class, intent);
																					}
																		}, 
																		new OnClickListener() {
																			@Override
																			public void onClick(View v) {
																					dlg.dismiss();
																					RemoteService.getInstance().CreateOrder(CommodityDetailActivity.this, new RequestCallback() {
																							@Override
																							public void onSuccess(Object o) {
																								CreateOrderBean bean = (CreateOrderBean) o;
																								if (bean.getResult() == 0) {
																									Intent intent = new Intent();
																									intent.putExtra("order_id", bean.getOrderID());
																									startActivity(OrderDetailDeductedActivity.class, intent);
																								} else {
																										Constant.makeToast(CommodityDetailActivity.this, ""+ bean.getMessage());
																								}
																							}

																							@Override
																							public void onFail(Exception exception) {
																									showLoadingView(false);
																							}
																					}, commoditySting, true);
																				}
																			});
																dlg.show();
															}else{
																// Any non-zero verify result skips the dialog and
																// goes straight to the ordinary order detail screen
																// with the first order's id.
																Intent intent = new Intent();
																intent.putExtra("order_id", bean.getOrderID());
																startActivity(OrderDetailActivity.class, intent);
															}
													    }
														@Override
														public void onFail(Exception exception) {
															 showLoadingView(false);
													     }
													}, commoditySting);
													
													
													
											} else {
												Constant.makeToast(CommodityDetailActivity.this, ""+ bean.getMessage());
												showLoadingView(false);
											}
										}

										@Override
										public void onFail(Exception exception) {
											showLoadingView(false);
										}
								}, commoditySting, false);
							}
					}
				}
			});
			//加入购物车
			add_cart.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					StatService.onEvent(CommodityDetailActivity.this, "ID_SHOP_ADD_TO_CART", "1");
					AccountInfoBean user =  (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
					if(user == null){
						// Unlike the other actions, a logged-out user here is sent to login
						// without a toast.
						startActivity( LoginActivity.class);
					}else{
							buyNum= readCount();
							if(buyNum==0){
									Constant.makeToast(CommodityDetailActivity.this,"请先选择购买的数量!");
							}else{
								showLoadingView(true);
								// Sends the id as an int and the quantity as a string. The loading
								// view is hidden on both success and failure.
								RemoteService.getInstance().AddCart(CommodityDetailActivity.this, new RequestCallback() {
										@Override
										public void onSuccess(Object o) {
											showLoadingView(false);
											ResultBean resultBean = (ResultBean)o;
											if(resultBean.getResult() ==0){
												Constant.makeToast(CommodityDetailActivity.this,getString(R.string.add_cart_success));
											}else{
												Constant.makeToast(CommodityDetailActivity.this, ""  + resultBean.getMessage());
											}
										}

										@Override
										public void onFail(Exception exception) {
											showLoadingView(false);
										}
								}, CommodityId,String.valueOf(buyNum));
							}
					}
				}
			});
	}
	/**
	 * Stores the selected page in index so the auto-scroll runnable advances from whatever page is
	 * showing, including after a manual swipe, and keeps the strip indicator in step.
	 */
	private final ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int pos) {
			index = pos;
			pageStrip.setCurrentPage(pos);
		}
	};

	@Override
	protected void onInitVariable() {
		// Falls back to 0 when the launching intent carries no commodity_id.
		CommodityId = getIntent().getIntExtra("commodity_id", 0);
		options = ImageOptions.getPager();
	}

	@Override
	protected void onTitleBarViewCreated(View titleView) {
		TextView title = (TextView) titleView.findViewById(R.id.title);
		title.setText(R.string.details_commondity);
		
		// The title bar's right icon opens the cart, or the login screen when no user is stored.
		ImageView img = (ImageView) titleView.findViewById(R.id.rightImg);
		img.setImageResource(R.drawable.cart_add);
		img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				AccountInfoBean user =  (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
				if(user == null){
					Constant.makeToast(CommodityDetailActivity.this, getString(R.string.constant_no_login));
					startActivity( LoginActivity.class);
				} else {
					startActivity(CartListActivity.class);
				}
			}
		});
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_commodity_detail);
	    scrollViewPager = (ScrollViewPager) findViewById(R.id.scroller);
		favourite = (Button) findViewById(R.id.favourite);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		pageStrip = (StepPagerStrip) findViewById(R.id.strip);
		name = (TextView) findViewById(R.id.name);
		info = (TextView) findViewById(R.id.info);
		price = (TextView) findViewById(R.id.price);
		reference = (TextView) findViewById(R.id.reference);
		// Adds the strike-through flag to the reference price while keeping the paint's existing
		// flags.
		reference.getPaint().setFlags(reference.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		commontsDetails = (TextView) findViewById(R.id.commonts_details);
		spcView = (LinearLayout) findViewById(R.id.spcView);
		cyvolinCount = (TextView) findViewById(R.id.cyvolinCount);
		buy_now = (Button) findViewById(R.id.buy_now);
		add_cart = (Button) findViewById(R.id.add_cart);
		numInput = (EditText) findViewById(R.id.numInput);
		numInput.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(2) });
		// Shows buyNum's starting value of 1, so a purchase can proceed without touching the
		// buttons.
		numInput.setText(String.valueOf(buyNum));
		add = (Button) findViewById(R.id.add);
		sub = (Button) findViewById(R.id.sub);
		viewPager.setOnPageChangeListener(pagerChangeListener);
		mainView = (LinearLayout) findViewById(R.id.mainView);
		commontsDetails.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent();
				// Passes the same commodity_id key that this activity itself reads, so the
				// comments screen gets this commodity's id.
				i.putExtra("commodity_id", CommodityId);
				startActivity(CommentsActivity.class, i);
			}
		});
	}

	@Override
	protected void onLoadData() {
	}

	@Override
	protected void onDestroyView() {
		// Releases the image loader's in-memory bitmaps, since this screen loads many large detail
		// images.
		getImageLoader().clearMemoryCache();
	}
    @Override
	protected void onRequestData() {
    	showLoadingView(true);
		// A result of 0 fills all views and hides the loading view only after the spec rows and
		// detail images are added. Any other result hides the loader and shows the server message.
		RemoteService.getInstance().CommodityDetail(this,new RequestCallback() {
				@Override
				public void onSuccess(Object o) {
					bean = (CommodityDetailBean) o;
					if (bean.getResult() == 0) {
						List<SpcBean>  Spc = bean.getSpc();
						name.setText(bean.getCommodityName());
						info.setText(bean.getSubCommodityName());
						// Both prices pass through Constant.convertIntToStr before the yuan symbol
						// is prepended.
						price.setText(getString(R.string.yuan_symbol)+ Constant.convertIntToStr(bean.getCyvolinPrice()));
						reference.setText(getString(R.string.yuan_symbol)+ Constant.convertIntToStr(bean.getMarketPrice()));
						cyvolinCount.setText(String.valueOf(bean.getDeductedCoinCount()));
						viewAdapter = new ImagePagerAdapter(CommodityDetailActivity.this, bean.getCoverImgList());			
						if (viewAdapter.getCount() > 0) {
						viewPager.setVisibility(View.VISIBLE);
						pageStrip.setPageCount(viewAdapter.getCount());
						viewPager.setAdapter(viewAdapter);
						// Auto-scroll starts only with two or more cover images. Removing pending
						// callbacks first keeps a repeated request from starting a second posting
						// chain.
						if (viewAdapter.getCount() > 1) {
							handler.removeCallbacks(runnable);
							handler.postDelayed(runnable, timeSpan);
						}
				   } else {
					viewPager.setVisibility(View.GONE);
				  }
				 // Inflates one title/value row per spec entry and appends it to spcView. A null
				 // or empty list adds nothing.
				 if(Spc != null && Spc.size()>0){
					 for (int i = 0; i < Spc.size(); i++) {
						 SpcBean b = Spc.get(i);
						 View v1 = View.inflate(CommodityDetailActivity.this,R.layout.item_spc_view, null);
						 TextView t1 = (TextView) v1.findViewById(R.id.title);
						 TextView t2 = (TextView) v1.findViewById(R.id.val);
						 t1.setText(b.getKey());
						 t2.setText(b.getValue());
						 spcView.addView(v1);
					}
				}
							// Runs after the bean field is set, because createDetailsView reads
							// the detail image list from it.
							createDetailsView();
							showLoadingView(false);
					} else {
						showLoadingView(false);
						Constant.makeToast(CommodityDetailActivity.this, "错误:" + bean.getMessage());
					}
			  }

				@Override
				public void onFail(Exception exception) {
					showLoadingView(false);
				}
			}, CommodityId);
	}
	@Override
	protected void onUnLoadData() {

	}

	/**
	 * Last selected cover page, written by the page-change listener and read by the runnable.
	 */
	private int index = 0;
	/**
	 * Created when the activity is constructed, so the runnable runs on that thread's looper, the
	 * UI thread.
	 */
	private final Handler handler = new Handler();
	// 自动轮播封面图片
	private final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Wraps from the last page back to the first. For example, with 3 images index 2 goes
			// to 0, and otherwise index + 1.
			if (index == viewAdapter.getCount() - 1) {
				viewPager.setCurrentItem(0);
			} else {
				viewPager.setCurrentItem(index + 1);
			}
			// Reposts itself every 5000 ms, so the loop continues until onDestroy removes it. Only
			// the first run waits the shorter timeSpan.
			handler.postDelayed(runnable, 5000L);
		}
	};
	/**
	 * Delay before the first auto-scroll step, 4000 ms.
	 */
	private final long timeSpan = 4 * 1000;

	@Override
	protected void onDestroy() {
		// Stops the loop before the adapter is released, because the runnable calls
		// viewAdapter.getCount().
		handler.removeCallbacks(runnable);
		if (viewAdapter != null) {
			viewAdapter.cleanImageView();
			viewAdapter = null;
		}
		super.onDestroy();
	}

	//动态添加商品图片至主view中
	private void createDetailsView() {
		// Adds one full-width image per detail URL to mainView, in list order. A null or empty
		// list adds nothing.
		List<String> list = bean.getDetailImgList();
			if (list != null && list.size() > 0) {
				// Copies the URLs into an array once, and every image's click handler passes that
				// same array to the full-screen viewer.
				final String[] imgList = list.toArray(new String[list.size()]);
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						String str = list.get(i);
						ImageView imgView = new ImageView(this);
						// The tag stores the image's position, so a click opens the viewer at that
						// image's index.
						imgView.setTag(i);
						imgView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								int index = (Integer) v.getTag();
								intent.putExtra("key_index", index);
								intent.putExtra("img_list", imgList);
								startActivity(ImageViewPagerActivity.class, intent);
							}
						});
						System.gc();
						imgView.setScaleType(ScaleType.FIT_XY);
						TableLayout.LayoutParams param = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.FILL_PARENT);
						mainView.addView(imgView, param);
						// Appends a fixed suffix to the URL and trims it before loading with the
						// pager display options.
						str += "!width640";
						getImageLoader().displayImage(str.trim(), imgView, options);
					}
				}
			}
	}

}
