/*
 * Shows customer search results for a term passed in through the fragment's bundle, and loads them
 * page by page from the remote customer search with pull-to-refresh. onInitView looks up the views
 * and then wires the listeners itself through onInitEvent. onRequestData starts the first page
 * load. Every load goes through setListView, which shares pageIndex, adapter and listLoading with
 * the two pull listeners: the header pull reloads page 1, the footer pull asks for the next page,
 * and listLoading blocks a second request while one is still out.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.MyCustomerAdapter;
import cn.cyvolin.beans.SearchCustomerBean;
import cn.cyvolin.beans.SearchCustomerResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshView;

import com.v210.frame.BaseFragment;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class SearchCustomerResultFragment extends BaseFragment {
    private ListView searchResult;
    private PullToRefreshView pullList;
    /**
     * Page most recently requested; it starts at 1, and onFail steps it back so that a failed page
     * is asked for again.
     */
    private int pageIndex;
    /**
     * Set while a request is out; both pull listeners ignore pulls until the callback clears it.
     */
    private Boolean listLoading = false;
    private MyCustomerAdapter adapter;
    private String searchStr;

    private TextView title;
    private ImageView leftImage;
    ArrayList<SearchCustomerBean> result;

    protected void onTitleBarViewCreated(View v) {
        TextView Title = (TextView) v.findViewById(R.id.title);
        Title.setText(R.string.search_result);
    }

    @Override
    protected void onRequestData() {
        title.setText(R.string.search_text);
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
        // Results handed over by the caller under this key; the rows on screen still come from
        // setListView's own remote call.
        result = (ArrayList<SearchCustomerBean>) bundle.getSerializable("search_Customer_history");
        searchStr = bundle.getString("search_Customer_context");
    }

    @Override
    protected View onInitView(LayoutInflater inflater,
                              Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.search_result_fragment, null);
        title = (TextView) v.findViewById(R.id.title);
        leftImage = (ImageView) v.findViewById(R.id.leftImg);
        searchResult = (ListView) v.findViewById(R.id.searchResult);
        pullList = (PullToRefreshView) v.findViewById(R.id.pulllist);

        // Listeners are attached right after the views they use are looked up; calling this
        // earlier would reach null fields.
        onInitEvent();

        return v;
    }

    @Override
    protected void onRelease() {

    }

    /**
     * Ends both the header and footer spinners, since the callback does not track which pull
     * started the request.
     */
    protected void pullListRefresMiss() {
        pullList.onFooterRefreshComplete();
        pullList.onHeaderRefreshComplete();
    }

    protected void onInitEvent() {
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.popStackFregment();
            }
        });

        pullList.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                if (!listLoading) {
                    // Page 1 makes the next successful response build a fresh list instead of
                    // adding to the old rows.
                    pageIndex = 1;
                    setListView();
                }
            }
        });
        pullList.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // A footer pull during a load is dropped, so the page number rises only once per
                // request.
                if (!listLoading) {
                    pageIndex++;
                    setListView();
                }
            }
        });

    }

    protected void setListView() {
        listLoading = true;
        context.showLoadingView(true);
        RemoteService.getInstance().SearchCustomer(this.context, new RequestCallback() {

            @Override
            public void onSuccess(Object response) {
                context.showLoadingView(false);
                SearchCustomerResult bean = (SearchCustomerResult) response;
                if (bean.getResult() == 0) {
                    List<SearchCustomerBean> data = bean.getData();
                    // An empty or missing page changes nothing on screen.
                    if (data != null && data.size() > 0) {
                        // Page 1, or no adapter yet, builds a new adapter from this page; any
                        // later page is appended, e.g. page 2's rows go after page 1's.
                        if (adapter == null || pageIndex == 1) {
                            adapter = new MyCustomerAdapter(context, data);
                            searchResult.setAdapter(adapter);
                            searchResult.setVisibility(View.VISIBLE);
                        } else {
                            adapter.AddData(data);
                        }
                    }
                } else {
                    Constant.makeToast(context, "服务器错误!");
                }
                // Spinners are stopped before the flag is cleared, on both the error-code path and
                // the success path.
                pullListRefresMiss();
                listLoading = false;
            }

            @Override
            public void onFail(Exception error) {
                context.showLoadingView(false);
                // Step back so the next footer pull retries the failed page: a failure on page 3
                // leaves pageIndex at 2, and the next pull asks for 3 again; page 1 is never taken
                // below 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                listLoading = false;
                pullListRefresMiss();
            }
        }, searchStr, pageIndex);
    }
}
