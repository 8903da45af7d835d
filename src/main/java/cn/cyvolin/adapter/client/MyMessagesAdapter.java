/*
 * Shows reminder messages as list rows: the sender's name and portrait, or a fixed system title
 * and image when the sender id is 0, then the formatted time, the content and one action label
 * chosen from payment, comment and type state. Tapping the label starts one of two screens with
 * the bean's object id. AddData appends later pages in place.
 */
package cn.cyvolin.adapter.client;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.client.AddCommentsContainerActivity;
import cn.cyvolin.app.client.AppointmentOrderActivity;
import cn.cyvolin.beans.GetRemindlistBean;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class MyMessagesAdapter extends BaseAdapter {

	private final BaseActivity context;
	private final List<GetRemindlistBean> data;
	private final DisplayImageOptions options;

	public MyMessagesAdapter(BaseActivity _context, List<GetRemindlistBean> _data) {
		this.context = _context;
		this.data = _data;
		options = ImageOptions.getList(R.drawable.j_default_70x70_red);
	}

	/**
	 * Appends into the same list object passed to the constructor, so the caller's list grows too;
	 * null or empty pages are ignored and cause no redraw.
	 */
	public void AddData(List<GetRemindlistBean> _data) {
		if (_data != null && _data.size() > 0) {
			data.addAll(_data);
			this.notifyDataSetChanged();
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
		// Row ids are the beans' remind ids rather than positions; with no list the id falls back
		// to 0.
		final long id;
		if (data != null) {
			GetRemindlistBean bean = data.get(position);
			id = bean.getRemindId();
		} else {
			id = 0;
		}
		return id;
	}

	/**
	 * The lint warning is suppressed because convertView is never reused: each call inflates a
	 * fresh item_my_messagesc2 row and holder, so the tag set below is not read back here.
	 */
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder = new ViewHolder();
		convertView = View.inflate(context, R.layout.item_my_messagesc2, null);
		holder.headImage = (ImageView) convertView.findViewById(R.id.headImg);
		holder.title = (TextView) convertView.findViewById(R.id.title);
		holder.content = (TextView) convertView.findViewById(R.id.content);
		holder.time = (TextView) convertView.findViewById(R.id.time);
		holder.textStatus = (TextView) convertView.findViewById(R.id.textStatus);
		convertView.setTag(holder);
		final GetRemindlistBean bean = data.get(position);
		// A sender id of 0 marks a system message, which gets the fixed title "系统消息" (system
		// message) and the local default image instead of a loaded portrait.
		if (bean.getSenderId() != 0) {
			holder.title.setText(bean.getSenderName());
			context.getImageLoader().displayImage(bean.getHeadPortrait(), holder.headImage, options);
		} else {
			holder.headImage.setImageResource(R.drawable.j_default_70x70_red);
			holder.title.setText("系统消息");
		}
		holder.time.setText(Constant.getTime(bean.getCreateTime() + ""));
		holder.content.setText(bean.getContent());
		// The label follows a priority order: unpaid (isPay 0) shows "去支付" (go pay); paid but not
		// commented shows "去评价" (go review); paid and commented shows "去查看" (go view) only for
		// types 10 and 14 and is hidden otherwise. Example: isPay 1, isCommented 0, type 10 gives
		// "去评价".
		if (bean.getIsPay() == 0) {
			/**支付未/不支付*/
			holder.textStatus.setVisibility(View.VISIBLE);
			holder.textStatus.setText("去支付");
		} else {
			if (bean.getIsCommented() == 0) {
				holder.textStatus.setVisibility(View.VISIBLE);
				holder.textStatus.setText("去评价");
			} else {
				switch (bean.getType()) {
				case 10:
					holder.textStatus.setVisibility(View.VISIBLE);
					holder.textStatus.setText("去查看");
					break;
				case 14:
					holder.textStatus.setVisibility(View.VISIBLE);
					holder.textStatus.setText("去查看");
					break;

				default:
					holder.textStatus.setVisibility(View.GONE);
					break;
				}
			}
		}
		holder.headImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		holder.textStatus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Type 7 opens the comment screen with the object id as a number under
				// KEY_Appointment_id; every other type opens the order screen with the id turned
				// into a string under KEY_Appointment_number.
				if (bean.getType() == 7) {
					Intent intent = new Intent();
					intent.putExtra("KEY_Appointment_id", bean.getObjectId());
					context.startActivity(AddCommentsContainerActivity.class, intent);
				} else {
					Intent intent = new Intent();
					intent.putExtra("KEY_Appointment_number", bean.getObjectId() + "");
					context.startActivity(AppointmentOrderActivity.class, intent);
				}

			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView headImage;
		TextView title;
		TextView name;
		TextView content;
		TextView textStatus;
		TextView time;

	}

}
