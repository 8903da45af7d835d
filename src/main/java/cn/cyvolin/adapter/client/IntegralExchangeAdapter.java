package cn.cyvolin.adapter.client;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.client.IntegraCommdityDetailActivity;
import cn.cyvolin.beans.IntegralExchangeDetail;
import cn.cyvolin.utils.ImageOptions;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.frame.BaseActivity;

import java.util.ArrayList;

/**
 * 兑换记录: the goods the user has exchanged for points, with picture, name, note and the points
 * paid. Tapping a row opens the goods in the points mall. Pages are appended with AddData and
 * the list is emptied with dataClear before a reload.
 */
public class IntegralExchangeAdapter extends BaseAdapter {
	private final BaseActivity context;
	/**
	 * The adapter's own list, so the screen may point its variable at each new page.
	 */
	private final ArrayList<IntegralExchangeDetail> data = new ArrayList<IntegralExchangeDetail>();
	private final DisplayImageOptions options;

	public IntegralExchangeAdapter(BaseActivity context, ArrayList<IntegralExchangeDetail> list) {
		this.context = context;
		if (list != null) {
			data.addAll(list);
		}
		options = ImageOptions.getList(R.drawable.default_90x90);
	}

	/**
	 * Appends a page. A null or empty page changes nothing.
	 */
	public void AddData(ArrayList<IntegralExchangeDetail> items) {
		if (items != null && items.size() > 0) {
			data.addAll(items);
			notifyDataSetChanged();
		}
	}

	public void dataClear() {
		data.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return data.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_integral_exchange, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.jifen = (TextView) convertView.findViewById(R.id.jifen);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final IntegralExchangeDetail bean = data.get(position);
		holder.title.setText(bean.getTitle());
		// Content may be null on this bean.
		holder.content.setText(bean.getContent() != null ? bean.getContent() : "");
		holder.jifen.setText(bean.getIntegral() + "积分");
		context.getImageLoader().displayImage(bean.getImage(), holder.image, options);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The detail page reads the goods id as text.
				Intent intent = new Intent();
				intent.putExtra("information_commodity_id", String.valueOf(bean.getCmdtyID()));
				context.startActivity(IntegraCommdityDetailActivity.class, intent);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView title;
		TextView content;
		TextView jifen;
	}
}
