/*
 * Shows one answer to a question together with its replies, and lets a logged-in user post a new
 * reply. The answer id arrives as the "answer_id" intent extra, and loadList fetches it through
 * RemoteService. The result fills a header view describing the question and a ListView whose first
 * row is the answer itself, followed by its replies. Posting a reply calls addAnswerMsg and, on
 * success, runs loadList again, so the header and adapter are rebuilt from fresh data each time.
 * The datum and answerID fields are shared by these paths and gate whether posting is possible.
 */
package cn.cyvolin.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.QuestionsDetailAdapter;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.AnswerBean;
import cn.cyvolin.beans.AnswerMsg;
import cn.cyvolin.beans.AnswerResultBean;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.beans.Question;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

public class QuestionsDetailActivity extends BaseActivity {
	
	private ListView commentsList;
	
	private TextView name,label,time,title,reward_count,content,report_text;
	
	private ImageView img1,img2,img3,img4,headImg,report_img,leftImg;
	
	private LinearLayout imageView,report_ly,reward_countly,label_ly;
	
	private Button commit;
	
	private EditText inputText;
	
	private View listHeaderView,empty_view;
	
	/**
	 * Latest answer returned by loadList; null until the first successful load, and the reply
	 * button does nothing while it is null.
	 */
	private AnswerBean datum;
	
	/**
	 * Taken from the intent with a default of 0, so a missing extra makes both loadList and the
	 * reply button return without doing anything.
	 */
	private int answerID;
	
	private View commitView;
	
	/**
	 * Built in creatQuestionView with the default head drawable, and reused for the avatar and for
	 * all four thumbnails.
	 */
	private DisplayImageOptions options=null;
	
	@Override
	protected void onInitEvent() {
		leftImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// All three callbacks are empty, so typing has no effect beyond the text itself.
		inputText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		commit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Login is checked on every tap through the user-info entry in the application
				// store; a missing entry sends the user to LoginActivity instead of posting.
				AccountInfoBean userInfo = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
				if (userInfo == null) {
					Constant.makeToast(QuestionsDetailActivity.this, getString(R.string.constant_no_login));
					startActivity(LoginActivity.class);
					return;
				}
				if(answerID==0||datum==null)
					return;
				final String content=inputText.getText().toString();
				// Whitespace-only input counts as empty, so "   " shows the prompt toast and sends
				// nothing.
				if(content!=null&&content.trim().length()>0){
					showLoadingView(true);
					RemoteService.getInstance().addAnswerMsg(QuestionsDetailActivity.this, new RequestCallback() {
						@Override
						public void onSuccess(Object result) {
							showLoadingView(false);
							DataBaseBean bean=(DataBaseBean) result;
							// A result of 0 means success: the input is cleared and the list
							// reloaded so the new reply appears; any other code is shown to the
							// user with the server message.
							if(bean.getResult()==0){
								inputText.setText("");
								Constant.makeToast(QuestionsDetailActivity.this, bean.getMessage());
								loadList();
							}else{
								Constant.makeToast(QuestionsDetailActivity.this, "服务器错误,错误:"+bean.getMessage()+" 错误代码:"+bean.getResult());
							}
						}
						
						@Override
						public void onFail(Exception e) {
							showLoadingView(false);
							Constant.makeToast(QuestionsDetailActivity.this, "回复失败,请稍后重试.");
						}
					}, content, datum.getId(),userInfo.getUserID());
				}else{
					Constant.makeToast(QuestionsDetailActivity.this, "请输入回复内容.");
				}
			}
		});
	}
	
	/**
	 * Fetches the answer for answerID and rebuilds the whole screen; on failure it only hides the
	 * loading view, so datum and the list keep their previous contents.
	 */
	protected void loadList() {
		if(answerID==0)
			return;
		showLoadingView(true);
		RemoteService.getInstance().getAnswer(QuestionsDetailActivity.this, new RequestCallback() {
			@Override
			public void onSuccess(Object result) {
				showLoadingView(false);
				
				AnswerResultBean beans=(AnswerResultBean) result;
				
				// Removing before adding keeps a reload after a posted reply from adding the same
				// header a second time.
				commentsList.removeHeaderView(listHeaderView);
				commentsList.addHeaderView(listHeaderView);
				
				datum=beans.getData();
				if(datum!=null&&datum.getQuestion()!=null){
					
					creatQuestionView(datum.getQuestion());
					
					// Wraps the answer as a reply-style row with type 1 and puts it at index 0 of
					// the replies list, so the adapter shows the answer first; this changes
					// datum's own list.
					AnswerMsg answerBean=new AnswerMsg();
					answerBean.setId(datum.getId());
					answerBean.setContent(datum.getContent());
					answerBean.setCreateTime(datum.getCrateTime());
					answerBean.setUserId(datum.getAccountInfo().getUserID());
					answerBean.setType(1);
					answerBean.setUserName(datum.getAccountInfo().getUserName());
					answerBean.setHeadimg(datum.getAccountInfo().getHeadimg());
					
					datum.getAnswerMsgs().add(0,answerBean);
					
					// A new adapter is made on every load rather than refreshing the old one.
					commentsList.setAdapter(new QuestionsDetailAdapter(datum.getAnswerMsgs(), QuestionsDetailActivity.this));
					collapseSoftInputMethod();
				}
				
			}
			
			@Override
			public void onFail(Exception e) {
				showLoadingView(false);
			}
		}, answerID);
	}

	public void collapseSoftInputMethod() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS hides the keyboard unless it was opened with a forced request.
		imm.hideSoftInputFromWindow(inputText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onInitVariable() {
		answerID=getIntent().getIntExtra("answer_id", 0);
		
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_question_detail);
		listHeaderView=View.inflate(this, R.layout.view_question_header, null);
		empty_view=findViewById(R.id.empty_view);
		commentsList = (ListView) findViewById(R.id.comments_list);
		commentsList.setEmptyView(empty_view);
		
		
		commitView=findViewById(R.id.commitView);
		
		commit = (Button) commitView.findViewById(R.id.commit);
		inputText = (EditText) commitView.findViewById(R.id.inputText);

		imageView= (LinearLayout) listHeaderView.findViewById(R.id.imageView);
		img1= (ImageView) listHeaderView.findViewById(R.id.img1);
		img2= (ImageView) listHeaderView.findViewById(R.id.img2);
		img3= (ImageView) listHeaderView.findViewById(R.id.img3);
		img4= (ImageView) listHeaderView.findViewById(R.id.img4);
		report_ly= (LinearLayout) listHeaderView.findViewById(R.id.report_ly);
		report_img= (ImageView) listHeaderView.findViewById(R.id.report_img);
		report_text= (TextView) listHeaderView.findViewById(R.id.report_text);
		
		title= (TextView) findViewById(R.id.title);
		leftImg= (ImageView) findViewById(R.id.leftImg);
		
		name= (TextView) listHeaderView.findViewById(R.id.name);
		headImg= (ImageView) listHeaderView.findViewById(R.id.img);
		content= (TextView) listHeaderView.findViewById(R.id.content);
		reward_count= (TextView) listHeaderView.findViewById(R.id.reward_count);
		time= (TextView) listHeaderView.findViewById(R.id.time);
		label= (TextView) listHeaderView.findViewById(R.id.label);
		report_text= (TextView) listHeaderView.findViewById(R.id.report_text);
		headImg= (ImageView) listHeaderView.findViewById(R.id.img);
		report_img= (ImageView) listHeaderView.findViewById(R.id.report_img);
		
		reward_countly= (LinearLayout) listHeaderView.findViewById(R.id.reward_countly);
		label_ly= (LinearLayout) listHeaderView.findViewById(R.id.label_ly);
	}

	@Override
	protected void onLoadData() {
		inputText.setHint(R.string.questio_list_hint);
	}

	@Override
	protected void onRequestData() {
		loadList();
	}

	/**
	 * Fills the header from the question, while the title bar uses the answerer's name from datum,
	 * so the header shows the asker and the title shows who answered.
	 */
	private void creatQuestionView(final Question question){
		options=ImageOptions.getList(R.drawable.head_default);
			report_img.setVisibility(View.GONE);
			// An allowAppend of 0 hides the whole reply bar, so no reply can be typed for that
			// question.
			if(question.getAllowAppend()==0){
				commitView.setVisibility(View.GONE);
			}else{
				commitView.setVisibility(View.VISIBLE);
			}
			
			// Names longer than six characters after trimming are cut to their first six. For
			// example, "abcdefghij" becomes "abcdef..." followed by the answer suffix, while "abc"
			// is shown whole.
			if (datum.getAccountInfo().getUserName().trim().length()>6) {
				title.setText(datum.getAccountInfo().getUserName().substring(0, 6)+"...的回答");
			}else{
				title.setText(datum.getAccountInfo().getUserName()+"的回答");
			}
			name.setText(Constant.getNameString(question.getAccountInfo().getUserName()));

			//问题描述
			content.setText(question.getContent());
			
			// A reward of 0 hides the reward row; any other value is shown as plain text.
			if(question.getReward()==0){
				reward_countly.setVisibility(View.GONE);
			}else{
				reward_countly.setVisibility(View.VISIBLE);
				reward_count.setText(question.getReward()+"");
			}

			//时间，标签
			time.setText(Constant.getTime(question.getCreateTime()+""));
			// With no category, the label row is hidden rather than left blank.
			if(question.getCategory()==null){
				label_ly.setVisibility(View.GONE);
			}else{
				label_ly.setVisibility(View.VISIBLE);
				label.setText(question.getCategory().getName());
			}
			
			getImageLoader().displayImage(question.getAccountInfo().getHeadimg(), headImg,options);
			// Tapping the asker's avatar opens BarberSpaceContainerActivity with that user's id as
			// "user_id".
			headImg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("user_id", question.getAccountInfo().getUserID());
					startActivity(BarberSpaceContainerActivity.class, intent);
				}
			});
			
			// Up to four thumbnails are shown. Each slot loads the image URL with "!square150"
			// appended and only gets a click listener when the list is long enough. For example,
			// with two images, img1 and img2 are loaded and clickable, while img3 and img4 have
			// their listeners cleared.
			if(question.getImages().size()==0){
				imageView.setVisibility(View.GONE);
			}else{
				imageView.setVisibility(View.VISIBLE);
				if(question.getImages().size()>0){
					getImageLoader().displayImage(question.getImages().get(0)+"!square150", img1,options);
					img1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							// Each thumbnail passes the full image list plus its own position as
							// "key_index", so the pager opens on the tapped image and can still
							// page through all of them.
							String[] strArray=new String[question.getImages().size()];
							strArray=question.getImages().toArray(strArray);
							intent.putExtra("img_list", strArray);
							intent.putExtra("key_index", 0);
							startActivity(ImageViewPagerActivity.class, intent);
						}
					});
				}else{
					img1.setOnClickListener(null);
				}
				if(question.getImages().size()>1){
					getImageLoader().displayImage(question.getImages().get(1)+"!square150", img2,options);
					img2.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							String[] strArray=new String[question.getImages().size()];
							strArray=question.getImages().toArray(strArray);
							intent.putExtra("img_list", strArray);
							intent.putExtra("key_index", 1);
							startActivity(ImageViewPagerActivity.class, intent);
						}
					});
				}else{
					img2.setOnClickListener(null);
				}
				
				if(question.getImages().size()>2){
					getImageLoader().displayImage(question.getImages().get(2)+"!square150", img3,options);
					img3.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							String[] strArray=new String[question.getImages().size()];
							strArray=question.getImages().toArray(strArray);
							intent.putExtra("img_list", strArray);
							intent.putExtra("key_index", 2);
							startActivity(ImageViewPagerActivity.class, intent);
						}
					});
				}else{
					img3.setOnClickListener(null);
				}
				
				
				if(question.getImages().size()>3){
					getImageLoader().displayImage(question.getImages().get(3)+"!square150", img4,options);
					img4.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							String[] strArray=new String[question.getImages().size()];
							strArray=question.getImages().toArray(strArray);
							intent.putExtra("img_list", strArray);
							intent.putExtra("key_index", 3);
							startActivity(ImageViewPagerActivity.class, intent);
						}
					});
				}else{
					// Clearing the listener stops a fourth slot left from an earlier load from
					// opening the pager when the reloaded question has fewer images.
					img4.setOnClickListener(null);
				}
			}
	}

	@Override
	protected void onUnLoadData() {
		
	}
	

}
