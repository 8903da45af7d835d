/*
 * Binds a list of reminder messages to ListView rows and turns taps into navigation or follow
 * actions. getView picks one of three looks from the bean. A sender id of 0 gives a system row
 * with a fixed icon. A type below 4 shows a picture loaded through the activity's image loader.
 * Higher types show a text label instead. Taps on that label go to FocusClickListener for type 4,
 * which calls RemoteService to follow or unfollow and rewrites the label from the reply; other
 * types open a comment or appointment screen. AddData appends pages to the same list the
 * constructor was given, so that list is shared with the caller.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.BarberSpaceContainerActivity;
import cn.cyvolin.app.ContainerActivity;
import cn.cyvolin.app.MyAppointmentItemBActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.AddFollowBean;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.beans.GetRemindlistBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

import java.util.List;

/*
 * 我的消息
 */
public class MyMessagesAdapter extends BaseAdapter {

	private final BaseActivity context;
	private final List<GetRemindlistBean> data;
	private final DisplayImageOptions options ;

	public MyMessagesAdapter(BaseActivity c, List<GetRemindlistBean> list) {

		this.context = c;
		this.data = list;
		// Built once and reused for every avatar and status-image load in getView.
		this.options = ImageOptions.getList(R.drawable.head_default);
	}

	/**
	 * A null or empty page is ignored, so no redraw is triggered; otherwise rows go onto the
	 * shared list and the view is refreshed.
	 */
	public void AddData(List<GetRemindlistBean> d) {
		if (d != null && d.size() > 0) {
			this.data.addAll(d);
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
		// The message's remind id serves as the row id instead of the position; with a null list
		// the id is 0.
		return data != null ? data.get(position).getRemindId() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Views are inflated and looked up only once per recycled row; the holder stored as the
		// tag saves the findViewById calls when convertView is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_my_messages, null);

			holder.headImage = (ImageView) convertView.findViewById(R.id.headImg);
			holder.imageStatus = (ImageView) convertView.findViewById(R.id.imageStatus);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.textStatus = (TextView) convertView.findViewById(R.id.textStatus);
			holder.system_title = (TextView) convertView.findViewById(R.id.system_title);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}


		final GetRemindlistBean bean = data.get(position);

		holder.content.setText(Constant.setHtmlLeftTextB(bean.getSenderName(), bean.getContent()));
		holder.time.setText(Constant.getTime(bean.getCreateTime() + ""));


		// Sender id 0 marks a system message. The pending load is cancelled first, so an avatar
		// still loading for the row's previous item cannot overwrite the fixed icon afterwards.
		if (bean.getSenderId() == 0) {

			holder.system_title.setVisibility(View.VISIBLE);
			context.getImageLoader().cancelDisplayTask(holder.headImage);
			holder.headImage.setImageResource(R.drawable.message_cyvolin_icon);

			holder.imageStatus.setVisibility(View.GONE);
			holder.textStatus.setVisibility(View.GONE);

		} else {

			holder.system_title.setVisibility(View.GONE);
			context.getImageLoader().displayImage(bean.getHeadPortrait(), holder.headImage, options);

			// For types below 4 the picture from getImagePath is shown and the label hidden. From
			// 4 up it is the other way round, with orange as the default background that type 4
			// may change.
			if (bean.getType() < 4) {
				holder.imageStatus.setVisibility(View.VISIBLE);
				holder.textStatus.setVisibility(View.GONE);
				context.getImageLoader().displayImage(bean.getImagePath(), holder.imageStatus, options);

			} else {
				holder.imageStatus.setVisibility(View.GONE);
				holder.textStatus.setVisibility(View.VISIBLE);
				holder.textStatus.setBackgroundResource(R.drawable.orange_rounded_fill);

				// For a follow message objectId holds the follow state: 1 gets the orange
				// background and any other value the gray one, while Constant.getFollowStatus
				// turns the same value into the label text.
				if (bean.getType() == 4) {
					//关注消息
					if (bean.getObjectId() == 1) {

						holder.textStatus.setBackgroundResource(R.drawable.orange_rounded_fill);

					} else {
						holder.textStatus.setBackgroundResource(R.drawable.gray_gray_rounded_fill);
					}
					holder.textStatus.setText(Constant.getFollowStatus(bean.getObjectId()));

				} else if (bean.getType() == 11) {
					//评论消息
					holder.textStatus.setText("查看评价");
				} else {
					//预约消息
					holder.textStatus.setText("查看预约");
				}
			}


		}

		// Listeners are set on every bind, not only on inflation, so they capture the bean of the
		// current position rather than the one the recycled row first showed.
		holder.headImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				Intent intent = new Intent();

				// Only senders with user type 1 open a profile screen, keyed by sender id; for any
				// other sender the tap does nothing.
				if (bean.getSendUserType() == 1) {
					//跳转理发师空间
					intent.putExtra("user_id", bean.getSenderId());
					context.startActivity(BarberSpaceContainerActivity.class, intent);

				}

			}
		});

		final ViewHolder finalHolder = holder;
		// The label is GONE for types below 4, so this fires only for type 4 (follow toggle), type
		// 11 (ContainerActivity with 5 as key_from_activity) and other types, which open the
		// appointment whose number is objectId as a string.
		holder.textStatus.setOnClickListener(new View.OnClickListener() {//查看详情
			@Override
			public void onClick(View v) {

				if (bean.getType() == 4) {

					FocusClickListener(bean.getSenderId(), finalHolder.textStatus);

				} else if (bean.getType() == 11) {

					Intent intent = new Intent();
					intent.putExtra("key_from_activity", 5);
					context.startActivity(ContainerActivity.class, intent);

				} else {

					Intent intent = new Intent();
					intent.putExtra("KEY_Appointment_number", bean.getObjectId() + "");
					context.startActivity(MyAppointmentItemBActivity.class, intent);

				}
			}
		});


		return convertView;

	}

	static class ViewHolder {
		ImageView headImage, imageStatus;
		TextView time, content, textStatus, system_title;

	}

	//关注
	private void FocusClickListener(final int SenderId, final TextView textStatus) {

		// The label's current text decides the action. Exactly the follow text sends addFollow;
		// any other text, such as already followed or mutual, sends CancleFollow. The label is the
		// only state used here, and the bean is left unchanged.
		if (textStatus.getText().equals("关注")) {
			RemoteService.getInstance().addFollow(context, new RequestCallback() {
				@Override
				public void onSuccess(Object o) {

					AddFollowBean addFollowBean = (AddFollowBean) o;

					// A follow status outside 1 to 3 leaves the label as it was, but the server
					// message is still shown.
					switch (addFollowBean.getFollowStatus()) {

						//1：表示关注，2：已关注，3：互相关注
						case 1:
							textStatus.setBackgroundResource(R.drawable.orange_rounded_fill);
							textStatus.setText("关注");
							break;
						case 2:
							textStatus.setBackgroundResource(R.drawable.gray_gray_rounded_fill);
							textStatus.setText("已关注");
							break;
						case 3:
							textStatus.setBackgroundResource(R.drawable.gray_gray_rounded_fill);
							textStatus.setText("互相关注");
							break;
					}


					Constant.makeToast(context, addFollowBean.getMessage());

				}

				// A network failure shows nothing, and the label keeps its text.
				@Override
				public void onFail(Exception e) {

				}
			}, String.valueOf(SenderId));

		} else {

			//取消关注--SenderId
			RemoteService.getInstance().CancleFollow(context, new RequestCallback() {


				@Override
				public void onSuccess(Object o) {


					DataBaseBean baseBean = (DataBaseBean) o;

					// Result 0 means the unfollow worked, so the label goes back to the orange
					// follow state; any other result only shows the message.
					if (baseBean.getResult() == 0) {

						Constant.makeToast(context, baseBean.getMessage());

						textStatus.setBackgroundResource(R.drawable.orange_rounded_fill);
						textStatus.setText("关注");

					} else {
						Constant.makeToast(context, baseBean.getMessage());
					}

				}

				@Override
				public void onFail(Exception e) {
				}
			}, SenderId);

		}
	}

}
