/*
 * Renders a featured commodity list as R.layout.item_summay_select rows with name, price, an
 * optional market price, an exchange badge and a thumbnail. The list is held as given and never
 * modified here. getView recycles rows through a Holder in the view tag and sets every visibility
 * it touches in both branches, so a reused row never shows the previous item's badge or market
 * price. Tapping a row opens CommodityDetailActivity with that commodity's id.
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
import cn.cyvolin.beans.CommodityListBean;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 精选
 * 
 */
public class SummaySelectAdapter extends BaseAdapter {
	/**
	 * Held by reference; the adapter only reads it.
	 */
	private final List<CommodityListBean> CommodityList;

	private final BaseActivity context;

	private final DisplayImageOptions options;

	public SummaySelectAdapter(final List<CommodityListBean> CommodityList,
			final BaseActivity context) {
		this.CommodityList = CommodityList;
		this.context = context;
		// default_90x90 is the placeholder until each thumbnail loads.
		options = ImageOptions.getList(R.drawable.default_90x90);
	}

	@Override
	public int getCount() {
		return CommodityList != null ? CommodityList.size() : 0;
	}

	@Override
	public Object getItem(final int position) {
		return CommodityList.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = context.getLayoutInflater().inflate(R.layout.item_summay_select, null);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.text_secect_name);
			holder.cyvolinPriceTextView = (TextView) convertView.findViewById(R.id.text_CyvolinPrice);
			holder.marketPriceTextView = (TextView) convertView.findViewById(R.id.text_MarketPrice);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_sum_secect);
			holder.marketPriceLayout = (RelativeLayout) convertView
					.findViewById(R.id.rel_MarketPrice);
			holder.cyvolinCount = (ImageView) convertView.findViewById(R.id.cyvolinCount);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final CommodityListBean bean = CommodityList.get(position);
		
		//sunmay指数抵扣标志  
		if(bean.getIsExchange()){
			// The badge appears only when getIsExchange is true; the else branch hides it again on
			// recycled rows.
			holder.cyvolinCount.setVisibility(View.VISIBLE);
		}else{
			holder.cyvolinCount.setVisibility(View.GONE);
		}

		holder.nameTextView.setText(bean.getCommodityName());
		// The price text is the yuan_symbol resource followed by the value formatted by
		// Constant.convertIntToStr.
		holder.cyvolinPriceTextView.setText(context.getString(R.string.yuan_symbol)
				+ Constant.convertIntToStr(bean.getCyvolinPrice()));

		// 设置市场价是否隐藏
		if (CommodityList.get(position).getMarketPrice() != 0) {
			// A nonzero market price shows the layout and fills in the symbol-prefixed price.
			holder.marketPriceLayout.setVisibility(View.VISIBLE);
			holder.marketPriceTextView.setText(context.getString(R.string.yuan_symbol)
					+ Constant.convertIntToStr(bean.getMarketPrice()));
		} else {
			// A market price of 0 hides the whole layout instead of displaying a zero price.
			holder.marketPriceLayout.setVisibility(View.GONE);
		}

		// A fixed "!square150" suffix is appended to the image URL before loading.
		context.getImageLoader().displayImage(bean.getCommodityImageUrl() + "!square150",
				holder.imageView, options);

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// The id comes from the bean captured for this bind, so each row opens its own
				// commodity.
				final int id = bean.getCommodityId();

				final Intent intent = new Intent();
				intent.putExtra("commodity_id", id);
				context.startActivity(CommodityDetailActivity.class, intent);
			}
		});
		return convertView;
	}

	/**
	 * Per-row cache of child views, stored in the row's tag.
	 */
	class Holder {
		ImageView imageView;
		TextView nameTextView;
		TextView cyvolinPriceTextView;
		TextView marketPriceTextView;
		RelativeLayout marketPriceLayout;
		ImageView cyvolinCount; 
	}
}
