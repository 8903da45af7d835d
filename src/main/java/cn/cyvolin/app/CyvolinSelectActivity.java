/*
 * Shows a product list in one of several modes, chosen from intent extras. The modes are the
 * products of one brand, a group, recommend or chosen list passed in the intent, or the general
 * product list with four sort tabs. onRequestData picks the mode once. After that, the shared tab
 * listener calls selectTitle, which restyles the tabs and requests a new CommodityList whose
 * response replaces the list adapter.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.ChosenListAdapter;
import cn.cyvolin.adapter.GroupListAdapter;
import cn.cyvolin.adapter.RecommendListAdapter;
import cn.cyvolin.adapter.SummaySelectAdapter;
import cn.cyvolin.beans.ChosenList;
import cn.cyvolin.beans.CommodityListBeans;
import cn.cyvolin.beans.GroupBuyList;
import cn.cyvolin.beans.RecommendList;
import cn.cyvolin.service.RemoteService;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

import java.util.ArrayList;

public class CyvolinSelectActivity extends BaseActivity {

    private ListView listView;
    private View titleView;

    private TextView salesVolume;
    private TextView popularity;
    private TextView priceVal;
    private TextView newProduct;

    private CommodityListBeans commodityListBeans;
    private SummaySelectAdapter selectAdapter;
    /**
     * Set from the brand_list extra. When true, the brand request takes priority over every other
     * mode and the sort tabs are hidden.
     */
    boolean brandList = false;
    /**
     * Brand id sent to CommodityListByBrandID; it is 0 when the extra is missing.
     */
    private int BrandID = 0;

    /**
     * Passed as the last argument of every CommodityList request, and 0 when the key_sub_id extra
     * is missing.
     */
    private int subclassID;    //子类 进入该页面的另一种方式所携带的参数
    /**
     * Lists passed in the intent; the first one that is non-null and non-empty is shown directly,
     * with no network request.
     */
    private ArrayList<GroupBuyList> groupAllData;
    private ArrayList<RecommendList> recommendAll;
    private ArrayList<ChosenList> chosenList;

    /**
     * Handles a tap on one of the four sort tabs, chosen by view id. The tapped tab gets white
     * text on gray_gray_fill and the other three get gray text on gray_white_fill. The tab bar is
     * made visible, and CommodityList is requested with a first argument that depends on the tab:
     * 1 for salesVolume, 2 for popularity, 3 for priceVal and 0 for newProduct, followed by 0, 0
     * and subclassID.
     */
    private void selectTitle(int typeId) {
        switch (typeId) {
            case R.id.salesVolume:
                salesVolume.setTextColor(getResources().getColor(R.color.font_white));
                popularity.setTextColor(getResources().getColor(R.color.font_gray));
                priceVal.setTextColor(getResources().getColor(R.color.font_gray));
                newProduct.setTextColor(getResources().getColor(R.color.font_gray));
                salesVolume.setBackgroundResource(R.drawable.gray_gray_fill);
                popularity.setBackgroundResource(R.drawable.gray_white_fill);
                priceVal.setBackgroundResource(R.drawable.gray_white_fill);
                newProduct.setBackgroundResource(R.drawable.gray_white_fill);

                titleView.setVisibility(View.VISIBLE);/*这里也要显示*/
                showLoadingView(true);
                // Each success builds a new SummaySelectAdapter and replaces the list's adapter,
                // so the list shows whichever response arrives last. A failure only hides the
                // loading view and leaves the previous list in place.
                RemoteService.getInstance().CommodityList(CyvolinSelectActivity.this, new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        // The response is kept in commodityListBeans, overwriting any earlier one.
                        commodityListBeans = (CommodityListBeans) response;
                        selectAdapter = new SummaySelectAdapter(commodityListBeans.getCommodityList(), CyvolinSelectActivity.this);
                        listView.setAdapter(selectAdapter);
                        showLoadingView(false);
                    }

                    @Override
                    public void onFail(Exception e) {
                        showLoadingView(false);
                    }
                }, 1, 0, 0,subclassID);
                break;
            case R.id.popularity:
                salesVolume.setTextColor(getResources().getColor(R.color.font_gray));
                popularity.setTextColor(getResources().getColor(R.color.font_white));
                priceVal.setTextColor(getResources().getColor(R.color.font_gray));
                newProduct.setTextColor(getResources().getColor(R.color.font_gray));

                salesVolume.setBackgroundResource(R.drawable.gray_white_fill);
                popularity.setBackgroundResource(R.drawable.gray_gray_fill);
                priceVal.setBackgroundResource(R.drawable.gray_white_fill);
                newProduct.setBackgroundResource(R.drawable.gray_white_fill);

                titleView.setVisibility(View.VISIBLE);/*这里也要显示*/
                showLoadingView(true);
                RemoteService.getInstance().CommodityList(CyvolinSelectActivity.this, new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        commodityListBeans = (CommodityListBeans) response;
                        selectAdapter = new SummaySelectAdapter(commodityListBeans.getCommodityList(), CyvolinSelectActivity.this);
                        listView.setAdapter(selectAdapter);
                        showLoadingView(false);
                    }

                    @Override
                    public void onFail(Exception e) {
                        showLoadingView(false);
                    }
                }, 2, 0, 0,subclassID);
                break;
            case R.id.priceVal:
                salesVolume.setTextColor(getResources().getColor(R.color.font_gray));
                popularity.setTextColor(getResources().getColor(R.color.font_gray));
                priceVal.setTextColor(getResources().getColor(R.color.font_white));
                newProduct.setTextColor(getResources().getColor(R.color.font_gray));

                salesVolume.setBackgroundResource(R.drawable.gray_white_fill);
                popularity.setBackgroundResource(R.drawable.gray_white_fill);
                priceVal.setBackgroundResource(R.drawable.gray_gray_fill);
                newProduct.setBackgroundResource(R.drawable.gray_white_fill);

                titleView.setVisibility(View.VISIBLE);/*这里也要显示*/
                showLoadingView(true);
                RemoteService.getInstance().CommodityList(CyvolinSelectActivity.this, new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        commodityListBeans = (CommodityListBeans) response;
                        selectAdapter = new SummaySelectAdapter(commodityListBeans.getCommodityList(), CyvolinSelectActivity.this);
                        listView.setAdapter(selectAdapter);
                        showLoadingView(false);
                    }

                    @Override
                    public void onFail(Exception e) {
                        showLoadingView(false);
                    }
                }, 3, 0, 0,subclassID);
                break;
            case R.id.newProduct:
                salesVolume.setTextColor(getResources().getColor(R.color.font_gray));
                popularity.setTextColor(getResources().getColor(R.color.font_gray));
                priceVal.setTextColor(getResources().getColor(R.color.font_gray));
                newProduct.setTextColor(getResources().getColor(R.color.font_white));

                salesVolume.setBackgroundResource(R.drawable.gray_white_fill);
                popularity.setBackgroundResource(R.drawable.gray_white_fill);
                priceVal.setBackgroundResource(R.drawable.gray_white_fill);
                newProduct.setBackgroundResource(R.drawable.gray_gray_fill);

                titleView.setVisibility(View.VISIBLE);/*这里也要显示*/
                showLoadingView(true);
                RemoteService.getInstance().CommodityList(CyvolinSelectActivity.this, new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        commodityListBeans = (CommodityListBeans) response;
                        selectAdapter = new SummaySelectAdapter(commodityListBeans.getCommodityList(), CyvolinSelectActivity.this);
                        listView.setAdapter(selectAdapter);
                        showLoadingView(false);
                    }

                    @Override
                    public void onFail(Exception e) {
                        showLoadingView(false);
                    }
                }, 0, 0, 0,subclassID);
                break;
            // Ids other than the four tabs leave the screen unchanged.
            default:
                break;
        }
    }

    /**
     * One listener serves all four tabs and routes by the clicked view's id into selectTitle.
     */
    private final View.OnClickListener titleClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            selectTitle(v.getId());
        }
    };

    @Override
    protected void onInitEvent() {
        salesVolume.setOnClickListener(titleClickListener);
        popularity.setOnClickListener(titleClickListener);
        priceVal.setOnClickListener(titleClickListener);
        newProduct.setOnClickListener(titleClickListener);
    }

    /**
     * Fills the header supplied by BaseActivity: the product list title, and a cart icon that
     * opens CartListActivity.
     */
    @Override
    protected void onTitleBarViewCreated(View headerView) {
        TextView title = (TextView) headerView.findViewById(R.id.title);
        title.setText(R.string.product_list);
        ImageView rightImg = (ImageView) headerView.findViewById(R.id.rightImg);
        rightImg.setImageResource(R.drawable.cart_add);
        rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CartListActivity.class);
            }
        });
    }

    @Override
    protected void onInitVariable() {
        // Missing extras fall back to false or 0. A missing list extra gives null, which
        // onRequestData treats the same as an empty list.
        Intent intent = getIntent();
        brandList = intent.getBooleanExtra("brand_list", false);
        BrandID = intent.getIntExtra("brand_id", 0);
        groupAllData = intent.getParcelableArrayListExtra("group_list");
        recommendAll = intent.getParcelableArrayListExtra("recommend_list");
        chosenList = intent.getParcelableArrayListExtra("jingxuan_list");

        subclassID = intent.getIntExtra("key_sub_id", 0);
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // The views are looked up here; onInitEvent and onRequestData dereference them, so this
        // must run before either of them.
        setContentView(R.layout.act_sumaysecect);
        titleView = findViewById(R.id.titleView);
        listView = (ListView) findViewById(R.id.list_secect);
        salesVolume = (TextView) findViewById(R.id.salesVolume);
        popularity = (TextView) findViewById(R.id.popularity);
        priceVal = (TextView) findViewById(R.id.priceVal);
        newProduct = (TextView) findViewById(R.id.newProduct);
    }

    @Override
    protected void onLoadData() {
    }

    @Override
    protected void onRequestData() {
        // Modes are checked in a fixed order: brand first, then the group, recommend and chosen
        // lists, and the general list last. When several extras are present, only the first match
        // is shown.
        if (brandList) {
            showLoadingView(true);
            // The sort tabs are hidden for brand results, and the brand request takes no sort
            // argument.
            titleView.setVisibility(View.GONE);/*这里也要隐藏*/
            RemoteService.getInstance().CommodityListByBrandID(CyvolinSelectActivity.this, new RequestCallback() {
                @Override
                public void onSuccess(Object response) {
                    commodityListBeans = (CommodityListBeans) response;
                    selectAdapter = new SummaySelectAdapter(commodityListBeans.getCommodityList(), CyvolinSelectActivity.this);
                    listView.setAdapter(selectAdapter);
                    showLoadingView(false);
                }

                @Override
                public void onFail(Exception e) {
                    showLoadingView(false);
                }
            }, BrandID);
        } else if (groupAllData != null && groupAllData.size() > 0) {
            // The list modes from the intent set an adapter at once, with no loading view. They
            // leave titleView as the layout sets it, and tapping a tab replaces the list with
            // CommodityList results.
            GroupListAdapter groupAdapter = new GroupListAdapter(groupAllData, this);
            listView.setAdapter(groupAdapter);
        } else if (recommendAll != null && recommendAll.size() > 0) {
            RecommendListAdapter recommendListAdapter = new RecommendListAdapter(recommendAll, this);
            listView.setAdapter(recommendListAdapter);
        } else if (chosenList != null && chosenList.size() > 0) {
            ChosenListAdapter recommendListAdapter = new ChosenListAdapter(chosenList, this);
            listView.setAdapter(recommendListAdapter);
        } else {
            // The default mode sends the same request as the salesVolume tab, with first argument
            // 1. It does not restyle the tabs, so they keep their layout colors until one is
            // tapped.
            showLoadingView(true);
            titleView.setVisibility(View.VISIBLE);/*这里也要显示*/
            RemoteService.getInstance().CommodityList(CyvolinSelectActivity.this, new RequestCallback() {
                @Override
                public void onSuccess(Object response) {
                    commodityListBeans = (CommodityListBeans) response;
                    selectAdapter = new SummaySelectAdapter(commodityListBeans.getCommodityList(), CyvolinSelectActivity.this);
                    listView.setAdapter(selectAdapter);
                    showLoadingView(false);
                }

                @Override
                public void onFail(Exception e) {
                    showLoadingView(false);
                }
            }, 1, 0, 0, subclassID);
        }
    }

    @Override
    protected void onUnLoadData() {
    }

}
