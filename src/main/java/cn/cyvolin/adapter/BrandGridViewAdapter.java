package cn.cyvolin.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.CyvolinSelectActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.BrandListBean;
import cn.cyvolin.utils.ImageOptions;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.frame.BaseActivity;

import java.util.ArrayList;

/**
 * The brands of one letter group in the brand list, as a grid of logo and name. Tapping a brand
 * opens the goods of that brand, as the brand grid of the mall page does.
 */
public class BrandGridViewAdapter extends BaseAdapter {
	private final BaseActivity context;
	private final ArrayList<BrandListBean> data;
	private final DisplayImageOptions options;

	public BrandGridViewAdapter(BaseActivity context, ArrayList<BrandListBean> data) {
		this.context = context;
		this.data = data;
		options = ImageOptions.getGrid();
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
		return data != null ? data.get(position).getBrandId() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.brand_grid_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.name = (TextView) convertView.findViewById(R.id.brand_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final BrandListBean bean = data.get(position);
		holder.name.setText(bean.getBrandName());
		context.getImageLoader().displayImage(bean.getBrandImageUrl(), holder.image, options);
		// Replaced on every bind, so a recycled cell opens the brand it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("brand_list", true);
				intent.putExtra("brand_id", bean.getBrandId());
				context.startActivity(CyvolinSelectActivity.class, intent);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView name;
	}
}
