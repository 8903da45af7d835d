/*
 * Backs a list view with the orders passed to the constructor: getCount, getItem and getItemId
 * read that list, and getView binds one order per row. Rows are inflated only when no recycled
 * view is offered, and their child views are cached in a ViewHolder kept as the view's tag. Each
 * bind formats the order number, amount, time and status through fixed text and Constant helpers.
 * It then fills or clears three image slots and attaches a click that opens the order detail
 * screen with the order ID.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.OrderDetailActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.OrderListBean;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	private final BaseActivity context;
	private final List<OrderListBean> data;
	private final DisplayImageOptions options;

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is never called for it.
		return data != null ? data.size() : 0;
	}

	public OrderListAdapter(BaseActivity context, List<OrderListBean> list) {
		this.context = context;
		this.data = list;
		options = ImageOptions.getList(R.drawable.default_90x90);
	}

	@Override
	public Object getItem(int position) {
		return data != null ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		if (data != null) {
			OrderListBean bean = data.get(position);
			// The order ID serves as the row id; a null list yields 0.
			return bean.getOrderID();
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_order_list, null);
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

		final OrderListBean bean = data.get(position);
		// The shown number is the fixed prefix joined with the decimal order ID, so order 42
		// displays the prefix followed by "42".
		holder.orderID.setText("DT21987800" + String.valueOf(bean.getOrderID()));
		// The amount is the symbol from R.string.yuan_symbol followed by whatever
		// Constant.convertIntToStr makes of the integer sale amount.
		holder.orderPrice.setText(context.getString(R.string.yuan_symbol) + Constant.convertIntToStr(bean.getOrderSaleAmount()));
		holder.orderTime.setText(bean.getCreateTime());
		holder.orderStatus.setText(Constant.getOrderStatesString(bean.getOrderStatus()));

		// Each image slot is filled only when that many images exist, otherwise it is cleared.
		// Images past the third are not shown, and getImages() must not return null.
		if (bean.getImages().size() > 0) {
			// For example, an order with two images loads slots one and two and clears slot three.
			context.getImageLoader().displayImage(bean.getImages().get(0) + "!square150", holder.img1, options);
		} else {
			// Cancelling first stops a load still pending from this row's previous order from
			// arriving after the slot is cleared.
			context.getImageLoader().cancelDisplayTask(holder.img1);
			holder.img1.setImageDrawable(null);
		}
		if (bean.getImages().size() > 1) {
			context.getImageLoader().displayImage(bean.getImages().get(1) + "!square150", holder.img2, options);
		} else {
			context.getImageLoader().cancelDisplayTask(holder.img2);
			holder.img2.setImageDrawable(null);
		}
		if (bean.getImages().size() > 2) {
			context.getImageLoader().displayImage(bean.getImages().get(2) + "!square150", holder.img3, options);
		} else {
			context.getImageLoader().cancelDisplayTask(holder.img3);
			holder.img3.setImageDrawable(null);
		}
		// Replaced on each bind so the click always uses the bean captured for this position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int id = bean.getOrderID();

				Intent intent = new Intent();
				intent.putExtra("order_id", id);
				context.startActivity(OrderDetailActivity.class, intent);
			}
		});

		return convertView;
	}

}
