/*
 * Builds the shop screen: one remote mall request fills an auto-rotating banner pager and rows of
 * group-buy, chosen, recommended and brand tiles, and each tile opens a detail or list screen. The
 * activity switches between two sibling views, shopView and classifyView. The left button loads
 * categories into an expandable list and shows classifyView, and either its back image or the Back
 * key restores shopView. Views are looked up in onInitView and their listeners attached in
 * onInitEvent. The lists created in onInitVariable are filled by the create methods and later
 * handed on by the "more" buttons. A Handler-posted Runnable and the page-change listener share
 * index to drive the banner.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.adapter.ClassifyExpandableAdapter;
import cn.cyvolin.adapter.NewsTrandsAdapter;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.BrandList;
import cn.cyvolin.beans.CategoryListBeans;
import cn.cyvolin.beans.ChosenList;
import cn.cyvolin.beans.GroupBuyList;
import cn.cyvolin.beans.MallBean;
import cn.cyvolin.beans.RecommendList;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.widget.StepPagerStrip;

import com.baidu.mobstat.StatService;
import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class CyvolinShopActivity extends BaseActivity{
	
	/**
	 * Banner pager; its adapter is the adapter field and its position indicator is the pager
	 * strip.
	 */
	private ViewPager viewPager;
	private NewsTrandsAdapter adapter;
	private StepPagerStrip pager;
	/**
	 * Created as the activity is constructed, so it posts the banner Runnable back to that
	 * thread's looper.
	 */
	private final Handler handler = new Handler();
	/**
	 * Position of the banner page last selected. pagerChangeListener writes it, createBanner
	 * resets it, and runnable reads it to pick the next page.
	 */
	private int index = 0;
	/**
	 * Auto-advance interval in milliseconds: 4 * 1000 = 4000, so each banner stays about four
	 * seconds before the next page is shown.
	 */
	private final long timeDelay = 4 * 1000;
	/**
	 * Response of the mall request; every create method reads it, so they may only run after
	 * onRequestData's success callback assigns it.
	 */
	private MallBean mallBean;
	private LinearLayout brandGridView,jingGridView,groupBuy,grid_tuijian;
	private TextView moreTextView,moreBrandText,titleEdit;
	private DisplayImageOptions options;
	private View shopView,classifyView,groupBuyTitle, grid_jingxuanTitle,grid_tuijianTitle,grid_brandTitle;
	/**
	 * Only the capped copy exists for chosen items, so the chosen "more" button passes at most the
	 * six items shown.
	 */
	private ArrayList<ChosenList> chosenList;
	/**
	 * groupAllData holds every group-buy item for the list screen; groupBuyList holds only the
	 * first three, which become tiles.
	 */
	private ArrayList<GroupBuyList> groupAllData,groupBuyList;
	/**
	 * recommendAll holds every recommended item for the list screen; recommendList holds only the
	 * first six, which become tiles.
	 */
	private ArrayList<RecommendList> recommendList, recommendAll;
	private ImageView rightImg,leftView,leftImg,rightImgClassify,leftImgClassify;
	private TextView title,groupMore,tuijian_more;
	private ExpandableListView exp_listview;
	/**
	 * Stops the banner loop before nulling adapter. The Runnable dereferences adapter, so a
	 * callback that ran after the field was cleared would throw a NullPointerException.
	 */
	protected void onDestroy() {
		handler.removeCallbacks(runnable);
		if (adapter != null) {
			adapter.cleanImageView();
			adapter = null;
		}
		System.gc();
		super.onDestroy();
	}

	/**
	 * Attaches the click listeners. It dereferences views assigned in onInitView, so that method
	 * must already have run, or the first setOnClickListener call throws.
	 */
	@Override
	protected void onInitEvent() {
		groupMore.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent =new Intent();
				// Sends the full group-buy list, not just the three shown tiles, under the key
				// group_list.
				intent.putParcelableArrayListExtra("group_list", groupAllData);
				startActivity(CyvolinSelectActivity.class, intent);
				
			}
		});
		tuijian_more.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent();
				// Passes recommendAll, every recommended item, rather than the six shown.
				intent.putParcelableArrayListExtra("recommend_list", recommendAll);
				startActivity(CyvolinSelectActivity.class, intent);
				
			}
		});
		moreTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				Intent intent =new Intent();
				// chosenList holds at most six items, so the list screen gets exactly the items
				// shown here.
				intent.putParcelableArrayListExtra("jingxuan_list", chosenList);
				startActivity(CyvolinSelectActivity.class, intent);
			}
		});
		moreBrandText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				startActivity(BrandListActivity.class);
			}
		});
		rightImg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Logged-in state is read from the application-wide store under
				// Constant.KEY_USER_INFO. Null means no user, so the cart is replaced by a toast
				// and the login screen.
				AccountInfoBean userInfo=(AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
				if(userInfo==null){
					Constant.makeToast(CyvolinShopActivity.this, getString(R.string.constant_no_login));
					startActivity(LoginActivity.class);
				}else{
					startActivity(CartListActivity.class);
				}
			}
		});
		leftView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap issues a new category request. classifyView is shown at once, before
				// the reply arrives, and the loading view covers it until success or failure.
				if(classifyView != null){
					showLoadingView(true);
					RemoteService.getInstance().CategoryList(CyvolinShopActivity.this,
							new RequestCallback() {
								@Override
								public void onSuccess(Object obj) {
									CategoryListBeans bean = (CategoryListBeans) obj;
									// This local adapter shadows the banner adapter field, which
									// stays unchanged; the expandable list gets a fresh adapter on
									// every successful reply.
									ClassifyExpandableAdapter adapter = new ClassifyExpandableAdapter(
											CyvolinShopActivity.this,
											bean.getCategoryList());
									exp_listview.setAdapter(adapter);
									showLoadingView(false);
								}
								@Override
								public void onFail(Exception e) {
									// On failure the list keeps whatever adapter an earlier reply
									// set, or none.
									showLoadingView(false);
								}
							});
					classifyView.setVisibility(View.VISIBLE);
				}
				if(shopView != null){
					shopView.setVisibility(View.GONE);
				}
			}
		});
		
		// The back image in the classify header reverses leftView's switch; onKeyDown performs the
		// same swap for the Back key.
		leftImgClassify.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(classifyView != null){
					classifyView.setVisibility(View.GONE);
				}
				if(shopView != null){
					shopView.setVisibility(View.VISIBLE);
				}
			}
		});
		
		leftImg.setVisibility(View.GONE);
		leftImg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
			}
		});
		titleEdit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
			}
		});
		
		// Keeps index in step with manual swipes, so the timer continues from the page the user
		// chose.
		viewPager.setOnPageChangeListener(pagerChangeListener);
	}

	/**
	 * Builds the image options from R.drawable.default_90x90; the brand, recommend and group-buy
	 * tiles use them.
	 */
	@Override
	protected void onInitVariable() {
		options = ImageOptions.getList(R.drawable.default_90x90);
		
		// These lists are created once here and only appended to by the create methods, never
		// cleared.
		chosenList = new ArrayList<ChosenList>();
		groupBuyList = new ArrayList<GroupBuyList>();
		groupAllData = new ArrayList<GroupBuyList>();
		recommendList = new ArrayList<RecommendList>();
		recommendAll = new ArrayList<RecommendList>();
		Constant.navIndex = 2;
	}

	/**
	 * Both shopView and classifyView come from this one layout. Later lookups are scoped to one of
	 * them because both contain views with the same ids, leftImg and rightImg.
	 */
	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_cyvolin_shop);
		
		shopView = findViewById(R.id.shopView);
		classifyView = findViewById(R.id.classifyView);
		
		groupBuyTitle = shopView.findViewById(R.id.groupBuyTitle);
		grid_jingxuanTitle = shopView.findViewById(R.id.grid_jingxuanTitle);
		grid_tuijianTitle = shopView.findViewById(R.id.grid_tuijianTitle);
		grid_brandTitle = shopView.findViewById(R.id.grid_brandTitle);//品牌馆标题
		titleEdit = (TextView) shopView.findViewById(R.id.titleEdit);
		pager = (StepPagerStrip) shopView.findViewById(R.id.strip);
		leftView=(ImageView) shopView.findViewById(R.id.leftView);
		leftView.setVisibility(View.VISIBLE);
		
		leftImg=(ImageView) shopView.findViewById(R.id.leftImg);
		viewPager = (ViewPager) shopView.findViewById(R.id.viewPager);
		groupBuy=(LinearLayout) shopView.findViewById(R.id.groupBuy);//团购商品
		jingGridView =(LinearLayout) shopView.findViewById(R.id.grid_jingxuan);//精选商品
		brandGridView = (LinearLayout) shopView.findViewById(R.id.grid_brand);//品牌馆商品
		moreTextView = (TextView) shopView.findViewById(R.id.text_more);
		rightImg=(ImageView) shopView.findViewById(R.id.rightImg);
		moreBrandText=(TextView) shopView.findViewById(R.id.text_more_brand);
		
		// Looked up inside classifyView, so this is a different view from the shopView leftImg
		// above, even though the id is the same.
		leftImgClassify = (ImageView) classifyView.findViewById(R.id.leftImg);
		leftImgClassify.setImageResource(R.drawable.back);
		title = (TextView) classifyView.findViewById(R.id.title);
		title .setTextColor(getResources().getColor(R.color.white));
		title.setText(R.string.class_nav);
		rightImgClassify =(ImageView) classifyView.findViewById(R.id.rightImg);
		rightImgClassify.setVisibility(View.GONE);
		// These three are looked up on the whole activity layout rather than inside shopView;
		// findViewById returns the first match in the hierarchy.
		groupMore =(TextView) findViewById(R.id.groupMore);
		tuijian_more =(TextView) findViewById(R.id.tuijian_more);
		grid_tuijian =(LinearLayout) findViewById(R.id.grid_tuijian);
		
		// Search header inflated without a parent and placed above the category groups; its
		// titleEdit is separate from the one in shopView.
		View headView = View.inflate(CyvolinShopActivity.this,R.layout.view_search, null);
		TextView editText = (TextView) headView.findViewById(R.id.titleEdit);
		editText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				StatService.onEvent(CyvolinShopActivity.this, "ID_SHOP_SEARCH_TEXT", "1");
				startActivity(SearchActivity.class);
				// Zero animation resources suppress the transition into the search screen.
				overridePendingTransition(0, 0);
			}
		});
		
		exp_listview = (ExpandableListView) classifyView.findViewById(R.id.exp_listview);
		exp_listview.addHeaderView(headView);
	}

	/**
	 * Sets the shared static flag; onUnLoadData clears it, so it is true only between those two
	 * hooks.
	 */
	@Override
	protected void onLoadData() { 
		Constant.Baidu_tongji_Shop = true;
	}

	/**
	 * The loading view stays up until either callback fires. On success the five sections are
	 * built in the order below before it is hidden.
	 */
	@Override
	protected void onRequestData() {
		showLoadingView(true);
		RemoteService.getInstance().MallList(this, new RequestCallback() {
			@Override
			public void onSuccess(Object obj) {
				mallBean = (MallBean) obj;
				createBanner();
				createGroupBuyList();
				createChoosenList();
				createRecommendList();
				createBrandList();
				showLoadingView(false);
			}
				@Override
				public void onFail(Exception e) {
					// On failure no section is built, so each keeps the visibility it had from the
					// layout or an earlier reply.
					showLoadingView(false);
				}
			});
	}

	private void createBrandList() {
		List<BrandList> brandList= null;
		// Caps the brand grid at nine entries, three rows of three. A list of exactly nine takes
		// the subList branch and yields the same nine items.
		if(mallBean.getBrandList() != null && mallBean.getBrandList().size() >=9){
			brandList = mallBean.getBrandList().subList(0,9);
		}else{
			brandList =mallBean.getBrandList();
		}
		// A null or empty list hides the brand container.
		if(brandList!= null && brandList.size() >0){
			brandGridView.setVisibility(View.VISIBLE);
			// Row view shared across iterations: it is inflated when i % 3 == 0 and filled in the
			// next two iterations. Because i starts at 0, v is always set before slot 2 or 3 uses
			// it.
			View v =null;
			for(int i=0;i<brandList.size();i++){
				ImageView img = null;
				TextView text_price = null;
				// Example: eight brands give rows at i = 0, 3 and 6. The last row fills slots 1
				// and 2 with items 6 and 7, and slot 3 keeps its layout content.
				if(i % 3 ==0){
					 v = View.inflate(CyvolinShopActivity.this, R.layout.item_brand_grid_view, null);
					 img = (ImageView) v.findViewById(R.id.img_grid1);
					 text_price = (TextView) v.findViewById(R.id.text_price1);
					 int id = brandList.get(i).getBrandID();
					 View gridView1 =  v.findViewById(R.id.gridView1);
					 // The brand id is stored as an Integer tag and unboxed in onClick. The list
					 // screen receives brand_list set to true plus that id.
					 gridView1.setTag(id);
					 gridView1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							int id = (Integer) v.getTag();
							Intent intent =new Intent();
							intent.putExtra("brand_list", true);
							intent.putExtra("brand_id", id);
							startActivity(CyvolinSelectActivity.class, intent);
						}
					});
					 brandGridView.addView(v);
				}else  if(i % 3 ==1){
					img = (ImageView) v.findViewById(R.id.img_grid2);
					 text_price = (TextView) v.findViewById(R.id.text_price2);
					 int id = brandList.get(i).getBrandID();
					 View gridView2 =  v.findViewById(R.id.gridView2);
					 gridView2.setTag(id);
					 gridView2.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							int id = (Integer) v.getTag();
							Intent intent =new Intent();
							intent.putExtra("brand_list", true);
							intent.putExtra("brand_id", id);
							startActivity(CyvolinSelectActivity.class, intent);
						}
					});
				}else  if(i % 3 ==2){
					img = (ImageView) v.findViewById(R.id.img_grid3);
					 text_price = (TextView) v.findViewById(R.id.text_price3);
					 int id = brandList.get(i).getBrandID();
					 View gridView3 =  v.findViewById(R.id.gridView3);
					 gridView3.setTag(id);
					 gridView3.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							int id = (Integer) v.getTag();
							Intent intent =new Intent();
							intent.putExtra("brand_list", true);
							intent.putExtra("brand_id", id);
							startActivity(CyvolinSelectActivity.class,intent);
						}
					});
				}
				// Each brand slot shows the brand title in its price text and loads the brand
				// image with options.
				if(text_price != null){
					text_price.setText(brandList.get(i).getTitle());
				}
                 if(img != null){
                	 getImageLoader().displayImage(brandList.get(i).getImagePath(), img,options);
				}
			}
		}else{
			brandGridView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onUnLoadData() {
		Constant.Baidu_tongji_Shop = false;
	}
	
	/**
	 * 显示精选商品
	 */
	private void createChoosenList() {
		// A null or empty chosen list hides jingGridView.
		if(mallBean.getChosenList() != null && mallBean.getChosenList().size() >0){
			jingGridView.setVisibility(View.VISIBLE);
			List<ChosenList> data = mallBean.getChosenList();
			// Only the first six items go into chosenList, giving at most two rows; ten items, for
			// example, give rows starting at i = 0 and 3.
			if(data.size() >= 6){
				chosenList .addAll(data.subList(0, 6));
			}else{
				chosenList .addAll(data);
			}
			if(chosenList!= null){
				 View v =null;
				 for(int i=0;i<chosenList.size();i++){
					 ImageView img =null;
					 TextView text_price =null;
					 TextView text_info = null;
					 if(i % 3 == 0){
						 v = View.inflate(this, R.layout.item_grid_view, null);
						 img = (ImageView) v.findViewById(R.id.img_grid1);
						 text_price =(TextView) v.findViewById(R.id.text_price1);
						 text_info = (TextView) v.findViewById(R.id.text_info1);
						 View gridView1 = v.findViewById(R.id.gridView1);
						 int id = chosenList.get(i).getCommodityID();
						 gridView1.setTag(id);
						 gridView1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								StatService.onEvent(CyvolinShopActivity.this, "ID_SHOP_SKU", "1");
								int id = (Integer) v.getTag();
								Intent intent =new Intent(); 
								intent.putExtra("commodity_id", id);
								startActivity(CommodityDetailActivity.class, intent);
							}
						 });
						 jingGridView .addView(v);
					 }else{
						if(i % 3 == 1){
							img =(ImageView) v.findViewById(R.id.img_grid2);
							text_price = (TextView) v.findViewById(R.id.text_price2);
							text_info = (TextView) v.findViewById(R.id.text_info2);
							int id = chosenList.get(i).getCommodityID();
							View gridView2 = v.findViewById(R.id.gridView2);
							 gridView2.setTag(id);
							gridView2.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									StatService.onEvent(CyvolinShopActivity.this, "ID_SHOP_SKU", "1");
									int id = (Integer) v.getTag();
									Intent intent =new Intent();
									intent.putExtra("commodity_id", id);
									startActivity(CommodityDetailActivity.class, intent);
								}
							  });
						}else{
							 if(i % 3 == 2){
								 img =(ImageView) v.findViewById(R.id.img_grid3);
								 text_price = (TextView) v.findViewById(R.id.text_price3);
								 text_info = (TextView) v.findViewById(R.id.text_info3);
								 int id = chosenList.get(i).getCommodityID();
								 View gridView3 = v.findViewById(R.id.gridView3);
								 gridView3.setTag(id);
								 gridView3.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										StatService.onEvent(CyvolinShopActivity.this, "ID_SHOP_SKU", "1");
										int id = (Integer) v.getTag();
										Intent intent =new Intent();
										intent.putExtra("commodity_id", id);
										startActivity(CommodityDetailActivity.class, intent);
									}
								 });
							 }
						 		}
					 	}
					 		if(text_price != null){
					 			text_price.setText(chosenList.get(i).getTitle());
					 		}
					 		if(text_info != null){
					 			text_info.setText(chosenList.get(i).getDescription());
					 		}
					 		if(img != null){
								// Chosen images append the literal suffix !square150 to the path
								// and use the loader's default options instead of options.
								getImageLoader().displayImage(new StringBuilder(String.valueOf(chosenList.get(i).getImagePath())).append("!square150").toString(),img);//精品商品图片
					 		}
					 	}
			}
		}else{
			jingGridView.setVisibility(View.GONE);
		}
	}
	/**
	 * 显示推荐商品
	 */
	private void createRecommendList(){
		if(mallBean.getRecommendList() != null && mallBean.getRecommendList().size() >0){
			grid_tuijian.setVisibility(View.VISIBLE);
			List<RecommendList> data = mallBean.getRecommendList();
			// recommendAll gets every item before the six-item cap is applied.
			recommendAll.addAll(data);
			if(data.size() >= 6){
				recommendList .addAll(data.subList(0, 6));
			}else{
				recommendList .addAll(data);
			}
			if(recommendList!= null){
				 View v =null;
				 for(int i=0;i<recommendList.size();i++){
					 ImageView img =null;
					 TextView text_price =null;
					 TextView text_info = null;
					 // Same three-slot rows as the chosen grid: each i % 3 == 0 inflates
					 // item_grid_view and adds a row, and the next two iterations fill its second
					 // and third slots.
					 if(i % 3 == 0){
						 v = View.inflate(this, R.layout.item_grid_view, null);
						 img = (ImageView) v.findViewById(R.id.img_grid1);
						 text_price =(TextView) v.findViewById(R.id.text_price1);
						 text_info = (TextView) v.findViewById(R.id.text_info1);
						 View gridView1 = v.findViewById(R.id.gridView1);
						 int id = recommendList.get(i).getCommodityID();
						 gridView1.setTag(id);
						 gridView1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								StatService.onEvent(CyvolinShopActivity.this, "ID_SHOP_SKU", "1");
								int id = (Integer) v.getTag();
								Intent intent =new Intent(); 
								intent.putExtra("commodity_id", id);
								startActivity(CommodityDetailActivity.class, intent);
							}
						 });
						 grid_tuijian .addView(v);
					 }else{
						if(i % 3 == 1){
							img =(ImageView) v.findViewById(R.id.img_grid2);
							text_price = (TextView) v.findViewById(R.id.text_price2);
							text_info = (TextView) v.findViewById(R.id.text_info2);
							int id = recommendList.get(i).getCommodityID();
							View gridView2 = v.findViewById(R.id.gridView2);
							 gridView2.setTag(id);
							gridView2.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									StatService.onEvent(CyvolinShopActivity.this, "ID_SHOP_SKU", "1");
									int id = (Integer) v.getTag();
									Intent intent =new Intent();
									intent.putExtra("commodity_id", id);
									startActivity(CommodityDetailActivity.class, intent);
								}
							  });
						}else{
							 if(i % 3 == 2){
								 img =(ImageView) v.findViewById(R.id.img_grid3);
								 text_price = (TextView) v.findViewById(R.id.text_price3);
								 text_info = (TextView) v.findViewById(R.id.text_info3);
								 int id = recommendList.get(i).getCommodityID();
								 View gridView3 = v.findViewById(R.id.gridView3);
								 gridView3.setTag(id);
								 gridView3.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										StatService.onEvent(CyvolinShopActivity.this, "ID_SHOP_SKU", "1");
										int id = (Integer) v.getTag();
										Intent intent =new Intent();
										intent.putExtra("commodity_id", id);
										startActivity(CommodityDetailActivity.class, intent);
									}
								 });
							 }
						}
					}
					if(text_price != null){
						text_price.setText(recommendList.get(i).getTitle());
					}
					if(text_info != null){
						text_info.setText(recommendList.get(i).getDescription());
					}
					if(img != null){
						getImageLoader().displayImage(recommendList.get(i).getImagePath(),img,options);//获取图片
					}
				}
			}
		}else{
			grid_tuijian.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示团购商品
	 */
	private void createGroupBuyList() {
		if(mallBean.getGroupBuyList() != null && mallBean.getGroupBuyList().size() >0){
			groupBuy.setVisibility(View.VISIBLE);
			List<GroupBuyList> data = mallBean.getGroupBuyList();
			// groupAllData keeps all items; groupBuyList takes at most three, so at most one row
			// is built.
			groupAllData.addAll(data);
			if(data.size() >= 3){
				groupBuyList .addAll(data.subList(0, 3));
			}else{
				groupBuyList .addAll(data);
			}
			if(groupBuyList!= null){
				 View v =null;
				 for(int i=0;i<groupBuyList.size();i++){
					 ImageView img =null;
					 TextView text_price =null;
					 TextView text_info = null;
					 if(i % 3 == 0){
						 v = View.inflate(this, R.layout.item_grid_view, null);
						 img = (ImageView) v.findViewById(R.id.img_grid1);
						 text_price =(TextView) v.findViewById(R.id.text_price1);
						 text_info = (TextView) v.findViewById(R.id.text_info1);
						 View gridView1 = v.findViewById(R.id.gridView1);
						 int id = groupBuyList.get(i).getCommodityID();
						 gridView1.setTag(id);
						 gridView1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								StatService.onEvent(CyvolinShopActivity.this, "ID_SHOP_SKU", "1");
								int id = (Integer) v.getTag();
								Intent intent =new Intent(); 
								intent.putExtra("commodity_id", id);
								startActivity(CommodityDetailActivity.class, intent);
							}
						 });
						 groupBuy .addView(v);
					 }else{
						if(i % 3 == 1){
							img =(ImageView) v.findViewById(R.id.img_grid2);
							text_price = (TextView) v.findViewById(R.id.text_price2);
							text_info = (TextView) v.findViewById(R.id.text_info2);
							int id = groupBuyList.get(i).getCommodityID();
							View gridView2 = v.findViewById(R.id.gridView2);
							 gridView2.setTag(id);
							gridView2.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									StatService.onEvent(CyvolinShopActivity.this, "ID_SHOP_SKU", "1");
									int id = (Integer) v.getTag();
									Intent intent =new Intent();
									intent.putExtra("commodity_id", id);
									startActivity(CommodityDetailActivity.class, intent);
								}
							  });
						}else{
							 if(i % 3 == 2){
								 img =(ImageView) v.findViewById(R.id.img_grid3);
								 text_price = (TextView) v.findViewById(R.id.text_price3);
								 text_info = (TextView) v.findViewById(R.id.text_info3);
								 int id = groupBuyList.get(i).getCommodityID();
								 View gridView3 = v.findViewById(R.id.gridView3);
								 gridView3.setTag(id);
								 gridView3.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										StatService.onEvent(CyvolinShopActivity.this, "ID_SHOP_SKU", "1");
										int id = (Integer) v.getTag();
										Intent intent =new Intent();
										intent.putExtra("commodity_id", id);
										startActivity(CommodityDetailActivity.class, intent);
									}
								 });
							 }
						}
					}
					if(text_price != null){
						text_price.setText(groupBuyList.get(i).getTitle());
					}
					if(text_info != null){
						text_info.setText(groupBuyList.get(i).getDescription());
					}
					if(img != null){
						getImageLoader().displayImage(groupBuyList.get(i).getImagePath(),img,options);//获取图片
					}
				}
			}
		}else{
			// Unlike the other sections, an empty group-buy list also hides its title view.
			groupBuyTitle.setVisibility(View.GONE);
			groupBuy.setVisibility(View.GONE);//团购商品
		}
	}

	/**
	 * Advances the banner and reposts itself every timeDelay, so one post keeps it running until
	 * onDestroy removes it. It never writes index itself: setCurrentItem fires onPageSelected,
	 * which does. With three banners, index goes 0, 1, 2, then wraps to 0.
	 */
	private final Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// adapter must be non-null here; onDestroy removes this callback before clearing the
			// field.
			if (index == adapter.getCount() - 1) {// 当当前索引页为最后一页时，重新开始
				viewPager.setCurrentItem(0);// 停留在第一页
			} else {
				viewPager.setCurrentItem(index + 1);
			}
			handler.postDelayed(runnable, timeDelay);
		}
	};
	private void createBanner() {
		if (mallBean.getBannerList() != null && mallBean.getBannerList().size() > 0) {// 显示首页Banner
			viewPager.setVisibility(View.VISIBLE);
			adapter = new NewsTrandsAdapter(this, mallBean.getBannerList());// 获取mallBean中的Banner数组集合对象
			if (viewPager != null) {
				viewPager.setAdapter(adapter);
				// The indicator gets one step per banner.
				pager.setPageCount(adapter.getCount());
				index = 0;
				// A single banner is not rotated. Removing before posting means a repeated mall
				// reply cannot start a second loop beside the first.
				if (adapter.getCount() > 1) {// Banner多于一条时处理逻辑
					handler.removeCallbacks(runnable);
					handler.postDelayed(runnable, timeDelay);//每个timeDelay时间做一次循环
				}
			}
		} else {//Banner没有值时
			viewPager.setVisibility(View.GONE);
		}
	}
	/**
	 * 轮播监听事件类
	 */
	private final OnPageChangeListener pagerChangeListener = new OnPageChangeListener() {

		// Stores the new page for the Runnable and moves the strip indicator to match.
		@Override
		public void onPageSelected(int position) {
			index = position;
			pager.setCurrentPage(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back while the category view is visible only swaps back to shopView and consumes the
		// key. Otherwise the activity finishes, and the event still goes to the superclass.
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
			if(classifyView.getVisibility() == View.VISIBLE){
				classifyView.setVisibility(View.GONE);
				if(shopView!=null){
					shopView.setVisibility(View.VISIBLE);
				}
				return true;
			}
			 finish();
			 return super.onKeyDown(keyCode,event);
		}else{    
			 return super.onKeyDown(keyCode, event); 
		} 
	}
	
		long exitTime = 0;
}
