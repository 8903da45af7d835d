/*
 * Shows one question with its paged answers in a pull-to-refresh list, and lets the user post an
 * answer to the question or, as the question's owner, a reply to one answer. The question id comes
 * from the intent extra "question_id". onLoadData resets paging and calls loadList, which fetches
 * a page through RemoteService, redraws the header with creatQuestionView, and then either
 * rebuilds the adapter or appends to it. The fields pageIndex, adapter, answerList and listLoading
 * are shared by the refresh listeners and both post methods. Tapping an answer sets
 * toAnswerProblem and nextAnswerId, which decide which post method the commit button calls.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.cyvolin.adapter.QuestionsListAdapter;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.Answer;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.beans.Datum;
import cn.cyvolin.beans.QuestionsBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.view.PullToRefreshView;
import cn.cyvolin.widget.AlertDlg;

import com.baidu.mobstat.StatService;
import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

public class QuestionsListActivity extends BaseActivity{
	
	private PullToRefreshView pullList;
	private View listHeaderView;
	private View empty_view;
	/**
	 * Taken from the intent, where 0 means no question; loadList and commitThisProblem do nothing
	 * while it is 0.
	 */
	private int questionID;
	private QuestionsListAdapter adapter;
	/**
	 * The question from the last successful loadList, and null before that; the report link, item
	 * clicks and posting all read it.
	 */
	private Datum datum;
	/**
	 * True while a getQuestion request is in flight, so that pull-down and pull-up refreshes are
	 * ignored rather than overlapping.
	 */
	private Boolean listLoading=false;
	private ImageView leftImg;
	private TextView title;
	private TextView rightText;
	private ListView commentsList;
	private LinearLayout report_ly,imageView;
	private TextView content,reward_count,time,label,name,report_text;
	private ImageView clear,img1,img2,img3,img4,headImg,report_img;
	private Button commit;
	private EditText inputText;
	private View commitView;
	private String inputContext;
	private AccountInfoBean userInfo;
	private AlertDlg alertDlg;
	private boolean hideView=true;
	private LinearLayout problem_header_ly, label_ly,reward_countly;
	private DisplayImageOptions options = null;
	/**
	 * True means commit posts an answer to the question; false, set by tapping an answer, means
	 * commit replies to nextAnswerId.
	 */
	private Boolean toAnswerProblem=true;
	/**
	 * Id of the last tapped answer, where 0 means none; resetEditText does not clear it, because
	 * only toAnswerProblem decides whether it is used.
	 */
	private int nextAnswerId=0;

	/**
	 * The page number sent to getQuestion, starting at 1; the value 1 tells loadList to start a
	 * fresh list.
	 */
	private int pageIndex;
	/**
	 * Holds the answers of every page loaded so far, in list order, so that item click positions
	 * can be mapped back to answers.
	 */
	private List<Answer> answerList = new ArrayList<Answer>();

    /**
     * Sends ReportKnow for the current question with 1 as the second argument; datum is set by
     * then, because the report link lives in the header, which is only added after a successful
     * load. A result of 0 hides the link so it cannot be tapped again.
     */
    private void reportQuestion(){
		
		RemoteService.getInstance().ReportKnow(this, new RequestCallback() {
			
			@Override
			public void onSuccess(Object obj) {
				DataBaseBean dl = (DataBaseBean) obj;
				if(dl.getResult()==0){
					Constant.makeToast(QuestionsListActivity.this, dl.getMessage());
					report_text.setVisibility(View.GONE);
				}else{
					Constant.makeToast(QuestionsListActivity.this, dl.getMessage());
				}
				
			}
			
			@Override
			public void onFail(Exception exception) {
				Constant.makeToast(QuestionsListActivity.this, getString(R.string.net_error));
				
			}
		}, datum.getId(), 1);
		
	}
    
	/**
	 * Posts inputContext as an answer to the loaded question, relying on the commit click having
	 * just set userInfo and inputContext. A failed request only removes the loading view, so the
	 * typed text stays.
	 */
	protected void commitThisProblem() {
		StatService.onEvent(this, "ID_ANSWER_NUM", "1");
		if(questionID==0||datum==null){
			
		}else{
			showLoadingView(true);
			RemoteService.getInstance().addAnswer(this, new RequestCallback() {
				
				@Override
				public void onSuccess(Object obj) {
					showLoadingView(false);
					DataBaseBean b = (DataBaseBean) obj;
					if(b.getResult()==0){
						resetEditText();
						Constant.makeToast(QuestionsListActivity.this, b.getMessage());
						// A null adapter together with page 1 makes loadList clear answerList and
						// build a new adapter, so the new answer shows up in a fresh first page.
						adapter = null;
						pageIndex = 1;
						
						loadList();
						collapseSoftInputMethod();
					}else{
						Constant.makeToast(QuestionsListActivity.this, b.getMessage());
					}
				}
				
				@Override
				public void onFail(Exception arg0) {
					showLoadingView(false);
				}
			}, inputContext, datum.getId(), userInfo.getUserID());
			
			
		}
		
	}

	/**
	 * Uses inputText's window token, because hideSoftInputFromWindow needs a token from the window
	 * that holds the focused field.
	 */
	public void collapseSoftInputMethod(){
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	   }

	/**
	 * Works like commitThisProblem, but posts the text through addAnswerMsg as a reply to the
	 * answer in nextAnswerId; nothing is sent while that id is 0.
	 */
	protected void commitNextProblem() {
		StatService.onEvent(this, "ID_ANSWER_NUM", "1");
		if(nextAnswerId==0){
			
		}else{
			showLoadingView(true);
			RemoteService.getInstance().addAnswerMsg(this, new RequestCallback() {
				
				@Override
				public void onSuccess(Object obj) {
					showLoadingView(false);
					DataBaseBean b = (DataBaseBean) obj;
					if(b.getResult()==0){
						resetEditText();
						Constant.makeToast(QuestionsListActivity.this, b.getMessage());
						adapter = null;
						pageIndex = 1;
						
						loadList();
						collapseSoftInputMethod();
					}else{
						Constant.makeToast(QuestionsListActivity.this, b.getMessage());
					}
				}
				
				@Override
				public void onFail(Exception arg0) {
					showLoadingView(false);
				}
			}, inputContext, nextAnswerId, userInfo.getUserID());
			
			
		}
		
	}

	@Override
	protected void onInitEvent() {
		leftImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		report_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				reportQuestion();
				
			}
		});

		// The first listener sends closeQuestion and dismisses the dialog at once, without waiting
		// for the reply, and the reply only shows a toast; the second listener just dismisses the
		// dialog.
		rightText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDlg = new AlertDlg(QuestionsListActivity.this,
						AlertDlg.TYPE_ICON_INFO, getString(R.string.alertDlg_title),
						getString(R.string.alertDlg_message_close),
						getString(R.string.alertDlg_message_left),
						getString(R.string.alertDlg_message_right),
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								RemoteService.getInstance().closeQuestion(
										QuestionsListActivity.this,
										new RequestCallback() {

											@Override
											public void onSuccess(Object arg0) {
												DataBaseBean bean = (DataBaseBean) arg0;
												Constant.makeToast(
														QuestionsListActivity.this,
														bean.getMessage());

											}

											@Override
											public void onFail(Exception arg0) {

											}
										}, questionID);

								alertDlg.dismiss();
							}
						}, new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {

								alertDlg.dismiss();
							}
						});
				alertDlg.show();
			}
		});
		
		problem_header_ly.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				resetEditText();
				
			}
		});
		
		clear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				resetEditText();

			}
		});
		
		// The clear icon is shown only while the field holds text, so an empty field shows no
		// icon.
		inputText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.toString().equals("")) {
					clear.setVisibility(View.GONE);
				}else{
					clear.setVisibility(View.VISIBLE);
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		commentsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the question's owner (getOwn() == 1) can pick an answer to reply to; for
				// example, tapping position 3 selects answerList index 2. The clear icon is shown
				// so that reply mode can be left through resetEditText.
				if(datum.getOwn()==1){
					// position 0 is the list header view
					Answer ansBean = answerList.get(position-1);
					inputText.setHint("@" + ansBean.getAccountInfo().getUserName());
					nextAnswerId = ansBean.getId();
					clear.setVisibility(View.VISIBLE);
					
					toAnswerProblem = false;
				}
				
			}
		});
		
		commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The logged-in user is read again on every tap, so logging in from LoginActivity
				// takes effect without reopening this screen.
				userInfo = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
				inputContext = inputText.getText().toString().trim();
				
				if (userInfo == null) {
					Constant.makeToast(QuestionsListActivity.this, getString(R.string.constant_no_login));
					startActivity(LoginActivity.class);
				} else {
					
					// The text is trimmed first, so input made only of spaces counts as empty and
					// is not sent.
					if(inputContext==null||inputContext.equals("")){
						Constant.makeToast(QuestionsListActivity.this, "请输入回复内容.");
					}else{
						if(toAnswerProblem){
							commitThisProblem();
						}else{
							commitNextProblem();
						}
					}
				}
			}
		});
		
		// Pull-down reloads from page 1, and pull-up asks for the next page; both skip while
		// listLoading is set, so pageIndex is never raised twice for one request.
		pullList.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				if (!listLoading) {
					pageIndex = 1;
					loadList();
				}
			}
		});

		pullList.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				if (!listLoading) {
					pageIndex++;
					loadList();
				}
			}
		});
		
		
	}

	/**
	 * Returns the input to answering the question itself, clearing the text and the reply hint.
	 */
	protected void resetEditText() {
		inputText.setText("");
		inputText.setHint(R.string.questio_list_hint);
		toAnswerProblem = true;
		
	}

	/**
	 * Requests page pageIndex of the question and its answers, and takes the first element of the
	 * returned data as the question. Every caller sets pageIndex before calling, and listLoading
	 * stays set until onSuccess or onFail runs.
	 */
	protected void loadList() {
		if(questionID==0){
			
		}else{
			showLoadingView(true);
			listLoading = true;
			
			RemoteService.getInstance().getQuestion(this, new RequestCallback() {
				
				@Override
				public void onSuccess(Object obj) {
					showLoadingView(false);
					
					QuestionsBean beans = (QuestionsBean) obj;
					if (beans.getResult() == 0) {
					
						datum = beans.getData().get(0);
						// Removing the header before adding it keeps exactly one copy on the list,
						// even though every successful page load runs this step again.
						commentsList.removeHeaderView(listHeaderView);
						commentsList.addHeaderView(listHeaderView);
						if(datum.getAnswerCount()==0){
							empty_view.setVisibility(View.GONE);
						}else{
							empty_view.setVisibility(View.GONE);
						}
						creatQuestionView(datum);
						// On page 2 with an adapter already set, the list is not cleared; the new
						// answers are added to answerList and passed to adapter.AddData, so
						// earlier pages stay visible.
						if (adapter == null || pageIndex == 1) {
							answerList.clear();
						}
						if(datum.getAnswers()!=null){
							datum.getAnswers().size();
							answerList.addAll(datum.getAnswers());
						}
						// A null adapter or page 1 means a fresh list (first load, pull-down
						// refresh or after posting), so a new adapter is built; otherwise this
						// page's answers are appended to the existing one.
						if (adapter == null || pageIndex == 1) {
							adapter = new QuestionsListAdapter(datum,datum.getStatus(), datum.getOwn(), QuestionsListActivity.this);
							commentsList.setAdapter(adapter);
						} else {
							adapter.AddData(datum.getAnswers());
						}
						
						showLoadingView(false);
						listLoading = false;
						pullListRefresMiss();

					} else {
						Constant.makeToast(QuestionsListActivity.this, beans.getMessage());
						listLoading = false;
						pullListRefresMiss();
					}
				
				}
				
				@Override
				public void onFail(Exception arg0) {
					// Undoes the pull-up increment, so a failed page 3 sets pageIndex back to 2
					// and the next pull-up asks for page 3 again.
					if (pageIndex > 1) {
						pageIndex--;
					}
					showLoadingView(false);
					listLoading = false;
					pullListRefresMiss();
				}
			}, questionID, pageIndex);
		}

	}
	/**
	 * Stops both refresh indicators, because the caller does not know whether the header or the
	 * footer started the request.
	 */
	private void pullListRefresMiss() {
		pullList.onFooterRefreshComplete();
		pullList.onHeaderRefreshComplete();

	}
	
	@Override
	protected void onInitVariable() {
		questionID = getIntent().getIntExtra("question_id", 0);
		
	}

	/**
	 * The header is inflated with no parent and its child views are looked up on it, while the
	 * title bar, list and input bar belong to the activity layout. Every other method uses these
	 * fields, so they have to be bound first.
	 */
	@Override
	protected void onInitView(Bundle savedInstanceState) {
		
		setContentView(R.layout.act_question_list);
		
		empty_view = findViewById(R.id.empty_view);
		listHeaderView=View.inflate(QuestionsListActivity.this, R.layout.view_question_header, null);
		
		problem_header_ly=(LinearLayout) listHeaderView.findViewById(R.id.problem_header_ly);
		pullList = (PullToRefreshView) findViewById(R.id.pulllist);
		commentsList=(ListView) findViewById(R.id.comments_list);
		clear=(ImageView) findViewById(R.id.clear);
		commitView=findViewById(R.id.commitView);
		commit = (Button) commitView.findViewById(R.id.commit);
		inputText = (EditText) commitView.findViewById(R.id.inputText);
		
		hideView = false;
		commitView.setVisibility(View.VISIBLE);
		imageView = (LinearLayout) listHeaderView.findViewById(R.id.imageView);
		img1 = (ImageView) listHeaderView.findViewById(R.id.img1);
		img2 = (ImageView) listHeaderView.findViewById(R.id.img2);
		img3 = (ImageView) listHeaderView.findViewById(R.id.img3);
		img4 = (ImageView) listHeaderView.findViewById(R.id.img4);
		report_ly = (LinearLayout) listHeaderView.findViewById(R.id.report_ly);
		report_img= (ImageView) listHeaderView.findViewById(R.id.report_img);//关闭 、采纳
		report_text =(TextView) listHeaderView.findViewById(R.id.report_text);
		
		
		title = (TextView) findViewById(R.id.title);
		leftImg = (ImageView) findViewById(R.id.leftImg);
		rightText = (TextView) findViewById(R.id.rightText);
		
		name = (TextView) listHeaderView.findViewById(R.id.name);
		headImg = (ImageView) listHeaderView.findViewById(R.id.img);
		content = (TextView) listHeaderView.findViewById(R.id.content);
		reward_count = (TextView) listHeaderView.findViewById(R.id.reward_count);
		time = (TextView) listHeaderView.findViewById(R.id.time);
		
		label = (TextView) listHeaderView.findViewById(R.id.label);
		report_text =(TextView) listHeaderView.findViewById(R.id.report_text);
		report_img= (ImageView) listHeaderView.findViewById(R.id.report_img);
		
		reward_countly=(LinearLayout) listHeaderView.findViewById(R.id.reward_countly);
		label_ly = (LinearLayout) listHeaderView.findViewById(R.id.label_ly);
		
	}

	/**
	 * Starts from page 1 with no adapter, so the first loadList builds the adapter and the list
	 * from scratch.
	 */
	@Override
	protected void onLoadData() {
		inputText.setHint(R.string.questio_list_hint);
		pageIndex = 1;
		adapter = null;
		loadList();
		
	}

	/**
	 * Makes the field focusable and forces the soft keyboard open with SHOW_FORCED.
	 */
	@Override
	protected void onRequestData() {
		inputText.setFocusable(true);
		InputMethodManager imm = (InputMethodManager) inputText.getContext().getSystemService(INPUT_METHOD_SERVICE);  
		imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);  
	}

	@Override
	protected void onUnLoadData() {
		
	}
	/**
	 * Fills the header and title bar from one question. The parameter is final, so the click
	 * listeners use this question rather than the datum field. For a question that is not the
	 * user's own, a name longer than six characters after trimming is cut, so an eight-character
	 * name becomes its first six characters plus "..." and the suffix.
	 */
	private void creatQuestionView(final Datum datum){
		options = ImageOptions.getList(R.drawable.head_default);
				
		if(datum.getOwn() == 0){
			if(datum.getAccountInfo().getUserName().trim().length()>6){
				title.setText(datum.getAccountInfo().getUserName().substring(0,6) + "...的提问");
			
			}else{
				title.setText(datum.getAccountInfo().getUserName() + "的提问");
			}
			
			rightText.setVisibility(View.GONE);
		}else{
			title.setText("我的提问");
			// For the owner, the close action is offered only while the status is 0, the open
			// state; any other status hides both the close action and the report link.
			if(datum.getStatus() == 0){
				rightText.setVisibility(View.VISIBLE);
				
			}else{
				   rightText.setVisibility(View.GONE);
				   report_text.setVisibility(View.GONE);
			}
		}
		// Status 1 shows the adopted icon and status 2 the closed icon; any other value leaves the
		// icon as it was.
		switch(datum.getStatus()){
			case 0: //未关闭
				report_img.setVisibility(View.GONE);
				break;
			case 1: //已采纳
				report_img.setVisibility(View.VISIBLE);
				report_img.setImageResource(R.drawable.question_adop);
				break;
			case 2: //关闭
				report_img.setVisibility(View.VISIBLE);
				report_img.setImageResource(R.drawable.question_close);
				break;
		}
		
		rightText.setText("关闭问题");
		name.setText(Constant.getNameString(datum.getAccountInfo().getUserName()));
		content.setText(datum.getContent());
		// A reward of 0 hides the reward row, and a missing category hides the label row.
		if(datum.getReward()==0){
			reward_countly.setVisibility(View.GONE);
		}else{
			reward_countly.setVisibility(View.VISIBLE);
			reward_count.setText(String.valueOf(datum.getReward()));
		}
		
		time.setText(Constant.getTime(datum.getCreateTime()));
		
		if(datum.getCategory()==null){
			label_ly.setVisibility(View.GONE);
		}else{
			label_ly.setVisibility(View.VISIBLE);
			label.setText(datum.getCategory().getName());
		}
		
		getImageLoader().displayImage(datum.getAccountInfo().getHeadimg(), headImg, options);
		headImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("user_id", datum.getAccountInfo().getUserID());
				startActivity(BarberSpaceContainerActivity.class, intent);
				
			}
		});
		
		
		// An allowAnswer value of 0 hides the whole input bar, so this question cannot be
		// answered.
		if(datum.getAllowAnswer()==0){
			commitView.setVisibility(View.GONE);
		}else{
			commitView.setVisibility(View.VISIBLE);
		}
		
		
		// Shows up to four thumbnails, with "!square150" added to each image address. Each
		// thumbnail opens ImageViewPagerActivity with the full image list and its own index. With
		// two images, for example, img1 and img2 are loaded, and the listeners of img3 and img4
		// are set to null.
		if(datum.getImages().size() == 0){
			imageView.setVisibility(View.GONE);
		}else{
			imageView.setVisibility(View.VISIBLE);
			if(datum.getImages().size() > 0){
				getImageLoader().displayImage(datum.getImages().get(0)+"!square150", img1, options);
				img1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						String[] strArray = datum.getImages().toArray(new String[datum.getImages().size()]);
						intent.putExtra("img_list", strArray);
						intent.putExtra("key_index", 0);
						startActivity(ImageViewPagerActivity.class, intent);
					}
				});
			}else{
				img1.setOnClickListener(null);
			}
			if(datum.getImages().size() > 1){
				getImageLoader().displayImage(datum.getImages().get(1)+"!square150", img2, options);
				img2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						String[] strArray = datum.getImages().toArray(new String[datum.getImages().size()]);
						intent.putExtra("img_list", strArray);
						intent.putExtra("key_index", 1);
						startActivity(ImageViewPagerActivity.class, intent);
					}
				});
			}else{
				img2.setOnClickListener(null);
			}
			
			if(datum.getImages().size() > 2){
				getImageLoader().displayImage(datum.getImages().get(2)+"!square150", img3, options);
				img3.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						String[] strArray = datum.getImages().toArray(new String[datum.getImages().size()]);
						intent.putExtra("img_list", strArray);
						intent.putExtra("key_index", 2);
						startActivity(ImageViewPagerActivity.class, intent);
					}
				});
			}else{
				img3.setOnClickListener(null);
			}
			
			if(datum.getImages().size() > 3){
				getImageLoader().displayImage(datum.getImages().get(3)+"!square150", img4, options);
				img4.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						String[] strArray = datum.getImages().toArray(new String[datum.getImages().size()]);
						intent.putExtra("img_list", strArray);
						intent.putExtra("key_index", 3);
						startActivity(ImageViewPagerActivity.class, intent);
					}
				});
			}else{
				img4.setOnClickListener(null);
			}
		}		
	}
}
