/*
 * Shows a paged list of bargain items and lets the user narrow it by service category, district
 * area and sort order through three header tabs, each of which toggles its own drop-down panel.
 * Startup runs in onRequestData: it starts a location fix, loads the district list and fills the
 * category and sort panels, and the location callback triggers the first fetch. Every fetch goes
 * through RemoteServiceData, which sends the shared filter state: pageIndex, areaId, type,
 * HairClassifyId, keyword and lat/lng. Each new filter pick sets its field, resets pageIndex to 1,
 * clears the adapter and fetches again. Pull-up loads the next page, and pull-down restarts from
 * page 1.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.ViewPagerDefaultAdapter;
import cn.cyvolin.adapter.client.BargainListAdapter;
import cn.cyvolin.adapter.client.RankLeftTextAdapter;
import cn.cyvolin.adapter.client.RankRightTextAdapter;
import cn.cyvolin.adapter.client.TextCAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.BargainItemBean;
import cn.cyvolin.beans.BargainListBean;
import cn.cyvolin.beans.BusinessAreaBean;
import cn.cyvolin.beans.CategoryBean;
import cn.cyvolin.beans.DistrictBeans;
import cn.cyvolin.beans.MainBusinessResult;
import cn.cyvolin.interfaces.InterfaceSelected;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshViewC;

import com.v210.frame.BaseFragment;
import com.v210.frame.FrameApplication;
import com.v210.frame.LocationInterface;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class BargainFragment extends BaseFragment implements InterfaceSelected {

    private ImageView leftImg;
    private TextView title;
    private TextView firstSelect;
    private TextView secondSelect;
    private TextView thirdSelect;
    private GridView hairClassList;
    private View floatView;
    private ListView typeList;
    private PullToRefreshViewC pulllistView;
    private ViewPager viewPagerList;
    private BargainListAdapter bargainAdapter;
    private ListView listView;
    private List<CategoryBean> allCategories;
    private ArrayList<BargainItemBean> list;
    private ListView leftAreaListView;
    private ListView rightAreaListView;
    /**
     * Set true when a request starts and false in both callbacks. Both pull listeners skip their
     * request while it is true, so a second pull during a load neither changes pageIndex nor sends
     * a duplicate request.
     */
    private Boolean listLoading = false;
    private Boolean ViewIsPerson = true;
    private LocationInterface locationInterface;

    /**
     * The coordinates sent with each request. They stay at 0.0 until the location callback
     * supplies a valid fix.
     */
    private double lng;
    private double lat;
    private List<DistrictBeans> districtBeans;
    private int cityId;
    //当前选择服务类别
    private int HairClassifyId;
    // 当前选择区域
    private int areaId = 0;
    // 当前选择 排序类型
    private int type;
    //热门关键字
    private String keyword = "";
    // 当前查询页码
    private int pageIndex;
    private String categoryName;
    private RankLeftTextAdapter leftAdapter;
    private List<CategoryBean> allTypes;

    /**
     * Both completions are called, so whichever of the header or footer spinners started the load
     * is stopped.
     */
    protected void PullListRefresMiss(PullToRefreshViewC pullListView) {
        pullListView.onFooterRefreshComplete();
        pullListView.onHeaderRefreshComplete();
    }

    /**
     * Marks the list as loading and shows the spinner, then requests the page in pageIndex with
     * the current filters. Success appends rows to the adapter, and every callback clears the
     * loading state and stops the pull spinners. The category label is rewritten here because a
     * pull refresh does not go through the category picker.
     */
    private void RemoteServiceData() {
        context.showLoadingView(true);
        listLoading = true;
        firstSelect.setText(categoryName);
        RemoteService.getInstance().GetBargainList(context, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                BargainListBean bean = (BargainListBean) o;
                // A non-zero result adds nothing and shows no message. It still clears the loading
                // state below.
                if (bean.getResult() == 0) {
                    secondSelect.setText(bean.getAreaName());
                    // When the returned count is below the requested page, no rows are added and
                    // pageIndex is pulled back to that count. For example, count 3 with page 4
                    // leaves pageIndex at 3, so the next footer pull asks for page 4 again.
                    if (bean.getCount() >= pageIndex) {
                        bargainAdapter.AddData(bean.getData());
                    } else {
                        pageIndex = bean.getCount();
                    }
                }
                context.showLoadingView(false);
                listLoading = false;
                PullListRefresMiss(pulllistView);
            }

            @Override
            public void onFail(Exception e) {
                context.showLoadingView(false);
                listLoading = false;
                // Pages after the first come from footer pulls, so step back to retry that page.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                Constant.makeToast(context, getString(R.string.fail_message));
                PullListRefresMiss(pulllistView);
            }
        }, pageIndex, areaId, keyword, lat, lng, HairClassifyId, Constant.KEY_LOCATION_CITYCODE, 1, type);
    }


    @Override
    protected void onInitVariable() {
        list = new ArrayList<>();
        String string = bundle.getString("bargain_category_id");
        categoryName = bundle.getString("bargain_category_name");
        // The arguments must carry "bargain_category_id" as a decimal string. A null or
        // non-numeric value makes parseInt throw NumberFormatException, and the screen cannot be
        // built.
        HairClassifyId = Integer.parseInt(string);
    }

    @Override
    protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
        View v = View.inflate(context, R.layout.fragment_hair_bargain, null);
        leftImg = (ImageView) v.findViewById(R.id.leftImg);
        title = (TextView) v.findViewById(R.id.title);
        firstSelect = (TextView) v.findViewById(R.id.firstSelect);
        secondSelect = (TextView) v.findViewById(R.id.secondSelect);
        thirdSelect = (TextView) v.findViewById(R.id.thirdSelect);
        hairClassList = (GridView) v.findViewById(R.id.hairClassList);
        floatView = v.findViewById(R.id.floatView);
        typeList = (ListView) v.findViewById(R.id.typeList);
        leftAreaListView = (ListView) floatView.findViewById(R.id.leftList);
        rightAreaListView = (ListView) floatView.findViewById(R.id.rightList);
        //  设置下拉刷新信息
        View view = View.inflate(context, R.layout.view_pulllistview_firstc, null);
        // The pull-to-refresh list lives in its own inflated layout. That layout becomes the only
        // page of the ViewPager below.
        pulllistView = (PullToRefreshViewC) view.findViewById(R.id.pulllist);
        listView = (ListView) view.findViewById(R.id.listView);
        View empty_view_first = view.findViewById(R.id.empty_view);
        listView.setEmptyView(empty_view_first);

        //viewPager
        viewPagerList = (ViewPager) v.findViewById(R.id.viewPager);
        ArrayList<View> listViews = new ArrayList<View>();
        listViews.add(view);
        ViewPagerDefaultAdapter adapter = new ViewPagerDefaultAdapter(listViews);
        viewPagerList.setAdapter(adapter);
        //条目适配器
        bargainAdapter = new BargainListAdapter(context, list);
        listView.setAdapter(bargainAdapter);
        // Called last because the listeners use views that are bound only in the lines above.
        onInitEvent();
        return v;
    }

    private void onInitEvent() {
        firstSelect.setOnClickListener(titleClickListener);
        secondSelect.setOnClickListener(titleClickListener);
        thirdSelect.setOnClickListener(titleClickListener);
        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
        pulllistView.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshViewC view) {
                if (!listLoading) {
                    // A header pull always restarts at page 1 and empties the backing list before
                    // fetching.
                    pageIndex = 1;
                    list.clear();
                    RemoteServiceData();
                }
            }
        });
        pulllistView.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshViewC view) {
                if (!listLoading) {
                    // The page number is advanced before the request. onFail steps it back, so a
                    // failed footer pull can be retried for the same page.
                    pageIndex++;
                    RemoteServiceData();
                }
            }
        });
        hairClassList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores both the id and the name. RemoteServiceData rewrites the first tab from
                // categoryName on every request.
                HairClassifyId = allCategories.get(position).getId();
                categoryName = allCategories.get(position).getName();
                firstSelect.setText(categoryName);
                hairClassList.setVisibility(View.GONE);
                pageIndex = 1;
                bargainAdapter.clearData();
                RemoteServiceData();
            }
        });
        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id sent as the sort type is the position-based id from
                // GetAllCategoriesAndTypeList, which is 0, 1 or 2.
                type = allTypes.get(position).getId();
                thirdSelect.setText(allTypes.get(position).getName());
                typeList.setVisibility(View.GONE);
                pageIndex = 1;
                bargainAdapter.clearData();
                RemoteServiceData();
            }
        });
    }

    /**
     * Each tab paints itself red with a pressed arrow and paints the other two back. It closes the
     * other two panels and toggles its own, so at most one panel is open after a click.
     */
    private View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.firstSelect) {
                firstSelect.setTextColor(getResources().getColor(R.color.text_color_red));
                secondSelect.setTextColor(getResources().getColor(R.color.text_color_back));
                thirdSelect.setTextColor(getResources().getColor(R.color.text_color_back));
                Constant.setTextRightImage(R.drawable.drop_down_pressed_red, firstSelect);
                Constant.setTextRightImage(R.drawable.drop_down_normal_back, secondSelect);
                Constant.setTextRightImage(R.drawable.drop_down_normal_back, thirdSelect);
                floatView.setVisibility(View.GONE);
                typeList.setVisibility(View.GONE);
                if (hairClassList.getVisibility() == View.VISIBLE) {
                    hairClassList.setVisibility(View.GONE);
                } else {
                    hairClassList.setVisibility(View.VISIBLE);
                }
            } else if (i == R.id.secondSelect) {
                firstSelect.setTextColor(getResources().getColor(R.color.text_color_back));
                secondSelect.setTextColor(getResources().getColor(R.color.text_color_red));
                thirdSelect.setTextColor(getResources().getColor(R.color.text_color_back));
                Constant.setTextRightImage(R.drawable.drop_down_normal_back, firstSelect);
                Constant.setTextRightImage(R.drawable.drop_down_pressed_red, secondSelect);
                Constant.setTextRightImage(R.drawable.drop_down_normal_back, thirdSelect);
                hairClassList.setVisibility(View.GONE);
                typeList.setVisibility(View.GONE);
                if (floatView.getVisibility() == View.VISIBLE) {
                    floatView.setVisibility(View.GONE);
                } else {
                    floatView.setVisibility(View.VISIBLE);
                }
            } else if (i == R.id.thirdSelect) {
                firstSelect.setTextColor(getResources().getColor(R.color.text_color_back));
                secondSelect.setTextColor(getResources().getColor(R.color.text_color_back));
                thirdSelect.setTextColor(getResources().getColor(R.color.text_color_red));
                Constant.setTextRightImage(R.drawable.drop_down_normal_back, firstSelect);
                Constant.setTextRightImage(R.drawable.drop_down_normal_back, secondSelect);
                Constant.setTextRightImage(R.drawable.drop_down_pressed_red, thirdSelect);
                hairClassList.setVisibility(View.GONE);
                floatView.setVisibility(View.GONE);
                // Unlike the other two tabs, this one tests for GONE. An INVISIBLE sort list would
                // therefore be shown rather than hidden.
                if (typeList.getVisibility() == View.GONE) {
                    typeList.setVisibility(View.VISIBLE);
                } else {
                    typeList.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void onRequestData() {
        title.setText("限时特价");
        pageIndex = 1;
        // Sort type 0 matches the first entry of the sort list, so the first fetch uses that
        // order.
        type = 0;
        context.showLoadingView(true);
        locationInterface = new LocationInterface() {
            @Override
            public void location(double longitude, double latitude) {
                // The location framework reports a failed fix as Double.MIN_VALUE longitude.
                // Location is stopped only after a valid fix.
                if (longitude != Double.MIN_VALUE) {
                    lng = longitude;
                    lat = latitude;
                    FrameApplication.getInstance().stopLocation();
                    RemoteServiceData();
                } else {
                    // A failed fix still fetches, with lat/lng left at their previous values (0.0
                    // on first load), after prompting through the location dialog.
                    Constant.showLocationDialogC(context);
                    RemoteServiceData();
                }
            }
        };
        // 开始定位异步任务
        FrameApplication.getInstance().setLocationInterface(locationInterface);
        FrameApplication.getInstance().startLocation();
        GetDistrictAndBArea();
        GetAllCategoriesAndTypeList();

    }

    private void GetAllCategoriesAndTypeList() {
        //服务分类
        allCategories = (List<CategoryBean>) FrameApplication.getInstance().get("key_all_hairclass");
        if (allCategories != null && allCategories.size() != 0) {
            hairClassList.setAdapter(new TextCAdapter(allCategories, context));
        }
        // 排序列表
        allTypes = new ArrayList<>();
        CategoryBean categoryBean = new CategoryBean();
        categoryBean.setName("距离最近");
        categoryBean.setId(0);
        allTypes.add(categoryBean);
        CategoryBean categoryBean2 = new CategoryBean();
        categoryBean2.setName("好评率最高");
        categoryBean2.setId(1);
        allTypes.add(categoryBean2);
        CategoryBean categoryBean3 = new CategoryBean();
        categoryBean3.setName("接单最多");
        categoryBean3.setId(2);
        allTypes.add(categoryBean3);
        typeList.setAdapter(new TextCAdapter(allTypes, context));
    }

    private void GetDistrictAndBArea() {
        int citycode;
        // A city code of 0 is replaced by the fixed fallback 131 for the district lookup only.
        // RemoteServiceData still passes Constant.KEY_LOCATION_CITYCODE unchanged.
        if (Constant.KEY_LOCATION_CITYCODE == 0) {
            citycode = 131;
        } else {
            citycode = Constant.KEY_LOCATION_CITYCODE;
        }
        RemoteService.getInstance().GetBsnAreaByCode(context, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                MainBusinessResult mainBusinessResult = (MainBusinessResult) o;
                if (mainBusinessResult.getResult() == 0) {
                    if (mainBusinessResult.getData() != null && !mainBusinessResult.getData().isEmpty()) {
                        // Only a non-empty district list reaches here. The first district is
                        // marked selected.
                        districtBeans = mainBusinessResult.getData();
                        districtBeans.get(0).setIsSelect(true);
                        // The left adapter is handed the right list view. Both adapters report
                        // picks back through onSelected on this fragment.
                        leftAdapter=new RankLeftTextAdapter(districtBeans,
                                context, rightAreaListView, null, R.color.text_color_red);
                        leftAreaListView.setAdapter(leftAdapter);
                        leftAdapter.setClickInterface(BargainFragment.this);
                        // The right list is filled only when the first district has business
                        // areas. Its first area is pre-marked as selected, but areaId stays 0
                        // until onSelected runs.
                        if (districtBeans.get(0) != null && districtBeans.get(0).getBusinessAreas()!=null&&districtBeans.get(0).getBusinessAreas().size()>0) {
                            districtBeans.get(0).getBusinessAreas().get(0).setIsSelect(true);
                            RankRightTextAdapter rightAdapter = new RankRightTextAdapter
                                    (districtBeans.get(0).getBusinessAreas(), context);
                            rightAdapter.setClickInterface(BargainFragment.this);
                            rightAreaListView.setAdapter(rightAdapter);
                        }
                    }
                } else {
                    Constant.makeToast(context, mainBusinessResult.getMessage());
                }
            }

            @Override
            public void onFail(Exception e) {
                // A failed district lookup only shows a toast, and the area panel stays empty.
                Constant.makeToast(context, getString(R.string.fail_message));
            }
        }, citycode);
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onUnLoadData() {

    }

    @Override
    protected void onRelease() {
        // Stops any running location request and detaches the listener set in onRequestData.
        FrameApplication.getInstance().stopLocation();
        FrameApplication.getInstance().setLocationInterface(null);
    }

    @Override
    public void onSelected(int ID,String AreaName) {
        areaId=ID;
        secondSelect.setText(AreaName);
        floatView.setVisibility(View.GONE);
        pageIndex = 1;
        bargainAdapter.clearData();
        RemoteServiceData();
    }
}
