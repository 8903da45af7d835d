/*
 * Walks the barber's mall against the in-memory backend. It covers browsing, search and brands;
 * goods detail with favourites and cart; checkout with coin deduction; the payment screens;
 * signing for and reviewing orders; coin exchange; and managing addresses. setUp logs in as the
 * barber before every test. Helpers either drive screens (open, row, answer, pickAddress) or write
 * straight into MallStore (address, committed) to reach a state quickly. Tests set the payment
 * results themselves, and tearDown puts both back to false so the next test starts from an unpaid
 * outcome.
 */
package cn.cyvolin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.MallStore;
import backend.Store;
import cn.cyvolin.utils.UrlJump;

import com.alipay.android.app.sdk.AliPay;
import com.unionpay.uppay.PayActivity;
import com.v210.frame.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The barber's goods mall, from browsing to orders, paying, exchanges and addresses. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
    /**
     * The backend store read after screens act, to check what they recorded; mall is its goods
     * part.
     */
    private Store store;
    private MallStore mall;

    @Before
    public void setUp() {
        Screens.install();
        store = Backend.store();
        mall = store.mall();
        // Logging in first lets the screens' backend calls run as this user.
        Screens.logIn(LoginActivity.class, "13800000001", "barber01");
    }

    @After
    public void tearDown() {
        PayActivity.setNextResultForTest(false);
        AliPay.setNextResultForTest(false);
    }

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        // setup carries the screen through create, start and resume, and the 500 ms settle lets
        // its first backend loads arrive.
        Activity a = Robolectric.buildActivity(screen, intent).setup().get();
        Screens.settle(500);
        return a;
    }

    private static View row(Activity screen, int list, int position) {
        ListView view = (ListView) screen.findViewById(list);
        // Builds a fresh row from the adapter instead of a laid-out child, so no measuring is
        // needed. Clicks on it still reach the adapter's listeners.
        return view.getAdapter().getView(position, null, view);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Hands the result the screen set (by finishing) to the one that started it for a result. */
    private static void answer(Activity caller, Activity screen) {
        // Robolectric does not route results by itself. receiveResult hands the finished screen's
        // request intent, result code and data to the caller's onActivityResult, and the settle
        // lets any reload finish.
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        Screens.settle(300);
    }

    /** 阿杰's address in Beijing (东城区, 东华门街道) as the address screens save it. */
    private MallStore.Delivery address() {
        // saveDelivery returns the stored record, whose id the tests use.
        MallStore.Delivery d = new MallStore.Delivery();
        d.user = 1;
        d.consignee = "阿杰";
        d.mobile = "13800000001";
        d.address = "王府井大街88号";
        d.postcode = "";
        // Province, city and area codes in that order, the same form the add screen stores
        // (checked in the address test).
        d.location = new String[] {"1101", "110101", "11010101"};
        return mall.saveDelivery(d);
    }

    /** Adds 阿杰's address, and picks it on an order screen from its address list. */
    private void pickAddress(Activity order) {
        // Saved before the list opens, so it is the list's first row.
        address();
        Screens.tap(order, R.id.addressInfo);
        Activity addresses = Screens.next(order);
        Screens.settle(500);
        // Ticking the row's checkbox picks the address and finishes the list with a result, which
        // answer then delivers.
        row(addresses, R.id.addressList, 0).findViewById(R.id.checkBox).performClick();
        answer(order, addresses);
    }

    /** An order of goods, committed to the address with a pay way (0 online, 1 cash on delivery). */
    private MallStore.Order committed(int goods, int count, boolean deducted, int payWay) {
        // Keyed by goods id with its count; the insertion-ordered map keeps lines in the order
        // added.
        Map<Integer, Integer> items = new LinkedHashMap<>();
        items.put(goods, count);
        MallStore.Order o = (MallStore.Order) mall.createOrder(1, items, deducted);
        // commit returns null on success. address() saves a new delivery on each call, so every
        // committed order adds one more address.
        assertNull(mall.commit(o, address(), payWay));
        return o;
    }

    @Test
    public void mallPageCategoriesSortsSearchBrandsAndHomeBannersLeadToGoods() {
        Activity home = open(MainNavigationActivity.class, new Intent());
        List<String> reached = new ArrayList<>();
        for (Intent next : Screens.bannerTargets(home)) {
            // Banners with no component, such as web links, record "", so the checks only look for
            // named screens.
            reached.add(next.getComponent() == null ? "" : next.getComponent().getClassName());
        }
        assertTrue(reached.toString(), reached.contains(CyvolinShopActivity.class.getName()));
        assertTrue(reached.toString(), reached.contains(CommodityExchangeDetailActivity.class.getName()));

        Activity shop = open(CyvolinShopActivity.class, new Intent());
        View group = ((LinearLayout) shop.findViewById(R.id.groupBuy)).getChildAt(0);
        assertEquals("欧莱雅专业洗发水", text(group, R.id.text_price1));
        assertEquals("负离子吹风机", text(group, R.id.text_price3));
        Screens.tap(shop, R.id.leftView);
        ExpandableListView classes = (ExpandableListView) shop.findViewById(R.id.exp_listview);
        // Three top-level categories are listed. The first category's first child opens a goods
        // list holding one item.
        assertEquals(3, classes.getExpandableListAdapter().getGroupCount());
        classes.getExpandableListAdapter().getChildView(0, 0, false, null, classes).performClick();
        Activity sub = Screens.next(shop);
        Screens.settle(500);
        assertEquals(1, ((ListView) sub.findViewById(R.id.list_secect)).getAdapter().getCount());
        assertEquals("欧莱雅专业洗发水", text(row(sub, R.id.list_secect, 0), R.id.text_secect_name));

        Activity all = open(CyvolinSelectActivity.class, new Intent());
        assertEquals("欧莱雅专业洗发水", text(row(all, R.id.list_secect, 0), R.id.text_secect_name));
        // The price sort moves 尚美定制围布 at ¥39.00 to the top, ahead of the default first item.
        Screens.tap(all, R.id.priceVal);
        assertEquals("尚美定制围布", text(row(all, R.id.list_secect, 0), R.id.text_secect_name));
        assertEquals("¥39.00", text(row(all, R.id.list_secect, 0), R.id.text_CyvolinPrice));

        Activity search = open(SearchActivity.class, new Intent());
        Screens.type(search, R.id.titleEdit, "护发");
        Screens.tap(search, R.id.search);
        Activity found = Screens.next(search);
        assertEquals(1, ((ListView) found.findViewById(R.id.searchResult)).getAdapter().getCount());
        assertEquals("施华蔻修护护发素", text(row(found, R.id.searchResult, 0), R.id.name));
        Screens.type(search, R.id.titleEdit, "植发");
        // A search with no results stays on the screen and only toasts.
        Screens.tap(search, R.id.search);
        assertEquals(search.getString(R.string.search_result_no), Screens.toast());

        Activity brands = open(BrandListActivity.class, new Intent());
        assertEquals(4, ((ListView) brands.findViewById(R.id.brand_list)).getAdapter().getCount());
        assertEquals("K", text(row(brands, R.id.brand_list, 0), R.id.brand_pinYin));
    }

    @Test
    public void goodsAreCollectedPutInTheCartAndTheirCommentsRead() {
        Activity detail = open(CommodityDetailActivity.class, new Intent().putExtra("commodity_id", 1));
        assertEquals("¥128.00", Screens.text(detail, R.id.price));
        // The quantity shown for this goods is 5 before any change.
        assertEquals("5", Screens.text(detail, R.id.cyvolinCount));
        Screens.tap(detail, R.id.favourite);
        assertEquals("收藏成功", Screens.toast());
        // add raises the count by one before adding, and the cart records 2 of goods 1 for it.
        Screens.tap(detail, R.id.add);
        Screens.tap(detail, R.id.add_cart);
        assertEquals(detail.getString(R.string.add_cart_success), Screens.toast());
        assertEquals(Integer.valueOf(2), mall.cart(1).get(1));
        // 51 is more than the stock of 50, so adding is refused and the toast names the remaining
        // count.
        Screens.type(detail, R.id.numInput, "51");
        Screens.tap(detail, R.id.add_cart);
        assertEquals("库存不足，仅剩50件", Screens.toast());

        Screens.tap(detail, R.id.commonts_details);
        Activity comments = Screens.next(detail);
        Screens.settle(500);
        assertEquals("店里一直用这款，顾客反馈很好", text(row(comments, R.id.comments_list, 0), R.id.text_info));

        Activity favourites = open(FavouriteActivity.class, new Intent());
        assertEquals("欧莱雅专业洗发水", text(row(favourites, R.id.fav_list, 0), R.id.title));
        ListView favList = (ListView) favourites.findViewById(R.id.fav_list);
        // Measuring and laying out gives the list real children. getChildAt(0) is null without it,
        // and the long click needs a child attached to the list.
        favList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        favList.layout(0, 0, 480, 800);
        assertTrue(favList.getChildAt(0).performLongClick()); // taken: it doesn't end as a tap on the goods
        // The first item of the long-click dialog deletes the favourite.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Screens.settle(500);
        assertEquals("删除成功!", Screens.toast());
        assertTrue(!store.collected(1, 4, 1));

        Screens.type(detail, R.id.numInput, "3");
        Screens.tap(detail, R.id.buy_now); // the count typed, not the one the buttons last set
        // The buy-now order is the user's first, and its single line keeps the typed 3.
        assertEquals(3, mall.orders(1).get(0).lines.get(0).count);
    }

    @Test
    public void anEmptiedCountInTheCartStepsFromTheCartsCount() {
        // setCart returns null on success and leaves 2 of goods 1 in the cart.
        assertNull(mall.setCart(1, 1, 2));
        Activity cart = open(CartListActivity.class, new Intent());
        // The first tap puts the cart into edit mode; the second ends it and writes the count
        // back.
        Screens.tap(cart, R.id.rightText);
        View line = row(cart, R.id.cartList, 0);
        ((TextView) line.findViewById(R.id.numInput)).setText("");
        line.findViewById(R.id.add).performClick();
        assertEquals("3", text(line, R.id.numInput));
        Screens.tap(cart, R.id.rightText);
        assertEquals(Integer.valueOf(3), mall.cart(1).get(1));
    }

    @Test
    public void cartIsCheckedOutWithCoinsTakenOffOnceAnAddressAndPayWayAreChosen() {
        assertNull(mall.setCart(1, 1, 2));
        Activity cart = open(CartListActivity.class, new Intent());
        Screens.tap(cart, R.id.selectAll);
        // 2 × ¥128.00 = ¥256.00, shown before shipping is added.
        assertEquals("¥256.00(不含运费)", Screens.text(cart, R.id.totalPrice));
        Screens.tap(cart, R.id.submit);
        // Confirms the submit dialog through its right button.
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
        Screens.settle(500);
        Activity order = Screens.next(cart);
        Screens.settle(500);
        assertEquals(OrderDetailDeductedActivity.class, order.getClass());
        // 10 coins come off the payment: ¥256.00 − 10 = ¥246.00.
        assertEquals("10", Screens.text(order, R.id.decuted_sun_of_pay));
        assertEquals("¥246.00", Screens.text(order, R.id.paymentVal));
        // The order exists as soon as the order screen opens, before an address or pay way is
        // chosen.
        assertEquals(1, mall.orders(1).size());

        // Paying without an address is refused with a toast.
        Screens.tap(order, R.id.payButton);
        assertEquals(order.getString(R.string.order_address), Screens.toast());
        pickAddress(order);
        Screens.tap(order, R.id.payWayView);
        Activity ways = Screens.next(order);
        Screens.tap(ways, R.id.checkBox2);
        answer(order, ways);
        Screens.tap(order, R.id.invoiceView);
        Activity invoice = Screens.next(order);
        Screens.tap(invoice, R.id.company);
        Screens.type(invoice, R.id.inputText, "青丝造型");
        Screens.tap(invoice, R.id.rightText);
        // Saving the invoice title finishes the invoice screen, which then answers the order.
        assertTrue(invoice.isFinishing());
        answer(order, invoice);
        Screens.tap(order, R.id.payButton);
        Activity done = Screens.next(order);
        assertEquals("¥246.00", Screens.text(done, R.id.orderPrice));

        MallStore.Order o = mall.orders(1).get(0);
        assertEquals(11, o.status);
        assertEquals("青丝造型", o.invoiceTitle);
        // Coins go from 45 to 35 and stock from 50 to 48 on payment. Cancelling restores both,
        // showing the 10 coins and the 2 goods were held by the order.
        assertEquals(35, store.user(1).coin);
        assertEquals(48, mall.goods(1).stock);
        assertTrue(mall.cart(1).isEmpty());
        assertTrue(mall.cancel(o));
        assertEquals(45, store.user(1).coin);
        assertEquals(50, mall.goods(1).stock);
    }

    @Test
    public void onlinePayAnswersCancelledUnlessTheStandInIsToldPaidAndCashOnDeliveryNeedsNone() {
        MallStore.Order o = committed(2, 1, false, 0);
        // Shared extras for both pay screens; each copy made with new Intent(pay) adds its own
        // pay_way.
        Intent pay = new Intent().putExtra("order_id", o.id).putExtra("order_sale_amount", o.sale());
        Activity done = open(OrderSubmitSuccessActivity.class, new Intent(pay).putExtra("pay_way", 1));
        // In the first round PayActivity answers with the default unpaid result, so the cancelled
        // message shows. Setting the next result to true makes the second round show success.
        for (String shown : new String[] {"用户取消了支付", "支付成功！"}) {
            Screens.tap(done, R.id.payBtn);
            IntentForResult started = shadowOf(done).getNextStartedActivityForResult();
            // The pay screen is built from the captured intent, and its result is handed back by
            // hand.
            Activity unionPay = Robolectric.buildActivity(PayActivity.class, started.intent).setup().get();
            shadowOf(done).receiveResult(started.intent, shadowOf(unionPay).getResultCode(),
                    shadowOf(unionPay).getResultIntent());
            assertEquals(shown, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            PayActivity.setNextResultForTest(true);
        }

        Activity alipay = open(OrderSubmitSuccessActivity.class, new Intent(pay).putExtra("pay_way", 2));
        Screens.tap(alipay, R.id.payBtn);
        // The Alipay path reports through toasts instead of a dialog, using the same next-result
        // switch.
        assertEquals("用户取消了支付", Screens.toast());
        AliPay.setNextResultForTest(true);
        Screens.tap(alipay, R.id.payBtn);
        assertEquals("支付成功", Screens.toast());

        MallStore.Order cod = committed(4, 1, false, 1);
        // A cash-on-delivery commit reaches its status directly, without any payment step.
        assertEquals(30, cod.status);
        Activity codDone = open(OrderSubmitSuccessActivity.class, new Intent().putExtra("order_id", cod.id)
                .putExtra("order_sale_amount", cod.sale()).putExtra("pay_way", 0));
        // With pay_way 0 the success screen hides its pay button and shows the commit tips.
        assertEquals(View.GONE, codDone.findViewById(R.id.payBtn).getVisibility());
        assertEquals(codDone.getString(R.string.order_commit_tips), Screens.text(codDone, R.id.tips));
    }

    @Test
    public void shippedOrderIsSignedForAndItsGoodsReviewedOnce() {
        MallStore.Order unpaid = committed(2, 1, false, 0);
        MallStore.Order shipped = committed(4, 2, false, 1);
        // order_type 2 lists only the online order, and order_type 3 below lists only the
        // cash-on-delivery one.
        Activity toPay = open(OrderListActivity.class, new Intent().putExtra("order_type", 2));
        assertEquals(1, ((ListView) toPay.findViewById(R.id.listView)).getAdapter().getCount());
        // The order number shows as a fixed prefix followed by the order id.
        assertEquals("DT21987800" + unpaid.id, text(row(toPay, R.id.listView, 0), R.id.orderID));

        Activity toReceive = open(OrderListActivity.class, new Intent().putExtra("order_type", 3));
        assertEquals(1, ((ListView) toReceive.findViewById(R.id.listView)).getAdapter().getCount());
        row(toReceive, R.id.listView, 0).performClick();
        Activity detail = Screens.next(toReceive);
        Screens.settle(500);
        assertEquals("确认收货", Screens.text(detail, R.id.payButton));
        assertEquals("¥136.00", Screens.text(detail, R.id.paymentVal));
        Screens.tap(detail, R.id.payButton);
        assertEquals("确认收货成功!", Screens.toast());
        // Signing for the order changes the committed object itself, so its delivery field reads
        // 3.
        assertEquals(3, shipped.delivery);

        Activity signed = open(OrderDetailActivity.class, new Intent().putExtra("order_id", shipped.id));
        assertEquals("晒单评价", Screens.text(signed, R.id.payButton));
        Screens.tap(signed, R.id.payButton);
        Activity review = Screens.next(signed);
        ListView goods = (ListView) review.findViewById(R.id.orderComments);
        View line = goods.getAdapter().getView(0, null, goods);
        ((TextView) line.findViewById(R.id.editText1)).setText("定型效果很好");
        // The first review succeeds. A second commit from the same row is refused with the
        // backend's message and adds no comment.
        line.findViewById(R.id.commit).performClick();
        Screens.settle(500);
        assertEquals("提交成功!", Screens.toast());
        assertEquals("定型效果很好", mall.comments(4).get(0).content);
        line.findViewById(R.id.commit).performClick();
        Screens.settle(500);
        assertEquals("提交错误,错误信息:已经评价过了", Screens.toast());
        assertEquals(1, mall.comments(4).size());
    }

    @Test
    public void goodsAreExchangedForCoinsOnlyWhenTheUserHasEnough() {
        Activity shop = open(CyvolinShopActivity.class, new Intent());
        // Reaches the exchange list through its link keyword, with a fresh WebView only to select
        // that overload.
        UrlJump.jumpTo((BaseActivity) shop, "gotoexchangelist:0", new WebView(shop));
        Activity list = Screens.next(shop);
        Screens.settle(500);
        assertEquals(2, ((ListView) list.findViewById(R.id.list_secect)).getAdapter().getCount());
        // The first exchange item costs 40 coins.
        assertEquals("40", text(row(list, R.id.list_secect, 0), R.id.text_summay_count));
        row(list, R.id.list_secect, 0).performClick();
        Activity detail = Screens.next(list);
        Screens.settle(500);

        // Coins are set directly: 35 is short of 40, so the exchange is refused and nothing
        // starts, while 45 is enough.
        store.user(1).coin = 35;
        Screens.tap(detail, R.id.buy_now);
        assertEquals("美粒不足，兑换需要40个，您有35个", Screens.toast());
        assertNull(shadowOf(detail).getNextStartedActivity());
        store.user(1).coin = 45;
        Screens.tap(detail, R.id.buy_now);
        Activity order = Screens.next(detail);
        assertEquals("40", Screens.text(order, R.id.paymentVal));
        pickAddress(order);
        Screens.tap(order, R.id.payButton);
        assertEquals("兑换成功", Screens.toast());
        assertEquals(OrderAllListActivity.class, Screens.next(order).getClass());
        // 45 − 40 = 5 coins remain, and the item's stock drops by one.
        assertEquals(5, store.user(1).coin);
        assertEquals(19, mall.goods(7).stock);
        assertEquals(1, mall.exchanges(1).size());
    }

    @Test
    public void addressIsAddedFromTheAreaListsThenChangedAndDeleted() {
        Activity addresses = open(AddressManageActivity.class, new Intent().putExtra("check_visable", false));
        Screens.tap(addresses, R.id.addAddress);
        Activity add = Screens.next(addresses);
        Screens.type(add, R.id.receiver, "阿杰");
        Screens.type(add, R.id.phone, "13800000001");
        Screens.type(add, R.id.address, "王府井大街88号");
        Screens.type(add, R.id.postcode, "100006");
        // Each area row opens a dialog list. Taking the first entry three times gives 北京市, 东城区 and
        // 东华门街道 and their three codes.
        for (int row : new int[] {R.id.provinceView, R.id.cityView, R.id.areaView}) {
            Screens.tap(add, row);
            ListView areas = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
            areas.getAdapter().getView(0, null, areas).performClick();
            Screens.settle(100);
        }
        assertEquals("北京市", Screens.text(add, R.id.province));
        assertEquals("东华门街道", Screens.text(add, R.id.area));
        Screens.tap(add, R.id.rightText);
        assertEquals(add.getString(R.string.add_address_success), Screens.toast());
        MallStore.Delivery saved = mall.deliveries(1).get(0);
        assertEquals("王府井大街88号", saved.address);
        // The saved location holds the three picked codes in province, city, area order.
        assertEquals("1101,110101,11010101", String.join(",", saved.location));

        addresses = open(AddressManageActivity.class, new Intent().putExtra("check_visable", false));
        View line = row(addresses, R.id.addressList, 0);
        // The list row joins the three area names into one line.
        assertEquals("北京市东城区东华门街道", text(line, R.id.city_address));
        ((ListView) addresses.findViewById(R.id.addressList)).performItemClick(line, 0, saved.id);
        Activity edit = Screens.next(addresses);
        Screens.type(edit, R.id.address, "王府井大街99号");
        Screens.tap(edit, R.id.rightText);
        assertEquals(edit.getString(R.string.update_adderss_success), Screens.toast());
        assertEquals("王府井大街99号", mall.deliveries(1).get(0).address);
        Screens.tap(edit, R.id.deleteView);
        // Deleting from the edit screen removes the only address.
        assertTrue(mall.deliveries(1).isEmpty());
    }
}
