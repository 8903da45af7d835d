/*
 * Feeds a ViewPager with one image per banner. Every ImageView is built up front in the
 * constructor, and its picture is loaded each time the pager instantiates the page. A tap follows
 * the banner's link through UrlJump. For the first five banners, a tap also records a Baidu
 * statistics event for each section flag that is set. cleanImageView empties the views and drops
 * the activity reference.
 */
package cn.cyvolin.adapter.client;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.BannerListBean;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.utils.UrlJump;

import com.baidu.mobstat.StatService;
import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {

	private final List<cn.cyvolin.beans.BannerListBean> data;
	private BaseActivity context;
	private final ArrayList<ImageView> pagerViews;

	private final DisplayImageOptions options;

	public BaseActivity getContext() {
		return context;
	}

	/**
	 * pagerViews is always created in the constructor, so this always empties it and clears
	 * context; afterwards getCount returns 0.
	 */
	public void cleanImageView() {
		if (pagerViews != null) {
			pagerViews.clear();
			context = null;
		}
	}

	public BannerAdapter(BaseActivity mActivity,
			List<cn.cyvolin.beans.BannerListBean> list) {
		this.context = mActivity;
		this.data = list;
		pagerViews = new ArrayList<ImageView>();

		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
	            // One-based, so a tap on the third banner sends events ending in _3; banners after
	            // the fifth send no event.
	            final int position =i+1;  // 百度统计用到  位置用来确认是banner几
				final BannerListBean bean = data.get(i);
				ImageView v = (ImageView) View.inflate(context,
						R.layout.view_img, null);
				pagerViews.add(v);
				// The listener is attached once here, so each page keeps it across repeated
				// instantiateItem calls.
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UrlJump.jumpTo(context, bean.getLink());
						// The three section flags are checked independently; if more than one is
						// set, a single tap records one event for each.
						if (Constant.Baidu_tongji_VideoEducation) {
							if (position ==1) {
								StatService.onEvent(context, "ID_VIDEO_1", "1");
							}
							if (position == 2) {
								StatService.onEvent(context, "ID_VIDEO_2", "1");
							}
							if (position == 3) {
								StatService.onEvent(context, "ID_VIDEO_3", "1");
							}
							if (position == 4) {
								StatService.onEvent(context, "ID_VIDEO_4", "1");
							}
							if (position == 5) {
								StatService.onEvent(context, "ID_VIDEO_5", "1");
							}
						}

						if (Constant.Baidu_tongji_Shop) {
							if (position == 1) {
								StatService.onEvent(context, "ID_SHOP_1", "1");
							}
							if (position == 2) {
								StatService.onEvent(context, "ID_SHOP_2", "1");
							}
							if (position == 3) {
								StatService.onEvent(context, "ID_SHOP_3", "1");
							}
							if (position == 4) {
								StatService.onEvent(context, "ID_SHOP_4", "1");
							}
							if (position == 5) {
								StatService.onEvent(context, "ID_SHOP_5", "1");
							}
						}

						if (Constant.Baidu_tongji_School) {
							if (position == 1) {
								StatService
										.onEvent(context, "ID_SCHOOL_1", "1");
							}
							if (position == 2) {
								StatService
										.onEvent(context, "ID_SCHOOL_2", "1");
							}
							if (position == 3) {
								StatService
										.onEvent(context, "ID_SCHOOL_3", "1");
							}
							if (position == 4) {
								StatService
										.onEvent(context, "ID_SCHOOL_4", "1");
							}
							if (position == 5) {
								StatService
										.onEvent(context, "ID_SCHOOL_5", "1");
							}
						}
					}
				});
			}
		}

		options = ImageOptions.getPager();
	}

	@Override
	public int getCount() {

		// Counts the built views, which matches the banner list size, or 0 when the list was null
		// or after cleanImageView.
		return pagerViews != null ? pagerViews.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {

		// instantiateItem returns the ImageView itself as the page key, so an identity comparison
		// is enough.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// pagerViews and data share indexes, because the views were built in list order.
		ImageView imgView = pagerViews.get(position);
		imgView.setScaleType(ImageView.ScaleType.FIT_XY);
		BannerListBean b = data.get(position);

		((ViewPager) container).addView(pagerViews.get(position));

		// The image is requested again every time a page is instantiated, using the pager image
		// options.
		context.getImageLoader().displayImage(b.getImagePath(), imgView,
				options);

		return imgView;
	}

	/**
	 * Only detaches the view from the pager; it stays in pagerViews and is added again when the
	 * page returns.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);

	}

}
