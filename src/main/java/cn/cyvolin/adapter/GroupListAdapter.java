/*
 * Shows group-buy entries in the item_summay_select row layout. Tapping an entry opens
 * CommodityDetailActivity with its commodity id. The layout's market-price block is hidden once,
 * when a row is inflated. Nothing shows it again, so it stays hidden on every row, new or
 * recycled. The list given to the constructor is used directly, and a null list counts as empty.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvolin.app.CommodityDetailActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.GroupBuyList;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class GroupListAdapter extends BaseAdapter {
	private final ArrayList<GroupBuyList> CommodityList;
	private final BaseActivity context;
	private final DisplayImageOptions options;
	public GroupListAdapter(ArrayList<GroupBuyList> CommodityList, BaseActivity context) {
		this.CommodityList = CommodityList;
		this.context = context;
		options = ImageOptions.getList(R.drawable.default_90x90);
	}

	@Override
	public int getCount() {
		return CommodityList != null ? CommodityList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return CommodityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, not the commodity id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder ;
		if (convertView == null) {
			holder = new Holder();
			convertView = context.getLayoutInflater().inflate(R.layout.item_summay_select, null);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.text_secect_name);
			holder.cyvolinPriceTextView = (TextView) convertView.findViewById(R.id.text_CyvolinPrice);
			holder.marketPriceTextView = (TextView) convertView.findViewById(R.id.text_MarketPrice);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_sum_secect);
			holder.marketPriceLayout = (RelativeLayout) convertView.findViewById(R.id.rel_MarketPrice);
			// Hiding the block at inflation is enough, because recycled rows keep the same view
			// and nothing makes it visible again.
			holder.marketPriceLayout.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final GroupBuyList bean = CommodityList.get(position);
		// The layout's name slot shows the entry's description, and its price slot shows the
		// entry's title.
		holder.nameTextView.setText(bean.getDescription());
		holder.cyvolinPriceTextView.setText(bean.getTitle());
		context.getImageLoader().displayImage(bean.getImagePath(),holder.imageView,options);
		// Reattached on each bind so the click captures this row's entry, not the one a recycled
		// view last showed.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = bean.getCommodityID();
				Intent intent = new Intent();
				// The commodity id is passed as an int extra under commodity_id.
				intent.putExtra("commodity_id", id);
				context.startActivity(CommodityDetailActivity.class, intent);
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's views, including the market-price layout hidden at inflation.
	 */
	class Holder {
		ImageView imageView;
		RelativeLayout marketPriceLayout;
		TextView nameTextView, cyvolinPriceTextView, marketPriceTextView;
	}
}
