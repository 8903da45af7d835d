/*
 * Lists purchasable salon service offers, one row per ShopProjcetDetail, and opens the commodity
 * detail screen for a tapped row. The adapter keeps the caller's list itself, so AddData appends
 * to that same list and then asks the list view to redraw. getView builds every row from scratch
 * and fills its texts and image. It then uses the sale type, the truncated discount and the
 * remaining amount to decide which badges and labels stay visible.
 */
package cn.cyvolin.adapter.client;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.client.BargainCommodityDetailActivity;
import cn.cyvolin.beans.BargainBarberBean;
import cn.cyvolin.beans.ShopProjcetDetail;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.StringUtils;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ShopProjcetAdapter extends BaseAdapter {

	private List<ShopProjcetDetail> data;
	private BaseActivity context;
	private int barberID;
	private DisplayImageOptions options;
	private BargainBarberBean barberBean;

	public ShopProjcetAdapter(BaseActivity activity,
			List<ShopProjcetDetail> list, BargainBarberBean barberBean) {
		this.context = activity;
		this.data = list;
		this.barberBean = barberBean;
	}

	public ShopProjcetAdapter(BaseActivity activity,
			List<ShopProjcetDetail> list) {
		this.context = activity;
		this.data = list;
	}

	/**
	 * Appends a page of items; null or empty input is ignored, so no redraw happens. The items go
	 * into the list given to the constructor, so the caller's list grows too.
	 */
	public void AddData(List<ShopProjcetDetail> items) {
		if (null != items && items.size() > 0) {
			data.addAll(items);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view never asks for rows it cannot get.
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
		ViewHolder hodler = new ViewHolder();
		View rowView = View.inflate(context,
				R.layout.item_bargain_appintment_list, null);
		hodler.title = (TextView) rowView.findViewById(R.id.name);
		hodler.headImage = (ImageView) rowView.findViewById(R.id.Image);
		hodler.baigain_icon = (ImageView) rowView.findViewById(R.id.bargain_icon);
		hodler.discount = (TextView) rowView.findViewById(R.id.discount);
		hodler.shopName = (TextView) rowView.findViewById(R.id.shopName);
		hodler.Amount = (TextView) rowView.findViewById(R.id.Amount);
		hodler.SaledisValue = (TextView) rowView.findViewById(R.id.pay_price);
		hodler.Price = (TextView) rowView.findViewById(R.id.original_price);
		hodler.Distance = (TextView) rowView.findViewById(R.id.distance);
		hodler.orderCount = (TextView) rowView.findViewById(R.id.OrderCount);
		hodler.go_to_buy = (TextView) rowView.findViewById(R.id.go_to_buy);
		hodler.categoryText = (TextView) rowView.findViewById(R.id.categoryText);
		hodler.categoryLy = (LinearLayout)rowView.findViewById(R.id.categoryLy);
		// The id is copied into a final local so the click listener below opens the offer this row
		// was built for.
		final ShopProjcetDetail b = data.get(position);
		final int id = b.getId();
		hodler.title.setText(b.getTitle());
		hodler.shopName.setText(b.getHairSalonName());
		hodler.SaledisValue.setText(String.valueOf(b.getSaledisValue()));
		hodler.Price.setText(String.valueOf(b.getPrice()));
		// The remaining quota label is filled for every row, but only sale type 1 makes it visible
		// below.
		hodler.Amount.setText("名额仅剩:" + String.valueOf(b.getAmount()));
		hodler.orderCount.setText(String.valueOf(String
				.valueOf(b.getOrderCount())) + "人已抢购");
		// The distance arrives as a string. A missing or empty one shows no distance.
		hodler.Distance.setText(Constant.getDistance(b.getDistance()));
		hodler.discount.setText(StringUtils.getDiscountString(b.getSaledis())
				+ "折");
		// The strike-through flag is OR-ed into the existing paint flags, so the original price is
		// crossed out without clearing other flags already set.
		hodler.Price.getPaint().setFlags(hodler.Price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		context.getImageLoader().displayImage(b.getImgPath(), hodler.headImage,options);
		// Rows without a first category hide the whole category block instead of showing an empty
		// label.
		if(Constant.strIsNull(b.getCategoryFirst()))
			hodler.categoryLy.setVisibility(View.GONE);
		else {
			hodler.categoryLy.setVisibility(View.VISIBLE);
			hodler.categoryText.setText(b.getCategoryFirst());
		}
		
		// Casting truncates, so 10.0 and 10.5 both become 10 while 9.5 becomes 9; only a result of
		// 10 hides the discount below.
		int discount = (int) b.getSaledis();
		// Sale type 0 shows no bargain icon or quota, and a discount of 10 also hides the discount
		// text and the struck price. Sale type 1 shows the icon, quota and discount, and an amount
		// of 0 or less turns the buy button grey with a sold-out text. Any other type keeps the
		// layout defaults.
		if (0 == b.getSaleType()) {
			hodler.baigain_icon.setVisibility(View.GONE);
			hodler.Amount.setVisibility(View.GONE);
			if (10 == discount) {
				hodler.discount.setVisibility(View.GONE);
				hodler.Price.setVisibility(View.GONE);
			}
		} else if (1 == b.getSaleType()){
			hodler.baigain_icon.setVisibility(View.VISIBLE);
			hodler.Amount.setVisibility(View.VISIBLE);
			hodler.discount.setVisibility(View.VISIBLE);
			
			if (0 >= b.getAmount()) {
				hodler.go_to_buy.setBackgroundResource(R.drawable.btn_to_buy_grey);
				hodler.go_to_buy.setText("已抢光");
			}
		} 
		// Tapping the row passes the offer id as the "bargain_commodity_ID" extra to the detail
		// screen, through the activity's startActivity overload.
		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra("bargain_commodity_ID", id);
				context.startActivity(BargainCommodityDetailActivity.class, i);

			}
		});
		return rowView;
	}

	/**
	 * Holds the row's child views; its fields match the ids looked up in getView.
	 */
	static class ViewHolder {
		TextView title;
		ImageView headImage;
		ImageView baigain_icon;
		TextView discount;
		TextView shopName;
		TextView Amount;
		TextView SaledisValue;
		TextView Price;
		TextView Distance;
		TextView orderCount;
		TextView go_to_buy;
		LinearLayout categoryLy;
		TextView categoryText;
	}

}
