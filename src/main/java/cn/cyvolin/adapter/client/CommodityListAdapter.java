/*
 * Binds a list of BargainItemBean items to list rows and opens BargainCommodityDetailActivity with
 * the item's id when a row is tapped. Each row shows the title, salon name, sale price, distance,
 * order count, remaining places and an image. The adapter works on the caller's ArrayList
 * directly. AddData appends to it and clearData empties it, and each then calls
 * notifyDataSetChanged so the list rebinds. getView inflates a new row for each position and uses
 * the item's sale type and discount to choose which price and discount views show.
 */
package cn.cyvolin.adapter.client;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.client.BargainCommodityDetailActivity;
import cn.cyvolin.beans.BargainItemBean;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.utils.StringUtils;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class CommodityListAdapter extends BaseAdapter {

	/**
	 * Typed as BaseActivity because getView needs its image loader and its startActivity(Class,
	 * Intent) overload.
	 */
	private BaseActivity context;
	/**
	 * The caller's own list instance, so the caller, AddData and clearData all change the same
	 * list. getCount and getItem allow null, but AddData, clearData and getView call it directly
	 * and need it non-null.
	 */
	private ArrayList<BargainItemBean> data;
	private DisplayImageOptions options;

	public CommodityListAdapter(BaseActivity context,
			ArrayList<BargainItemBean> data) {
		this.context = context;
		this.data = data;
		// Built once with head_default as the placeholder and reused for every row image.
		options = ImageOptions.getList(R.drawable.head_default);
	}

	/**
	 * A null or empty batch is ignored, and then no refresh is triggered.
	 */
	public void AddData(List<BargainItemBean> dataObj) {
		if (dataObj != null && dataObj.size() > 0) {
			data.addAll(dataObj);
			notifyDataSetChanged();
		}
	}

	public void clearData() {
		data.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data != null ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when items are inserted or cleared.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a fresh row is inflated on every call. No view state carries
		// over from another item, so views this method leaves untouched, such as go_to_buy, keep
		// their layout defaults.
		ViewHolder holder = new ViewHolder();
		convertView = View.inflate(context,
				R.layout.item_bargain_appintment_list, null);
		holder.title = (TextView) convertView.findViewById(R.id.name);
		holder.headImage = (ImageView) convertView.findViewById(R.id.Image);
		holder.discount = (TextView) convertView.findViewById(R.id.discount);
		holder.shopName = (TextView) convertView.findViewById(R.id.shopName);
		holder.Amount = (TextView) convertView.findViewById(R.id.Amount);
		holder.SaledisValue = (TextView) convertView
				.findViewById(R.id.pay_price);
		holder.Price = (TextView) convertView.findViewById(R.id.original_price);
		holder.Distance = (TextView) convertView.findViewById(R.id.distance);
		holder.orderCount = (TextView) convertView
				.findViewById(R.id.OrderCount);
		holder.go_to_buy = (TextView) convertView.findViewById(R.id.go_to_buy);
		holder.bargain_icon = (ImageView) convertView
				.findViewById(R.id.bargain_icon);

		// The id is captured in a final local so the click listener below sends the id of the item
		// bound at this position.
		final BargainItemBean b = data.get(position);
		final int id = b.getId();
		holder.title.setText(b.getTitle());
		holder.shopName.setText(b.getHairSalonName());
		holder.SaledisValue.setText("￥"
				+ String.valueOf(b.getSaledisValue()));
		// Distance arrives as text. A missing or empty one shows no distance.
		holder.Distance.setText(Constant.getDistance(b.getDistance()));
		// The order count is followed by the "people have bought" suffix, so a count of 12 shows
		// "12人已抢购".
		holder.orderCount.setText(String.valueOf(String.valueOf(b
				.getOrderCount()))
				+ "人已抢购");
		holder.Amount.setText(String.valueOf("名额仅剩:" + b.getAmount()));

		context.getImageLoader().displayImage(b.getImgPath(), holder.headImage,
				options);

		// Truncated to int only for the no-discount test. A discount of 9.5 becomes 9 and the
		// discount is shown. A discount of 10.0, or of 10.5, becomes 10 and the discount and
		// original price are hidden.
		int saleDis = (int) b.getSaledis();

		// Sale type 0 hides the bargain icon and remaining places. Type 1 shows both. Any other
		// type leaves every view as the layout defines it.
		if (b.getSaleType() == 0) {

			holder.bargain_icon.setVisibility(View.GONE);
			holder.Amount.setVisibility(View.GONE);
			if (saleDis == 10) {
				holder.discount.setVisibility(View.GONE);
				holder.Price.setVisibility(View.GONE);
			} else {
				holder.discount.setVisibility(View.VISIBLE);
				holder.discount.setText(StringUtils.getDiscountString(b
						.getSaledis()) + "折");
				holder.Price.setVisibility(View.VISIBLE);
				holder.Price.setText("￥" + String.valueOf(b.getPrice()));
				// The strike-through flag is added to this view's existing paint flags.
				holder.Price.getPaint().setFlags(holder.Price.getPaint().getFlags()
						| Paint.STRIKE_THRU_TEXT_FLAG);
			}

		} else if (b.getSaleType() == 1) {
			holder.Amount.setVisibility(View.VISIBLE);
			holder.bargain_icon.setVisibility(View.VISIBLE);
			holder.discount.setVisibility(View.VISIBLE);
			holder.Price.setVisibility(View.VISIBLE);
			holder.Price.setText("￥" + String.valueOf(b.getPrice()));
			holder.Price.getPaint().setFlags(holder.Price.getPaint().getFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG);
			holder.discount.setText(StringUtils.getDiscountString(b.getSaledis())
					+ "折");

			// Zero or a negative number of remaining places turns the buy button grey with the
			// sold-out text. A positive count keeps the layout's button.
			if (b.getAmount() <= 0) {
				holder.go_to_buy
						.setBackgroundResource(R.drawable.btn_to_buy_grey);
				holder.go_to_buy.setText("已抢光");
			}

		}


		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra("bargain_commodity_ID", id);
				context.startActivity(BargainCommodityDetailActivity.class, i);
			}
		});

		return convertView;
	}

	/**
	 * Here the holder lives only for one getView call and is never stored in a tag.
	 */
	static class ViewHolder {
		TextView discount;
		ImageView headImage;
		TextView title;
		TextView shopName;
		TextView SaledisValue;
		TextView Amount;
		TextView Distance;
		TextView Price;
		TextView orderCount;
		TextView go_to_buy;
		ImageView bargain_icon;

	}
}
