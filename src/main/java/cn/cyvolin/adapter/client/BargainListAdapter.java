/*
 * Fills list rows from a list of bargain items and opens an item's detail screen when its row is
 * tapped. The adapter keeps the caller's list itself, not a copy, so AddData and clearData change
 * that list and then ask the list view to redraw. A row's look depends on the item's sale type.
 * Type 0 hides the bargain icon and the remaining-stock count, and it also hides the discount and
 * original price when the discount is 10. Any other type shows the icon, and a button greyed out
 * as sold out when stock is zero or less.
 */
package cn.cyvolin.adapter.client;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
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

public class BargainListAdapter extends BaseAdapter {

	private BaseActivity context;
	private ArrayList<BargainItemBean> data;
	private DisplayImageOptions options;

	public BargainListAdapter(BaseActivity c, ArrayList<BargainItemBean> list) {
		this.context = c;
		this.data = list;
		// Built once in the constructor and reused for every row's image.
		options = ImageOptions.getList(R.drawable.j_default_100x100);
	}

	/**
	 * A null or empty batch is ignored, so nothing is added and no redraw happens. The list given
	 * to the constructor must not be null, or addAll here fails.
	 */
	public void AddData(List<BargainItemBean> d) {
		if (d != null && d.size() > 0) {
			data.addAll(d);
			notifyDataSetChanged();
		}
	}

	/**
	 * Empties the caller's list in place and redraws, which leaves an empty list view.
	 */
	public void clearData() {
		data.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With no list the adapter reports zero rows, so getView is never asked for one.
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data != null ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never reused. The holder only
		// groups this call's view lookups and is not stored in a tag.
		ViewHolder holder = new ViewHolder();
		View view = View.inflate(this.context,
				R.layout.item_bargain_appintment_list, null);
		holder.title = (TextView) view.findViewById(R.id.name);
		holder.headImage = (ImageView) view.findViewById(R.id.Image);
		holder.discount = (TextView) view.findViewById(R.id.discount);
		holder.shopName = (TextView) view.findViewById(R.id.shopName);
		holder.Amount = (TextView) view.findViewById(R.id.Amount);
		holder.SaledisValue = (TextView) view.findViewById(R.id.pay_price);
		holder.Price = (TextView) view.findViewById(R.id.original_price);
		holder.Distance = (TextView) view.findViewById(R.id.distance);
		holder.orderCount = (TextView) view.findViewById(R.id.OrderCount);
		holder.go_to_buy = (TextView) view.findViewById(R.id.go_to_buy);
		holder.bargain_icon = (ImageView) view.findViewById(R.id.bargain_icon);
		BargainItemBean b = this.data.get(position);
		// The id is copied into a final local so the click listener sends this item's id, not a
		// position that could point elsewhere after the list changes.
		final int id = b.getId();
		holder.title.setText(b.getTitle());
		holder.shopName.setText(b.getHairSalonName());
		holder.SaledisValue.setText("￥" + String.valueOf(b.getSaledisValue()));
		// Distance arrives as a string. A missing or empty one shows no distance.
		holder.Distance.setText(Constant.getDistance(b.getDistance()));
		holder.discount
				.setText(StringUtils.getDiscountString(b.getSaledis()) + "折");
		holder.Price.setText("￥" + String.valueOf(b.getPrice()));
		// Strike-through is added to the paint's existing flags.
		holder.Price.getPaint().setFlags(holder.Price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.orderCount.setText(String.valueOf(b.getOrderCount()) + "人已抢购");
		holder.Amount.setText(String.valueOf("名额仅剩:" + b.getAmount()));
		context.getImageLoader().displayImage(b.getImgPath(), holder.headImage,
				options);
		// The cast drops the fraction. For example, 10.0 and 10.5 both become 10 and take the hide
		// branch below, while 9.9 becomes 9 and keeps the discount visible.
		int dis = (int) b.getSaledis();
		// Sale type 0 is the plain rush-buy case. The stock count is hidden, and only here can the
		// discount and old price disappear.
		if (b.getSaleType() == 0) {
			holder.bargain_icon.setVisibility(View.GONE);
			holder.Amount.setVisibility(View.GONE);
			holder.go_to_buy.setText("去抢购");
			if (dis == 10) {
				holder.discount.setVisibility(View.GONE);
				holder.Price.setVisibility(View.GONE);
			}
		} else {
			holder.bargain_icon.setVisibility(View.VISIBLE);
			// Zero or negative stock only changes the button's background and text. The row's
			// click listener is still set, so the detail screen still opens.
			if (b.getAmount() <= 0) {
				holder.go_to_buy.setBackgroundResource(R.drawable.btn_to_buy_grey);
				holder.go_to_buy.setText("已抢光");
			}
		}

		// Passes the id under the "bargain_commodity_ID" key, the same key CollectionListAdapter
		// uses for type-2 items.
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra("bargain_commodity_ID", id);
				context.startActivity(BargainCommodityDetailActivity.class, i);

			}
		});
		return view;
	}

	static class ViewHolder {
		TextView SaledisValue, shopName, Amount, Distance, title, Price,
				discount, orderCount, go_to_buy;
		ImageView headImage, bargain_icon;
	}
}
