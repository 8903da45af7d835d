/*
 * Builds a home screen: it starts device location, turns the coordinates into a city, then loads
 * categories and banners for that city and fills an auto-scrolling pager, eight category tiles and
 * up to five image slots. The location callback calls GetCurrentCity, and both its success and its
 * failure go on to getAllCategory, so content loads even without a city match. Separately,
 * onRequestData checks the app version and may download and install a package, and onLoadData
 * prepares image options and fetches the unread message count. The carousel runnable and the page
 * listener share index, while the category load and the tile click listener share categories.
 */
package cn.cyvolin.app.client;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.adapter.NewsTrandsAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.BannerListBean;
import cn.cyvolin.beans.CategoryBean;
import cn.cyvolin.beans.DataBaseIntBean;
import cn.cyvolin.beans.IdNameResult;
import cn.cyvolin.beans.UserMainBean;
import cn.cyvolin.beans.VersonBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.utils.UrlJump;
import cn.cyvolin.widget.AlertDlgC;
import cn.cyvolin.widget.StepPagerStrip;

import com.v210.frame.BaseFragment;
import com.v210.frame.FrameApplication;
import com.v210.frame.LocationInterface;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;
import com.v210.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class UserMainFragment extends BaseFragment {

	private ViewPager viewPager;
	private StepPagerStrip strip;

	// 首页轮播的时间
	private final long timeDelay = 4000;

	/**
	 * The runnable reposts itself on this handler, so the carousel keeps going until onRelease
	 * removes it.
	 */
	private final Handler handler = new Handler();
	private NewsTrandsAdapter bannerAdapter;
	/**
	 * Position of the visible pager page; only the page listener writes it, apart from the reset
	 * to 0 when a new banner adapter is set.
	 */
	private int index = 0;
	/**
	 * After a successful load this holds the server categories with a synthetic "all" entry
	 * inserted at position 0, so every server category sits one index higher than the tile that
	 * shows it.
	 */
	List<CategoryBean> categories;
	private ImageView firstImage;
	private ImageView secondImage;
	private ImageView thirdImage;
	private ImageView fourImage;
	private ImageView fiveImage;
	private DisplayImageOptions options;
	private TextView leftText;
	private TextView rightText;
	// 发型分类图片
	ImageView img0, img1, img2, img3, img4, img5, img6, img7;
	TextView name1, name2, name3, name4, name5, name6, name7, name8;
	private AlertDlgC altdlgVerson;
	private LocationInterface locationInterface;
	private double longitude;
	private double latitude;
	private AccountInfoBean uInfo;
	/**
	 * Reset to 0 on each load; getUnreadCount only overwrites it with a nonzero server value.
	 */
	int unReadCount; // 未读的信息数

	/**
	 * Advances one page and wraps to the start; with three pages, index 2 leads to
	 * setCurrentItem(0). It does not update index itself, because the page listener does that once
	 * the page is selected.
	 */
	private final Runnable runnable = new Runnable() {

		@Override
		public void run() {
			if (index == bannerAdapter.getCount() - 1) {
				viewPager.setCurrentItem(0);
			} else {
				viewPager.setCurrentItem(index + 1);
			}
			handler.postDelayed(runnable, timeDelay);
		}
	};

	/**
	 * Keeps index and the strip indicator on the visible page, whether a swipe or the runnable
	 * changed it.
	 */
	private final OnPageChangeListener pagerChangeListener = new OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			index = position;
			strip.setCurrentPage(position);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

	/**
	 * A null or empty list hides the pager. Otherwise a fresh adapter is set and index goes back
	 * to 0. The timer only starts with more than one page, and it is removed first so that a
	 * repeated load does not run two timers and double the scroll speed.
	 */
	private void createBanner(List<BannerListBean> banners) {
		if (banners != null && banners.size() > 0) {
			viewPager.setVisibility(View.VISIBLE);
			bannerAdapter = new NewsTrandsAdapter(getContext(), banners);
			if (viewPager != null) {
				viewPager.setAdapter(bannerAdapter);
				strip.setPageCount(bannerAdapter.getCount());

				index = 0;
				if (bannerAdapter.getCount() > 1) {
					handler.removeCallbacks(runnable);
					handler.postDelayed(runnable, timeDelay);
				}
			}
		} else {
			viewPager.setVisibility(View.GONE);
		}
	}

	// 创建发型分类，每个发型分类数据按照显示顺序排列
	protected void creatHairClass(List<CategoryBean> categoryBeans) {
		if (categoryBeans == null || categoryBeans.size() == 0) {
			return;
		}

		if (categoryBeans.size() > 0) {
			name1.setText(categoryBeans.get(0).getName());
			context.getImageLoader().displayImage(categoryBeans.get(0).getImagePath(), img0, options);
		}
		if (categoryBeans.size() > 1) {
			name2.setText(categoryBeans.get(1).getName());
			context.getImageLoader().displayImage(categoryBeans.get(1).getImagePath(), img1, options);
		}
		if (categoryBeans.size() > 2) {
			name3.setText(categoryBeans.get(2).getName());
			context.getImageLoader().displayImage(categoryBeans.get(2).getImagePath(), img2, options);
		}
		if (categoryBeans.size() > 3) {
			name4.setText(categoryBeans.get(3).getName());
			context.getImageLoader().displayImage(categoryBeans.get(3).getImagePath(), img3, options);
		}
		if (categoryBeans.size() > 4) {
			name5.setText(categoryBeans.get(4).getName());
			context.getImageLoader().displayImage(categoryBeans.get(4).getImagePath(), img4, options);
		}
		if (categoryBeans.size() > 5) {
			name6.setText(categoryBeans.get(5).getName());
			context.getImageLoader().displayImage(categoryBeans.get(5).getImagePath(), img5, options);
		}
		if (categoryBeans.size() > 6) {
			name7.setText(categoryBeans.get(6).getName());
			context.getImageLoader().displayImage(categoryBeans.get(6).getImagePath(), img6, options);
		}
		if (categoryBeans.size() > 7) {
			name8.setText(categoryBeans.get(7).getName());
			context.getImageLoader().displayImage(categoryBeans.get(7).getImagePath(), img7, options);
		}
	}

	/**
	 * Runs after getAllCategory has inserted the "all" entry, which is why tile img_grid1 reads
	 * get(1). For example, a server list [A, B] shows A and B on the first two tiles, the list
	 * becomes [all, A, B], and tapping img_grid1 gets A. A tile with no category behind it raises
	 * IndexOutOfBoundsException, and the click is dropped. Otherwise the listener sets navIndex to
	 * 1, opens the classify screen with the id and finishes the host activity without a
	 * transition.
	 */
	OnClickListener hairClassClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Starts at 0, the same id given to the synthetic "all" entry.
			int id = 0;
			if (categories == null) {
				return;
			}
			try {
			switch (v.getId()) {
			case R.id.img_grid1:
				id = categories.get(1).getId();
				break;
			case R.id.img_grid2:
				id = categories.get(2).getId();
				break;
			case R.id.img_grid3:
				id = categories.get(3).getId();
				break;
			case R.id.img_grid4:
				id = categories.get(4).getId();
				break;
			case R.id.img_grid5:
				id = categories.get(5).getId();
				break;
			case R.id.img_grid6:
				id = categories.get(6).getId();
				break;
			case R.id.img_grid7:
				id = categories.get(7).getId();
				break;
			case R.id.img_grid8:
				id = categories.get(8).getId();
				break;
			}
			} catch (IndexOutOfBoundsException e) {
				return;
			}
			Constant.navIndex = 1;
			Intent intent = new Intent();
			intent.putExtra("HairClassify_id", id);
			context.startActivity(HairClassifyContainerActivity.class, intent);
			context.overridePendingTransition(0, 0);
			context.finish();
		}
	};

	/**
	 * A first entry of type 1 is the wide banner, and that type decides whether firstImage is used
	 * at all.
	 */
	private void crateFiveBanner(List<BannerListBean> list) {

		if (list == null || list.size() == 0) {
			return;
		}

		if (list.get(0).getType() == 1) { // 横幅广告
			firstImage.setVisibility(View.VISIBLE);
			initImageBanner(true, list);
		} else {
			firstImage.setVisibility(View.GONE);
			initImageBanner(false, list);
		}
	}

	/**
	 * With the wide banner, entries 0 to 4 go to the first through fifth images. Without it,
	 * entries 0 to 3 go to the second through fifth images and any fifth entry is unused. Slots
	 * with no entry are not touched here.
	 */
	private void initImageBanner(boolean hasBigBanner, List<BannerListBean> list) {
		if (hasBigBanner) { // 横幅广告
			context.getImageLoader().displayImage(list.get(0).getImagePath(), firstImage, options);
			BannerClick(firstImage, list.get(0).getLink());

			if (list.size() > 1) {
				secondImage.setVisibility(View.VISIBLE);
				context.getImageLoader().displayImage(list.get(1).getImagePath(), secondImage, options);
				BannerClick(secondImage, list.get(1).getLink());
			}
			if (list.size() > 2) {
				thirdImage.setVisibility(View.VISIBLE);
				context.getImageLoader().displayImage(list.get(2).getImagePath(), thirdImage, options);
				BannerClick(thirdImage, list.get(2).getLink());
			}
			if (list.size() > 3) {
				fourImage.setVisibility(View.VISIBLE);
				context.getImageLoader().displayImage(list.get(3).getImagePath(), fourImage, options);
				BannerClick(fourImage, list.get(3).getLink());
			}
			if (list.size() > 4) {
				fiveImage.setVisibility(View.VISIBLE);
				context.getImageLoader().displayImage(list.get(4).getImagePath(), fiveImage, options);
				BannerClick(fiveImage, list.get(4).getLink());
			}

		} else { // 没有横幅广告 初始化第一张图片
			secondImage.setVisibility(View.VISIBLE);
			context.getImageLoader().displayImage(list.get(0).getImagePath(), secondImage, options);
			BannerClick(secondImage, list.get(0).getLink());
			if (list.size() > 1) {
				thirdImage.setVisibility(View.VISIBLE);
				context.getImageLoader().displayImage(list.get(1).getImagePath(), thirdImage, options);
				BannerClick(thirdImage, list.get(1).getLink());
			}
			if (list.size() > 2) {
				fourImage.setVisibility(View.VISIBLE);
				context.getImageLoader().displayImage(list.get(2).getImagePath(), fourImage, options);
				BannerClick(fourImage, list.get(2).getLink());
			}
			if (list.size() > 3) {
				fiveImage.setVisibility(View.VISIBLE);
				context.getImageLoader().displayImage(list.get(3).getImagePath(), fiveImage, options);
				BannerClick(fiveImage, list.get(3).getLink());
			}
		}
	}

	/**
	 * The link is captured per view, and each call replaces any earlier click listener on that
	 * view.
	 */
	private void BannerClick(ImageView view, final String link) {
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UrlJump.jumpTo(context, link);
			}
		});
	}

	/**
	 * Sends the coordinates stored by the location callback. On result 0 it shows the city and
	 * stores its id and name in Constant, where getAllCategory reads the city code. On any other
	 * result or on failure, the previously stored code is used.
	 */
	private void GetCurrentCity() {
		RemoteService.getInstance().GetCurrentCity(context, new RequestCallback() {

			@Override
			public void onSuccess(Object result) {
				IdNameResult dto = (IdNameResult) result;
				if (dto.getResult() == 0) {
					leftText.setText(dto.getData().getName());
					// 储存
					Constant.KEY_LOCATION_CITYCODE = dto.getData().getId();
					Constant.KEY_LOCATION_CITYCODE_NAME = dto.getData().getName();
				}
				getAllCategory();
			}

			@Override
			public void onFail(Exception e) {
				getAllCategory();
			}
		}, longitude, latitude);

	}

	private void onInitEvent() {

		viewPager.setOnPageChangeListener(pagerChangeListener);

		leftText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Passes the currently shown city name to the city selector.
				intent.putExtra("key_city_name", leftText.getText().toString());
				context.startActivity(CitySelectActivity.class, intent);
			}
		});

		rightText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a stored account with user type 4 opens messages, and everything else goes
				// to login; uInfo stays null until getUnreadCount has run.
				if (uInfo != null && uInfo.getUserType() == 4) {
					context.startActivity(MyMessageContainerActivity.class);
				} else {
					context.startActivity(LoginContainerActivity.class);
				}
			}
		});

		img0.setOnClickListener(hairClassClick);
		img1.setOnClickListener(hairClassClick);
		img2.setOnClickListener(hairClassClick);
		img3.setOnClickListener(hairClassClick);
		img4.setOnClickListener(hairClassClick);
		img5.setOnClickListener(hairClassClick);
		img6.setOnClickListener(hairClassClick);
		img7.setOnClickListener(hairClassClick);

	}

	/**
	 * The tile fields are offset by one from their ids: img0 to img7 map to img_grid1 to
	 * img_grid8, and name1 to name8 map to the text_price ids.
	 */
	private void initFindViewById(View v) {
		leftText = (TextView) v.findViewById(R.id.leftText);
		rightText = (TextView) v.findViewById(R.id.rightText);

		viewPager = (ViewPager) v.findViewById(R.id.viewPager);
		strip = (StepPagerStrip) v.findViewById(R.id.strip);
		strip.setDrawCircle(true);
		strip.setPrevPaintColor(R.color.white);
		strip.setSelectedPaintColor(R.color.pink);
		strip.setBorderPaintColor(R.color.pink);

		firstImage = (ImageView) v.findViewById(R.id.firstImage);
		secondImage = (ImageView) v.findViewById(R.id.secondImage);
		thirdImage = (ImageView) v.findViewById(R.id.thirdImage);
		fourImage = (ImageView) v.findViewById(R.id.fourImage);
		fiveImage = (ImageView) v.findViewById(R.id.fiveImage);

		img0 = (ImageView) v.findViewById(R.id.img_grid1);
		img1 = (ImageView) v.findViewById(R.id.img_grid2);
		img2 = (ImageView) v.findViewById(R.id.img_grid3);
		img3 = (ImageView) v.findViewById(R.id.img_grid4);
		img4 = (ImageView) v.findViewById(R.id.img_grid5);
		img5 = (ImageView) v.findViewById(R.id.img_grid6);
		img6 = (ImageView) v.findViewById(R.id.img_grid7);
		img7 = (ImageView) v.findViewById(R.id.img_grid8);

		name1 = (TextView) v.findViewById(R.id.text_price1);
		name2 = (TextView) v.findViewById(R.id.text_price2);
		name3 = (TextView) v.findViewById(R.id.text_price3);
		name4 = (TextView) v.findViewById(R.id.text_price4);
		name5 = (TextView) v.findViewById(R.id.text_price5);
		name6 = (TextView) v.findViewById(R.id.text_price6);
		name7 = (TextView) v.findViewById(R.id.text_price7);
		name8 = (TextView) v.findViewById(R.id.text_price8);

	}

	@Override
	protected void onInitVariable() {
		Constant.navIndex = 0;
		if (context != null)
			context.showLoadingView(true);
		locationInterface = new LocationInterface() {

			@Override
			public void location(double longitude, double latitude) {
				UserMainFragment.this.longitude = longitude;
				UserMainFragment.this.latitude = latitude;
				if (longitude != Double.MIN_VALUE) {
					GetCurrentCity();
					FrameApplication.getInstance().stopLocation();
				} else {
					Constant.showLocationDialogC(context);
					GetCurrentCity();
				}
			}
		};
		FrameApplication.getInstance().setLocationInterface(locationInterface);
		FrameApplication.getInstance().startLocation();
	}

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		// Inflated without a parent, so the returned view is attached by the caller.
		View v = inflater.inflate(R.layout.act_user_main, null);
		initFindViewById(v);
		onInitEvent();
		return v;
	}

	@Override
	protected void onRequestData() {
		// Only the version check starts here, since home content is requested through the location
		// chain.
		checkVerson();
	}

	@Override
	protected void onLoadData() {
		// Every displayImage call in this fragment uses these options.
		options = ImageOptions.getList(R.drawable.default_40x40);
		// Shows the last stored city name until the city lookup answers.
		leftText.setText(Constant.KEY_LOCATION_CITYCODE_NAME);
		unReadCount = 0;
		getUnreadCount();
	}

	@Override
	protected void onUnLoadData() {

	}

	@Override
	protected void onRelease() {
		// Without this, the self-reposting runnable would keep running after release.
		handler.removeCallbacks(runnable);
	}

	/**
	 * Compares the server's current version with the installed version name through
	 * Utils.compareVersion and shows the dialog when that returns true. The update button starts
	 * the download with downloadApk as its callback and then dismisses the dialog. A failed check
	 * does nothing.
	 */
	private void checkVerson() {
		RemoteService.getInstance().GetVerson(context, new RequestCallback() {

			@Override
			public void onSuccess(Object result) {
				final VersonBean dto = (VersonBean) result;
				if (dto.getResult() == 0) {
					String versionName = Utils.getVersionName(context);
					String current = dto.getCurrentVersion();
					if (Utils.compareVersion(current, versionName)) {
						altdlgVerson = new AlertDlgC(context, AlertDlgC.TYPE_ICON_INFO, "新版本", "有新的版本,请您更新!", "不更新", "更新",
								new OnClickListener() {

									@Override
									public void onClick(View arg0) {
										altdlgVerson.dismiss();
									}
								}, new OnClickListener() {

									@Override
									public void onClick(View arg0) {
										Constant.makeToast(context, "将会为您后台下载安装包,下载后会提醒您安装!");
										RemoteService.getInstance().DownloadImage(context, downloadApk, dto.getUpdateUrl());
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
	 * Expects the downloaded bytes as a ByteArrayOutputStream and writes them to a fixed file name
	 * in the cache directory, deleting any earlier copy first. If the write fails, the callback
	 * shows a toast and returns without installing, and the finally block still closes the stream.
	 */
	RequestCallback downloadApk = new RequestCallback() {

		@Override
		public void onSuccess(Object result) {
			String path = context.getCacheDir() + "/";
			File file = new File(path, "cyvolin.apk");
			if (file.exists()) {
				file.delete();
			}
			ByteArrayOutputStream baous = (ByteArrayOutputStream) result;
			OutputStream outStream = null;
			try {
				outStream = new FileOutputStream(file);
				outStream.write(baous.toByteArray());

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Constant.makeToast(context, "安装包保存失败!");
				return;
			} catch (Exception e) {
				e.printStackTrace();
				Constant.makeToast(context, "安装包保存失败!");
				return;
			} finally {
				if (outStream != null) {
					try {
						outStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			try {
				// Sets mode 644 so that processes other than the app can read the file in its
				// private cache directory. If this command fails, the error is only logged and
				// installation is still attempted.
				String command = "chmod 644 " + file.getAbsolutePath();
				Runtime runtime = Runtime.getRuntime();
				Process process = runtime.exec(command);
				process.waitFor();
				process.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Utils.installApk(context, file);
		}

		@Override
		public void onFail(Exception e) {

		}
	};

	/**
	 * Reads the account from the application store; uInfo is also what the message button checks.
	 * The request runs only when an account is stored, and it keeps result 0 with a nonzero count.
	 */
	private void getUnreadCount() {
		uInfo = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
		if (uInfo != null) {
			RemoteService.getInstance().getUnreadCount(context, new RequestCallback() {

				@Override
				public void onSuccess(Object result) {
					DataBaseIntBean dto = (DataBaseIntBean) result;
					if (dto.getResult() == 0 && dto.getData() != 0) {
						unReadCount = dto.getData();
					}
				}

				@Override
				public void onFail(Exception e) {
					Constant.makeToast(getContext(), context.getResources().getString(R.string.fail_message));
				}
			});
		} else {
			unReadCount = 0;
		}
	}

	/**
	 * The loading view is hidden on both paths. On result 0, the tiles are filled before "all" is
	 * inserted, because inserting first would shift every tile by one. The same list, including
	 * "all", is then shared under "key_all_hairclass". The request is scoped by the city code
	 * stored in Constant.
	 */
	private void getAllCategory() {
		RemoteService.getInstance().HairWorksCategory(getContext(), new RequestCallback() {

			@Override
			public void onSuccess(Object result) {
				context.showLoadingView(false);
				UserMainBean dto = (UserMainBean) result;
				if (dto.getResult() == 0) {
					categories = dto.getData().getCategories();
					createBanner(dto.getData().getBanners());
					creatHairClass(categories);
					crateFiveBanner(dto.getData().getFiveBanners());
					// 分类列表头部添加"全部项目",id为0
					CategoryBean cb = new CategoryBean();
					cb.setId(0);
					cb.setName("全部项目");
					categories.add(0, cb);
					FrameApplication.getInstance().put("key_all_hairclass", categories);
				} else {
					Constant.makeToast(getContext(), dto.getMessage());
				}
			}

			@Override
			public void onFail(Exception e) {
				context.showLoadingView(false);
				Constant.makeToast(getContext(), context.getResources().getString(R.string.fail_message));
			}
		}, Constant.KEY_LOCATION_CITYCODE);
	}
}
