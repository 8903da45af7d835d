/*
 * Shows one commodity that can be exchanged for coins, identified by the commodity_id intent
 * extra. onInitVariable reads that id, onInitView binds the views, and onInitEvent wires the
 * quantity, favourite and buy buttons. onRequestData fetches the detail and fills the text views,
 * a cover-image carousel, a specification list and the detail images, and copies the order fields
 * into detailExchangeBean. Buying first checks login and a non-zero quantity, then asks the server
 * to verify the coin exchange before opening the order screen with that bean. A Handler-driven
 * Runnable advances the carousel, and onDestroy stops it and releases images.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.InputFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import cn.cyvolin.adapter.ImagePagerAdapter;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.CommodityDetailBean;
import cn.cyvolin.beans.CommodityDetailExchangeBean;
import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.beans.SpcBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.widget.AlertDlg;
import cn.cyvolin.widget.ScrollViewPager;
import cn.cyvolin.widget.StepPagerStrip;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商城明细
 *
 */
public class CommodityExchangeDetailActivity extends BaseActivity {
    /**
     * Its scroll-to-end listener is registered with an empty body.
     */
    private ScrollViewPager scrollViewPager;
    /**
     * 收藏按钮
     */
    private Button favourite;
    /**
     * 轮播控件
     */
    private ViewPager viewPager;
    /**
     * 轮播指示器
     */
    private StepPagerStrip pageStrip;
    /**
     * 商品名称
     */
    private TextView name;
    /**
     * 商品副标题
     */
    private TextView info;
    /**
     * 商品售价
     */
    private TextView price;
    /**
     * 商品原价
     */
    private TextView reference;
    /**
     * 商品详情互动
     */
    private TextView commontsDetails;
    /**
     * 商品规格
     */
    private LinearLayout spcView;
    /**
     * 智发币
     */
    private TextView cyvolinCount;
    /**
     * 加入购物车按钮
     */
    private Button add_cart;
    /**
     * 立即购买按钮
     */
    private Button buy_now;
    private Button add;
    private Button sub;
    private EditText numInput;
    /**
     * Quantity shown in numInput at setup, starting at 1; each button press re-reads the text, so
     * a typed value wins over this field.
     */
    private int buyNum = 1;
    /**
     * Every carousel post and removal goes through this one Handler, which lets onDestroy cancel
     * the pending step.
     */
    private final Handler handler = new Handler();
    private AlertDlg dlg;
    /**
     * Page shown in the carousel, kept up to date by pagerChangeListener and read by runnable to
     * pick the next page.
     */
    private int index = 0;
    private LinearLayout mainView;
    private DisplayImageOptions options;
    /**
     * Sent with the detail, favourite and exchange-verify requests and forwarded to the comments
     * screen.
     */
    private int CommodityId;
    private CommodityDetailBean bean;
    private String cyvolinPrice;
    private String deductedCoinCount;
    /**
     * Order data handed to OrderDetailExchangeActivity; it starts empty and is filled only when
     * the detail request succeeds.
     */
    private CommodityDetailExchangeBean detailExchangeBean = new CommodityDetailExchangeBean();

    @Override
    protected void onDestroy() {
        // The pending carousel step is cancelled first because runnable calls
        // viewAdapter.getCount(), and the adapter is set to null just below.
        handler.removeCallbacks(runnable);
        if (viewAdapter != null) {
            viewAdapter.cleanImageView();
            viewAdapter = null;
        }
        // Recycles each bitmap in the list that is not already recycled, then requests a garbage
        // collection.
        if (imgArrayList != null) {
            Bitmap bmp = null;
            for (int i = 0, size = imgArrayList.size(); i < size; i++) {
                bmp = imgArrayList.get(i);

                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onInitEvent() {
        sub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count can drop to 0 but not below: 1 becomes 0, and a tap at 0 only shows
                // the toast. buy_now later refuses a count of 0.
                int count = readCount();
                if (count > 0) {
                    buyNum = count - 1;
                    numInput.setText(String.valueOf(count - 1));
                } else {
                    Constant.makeToast(CommodityExchangeDetailActivity.this, getString(R.string.no_less_then_zero));
                }
            }
        });

        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cap of 99 matches the two-character filter on numInput: 98 becomes 99, and a
                // tap at 99 only shows the toast.
                int count = readCount();
                if (count < 99) {
                    buyNum = count + 1;
                    numInput.setText(String.valueOf(count + 1));
                } else {
                    Constant.makeToast(CommodityExchangeDetailActivity.this, getString(R.string.max_number));
                }
            }
        });

        scrollViewPager.setScrollToEndListener(new ScrollViewPager.ScrollToEndListener() {
            @Override
            public void scrollToEnd() {

            }
        });
        favourite.setOnClickListener(new OnClickListener() {    //商品收藏
            @Override
            public void onClick(View view) {
                // A server result of 0 counts as success. Any other code shows the returned
                // message, and a network failure shows a generic error toast.
                RemoteService.getInstance().AddCommodityFav(CommodityExchangeDetailActivity.this, new RequestCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        ResultBean bean = (ResultBean) data;
                        if (bean.getResult() == 0)
                            Constant.makeToast(CommodityExchangeDetailActivity.this, "收藏成功");
                        else
                            Constant.makeToast(CommodityExchangeDetailActivity.this, "收藏错误," + bean.getMessage());
                    }

                    @Override
                    public void onFail(Exception e) {
                        Constant.makeToast(CommodityExchangeDetailActivity.this, "网络错误!");
                    }
                }, String.valueOf(CommodityId));
            }
        });
        buy_now.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user counts as logged in only when user info is stored in the application
                // under KEY_USER_INFO; otherwise the login screen opens.
                AccountInfoBean uinfo = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
                if (uinfo == null) {
                    startActivity(LoginActivity.class);
                    Constant.makeToast(CommodityExchangeDetailActivity.this, "您还没有登录,请先登录!");
                } else {
                    // The quantity is read from the field again rather than taken from buyNum, so
                    // a typed value counts; an empty field reads as 0 and is rejected.
                    buyNum = readCount();
                    if (buyNum == 0) {
                        Constant.makeToast(CommodityExchangeDetailActivity.this, "请先选择购买的数量!");
                    } else {
                        showLoadingView(true);
                        // The order screen opens only after the server confirms the exchange with
                        // result 0. Every branch, failure included, hides the loading view.
                        RemoteService.getInstance().VerifyExchangeCommodityCoin(CommodityExchangeDetailActivity.this, new RequestCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                ResultBean bean = (ResultBean) data;
                                if (bean.getResult() == 0) {
                                    Intent intent = new Intent();
                                    intent.putExtra("key_commodity_exange", detailExchangeBean);
                                    startActivity(OrderDetailExchangeActivity.class, intent);
                                    showLoadingView(false);
                                } else {
                                    showLoadingView(false);
                                    Constant.makeToast(CommodityExchangeDetailActivity.this, "" + bean.getMessage());
                                }
                            }

                            @Override
                            public void onFail(Exception e) {
                                showLoadingView(false);
                            }
                        }, CommodityId);
                    }
                }
            }
        });
    }

    @Override
    protected void onInitVariable() {
        // Defaults to 0 when the caller passes no id.
        CommodityId = getIntent().getIntExtra("commodity_id", 0);
        options = ImageOptions.getPager();
    }

    @Override
    protected void onTitleBarViewCreated(View headerView) {
        ((TextView) headerView.findViewById(R.id.title)).setText(R.string.details_commondity);
        ImageView right_btn = (ImageView) headerView.findViewById(R.id.rightImg);
        right_btn.setVisibility(View.GONE);
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        setContentView(R.layout.act_commodity_exchange_detail);
        scrollViewPager = (ScrollViewPager) findViewById(R.id.scroller);
        favourite = (Button) findViewById(R.id.favourite);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pageStrip = (StepPagerStrip) findViewById(R.id.strip);
        name = (TextView) findViewById(R.id.name);
        info = (TextView) findViewById(R.id.info);
        price = (TextView) findViewById(R.id.price);
        reference = (TextView) findViewById(R.id.reference);
        // Adds the strike-through flag and keeps the paint flags already set, so the market price
        // shows as a crossed-out original price.
        reference.getPaint().setFlags(reference.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        commontsDetails = (TextView) findViewById(R.id.commonts_details);
        spcView = (LinearLayout) findViewById(R.id.spcView);
        cyvolinCount = (TextView) findViewById(R.id.cyvolinCount);
        buy_now = (Button) findViewById(R.id.buy_now);
        add_cart = (Button) findViewById(R.id.add_cart);
        numInput = (EditText) findViewById(R.id.numInput);
        // Allows at most two typed characters, so at most 99, the same cap the add button
        // enforces.
        InputFilter[] filters = {new InputFilter.LengthFilter(2)};
        numInput.setFilters(filters);
        numInput.setText(String.valueOf(buyNum));
        add = (Button) findViewById(R.id.add);
        sub = (Button) findViewById(R.id.sub);
        // The listener keeps index and the strip indicator in step with the visible page.
        viewPager.setOnPageChangeListener(pagerChangeListener);
        mainView = (LinearLayout) findViewById(R.id.mainView);
        commontsDetails.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.putExtra("commodity_id", CommodityId);
                startActivity(CommentsActivity.class, i);
            }
        });
    }

    /**
     * Bitmaps in this list are recycled in onDestroy.
     */
    private ArrayList<Bitmap> imgArrayList = new ArrayList<Bitmap>();

    @Override
    protected void onLoadData() {
        showLoadingView(false);
    }

    @Override
    protected void onUnLoadData() {

    }

    @Override
    protected void onDestroyView() {
        // Drops the image loader's in-memory cache when the view is torn down.
        getImageLoader().clearMemoryCache();
    }

    @Override
    protected void onRequestData() {
        showLoadingView(true);
        RemoteService.getInstance().CommodityDetail(this, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                // The screen is filled only when the result is 0; otherwise the server message is
                // shown. Prices go through Constant.convertIntToStr and get the currency symbol
                // string in front.
                bean = (CommodityDetailBean) data;
                if (bean.getResult() == 0) {
                    List<SpcBean> Spc = bean.getSpc();
                    cyvolinPrice = Constant.convertIntToStr(bean.getCyvolinPrice());
                    deductedCoinCount = String.valueOf(bean.getDeductedCoinCount());
                    detailExchangeBean.setCommodityID(CommodityId);
                    detailExchangeBean.setCommodityName(bean.getCommodityName());
                    detailExchangeBean.setCommodityPrice(bean.getCyvolinPrice());
                    detailExchangeBean.setCyvoLinCount(bean.getExchangeCoinCount());
                    detailExchangeBean.setImagePath(bean.getCommodityImageUrl());
                    detailExchangeBean.setExchangeFreight(bean.getExchangeFreight());
                    detailExchangeBean.setExchangeMemo(bean.getExchangeMemo());
                    name.setText(bean.getCommodityName());
                    info.setText(bean.getSubCommodityName());
                    price.setText(new StringBuilder(getString(R.string.yuan_symbol)).append(Constant.convertIntToStr(bean.getCyvolinPrice())).toString());
                    reference.setText(new StringBuilder(getString(R.string.yuan_symbol)).append(Constant.convertIntToStr(bean.getMarketPrice())).toString());
                    cyvolinCount.setText(String.valueOf(bean.getExchangeCoinCount()));
                    // With no cover images the carousel is hidden. Auto-advance starts only for
                    // two or more pages, and any earlier post is removed first so at most one
                    // runnable is pending.
                    viewAdapter = new ImagePagerAdapter(CommodityExchangeDetailActivity.this, bean.getCoverImgList());
                    if (viewAdapter.getCount() > 0) {
                        viewPager.setVisibility(View.VISIBLE);
                        pageStrip.setPageCount(viewAdapter.getCount());
                        viewPager.setAdapter(viewAdapter);
                        if (viewAdapter.getCount() > 1) {
                            handler.removeCallbacks(runnable);
                            handler.postDelayed(runnable, timeSpan);
                        }
                    } else
                        viewPager.setVisibility(View.GONE);
                    // Each specification key/value pair becomes one inflated row appended to
                    // spcView.
                    if (Spc != null && Spc.size() > 0) {
                        for (int i = 0; i < Spc.size(); i++) {
                            SpcBean b = Spc.get(i);
                            View v1 = View.inflate(CommodityExchangeDetailActivity.this, R.layout.item_spc_view, null);
                            TextView t1 = (TextView) v1.findViewById(R.id.title);
                            TextView t2 = (TextView) v1.findViewById(R.id.val);
                            t1.setText(b.getKey());
                            t2.setText(b.getValue());
                            spcView.addView(v1);
                        }
                    }
                    // This must run after bean is assigned because it reads the detail image list
                    // from it.
                    createDetailsView();
                    showLoadingView(false);
                } else {
                    showLoadingView(false);
                    Constant.makeToast(CommodityExchangeDetailActivity.this, "错误:" + bean.getMessage());
                }
            }

            @Override
            public void onFail(Exception e) {
                showLoadingView(false);
            }
        }, CommodityId);

    }

    /**
     * Appends one full-width ImageView per detail image URL to mainView and loads each one with
     * the pager display options. It returns at once when the list is null or empty.
     */
    private void createDetailsView() {
        List<String> list = bean.getDetailImgList();
        if (list == null) return;
        if (list.size() <= 0) return;
        // Every click listener shares this array, so the viewer always receives the full list.
        final String[] imgList = list.toArray(new String[list.size()]);
        if (list != null && list.size() > 0) {
            String str;
            ImageView imgView;
            String strImage;
            for (int i = 0; i < list.size(); i++) {
                str = list.get(i);
                imgView = new ImageView(this);
                // The position stored as the tag becomes key_index, so tapping the third image
                // opens the viewer at index 2.
                imgView.setTag(i);
                imgView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        int index = (Integer) v.getTag();
                        intent.putExtra("key_index", index);
                        intent.putExtra("img_list", imgList);
                        startActivity(ImageViewPagerActivity.class, intent);
                    }
                });
                imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                TableLayout.LayoutParams param = new TableLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                mainView.addView(imgView, param);
                // Each URL gets the suffix !width640 and is then trimmed and loaded; for example,
                // a URL u becomes u!width640.
                strImage = new StringBuilder(String.valueOf(str)).append("!width640").toString();
                getImageLoader().displayImage(strImage.trim(), imgView, options);
            }
        }
    }

    /**
     * Whitespace is trimmed, and empty text counts as 0.
     */
    private int readCount() {
        String text = numInput.getText().toString().trim();
        return text.length() == 0 ? 0 : Integer.parseInt(text);
    }

    private ImagePagerAdapter viewAdapter;
    /**
     * Delay before the first automatic page change. After that, runnable posts itself again every
     * 5000 ms.
     */
    private final long timeSpan = 4000;
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // Wraps from the last page to the first: with three pages, index 2 goes to 0 and index
            // 0 goes to 1. Each run posts itself again, so the loop lasts until its callbacks are
            // removed.
            if (index == viewAdapter.getCount() - 1)
                viewPager.setCurrentItem(0);
            else
                viewPager.setCurrentItem(index + 1);

            handler.postDelayed(runnable, 5000L);
        }
    };
    private final OnPageChangeListener pagerChangeListener = new OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
            // Runs whether the page was changed by a swipe or by the carousel, so runnable always
            // continues from the visible page.
            index = arg0;
            pageStrip.setCurrentPage(arg0);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };
}
