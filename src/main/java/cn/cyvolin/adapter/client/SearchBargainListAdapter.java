/*
 * Binds bargain search results into rows that show title, salon, pay price, discount, distance,
 * sold count and remaining places, and opens the commodity detail screen when a row is tapped. The
 * list passed to the constructor is the one shown. AddData appends to it and dataClear empties it,
 * and each then calls notifyDataSetChanged so the list redraws. getView styles each row by sale
 * type: type 0 is a plain discount and type 1 is a flash sale with limited places.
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
import cn.cyvolin.beans.SearchBargainDetail;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.utils.StringUtils;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class SearchBargainListAdapter extends BaseAdapter {
	private BaseActivity context;
	private ArrayList<SearchBargainDetail> data;
	private final DisplayImageOptions options;

	public SearchBargainListAdapter(BaseActivity c, ArrayList<SearchBargainDetail> list) {
		this.context = c;
		this.data = list;
		options = ImageOptions.getList(R.drawable.j_default_70x70_red);
	}
	/**
	 * Null or empty input is ignored and causes no redraw. Otherwise the items go after those
	 * already shown, so loading further pages extends the list. The list given to the constructor
	 * must be non-null.
	 */
	public void AddData(List<SearchBargainDetail> d){
		if (d!=null && d.size()>0) {
			data.addAll(d);
			notifyDataSetChanged();
		}
	}
	/**
	 * The list must be non-null here too. After clearing, getCount returns 0 and no rows are
	 * shown.
	 */
	public void dataClear(){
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a fresh row and never reuses convertView, so visibility, backgrounds
		// and text set for an earlier item cannot carry over. This is why go_to_buy only needs
		// changing when the places run out.
		ViewHolder holder = new ViewHolder();
		View view = View.inflate(context, R.layout.item_bargain_appintment_list, null);
		holder.title = (TextView) view.findViewById(R.id.name); //邀约标题
		holder.headImage = (ImageView) view.findViewById(R.id.Image); //头像
		holder.discount = (TextView) view.findViewById(R.id.discount); //折扣
		holder.shopName = (TextView) view.findViewById(R.id.shopName); //美发店名
		holder.Amount = (TextView) view.findViewById(R.id.Amount); //名额
		holder.SaledisValue = (TextView) view.findViewById(R.id.pay_price); //支付金额
		holder.Price = (TextView) view.findViewById(R.id.original_price); //原价金额
		holder.Distance = (TextView) view.findViewById(R.id.distance); //距离
		holder.orderCount = (TextView) view.findViewById(R.id.OrderCount); //已下单人数
		holder.go_to_buy = (TextView) view.findViewById(R.id.go_to_buy); //抢购按钮
		holder.bargain_icon = (ImageView) view.findViewById(R.id.bargain_icon); //抢购icon
		final SearchBargainDetail b = data.get(position);
		// Only the id is captured for the click handler, so the detail screen receives the id of
		// the item bound here.
		final int id = b.getId();
		holder.title.setText(b.getTitle());
		holder.shopName.setText(b.getHairSalonName());
		holder.SaledisValue.setText("￥" + String.valueOf(b.getSaledisValue()));
		// Distance arrives as text. A missing or empty one shows no distance.
		holder.Distance.setText(Constant.getDistance(b.getDistance()));
		holder.orderCount.setText(String.valueOf(b.getOrderCount()) + "人已抢购");
		holder.Amount.setText(String.valueOf("名额仅剩:" + b.getAmount()));
		context.getImageLoader().displayImage(b.getImgPath(), holder.headImage, options);
		// The cast to int drops any fractional part of saledis before it is compared with 10
		// below.
		int dis = (int) b.getSaledis();
		// Type 0 hides the flash-sale icon and the place count. A sale type other than 0 or 1
		// leaves the layout's default visibility.
		if (b.getSaleType()==0) {
			holder.bargain_icon.setVisibility(View.GONE);
			holder.Amount.setVisibility(View.GONE);
			// For example, a saledis of 10 hides both the discount and the original price. A
			// saledis of 8 shows the discount text and a struck-through original price.
			if (dis == 10) { //saledis=10没有折扣
				holder.discount.setVisibility(View.GONE);
				holder.Price.setVisibility(View.GONE);
			}else {
				holder.discount.setVisibility(View.VISIBLE);
				holder.discount.setText(StringUtils.getDiscountString(b.getSaledis())+"折");
				holder.Price.setVisibility(View.VISIBLE);
				holder.Price.setText("￥" + String.valueOf(b.getPrice()));
				// Strike-through is added to the paint's existing flags.
				holder.Price.getPaint().setFlags(holder.Price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			}
		} else if (b.getSaleType()==1) {
			holder.Amount.setVisibility(View.VISIBLE);
			holder.bargain_icon.setVisibility(View.VISIBLE);
			holder.discount.setVisibility(View.VISIBLE);
			holder.Price.setVisibility(View.VISIBLE);
			holder.Price.setText("￥"+String.valueOf(b.getPrice()));
			holder.Price.getPaint().setFlags(holder.Price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.discount.setText(StringUtils.getDiscountString(b.getSaledis())+"折");
			// With zero or fewer places left, the buy button turns grey and shows the sold-out
			// text. Otherwise it keeps the layout's default look.
			if (b.getAmount()<=0) {
				holder.go_to_buy.setBackgroundResource(R.drawable.btn_to_buy_grey);
				holder.go_to_buy.setText("已抢光");
			}
		}
		
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				final Intent i = new Intent();
				i.putExtra("bargain_commodity_ID", id);
				context.startActivity(BargainCommodityDetailActivity.class, i);
			}
		});
		
		return view;
	}
	static class ViewHolder {
		ImageView headImage;
		TextView Amount, Distance, title,shopName, Price,discount,SaledisValue,orderCount,go_to_buy;
		ImageView bargain_icon;
	}
}
