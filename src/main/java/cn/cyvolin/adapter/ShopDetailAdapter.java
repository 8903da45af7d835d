/*
 * Shows hairdressers as rows of R.layout.item_classify with avatar, distance, name, salon name,
 * order count and applause rate. The caller's list is kept by reference, AddData appends to it and
 * calls notifyDataSetChanged, and a Holder cached in each row's tag avoids repeated view lookups
 * on reuse. Each bind installs two click handlers. Tapping the avatar opens ImageViewPagerActivity
 * on that single picture. Tapping anywhere else on the row opens BarberSpaceContainerActivity for
 * the hairdresser.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.BarberSpaceContainerActivity;
import cn.cyvolin.app.ImageViewPagerActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.HairdresserBean;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ShopDetailAdapter extends BaseAdapter {
	private BaseActivity context;
	/**
	 * Caller's list, held by reference; AddData adds to it directly.
	 */
	private List<HairdresserBean> hairdresserBean;
	private final DisplayImageOptions options;
	private Boolean Cooperative;

	public ShopDetailAdapter(final BaseActivity context,
			final List<HairdresserBean> hairdresserBean, boolean isCooperative) {
		this.context = context;
		this.hairdresserBean = hairdresserBean;
		options = ImageOptions.getList(R.drawable.head_default);
		this.Cooperative = isCooperative;
	}

	public void AddData(final List<HairdresserBean> hairdresserBean) {
		// Null or empty batches are skipped and no redraw is requested.
		if (hairdresserBean != null && hairdresserBean.size() > 0) {
			this.hairdresserBean.addAll(hairdresserBean);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return hairdresserBean != null ? hairdresserBean.size() : 0;
	}

	@Override
	public Object getItem(final int position) {
		// Returns null when no list was given; with a list, an out-of-range position still throws
		// from List.get.
		return hairdresserBean != null ? hairdresserBean.get(position) : null;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();

			// With a null root, View.inflate returns the inflated layout itself, which becomes the
			// row.
			convertView = View.inflate(context, R.layout.item_classify, null);
			holder.headImage = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.location = (TextView) convertView.findViewById(R.id.distance);
			holder.userName = (TextView) convertView.findViewById(R.id.nameText);
			holder.userTitle = (TextView) convertView.findViewById(R.id.textView3);
			holder.userOrder = (TextView) convertView.findViewById(R.id.textView5);
			holder.userPraise = (TextView) convertView.findViewById(R.id.textView6);
			holder.cooperative = (ImageView) convertView.findViewById(R.id.cooperative);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final HairdresserBean bean = hairdresserBean.get(position);

		context.getImageLoader().displayImage(bean.getHeadPortrait(), holder.headImage, options);
		// The distance is unboxed to a primitive double before Constant.getDistance formats it
		// into text.
		holder.location.setText(Constant.getDistance(Double.valueOf(bean.getDistance()).doubleValue()));
		holder.userName.setText(bean.getUserName());
		holder.userTitle.setText(bean.getHairSalonName());
		// Concatenating with an empty string hands setText text rather than a bare number.
		holder.userOrder.setText(bean.getOrderCount() + "");
		holder.userOrder.setTextColor(context.getResources().getColor(R.color.font_orange));
		// The rate gets a percent sign appended, so a rate of 98 shows as 98%, coloured with
		// font_orange like the order count.
		holder.userPraise.setText(bean.getApplauseRate() + "%");
		holder.userPraise.setTextColor(context.getResources().getColor(R.color.font_orange));
		
		holder.headImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Intent intent = new Intent();
				// The viewer receives a one-element array holding the head portrait URL and starts
				// at key_index 0, its only entry.
				String[] picture_list = {
						bean.getHeadPortrait()
				};
				intent.putExtra("img_list", picture_list);
				intent.putExtra("key_index", 0);
				context.startActivity(ImageViewPagerActivity.class, intent);
			}
		});
		
		// The avatar has its own listener, which takes taps on it. This listener covers the rest
		// of the row.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Intent intent = new Intent();
				// The space screen reads the hairdresser's id from the user_id extra.
				intent.putExtra("user_id", bean.getUserId());
				context.startActivity(BarberSpaceContainerActivity.class, intent);

			}
		});
		return convertView;
	}

	/**
	 * Per-row cache of child views, stored in the row's tag.
	 */
	class Holder {
		ImageView headImage;
		TextView location;
		TextView userName;
		TextView userTitle;
		TextView userOrder;
		TextView userPraise;
		ImageView cooperative;
	}
}
