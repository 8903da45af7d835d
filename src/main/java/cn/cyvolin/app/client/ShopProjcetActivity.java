/*
 * Shows a shop's service items in two swipeable tabs, each a pull-to-refresh list that pages
 * through the same remote request with a different type flag. onRequestData starts location, and
 * each location callback, with or without a usable fix, requests the categories and the first
 * tab's page 1. The second tab loads only when it is first selected. Each later page is merged
 * with the items already shown and passed through resetDataResouces, which regroups the tab's list
 * by category, marks group heads and refills that list in place. One listLoading flag and one page
 * index per tab coordinate the pull gestures, and a failed request rolls its page index back.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.ViewPagerDefaultAdapter;
import cn.cyvolin.adapter.client.ShopProjcetAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.IdNameChild;
import cn.cyvolin.beans.IdNameChildResult;
import cn.cyvolin.beans.ShopProjcetBean;
import cn.cyvolin.beans.ShopProjcetDetail;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshViewC;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.frame.LocationInterface;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 店内项目
 */
public class ShopProjcetActivity extends BaseActivity {

    /**
     * The two tab titles. The one drawn in red marks the selected page, as set by
     * setPagerTextHightLight.
     */
    private TextView bargain, routine;
    private ImageView leftImg;
    private TextView title;
    private ViewPager viewPager;

    private ListView listViewFirst;
    private ListView listViewSecond;
    private ShopProjcetAdapter adapter1;
    private ShopProjcetAdapter adapter2;

    private int type, no;
    /**
     * Set only by a location callback with a usable fix. Otherwise they stay 0.0 and requests are
     * sent with those values.
     */
    private double lat, lng;

    private PullToRefreshViewC pullListViewFirst;
    private PullToRefreshViewC pullListViewSecond;

    // 用来判断列表是否正在加载中
    private boolean listLoading = false;
    /**
     * Page number last requested for each tab, starting at 1. Footer pulls raise it before the
     * request, and a failure lowers it again but never below 1.
     */
    private int pageIndex1 = 1;
    private int pageIndex2 = 1;

    private LocationInterface locationInterface;
    private ArrayList<ShopProjcetDetail> data;

    /**
     * The first tab's adapter is built on dataResouces and the second's on dataResouces2.
     * resetDataResouces clears and refills the list it is given in place rather than reassigning
     * it, so each adapter keeps seeing its own tab's current contents.
     */
    private List<ShopProjcetDetail> dataResouces;
    private List<ShopProjcetDetail> dataResouces2;

    /**
     * Maps a category id to that category's items. A tab's list is flattened in this map's key
     * iteration order, and HashMap does not tie that order to allCategory.
     */
    private HashMap<Integer, List<ShopProjcetDetail>> resoucesHashMap;
    /**
     * Filled only by a successful GetHairCategory. Until then it is empty, so list data regrouped
     * before it gets no category names.
     */
    private List<IdNameChild> allCategory = new ArrayList<IdNameChild>();

    private String shopID;

    /**
     * Tapping a title only switches the pager page. The highlight and the lazy load of the second
     * tab follow from onPageSelected.
     */
    private View.OnClickListener titleClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.Bargain:
                {
                    viewPager.setCurrentItem(0);
                }
                break;
                case R.id.Routine:
                {
                    viewPager.setCurrentItem(1);
                }

                break;

            }

        }
    };

    private Boolean firstClicktitleSecond = true;

    /**
     * pos 0 makes the first title red and the second the other colour, and pos 1 does the reverse.
     * Any other value leaves both titles unchanged.
     */
    private void setPagerTextHightLight(int pos) {

        switch (pos) {

            case 0: {
                bargain.setTextColor(this.getResources().getColor(R.color.text_color_red));
                routine.setTextColor(this.getResources().getColor(R.color.text_color_back));
            }
            break;
            case 1: {
                bargain.setTextColor(this.getResources().getColor(R.color.text_color_back));
                routine.setTextColor(this.getResources().getColor(R.color.text_color_red));

            }
            break;

        }

    }

    private final ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {

            setPagerTextHightLight(arg0);

            // 切到第二页且第二页尚无数据时加载
            if (arg0 == 1 && (adapter2 == null || adapter2.getCount() == 0)) {
                // Unlike the pull listeners, this does not check listLoading, so it can start
                // while the first tab's request is still running. A second tab that loaded but
                // came back empty is fetched again on each visit, because its count stays 0.
                getRoutine();
            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    /**
     * Fetches the category list used to name groups and runs alongside getBargain. The success
     * branch does not hide the loading view and leaves that to the list callbacks. A failure only
     * shows a toast, so allCategory keeps its previous contents.
     */
    private void GetHairCategory() {
        showLoadingView(true);
        RemoteService.getInstance().GetHairCategory(this, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                IdNameChildResult idNameChildResult = (IdNameChildResult) object;
                if (idNameChildResult.getResult() == 0) {
                    // Replaces the list reference. Lists that were already grouped keep the names
                    // they got from the old list until they are regrouped.
                    allCategory = idNameChildResult.getData();
                } else {
                    Constant.makeToast(ShopProjcetActivity.this, idNameChildResult.getMessage());
                    showLoadingView(false);
                }
            }

            @Override
            public void onFail(Exception e) {
                Constant.makeToast(ShopProjcetActivity.this, "服务器异常,请重试!");
                showLoadingView(false);
            }
        });
    }

	/*
     * 重新对数据源进行设置的过程
	 */

    private void resetDataResouces(List<ShopProjcetDetail> itemResouces, List<ShopProjcetDetail> tabResouces) {

        // Groups items by category and labels the first item of each group with the category name.
        // Example: allCategory ids 1 and 2 with items a(2), b(1), c(2) give buckets 1:[b] and
        // 2:[a, c]. b and a get names and c gets none. With keys iterated 1 then 2, tabResouces
        // becomes [b, a, c]. itemResouces must not be null.
        resoucesHashMap.clear();// 清空

        // 先按类型进行遍历

        for (int i = 0; i < allCategory.size(); i++) {

            // Creating a bucket for every category first means categories with no items yield
            // empty buckets. The naming loop skips those, and the final addAll adds nothing for
            // them.
            int id = allCategory.get(i).getId();
            if (resoucesHashMap.get(id) == null) {
                List<ShopProjcetDetail> dataResouces = new ArrayList<ShopProjcetDetail>();
                resoucesHashMap.put(id, dataResouces);
            }
        }

        for (int i = 0; i < itemResouces.size(); i++) {
            ShopProjcetDetail shopItem = itemResouces.get(i);

            // An item whose category id is not in allCategory still gets its own bucket, so it is
            // shown, but the naming loop finds no name for it.
            if (resoucesHashMap.get(shopItem.getCategoryId()) == null) {
                List<ShopProjcetDetail> dataResouces = new ArrayList<ShopProjcetDetail>();
                resoucesHashMap.put(shopItem.getCategoryId(), dataResouces);
            }

            List<ShopProjcetDetail> data = resoucesHashMap.get(shopItem.getCategoryId());
            data.add(shopItem);
        }

        Set<Integer> keys = resoucesHashMap.keySet();
        // Only the first item of each non-empty bucket is labelled. Labels are never cleared here,
        // so callers must clear stale ones before regrouping.
        for (int i : keys) {

            List<ShopProjcetDetail> data = resoucesHashMap.get(i);
            if (data != null && data.size() > 0) {

                ShopProjcetDetail bean = data.get(0);
                for (int j = 0; j < allCategory.size(); j++) {
                    IdNameChild cat = allCategory.get(j);
                    if (i == cat.getId()) {
                        bean.setCategoryFirst(cat.getName());
                        break;
                    }

                }
            }

        }

        // Cleared only after grouping, so even if both arguments were the same list every item
        // would come back from the buckets.
        tabResouces.clear(); // 清空
        Set<Integer> k = resoucesHashMap.keySet();
        for (int i : k) {

            List<ShopProjcetDetail> data = resoucesHashMap.get(i);

            tabResouces.addAll(data);

        }
    }

    @Override
    protected void onInitEvent() {

        viewPager.setOnPageChangeListener(pagerChangeListener);
        routine.setOnClickListener(titleClickListener);
        bargain.setOnClickListener(titleClickListener);

        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 下拉刷新
        pullListViewFirst.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshViewC view) {
                // listLoading is shared by both tabs, so while either tab is loading, pull
                // gestures on both tabs are ignored.
                if (!listLoading) {
                    // Page 1 sends the next success down the first-page branch, which rebuilds
                    // the list and creates a new adapter.
                    pageIndex1 = 1;
                    getBargain();
                }
            }
        });

        // 上拉加载
        pullListViewFirst.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshViewC view) {
                if (!listLoading) {
                    // Raised before the request so the callback sees the page being fetched.
                    // Example: at page 2 a footer pull asks for page 3, and if that request fails
                    // the index returns to 2.
                    pageIndex1++;
                    getBargain();
                }
            }
        });

        // 下拉刷新
        pullListViewSecond.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshViewC view) {
                if (!listLoading) {
                    // As on the first tab, page 1 sends the reply to the branch that rebuilds
                    // dataResouces2 and creates a new adapter2.
                    pageIndex2 = 1;

                    getRoutine();
                }
            }
        });

        // 上拉加载
        pullListViewSecond.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshViewC view) {
                if (!listLoading) {
                    pageIndex2++;
                    getRoutine();
                }
            }
        });

    }

    @Override
    protected void onInitVariable() {

        // These lists and the map are created once and never reassigned. The adapters and
        // resetDataResouces work on these same objects.
        this.dataResouces = new ArrayList<ShopProjcetDetail>();
        this.dataResouces2 = new ArrayList<ShopProjcetDetail>();
        this.resoucesHashMap = new HashMap<Integer, List<ShopProjcetDetail>>();

        // Null when the extra is absent. It is passed unchanged to every list request.
        shopID = getIntent().getStringExtra("shop_ID");
        data = new ArrayList<ShopProjcetDetail>();
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_shop_projcet);

        title = (TextView) findViewById(R.id.title);
        leftImg = (ImageView) findViewById(R.id.leftImg);


        bargain = (TextView) findViewById(R.id.Bargain);
        routine = (TextView) findViewById(R.id.Routine);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // The pager shows view0 as page 0 (first tab) and view1 as page 1, matching the indexes
        // used by titleClickListener and onPageSelected.
        View view0 = View.inflate(this, R.layout.view_pulllistview_firstc, null);
        View view1 = View.inflate(this, R.layout.view_pulllistview_secondc, null);
        pullListViewFirst = (PullToRefreshViewC) view0.findViewById(R.id.pulllist);
        pullListViewSecond = (PullToRefreshViewC) view1.findViewById(R.id.pulllist);
        listViewFirst = (ListView) view0.findViewById(R.id.listView);
        listViewSecond = (ListView) view1.findViewById(R.id.listView);

        View empty_view_first = view0.findViewById(R.id.empty_view);
        View empty_view_second = view1.findViewById(R.id.empty_view);

        ArrayList<View> listViews = new ArrayList<View>();
        // 添加数据展示
        listViews.add(view0);
        listViews.add(view1);
        ViewPagerDefaultAdapter defaultAdapter = new ViewPagerDefaultAdapter(listViews);
        viewPager.setAdapter(defaultAdapter);

        title.setText("店内项目");

        // Each list shows its empty view while it has no adapter or its adapter has no rows, which
        // includes the time before its first load.
        listViewFirst.setEmptyView(empty_view_first);
        listViewSecond.setEmptyView(empty_view_second);

        // Sets the starting highlight directly, because the pager listener is attached later and
        // does not report the page shown at start.
        bargain.setTextColor(this.getResources().getColor(R.color.text_color_red));

    }

    @Override
    protected void onLoadData() {
    }

    /**
     * Ends both the header and the footer refresh state of the first tab, whichever gesture
     * started the request.
     */
    protected void pullListRefresMissBargain() {
        pullListViewFirst.onFooterRefreshComplete();
        pullListViewFirst.onHeaderRefreshComplete();
    }

    protected void pullListRefresMissRoutine() {
        pullListViewSecond.onFooterRefreshComplete();
        pullListViewSecond.onHeaderRefreshComplete();
    }

    /**
     * Loads page pageIndex1 for shopID near lat/lng. It differs from getRoutine only in the
     * argument after lng (1 here, 0 there) and in which index, list and adapter it uses.
     */
    private void getBargain() {
        showLoadingView(true);
        listLoading = true;
        RemoteService.getInstance().GetBargainShopDetailProjcet(this, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                ShopProjcetBean bean = (ShopProjcetBean) object;
                if (bean.getResult() == 0) {
                    // Later page: old items lose their labels, go ahead of the new items, and
                    // everything is regrouped into dataResouces, which adapter1 already shows. A
                    // later page whose data is null matches neither branch, so the list is left
                    // unchanged.
                    if (adapter1 != null && pageIndex1 != 1 && bean.getData() != null) {
                        for (ShopProjcetDetail order : dataResouces) {
                            order.setCategoryFirst(null);
                        }

                        // Prepending keeps earlier items first inside each bucket. Example: shown
                        // [b(1)] plus page [d(1), e(2)] gives [b, d, e], so bucket 1 is [b, d] and
                        // b stays its head.
                        bean.getData().addAll(0, dataResouces);
                        resetDataResouces(bean.getData(), dataResouces);
                        adapter1.notifyDataSetChanged();
                    } else if (adapter1 == null || pageIndex1 == 1) {

                        // An empty or null first page skips regrouping, so the adapter is given
                        // an empty list.
                        dataResouces.clear();
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            resetDataResouces(bean.getData(), dataResouces);
                        }
                        adapter1 = new ShopProjcetAdapter(ShopProjcetActivity.this, dataResouces);
                        listViewFirst.setAdapter(adapter1);
                    }
                }
                // Reached whatever the result code, so the loading view, the flag and the pull
                // state are reset even when the server reports an error, and no message is shown
                // for that error.
                showLoadingView(false);
                listLoading = false;
                pullListRefresMissBargain();

            }

            @Override
            public void onFail(Exception e) {
                // Undoes the footer pull's increment. A failed page 1 leaves the index at 1.
                if (pageIndex1 > 1) {
                    pageIndex1--;
                }
                showLoadingView(false);
                listLoading = false;
                pullListRefresMissBargain();
            }
        }, 0, shopID, pageIndex1, lat, lng, 1, 1);
    }

    /**
     * Same flow as getBargain, but for the second tab, using pageIndex2, dataResouces2, adapter2
     * and the second pull view.
     */
    private void getRoutine() {
        showLoadingView(true);
        listLoading = true;
        RemoteService.getInstance().GetBargainShopDetailProjcet(this, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                ShopProjcetBean bean = (ShopProjcetBean) object;
                if (bean.getResult() == 0) {
                    if (adapter2 != null && pageIndex2 != 1 && bean.getData() != null) {
                        for (ShopProjcetDetail order : dataResouces2) {
                            order.setCategoryFirst(null);
                        }
                        bean.getData().addAll(0, dataResouces2);
                        resetDataResouces(bean.getData(), dataResouces2);
                        adapter2.notifyDataSetChanged();
                    } else if (adapter2 == null || pageIndex2 == 1) {
                        dataResouces2.clear();
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            resetDataResouces(bean.getData(), dataResouces2);
                        }
                        adapter2 = new ShopProjcetAdapter(ShopProjcetActivity.this, dataResouces2);
                        listViewSecond.setAdapter(adapter2);
                    }

                }
                showLoadingView(false);
                listLoading = false;
                pullListRefresMissRoutine();

            }

            @Override
            public void onFail(Exception e) {
                if (pageIndex2 > 1) {
                    pageIndex2--;
                }
                showLoadingView(false);
                listLoading = false;
                pullListRefresMissRoutine();
            }
        }, 0, shopID, pageIndex2, lat, lng, 0, 1);
    }


    @Override
    protected void onRequestData() {
        showLoadingView(true);
        locationInterface = new LocationInterface() {
            @Override
            public void location(double longitude, double latitude) {
                // Double.MIN_VALUE counts as no fix. In that case the dialog is shown and loading
                // continues with the lat/lng already held, which are 0.0 on the first run. Only
                // the fix branch stops location updates.
                if (longitude != Double.MIN_VALUE) {
                    lng = longitude;
                    lat = latitude;
                    FrameApplication.getInstance().stopLocation();

                    // Both branches restart the first tab at page 1 and start the category and
                    // list requests together, without one waiting for the other.
                    pageIndex1 = 1;
                    GetHairCategory();
                    getBargain();
                } else {
                    Constant.showLocationDialogC(ShopProjcetActivity.this);
                    pageIndex1 = 1;
                    GetHairCategory();
                    getBargain(); // 默认
                }
            }
        };
        FrameApplication.getInstance().setLocationInterface(locationInterface);
        FrameApplication.getInstance().startLocation();

    }

    @Override
    protected void onUnLoadData() {
        // Stopping location and detaching the callback keeps later location callbacks from
        // reaching this activity and reloading its lists.
        FrameApplication.getInstance().stopLocation();
        FrameApplication.getInstance().setLocationInterface(null);
    }

}
