package cn.cyvolin.adapter;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.cyvolin.app.ImageViewPagerActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.utils.ImageOptions;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.frame.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Cover pictures of a mall item, one page per image URL. Tapping a page opens the full-screen
 * viewer on that picture. One page view per URL is built in the constructor, so later changes to
 * the list do not add or drop pages.
 */
public class ImagePagerAdapter extends PagerAdapter {

	private BaseActivity context;
	private final String[] images;
	private final ArrayList<View> pagerViews;
	private final DisplayImageOptions options;

	public ImagePagerAdapter(BaseActivity activity, List<String> list) {
		this.context = activity;
		images = list != null ? list.toArray(new String[list.size()]) : new String[0];
		pagerViews = new ArrayList<View>();
		options = ImageOptions.getPager();
		for (int i = 0; i < images.length; i++) {
			final int index = i;
			View v = View.inflate(context, R.layout.item_pager_image, null);
			ImageView image = (ImageView) v.findViewById(R.id.image);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (context == null) {
						return;
					}
					Intent intent = new Intent();
					intent.putExtra("img_list", images);
					intent.putExtra("key_index", index);
					context.startActivity(ImageViewPagerActivity.class, intent);
				}
			});
			pagerViews.add(v);
		}
	}

	/**
	 * Drops the pages and the screen; afterwards getCount returns 0. Called when the screen is
	 * destroyed.
	 */
	public void cleanImageView() {
		pagerViews.clear();
		context = null;
	}

	@Override
	public int getCount() {
		return pagerViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * The picture is loaded each time its page comes into view.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = pagerViews.get(position);
		if (v.getParent() instanceof ViewGroup) {
			((ViewGroup) v.getParent()).removeView(v);
		}
		container.addView(v);
		if (context != null) {
			ImageView image = (ImageView) v.findViewById(R.id.image);
			context.getImageLoader().displayImage(images[position], image, options);
		}
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
