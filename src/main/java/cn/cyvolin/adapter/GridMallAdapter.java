/*
 * Fills a grid of MallItemBean cells, each showing an image, the item's title and its description,
 * with no click handling. Cells reuse their child views through a Hoder kept in the view tag.
 * Images load through the activity's image loader with options built from the default_90x90
 * drawable.
 */
package cn.cyvolin.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.MallItemBean;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class GridMallAdapter extends BaseAdapter {
	private final BaseActivity context;
	private final List<MallItemBean> mallItemBeans;
	private final DisplayImageOptions options;
	public GridMallAdapter(List<MallItemBean> mallItemBeans, BaseActivity context) {
		this.mallItemBeans = mallItemBeans;
		this.context = context;
		options = ImageOptions.getList(R.drawable.default_90x90);
	}
	@Override
	public int getCount() {
		// The list is dereferenced without a null check, so it must be non-null whenever the grid
		// asks for a count.
		return mallItemBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mallItemBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The cell id is simply its position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Hoder hoder ;
		// Views are inflated and looked up only for a new cell; a recycled cell takes them from
		// its tag.
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(R.layout.item_mall_gridlist, null);
			hoder = new Hoder();
			hoder.imageView = (ImageView) convertView.findViewById(R.id.img_grid);
			hoder.priceTextView = (TextView) convertView.findViewById(R.id.text_price);
			hoder.infoTextView = (TextView) convertView.findViewById(R.id.text_info);
			convertView.setTag(hoder);
		} else {
			hoder = (Hoder) convertView.getTag();
		}

		// The title goes into the view held as priceTextView, and the description goes into
		// infoTextView.
		hoder.priceTextView.setText(mallItemBeans.get(position).getTitle());
		hoder.infoTextView.setText(mallItemBeans.get(position).getDescription());
		context.getImageLoader().displayImage(mallItemBeans.get(position).getImagePath(),hoder.imageView,options);
		return convertView;
	}

	/**
	 * Caches a cell's image and two text views so recycled cells skip the view lookups.
	 */
	class Hoder {
		ImageView imageView;
		TextView priceTextView, infoTextView;
	}
}
