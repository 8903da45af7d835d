/*
 * Shows hair style pictures, where each HairStyleBean picks a square or rectangular row layout by
 * its type and shows a like count and a like icon. Alongside the beans the adapter keeps a list of
 * their image paths in the same order, so a picture tap can open the full-screen pager at the
 * tapped position. A like tap first checks for a logged-in user. It then asks the remote service
 * to count the like and, on a zero result, updates the bean and redraws the list.
 */
package cn.cyvolin.adapter.client;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.client.ImageViewPageContainerActivity;
import cn.cyvolin.app.client.LoginContainerActivity;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.DataBaseStringBean;
import cn.cyvolin.beans.HairStyleBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewHolder")
public class WaterFallAdapter extends BaseAdapter {
	BaseActivity context;
	LayoutInflater mInflater;
	List<HairStyleBean> data;
	private String title;
	private String numbers;
	private boolean hideDownload = false;
	ImageView islike = null;
	TextView number = null;
	ImageView picture = null;
	private DisplayImageOptions options;
	private List<String> imageList;

	/**
	 * The list must not be null, since it is iterated here to seed imageList with one path per
	 * bean in list order.
	 */
	public WaterFallAdapter(BaseActivity activity,
			List<HairStyleBean> list) {
		this.context = activity;
		mInflater = LayoutInflater.from(context);
		this.data = list;
		options = ImageOptions.getList(R.drawable.default_90x90);
		imageList = new ArrayList<String>();
		for (HairStyleBean hairStyleBean2 : data) {
			imageList.add(hairStyleBean2.getImagePath());
		}
	}

	public String getNumbers() {
		return numbers;
	}

	public void setNumbers(String numbers) {
		this.numbers = numbers;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isHideDownload() {
		return hideDownload;
	}

	public void setHideDownload(boolean hideDownload) {
		this.hideDownload = hideDownload;
	}

	/**
	 * Ignores null or empty input; otherwise appends the beans and their image paths together, so
	 * imageList indexes keep matching adapter positions.
	 */
	public void AddData(List<HairStyleBean> items) {
		if (null != items && items.size() > 0) {
			data.addAll(items);
			for (HairStyleBean hairStyleBean2 : items) {
				imageList.add(hairStyleBean2.getImagePath());
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return null != data && 0 < data.size() ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// With no data it returns the position itself, boxed, rather than a bean.
		return null != data && 0 < data.size() ? data.get(position) : position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final HairStyleBean bean = data.get(position);
		View itemView;
		// Type 1 uses the square layout and its view ids; every other type, including unknown
		// ones, falls back to the rectangular layout.
		switch (bean.getType()) {
		case 1: {
			itemView = mInflater.inflate(R.layout.item_hairstyle_square, parent,
					false);
			// These views go into shared adapter fields that each getView call overwrites, so the
			// listeners below capture the final bean and position rather than reading these fields
			// later.
			islike = (ImageView) itemView.findViewById(R.id.likeSq);
			number = (TextView) itemView.findViewById(R.id.numSq);
			picture = (ImageView) itemView.findViewById(R.id.pictureSq);
			break;
		}
		default: {
			itemView = mInflater.inflate(R.layout.item_hairstyle_rectangule,
					parent, false);
			islike = (ImageView) itemView.findViewById(R.id.likeRe);
			number = (TextView) itemView.findViewById(R.id.numRe);
			picture = (ImageView) itemView.findViewById(R.id.pictureRe);
			break;
		}
		}
		if (null != number) {
			number.setText(bean.getCount() + "");
		}
		// The image is loaded through the ImageLoader singleton, with the 90x90 placeholder
		// options set in the constructor.
		if (null != picture) {
			context.getImageLoader();
			ImageLoader.getInstance().displayImage(bean.getImagePath(),
					picture, options);
		}
		if (null != islike) {
			if (bean.getIsLike()) {
				islike.setImageResource(R.drawable.like_press_c);
			} else {
				islike.setImageResource(R.drawable.like_normal);
			}
		}

		if (null != picture) {
			picture.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent();
					// The whole path list is sent so the pager can swipe through every picture,
					// and key_index picks the tapped one; for example, position 3 opens the fourth
					// image.
					i.putExtra("img_list", imageList.toArray(new String[imageList.size()]));		
					i.putExtra("key_index", position);
					context.startActivity(ImageViewPageContainerActivity.class, i);
				}
			});
		}

		if (null != islike) {
			islike.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The logged-in account is read from the application-wide store under
					// KEY_USER_INFO, and no entry means nobody is logged in.
					AccountInfoBean accountInfoBean = (AccountInfoBean) FrameApplication
							.getInstance().get(Constant.KEY_USER_INFO);

					if (null == accountInfoBean) {
						Constant.makeToast(context,
								context.getString(R.string.constant_no_login));
						context.startActivity(LoginContainerActivity.class);
						return;
					}
					// Only a bean not yet liked sends a request. The count is raised locally only
					// when the server reports result 0, and the server's message is shown whatever
					// the result.
					if (!bean.getIsLike()) {
						RemoteService.getInstance().UpdateHairCount(context,
								new RequestCallback() {

									@Override
									public void onSuccess(Object obj) {
										DataBaseStringBean d = (DataBaseStringBean) obj;
										if (0 == d.getResult()) {
											bean.setCount(bean.getCount() + 1);
											bean.setIsLike(true);
											notifyDataSetChanged();
										}
										Constant.makeToast(context,
												d.getMessage());
									}

									@Override
									public void onFail(Exception ex) {
										Constant.makeToast(context,
												context.getString(R.string.fail_message));

									}
								}, bean.getId());
					} else {
						Constant.makeToast(context, "您已经点过赞了!");
					}
				}
			});
		}

		return itemView;
	}

}
