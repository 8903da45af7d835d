package cn.cyvolin.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.QuestionsListActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.Answer;
import cn.cyvolin.beans.Datum;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的回答: the questions the user has answered, each with the user's answer under it (the
 * server lists that answer in the question's Answers). An adopted answer shows the adopted mark.
 * Tapping a row opens the question. Pages are appended with add.
 */
public class MyKnowledgeAnswerAdapter extends BaseAdapter {
	private final BaseActivity context;
	private final List<Datum> data;

	/**
	 * The first page is copied, so a null page gives an empty list that later pages can still be
	 * appended to.
	 */
	public MyKnowledgeAnswerAdapter(BaseActivity context, List<Datum> data) {
		this.context = context;
		this.data = new ArrayList<Datum>();
		if (data != null) {
			this.data.addAll(data);
		}
	}

	/**
	 * Appends a further page. A null or empty page changes nothing.
	 */
	public void add(List<Datum> items) {
		if (items != null && items.size() > 0) {
			data.addAll(items);
			notifyDataSetChanged();
		}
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
		if (info.getReward() == 0) {
			holder.reward_countly.setVisibility(View.GONE);
		} else {
			holder.reward_countly.setVisibility(View.VISIBLE);
			holder.reward_count.setText(String.valueOf(info.getReward()));
		}
		holder.answer_count.setText(info.getAnswerCount() + "人回答");

		Answer answer = (info.getAnswers() != null && info.getAnswers().size() > 0)
				? info.getAnswers().get(0) : null;
		if (answer != null) {
			holder.answer_ly.setVisibility(View.VISIBLE);
			holder.answer_content.setText(answer.getContent());
			// The time shown is when the answer was given.
			holder.time.setText(Constant.getTime(answer.getCreateTime()));
		} else {
			holder.answer_ly.setVisibility(View.GONE);
			holder.time.setText(Constant.getTime(info.getCreateTime()));
		}
		// Answer status 1 = adopted as the best answer.
		if (answer != null && answer.getStatus() == 1) {
			holder.status_image.setVisibility(View.VISIBLE);
			holder.status_image.setImageResource(R.drawable.question_adop);
		} else {
			holder.status_image.setVisibility(View.GONE);
		}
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

	static class ViewHolder {
		TextView content, time, label, reward_count, answer_count, answer_content;
		LinearLayout reward_countly, answer_ly;
		ImageView status_image;
	}
}
