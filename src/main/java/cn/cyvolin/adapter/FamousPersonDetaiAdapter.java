/*
 * Binds a list of NewsList items to rows that each show a title, a view count and a thumbnail, and
 * opens the item when its row is tapped. The content type drives each row: type 2 gets the picture
 * icon and a click-count label and opens NewsDetailsActivity directly. Any other type gets the
 * video icon and a play-count label, and calls RemoteService.NewsDetail before opening
 * WebViewActivity on the video URL. The constructor keeps the caller's list by reference and
 * AddData appends to it, so both sides see the same items.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.NewsDetailsActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.app.WebViewActivity;
import cn.cyvolin.beans.NewsList;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

import java.util.List;

public class FamousPersonDetaiAdapter extends BaseAdapter {
	private final List<NewsList> newsListBeans;
	private final BaseActivity context;
	private final DisplayImageOptions options;

	/**
	 * Appends a page of items and redraws; null or empty input leaves both the list and the view
	 * untouched.
	 */
	public void AddData(List<NewsList> d){
		if(d != null && d.size() > 0){
			newsListBeans.addAll(d);
			notifyDataSetChanged();
		}
	}
	public FamousPersonDetaiAdapter(List<NewsList> list, BaseActivity s) {
		this.newsListBeans = list;
		context = s;
		// Built once from the head_default drawable and reused for every row's image load.
		options = ImageOptions.getList(R.drawable.head_default);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return newsListBeans != null ? newsListBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return newsListBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, not the news id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		final NewsList newsList;
		// Child views are looked up only when a row is first inflated; recycled rows get them back
		// from the Holder stored in the tag, so the tag must be set here.
		if (convertView == null) {
			holder = new Holder();
			convertView = context.getLayoutInflater().inflate(
					R.layout.item_famous_person_detail, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_photo);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.info = (TextView) convertView.findViewById(R.id.info);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

        newsList = newsListBeans.get(position);
		holder.name.setText(newsList.getNewsTitle());
		// Type 2 shows the click-count text, e.g. "点击：15 次" for a view count of 15; every other
		// type shows the play-count text.
		if (newsList.getNewsContentType() == 2) {
			holder.info.setText("点击：" + newsList.getViewCount() + " 次");
		} else {
			holder.info.setText("播放：" + newsList.getViewCount() + " 次");
		}
		context.getImageLoader().displayImage(newsList.getImagePath(),
				holder.imageView, options);
		if (newsList.getNewsContentType() == 2) {
			Drawable img = context.getResources().getDrawable(R.drawable.picture);
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size first.
			img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
			holder.name.setCompoundDrawables(img, null, null, null);
		} else {
			Drawable img = context.getResources().getDrawable(R.drawable.video);
			img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
			holder.name.setCompoundDrawables(img,null,null,null);
		}
		// The listener is replaced on every bind, so it always captures this row's item and
		// holder.
		final Holder finalHolder = holder;
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // The count is raised on the item before either branch. The picture branch shows
                // it at once; the video branch shows it only after the request succeeds.
                newsList.setViewCount(newsList.getViewCount()+1);
				if (newsList.getNewsContentType() == 2) {
					Intent intent = new Intent();
					intent.putExtra("news_details", String.valueOf(newsList.getNewsID()));
					context.startActivity(NewsDetailsActivity.class, intent);
					finalHolder.info.setText("点击：" + newsList.getViewCount() + " 次");
				} else {
					// The news id goes in as a string, and the response object is never read.
					// Success alone opens the web view with the video URL and the video_education
					// title.
					RemoteService.getInstance().NewsDetail(context,new
							RequestCallback() {
						@Override
						public void onSuccess(Object o) {
							Intent intent = new Intent();
							intent.putExtra("key_url_addr",
									newsList.getVideoUrl());
							intent.putExtra("key_title_string",
									Constant.getResourcesString(R.string.video_education));
							context.startActivity(WebViewActivity.class, intent);
							finalHolder.info.setText("播放：" + newsList.getViewCount() + " 次");
						}

						@Override
						public void onFail(Exception e) {
							// On failure only a toast appears and nothing is opened.
							Constant.makeToast(context, "网络错误，请重试！");
						}
					}, String.valueOf(newsList.getNewsID()));
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches one row's image and two text views so that recycled rows skip the view lookups.
	 */
	class Holder {
		ImageView imageView;
		TextView name, info;
	}
}
