/*
 * Binds each ShopActivityDetail bean in the inherited data list to a row showing the title, salon
 * name, time and distance. The distance goes through distanceText before it is shown. A row tap
 * opens ShopActivityDetailActivity with the bean's id under "Shop_activity_id" and the shop id
 * under "shop_ID". Every row sends the same shop id, the one given to the constructor.
 */
package cn.cyvolin.adapter.client;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cyvolin.adapter.PageListAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.app.client.ShopActivityDetailActivity;
import cn.cyvolin.beans.ShopActivityDetail;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;

import java.util.ArrayList;

/**
 * 店内活动: a shop's current activities with name, shop, time and distance. Tapping a row opens
 * the activity's detail for this shop. Pages are appended with AddData.
 */
public class ShopActivityListAdapter extends PageListAdapter<ShopActivityDetail> {
	/**
	 * The shop id is kept as the text the caller passed and sent unchanged with every row's tap.
	 */
	private final String shopID;

	public ShopActivityListAdapter(BaseActivity context, ArrayList<ShopActivityDetail> list, String shopID) {
		super(context, list);
		this.shopID = shopID;
	}

	@Override
	public long getItemId(int position) {
		// The activity's own id is used, so the id stays with the activity rather than with its
		// row position.
		return data.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_shop_move, null);
			holder.activityName = (TextView) convertView.findViewById(R.id.activityName);
			holder.shopName = (TextView) convertView.findViewById(R.id.shopName);
			holder.activity_time = (TextView) convertView.findViewById(R.id.activity_time);
			holder.distance = (TextView) convertView.findViewById(R.id.distance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ShopActivityDetail bean = data.get(position);
		holder.activityName.setText(bean.getTitle());
		holder.shopName.setText(bean.getSolonName());
		holder.activity_time.setText(bean.getTime());
		// Raw text that does not parse as a number is still shown, rather than leaving the field
		// blank.
		holder.distance.setText(distanceText(bean.getDistance()));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The bean is captured per bind, so a recycled row opens the activity it currently
				// displays.
				intent.putExtra("Shop_activity_id", bean.getId());
				intent.putExtra("shop_ID", shopID);
				context.startActivity(ShopActivityDetailActivity.class, intent);
			}
		});
		return convertView;
	}

	/**
	 * The distance arrives as text in metres; a number is shown as m or km, anything else as it
	 * came.
	 */
	private static String distanceText(String distance) {
		try {
			// The text is trimmed before parsing, so " 1500 " becomes 1500.0 and goes to
			// Constant.getDistance. Text such as "未知" fails to parse and is returned as it came.
			return Constant.getDistance(Double.parseDouble(distance.trim()));
		} catch (NumberFormatException e) {
			return distance;
		}
	}

	static class ViewHolder {
		TextView activityName;
		TextView shopName;
		TextView activity_time;
		TextView distance;
	}
}
