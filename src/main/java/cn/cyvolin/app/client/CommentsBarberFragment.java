/*
 * Shows a barber's comments in three tabs (good, medium, bad), each a ViewPager page holding a
 * pull-to-refresh ListView. Each tab keeps its own adapter and page counter, and all three share
 * the listLoading flag. onRequestData loads the good list only. The medium and bad lists load the
 * first time their titles are clicked, and after that only on pulls. Every load goes through
 * RemoteService.GetComments with the barber id, a type code and a page number. Its callbacks
 * replace or append rows, clear the loading state and close the pull headers and footers.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.ViewPagerDefaultAdapter;
import cn.cyvolin.adapter.client.CommentsListAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.CommentsResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshViewC;

import com.v210.frame.BaseFragment;
import com.v210.net.RequestCallback;

import java.util.ArrayList;

/**
 * 评论Fragment
 *
 */
public class CommentsBarberFragment extends BaseFragment {

    private ImageView back;// 返回
    private TextView title;// 标题
    private TextView titleFirst;// 第一个标题 好评
    private TextView titleSecond;// 第二个标题 中评
    private TextView titleThird;// 第三个标题 差评
    private ViewPager viewPager;
    private PullToRefreshViewC pullListViewFirst;// 下拉刷新上拉加载
    private PullToRefreshViewC pullListViewSecond;// 下拉刷新上拉加载
    private PullToRefreshViewC pullListViewThird;// 下拉刷新上拉加载
    private ListView listViewFirst;// 评论列表
    private ListView listViewSecond;// 评论列表
    private ListView listViewThird;// 评论列表
    private CommentsListAdapter adapterFirst;// ListView的Adapter
    private CommentsListAdapter adapterSecond;// ListView的Adapter
    private CommentsListAdapter adapterThird;// ListView的Adapter
    /**
     * Each list keeps its own 1-based page number: 1 means the next successful response replaces
     * the list, and higher values append to it.
     */
    private int pageIndexFirst;// 列表页码
    private int pageIndexSecond;
    private int pageIndexThird;

    private int BarBerUseId;// 理发师的id

    /**
     * Cleared after the first title click, so a title click fetches the medium list only once;
     * later loads come from pulls.
     */
    private Boolean firstClicktitleSecond = true;// 是否第一次点击的是中评
    private Boolean firstClicktitleThird = true;// 是否第一次点击的是差评
    /**
     * One flag is shared by all three lists, so while any request is in flight, pulls on every
     * list are ignored and cannot start a second request.
     */
    private Boolean listLoading = false;// 是否正在下载数据。

    @Override
    protected void onInitVariable() {// 变量初始化
        // If the key is absent, Bundle.getInt yields 0, and that id is sent in every request.
        BarBerUseId = bundle.getInt("Key_barber_id");
    }

    @Override
    protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {// 初始化view
        View v = inflater.inflate(R.layout.fragment_comments, null);
        // Views must be looked up before onInitEvent runs, because it attaches listeners to the
        // fields filled here; reversing the calls would dereference null fields.
        initFindViewById(v);
        onInitEvent();
        return v;
    }

    private void onInitEvent() {// 初始化事件
        viewPager.setOnPageChangeListener(pagerChangeListener);
        titleFirst.setOnClickListener(titleClickListener);
        titleSecond.setOnClickListener(titleClickListener);
        titleThird.setOnClickListener(titleClickListener);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pops this fragment from the host's fragment stack rather than finishing the
                // activity.
                context.popStackFregment();
            }
        });

        // 好评的下拉刷新接口
        pullListViewFirst.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshViewC view) {
                if (!listLoading) {
                    // Page 1 makes the next success build a new adapter, replacing the list
                    // instead of appending page 1 to old rows.
                    pageIndexFirst = 1;
                    RemoteServiceDataFirst();
                }
            }
        });
        // 好评的上拉加载接口
        pullListViewFirst.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshViewC view) {
                if (!listLoading) {
                    // The page number is raised before the request so the call asks for the next
                    // page; e.g. after page 1 has loaded, a pull-up sends 2 and the success path
                    // appends.
                    pageIndexFirst++;
                    RemoteServiceDataFirst();
                }
            }
        });
        // 中评的下拉刷新接口
        pullListViewSecond.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshViewC view) {
                if (!listLoading) {
                    pageIndexSecond = 1;
                    RemoteServiceDataSecond();
                }
            }
        });
        // 中评的上拉加载接口
        pullListViewSecond.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshViewC view) {
                if (!listLoading) {
                    pageIndexSecond++;
                    RemoteServiceDataSecond();
                }
            }
        });
        // 差评的下拉刷新接口
        pullListViewThird.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshViewC view) {
                if (!listLoading) {
                    pageIndexThird = 1;
                    RemoteServiceDataThird();
                }
            }
        });
        // 差评的上拉加载接口
        pullListViewThird.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshViewC view) {
                if (!listLoading) {
                    pageIndexThird++;
                    RemoteServiceDataThird();
                }
            }
        });
    }

    /**
     * 初始化view
     */
    private void initFindViewById(View v) {
        back = (ImageView) v.findViewById(R.id.leftImg);
        title = (TextView) v.findViewById(R.id.title);
        titleFirst = (TextView) v.findViewById(R.id.goodComments);
        titleSecond = (TextView) v.findViewById(R.id.mediumComments);
        titleThird = (TextView) v.findViewById(R.id.badComments);
        viewPager = (ViewPager) v.findViewById(R.id.viewPager);

        // Each page is its own layout with a PullToRefreshViewC and a ListView under the same ids,
        // so the lookups run on each page view, not on v.
        View view0 = View.inflate(context, R.layout.view_pulllistview_firstc, null);
        View view1 = View.inflate(context, R.layout.view_pulllistview_secondc, null);
        View view2 = View.inflate(context, R.layout.view_pulllistview_thirdc, null);

        pullListViewFirst = (PullToRefreshViewC) view0.findViewById(R.id.pulllist);
        pullListViewSecond = (PullToRefreshViewC) view1.findViewById(R.id.pulllist);
        pullListViewThird = (PullToRefreshViewC) view2.findViewById(R.id.pulllist);
        listViewFirst = (ListView) view0.findViewById(R.id.listView);
        listViewSecond = (ListView) view1.findViewById(R.id.listView);
        listViewThird = (ListView) view2.findViewById(R.id.listView);

        View empty_view_first = view0.findViewById(R.id.empty_view);
        // The empty view shows while the list has no adapter or no rows, which covers the time
        // before a tab's first load.
        listViewFirst.setEmptyView(empty_view_first);

        View empty_view_second = view1.findViewById(R.id.empty_view);
        listViewSecond.setEmptyView(empty_view_second);

        View empty_view_third = view2.findViewById(R.id.empty_view);
        listViewThird.setEmptyView(empty_view_third);

        // This order fixes the page indexes: 0 good, 1 medium, 2 bad, matching the positions used
        // by the title clicks and the highlight switch.
        ArrayList<View> listViews = new ArrayList<View>();
        listViews.add(view0);
        listViews.add(view1);
        listViews.add(view2);
        ViewPagerDefaultAdapter adapter = new ViewPagerDefaultAdapter(listViews);
        viewPager.setAdapter(adapter);

        title.setText(context.getResources().getString(R.string.comments_user));// 设置了标题
    }

    @Override
    protected void onRequestData() {
        // All three counters start at 1, so the first load of each tab builds a fresh adapter.
        pageIndexFirst = 1;
        pageIndexSecond = 1;
        pageIndexThird = 1;
        // Page 0 is shown first, so its title is highlighted here without waiting for a page
        // change event.
        titleFirst.setTextColor(getResources().getColor(R.color.pink));

        // Only the good list loads now; the other two wait for their title clicks.
        RemoteServiceDataFirst();// 初始化评论信息获取服务
    }

    /**
     * 获取好评的数据
     */
    private void RemoteServiceDataFirst() {

        context.showLoadingView(true);
        // Set before the call, so the pull listeners ignore new pulls until one of the callbacks
        // clears it.
        listLoading = true;
        RemoteService.getInstance().GetComments(context, new RequestCallback() {

            @Override
            public void onSuccess(Object o) {
                CommentsResult commentsResult = (CommentsResult) o;
                if (commentsResult.getResult() == 0) {
                    // The tab counts are refreshed only from this list's responses, so they change
                    // on the first load and on good-list pulls.
                    titleFirst.setText("好评（" + commentsResult.getData().getGoodCommCount() + "）");
                    titleSecond.setText("中评（" + commentsResult.getData().getOrdinaryCommCount() + "）");
                    titleThird.setText("差评（" + commentsResult.getData().getNegativeCommCount() + "）");
                    if (adapterFirst == null || pageIndexFirst == 1) {
                        adapterFirst = new CommentsListAdapter(commentsResult.getData().getComments(), context);
                        listViewFirst.setAdapter(adapterFirst);
                    } else {
                        adapterFirst.AddData(commentsResult.getData().getComments());
                    }
                } else {
                    Constant.makeToast(context, commentsResult.getMessage());
                }
                // The loading view and listLoading are cleared whatever the result code.
                context.showLoadingView(false);
                listLoading = false;
                PullListRefresMiss(pullListViewFirst);
            }

            @Override
            public void onFail(Exception e) {
                // Failure clears the same state as success, so the list can be pulled again.
                context.showLoadingView(false);
                listLoading = false;
                PullListRefresMiss(pullListViewFirst);
                Constant.makeToast(context, getString(R.string.fail_message));
            }
        }, BarBerUseId, 1, pageIndexFirst);
    }

    /**
     * 获取中评的数据
     */
    private void RemoteServiceDataSecond() {
        context.showLoadingView(true);
        listLoading = true;
        RemoteService.getInstance().GetComments(context, new RequestCallback() {

            @Override
            public void onSuccess(Object o) {
                CommentsResult commentsResult = (CommentsResult) o;
                if (commentsResult.getResult() == 0) {
                    // A null adapter or page 1 means a first load or a pull-down, so the page
                    // replaces the list; otherwise it is appended.
                    if (adapterSecond == null || pageIndexSecond == 1) {
                        adapterSecond = new CommentsListAdapter(commentsResult.getData().getComments(), context);
                        listViewSecond.setAdapter(adapterSecond);
                    } else {
                        adapterSecond.AddData(commentsResult.getData().getComments());
                    }
                } else {
                    Constant.makeToast(context, commentsResult.getMessage());
                }
                context.showLoadingView(false);
                listLoading = false;
                PullListRefresMiss(pullListViewSecond);
            }

            @Override
            public void onFail(Exception e) {
                context.showLoadingView(false);
                listLoading = false;
                PullListRefresMiss(pullListViewSecond);
                Constant.makeToast(context, getString(R.string.fail_message));
            }
        }, BarBerUseId, 0, pageIndexSecond);

    }

    /**
     * 获取差评的数据
     */
    private void RemoteServiceDataThird() {
        context.showLoadingView(true);
        listLoading = true;
        RemoteService.getInstance().GetComments(context, new RequestCallback() {

            @Override
            public void onSuccess(Object o) {
                CommentsResult commentsResult = (CommentsResult) o;
                if (commentsResult.getResult() == 0) {
                    if (adapterThird == null || pageIndexThird == 1) {
                        adapterThird = new CommentsListAdapter(commentsResult.getData().getComments(), context);
                        listViewThird.setAdapter(adapterThird);
                    } else {
                        adapterThird.AddData(commentsResult.getData().getComments());
                    }
                } else {
                    Constant.makeToast(context, commentsResult.getMessage());
                }
                context.showLoadingView(false);
                listLoading = false;
                PullListRefresMiss(pullListViewThird);
            }

            @Override
            public void onFail(Exception e) {
                context.showLoadingView(false);
                listLoading = false;
                PullListRefresMiss(pullListViewThird);
                Constant.makeToast(context, getString(R.string.fail_message));
            }
        }, BarBerUseId, -1, pageIndexThird);

    }

    /**
     * 关闭上下拉的界面
     */
    protected void PullListRefresMiss(PullToRefreshViewC pullListView) {
        // Both completions are called because no record is kept of whether a header or a footer
        // pull started the load; this also runs after initial and title-click loads, where neither
        // was pulled.
        pullListView.onFooterRefreshComplete();
        pullListView.onHeaderRefreshComplete();
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onUnLoadData() {

    }

    @Override
    protected void onRelease() {

    }

    /**
     * 页面改变的事件。
     */
    private final ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Only recolours the titles; swiping to page 1 or 2 does not start that list's first
            // load.
            setPagerTextHightLight(arg0);
        }

    };

    /**
     * 高亮当前页对应的标题
     */
    private void setPagerTextHightLight(int pos) {

        // Positions follow the pager order 0 good, 1 medium, 2 bad; the selected title turns pink
        // and the others text_black.
        switch (pos) {
            case 0:
                titleFirst.setTextColor(getResources().getColor(R.color.pink));
                titleSecond.setTextColor(getResources().getColor(R.color.text_black));
                titleThird.setTextColor(getResources().getColor(R.color.text_black));
                break;
            case 1:
                titleFirst.setTextColor(getResources().getColor(R.color.text_black));
                titleSecond.setTextColor(getResources().getColor(R.color.pink));
                titleThird.setTextColor(getResources().getColor(R.color.text_black));
                break;
            case 2:
                titleFirst.setTextColor(getResources().getColor(R.color.text_black));
                titleSecond.setTextColor(getResources().getColor(R.color.text_black));
                titleThird.setTextColor(getResources().getColor(R.color.pink));
                break;
            case 3:
                titleFirst.setTextColor(getResources().getColor(R.color.text_black));
                titleSecond.setTextColor(getResources().getColor(R.color.text_black));
                titleThird.setTextColor(getResources().getColor(R.color.text_black));
                break;
        }

    }

    /**
     * title的点击事件。
     */
    private View.OnClickListener titleClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.goodComments:// 好评
                    // The good list was already loaded in onRequestData, so only the page is
                    // switched.
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.mediumComments:// 中评
                    viewPager.setCurrentItem(1);
                    // Unlike the pull listeners, this load does not check listLoading.
                    if (firstClicktitleSecond) {
                        RemoteServiceDataSecond();// 初始化评论信息获取服务
                        firstClicktitleSecond = false;
                    }
                    break;
                case R.id.badComments:// 差评
                    viewPager.setCurrentItem(2);
                    if (firstClicktitleThird) {
                        RemoteServiceDataThird();// 初始化评论信息获取服务
                        firstClicktitleThird = false;
                    }
                    break;
            }
        }
    };
}
