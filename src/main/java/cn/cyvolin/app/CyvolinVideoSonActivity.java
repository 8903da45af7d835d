/*
 * Shows a paged list of video items for one category, whose name and id come from the intent
 * extras "know_bean_name" and "know_bean_id". onRequestData hides the search bar and calls
 * getData, which sets the title, clears the adapter, resets the page to 1 and calls setList to
 * request that page from RemoteService. Pull-down reloads page 1 and pull-up asks for the next
 * page; both gestures are ignored while listLoading is set. The right icon opens a category dialog
 * that is built once from a NewsCategoryResultBean cached in FrameApplication and reused
 * afterwards.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.CyvolinVideoSonGridAdapter;
import cn.cyvolin.adapter.VideoEducationSonAdapter;
import cn.cyvolin.beans.NewsCategoryBean;
import cn.cyvolin.beans.NewsCategoryResultBean;
import cn.cyvolin.beans.NewsItemList;
import cn.cyvolin.beans.SearchNewsResultBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshView;
import cn.cyvolin.widget.CustomDialog;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

import java.util.List;

/** 视频讲解二级页面 */
public class CyvolinVideoSonActivity  extends BaseActivity{
	private ImageView leftImg;
	private ImageView rightImg;
	private TextView title;
	private CustomDialog dlg;
	private TextView searchEdit;
	private PullToRefreshView pullList;
	private ListView listView;
	private VideoEducationSonAdapter adapter;
	private View empty_view;
	/**知识名称*/
	private String typeName;
	/**知识ID*/
	private int typeId;
	private LinearLayout titleEdit_ly;

	/**
	 * Page that setList requests; 1 means the response replaces the list, higher values are
	 * appended to it.
	 */
	private int pageIndex;
	/**
	 * Set true in setList and cleared in both callbacks; the pull listeners skip their request
	 * while it is true.
	 */
	private Boolean listLoading = false;//list是否加载中

	@Override
	protected void onInitVariable() {
		typeName = this.getIntent().getStringExtra("know_bean_name");
		// Falls back to 0 when the extra is missing.
		typeId = this.getIntent().getIntExtra("know_bean_id", 0);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		this.setContentView(R.layout.act_cyvolin_know_son);
		leftImg = (ImageView) this.findViewById(R.id.leftImg);
		rightImg = (ImageView) this.findViewById(R.id.rightImg);
		title = (TextView) this.findViewById(R.id.title);
		searchEdit = (TextView) this.findViewById(R.id.titleEdit);
		titleEdit_ly = (LinearLayout) this.findViewById(R.id.titleEdit_ly);
		pullList = (PullToRefreshView) this.findViewById(R.id.pulllist);
		listView = (ListView) this.findViewById(R.id.list);
		empty_view = this.findViewById(R.id.empty_view);
		// The ListView shows this view instead of rows whenever its adapter is empty.
		listView.setEmptyView(empty_view);
	}

	@Override
	protected void onInitEvent() {
		leftImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rightImg.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// The dialog is built on the first tap and kept in dlg, so later taps only show it
				// again and the cached categories are read just once.
				if(dlg==null){
					// When nothing is stored under this key the dialog still opens, with only its
					// cancel controls.
					NewsCategoryResultBean categoryResultBean = (NewsCategoryResultBean) FrameApplication.getInstance().get("key_Newsviedo_category");
					dlg = new CustomDialog(CyvolinVideoSonActivity.this, R.layout.act_cyvolin_know_gridview);
					TextView cancle = (TextView) dlg.findViewById(R.id.cancle);
					View view_cancle = dlg.findViewById(R.id.view_cancle);
					LinearLayout addView = (LinearLayout) dlg.findViewById(R.id.addView);
					if(categoryResultBean!= null){
					List<NewsCategoryBean> data = categoryResultBean.getNewsCategoryList();

					CyvolinVideoSonGridAdapter gridAdapter = new CyvolinVideoSonGridAdapter(CyvolinVideoSonActivity.this, data);
					// Every row view from the adapter is added straight into the LinearLayout, so
					// all categories are inflated at once; with an empty list nothing is added.
					for(int i=0; i<gridAdapter.getCount(); i++){
						addView.addView(gridAdapter.getView(i, null, null));
					}

					}
					cancle.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Dismissed rather than rebuilt, so the next tap on the right icon
							// shows the same dialog.
							dlg.dismiss();
						}
					});
					view_cancle.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dlg.dismiss();
						}
					});
				}
				dlg.show();
			}
		});

		searchEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(SearchQuestionActivity.class);
				// Passing 0 for both animations opens the search screen with no transition.
				overridePendingTransition(0, 0);
			}
		});

		/**
		 * 下拉刷新
		 */
		pullList.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				if (!listLoading) {
					// Page 1 makes the next success build a new adapter, so the list is
					// replaced instead of appended.
					pageIndex = 1;
					setList();
				}
			}
		});
		/**
		 * 上拉刷新
		 */
		pullList.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				if (!listLoading) {
					// The page advances before the request; onFail steps it back.
					pageIndex++;
					setList();
				}
			}
		});
	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onRequestData() {
		// The search bar is hidden on this screen.
		titleEdit_ly.setVisibility(View.GONE);
		getData(typeName, typeId);
	}
	
	private void setList() {

		this.showLoadingView(true);
		listLoading = true;
		RemoteService.getInstance().getVideoNewsList(this, new RequestCallback() {
			@Override
			public void onSuccess(Object result) {
				showLoadingView(false);
				SearchNewsResultBean bean = (SearchNewsResultBean) result;
				// A result of 0 means success; any other value shows a server error toast and
				// leaves the current list unchanged.
				if (bean.getResult() == 0) {
					List<NewsItemList> list = bean.getNewsItemList();
					if (list != null) {
						int num = list.size();
						if (num > 0) {
						}
					}
					// Null or page 1 means a first load or a refresh, so a new adapter replaces the
					// list; otherwise the page is appended.
					if (adapter == null || pageIndex == 1) {
						// For example, after one pull-up pageIndex is 2, so the else branch
						// appends the second page to the existing rows instead of coming here.
						adapter = new VideoEducationSonAdapter(CyvolinVideoSonActivity.this,list);
						listView.setAdapter(adapter);
					} else {
						adapter.AddData(list);
					}
				} else {
					Constant.makeToast(CyvolinVideoSonActivity.this,"服务器错误!");
				}
				showLoadingView(false);
				// Ends both indicators because either a header or a footer gesture may have
				// started this request.
				pullListRefresMiss();
				listLoading = false;
			}

			@Override
			public void onFail(Exception error) {
				// A failed pull-up from page 2 to 3 sets pageIndex back to 2, so the next pull-up
				// asks for page 3 again; it never drops below 1.
				if (pageIndex > 1) {
					pageIndex--;
				}
				showLoadingView(false);
				pullListRefresMiss();
				listLoading = false;
			}
		}, typeId,pageIndex);
	}

	protected void pullListRefresMiss() {
		pullList.onFooterRefreshComplete();
		pullList.onHeaderRefreshComplete();
	}


	@Override
	protected void onUnLoadData() {

	}

	/**
	 * 
	 * 描述：关闭分类对话框
	 */
	public void dlgDismiss() {
		// Does nothing if the dialog has not been created yet.
		if (dlg != null) {
			dlg.dismiss();
		}
	}


	/**
	 * 获取前页数据
	 */
	public void getData(String typeName, int typeId) {
		// Overwrites the values read from the intent in onInitVariable.
		this.typeName = typeName;
		this.typeId = typeId;
		title.setText(this.typeName);
		rightImg.setImageResource(R.drawable.type_icon);
		searchEdit.setText(R.string.search_question);
		// Clearing the adapter and setting page 1 makes the next success build a fresh adapter.
		adapter =null;
		pageIndex = 1;
		// Unlike the pull listeners, this call does not check listLoading first.
		setList();
	}

}
