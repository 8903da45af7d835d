/*
 * Shows a school list screen whose list header holds an auto-advancing image carousel and a
 * four-slot recommendation grid, with a paged list below. onRequestData resets paging and calls
 * accessServerClick, which fetches one page through RemoteService. Each successful response
 * rebuilds the header's banner and recommendation grid, then either replaces or extends the list
 * adapter depending on pageIndex. Pulling at the top reloads page 1 and pulling at the bottom
 * requests the next page, with listLoading blocking a second request while one is pending. A
 * Runnable on the shared Handler advances the carousel every timeDelay milliseconds until
 * onDestroy removes it.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.NewsTrandsAdapter;
import cn.cyvolin.adapter.SchoolListAdapter;
import cn.cyvolin.beans.CelebrityRecommendBeans;
import cn.cyvolin.beans.ListBean;
import cn.cyvolin.beans.Recommend;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.view.PullToRefreshView;
import cn.cyvolin.widget.StepPagerStrip;

import com.baidu.mobstat.StatService;
import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

import java.util.List;

public class SchoolListActivity extends BaseActivity {

    /** Handler处理 */
    private final Handler handler = new Handler();

    /** 头部分页控制 */
    private StepPagerStrip pageSetp;

    /** 图片下标 */
    private int index = 0;

    /** 列表头部view */
    private View listHeaderView;

    /** 列表对象 */
    private ListView listView;

    /** 页码 */
    private int pageIndex;

    /** 刷新列表view */
    private PullToRefreshView pullList;

    /** 列表正在加载 */
    private Boolean listLoading;

    /** 公用实体对象 */
    private CelebrityRecommendBeans beans;

    /**
     * Recommendation entries from the latest response, shown in groups of four; replaced on every
     * successful load, including later pages.
     */
    private List<Recommend> recommends;

    /**
     * Rows of the latest response page; creatListView either builds a new adapter from them or
     * appends them to the existing one.
     */
    private List<ListBean> ListBeans;

    /** 适配器 */
    private NewsTrandsAdapter viewAdapter;

    /** 头部显示view */
    private LinearLayout viewMain;

    /** 适配器 */
    private SchoolListAdapter schoolListAdapter;

    /** 图片显示配置 */
    private DisplayImageOptions options;

    /** 图片对象 */
    ImageView img0, img1, img2, img3;

    /** 用户昵称对象 */
    TextView name1, name2, name3, name4;

    /** 换一换 */
    private TextView exchange_other;

    /** 名校推荐 */
    private TextView recommendText;

    /** 轮播View */
    private View carrousel;

    /** 轮播ViewPage */
    private ViewPager viewPager;

    /** 名校推荐Linear */
    private LinearLayout recommendLy;

    /** 轮播时间间隔 */
    private final long timeDelay = 4000;

    /**
     * 轮播图自动切换到下一页
     */
    private final Runnable runnable = new Runnable() {

        // Moves the carousel one page forward, wrapping from the last page to 0, then reposts
        // itself so it repeats every timeDelay ms. index follows onPageSelected, so a manual swipe
        // changes where it continues: with 3 pages, starting on page 2 the order is 0, 1, 2, 0.
        // The loop only stops when removeCallbacks is called.
        public void run() {
            if (index == viewAdapter.getCount() - 1) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(index + 1);
            }
            handler.postDelayed(runnable, timeDelay);
        }
    };

    /** 图片滑动监听 */
    private final ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {

        // Keeps index in step with the visible page, so the auto-advance continues from where the
        // user swiped, and moves the strip indicator to match.
        public void onPageSelected(int position) {
            index = position;
            pageSetp.setCurrentPage(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    @Override
    protected void onTitleBarViewCreated(View headerView) {
        TextView title = (TextView) headerView.findViewById(R.id.title);
        title.setText(R.string.cyvolin_school);
        ImageView rightImage = (ImageView) headerView.findViewById(R.id.rightImg);
        rightImage.setImageResource(R.drawable.search_white);
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// Reports a search-click event through StatService before opening the school
				// search screen.
				StatService.onEvent(SchoolListActivity.this, "ID_SEARCH_SCHOOL", "1");
                startActivity(SearchSchooActivity.class);

            }
        });
    }

    protected void onDestroy() {
        // Removing the pending Runnable first stops it from running after viewAdapter is set to
        // null below.
        handler.removeCallbacks(runnable);
        if (viewAdapter != null) {
            viewAdapter.cleanImageView();
            viewAdapter = null;
        }

        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onInitEvent() {
        pullList.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Ignored while a request is pending, so repeated pulls cannot skip pages.
                if (!listLoading) {
                    pageIndex++;
                    accessServerClick();
                }
            }
        });
        pullList.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                if (!listLoading) {
                    // A pull from the top restarts at page 1, which makes creatListView build a
                    // new adapter, so the old rows are replaced, not appended.
                    pageIndex = 1;
                    accessServerClick();
                }
            }
        });
    }

    /**
     * Requests page pageIndex. On success the header, banner, recommendation grid and rows are all
     * rebuilt from the response; both outcomes clear listLoading and end any refresh animation.
     */
    private void accessServerClick() {
        showLoadingView(true);
        listLoading = true;
        RemoteService.getInstance().organizationRecommend(this, new RequestCallback() {
            @Override
            public void onSuccess(Object bean) {
                showLoadingView(false);
                beans = (CelebrityRecommendBeans) bean;
                recommends = beans.getRecommend();
                ListBeans = beans.getList();
                // Removing before adding keeps exactly one copy of the header in the ListView
                // across repeated loads.
                listView.removeHeaderView(listHeaderView);
                listView.addHeaderView(listHeaderView);
                creatBannerList();
                creatFamousRecommend();
                creatListView();
                listLoading = false;
                pullRefreshMiss();
            }

            @Override
            public void onFail(Exception e) {
                showLoadingView(false);
                // A footer pull raised pageIndex, for example from 3 to 4; failure returns it to 3
                // so the next pull asks for page 4 again, while page 1 stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                listLoading = false;
                pullRefreshMiss();
            }
        }, pageIndex);
    }

    /**
     * Ends both indicators because the request does not record which end of the list started it.
     */
    protected void pullRefreshMiss() {
        pullList.onFooterRefreshComplete();
        pullList.onHeaderRefreshComplete();
    }

    @Override
    protected void onInitVariable() {
        options = ImageOptions.getList(R.drawable.head_default_square);
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        setContentView(R.layout.act_school_list);
        // The header is inflated detached; it joins listView only once data arrives, and the
        // carousel, strip, grid container and switch button all live inside it.
        listHeaderView = View.inflate(this, R.layout.view_school_list_header, null);
        listView = (ListView) this.findViewById(R.id.listView);
        pullList = (PullToRefreshView) this.findViewById(R.id.pulllist);
        carrousel = listHeaderView.findViewById(R.id.carrousel);
        pageSetp = (StepPagerStrip) listHeaderView.findViewById(R.id.strip);
        viewPager = (ViewPager) listHeaderView.findViewById(R.id.viewPager);
        viewMain = (LinearLayout) listHeaderView.findViewById(R.id.viewMain);
        recommendText = (TextView) listHeaderView.findViewById(R.id.recommendText);
        exchange_other = (TextView) listHeaderView.findViewById(R.id.exchange_other);
        recommendLy = (LinearLayout) listHeaderView.findViewById(R.id.recommendLy);
        viewPager.setOnPageChangeListener(pagerChangeListener);
    }

    @Override
    protected void onRequestData() {
        recommendText.setText("名校推荐");
        // Flag raised while this screen's data is loaded; onUnLoadData clears it.
        Constant.Baidu_tongji_School = true;
        listLoading = false;
        pageIndex = 1;
        // Dropping the adapter makes creatListView build a fresh one for the first response.
        schoolListAdapter = null;
        accessServerClick();
    }

    @Override
    protected void onLoadData() {
    }

    /**
     * Builds a new carousel adapter from each response. With no banners the carousel is hidden;
     * with one it is shown without auto-advance; with two or more the Runnable is reposted,
     * removing any pending copy first so only one timer loop runs.
     */
    protected void creatBannerList() {
        viewAdapter = new NewsTrandsAdapter(this, beans.getBannerList());
        if (viewAdapter.getCount() == 0) {
            carrousel.setVisibility(View.GONE);
        } else {
            carrousel.setVisibility(View.VISIBLE);
            pageSetp.setPageCount(viewAdapter.getCount());
            pageSetp.setCurrentPage(0);
            viewPager.setAdapter(viewAdapter);
            index = 0;
            if (viewAdapter.getCount() > 1) {
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, timeDelay);
            }
        }
    }

    private void creatFamousRecommend() {
        // A new grid is inflated on each load and replaces the previous one in viewMain, so the
        // img and name fields always point at the grid on screen.
        View v = View.inflate(this, R.layout.view_person_gridview, null);
        img0 = (ImageView) v.findViewById(R.id.img_grid1);
        img1 = (ImageView) v.findViewById(R.id.img_grid2);
        img2 = (ImageView) v.findViewById(R.id.img_grid3);
        img3 = (ImageView) v.findViewById(R.id.img_grid4);
        name1 = (TextView) v.findViewById(R.id.text_price1);
        name2 = (TextView) v.findViewById(R.id.text_price2);
        name3 = (TextView) v.findViewById(R.id.text_price3);
        name4 = (TextView) v.findViewById(R.id.text_price4);
        v.findViewById(R.id.gridView1);
        // The switch button only gets a listener with more than four entries. Each click moves
        // field i to the next whole group of four and wraps to 0 after group size/4 - 1: with 12
        // entries i runs 0, 1, 2, 0; with 10 it runs 0, 1, 0, so entries 8 and 9 are not shown.
        if (recommends.size() > 4) {
            exchange_other.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (i < recommends.size() / 4 - 1) {
                        i++;
                        initRecommends(i);
                    } else {
                        i = 0;
                        initRecommends(i);
                    }
                }
            });
        }
        // Slots are filled only with at least four entries, since initRecommends reads four items;
        // the switch button is visible only from eight entries, when a second full group exists.
        if (recommends.size() > 3) {
            if (recommends.size() < 8) {
                exchange_other.setVisibility(View.GONE);
            } else {
                exchange_other.setVisibility(View.VISIBLE);
            }
            initRecommends(0);
        }
        viewMain.removeAllViews();
        viewMain.addView(v);
    }

    /**
     * Current group for the switch button; a group starts at item 4 * i.
     */
    int i = 0;

    /**
     * Fills the four slots from items 4*i to 4*i+3 (i = 2 uses items 8 to 11), so the list must
     * hold at least 4*i+4 entries. Each image's click listener captures this parameter, not the
     * field, and opens the detail screen for the user shown in that slot, passing the user ID as
     * famous_user_id.
     */
    protected void initRecommends(int i) {
        name1.setText(recommends.get(4 * i + 0).getNickName());
        name2.setText(recommends.get(4 * i + 1).getNickName());
        name3.setText(recommends.get(4 * i + 2).getNickName());
        name4.setText(recommends.get(4 * i + 3).getNickName());
        getImageLoader().displayImage(recommends.get(4 * i + 0).getImagePath(), img0, options);
        getImageLoader().displayImage(recommends.get(4 * i + 1).getImagePath(), img1, options);
        getImageLoader().displayImage(recommends.get(4 * i + 2).getImagePath(), img2, options);
        getImageLoader().displayImage(recommends.get(4 * i + 3).getImagePath(), img3, options);
        img0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("famous_user_id", recommends.get(4 * i + 0).getUserID());
                startActivity(SchoolDeatilActivity.class, intent);
            }
        });
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("famous_user_id", recommends.get(4 * i + 1).getUserID());
                startActivity(SchoolDeatilActivity.class, intent);
            }
        });
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("famous_user_id", recommends.get(4 * i + 2).getUserID());
                startActivity(SchoolDeatilActivity.class, intent);
            }
        });
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("famous_user_id", recommends.get(4 * i + 3).getUserID());
                startActivity(SchoolDeatilActivity.class, intent);
            }
        });
    }

    /**
     * Page 1, or no adapter yet, gets a new adapter so a refresh replaces the rows; later pages
     * are appended with AddData. An empty or missing list leaves the current rows as they are.
     */
    private void creatListView() {
        if (ListBeans != null && ListBeans.size() > 0) {
            if (schoolListAdapter == null || pageIndex == 1) {
                schoolListAdapter = new SchoolListAdapter(ListBeans, this);
                listView.setAdapter(schoolListAdapter);
            } else {
                schoolListAdapter.AddData(ListBeans);
            }
        }
    }

    @Override
    protected void onUnLoadData() {
        Constant.Baidu_tongji_School = false;
    }
}
