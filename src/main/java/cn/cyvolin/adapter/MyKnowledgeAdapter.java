package cn.cyvolin.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.QuestionsListActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.Datum;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;

import java.util.List;

/**
 * 我的提问: the questions the user has asked, with category, reward, answer count and state
 * (adopted or closed). Tapping a row opens the question with its answers. Pages are appended
 * with add. MyKnowledgeAnswerAdapter shows the same rows with bindAnswer of its own.
 */
public class MyKnowledgeAdapter extends PageListAdapter<Datum> {
	public MyKnowledgeAdapter(BaseActivity context, List<Datum> data) {
		super(context, data);
	}

	/**
	 * Appends a further page. A null or empty page changes nothing.
	 */
	public void add(List<Datum> items) {
		AddData(items);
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
			convertView = View.inflate(context, R.layout.item_my_knowledge, null);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.label = (TextView) convertView.findViewById(R.id.label);
			holder.reward_countly = (LinearLayout) convertView.findViewById(R.id.reward_countly);
			holder.reward_count = (TextView) convertView.findViewById(R.id.reward_count);
			holder.answer_count = (TextView) convertView.findViewById(R.id.answer_count);
			holder.status_image = (ImageView) convertView.findViewById(R.id.status_image);
			holder.answer_ly = (LinearLayout) convertView.findViewById(R.id.answer_ly);
			holder.answer_content = (TextView) convertView.findViewById(R.id.answer_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Datum info = data.get(position);
		holder.content.setText(info.getContent());
		holder.label.setText(info.getCategory() != null ? info.getCategory().getName() : "");
		// A reward of 0 hides the reward block; both branches run because rows are recycled.
		if (info.getReward() == 0) {
			holder.reward_countly.setVisibility(View.GONE);
		} else {
			holder.reward_countly.setVisibility(View.VISIBLE);
			holder.reward_count.setText(String.valueOf(info.getReward()));
		}
		holder.answer_count.setText(info.getAnswerCount() + "人回答");
		bindAnswer(holder, info);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("question_id", info.getId());
				context.startActivity(QuestionsListActivity.class, intent);
			}
		});
		return convertView;
	}

	/**
	 * The part of a row the answer list shows differently: the time, the state mark and the
	 * answer block. Here the question's time and state; the answer block of this layout belongs to
	 * the answer list only.
	 */
	void bindAnswer(ViewHolder holder, Datum info) {
		holder.time.setText(Constant.getTime(info.getCreateTime()));
		// Status 1 = an answer was adopted, 2 = closed, anything else = still open.
		switch (info.getStatus()) {
		case 1:
			holder.status_image.setVisibility(View.VISIBLE);
			holder.status_image.setImageResource(R.drawable.question_adop);
			break;
		case 2:
			holder.status_image.setVisibility(View.VISIBLE);
			holder.status_image.setImageResource(R.drawable.question_close);
			break;
		default:
			holder.status_image.setVisibility(View.GONE);
			break;
		}
		holder.answer_ly.setVisibility(View.GONE);
	}

	static class ViewHolder {
		TextView content, time, label, reward_count, answer_count, answer_content;
		LinearLayout reward_countly, answer_ly;
		ImageView status_image;
	}
}
