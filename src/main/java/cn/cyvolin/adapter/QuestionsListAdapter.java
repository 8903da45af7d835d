/*
 * Backs a list of the answers to one question (Datum). Each row shows the answerer, the content,
 * the time, a "more" link, a best-answer badge and a preview of the first follow-up message. The
 * question's status, the own flag and the answer adopted through this adapter decide whether the
 * adopt control and the badge show. Adopting calls RemoteService.adoptAnswer, first asking through
 * an AlertDlg when the question carries a reward. On success the adapter marks the question
 * solved, remembers the adopted answer and hides every adopt control recorded in beanList.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.BarberSpaceContainerActivity;
import cn.cyvolin.app.QuestionsDetailActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.Answer;
import cn.cyvolin.beans.AnswerMsg;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.beans.Datum;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.widget.AlertDlg;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuestionsListAdapter extends BaseAdapter {

	/**
	 * This is the same list object that datum.getAnswers() returned, so appending to it also
	 * changes the Datum.
	 */
	private final List<Answer> datums;
	private final BaseActivity context;
	private final DisplayImageOptions options;
	/**
	 * Compared with 1 in getView; only then does an open question show adopt controls.
	 */
	private int own;
	private AlertDlg alertDlg;
	private Datum datum;
	/**
	 * A value of 1 means solved and hides all adopt controls. It is set to 1 locally after a
	 * successful adoption, so later binds hide them as well.
	 */
	private int questionStatus;
	/**
	 * Set after a successful adoption, so that answer shows the badge on rebind even though its
	 * own status field was not changed.
	 */
	private Answer adoptedAnswer;
	
	/**
	 * Collects the adopt views made visible during binding so that one successful adoption can
	 * hide them all. A recycled row's view is added again on each bind, so the same view can
	 * appear more than once.
	 */
	private ArrayList<TextView> beanList = new ArrayList<TextView>();
	
	public QuestionsListAdapter(Datum datum,int questionStatus,int own,BaseActivity context) {
		this.datum = datum;
		this.questionStatus = questionStatus;
		this.datums = datum.getAnswers();
		this.context = context;
		this.own = own;
		options = ImageOptions.getList(R.drawable.head_default);
	}

	/**
	 * Null or empty input leaves the list and the view untouched; otherwise the answers are
	 * appended at the end and the list is redrawn.
	 */
	public void AddData(List<Answer> answers) {
		if (answers != null && answers.size() > 0) {
			this.datums.addAll(answers);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return datums != null ? datums.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return datums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Only new rows are inflated and searched; recycled rows get their Holder back from the
		// tag set below.
		if (convertView == null) {
			holder = new Holder();
			convertView = context.getLayoutInflater().inflate(
					R.layout.item_questions, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.img_photo);
			holder.infoView = (TextView) convertView
					.findViewById(R.id.text_info);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.text_name);
			holder.time = (TextView) convertView.findViewById(R.id.text_time);

			holder.ly_first = (LinearLayout) convertView
					.findViewById(R.id.ly_first);
			holder.imageView1 = (ImageView) convertView
					.findViewById(R.id.img_photo1);
			holder.infoView1 = (TextView) convertView
					.findViewById(R.id.text_info1);
			holder.nameView1 = (TextView) convertView
					.findViewById(R.id.text_name1);
			holder.time1 = (TextView) convertView.findViewById(R.id.text_time1);

			holder.adopt_text = (TextView) convertView
					.findViewById(R.id.adopt_text);
			holder.checK_more = (TextView) convertView
					.findViewById(R.id.checK_more);
			holder.best_answer = (TextView) convertView
					.findViewById(R.id.best_answer);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Name, avatar and the avatar's profile link all come from the answer's account info.
		final Answer answer = datums.get(position);
		holder.nameView.setText(Constant.getNameString(answer
				.getAccountInfo().getUserName())+"  答：");
		holder.infoView.setText(answer.getContent());
		holder.infoView.setMaxLines(2);
		holder.time.setText(Constant.getTime(answer.getCreateTime()));
		context.getImageLoader().displayImage(
				answer.getAccountInfo().getHeadimg(),
				holder.imageView, options);

		// A text status of 0 hides the more link and any other value shows it; its label comes
		// from Constant.getTextStatus below.
		if (answer.getTextStatus() == 0) {
			holder.checK_more.setVisibility(View.GONE);
		} else {
			holder.checK_more.setVisibility(View.VISIBLE);
		}
		// The badge shows when the server status is 1 or when this answer was adopted here. For
		// example, once answer A is adopted, A's row keeps showing the badge on every rebind
		// although A's status is still unchanged.
		if(answer.getStatus()==1 || answer==adoptedAnswer){
			holder.best_answer.setVisibility(View.VISIBLE);
		}else {
			holder.best_answer.setVisibility(View.GONE);
		}
		if(questionStatus==1){//如果该问题已经解决所有回答都不能操作
			holder.adopt_text.setVisibility(View.GONE);
		}else {//如果问题未解决览主才能选择最佳答案
			// Hidden first so that a recycled row which showed the control for another row starts
			// out hidden.
			holder.adopt_text.setVisibility(View.GONE);
			if(own == 1){
				holder.adopt_text.setVisibility(View.VISIBLE);
				// Recorded so that a later successful adoption can hide this control along with
				// the others.
				beanList.add(holder.adopt_text);
			}
		}
		
		holder.checK_more.setText(Constant.getTextStatus(answer
				.getTextStatus()));
		// Only the first follow-up message is previewed; an empty or null list hides the preview
		// block. Type 0 labels it as a question and any other type as an answer, and both branches
		// load the avatar the same way.
		if (answer.getAnswerMsgs() != null) {
			switch (answer.getAnswerMsgs().size()) {
			case 0:
				holder.ly_first.setVisibility(View.GONE);
				break;
			default:
				AnswerMsg answerMsg = answer.getAnswerMsgs().get(0);
				holder.ly_first.setVisibility(View.VISIBLE);
				if(answerMsg.getType()==0){
					holder.nameView1.setText(Constant.getNameString(answerMsg.getUserName())+"  问：");
					context.getImageLoader().displayImage(
							answerMsg.getHeadimg(),
							holder.imageView1, options);
				}else {
					holder.nameView1.setText(Constant.getNameString(answerMsg.getUserName())+"  答：");
					context.getImageLoader().displayImage(
							answerMsg.getHeadimg(),
							holder.imageView1, options);
				}
				holder.infoView1.setText(answerMsg.getContent());
				holder.infoView1.setMaxLines(2);
				holder.time1.setText(Constant.getTime(answerMsg
						.getCreateTime() + ""));
				break;
			}
		} else {
			holder.ly_first.setVisibility(View.GONE);
		}

		// A final copy so the listeners below can reach this row's views after getView returns.
		final Holder answerHolder = holder;
		
		holder.adopt_text.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A reward of 0 adopts at once. Any other reward first shows a confirmation
				// dialog, whose confirm button adopts and whose other button only dismisses it.
				if(datum.getReward()==0){
					adoptAnswer();
				}else {
					// Kept in a field so the request callback can dismiss it; each click with a
					// reward replaces the earlier dialog reference.
					alertDlg = new AlertDlg(
							context,
							AlertDlg.TYPE_ICON_INFO,
							context.getString(R.string.alertDlg_title),
							context.getString(R.string.alertDlg_message_bestAnswer),
							context.getString(R.string.alertDlg_message_left),
							context.getString(R.string.alertDlg_message_right),
							new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									adoptAnswer();
								}

							}, new OnClickListener() {

								@Override
								public void onClick(View v) {
									alertDlg.dismiss();
								}

							});
					alertDlg.show();
				}
			}
			
			// Sends this row's answer id for adoption; the callback closes any dialog in both
			// outcomes.
			private void adoptAnswer(){
				RemoteService.getInstance().adoptAnswer(context,
						new RequestCallback() {
							
							@Override
							public void onSuccess(Object obj) {
								DataBaseBean bean = (DataBaseBean)obj;
								Constant.makeToast(context, bean.getMessage());
								if(alertDlg!=null){
									alertDlg.dismiss();
								}
								// Result 0 means the adoption took effect: the question is marked
								// solved, the answer is remembered, this row's badge shows and
								// every recorded adopt control is hidden. Any other result only
								// shows the server message from the toast above.
								if(bean.getResult()==0){
									questionStatus = 1;
									adoptedAnswer = answer;
									answerHolder.best_answer.setVisibility(View.VISIBLE);
									Iterator iterator = beanList.iterator();
									while(iterator.hasNext()){
										TextView textView = (TextView) iterator.next();
										textView.setVisibility(View.GONE);
									}
								}
							}
							
							@Override
							public void onFail(Exception e) {
								// On failure the adopt control is shown again and any dialog is
								// closed, with no message to the user.
								answerHolder.adopt_text.setVisibility(View.VISIBLE);
								if(alertDlg!=null){
									alertDlg.dismiss();
								}
							}
						}, answer.getId());
			}
		});
		
		// Opens QuestionsDetailActivity with this answer's id under "answer_id".
		holder.checK_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("answer_id", answer.getId());
				context.startActivity(QuestionsDetailActivity.class, intent);
			}
		});
		holder.imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("user_id", answer.getAccountInfo().getUserID());
				context.startActivity(BarberSpaceContainerActivity.class,
						intent);
			}
		});
		// Reads the first follow-up message again at click time. This listener is set even when
		// the preview block is hidden.
		holder.imageView1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("user_id", answer.getAnswerMsgs().get(0).getUserId());
				context.startActivity(BarberSpaceContainerActivity.class,
						intent);
			}
		});
		return convertView;
	}

	class Holder {
		ImageView imageView;
		TextView nameView;
		TextView infoView;
		TextView time;
		LinearLayout ly_first;
		TextView nameView1;
		TextView infoView1;
		TextView time1;
		ImageView imageView1;
		TextView adopt_text;
		TextView best_answer;
		TextView bestAnswer1;
		TextView checK_more;
	}

	/**
	 * Flips the view between VISIBLE and GONE; any state other than VISIBLE, including INVISIBLE,
	 * becomes VISIBLE.
	 */
	private void reportClick(TextView text) {
		if (text.getVisibility() == View.VISIBLE) {
			text.setVisibility(View.GONE);
		} else {
			text.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reports the given object type and id through RemoteService.ReportKnow. Result 0 hides the
	 * given view. Every server reply shows its message, and a failure shows the network error
	 * string.
	 */
	protected void reportClick(final TextView textView, int objectType,
			int objectId) {
		RemoteService.getInstance().ReportKnow(context, new RequestCallback() {
			@Override
			public void onSuccess(Object obj) {
				DataBaseBean databaseBean = (DataBaseBean) obj;
				if (databaseBean.getResult() == 0) {
					textView.setVisibility(View.GONE);
					Constant.makeToast(context, databaseBean.getMessage());
				} else {
					Constant.makeToast(context, databaseBean.getMessage());
				}

			}

			@Override
			public void onFail(Exception e) {
				Constant.makeToast(context, context.getString(R.string.net_error));
			}
		}, objectType, objectId);
	}

}
