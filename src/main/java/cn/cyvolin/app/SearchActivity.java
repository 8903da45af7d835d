/*
 * Shows a search screen whose Enter key and search button both go through startSearch, which
 * records the term in a comma-separated history preference and sends the query through
 * RemoteService. A non-empty result list is copied into an Intent that opens SearchResultActivity;
 * an empty list, a non-zero result code or a network failure shows a toast instead. The stored
 * history is listed while the text box has focus and removed when it loses focus. isLoading, set
 * by the Enter path and cleared by every response or by an empty term, keeps repeated Enter events
 * from sending parallel searches.
 */
package cn.cyvolin.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.StringAdapter;
import cn.cyvolin.beans.SearchResultBeans;
import cn.cyvolin.beans.SearchResultList;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    /** 标题编辑框 */
    private EditText titleEdit;

    /** 历史 */
    private ListView history;

    private boolean isLoading = false;

    /** 搜索 */
    private Button search;

    /**
     * onKey sees both key down and key up; isLoading is set before startSearch, so the second
     * event of one press is ignored until the response clears it. Any other key returns false and
     * is handled normally.
     */
    private final View.OnKeyListener onkeyListener = new View.OnKeyListener() {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean isKeyDown = false;
            if (keyCode == KeyEvent.KEYCODE_ENTER && !isLoading) {
                String searchStr = titleEdit.getText().toString();
                showLoadingView(true);
                isLoading = true;
                isKeyDown = startSearch(v, searchStr);
            }
            return isKeyDown;
        }
    };

    @Override
    protected void onTitleBarViewCreated(View headerView) {
        TextView title = (TextView) headerView.findViewById(R.id.title);
        title.setText(R.string.search_text);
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
        // History is read again on every focus gain, so terms added by a search show the next time
        // the box is focused.
        titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String str = FrameApplication.getInstance().getPrefsManager().getString("search_history");
                    if (str != null) {
                        String[] data = str.split(",");
                        if (data != null) {
                            StringAdapter adapter = new StringAdapter(SearchActivity.this, data, "search_history");
                            history.setAdapter(adapter);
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
     * Hides the keyboard, then for a non-empty term stores it in the history unless an exact match
     * is already there, and starts the remote search. Example: with "math,art" stored, "art"
     * leaves it unchanged and "music" stores "math,art,music". An empty term sends nothing and
     * clears the loading state the Enter path set. Always returns true, so the key event counts as
     * handled.
     */
    public boolean startSearch(View v, String searchStr) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
        boolean isHistory = false;
        if (searchStr != null && !searchStr.equals("")) {
            String str = FrameApplication.getInstance().getPrefsManager().getString("search_history");
            if (str != null && !("").equals(str)) {
                String[] data = str.split(",");
                if (data != null) {
                    for (String string : data) {
                        if (searchStr.equals(string)) {
                            isHistory = true;
                            break;
                        }
                    }
                    if (!isHistory) {
                        FrameApplication.getInstance().getPrefsManager()
                                .putString("search_history", str + "," + searchStr);
                    }
                }
            } else {
                // With no history yet, the term becomes the whole stored value, without a leading
                // comma.
                FrameApplication.getInstance().getPrefsManager().putString("search_history", searchStr);
            }
            RemoteService.getInstance().SearchResult(this, new RequestCallback() {

                @Override
                public void onSuccess(Object bean) {
                    showLoadingView(false);
                    isLoading = false;

                    SearchResultBeans searchResultBeans = (SearchResultBeans) bean;
                    // A result code of 0 is treated as success; any other code is reported as a
                    // server error.
                    if (searchResultBeans.getResult() == 0) { 
                        Intent intent = new Intent();
                        List<SearchResultList> data = searchResultBeans.getSearchResultList();
                        if(data == null || data.size() == 0){
                        	Constant.makeToast(SearchActivity.this,getString(R.string.search_result_no));
                        	// Returning here also skips the log line at the end.
                        	return;
                        }
                        // Copied into an ArrayList because putParcelableArrayListExtra takes that
                        // type.
                        ArrayList<SearchResultList> bData = new ArrayList<SearchResultList>();
                        if (data != null) {
                            bData.addAll(data);
                        }
                        intent.putParcelableArrayListExtra("search_result", bData);
                        startActivity(SearchResultActivity.class, intent);
                        
                    } else {
                        Constant.makeToast(SearchActivity.this, "服务器错误!");
                    }
                    Log.d("tag", searchResultBeans.getMessage());
                }

                @Override
                public void onFail(Exception e) {
                    showLoadingView(false);
                    isLoading = false;
                    Constant.makeToast(SearchActivity.this, "网络错误!");
                }
            }, searchStr);
        }else{
        	showLoadingView(false);
            isLoading = false;
        }
        return true;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        setContentView(R.layout.act_search);
        titleEdit = (EditText) this.findViewById(R.id.titleEdit);
        titleEdit.setOnKeyListener(onkeyListener);
        history = (ListView) this.findViewById(R.id.history);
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
