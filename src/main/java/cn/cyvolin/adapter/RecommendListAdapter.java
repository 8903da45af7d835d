/*
 * Backs a list of RecommendList items with the item_summay_select layout, showing each item's
 * description, title and image. The market price block is hidden once when a row is inflated, and
 * it stays hidden when the row is recycled. Tapping a row opens CommodityDetailActivity with the
 * item's commodity id under "commodity_id".
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvolin.app.CommodityDetailActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.RecommendList;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class RecommendListAdapter extends BaseAdapter {

	private final BaseActivity context;
	private final ArrayList<RecommendList> CommodityList;
	private final DisplayImageOptions options;

	public RecommendListAdapter(ArrayList<RecommendList> CommodityList,
			BaseActivity context) {
		this.CommodityList = CommodityList;
		this.context = context;
		// default_90x90 is the image option set used for every row's picture.
		options = ImageOptions.getList(R.drawable.default_90x90);
	}

	@Override
	public int getCount() {
		// A null list counts as empty and gives zero rows.
		return CommodityList != null ? CommodityList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return CommodityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Only new rows are inflated and searched; recycled rows get their Holder back from the
		// tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = context.getLayoutInflater().inflate(
					R.layout.item_summay_select, null);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.text_secect_name);// 名字
			holder.cyvolinPriceTextView = (TextView) convertView
					.findViewById(R.id.text_CyvolinPrice);// 现在的价格
			holder.marketPriceTextView = (TextView) convertView
					.findViewById(R.id.text_MarketPrice);// 原来的价格
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.img_sum_secect);// 图标
			holder.marketPriceLayout = (RelativeLayout) convertView
					.findViewById(R.id.rel_MarketPrice);// 是否显示原来的价格
			// Hidden only at inflation, and nothing else in this adapter shows it, so it is gone
			// on every row.
			holder.marketPriceLayout.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final RecommendList bean = CommodityList
				.get(position);
		holder.nameTextView.setText(bean.getDescription());
		// The title goes into the view found by text_CyvolinPrice, and the description goes into
		// the name view above.
		holder.cyvolinPriceTextView.setText(bean.getTitle());
		context.getImageLoader().displayImage(bean.getImagePath(),
				holder.imageView, options);
		// Replaced on every bind so a recycled row opens the commodity it now shows, read from the
		// bean when the click happens.
		convertView.setOnClickListener(new OnClickListener() {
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
		ImageView imageView;
		RelativeLayout marketPriceLayout;
	}
}
