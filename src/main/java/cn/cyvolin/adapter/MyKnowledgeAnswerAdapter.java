package cn.cyvolin.adapter;

import android.view.View;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.Answer;
import cn.cyvolin.beans.Datum;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;

import java.util.List;

/**
 * 我的回答: the questions the user has answered, each with the user's answer under it (the
 * server lists that answer in the question's Answers). An adopted answer shows the adopted mark.
 * Tapping a row opens the question. Pages are appended with add. The rest of the row is the
 * question list's.
 */
public class MyKnowledgeAnswerAdapter extends MyKnowledgeAdapter {
	public MyKnowledgeAnswerAdapter(BaseActivity context, List<Datum> data) {
		super(context, data);
	}

	@Override
	void bindAnswer(ViewHolder holder, Datum info) {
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
	}
}
