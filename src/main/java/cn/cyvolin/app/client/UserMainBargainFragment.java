/*
 * Builds the user-side haircut home screen, made of a city label, a search entry, an
 * auto-scrolling banner carousel, an eight-slot category grid and a bargain list. onInitVariable
 * starts location. The location callback calls GetCurrentCity, and that then calls GetAddAll,
 * which loads banners, categories and pictures and puts them into the headers and the list
 * adapter. onRequestData checks for a newer app version and shows a one-time welcome dialog, and
 * onLoadData fetches the unread-message count. These network callbacks touch views created in
 * onInitView, and the carousel Handler posts are removed in onRelease.
 */
package cn.cyvolin.app.client;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.MainBannerAdapter;
import cn.cyvolin.adapter.client.MainBargainListAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.CategoryBean;
import cn.cyvolin.beans.DataBaseIntBean;
import cn.cyvolin.beans.IdNameResult;
import cn.cyvolin.beans.MainBannerBean;
import cn.cyvolin.beans.MainBargainsBean;
import cn.cyvolin.beans.MainBean;
import cn.cyvolin.beans.VersonBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.utils.UrlJump;
import cn.cyvolin.view.PullToRefreshViewC;
import cn.cyvolin.widget.AlertDlgC;
import cn.cyvolin.widget.StepPagerStrip;
import cn.cyvolin.widget.WelcomeDialog;

import com.v210.frame.BaseFragment;
import com.v210.frame.FrameApplication;
import com.v210.frame.LocationInterface;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;
import com.v210.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 用户端理发主页
 */
public class UserMainBargainFragment extends BaseFragment {

    /**
     * leftText shows the current city name and opens the city selector; rightText opens the
     * bargain search screen.
     */
    private TextView leftText, rightText;
    private ListView listView;
    /**
     * view is the carousel header and view2 is the eight-slot category grid. Both are inflated
     * without a parent and only added to listView as headers once GetAddAll succeeds.
     */
    private View view, view2;
    private ViewPager viewPager;
    private StepPagerStrip strip;
    /**
     * The eight image slots and eight name labels are filled by position from the first eight
     * categories, so img0 and name1 show categories[0].
     */
    ImageView img0, img1, img2, img3, img4, img5, img6, img7;
    TextView name1, name2, name3, name4, name5, name6, name7, name8;
    /**
     * Reset to 0 in onLoadData and when no user is stored; getUnreadCount sets it from the server.
     */
    int unReadCount;
    private final Handler handler = new Handler();
    /**
     * Kept in step with the ViewPager by pagerChangeListener, so auto-scroll continues from a page
     * the user swiped to.
     */
    private int index = 0;// 当前轮播页的位置
    private final long timeDelay = 4000;  //定义轮播间隔时间
    /**
     * Advances the carousel one page and wraps to the first after the last. With 3 banners, index
     * 2 goes to page 0 and index 1 goes to page 2. It then reposts itself, so it repeats every
     * timeDelay until removed.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Reads bannerAdapter, so it must only run after createBanner has set it; createBanner
            // is the only place in this code that posts it.
            if (index == bannerAdapter.getCount() - 1) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(index + 1);
            }
            handler.postDelayed(runnable, timeDelay);
        }
    };
    private Boolean isFirstRun;
    /**
     * Set by the location callback. A longitude of Double.MIN_VALUE means no fix was obtained.
     */
    private double latitude, longitude;
    private LocationInterface locationInterface;
    /**
     * banners, categories and pictureList come from the last successful GetAddAll. After the grid
     * is filled, categories also gains an all-items entry at index 0.
     */
    private ArrayList<MainBannerBean> banners;
    private ArrayList<CategoryBean> categories;
    private ArrayList<MainBargainsBean> pictureList;
    private ArrayList<MainBargainsBean> list;
    private MainBannerAdapter bannerAdapter;
    private MainBargainListAdapter adapter;
    private DisplayImageOptions options;
    private PullToRefreshViewC pulllistView;
    private AlertDlgC altdlgVerson;
    private AccountInfoBean uInfo;

    /**
     * Shows the pager only when there is at least one banner and resets index to 0. It restarts
     * auto-scroll only when there are two or more pages, and removing the callback first stops a
     * second call from leaving two self-reposting loops running.
     */
    private void createBanner(ArrayList<MainBannerBean> bannerBeans) {
        if (bannerBeans != null && bannerBeans.size() > 0) {
            viewPager.setVisibility(View.VISIBLE);
            bannerAdapter = new MainBannerAdapter(getContext(), bannerBeans);
            if (viewPager != null) {
                viewPager.setAdapter(bannerAdapter);
                strip.setPageCount(bannerAdapter.getCount());
                index = 0;
                if (bannerAdapter.getCount() > 1) {
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, timeDelay);
                }
            }
        } else {
            viewPager.setVisibility(View.GONE);
        }
    }

    /**
     * Fills grid slots by position and leaves unused slots as they are. For example, 5 categories
     * fill img0–img4 and name1–name5, while img5–img7 keep their previous content. The options
     * field must already be set by onLoadData.
     */
    protected void creatHairClass(ArrayList<CategoryBean> categoryList) {
        if (categoryList != null && categoryList.size() != 0) {
            if (categoryList.size() > 0) {
                name1.setText(categoryList.get(0).getName());
                context.getImageLoader().displayImage(categoryList.get(0)
                        .getImagePath(), img0, options);
            }
            if (categoryList.size() > 1) {
                name2.setText(categoryList.get(1).getName());
                context.getImageLoader().displayImage(categoryList.get(1)
                        .getImagePath(), img1, options);
            }
            if (categoryList.size() > 2) {
                name3.setText(categoryList.get(2).getName());
                context.getImageLoader().displayImage(categoryList.get(2)
                        .getImagePath(), img2, options);
            }
            if (categoryList.size() > 3) {
                name4.setText(categoryList.get(3).getName());
                context.getImageLoader().displayImage(categoryList.get(3)
                        .getImagePath(), img3, options);
            }

            if (categoryList.size() > 4) {
                name5.setText(categoryList.get(4).getName());
                context.getImageLoader().displayImage(categoryList.get(4)
                        .getImagePath(), img4, options);
            }

            if (categoryList.size() > 5) {
                name6.setText(categoryList.get(5).getName());
                context.getImageLoader().displayImage(categoryList.get(5)
                        .getImagePath(), img5, options);
            }

            if (categoryList.size() > 6) {
                name7.setText(categoryList.get(6).getName());
                context.getImageLoader().displayImage(categoryList.get(6)
                        .getImagePath(), img6, options);
            }

            if (categoryList.size() > 7) {
                name8.setText(categoryList.get(7).getName());
                context.getImageLoader().displayImage(categoryList.get(7)
                        .getImagePath(), img7, options);
            }
        }
    }

    /**
     * 横幅图片点击事件
     */
    private void BannerClick(ImageView firstImage, final String link) {
        // Opens the given link through UrlJump when the image is tapped; the link is captured
        // once, when the listener is attached.
        firstImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                UrlJump.jumpTo(context, link);
            }
        });
    }

    private void GetCurrentCity() {
        // Sends longitude and latitude to the city lookup. GetAddAll runs on both success and
        // failure, so the home data still loads when the city cannot be resolved.
        RemoteService.getInstance().GetCurrentCity(context, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                IdNameResult idNameResult = (IdNameResult) o;
                // Only result 0 updates the label and the shared Constant city id and name; any
                // other result keeps the city shown by onLoadData.
                if (idNameResult.getResult() == 0) {
                    leftText.setText(idNameResult.getData().getName());
                    Constant.KEY_LOCATION_CITYCODE = idNameResult.getData().getId();
                    Constant.KEY_LOCATION_CITYCODE_NAME = idNameResult.getData().getName();
                }
                GetAddAll();
            }

            @Override
            public void onFail(Exception e) {
                GetAddAll();
            }
        }, longitude, latitude);
    }

    /**
     * 获取控件
     *
     * @param view 根布局
     */
    private void findViewById(View view) {
        // Looks up the three top-level views from the fragment's root layout, not from the header
        // layouts.
        leftText = (TextView) view.findViewById(R.id.leftText);
        rightText = (TextView) view.findViewById(R.id.rightText);
        listView = (ListView) view.findViewById(R.id.listView);
    }

    @Override
    protected void onInitVariable() {
        // Marks the home tab as current; hairClassClick changes it to 1 before leaving.
        Constant.navIndex = 0;
        // The loading view stays up until GetAddAll reports success or failure.
        context.showLoadingView(true);
        locationInterface = new LocationInterface() {
            @Override
            public void location(double longitude, double latitude) {
                UserMainBargainFragment.this.longitude = longitude;
                UserMainBargainFragment.this.latitude = latitude;
                // With a real fix, location stops after this first result. Without one, the user
                // is prompted about location, but the city lookup still runs with the MIN_VALUE
                // coordinates.
                if (longitude != Double.MIN_VALUE) {
                    GetCurrentCity();
                    FrameApplication.getInstance().stopLocation();
                } else {
                    Constant.showLocationDialogC(context);
                    GetCurrentCity();
                }
            }
        };
        FrameApplication.getInstance().setLocationInterface(locationInterface);
        FrameApplication.getInstance().startLocation();
        // Missing preference counts as true, so a fresh install shows the welcome dialog.
        isFirstRun = FrameApplication.getInstance().getPrefsManager().getBooleanDefaultTrue("first_run");
    }

    @Override
    protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.act_user_bargain_main, null);
        findViewById(v);
        list = new ArrayList<MainBargainsBean>();
        // Carousel header and strip are set up here so createBanner can later attach the adapter
        // and set the page count.
        view = View.inflate(context, R.layout.view_carrousel_mainc, null);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager); // 初始化ViewPager
        strip = (StepPagerStrip) view.findViewById(R.id.strip); // 初始化中间小点
        strip.setDrawCircle(true);
        strip.setPrevPaintColor(R.color.white);
        strip.setSelectedPaintColor(R.color.text_color_red);
        strip.setBorderPaintColor(R.color.text_color_red);
        // Routes page changes to pagerChangeListener, which keeps index and the strip dot in sync.
        viewPager.setOnPageChangeListener(pagerChangeListener);
        view2 = View.inflate(context, R.layout.view_image_text_eight, null);
        img0 = (ImageView) view2.findViewById(R.id.img_grid1);
        img1 = (ImageView) view2.findViewById(R.id.img_grid2);
        img2 = (ImageView) view2.findViewById(R.id.img_grid3);
        img3 = (ImageView) view2.findViewById(R.id.img_grid4);
        img4 = (ImageView) view2.findViewById(R.id.img_grid5);
        img5 = (ImageView) view2.findViewById(R.id.img_grid6);
        img6 = (ImageView) view2.findViewById(R.id.img_grid7);
        img7 = (ImageView) view2.findViewById(R.id.img_grid8);
        name1 = (TextView) view2.findViewById(R.id.text_price1);
        name2 = (TextView) view2.findViewById(R.id.text_price2);
        name3 = (TextView) view2.findViewById(R.id.text_price3);
        name4 = (TextView) view2.findViewById(R.id.text_price4);
        name5 = (TextView) view2.findViewById(R.id.text_price5);
        name6 = (TextView) view2.findViewById(R.id.text_price6);
        name7 = (TextView) view2.findViewById(R.id.text_price7);
        name8 = (TextView) view2.findViewById(R.id.text_price8);
        // Adapter starts on the empty list; pictures are added in GetAddAll, before it is attached
        // to listView.
        adapter = new MainBargainListAdapter(context, list);
        // Must run after the image and text views above are found, since it attaches listeners to
        // them.
        onInitEvent();
        return v;
    }

    private void onInitEvent() {
        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Hands the city name currently displayed to the city selector.
                intent.putExtra("key_city_name", leftText.getText().toString());
                context.startActivity(CitySelectActivity.class, intent);
            }
        });
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(SearchBargainMainActivity.class);
            }
        });
        // All eight images share one listener, which tells them apart by view id.
        img0.setOnClickListener(hairClassClick);
        img1.setOnClickListener(hairClassClick);
        img2.setOnClickListener(hairClassClick);
        img3.setOnClickListener(hairClassClick);
        img4.setOnClickListener(hairClassClick);
        img5.setOnClickListener(hairClassClick);
        img6.setOnClickListener(hairClassClick);
        img7.setOnClickListener(hairClassClick);
    }

    @Override
    protected void onRequestData() {
        // Version check runs on every request. The first-run flag is written false right after the
        // dialog, so the welcome shows once per install.
        checkVerson();
        if (isFirstRun) {
            WelcomeDialog dig = new WelcomeDialog(context);
            dig.show();
            FrameApplication.getInstance().getPrefsManager().putBoolean("first_run", false);
        }
    }

    @Override
    protected void onLoadData() {
        // Image options are created here, before any category images are displayed.
        options = ImageOptions.getList(R.drawable.default_40x40);
        // Shows the cached city name until GetCurrentCity replaces it.
        leftText.setText(Constant.KEY_LOCATION_CITYCODE_NAME);
        unReadCount = 0;
        getUnreadCount();
    }

    /**
     * 检测版本
     */
    private void checkVerson() {
        RemoteService.getInstance().GetVerson(context, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                final VersonBean bean = (VersonBean) o;
                // The dialog appears only when Utils.compareVersion, given the server version
                // first and the installed version second, returns true.
                if (bean.getResult() == 0) {
                    String ver1 = Utils.getVersionName(context);
                    String ver2 = bean.getCurrentVersion();
                    if (Utils.compareVersion(ver2, ver1)) {
                        altdlgVerson = new AlertDlgC(context, AlertDlgC.TYPE_ICON_INFO, "新版本", "有新的版本,请您更新!", "不更新", "更新", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                altdlgVerson.dismiss();
                            }
                        }, new View.OnClickListener() {
                            public void onClick(View v) {
                                Constant.makeToast(context, "将会为您后台下载安装包,下载后会提醒您安装!");
                                // Fetches the package at the server's update URL; downloadApk
                                // receives the bytes.
                                RemoteService.getInstance().DownloadImage(context, downloadApk, bean.getUpdateUrl());
                                altdlgVerson.dismiss();
                            }
                        });
                        altdlgVerson.show();
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
            }
        });
    }

    /**
     * Saves the downloaded package as cyvolin.apk in the app cache directory, replacing any older
     * copy. It then makes the file world-readable so the system installer can open it, and starts
     * installation. A write failure shows a toast and stops before installing; a chmod failure is
     * only logged, and installation is still attempted.
     */
    RequestCallback downloadApk = new RequestCallback() {
        @Override
        public void onSuccess(Object o) {
            String destFileDir = context.getCacheDir() + "/";
            File file = new File(destFileDir, "cyvolin.apk");
            if (file.exists()) {
                file.delete();
            }
            // The download result must be a ByteArrayOutputStream, otherwise this cast throws.
            ByteArrayOutputStream outStream = (ByteArrayOutputStream) o;
            OutputStream outStream2 = null;
            try {
                outStream2 = new FileOutputStream(file);
                outStream2.write(outStream.toByteArray());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Constant.makeToast(context, "安装包保存失败!");
                return;
            } catch (Exception e) {
                e.printStackTrace();
                Constant.makeToast(context, "安装包保存失败!");
                return;
            } finally {
                if (outStream2 != null) {
                    try {
                        outStream2.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                String command = "chmod 644 " + file.getAbsolutePath();
                Runtime runtime = Runtime.getRuntime();
                Process process = runtime.exec(command);
                // Waits for chmod to finish so the permission is set before installApk reads the
                // file.
                process.waitFor();
                process.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Utils.installApk(context, file);
        }

        @Override
        public void onFail(Exception e) {
        }
    };

    /**
     * 获取未读消息数
     */
    private void getUnreadCount() {
        // Queries the server only when account info is stored; with no user the count stays 0.
        uInfo = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
        if (uInfo != null) {
            RemoteService.getInstance().getUnreadCount(context, new RequestCallback() {
                @Override
                public void onSuccess(Object o) {
                    DataBaseIntBean dataBaseIntBean = (DataBaseIntBean) o;
                    // A result of 0 with a count of 0 leaves unReadCount at the 0 set by
                    // onLoadData.
                    if (dataBaseIntBean.getResult() == 0 && dataBaseIntBean.getData() != 0) {
                        unReadCount = dataBaseIntBean.getData();
                    }
                }

                @Override
                public void onFail(Exception e) {
                    Constant.makeToast(getContext(), context.getResources().getString(R.string.fail_message));
                }
            });
        } else {
            unReadCount = 0;
        }
    }

    @Override
    protected void onUnLoadData() {

    }

    @Override
    protected void onRelease() {
        // Removing the pending post stops the self-reposting carousel after the fragment is
        // released.
        handler.removeCallbacks(runnable);
    }

    /**
     * Passes latitude first and longitude second. The loading view is hidden on both outcomes, and
     * only result 0 changes the screen.
     */
    private void GetAddAll() {
        RemoteService.getInstance().GetMainAllData(context, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                context.showLoadingView(false);
                MainBean bean = (MainBean) o;
                if (bean.getResult() == 0) {
                    banners = bean.getData().getBanners();
                    categories = bean.getData().getCategories();
                    pictureList = bean.getData().getPictureList();

                    // Banner and grid are built before the all-items entry is inserted, so the
                    // grid shows the server's own order.
                    createBanner(banners);
                    creatHairClass(categories);
                    // Prepends an all-items category with id 0 and shares the list under
                    // "key_all_hairclass". Every real category moves up one index, which
                    // hairClassClick relies on.
                    CategoryBean c=new CategoryBean();
                    c.setId(0);
                    c.setName("全部项目");
                    categories.add(0,c);
                    FrameApplication.getInstance().put("key_all_hairclass", categories);
                    adapter.AddData(pictureList);
                    // Headers are added before setAdapter so the carousel and grid appear above
                    // the bargain rows.
                    listView.addHeaderView(view);
                    listView.addHeaderView(view2);
                    listView.setAdapter(adapter);

                }
            }

            @Override
            public void onFail(Exception e) {
                context.showLoadingView(false);
                Constant.makeToast(getContext(), context.getResources().getString(R.string.fail_message));
            }
        }, latitude, longitude);
    }

    /**
     * Maps a tapped grid image to its category id. Because categories has the all-items entry at
     * index 0, img_grid1 reads index 1, the first server category. Taps before data has loaded are
     * ignored.
     */
    View.OnClickListener hairClassClick = new View.OnClickListener() {
        public void onClick(View v) {
            int categoriesId = 0;
            if (categories == null) {
                return;
            }
            // A slot with no matching category throws and is ignored. For example, with 3 server
            // categories the list has size 4, so tapping img_grid5 reads index 5 and returns
            // without navigating.
            try {
            switch (v.getId()) {
                case R.id.img_grid1:
                    categoriesId = categories.get(1).getId();
                    break;
                case R.id.img_grid2:
                    categoriesId = categories.get(2).getId();
                    break;
                case R.id.img_grid3:
                    categoriesId = categories.get(3).getId();
                    break;
                case R.id.img_grid4:
                    categoriesId = categories.get(4).getId();
                    break;
                case R.id.img_grid5:
                    categoriesId = categories.get(5).getId();
                    break;
                case R.id.img_grid6:
                    categoriesId = categories.get(6).getId();
                    break;
                case R.id.img_grid7:
                    categoriesId = categories.get(7).getId();
                    break;
                case R.id.img_grid8:
                    categoriesId = categories.get(8).getId();
                    break;
                // An unmatched view id leaves categoriesId at 0, which is the id of the all-items
                // entry.
                default:
                    break;
            }
            } catch (IndexOutOfBoundsException e) {
                return;
            }
            // Switches to the classify tab and opens it with the chosen id. There is no transition
            // animation, and the host activity is finished so it is replaced rather than stacked.
            Constant.navIndex = 1;
            Intent in = new Intent();
            in.putExtra("HairClassify_id", categoriesId);
            context.startActivity(HairClassifyContainerActivity.class, in);
            context.overridePendingTransition(0, 0);
            context.finish();
        }
    };

    // 广告页面选择监听
    private final ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        // Syncs index and the strip dot with the page shown, whether the user swiped or runnable
        // moved it.
        public void onPageSelected(int arg0) {
            index = arg0;
            strip.setCurrentPage(index);
        }

        public void onPageScrollStateChanged(int arg0) {
        }
    };
}
