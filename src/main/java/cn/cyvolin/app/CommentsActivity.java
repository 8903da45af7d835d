/*
 * Shows comments either for a commodity or for a share, depending on which intent extra is
 * nonzero, and in share mode lets a logged-in user post a comment or reply to one. onInitVariable
 * reads the extras, and onInitView uses hideView from them to show or hide the input panel.
 * onInitEvent wires the input, row taps and pull-to-refresh, and onLoadData picks the source: one
 * unpaged CommodityDetail request, or paged ShareCommentList requests. pageIndex, listLoading,
 * adapter and commentListBeans are shared by the refresh listeners, the post callback and
 * loadShareCommentList; nulling adapter and setting pageIndex to 1 before a load forces a fresh
 * list.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.CommentsAdapter;
import cn.cyvolin.adapter.ShareCommentsAdapter;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.CommodityCommentListBeans;
import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.beans.ShareCommentBeans;
import cn.cyvolin.beans.ShareCommentInfoBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshView;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

import java.util.List;

public class CommentsActivity extends BaseActivity {

	private View empty_view;
	private ListView commentsList;
	private int commodityId;
	private EditText inputText;
	private Button commit;
	private ImageView clear;
	/**
	 * Defaults to true, so the input panel stays hidden unless the caller passes hide_view as
	 * false.
	 */
	private boolean hideView = true;
	private View commitView;
	/**
	 * Zero means no share; posting and paging act only when this is nonzero and commodityId is
	 * zero.
	 */
	private int shareCommentsID = 0;
	/**
	 * One-based page of share comments last requested: header pulls reset it to 1, footer pulls
	 * add one, and a failed load steps it back.
	 */
	private int pageIndex;
	/**
	 * Set before each share request and cleared in both callbacks, so a second pull during a
	 * request is ignored.
	 */
	private Boolean listLoading = false; // 是否正在加载数据
	private ListView listView;
	private ShareCommentsAdapter adapter;
	/**
	 * Zero means a top-level comment; a row tap sets it to that row's user so the next post is a
	 * reply.
	 */
	private int replyUserID;
	/**
	 * Rows that tap positions are looked up in; stays null in commodity mode, so taps there do
	 * nothing.
	 */
	private List<ShareCommentInfoBean> commentListBeans;
	private int shareId;
	private PullToRefreshView pullList;

	@Override
	protected void onTitleBarViewCreated(View titleBarView) {
		TextView commentTitle = (TextView) titleBarView
				.findViewById(R.id.title);
		commentTitle.setText(R.string.comments_by_user);
	}

	/**
	 * Clears the text and the reply target, so the next post is top-level again.
	 */
	private void resetEditText() {
		inputText.setText("");
		inputText.setHint(getString(R.string.published_comments));
		replyUserID = 0;
	}

	@Override
	protected void onInitEvent() {
		inputText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only text empties the field, but a row tap also shows the clear button so a
				// pending reply can be cancelled.
				if (s.toString().equals("")) {
					clear.setVisibility(View.GONE);
				} else {
					clear.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		commentsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 获取用户回复的用户ID
				if (commentListBeans != null) {
					// Assumes list positions line up with commentListBeans, which is replaced and
					// extended in step with the adapter.
					replyUserID = commentListBeans.get(position).getUserID();
					inputText.setHint("回复"
							+ Constant.getNameString(commentListBeans.get(
									position).getUserName()) + ":");
					clear.setVisibility(View.VISIBLE);
				}

			}
		});
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetEditText();

			}
		});
		commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Login state is read from the app-wide store under KEY_USER_INFO; null sends the
				// user to log in.
				AccountInfoBean bean = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
				if (bean == null) {
					Constant.makeToast(CommentsActivity.this, getString(R.string.constant_no_login)); 
					startActivity(LoginActivity.class);
				} else {
					// Posting works only in share mode; with a commodity id, or no share id, the
					// tap does nothing.
					if (commodityId == 0 && shareCommentsID != 0) {
						if (!inputText.getText().toString().equals("")) {
							String content = inputText.getText().toString();
							showLoadingView(true);
							RemoteService.getInstance().AddShareComment(
									CommentsActivity.this,
									new RequestCallback() {

										@Override
										public void onSuccess(Object obj) {
											showLoadingView(false);
											ResultBean rb = (ResultBean) obj;
											// A result of 0 means the comment was accepted; any
											// other code is shown with the server message.
											if ( rb.getResult() == 0) {
												inputText.setText("");
												Constant.makeToast(
														CommentsActivity.this,
														"评论成功!");
												resetEditText();
												collapseSoftInputMethod();
												// Dropping the adapter and returning to page 1
												// reloads the list from the start so the new comment
												// appears.
												adapter = null;
												pageIndex = 1;
												loadShareCommentList();
											} else {
												Constant.makeToast(
														CommentsActivity.this,
														"服务器错误,错误:"
																+ rb.getMessage()
																+ " 错误代码:"
																+ rb.getResult());
											}
										}

										@Override
										public void onFail(Exception e) {
											showLoadingView(false);
										}
									}, shareCommentsID, content, replyUserID);
						} else {
							Constant.makeToast(CommentsActivity.this, "请输入评论内容!");
						}
					}
				}
			}
		});
		pullList.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// Only share comments are paged, so a commodity list just stops the spinner.
				if (commodityId != 0 || shareCommentsID == 0) {
					pullListRefresMiss();
					return;
				}
				// 如果没有加载数据，就向服务器端请求数据
				if (!listLoading) {
					pageIndex = 1;
					loadShareCommentList();
				}
			}
		});
		pullList.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				if (commodityId != 0 || shareCommentsID == 0) {
					pullListRefresMiss();
					return;
				}
				// 如果没有加载数据，就向服务器端请求数据
				if (!listLoading) {
					// For example, with page 2 shown a footer pull requests page 3; if that fails,
					// onFail brings it back to 2.
					pageIndex++;
					loadShareCommentList();
				}
			}
		});
	}

	public void collapseSoftInputMethod() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// 隐藏键盘
		imm.hideSoftInputFromWindow(inputText.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Ends both header and footer animations, since callers don't track which pull started the
	 * load.
	 */
	private void pullListRefresMiss() {
		pullList.onFooterRefreshComplete();
		pullList.onHeaderRefreshComplete();
	}

	@Override
	protected void onInitVariable() {
		// Missing extras fall back to 0, which the loading code treats as no commodity or no
		// share.
		shareCommentsID = getIntent().getIntExtra("share_id", 0);
		commodityId = getIntent().getIntExtra("commodity_id", 0);
		hideView = getIntent().getBooleanExtra("hide_view", true);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_comments);
		empty_view = findViewById(R.id.empty_view);
		pullList=(PullToRefreshView)findViewById(R.id.pulllist);
		commentsList = (ListView) findViewById(R.id.comments_list);
		// The ListView shows empty_view by itself whenever the adapter has no rows.
		commentsList.setEmptyView(empty_view);
		
		commitView = findViewById(R.id.commitView);
		commit = (Button) commitView.findViewById(R.id.commit);
		inputText = (EditText) commitView.findViewById(R.id.inputText);
		if (hideView) {
			commitView.setVisibility(View.GONE);
		} else {
			commitView.setVisibility(View.VISIBLE);
		}
		clear = (ImageView) findViewById(R.id.clear);
	}

	@Override
	protected void onLoadData() {
		inputText.setHint("发表评论");
		replyUserID = 0;
		// A commodity id wins over a share id when both are set.
		if (commodityId != 0) {
			showLoadingView(true);
			RemoteService.getInstance().CommodityDetail(this,
					new RequestCallback() {

						@Override
						public void onSuccess(Object obj) {
							CommodityCommentListBeans bean = (CommodityCommentListBeans) obj;
							commentsList.setAdapter(new CommentsAdapter(bean
									.getCommodityCommentList(),
									CommentsActivity.this));
							showLoadingView(false);
						}

						@Override
						public void onFail(Exception e) {
							showLoadingView(false);
						}
					}, commodityId, 0);
		} else if (shareCommentsID != 0) {
			adapter = null;
			pageIndex = 1;
			loadShareCommentList();

		}
	}

	@Override
	protected void onRequestData() {

	}

	@Override
	protected void onUnLoadData() {

	}

	/**
	 * 加载分享评论数据
	 */
	private void loadShareCommentList() {
		// A call made while a request is in flight is dropped, not queued.
		if (!listLoading) {
			showLoadingView(true);
			listLoading = true;
			RemoteService.getInstance().ShareCommentList(this,
					new RequestCallback() {
						@Override
						public void onSuccess(Object obj) {
							ShareCommentBeans bean = (ShareCommentBeans) obj;
							// 重新加载第一页时，丢弃旧的评论列表
							if (commentListBeans == null || adapter == null || pageIndex == 1) {
								// On page 1 this replaces the old rows; later pages are appended.
								commentListBeans = bean.getShareCommentInfos();
							} else {
								commentListBeans.addAll(bean
										.getShareCommentInfos());
							}

							// 如果适配器为空或是第一页，就重新构造
							if (adapter == null || pageIndex == 1) {
								adapter = new ShareCommentsAdapter(
										bean.getShareCommentInfos(),
										CommentsActivity.this);
								commentsList.setAdapter(adapter);
							}
							// 如果不为空，就添加数据
							else {
								adapter.AddData(bean.getShareCommentInfos());
							}
							showLoadingView(false);
							// Clearing the flag here lets the next pull start a request.
							listLoading = false;
							pullListRefresMiss();
						}

						@Override
						public void onFail(Exception e) {
							// Step back so the next footer pull asks for the same page again.
							if (pageIndex > 1) {
								// pageIndex never drops below 1, so a failed first load leaves
								// page 1 to retry.
								pageIndex--;
							}
							showLoadingView(false);
							listLoading = false;
							pullListRefresMiss();
						}
					}, shareCommentsID, pageIndex);
		}
	}
}
