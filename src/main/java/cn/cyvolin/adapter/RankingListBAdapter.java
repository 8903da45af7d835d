/*
 * Backs a ranking list of GetNearListBean entries. Each row shows the rank, name, title, like
 * count, order count, works count, approval rate and an avatar, and rows are recycled through a
 * Holder kept in the view tag. For ranks 1 to 3, an empty head portrait path puts a rank image in
 * place of the avatar. Tapping anywhere on a row opens BarberSpaceContainerActivity for that user.
 * AddData appends to the list passed to the constructor, which is stored by reference.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.BarberSpaceContainerActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.GetNearListBean;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class RankingListBAdapter extends BaseAdapter {
	private BaseActivity context;
	private final DisplayImageOptions options;
	private List<GetNearListBean> getNearListBeans;
	
	public RankingListBAdapter(List<GetNearListBean> getNearListBeans,BaseActivity context) {
		this.getNearListBeans = getNearListBeans;
		this.context = context;
		options = ImageOptions.getList(R.drawable.head_default);
	}
	
	
	
	/**
	 * A null or empty page is ignored so no needless redraw happens; otherwise it is appended
	 * after the existing rows, which keep their positions.
	 */
	public void AddData(List<GetNearListBean> beans){
		if (beans!=null&&beans.size()>0) {
			this.getNearListBeans.addAll(beans);
			notifyDataSetChanged();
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
		Holder holder;
		if (convertView == null) {
			// Only new rows are inflated and looked up; recycled rows reuse the Holder from their
			// tag.
			convertView = View.inflate(context, R.layout.item_ranking, null);
			holder = new Holder();
			holder.number = (TextView) convertView.findViewById(R.id.number);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.fav = (TextView) convertView.findViewById(R.id.fav);
			holder.bill = (TextView) convertView.findViewById(R.id.bill);
			holder.pub = (TextView) convertView.findViewById(R.id.pub);
			holder.appraise = (TextView) convertView
					.findViewById(R.id.appraise);
			holder.headView = (ImageView) convertView
					.findViewById(R.id.headView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final GetNearListBean bean = getNearListBeans.get(position);

		// Numbers are joined with "" so setText receives a string; an int would be taken as a
		// resource id.
		holder.number.setText(bean.getRanking() + "");
		holder.name.setText(bean.getUserName());
		holder.title.setText(bean.getTitle());
		holder.fav.setText(bean.getLikeCount()+"");
		// The like count colour is set on every bind and is the same for all rows.
		holder.fav.setTextColor(context.getResources().getColor(R.color.font_orange));
		// Each count is passed to Constant.setHtmlTextOrange with its label; the approval rate
		// gets a percent sign, so 98 becomes "98%".
		holder.bill.setText(Constant.setHtmlTextOrange("接单  ", bean.getOrderCount()+""));
		holder.pub.setText(Constant.setHtmlTextOrange("作品  ", bean.getWorksCount()+""));
		holder.appraise.setText(Constant.setHtmlTextOrange("好评 ", bean.getApplauseRate()+"%"));
		context.getImageLoader().displayImage(bean.getHeadPortrait(),
				holder.headView,options);
		// Only ranks 1, 2 and 3 with an empty head portrait path switch to a rank image. Other
		// ranks and non-empty paths keep what displayImage shows.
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
		// Replaced on every bind so a recycled row opens the user it now shows.
		convertView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("user_id",bean.getUserId());
				context.startActivity(
						BarberSpaceContainerActivity.class, intent);
			}
		});
		return convertView;
	}

	class Holder {
		TextView number, name, title, fav, bill, pub, appraise;
		ImageView headView;
	}

}
