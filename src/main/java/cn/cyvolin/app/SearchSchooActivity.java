/*
 * Takes a school search term, keeps a comma-joined history of terms in preferences, and opens the
 * result screen when there are hits. The search button and the Enter key both call startSearch.
 * Focusing the text field lists the stored history, and losing focus clears that list. A
 * successful search starts SearchSchoolResultActivity with the returned list and the search text
 * as extras.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.StringAdapter;
import cn.cyvolin.beans.ListBean;
import cn.cyvolin.beans.SearchSchoolResultBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.baidu.mobstat.StatService;
import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class SearchSchooActivity extends BaseActivity {

	private EditText titleEdit;
	private ListView history;

	private Button search;

	@Override
	protected void onTitleBarViewCreated(View view) {
		TextView titleView = (TextView) view.findViewById(R.id.title);
		titleView.setText(R.string.search_text);
	}

	@Override
	protected void onInitEvent() {
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String searchStr = titleEdit.getText().toString();
				startSearch(v, searchStr);

			}
		});
		// History shows only while the field has focus and is built by splitting the stored string
		// on commas. With no stored history the list keeps whatever adapter it already had.
		titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus == true) {
					String historyStr = FrameApplication.getInstance()
							.getPrefsManager().getString("search_school_history");
					if (historyStr != null) {
						String[] data = historyStr.split(",");
						if (data != null) {
							StringAdapter listAdapter = new StringAdapter(
									SearchSchooActivity.this, data,"search_school_history");
							history.setAdapter(listAdapter);
						}
					}
				} else {
					history.setAdapter(null);
				}
			}
		});

	}

	@Override
	protected void onInitVariable() {

	}

	/**
	 * Every Enter event, down or up, is consumed so the field does not handle Enter itself, and
	 * only the down event starts a search. Other keys return false and go to the default handling.
	 */
	private final View.OnKeyListener onkeyListener = new View.OnKeyListener() {
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// 如果事件是回车键事件
			boolean enter = false;
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				enter = true;
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					String searchStr = titleEdit.getText().toString();
					enter = startSearch(v, searchStr);
				}
			}
			return enter;

		}
	};

	/**
	 * Records a stats event and hides the keyboard before checking the input, so an empty search
	 * still does both. A null or empty term stops there without a request, and the method returns
	 * true in every case.
	 */
	public boolean startSearch(View v, String searchStr) {

		StatService.onEvent(this, "ID_SEARCH_SCHOOL_TEXT", searchStr);
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(
						android.content.Context.INPUT_METHOD_SERVICE);

		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}

		if (searchStr != null && !searchStr.equals("")) {
			// 搜索历史记录
			String historyStr = FrameApplication.getInstance()
					.getPrefsManager().getString("search_school_history");
			// History is one comma-joined string. For example, stored "a,b" with term "c" becomes
			// "a,b,c", while term "b" leaves it unchanged because it is already present.
			if (historyStr == null || "".equals(historyStr)) {

				FrameApplication.getInstance().getPrefsManager()
						.putString("search_school_history", searchStr);
			} else {
				String[] data = historyStr.split(",");
				boolean isHistory = false;
				if (data != null) {
					for (String string : data) {
						if (searchStr.equals(string)) {
							isHistory = true;
							break;
						}
					}
					if (!isHistory) {
						FrameApplication
								.getInstance()
								.getPrefsManager()
								.putString("search_school_history",
										historyStr + "," + searchStr);
					}
				}
			}
			// 搜索数据
			showLoadingView(true);
			// Requests page 0 with the term. The result screen then runs its own request starting
			// from page 1.
			RemoteService.getInstance().searchOrganization(this,
					new RequestCallback() {

						@Override
						public void onSuccess(Object data) {
							showLoadingView(false);
							SearchSchoolResultBean bean = (SearchSchoolResultBean) data;
							if (bean.getResult() == 0) {
								Intent intent = new Intent();
								List<ListBean> list = bean
										.getSearchOrganizationResult();
								// A missing or empty list shows a no-result toast and stays on
								// this screen. A non-zero result code shows a server error toast
								// instead.
								if (list == null || list.size() == 0) {
									Constant.makeToast(
											SearchSchooActivity.this,
											getString(R.string.search_school_result_no));
								} else {
									// The list is copied into an ArrayList because
									// putParcelableArrayListExtra takes that type. The key
									// "search_school_history" is the one the result screen reads.
									ArrayList<ListBean> result = new ArrayList<ListBean>();
									if (list != null)
										result.addAll(list);
									intent.putParcelableArrayListExtra(
											"search_school_history", result);
									intent.putExtra("search_school_context", searchStr);
									startActivity(SearchSchoolResultActivity.class,intent);
								}
							} else {
								Constant.makeToast(SearchSchooActivity.this,
										"服务器错误!");
							}
						}

						@Override
						public void onFail(Exception e) {
							// On failure the loading view is hidden and no message is shown.
							showLoadingView(false);
						}
					}, searchStr, 0);// 调用搜索接口
		}
		return true;
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {

		setContentView(R.layout.act_search);

		titleEdit = (EditText) findViewById(R.id.titleEdit);
		titleEdit.setOnKeyListener(onkeyListener);
		history = (ListView) findViewById(R.id.history);
		search = (Button) findViewById(R.id.search);

	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onRequestData() {

	}

	@Override
	protected void onUnLoadData() {

	}

}
