/*
 * Pages through banner images in a ViewPager. The constructor builds one ImageView per
 * MainBannerBean up front, and each image is loaded only when its page is instantiated. A tap
 * follows the bean's link through UrlJump and, for the first five banners, logs an analytics event
 * whose id depends on which Constant flags are set. After cleanImageView the page count drops to
 * zero.
 */
package cn.cyvolin.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.MainBannerBean;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.utils.UrlJump;

import com.baidu.mobstat.StatService;
import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class MainBannerAdapter extends PagerAdapter {
	private BaseActivity context;
	private ArrayList<MainBannerBean> list;
	/**
	 * One view per banner in the same order as list, so page index i maps to both pagerViews[i]
	 * and list[i].
	 */
	private final ArrayList<ImageView> pagerViews;
	private final DisplayImageOptions options;
	public BaseActivity getContext() {
		return context;
	}

	/**
	 * Emptying the views makes getCount return zero, so the pager shows no pages.
	 */
	public void cleanImageView(){
		if (pagerViews != null) {
			pagerViews.clear();
			context = null;
		}
	}

	public MainBannerAdapter(BaseActivity context,
			ArrayList<MainBannerBean> list) {
		this.context = context;
		this.list = list;
		pagerViews = new ArrayList<ImageView>();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				// 1-based banner number used to choose the analytics event id; the banner at index
				// 0 reports as 1.
				final int position = i + 1;
				final MainBannerBean bean = list.get(i);
				ImageView v = (ImageView) View.inflate(this.context,
						R.layout.view_img, null);
				pagerViews.add(v);
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The context field is read when the tap happens, not when the listener is
						// created.
						UrlJump.jumpTo(MainBannerAdapter.this.context, bean.getLink());
						// Each flag is checked on its own, so several events can fire for one tap.
						// For example, with the shop flag set, the banner at index 2 logs
						// ID_SHOP_3. Banners after the fifth log nothing.
						if (Constant.Baidu_tongji_VideoEducation) {
							if (position == 1) {
								StatService.onEvent(MainBannerAdapter.this.context, "ID_VIDEO_1", "1");
							}
							if (position == 2) {
								StatService.onEvent(MainBannerAdapter.this.context, "ID_VIDEO_2", "1");
							}
							if (position == 3) {
								StatService.onEvent(MainBannerAdapter.this.context, "ID_VIDEO_3", "1");
							}
							if (position == 4) {
								StatService.onEvent(MainBannerAdapter.this.context, "ID_VIDEO_4", "1");
							}
							if (position == 5) {
								StatService.onEvent(MainBannerAdapter.this.context, "ID_VIDEO_5", "1");
							}
						}
						if (Constant.Baidu_tongji_Shop) {
							if (position == 1) {
								StatService.onEvent(MainBannerAdapter.this.context, "ID_SHOP_1", "1");
							}
							if (position == 2) {
								StatService.onEvent(MainBannerAdapter.this.context, "ID_SHOP_2", "1");
							}
							if (position == 3) {
								StatService.onEvent(MainBannerAdapter.this.context, "ID_SHOP_3", "1");
							}
							if (position == 4) {
								StatService.onEvent(MainBannerAdapter.this.context, "ID_SHOP_4", "1");
							}
							if (position == 5) {
								StatService.onEvent(MainBannerAdapter.this.context, "ID_SHOP_5", "1");
							}
						}
						if (Constant.Baidu_tongji_School) {
							if (position == 1) {
								StatService.onEvent(MainBannerAdapter.this.context, "ID_SCHOOL_1", "1");
							}
							if (position == 2) {
								StatService.onEvent(MainBannerAdapter.this.context, "ID_SCHOOL_2", "1");
							}
							if (position == 3) {
								StatService.onEvent(MainBannerAdapter.this.context, "ID_SCHOOL_3", "1");
							}
							if (position == 4) {
								StatService.onEvent(MainBannerAdapter.this.context, "ID_SCHOOL_4", "1");
							}
							if (position == 5) {
								StatService.onEvent(MainBannerAdapter.this.context, "ID_SCHOOL_5", "1");
							}
						}
					}
				});
			}
		}
		// The loop only builds views and click listeners and loads no images; images are loaded
		// later with these pager options.
		options=ImageOptions.getPager();
	}

	@Override
	public int getCount() {
		return pagerViews != null ? pagerViews.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page is keyed by its own ImageView, which instantiateItem returns.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// The cached view for this position is added to the container and its image requested. The
		// same view is added again if the pager re-creates this page after destroyItem removed it.
		ImageView imgView = pagerViews.get(position);
		imgView.setScaleType(ImageView.ScaleType.FIT_XY);
		MainBannerBean b = list.get(position);
		((ViewPager) container).addView(pagerViews.get(position));
		context.getImageLoader().displayImage(b.getImagePath(),
				imgView, options);
		return imgView;
	}
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

}
