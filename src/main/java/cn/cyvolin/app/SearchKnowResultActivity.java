/*
 * Lists questions that match a term handed in by intent, loading them page by page through the
 * remote question list call with pull-to-refresh. onLoadData starts from page 1 with no adapter.
 * The pull listeners set up in onInitEvent either reload page 1 or request the next page, both
 * through setListView. The fields pageIndex, adapter and listLoading are shared by the listeners
 * and the request callbacks, and listLoading keeps a second request from starting while one is
 * out.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.CyvolinKnowAdapter;
import cn.cyvolin.beans.Datum;
import cn.cyvolin.beans.QuestionsBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshView;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class SearchKnowResultActivity extends BaseActivity {

    private ListView searchResult;
    private PullToRefreshView pullList;
    private int pageIndex;
    private Boolean listLoading = false;
    private CyvolinKnowAdapter adapter;
    private String searchStr;

    ArrayList<Datum> resultQuestion;

    @Override
    protected void onTitleBarViewCreated(View titlebarView) {
        TextView title = (TextView) titlebarView.findViewById(R.id.title);
        title.setText(R.string.search_result);
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    protected void onLoadData() {
        pageIndex = 1;
        // Dropping the adapter makes the first successful response build a new one rather than
        // append to an old list.
        adapter = null;
        setListView();
    }

    @Override
    protected void onUnLoadData() {

    }

    @Override
    protected void onInitVariable() {
        // Results found by the caller are read here, but the rows shown come from setListView's
        // own request.
        resultQuestion = (ArrayList<Datum>) getIntent().getSerializableExtra(
                "search_question_result");
        searchStr = getIntent().getStringExtra("search_question_context");
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        this.setContentView(R.layout.act_search_result);
        searchResult = (ListView) this.findViewById(R.id.searchResult);
        pullList = (PullToRefreshView) this.findViewById(R.id.pulllist);
    }

    /**
     * Both spinners are stopped because the callbacks do not know which pull started the request.
     */
    protected void pullListRefresMiss() {
        pullList.onFooterRefreshComplete();
        pullList.onHeaderRefreshComplete();
    }

    @Override
    protected void onInitEvent() {
        pullList.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                if (!listLoading) {
                    // Page 1 forces a new adapter on the next success, so a refresh replaces the
                    // rows instead of adding page 1 again.
                    pageIndex = 1;
                    setListView();
                }
            }
        });
        pullList.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Ignored while loading, so one pull cannot raise the page twice before the first
                // answer arrives.
                if (!listLoading) {
                    pageIndex++;
                    setListView();
                }
            }
        });
    }

    private void setListView() {
        listLoading = true;
        this.showLoadingView(true);
        // The page number and the search term vary between calls; the other arguments are the same
        // for every page.
        RemoteService.getInstance().getQuestionList(this,
                new RequestCallback() {

                    @Override
                    public void onSuccess(Object response) {
                        SearchKnowResultActivity.this.showLoadingView(false);
                        QuestionsBean bean = (QuestionsBean) response;
                        if (bean.getResult() == 0) {
                            List<Datum> data = bean.getData();
                            // A response with no rows leaves the list as it is.
                            if (data != null && data.size() > 0) {
                                // Page 1 replaces the list with a new adapter; later pages are
                                // appended to the current one.
                                if (adapter == null || pageIndex == 1) {
                                    adapter = new CyvolinKnowAdapter(
                                            SearchKnowResultActivity.this, data);
                                    searchResult.setAdapter(adapter);
                                    searchResult.setVisibility(View.VISIBLE);
                                } else {
                                    adapter.AddData(data);
                                }
                            }
                        } else {
                            // A non-zero result code shows a fixed error toast and leaves the rows
                            // and the page number as they were.
                            Constant.makeToast(SearchKnowResultActivity.this,
                                    "服务器错误!");
                        }
                        pullListRefresMiss();
                        listLoading = false;
                    }

                    @Override
                    public void onFail(Exception error) {
                        SearchKnowResultActivity.this.showLoadingView(false);
                        // A failed page 4 steps back to 3, so the next footer pull asks for 4
                        // again; page 1 stays at 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        listLoading = false;
                        pullListRefresMiss();
                    }
                }, false, pageIndex, "", searchStr);
    }
}
