/*
 * Lets the user type a person's name, keeps a comma-separated history of past terms in the app's
 * preferences, and runs a remote celebrity search. While the input has focus, the stored history
 * is split and shown in the list below it; losing focus clears that list. The search button and
 * the Enter key both go through startSearch. It records the term, calls searchCelebrity for page 1
 * and, when rows come back, opens SearchPersonResultActivity with those rows and the term.
 */
package cn.cyvolin.app;

import android.content.Context;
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
import cn.cyvolin.beans.SearchPersonResultBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.baidu.mobstat.StatService;
import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class SearchPersonActivity extends BaseActivity {

	private EditText titleEdit;
	private Button search;
	private ListView history;

	@Override
	protected void onTitleBarViewCreated(View titlebarView) {
		TextView title = (TextView) titlebarView.findViewById(R.id.title);
		title.setText(R.string.search_text);
	}

	@Override
	protected void onLoadData() {
	}

	@Override
	protected void onUnLoadData() {

	}

	@Override
	protected void onRequestData() {

	}

	@Override
	protected void onInitVariable() {

	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		this.setContentView(R.layout.act_search);
		titleEdit = (EditText) this.findViewById(R.id.titleEdit);
		// The key listener is a field set when the object is constructed, so it already exists
		// when this runs.
		titleEdit.setOnKeyListener(onkeyListener);
		history = (ListView) this.findViewById(R.id.history);
		search = (Button) this.findViewById(R.id.search);
	}

	@Override
	protected void onInitEvent() {
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String searchStr = titleEdit.getText().toString();
				startSearch(view, searchStr);
			}
		});
		titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					String historyStr = FrameApplication.getInstance()
							.getPrefsManager()
							.getString("search_person_history");
					// With no saved history, the list adapter is left unchanged.
					if (historyStr != null) {
						String[] data = historyStr.split(",");
						if (data != null) {
							// The adapter also receives the preference key, which ties the list to
							// the same entry this class reads and writes.
							StringAdapter listAdapter = new StringAdapter(
									SearchPersonActivity.this, data,
									"search_person_history");
							history.setAdapter(listAdapter);
						}
					}
				} else {
					// Clearing the adapter hides the history once the input loses focus.
					history.setAdapter(null);
				}
			}
		});
	}

	private final View.OnKeyListener onkeyListener = new View.OnKeyListener() {
		public boolean onKey(View view, int keyCode, KeyEvent event) {
			boolean retn = false;
			// 66 is the Enter key
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				String searchStr = titleEdit.getText().toString();
				// startSearch always returns true, so Enter is consumed. Other keys return false
				// and reach the EditText as usual.
				// The search starts on key-down only; key-up is consumed as well.
				retn = event.getAction() != KeyEvent.ACTION_DOWN
						|| startSearch(view, searchStr);
			}
			return retn;
		}
	};

	/**
	 * Always returns true, so the key listener can report Enter as handled. An empty term still
	 * logs the event and hides the keyboard, but it saves nothing and sends no request.
	 */
	public boolean startSearch(View v, String searchStr) {
		StatService.onEvent(this, "ID_SEARCH_FAMOUS_TEXT", searchStr);
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
		if (searchStr != null && !searchStr.equals("")) {
			String historyStr = FrameApplication.getInstance()
					.getPrefsManager().getString("search_person_history");
			// History is one string of terms joined by commas. A new term is appended only if no
			// entry equals it exactly: "a,b" plus "c" becomes "a,b,c", while "b" leaves it
			// unchanged.
			if (historyStr != null && !"".equals(historyStr)) {
				String[] data = historyStr.split(",");
				if (data != null) {
					boolean isHistory = false;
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
								.putString("search_person_history",
										historyStr + "," + searchStr);
					}
				}
			} else {
				// With no stored history, or an empty stored string, the history starts with this
				// term alone.
				FrameApplication.getInstance().getPrefsManager()
						.putString("search_person_history", searchStr);
			}
			showLoadingView(true);
			// 调用名人搜索接口
			RemoteService.getInstance().searchCelebrity(this,
					new RequestCallback() {

						@Override
						public void onSuccess(Object response) {

							showLoadingView(false);

							SearchPersonResultBean bean = (SearchPersonResultBean) response;
							if (bean.getResult() == 0) {
								Intent intent = new Intent();
								List<ListBean> data = bean
										.getSearchCelebrityResult();
								// No rows: a toast says nothing was found and this screen stays
								// open.
								if (data == null || data.size() == 0) {
									Constant.makeToast(
											SearchPersonActivity.this,
											getString(R.string.search_person_result_no));
								}else{
									// Rows are copied into an ArrayList because the parcelable
									// list extra takes that type; the result screen reads it under
									// the same key.
									ArrayList<ListBean> result = new ArrayList<>();
									if (data != null) {
										result.addAll(data);
									}
									intent.putParcelableArrayListExtra(
											"search_person_history", result);
									intent.putExtra("search_person_context",
											searchStr);
									// The term is passed as well, because the result screen
									// requests its pages again by that term.
									startActivity(SearchPersonResultActivity.class,
											intent);
								}
							} else {
								Constant.makeToast(SearchPersonActivity.this,
										"服务器错误!");
							}
						}

						@Override
						public void onFail(Exception error) {
							// A failed request only hides the loading view; no message is shown.
							showLoadingView(false);
						}
					}, searchStr, 1);
		}
		return true;
	}
}
