/*
 * Supplies rows for the exchange list from a list of CommodityList beans. Each row shows the
 * commodity name, its price prefixed with the yuan_symbol string, an optional market price, an
 * optional exchange coin count and an image. Tapping a row opens CommodityExchangeDetailActivity
 * with the commodity id. Views are looked up once per inflated row and reused through a Holder
 * tag.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvolin.app.CommodityExchangeDetailActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.CommodityList;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 兑换中心列表适配器
 * 
 */
public class CommodityExchangeListAdapter extends BaseAdapter {

	private final List<CommodityList> CommodityList;
	private final BaseActivity context;
	private final DisplayImageOptions options;

	public CommodityExchangeListAdapter(List<CommodityList> CommodityList, BaseActivity context) {
		this.CommodityList = CommodityList;
		this.context = context;
		// Placeholder options shared by every row's image load.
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = context.getLayoutInflater().inflate(R.layout.item_commodity_exchange,
					null);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.text_secect_name);
			holder.cyvolinPriceTextView = (TextView) convertView.findViewById(R.id.text_CyvolinPrice);
			holder.marketPriceTextView = (TextView) convertView.findViewById(R.id.text_MarketPrice);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_sum_secect);
			holder.marketPriceLayout = (RelativeLayout) convertView
					.findViewById(R.id.rel_MarketPrice);
			holder.cyvolinCount = (ImageView) convertView.findViewById(R.id.cyvolinCount);
			holder.summayCountTextView = (TextView) convertView.findViewById(R.id.text_summay_count);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final CommodityList bean = CommodityList.get(position);
		// The coin icon and count appear only for a non-zero exchange coin count; a count of zero
		// hides the icon.
		if (bean.getExchangeCoinCount() != 0) {
			holder.cyvolinCount.setVisibility(View.VISIBLE);
			holder.summayCountTextView.setText(String.valueOf(bean.getExchangeCoinCount()));
		} else {
			holder.cyvolinCount.setVisibility(View.GONE);
		}
		holder.nameTextView.setText(bean.getCommodityName());
		// Prices are ints formatted by Constant.convertIntToStr and prefixed with the yuan_symbol
		// string resource.
		holder.cyvolinPriceTextView.setText(context.getString(R.string.yuan_symbol)
				+ Constant.convertIntToStr(bean.getCyvolinPrice()));
		// A market price of 0 hides the whole market-price layout instead of showing a zero price.
		// Both branches set visibility, so a recycled row does not keep its previous state.
		if (CommodityList.get(position).getMarketPrice() != 0) {
			holder.marketPriceLayout.setVisibility(View.VISIBLE);
			holder.marketPriceTextView.setText(context.getString(R.string.yuan_symbol)
					+ Constant.convertIntToStr(bean.getMarketPrice()));
		} else {
			holder.marketPriceLayout.setVisibility(View.GONE);
		}
		// The image URL gets "!square150" appended before loading.
		context.getImageLoader().displayImage(bean.getCommodityImageUrl() + "!square150",
				holder.imageView, options);

		// The listener captures this row's final bean, and rebinding replaces it, so a recycled
		// view opens the commodity it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = bean.getCommodityId();
				Intent intent = new Intent();
				// The detail screen receives the id in the "commodity_id" extra.
				intent.putExtra("commodity_id", id);
				context.startActivity(CommodityExchangeDetailActivity.class, intent);
			}
		});

		return convertView;
	}

	/**
	 * Caches the row's seven views for reuse.
	 */
	class Holder {
		RelativeLayout marketPriceLayout;
		ImageView imageView;
		ImageView cyvolinCount;
		TextView nameTextView;
		TextView summayCountTextView;
		TextView marketPriceTextView;
		TextView cyvolinPriceTextView;
	}

}
