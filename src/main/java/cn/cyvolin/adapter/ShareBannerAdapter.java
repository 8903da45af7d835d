/*
 * Shows a paged banner of images, each tap going to that banner's link. The constructor builds one
 * ImageView per banner, so the page count is fixed by the list given at creation. instantiateItem
 * adds the prebuilt view to the ViewPager and loads its image, and destroyItem removes it again.
 */
package cn.cyvolin.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.TopBannerList;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.utils.UrlJump;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class ShareBannerAdapter extends PagerAdapter {

	private final BaseActivity context;

	/**
	 * Holds one view per banner, in list order, so position n is the view for data.get(n).
	 */
	private final ArrayList<ImageView> pagerViews;
	private final List<TopBannerList> data;
	private final DisplayImageOptions options;

	public ShareBannerAdapter(final BaseActivity context,
			final List<TopBannerList> data) {

		this.context = context;
		this.data = data;

		pagerViews = new ArrayList<ImageView>();
		// A null list gives no views, so getCount returns 0 and no page is built.
		if (this.data != null) {
			for (int i = 0; i < this.data.size(); i++) {
				final TopBannerList bean = this.data.get(i);
				final ImageView v = (ImageView) View.inflate(context,
						R.layout.view_img, null);
				pagerViews.add(v);

				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UrlJump.jumpTo(context, bean.getLink());
					}
				});
			}

		}
		options = ImageOptions.getPager();
	}

	@Override
	public int getCount() {
		return pagerViews != null ? pagerViews.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * The image is loaded again each time a page is created, not once in the constructor.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		ImageView imgView = pagerViews.get(position);

		imgView.setScaleType(ImageView.ScaleType.FIT_XY);
		TopBannerList b = data.get(position);
		((ViewPager) container).addView(pagerViews.get(position));
		
		context.getImageLoader().displayImage(b.getImagePath(), imgView,
				options);

		return imgView;
	}

	/**
	 * Removes only the view, which stays in pagerViews so that the same page can be added again
	 * later.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
