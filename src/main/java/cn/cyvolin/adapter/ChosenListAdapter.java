/*
 * Binds a list of ChosenList beans to rows that show the bean's description in the name field and
 * its title in the price field, load the bean's image, and open the commodity detail screen with a
 * "commodity_id" extra when tapped. Rows are recycled through a Holder kept in each view's tag,
 * and the market price block is hidden when a row is first inflated.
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
import cn.cyvolin.beans.ChosenList;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class ChosenListAdapter extends BaseAdapter {
	/**
	 * May be null. getCount then reports 0, but getItem and getView index into it without a check.
	 */
	private final ArrayList<ChosenList> CommodityList;
	private final BaseActivity context;
	private final DisplayImageOptions options;

	public ChosenListAdapter(ArrayList<ChosenList> cl,
			BaseActivity baseActivity) {
		CommodityList = cl;
		context = baseActivity;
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
		// The position serves as the id, because no stable id is taken from the bean.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();

			convertView = context.getLayoutInflater().inflate(
					R.layout.item_summay_select, null);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.text_secect_name);
			holder.cyvolinPriceTextView = (TextView) convertView
					.findViewById(R.id.text_CyvolinPrice);
			holder.marketPriceTextView = (TextView) convertView
					.findViewById(R.id.text_MarketPrice);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.img_sum_secect);
			holder.marketPriceLayout = (RelativeLayout) convertView
					.findViewById(R.id.rel_MarketPrice);
			// Hidden only when the row is inflated. Recycled rows stay hidden because nothing here
			// makes the block visible again.
			holder.marketPriceLayout.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final ChosenList bean = CommodityList.get(position);
		holder.nameTextView.setText(bean.getDescription());
		// The title goes into cyvolinPriceTextView, and marketPriceTextView is never filled.
		holder.cyvolinPriceTextView.setText(bean.getTitle());
		context.getImageLoader().displayImage(bean.getImagePath(),
				holder.imageView, options);
		// Replaced on every bind so that a recycled row opens the bean now at this position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = bean.getCommodityID();
				Intent intent = new Intent();
				intent.putExtra("commodity_id", id);
				context.startActivity(CommodityDetailActivity.class, intent);
			}
		});
		return convertView;
	}

	class Holder {
		TextView nameTextView;
		TextView cyvolinPriceTextView;
		TextView marketPriceTextView;
		RelativeLayout marketPriceLayout;
		ImageView imageView;
	}
}
