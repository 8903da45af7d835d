/*
 * Shows the comments on a shared item in a pull-to-refresh list and lets a signed-in user post a
 * new comment or a reply to a listed user. onInitView inflates the layout and wires the listeners
 * through onInitEvent, onInitVariable reads the share id from the bundle, and onLoadData then
 * loads page 1. Share comments are fetched only through loadShareCommentList: a header pull resets
 * pageIndex to 1, a footer pull advances it, and a posted comment clears the adapter and reloads
 * page 1. The listLoading flag, pageIndex, adapter and commentListBeans are shared by these
 * callbacks and have to stay in step with what the list shows.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.CommentsAdapter;
import cn.cyvolin.adapter.client.ShareCommentsCAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.CommodityCommentListBeans;
import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.beans.ShareCommentBeans;
import cn.cyvolin.beans.ShareCommentInfoBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshViewC;

import com.v210.frame.BaseFragment;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

import java.util.List;

public class CommentsFragment extends BaseFragment {
	private TextView title;
	private ImageView leftImage;
	private ListView commentsList, listView;
	private View empty_view, commitView;
	private int commodityId, shareId, pageIndex;
	/**
	 * When this is 0, neither loading nor posting of share comments happens.
	 */
	private int shareCommentsID = 0;// 分享的ID
	private ShareCommentsCAdapter adapter;
	private Button commit;
	private PullToRefreshViewC pullList;
	private EditText inputText;
	private ImageView clear;
	/**
	 * 0 means a plain comment. A tapped row sets it, the post sends it, and resetEditText clears
	 * it.
	 */
	private int replyUserID;// 回复某个用户的ID
	/**
	 * Set before a page request is sent and cleared in both of its callbacks, so requests never
	 * overlap.
	 */
	private Boolean listLoading = false;// 判断是否已经在请求数据了
	/**
	 * Holds the rows in list order, so the item click handler can index it by position to find the
	 * user being replied to. Page 1 replaces it and later pages extend it.
	 */
	private List<ShareCommentInfoBean> commentListBeans;

	/**
	 * Returns the input to the plain-comment state. Setting empty text also makes the text watcher
	 * hide the clear icon.
	 */
	private void resetEditText() {
		inputText.setText("");
		inputText.setHint(getString(R.string.published_comments));
		replyUserID = 0;
	}

	protected void onInitEvent() {
		leftImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.finish();
			}
		});
		inputText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear icon shows only while there is text. Typing "a" shows it, and deleting
				// back to empty hides it.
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
				// Stays null until the first page arrives, so taps before then are ignored. The
				// icon is shown so the user can cancel the reply even before typing.
				if (commentListBeans != null) {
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
				// 未登录状态下跳转到登录界面
				AccountInfoBean userInfo = (AccountInfoBean) FrameApplication
						.getInstance().get(Constant.KEY_USER_INFO);
				// With no stored user info, the post is refused and the login screen opens
				// instead.
				if (userInfo == null) {
					Constant.makeToast(context,
							getString(R.string.constant_no_login));
					context.startActivity(LoginContainerActivity.class);
				} else {
					// Posting needs a commodity id of 0 and a nonzero share id. Otherwise the tap
					// does nothing.
					if (commodityId == 0 && shareCommentsID != 0) {
						String comments = inputText.getText().toString();
						if (!comments.equals("")) {
							context.showLoadingView(true);
							RemoteService.getInstance().AddShareComment(
									context, new RequestCallback() {

										@Override
										public void onSuccess(Object responseBean) {
											context.showLoadingView(false);
											ResultBean resultBean = (ResultBean) responseBean;
											// Result 0 means success. The adapter is dropped and
											// pageIndex is set to 1, so the reload rebuilds the
											// list from the first page instead of appending.
											if (resultBean.getResult() == 0) {
												inputText.setText("");
												Constant.makeToast(context,
														"评论成功!");
												resetEditText();
												collapseSoftInputMethod();
												adapter = null;
												pageIndex = 1;
												loadShareCommentList();
											} else {
												// Any other result shows the server message and
												// code. The typed text and reply target are kept, so
												// the user can send again.
												Constant.makeToast(
														context,
														"服务器错误,错误:"
																+ resultBean
																		.getMessage()
																+ " 错误代码:"
																+ resultBean
																		.getResult());
											}
										}

										@Override
										public void onFail(Exception e) {
											// On failure only the loading view is hidden, and the
											// input stays as it was.
											context.showLoadingView(false);
										}
									}, shareCommentsID, comments, replyUserID);
						} else {
							Constant.makeToast(context, "请输入评论内容!");
						}

					}

				}

			}
		});
		pullList.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshViewC view) {
				 // A pull is ignored while a request is in flight, so pageIndex is never changed
				 // under it.
				 if (!listLoading) {
					pageIndex = 1;
					loadShareCommentList();
					}
			}
		});
		pullList.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshViewC view) {
				 if (!listLoading) {
					// Asks for the next page, e.g. 2 becomes 3. If that request fails, onFail
					// steps the index back so the same page is tried again.
					pageIndex += 1;
					loadShareCommentList();
					}
			}
		});

	}

	/**
	 * 隐藏键盘
	 */
	public void collapseSoftInputMethod() {
		InputMethodManager systeminputManager = (InputMethodManager) context
				.getSystemService(context.INPUT_METHOD_SERVICE);

		systeminputManager.hideSoftInputFromWindow(inputText.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Ends both animations, since either pull may have started the request.
	 */
	private void pullListRefresMiss() {
		pullList.onFooterRefreshComplete();
		pullList.onHeaderRefreshComplete();
	}

	@Override
	protected void onInitVariable() {
		// Defaults to 0 when the caller put no share id in the bundle.
		shareCommentsID = bundle.getInt("share_id", 0);
	}

	@Override
	protected void onLoadData() {
		// Each load starts as a new top-level comment with no reply target.
		inputText.setHint("发表评论");
		replyUserID = 0;
		// With a commodity id, that item's comments are fetched once into a CommentsAdapter, and
		// the paged share path is not used.
		if (commodityId != 0) {
			context.showLoadingView(true);
			RemoteService.getInstance().CommodityDetail(context,
					new RequestCallback() {

						@Override
						public void onFail(Exception e) {
							context.showLoadingView(false);
						}

						@Override
						public void onSuccess(Object responseBean) {
							CommodityCommentListBeans commentList = (CommodityCommentListBeans) responseBean;
							commentsList.setAdapter(new CommentsAdapter(
									commentList.getCommodityCommentList(),
									context));
							context.showLoadingView(false);
						}
					}, commodityId, 0);
		} else if (shareCommentsID != 0) {
			// A null adapter makes the first response bind a fresh one.
			adapter = null;
			pageIndex = 1;
			loadShareCommentList();
		}

	}

	@Override
	protected void onRequestData() {
		title.setText(R.string.comments_by_user);
	}

	/**
	 * Fetches page pageIndex for shareCommentsID. It returns at once while another request runs,
	 * so a caller that changes pageIndex first must check listLoading first, as the pull listeners
	 * do.
	 */
	private void loadShareCommentList() {
		if (!listLoading) {
			context.showLoadingView(true);
			listLoading = true;
			RemoteService.getInstance().ShareCommentList(context,
					new RequestCallback() {

						@Override
						public void onFail(Exception e) {
							// Undoes the failed page so the next footer pull asks for it again.
							// For example, a failure on page 3 leaves pageIndex at 2, and page 1
							// is never decremented.
							if (pageIndex > 1) {
								pageIndex--;
							}
							context.showLoadingView(false);
							listLoading = false;
							pullListRefresMiss();
						}

						@Override
						public void onSuccess(Object responseBean) {
							ShareCommentBeans commentList = (ShareCommentBeans) responseBean;
							// 重新加载第一页时丢弃旧数据
							if (commentListBeans == null || adapter == null || pageIndex == 1)
								commentListBeans = commentList.getShareCommentInfos();
							else
								commentListBeans.addAll(commentList.getShareCommentInfos());
							// A null adapter or page 1 marks a first-page load: a new adapter is
							// bound. Later pages are appended to the existing one.
							if (adapter == null || pageIndex == 1) {
								adapter = new ShareCommentsCAdapter(
										commentList.getShareCommentInfos(),
										context);
								commentsList.setAdapter(adapter);
							} else {
								adapter.AddData(commentList
										.getShareCommentInfos());
							}
							context.showLoadingView(false);
							// Cleared before the pull animations finish, so the next pull is
							// accepted.
							listLoading = false;
							pullListRefresMiss();
						}
					}, shareCommentsID, pageIndex);
		}

	}

	@Override
	protected void onUnLoadData() {
	}

	@Override
	protected void onRelease() {
	}

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_comments_space, null);
		title = (TextView) view.findViewById(R.id.title);
		leftImage = (ImageView) view.findViewById(R.id.leftImg);
		empty_view = view.findViewById(R.id.empty_view);
		pullList = (PullToRefreshViewC) view.findViewById(R.id.pulllist);
		commentsList = (ListView) view.findViewById(R.id.comments_list);
		// The empty view shows while the adapter has no rows, and also before any adapter is set.
		commentsList.setEmptyView(empty_view);
		commitView = view.findViewById(R.id.commitView);
		commit = (Button) commitView.findViewById(R.id.commit);
		inputText = (EditText) commitView.findViewById(R.id.inputText);
		commitView.setVisibility(View.VISIBLE);
		clear = (ImageView) view.findViewById(R.id.clear);
		// Listeners are wired only after every view they use has been looked up.
		onInitEvent();

		return view;
	}

}
