/*
 * Lays out a flat list of ListBean entries as a grid of rows, with up to four people in each row
 * and a picture and nickname in each cell. convertData cuts ListBeans into SparseArray rows keyed
 * 0 to 3 and stores them in itemList, so getCount and getView work on rows rather than on single
 * beans. AddData appends to the shared bean list, clears itemList, rebuilds every row and then
 * notifies the list. getView binds a recycled row view to one row, and each visible picture opens
 * SchoolDeatilActivity with that person's user id.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.SchoolDeatilActivity;
import cn.cyvolin.beans.ListBean;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class SchoolListAdapter extends BaseAdapter {

	/**
	 * Flat source list. The constructor keeps the caller's reference, so AddData also grows the
	 * caller's list.
	 */
	private List<ListBean> ListBeans;
	private BaseActivity context;
	private LayoutInflater inflater;
	private DisplayImageOptions options;

	/**
	 * Rows built by convertData; each row maps a column index from 0 to 3 to its bean.
	 */
	private ArrayList<SparseArray<ListBean>> itemList = new ArrayList<SparseArray<ListBean>>();
	/**
	 * The row currently being filled; it carries over between loop iterations in convertData.
	 */
	SparseArray<ListBean> map = null;

	public SchoolListAdapter(List<ListBean> ListBeans, BaseActivity context) {
		super();
		this.ListBeans = ListBeans;
		this.context = context;
		inflater = LayoutInflater.from(context);
		options = ImageOptions.getList(R.drawable.head_default_square);
		itemList.clear();
		convertData();
	}

	/**
	 * Appends rows to itemList without clearing it, so callers clear it first or rows would be
	 * duplicated. Bean i lands in row i / 4 under key i % 4; a new SparseArray starts at each key
	 * 0 and is stored once key 3 is filled. With 6 beans, beans 0-3 form a row stored at i = 3,
	 * beans 4-5 form a second row, add stays false and that row is stored after the loop. With 8
	 * beans add is true after i = 7, so nothing extra is stored. A null or empty list adds no
	 * rows.
	 */
	public void convertData() {
		if (ListBeans != null && ListBeans.size() > 0) {
			boolean add = false;
			for (int i = 0; i < ListBeans.size(); i++) {
				switch (i % 4) {
				case 0:
					add = false;
					map = new SparseArray<ListBean>();
					map.put(i % 4, ListBeans.get(i));
					break;
				case 1:
					add = false;
					map.put(i % 4, ListBeans.get(i));
					break;
				case 2:
					add = false;
					map.put(i % 4, ListBeans.get(i));
					break;
				case 3:
					add = true;
					map.put(i % 4, ListBeans.get(i));
					itemList.add(map);
					break;
				}
			}
			// Stores a final partial row holding one to three beans.
			if (!add) {
				itemList.add(map);
			}
		}
	}

	/**
	 * Null or empty input changes nothing. Otherwise every row is rebuilt over the full list,
	 * because the old partial last row may now gain beans.
	 */
	public void AddData(List<ListBean> datas) {
		if (datas != null && datas.size() > 0) {
			this.ListBeans.addAll(datas);
			itemList.clear();
			convertData();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// Counts rows, not beans; for example, 10 beans give 3 rows.
		return (null != itemList ? itemList.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return (null != ListBeans ? itemList.get(position) : 0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.view_person_gridview,
					null);
			holder = new ViewHolder();
			holder.img0 = (ImageView) convertView.findViewById(R.id.img_grid1);
			holder.img1 = (ImageView) convertView.findViewById(R.id.img_grid2);
			holder.img2 = (ImageView) convertView.findViewById(R.id.img_grid3);
			holder.img3 = (ImageView) convertView.findViewById(R.id.img_grid4);
			holder.name0 = (TextView) convertView
					.findViewById(R.id.text_price1);
			holder.name1 = (TextView) convertView
					.findViewById(R.id.text_price2);
			holder.name2 = (TextView) convertView
					.findViewById(R.id.text_price3);
			holder.name3 = (TextView) convertView
					.findViewById(R.id.text_price4);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every cell is hidden before binding, because a recycled view may still show four cells
		// from an earlier full row while this row, such as the last one, has fewer.
		holder.name0.setVisibility(View.GONE);
		holder.name1.setVisibility(View.GONE);
		holder.name2.setVisibility(View.GONE);
		holder.name3.setVisibility(View.GONE);

		holder.img0.setVisibility(View.GONE);
		holder.img1.setVisibility(View.GONE);
		holder.img2.setVisibility(View.GONE);
		holder.img3.setVisibility(View.GONE);
		// Keys in a row run from 0 without gaps, so size() > n means key n is present and
		// item.get(n) returns a bean.
		final SparseArray<ListBean> item = itemList.get(position);

		if (null != item && item.size() > 0) {
			holder.img0.setVisibility(View.VISIBLE);
			holder.name0.setVisibility(View.VISIBLE);

			final ListBean bean0 = item.get(0);
			holder.name0.setText(bean0.getNickName());
			context.getImageLoader().displayImage(bean0.getImagePath(),
					holder.img0, options);

			// The listener is replaced on each bind, so a recycled picture opens the person now
			// shown rather than the one shown before.
			holder.img0.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 考改明星
					Intent intent = new Intent();
					intent.putExtra("famous_user_id", bean0.getUserID());
					context.startActivity(SchoolDeatilActivity.class, intent);
				}

			});

		}

		if (null != item && item.size() > 1) {

			final ListBean bean0 = item.get(1);

			holder.img1.setVisibility(View.VISIBLE);
			holder.name1.setVisibility(View.VISIBLE);
			holder.name1.setText(bean0.getNickName());
			context.getImageLoader().displayImage(bean0.getCircleImagePath(),
					holder.img1, options);

			holder.img1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 考改明星
					Intent intent = new Intent();
					intent.putExtra("famous_user_id", bean0.getUserID());
					context.startActivity(SchoolDeatilActivity.class, intent);
				}

			});

		}
		if (null != item && item.size() > 2) {
			holder.img2.setVisibility(View.VISIBLE);
			holder.name2.setVisibility(View.VISIBLE);

			final ListBean bean0 = item.get(2);

			holder.name2.setText(bean0.getNickName());

			context.getImageLoader().displayImage(bean0.getCircleImagePath(),
					holder.img2, options);

			holder.img2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 考改明星
					Intent intent = new Intent();
					intent.putExtra("famous_user_id", bean0.getUserID());
					context.startActivity(SchoolDeatilActivity.class, intent);
				}

			});
		}
		if (null != item && item.size() > 3) {
			holder.img3.setVisibility(View.VISIBLE);
			holder.name3.setVisibility(View.VISIBLE);

			final ListBean bean0 = item.get(3);
			holder.name3.setText(bean0.getNickName());
			context.getImageLoader().displayImage(bean0.getCircleImagePath(),
					holder.img3, options);

			holder.img3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 考改明星
					Intent intent = new Intent();
					intent.putExtra("famous_user_id", bean0.getUserID());
					context.startActivity(SchoolDeatilActivity.class, intent);
				}

			});
		}
		return convertView;
	}

	/**
	 * Caches the four picture views and four name views found once per inflated row; they are
	 * reused through the view's tag.
	 */
	static class ViewHolder {
		public ImageView img0;
		public ImageView img1;
		public ImageView img2;
		public ImageView img3;
		private TextView name0;
		private TextView name1;
		private TextView name2;
		private TextView name3;

	}

}
