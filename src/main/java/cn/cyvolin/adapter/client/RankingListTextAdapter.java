/*
 * Shows a ranking list of users: each row has the rank number, name, title, like count, order and
 * works counts, positive rate, a cooperative badge and a head portrait, and tapping a row opens
 * that user's space. Rows are recycled through a Holder stored in the view tag. AddData appends
 * non-empty pages into the list given to the constructor and refreshes.
 */
package cn.cyvolin.adapter.client;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.client.PersonSpaceContainerActivity;
import cn.cyvolin.beans.GetNearListBean;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class RankingListTextAdapter extends BaseAdapter {

	private List<GetNearListBean> getNearListBeans;
	private BaseActivity context;
	private final DisplayImageOptions options;

	public RankingListTextAdapter(List<GetNearListBean> _getNearListBeans,
			BaseActivity _context) {
		this.getNearListBeans = _getNearListBeans;
		this.context = _context;
		options = ImageOptions.getList(R.drawable.head_default);
	}

	public void AddData(List<GetNearListBean> _data) {
		if (_data != null && _data.size() > 0) {
			getNearListBeans.addAll(_data);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {

		return getNearListBeans != null ? getNearListBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return getNearListBeans != null ? getNearListBeans.get(position) : null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_ranking, null);
			holder = new Holder();
			holder.number = (TextView) convertView.findViewById(R.id.number);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.fav = (TextView) convertView.findViewById(R.id.fav);

			holder.bill = (TextView) convertView.findViewById(R.id.bill);
			holder.pub = (TextView) convertView.findViewById(R.id.pub);
			holder.appraise = (TextView) convertView.findViewById(R.id.appraise);
			holder.headView = (ImageView) convertView.findViewById(R.id.headView);
			holder.cooperative = (ImageView) convertView.findViewById(R.id.cooperative);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final GetNearListBean bean = getNearListBeans.get(position);
		// Appending "" turns the numbers into strings, since an int passed to setText would be
		// looked up as a string resource id.
		holder.number.setText(bean.getRanking() + "");
		holder.name.setText(bean.getUserName());
		holder.title.setText(bean.getTitle());
		holder.fav.setText(bean.getLikeCount() + "");
		// Each count goes through Constant.setHtmlText with a Chinese label for orders taken,
		// works and positive reviews; the rate gets a percent sign, so 98 becomes "98%".
		holder.bill.setText(Constant.setHtmlText("接单  ", bean.getOrderCount()
				+ ""));
		holder.pub.setText(Constant.setHtmlText("作品  ", bean.getWorksCount()
				+ ""));
		holder.appraise.setText(Constant.setHtmlText("好评 ", bean
				.getApplauseRate() + "%"));

		// Both branches set visibility, so a recycled row never keeps the badge of the bean it
		// last showed.
		if (bean.getCooperative()) {
			holder.cooperative.setVisibility(View.VISIBLE);
		} else {
			holder.cooperative.setVisibility(View.GONE);
		}

		// The portrait is requested for every row first; then for ranks 1 to 3 whose portrait
		// string is empty, a medal drawable is set on the same view. Other ranks with no portrait
		// are left to the loader's display options.
		context.getImageLoader().displayImage(bean.getHeadPortrait(),
				holder.headView, options);
		switch (bean.getRanking()) {
		case 1:
			if (bean.getHeadPortrait().equals("")) {
				holder.headView.setImageResource(R.drawable.ranking_first);
			}
			break;
		case 2:
			if (bean.getHeadPortrait().equals("")) {
				holder.headView.setImageResource(R.drawable.ranking_second);
			}
			break;
		case 3:
			if (bean.getHeadPortrait().equals("")) {
				holder.headView.setImageResource(R.drawable.ranking_third);
			}
			break;
		default:
			break;
		}
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the person space screen with the user id under Key_barber_id; bean is
				// final so the listener keeps the bean bound to this position.
				Intent intent = new Intent();
				intent.putExtra("Key_barber_id", bean.getUserId());
				context.startActivity(PersonSpaceContainerActivity.class,
						intent);
			}
		});
		return convertView;
	}

	class Holder {

		TextView number, name, title, fav, bill, pub, appraise;
		ImageView headView, cooperative;

	}
}
