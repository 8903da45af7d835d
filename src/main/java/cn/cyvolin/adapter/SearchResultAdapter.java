/*
 * Binds each search hit to a row showing picture, name, mall price and market price, and opens the
 * detail screen for that goods' id on a tap. Rows are recycled through a holder in the view's tag.
 * Settings that survive recycling, such as the strike-through, are applied once at inflation,
 * while anything that depends on the item is set on every bind.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.CommodityDetailActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.SearchResultList;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.frame.BaseActivity;

import java.util.ArrayList;

/**
 * Goods found by the mall search: picture, name, mall price and the struck-through market price
 * (hidden when it is 0). Tapping a row opens the goods' detail page. Prices are in fen.
 */
public class SearchResultAdapter extends BaseAdapter {
	private final BaseActivity context;
	private final ArrayList<SearchResultList> data;
	private final DisplayImageOptions options;

	public SearchResultAdapter(BaseActivity context, ArrayList<SearchResultList> data) {
		this.context = context;
		this.data = data;
		// The display options are built once with default_90x90 and shared by every row.
		options = ImageOptions.getList(R.drawable.default_90x90);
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
		// The id is the commodity id, which is the same value placed in the click's extra.
		return data != null ? data.get(position).getCommodityId() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_search_list_view, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.original_price = (TextView) convertView.findViewById(R.id.original_price);
			// The strike-through is added once, when the row is inflated. The flag stays on the
			// TextView's paint, so recycled rows keep it, and OR-ing it in preserves the paint's
			// other flags.
			holder.original_price.getPaint().setFlags(holder.original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SearchResultList bean = data.get(position);
		holder.name.setText(bean.getCommodityName());
		// The integer mall price goes through Constant.convertIntToStr, and the yuan symbol is
		// placed before the result with no space.
		holder.price.setText(context.getString(R.string.yuan_symbol)
				+ Constant.convertIntToStr(bean.getCyvolinPrice()));
		// Both branches set visibility because a recycled row may come from goods whose market
		// price was hidden. A market price of 0 hides the text, while any other value, such as
		// 12800, is shown after conversion.
		if (bean.getMarketPrice() != 0) {
			holder.original_price.setVisibility(View.VISIBLE);
			holder.original_price.setText(context.getString(R.string.yuan_symbol)
					+ Constant.convertIntToStr(bean.getMarketPrice()));
		} else {
			holder.original_price.setVisibility(View.GONE);
		}
		// The picture is requested on each bind so that a reused ImageView shows this goods'
		// image.
		context.getImageLoader().displayImage(bean.getCommodityImageUrl(), holder.image, options);
		// A new listener on each bind captures this row's bean, so a recycled row opens the goods
		// it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("commodity_id", bean.getCommodityId());
				context.startActivity(CommodityDetailActivity.class, intent);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView name;
		TextView price;
		TextView original_price;
	}
}
