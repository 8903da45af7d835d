/*
 * Pages a bargain item's banner images in a ViewPager. One ImageView per BargainTitleImg is
 * inflated up front in the constructor and kept in pagerViews. instantiateItem attaches the cached
 * view for a position and starts loading its image path, and destroyItem detaches it again.
 * Because the page object is the view itself, isViewFromObject compares by identity.
 */
package cn.cyvolin.adapter.client;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.BargainTitleImg;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class BargainCommodityBannerAdapter extends PagerAdapter {
	private BaseActivity context;
	private ArrayList<BargainTitleImg> list;
	private final ArrayList<ImageView> pagerViews;
	private final DisplayImageOptions options;
	public BaseActivity getContext() {
		return context;
	}

	/**
	 * 对应手动GC 方法
	 */
	public void cleanImageView() {
		if (pagerViews != null) {
			pagerViews.clear();
			this.context = null;
		}
	}

	public BargainCommodityBannerAdapter(BaseActivity context,
                                         ArrayList<BargainTitleImg> list) {
		this.context = context;
		this.list = list;
		pagerViews = new ArrayList<ImageView>();
		// A null list gives no pages; getCount follows pagerViews, so the view list and the data
		// list must stay the same length.
		if (this.list != null) {
			for (int i = 0; i < list.size(); i++) {
				BargainTitleImg info = list.get(i);
				ImageView view = (ImageView) View.inflate(context,
						R.layout.view_img,null);
				pagerViews.add(view);
			}
		}
		
		options = ImageOptions.getPager();
	}

	@Override
	public int getCount() {
		return (pagerViews !=null)? pagerViews.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		ImageView imgView = pagerViews.get(position);
		imgView.setScaleType(ImageView.ScaleType.FIT_XY);
		BargainTitleImg bannerImg = list.get(position);
		((ViewPager) container).addView(pagerViews.get(position));
		context.getImageLoader().displayImage(bannerImg.getImgPath(),
				imgView,options);
		return imgView;
	}
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
