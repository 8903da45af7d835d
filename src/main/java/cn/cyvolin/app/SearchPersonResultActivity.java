/*
 * Shows celebrity search results for a term received by intent, paging through the remote
 * celebrity search with pull-to-refresh. onRequestData loads page 1. The header pull reloads page
 * 1 and the footer pull requests the next page, both through setListView and both blocked while
 * listLoading is set. A header refresh drops the adapter field but leaves the old adapter on the
 * list, and lastPageIndex remembers the old page. The callbacks can therefore put both back when
 * the refresh brings nothing.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.FamousPersonAdapter;
import cn.cyvolin.beans.ListBean;
import cn.cyvolin.beans.SearchPersonResultBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshView;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class SearchPersonResultActivity extends BaseActivity {

    private ListView searchResult;
    private PullToRefreshView pullList;
    private int pageIndex;
    /**
     * Page in effect before the last header refresh; it is restored when that refresh returns no
     * rows or fails.
     */
    private int lastPageIndex;
    private Boolean listLoading = false;
    private FamousPersonAdapter adapter;
    private String searchStr;
    ArrayList<ListBean> result;

    @Override
    protected void onTitleBarViewCreated(View titlebarView) {
        TextView title = (TextView) titlebarView.findViewById(R.id.title);
        title.setText(R.string.search_result);
    }

    @Override
    protected void onRequestData() {
        pageIndex = 1;
        setListView();
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onUnLoadData() {

    }

    @Override
    protected void onInitVariable() {
        // Rows found by the caller; the list itself is filled by setListView's own request.
        result = getIntent().getParcelableArrayListExtra(
                "search_person_history");
        searchStr = getIntent().getStringExtra("search_person_context");
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        this.setContentView(R.layout.act_search_result);
        searchResult = (ListView) this.findViewById(R.id.searchResult);
        pullList = (PullToRefreshView) this.findViewById(R.id.pulllist);
    }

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
                    // Example: on page 3, a header pull saves 3 here, nulls the adapter and asks
                    // for page 1. If that fails, onFail takes the old adapter back from the list
                    // and sets the page to 3, so the next footer pull requests 4.
                    lastPageIndex = pageIndex;
                    // With the adapter gone, the next successful rows build a new one instead of
                    // being appended.
                    adapter = null;
                    pageIndex = 1;
                    setListView();
                }
            }
        });
        pullList.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                if (!listLoading) {
                    pageIndex++;
                    setListView();
                }
            }
        });
    }

    protected void setListView() {
        listLoading = true;
        this.showLoadingView(true);
        RemoteService.getInstance().searchCelebrity(this,
                new RequestCallback() {

                    @Override
                    public void onSuccess(Object response) {
                        showLoadingView(false);
                        SearchPersonResultBean bean = (SearchPersonResultBean) response;
                        if (bean.getResult() == 0) {
                            List<ListBean> data = bean
                                    .getSearchCelebrityResult();
                            if (data != null && data.size() > 0) {
                                // Only a null adapter builds a new list, which happens on the
                                // first load and after a header refresh; otherwise the rows are
                                // appended.
                                if (adapter == null) {
                                    adapter = new FamousPersonAdapter(data,
                                            SearchPersonResultActivity.this);
                                    searchResult.setAdapter(adapter);
                                    searchResult.setVisibility(View.VISIBLE);
                                } else {
                                    adapter.AddData(data);
                                }
                            }
                        } else {
                            // A non-zero result code shows an error toast; the restore step below
                            // still runs.
                            Constant.makeToast(SearchPersonResultActivity.this,
                                    "服务器错误!");
                        }
                        // A refresh that brought no rows keeps the shown list and its page, as
                        // onFail does.
                        if (adapter == null && searchResult.getAdapter() != null) {
                            // The list still holds the adapter from before the refresh, so it is
                            // cast back and reused for later appends.
                            adapter = (FamousPersonAdapter) searchResult.getAdapter();
                            pageIndex = lastPageIndex;
                        }
                        pullListRefresMiss();
                        listLoading = false;
                    }

                    @Override
                    public void onFail(Exception error) {
                        showLoadingView(false);
                        // A failed refresh restores the list's adapter and the earlier page. Any
                        // other failure steps the page back so it is retried, e.g. page 4 goes
                        // back to 3; page 1 stays at 1.
                        if (adapter == null && searchResult.getAdapter() != null) {
                            adapter = (FamousPersonAdapter) searchResult.getAdapter();
                            pageIndex = lastPageIndex;
                        } else if (pageIndex > 1) {
                            pageIndex--;
                        }
                        listLoading = false;
                        pullListRefresMiss();
                    }
                }, searchStr, pageIndex);
    }
}
