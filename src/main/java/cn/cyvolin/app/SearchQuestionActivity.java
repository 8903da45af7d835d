/*
 * Lets the user type a question, keeps a comma-separated history of past terms in the app's
 * preferences, and runs a remote question search. When the input has focus, the stored history is
 * shown below it, and losing focus clears it. The search button and the Enter key both call
 * startSearch. It records the term, requests the first page through getQuestionList and, when rows
 * come back, opens SearchKnowResultActivity with the rows and the term.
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
import cn.cyvolin.beans.Datum;
import cn.cyvolin.beans.QuestionsBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.baidu.mobstat.StatService;
import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class SearchQuestionActivity extends BaseActivity {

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
		// The key listener field is set when the object is constructed, so it is ready before this
		// is called.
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
							.getString("search_question_history");
					if (historyStr != null) {
						// Each comma-separated entry becomes one row; the adapter receives the
						// same preference key that startSearch writes to.
						String[] data = historyStr.split(",");
						if (data != null) {
							StringAdapter listAdapter = new StringAdapter(
									SearchQuestionActivity.this, data,
									"search_question_history");
							history.setAdapter(listAdapter);
						}
					}
				} else {
					// Dropping the adapter hides the history when the input loses focus.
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
				// Enter events other than key-up are consumed without searching, so one press runs
				// a single search, on release.
				if (event.getAction() != KeyEvent.ACTION_UP) {
					return true;
				}
				String searchStr = titleEdit.getText().toString();
				retn = startSearch(view, searchStr);
			}
			return retn;
		}
	};

	/**
	 * Returns true in every case, so Enter is reported as handled. An empty term still logs the
	 * statistics event and hides the keyboard, but nothing is saved or requested.
	 */
	public boolean startSearch(View v, String searchStr) {
		StatService.onEvent(this, "ID_SEARCH_KNOWN_TEXT", searchStr);
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
		if (searchStr != null && !searchStr.equals("")) {
			String historyStr = FrameApplication.getInstance()
					.getPrefsManager().getString("search_question_history");
			// Appends the term to the comma-joined history unless an entry equals it exactly:
			// "x,y" with "z" becomes "x,y,z", and with "y" it stays "x,y". A missing or empty
			// history starts over with the term alone.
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
								.putString("search_question_history",
										historyStr + "," + searchStr);
					}
				}
			} else {
				FrameApplication.getInstance().getPrefsManager()
						.putString("search_question_history", searchStr);
			}

			showLoadingView(true);
			// Asks for page 1 with the same fixed arguments SearchKnowResultActivity uses; that
			// screen requests page 1 again when it loads.
			RemoteService.getInstance().getQuestionList(this,
					new RequestCallback() {

						@Override
						public void onSuccess(Object response) {
							SearchQuestionActivity.this.showLoadingView(false);
							QuestionsBean bean = (QuestionsBean) response;
							if (bean.getResult() == 0) {
								Intent intent = new Intent();
								List<Datum> data = bean.getData();
								// No rows: a toast reports no result and no screen opens.
								if (data == null || data.size() == 0) {
									Constant.makeToast(
											SearchQuestionActivity.this,
											getString(R.string.search_question_result_no));
								} else {
									ArrayList<Datum> result = new ArrayList<>();
									if (data != null) {
										result.addAll(data);
									}
									// The list goes as a Serializable extra, which the result
									// screen reads back with getSerializableExtra under this key.
									intent.putExtra("search_question_result",
											result);
									intent.putExtra("search_question_context",
											searchStr);
									startActivity(
											SearchKnowResultActivity.class,
											intent);
								}

							} else {
								// A non-zero result code shows a fixed error toast and does not
								// navigate.
								Constant.makeToast(SearchQuestionActivity.this,
										"服务器错误!");
							}

						}

						@Override
						public void onFail(Exception error) {
							// A failure only hides the loading view; nothing is shown to the user.
							SearchQuestionActivity.this.showLoadingView(false);
						}
					}, false, 1, "", searchStr);
		}
		return true;
	}
}
