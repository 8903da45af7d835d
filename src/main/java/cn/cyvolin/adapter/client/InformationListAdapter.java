package cn.cyvolin.adapter.client;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.client.InformationDetailActivity;
import cn.cyvolin.beans.InfromationItemBean;
import cn.cyvolin.utils.ImageOptions;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.frame.BaseActivity;

import java.util.ArrayList;

/**
 * 发型资讯: the articles of one hair-information type, with picture, title and summary. Tapping a
 * row opens the article. The list passed in is used directly: the screen empties it before a
 * reload and AddData appends each page to it.
 */
public class InformationListAdapter extends BaseAdapter {
	private final BaseActivity context;
	private final ArrayList<InfromationItemBean> data;
	private final DisplayImageOptions options;

	public InformationListAdapter(BaseActivity context, ArrayList<InfromationItemBean> data) {
		this.context = context;
		this.data = data;
		options = ImageOptions.getList(R.drawable.default_90x90);
	}

	/**
	 * Appends a page to the list given to the constructor and redraws. A null page changes
	 * nothing; an empty one only redraws (so a list the screen has just emptied shows as empty).
	 */
	public void AddData(ArrayList<InfromationItemBean> items) {
		if (items != null && data != null) {
			data.addAll(items);
			notifyDataSetChanged();
		}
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
		return data != null ? data.get(position).getId() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_information, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.info = (TextView) convertView.findViewById(R.id.info);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final InfromationItemBean bean = data.get(position);
		holder.title.setText(bean.getTitle());
		holder.info.setText(bean.getDescript());
		context.getImageLoader().displayImage(bean.getImgPath(), holder.image, options);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("information_detail_id", bean.getId());
				context.startActivity(InformationDetailActivity.class, intent);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView title;
		TextView info;
	}
}
