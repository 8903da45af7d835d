/*
 * Binds a list of shop service deals (ShopProjcetDetail) into list rows, and a tap on any row
 * opens that deal's detail screen. The list passed to the constructor is kept as is, and AddData
 * appends to it and refreshes the view. getView fills each row from one item: title, salon, sale
 * price, struck-through original price, slots left, buyer count, distance, discount and category.
 * It then hides or shows the sale badges by sale type. The barber bean from the constructor
 * reaches the detail screen through the application's shared store.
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
import com.v210.frame.FrameApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class BarberProjcetAdapter extends BaseAdapter{
	private List<ShopProjcetDetail> data;
	private BaseActivity context;
	private int barberID;
	private BargainBarberBean barberBean;
	public BarberProjcetAdapter( BaseActivity context, List<ShopProjcetDetail> listAppoint, BargainBarberBean barberBean) {
		this.context = context;
		data = listAppoint;
		this.barberBean = barberBean;
	}
	/**
	 * Empty or null batches are ignored and trigger no refresh. The list given to the constructor
	 * must be non-null for appends to work.
	 */
	public void AddData(List<ShopProjcetDetail> d) {
		if (d != null && d.size() > 0) {
			data.addAll(d);
			notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		return data != null ? data.size():0;
	}

	@Override
	public Object getItem(int arg0) {
		return data != null ? data.get(arg0):null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	private DisplayImageOptions options;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row and ignores convertView, so every view here starts from the
		// layout's own state and only the branches below change it.
		ViewHolder holder=new ViewHolder();
		convertView = View.inflate(context, R.layout.item_bargain_appintment_list, null);
		holder.title = (TextView) convertView.findViewById(R.id.name);
		holder.headImage = (ImageView) convertView.findViewById(R.id.Image); 
		holder.baigain_icon = (ImageView) convertView.findViewById(R.id.bargain_icon);
		holder.discount = (TextView) convertView.findViewById(R.id.discount);
		holder.shopName = (TextView) convertView.findViewById(R.id.shopName);
		holder.Amount = (TextView) convertView.findViewById(R.id.Amount);
		holder.SaledisValue = (TextView) convertView.findViewById(R.id.pay_price);
		holder.Price = (TextView) convertView.findViewById(R.id.original_price);
		holder.Distance= (TextView) convertView.findViewById(R.id.distance);
		holder.orderCount = (TextView) convertView.findViewById(R.id.OrderCount);
		holder.go_to_buy = (TextView) convertView.findViewById(R.id.go_to_buy);
		holder.categoryText = (TextView) convertView.findViewById(R.id.categoryText);
		holder.categoryLy = (LinearLayout) convertView.findViewById(R.id.categoryLy);
		final ShopProjcetDetail info = data.get(position);
		final int id=info.getId();
		holder.title.setText(info.getTitle());
		holder.shopName.setText(info.getHairSalonName());
		holder.SaledisValue.setText(String.valueOf(info.getSaledisValue()));
		holder.Price.setText(String.valueOf(info.getPrice()));
		holder.Amount.setText("名额仅剩:"+String.valueOf(info.getAmount()));
		holder.orderCount.setText(String.valueOf(String.valueOf(info.getOrderCount()))+"人已抢购");
		// The distance arrives as text. A missing or empty one shows no distance.
		holder.Distance.setText(Constant.getDistance(info.getDistance()));
		holder.discount.setText(StringUtils.getDiscountString(info.getSaledis())+"折");
		// OR-ing in the strike-through flag keeps the paint's existing flags.
		holder.Price.getPaint().setFlags(holder.Price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		
		context.getImageLoader().displayImage(info.getImgPath(), holder.headImage, options);
		
		if(!Constant.strIsNull(info.getCategoryFirst())){
			holder.categoryLy.setVisibility(View.VISIBLE);
			holder.categoryText.setText(info.getCategoryFirst());
		}else{
			holder.categoryLy.setVisibility(View.GONE);
		}
		// The discount is cut to an int before the check below. 10.0 counts as no discount and
		// hides the badge and the original price, while 9.5 becomes 9 and keeps them.
		int discount=(int) info.getSaledis();
		// Sale type 0 is a plain sale with no bargain icon or slot count. Type 1 shows both, and
		// with zero or fewer slots left the buy button turns grey and reads as sold out. Other
		// types leave the layout as inflated.
		if(info.getSaleType()==0){
			holder.baigain_icon.setVisibility(View.GONE);
			holder.Amount.setVisibility(View.GONE);
			if(discount==10){
				holder.discount.setVisibility(View.GONE);
				holder.Price.setVisibility(View.GONE);
			}
		}else if(info.getSaleType()==1){
			holder.baigain_icon.setVisibility(View.VISIBLE);
			holder.Amount.setVisibility(View.VISIBLE);
			holder.discount.setVisibility(View.VISIBLE);
			if(info.getAmount()<=0){
				holder.go_to_buy.setBackgroundResource(R.drawable.btn_to_buy_grey);
				holder.go_to_buy.setText("已抢光");
			}
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra("bargain_commodity_ID", id);
				// The bean goes into the application store before the activity starts, so the
				// detail screen can read it under the key barber_bean. The deal id travels in the
				// intent.
				FrameApplication.getInstance().put("barber_bean", barberBean);
				context.startActivity(BargainCommodityDetailActivity.class, i);
			}
		});
		return convertView;
	}

	static class ViewHolder{
		ImageView baigain_icon,headImage;
		TextView title,discount,shopName,Amount,SaledisValue,Price,Distance,orderCount,go_to_buy,categoryText;
		LinearLayout categoryLy;
	}
}
