/*
 * Lists hairdressers with avatar, distance, name, salon, order count, applause rate and a partner
 * badge. Tapping the avatar opens the image viewer on that single picture. Tapping elsewhere on
 * the row opens the hairdresser's personal space by user id. Rows are recycled through a Holder
 * kept in the view tag, and AddData appends further hairdressers and redraws.
 */
package cn.cyvolin.adapter.client;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.client.ImageViewPageContainerActivity;
import cn.cyvolin.app.client.PersonSpaceContainerActivity;
import cn.cyvolin.beans.HairdresserBean;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ShopDetailAdapter extends BaseAdapter {
	private List<HairdresserBean> hairdresserBean;
	private BaseActivity context;
	private final DisplayImageOptions options;
	private Boolean Cooperative;
	
	public ShopDetailAdapter(BaseActivity context, List<HairdresserBean> hairdresserBean,boolean cooperative) {
		super();
		this.context = context;
		this.hairdresserBean = hairdresserBean;
		options = ImageOptions.getList(R.drawable.head_default);
		this.Cooperative = cooperative;
	}
	/**
	 * Null or empty input is ignored. Otherwise the hairdressers are appended and the list
	 * redraws.
	 */
	public void AddData(List<HairdresserBean> d){
		if (d!=null && d.size()>0) {
			hairdresserBean.addAll(d);
			notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		return hairdresserBean != null ? hairdresserBean.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return hairdresserBean != null ? hairdresserBean.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.item_classify, null);
			holder.headImage = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.location = (TextView) convertView.findViewById(R.id.distance);// 距离
			holder.userName = (TextView) convertView.findViewById(R.id.nameText);//名字
			holder.userTitle = (TextView) convertView.findViewById(R.id.textView3);//美发店名
			holder.userOrder = (TextView) convertView.findViewById(R.id.textView5);//订单
			holder.userPraise = (TextView) convertView.findViewById(R.id.textView6);//好评率
			holder.cooperative = (ImageView) convertView.findViewById(R.id.cooperative);//合作伙伴
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final HairdresserBean bean = hairdresserBean.get(position);
		context.getImageLoader().displayImage(bean.getHeadPortrait(), holder.headImage, options);
		// The distance is turned into a double before Constant.getDistance formats it.
		holder.location.setText(Constant.getDistance(Double.valueOf(bean.getDistance()).doubleValue()));
		holder.userName.setText(bean.getUserName());
		holder.userTitle.setText(bean.getHairSalonName());
		holder.userOrder.setText(bean.getOrderCount()+"");
		// For example, an applause rate of 98 shows as "98%". The order count becomes text by
		// appending "".
		holder.userPraise.setText(bean.getApplauseRate()+"%");
		// Both branches set the badge because a recycled row may still show it from the previous
		// hairdresser.
		if (bean.getCooperative()) {
			holder.cooperative.setVisibility(View.VISIBLE);
		}else {
			holder.cooperative.setVisibility(View.GONE);
		}
		//布局里面的理发师头像被点击事件
		holder.headImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// The viewer receives a one-element path array and a start index of 0, so it shows
				// only this avatar.
				String[] strArray={bean.getHeadPortrait()};
				intent.putExtra("img_list",strArray);
				intent.putExtra("key_index", 0);
				context.startActivity(ImageViewPageContainerActivity.class, intent);
			}
		});
		// The avatar has its own listener, so a tap on it opens the image viewer and not this
		// profile screen.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// bean is captured on each bind, and a rebind replaces this listener, so the id
				// always belongs to the hairdresser the row currently shows.
				intent.putExtra("Key_barber_id", bean.getUserId());
				context.startActivity(PersonSpaceContainerActivity.class, intent);
			}
		});
		return convertView;
	}

	class Holder {
		ImageView headImage, cooperative;// 头像
		TextView userName, userTitle, userOrder, userPraise, location;
	}
}
