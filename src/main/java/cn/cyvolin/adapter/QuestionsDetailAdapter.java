/*
 * Backs a list view with AnswerMsg entries. Each row shows the sender's avatar, their name marked
 * as an answer or a question, the message content and its time. getView reuses rows through a
 * Holder kept in the view tag, so inflation and view lookups happen only for new rows. Tapping the
 * avatar opens BarberSpaceContainerActivity with that entry's user id under "user_id". The list is
 * stored by reference, so changes the caller makes to it appear after the adapter is refreshed.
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
import cn.cyvolin.beans.AnswerMsg;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class QuestionsDetailAdapter extends BaseAdapter {

	private final List<AnswerMsg> answerMsgList;
	private final BaseActivity context;
	private final DisplayImageOptions options;

	public QuestionsDetailAdapter(List<AnswerMsg> commodityCommentList,
			BaseActivity context) {
		this.answerMsgList = commodityCommentList;
		this.context = context;
		options = ImageOptions.getList(R.drawable.head_default);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, giving zero rows; getItem and getItemId likewise fall back
		// to null and 0 instead of reading the list.
		return answerMsgList != null ? answerMsgList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return answerMsgList != null ? answerMsgList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row id is the entry's own id, not its position.
		return answerMsgList != null ? answerMsgList.get(position).getId() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Only a new row is inflated and searched. A recycled row brings back its Holder through
		// the tag set below, so the tag must be set before the view is returned.
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(
					R.layout.item_questions, null);
			holder = new Holder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.img_photo);
			holder.infoView = (TextView) convertView
					.findViewById(R.id.text_info);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.text_name);
			holder.time = (TextView) convertView.findViewById(R.id.text_time);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final AnswerMsg answer = answerMsgList.get(position);
		// Type 1 gets the answer suffix; every other type, including 0, gets the question suffix.
		// The user name is trimmed before Constant.getNameString formats it.
		if(answer.getType()==1){
			holder.nameView.setText(Constant.getNameString(answer.getUserName()
				.trim()) + " 答：");
		}else {
			holder.nameView.setText(Constant.getNameString(answer.getUserName()
					.trim()) + " 问：");
		}
		holder.infoView.setText(answer.getContent());
		// The creation time is turned into a string by concatenation before Constant.getTime
		// formats it.
		holder.time.setText(Constant.getTime(answer.getCreateTime()+""));
		context.getImageLoader().displayImage(answer.getHeadimg(),
				holder.imageView, options);
		// A fresh listener is set on every bind, so a recycled row opens the profile of the entry
		// it now shows, not the one it showed before.
		holder.imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("user_id", answer.getUserId());
				context.startActivity(BarberSpaceContainerActivity.class,
						intent);
			}
		});

		return convertView;
	}

	/**
	 * Caches the child views of one inflated row so that rebinding skips findViewById.
	 */
	class Holder {
		ImageView imageView;
		TextView nameView;
		TextView infoView;
		TextView time;
		ImageView report_img;
	}

}
