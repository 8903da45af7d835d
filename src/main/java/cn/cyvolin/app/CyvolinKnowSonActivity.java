/*
 * Lists the questions of one category page by page, reloading from page 1 on pull-down and loading
 * the next page on pull-up, and offers a dialog for picking another category. The category comes
 * from the know_bean_name and know_bean_id extras, and getData resets paging and starts setList.
 * setList and its callbacks share pageIndex, adapter, listLoading and listRequest, which decide
 * whether a response replaces the list, is appended or is dropped.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.CyvolinKnowAdapter;
import cn.cyvolin.adapter.CyvolinKnowSonGridAdapter;
import cn.cyvolin.beans.Datum;
import cn.cyvolin.beans.IdNameBean;
import cn.cyvolin.beans.QuestionCategoryBean;
import cn.cyvolin.beans.QuestionsBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.view.PullToRefreshView;
import cn.cyvolin.widget.CustomDialog;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

import java.util.List;

public class CyvolinKnowSonActivity extends BaseActivity {

	private ImageView leftImg;
	private ImageView rightImg;
	private TextView title;
	private TextView searchEdit;
	private ListView listView;
	private PullToRefreshView pullListView;
	private CyvolinKnowAdapter adapter;

	private String typeName;
	private int typeId;
	private int pageIndex;
	private View empty_view;

	private CustomDialog dlg = null;

	/**
	 * True while a page request is pending; setList and both pull listeners skip new requests
	 * while it is set.
	 */
	private Boolean listLoading = false;

	/**
	 * Numbers each request so that only the newest response touches the list. Example: request 1
	 * is pending for category A, getData switches to B and issues request 2; when request 1
	 * answers, 1 != 2 and its callback returns at once.
	 */
	private int listRequest = 0;

	

	protected void pullListRefresMiss() {
		pullListView.onFooterRefreshComplete();
		pullListView.onHeaderRefreshComplete();
	}

	protected void setList() {
		// A typeId of 0, the default when the intent has no id, makes no request at all.
		if (typeId != 0 && !listLoading) {
			listLoading = true;
			final int request = ++listRequest;
			// pageIndex is read when the call is made, so callers set it before calling; the
			// category id is sent as a string built from typeId.
			RemoteService.getInstance().getQuestionList(this, new RequestCallback() {

				@Override
				public void onSuccess(Object response) {
					if (request != listRequest) {
						return;
					}
					QuestionsBean bean = (QuestionsBean) response;
					List<Datum> datum = bean.getData();
					// A null adapter or page 1 marks a fresh first page, and a new adapter replaces
					// the list. Otherwise the page is appended to what is already shown.
					if (adapter == null || pageIndex == 1) {
						adapter = new CyvolinKnowAdapter(CyvolinKnowSonActivity.this, datum);
						listView.setAdapter(adapter);
					} else {
						adapter.AddData(datum);
					}
					showLoadingView(false);
					listLoading = false;
					pullListRefresMiss();
				}

				@Override
				public void onFail(Exception e) {
					if (request != listRequest) {
						return;
					}
					// A failed next-page load undoes the footer's increment. If page 3 fails,
					// pageIndex goes back to 2, and the next pull-up asks for page 3 again; page 1
					// is never decremented.
					if (pageIndex > 1) {
						pageIndex--;
					}
					showLoadingView(false);
					listLoading = false;
					pullListRefresMiss();
				}
			}, false, pageIndex, typeId + "", "");
		}
	}

	@Override
	protected void onInitEvent() {
		leftImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		rightImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is built on the first tap and reused afterwards. Its rows come from
				// the same cached category bean as CyvolinKnowGridViewActivity, rendered with
				// CyvolinKnowSonGridAdapter.
				if (dlg == null) {
					QuestionCategoryBean beans = (QuestionCategoryBean) FrameApplication.getInstance().get("key_question_category");
					dlg = new CustomDialog(CyvolinKnowSonActivity.this, R.layout.act_cyvolin_know_gridview);

					TextView cancle = (TextView) dlg.findViewById(R.id.cancle);
					View view_cancle = dlg.findViewById(R.id.view_cancle);
					LinearLayout addView = (LinearLayout)dlg.findViewById(R.id.addView);	//第二个布局
					if (beans != null) {
						List<IdNameBean> data=beans.getData();
				
						CyvolinKnowSonGridAdapter adapter= new CyvolinKnowSonGridAdapter(CyvolinKnowSonActivity.this,data,true);
						for (int i = 0; i < adapter.getCount(); i++) {
							View itemView = adapter.getView(i, null, null);
							addView.addView(itemView);
						}
					}

					cancle.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dlg.dismiss();
						}
					});
					view_cancle.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dlg.dismiss();
						}
					});
				}
				dlg.show();
			}
		});
		searchEdit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				startActivity(SearchQuestionActivity.class);
				overridePendingTransition(0, 0);
			}
		});
		pullListView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			public void onHeaderRefresh(PullToRefreshView view) {
				if (!listLoading) {
					// Page 1 makes the coming response replace the list instead of being
					// appended to it.
					pageIndex = 1;
					setList();
				}
			}
		});
		pullListView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			public void onFooterRefresh(PullToRefreshView view) {
				if (!listLoading) {
					pageIndex++;
					setList();
				}
			}
		});
	}

	

	@Override
	protected void onInitVariable() {
		typeName = getIntent().getStringExtra("know_bean_name");
		typeId = getIntent().getIntExtra("know_bean_id", 0);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_cyvolin_know_son);
		leftImg = (ImageView) findViewById(R.id.leftImg);
		rightImg = (ImageView) findViewById(R.id.rightImg);
		title = (TextView) findViewById(R.id.title);
		searchEdit = (TextView) findViewById(R.id.titleEdit);
		listView = (ListView) findViewById(R.id.list);
		pullListView = (PullToRefreshView) findViewById(R.id.pulllist);
		empty_view = findViewById(R.id.empty_view);
		// The empty view shows while the adapter is null or has no rows, so it stays visible until
		// a page arrives.
		listView.setEmptyView(empty_view);
	}

	@Override
	protected void onLoadData() {
		getData(typeName, typeId);
	}

	public void dlgDismiss() {
		if (dlg != null) {
			dlg.dismiss();
		}
	}

	/**
	 * Switches the screen to a category and resets paging and the adapter. It clears listLoading
	 * so the request goes out even if an older one is pending; the listRequest check then drops
	 * that older response.
	 */
	public void getData(String name, int id) {
		typeName = name;
		typeId = id;
		title.setText(typeName);
		rightImg.setImageResource(R.drawable.type_icon);
		searchEdit.setText(R.string.search_question);
		pageIndex = 1;
		adapter = null;
		listLoading = false;
		setList();
	}

	@Override
	protected void onRequestData() {
		// The loading view shown here is hidden again by either callback of setList.
		showLoadingView(true);
	}

	@Override
	protected void onUnLoadData() {
	}

}
