/*
 * Exercises the customer home, the city picker, the 预约 tab, the 限时特价 zone and the deal search.
 * List rows are read through their adapters, and shown text is tapped the way a finger would.
 * setUp clears the city code and name kept in Constant, so a city picked in one test does not
 * reach the next. rows renders each adapter row to read one text view, and tapText finds a visible
 * TextView by its exact text, then climbs to the first clickable view or list item. home and
 * appointmentTab build the screens most tests start from.
 */
package cn.cyvolin.app.client;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.Screens;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.widget.WelcomeDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The customer home, picking a city, the 预约 tab, the 限时特价 zone and the deal search. */
@RunWith(RobolectricTestRunner.class)
public class CustomerBrowseTest {

    @Before
    public void setUp() {
        Screens.install();
        // the app keeps the city in statics, which outlive a test
        Constant.KEY_LOCATION_CITYCODE = 0;
        Constant.KEY_LOCATION_CITYCODE_NAME = "";
    }

    /** The text of view textId in each row (headers and footers left out) that the list's adapter gives. */
    private static List<String> rows(Activity screen, int listId, int textId) {
        // Each row is rendered with getView and no recycled view, so every row is inflated fresh.
        ListView list = (ListView) screen.findViewById(listId);
        ListAdapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        // Starts after the header count and stops before the footer count. For example, 5 adapter
        // items with one header and one footer give positions 1 to 3. A null adapter yields an
        // empty list.
        for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            out.add(((TextView) adapter.getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return out;
    }

    /** Taps the shown text inside a view as a finger would: its clickable row or cell, or its list item. */
    private static void tapText(View within, String text) {
        // Throws AssertionError if no visible TextView shows exactly this text.
        View v = find(within, text);
        if (v == null)
            throw new AssertionError("no \"" + text + "\" shown");
        // Climbs from the matched text view upward. A view with its own click listener gets
        // performClick. Otherwise, once the parent is an AdapterView, an item click is sent with
        // the row's position and id.
        for (; ; v = (View) v.getParent()) {
            ViewParent parent = v.getParent();
            if (v.hasOnClickListeners()) {
                v.performClick();
                break;
            } else if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                break;
            }
        }
        Screens.settle(500);
    }

    private static View find(View v, String text) {
        // Any view that is not VISIBLE is skipped along with its subtree, so text in hidden panels
        // is never matched.
        if (v.getVisibility() != View.VISIBLE)
            return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
            return v;
        // Depth-first search over children in order; the first exact match wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    private static Activity home() {
        // Settles for 1000, longer than the other screens, before the home is read.
        Activity home = Robolectric.buildActivity(UserMainActivity.class).setup().get();
        Screens.settle(1000);
        return home;
    }

    private static Activity appointmentTab(Activity home) {
        // The second_nav tap starts the 预约 tab, which Screens.next returns.
        Screens.tap(home, R.id.second_nav);
        Activity tab = Screens.next(home);
        Screens.settle(500);
        return tab;
    }

    @Test
    public void homeShowsTheLocatedCityItsCategoriesAndACheapestDealPerCategory() {
        Activity home = home();
        assertEquals("北京市", Screens.text(home, R.id.leftText));
        assertEquals("洗剪吹", Screens.text(home, R.id.text_price1));
        assertEquals("儿童理发", Screens.text(home, R.id.text_price8));
        // The banner count is compared with what Screens.banners reports for these arguments, not
        // with a fixed number.
        assertEquals(Screens.banners(1101, "home"), ((android.support.v4.view.ViewPager) home.findViewById(R.id.viewPager)).getAdapter().getCount());
        // One row per category, each its cheapest deal, with the prices in the same order below.
        assertEquals(asList("设计师精剪洗剪吹", "欧式潮色染发", "深层水疗护理"), rows(home, R.id.listView, R.id.priceHairType));
        assertEquals(asList("39元", "368元", "128元"), rows(home, R.id.listView, R.id.price));
    }

    @Test
    public void pickedCityLeadsTheAppointmentTab() {
        Activity home = home();
        Screens.tap(home, R.id.leftText);
        Activity cities = Screens.next(home);
        Screens.settle(500);
        // the cities with shops first, then every city by the first letter of its pinyin
        assertEquals(asList("已开通城市", "B", "G", "S"), rows(cities, R.id.city_list, R.id.brand_pinYin));
        // Tapping 上海市 finishes the picker, so the choice goes back to home without any back
        // navigation.
        tapText(cities.findViewById(R.id.city_list), "上海市");
        assertTrue(cities.isFinishing());

        // The tab is opened after the pick, and its header, deals and district list all follow
        // 上海市.
        Activity tab = appointmentTab(home);
        assertEquals("上海市", Screens.text(tab, R.id.leftText));
        assertEquals(asList("海派经典剪发", "韩式纹理烫"), rows(tab, R.id.listView, R.id.name));
        assertEquals(asList("黄浦区", "徐汇区"), rows(tab, R.id.leftList, R.id.leftText));
    }

    @Test
    public void categoryIconOpensTheAppointmentTabOnThatCategory() {
        Activity home = home();
        // img_grid1 is the 洗剪吹 icon, and the tab opens already filtered to it.
        Screens.tap(home, R.id.img_grid1);
        Activity tab = Screens.next(home);
        Screens.settle(500);
        assertEquals("洗剪吹", Screens.text(tab, R.id.firstSelect));
        assertEquals(asList("设计师精剪洗剪吹", "首席造型师剪发"), rows(tab, R.id.listView, R.id.name));
    }

    @Test
    public void appointmentListSortsByDistanceRatingOrOrders() {
        // The default order is compared first, then 好评率最高 and 接单最多 from the thirdSelect menu. Each
        // reorders the same six deals.
        Activity tab = appointmentTab(home());
        assertEquals(asList("设计师精剪洗剪吹", "日系空气感烫发", "欧式潮色染发", "首席造型师剪发", "深层水疗护理", "儿童理发"),
                rows(tab, R.id.listView, R.id.name));
        Screens.tap(tab, R.id.thirdSelect);
        tapText(tab.findViewById(R.id.typeList), "好评率最高");
        assertEquals(asList("日系空气感烫发", "深层水疗护理", "设计师精剪洗剪吹", "欧式潮色染发", "首席造型师剪发", "儿童理发"),
                rows(tab, R.id.listView, R.id.name));
        Screens.tap(tab, R.id.thirdSelect);
        tapText(tab.findViewById(R.id.typeList), "接单最多");
        assertEquals(asList("设计师精剪洗剪吹", "儿童理发", "深层水疗护理", "日系空气感烫发", "欧式潮色染发", "首席造型师剪发"),
                rows(tab, R.id.listView, R.id.name));
    }

    @Test
    public void areaAndCategoryNarrowTheListDownToNothing() {
        Activity tab = appointmentTab(home());
        // A district and then a business area are picked, and the secondSelect label takes the
        // area's name. Adding the 护理 category leaves no row, and the empty view becomes visible.
        Screens.tap(tab, R.id.secondSelect);
        tapText(tab.findViewById(R.id.leftList), "朝阳区");
        tapText(tab.findViewById(R.id.rightList), "三里屯");
        assertEquals("三里屯", Screens.text(tab, R.id.secondSelect));
        assertEquals(asList("欧式潮色染发", "首席造型师剪发"), rows(tab, R.id.listView, R.id.name));

        Screens.tap(tab, R.id.firstSelect);
        tapText(tab.findViewById(R.id.hairClassList), "护理");
        assertEquals(Collections.emptyList(), rows(tab, R.id.listView, R.id.name));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void homeRowOpensTheLimitedTimeZoneOfItsCategory() {
        Activity home = home();
        // Tapping a home row opens the 限时特价 zone filtered to that row's category.
        tapText(home.findViewById(R.id.listView), "设计师精剪洗剪吹");
        Activity zone = Screens.next(home);
        Screens.settle(500);
        assertEquals("限时特价", Screens.text(zone, R.id.title));
        assertEquals("洗剪吹", Screens.text(zone, R.id.firstSelect));
        assertEquals(asList("设计师精剪洗剪吹", "首席造型师剪发"), rows(zone, R.id.listView, R.id.name));
    }

    @Test
    public void welcomeOfferListsOnlyLimitedDealsAndTheFirstAreasNarrowIt() {
        Activity home = home();
        // Every shown WelcomeDialog gets its sendHongbao clicked, and the zone it opens lists all
        // four limited deals under 全部项目.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof WelcomeDialog)
                d.findViewById(R.id.sendHongbao).performClick();
        }
        Screens.settle(500);
        Activity zone = Screens.next(home);
        Screens.settle(500);
        assertEquals("全部项目", Screens.text(zone, R.id.firstSelect));
        assertEquals(asList("设计师精剪洗剪吹", "欧式潮色染发", "首席造型师剪发", "深层水疗护理"), rows(zone, R.id.listView, R.id.name));

        // the business areas shown on opening (the first district's) filter too
        Screens.tap(zone, R.id.secondSelect);
        // 王府井 is tapped in the right list without picking a district first, which relies on the
        // areas shown on opening.
        tapText(zone.findViewById(R.id.rightList), "王府井");
        assertEquals("王府井", Screens.text(zone, R.id.secondSelect));
        assertEquals(asList("设计师精剪洗剪吹"), rows(zone, R.id.listView, R.id.name));
    }

    @Test
    public void searchFindsDealsOfEveryCityNearestFirst() {
        Activity home = home();
        Screens.tap(home, R.id.rightText);
        Activity search = Screens.next(home);
        Screens.settle(300);
        // 剪发 matches deals in more than one city. The order asserted is the search's own ranking.
        Screens.type(search, R.id.searchEdit, "剪发");
        Screens.tap(search, R.id.searchImg);
        assertEquals(asList("首席造型师剪发", "海派经典剪发"), rows(search, R.id.commodityList, R.id.name));
    }

    @Test
    public void searchNeedsAKeywordAndSaysWhenNothingMatches() {
        // Built directly, without home. An empty keyword shows the search_keyword_none toast.
        Activity search = Robolectric.buildActivity(SearchBargainMainActivity.class).setup().get();
        Screens.settle(300);
        Screens.tap(search, R.id.searchImg);
        assertEquals(search.getString(R.string.search_keyword_none), Screens.toast());

        Screens.type(search, R.id.searchEdit, "护理");
        Screens.tap(search, R.id.searchImg);
        assertEquals(asList("深层水疗护理"), rows(search, R.id.commodityList, R.id.name));
        Screens.type(search, R.id.searchEdit, "植发");
        Screens.tap(search, R.id.searchImg);
        // A keyword with no match toasts its own text and clears the previous 护理 result from the
        // list.
        assertEquals("没有找到与“植发”相关的项目", Screens.toast());
        assertEquals(Collections.emptyList(), rows(search, R.id.commodityList, R.id.name));
    }
}
