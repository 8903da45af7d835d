/*
 * Backs a list view with the exchange orders passed to the constructor: getCount, getItem and
 * getItemId read that list, and getView binds one entry per row. A row's layout is inflated only
 * when no recycled view is offered; its child views are then cached in a ViewHolder stored as the
 * view's tag, so later binds skip the lookups. Each bind sets the name, time and status text,
 * loads the cover into the first image slot and attaches a click that opens the exchange detail
 * screen for that order.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.OrderDetailExchangeAllActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.OrderExchangeListBean;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class OrderExchangeListAdapter extends BaseAdapter {
	/**
	 * Typed as BaseActivity because getView needs its image loader and its startActivity(Class,
	 * Intent) overload.
	 */
	private final BaseActivity context;
	private final List<OrderExchangeListBean> data;
	private final DisplayImageOptions options;

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view never asks getView for a position.
		return data != null ? data.size() : 0;
	}

	public OrderExchangeListAdapter(BaseActivity context, List<OrderExchangeListBean> list) {
		this.context = context;
		this.data = list;
		// Built once and shared by every row's image load.
		options = ImageOptions.getList(R.drawable.default_90x90);
	}

	@Override
	public Object getItem(int position) {
		return data != null ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		if (data != null) {
			OrderExchangeListBean bean = data.get(position);
			// The exchange order ID serves as the row id; a null list yields 0.
			return bean.getExchangeOrderID();
		}
		return 0;
	}

	static class ViewHolder {
		TextView orderID;
		TextView orderPrice;
		TextView orderTime;
		TextView orderStatus;
		ImageView img1;
		ImageView img2;
		ImageView img3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled row to reuse, so the views are looked up
		// once here and the holder is saved with setTag for the else branch.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_order_exchange_list, null);
			holder.orderID = (TextView) convertView.findViewById(R.id.orderID);
			holder.orderPrice = (TextView) convertView.findViewById(R.id.orderPrice);
			holder.orderTime = (TextView) convertView.findViewById(R.id.orderTime);
			holder.orderStatus = (TextView) convertView.findViewById(R.id.orderStatus);

			holder.img1 = (ImageView) convertView.findViewById(R.id.orderImg1);
			holder.img2 = (ImageView) convertView.findViewById(R.id.orderImg2);
			holder.img3 = (ImageView) convertView.findViewById(R.id.orderImg3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final OrderExchangeListBean bean = data.get(position);
		holder.orderID.setText(bean.getCommodityName());
		holder.orderTime.setText(bean.getExchangeTime());
		// Only status 1 shows the success text; every other value, including 0, shows the failure
		// text.
		if(bean.getExchangeOrderStatus()==1)
			holder.orderStatus.setText("兑换成功");
		else
			holder.orderStatus.setText("兑换失败");

		// The suffix "!square150" is appended to the cover URL before loading.
		context.getImageLoader().displayImage(bean.getCoverImage() + "!square150", holder.img1, options);
		
		// The listener is replaced on every bind, so a recycled row opens the order now at its
		// position, not the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("order_id", bean.getExchangeOrderID());
				context.startActivity(OrderDetailExchangeAllActivity.class, intent);
			}
		});

		return convertView;
	}
}
