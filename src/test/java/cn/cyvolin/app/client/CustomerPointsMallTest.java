/*
 * Robolectric tests of customer 3's points. They cover exchanging mall items through the detail
 * screen and the address list, the points log, and adding and deleting delivery addresses. They
 * also check the server's rules on an exchange requested straight through RemoteService. setUp
 * keeps user 3 from the Store, and the tests assert on that object's points and on item stock
 * after the screens call the server. item() opens an item detail, address() saves an address
 * directly in the Store, and call() turns a RemoteService reply into ok or the server's message.
 */
package cn.cyvolin.app.client;

import static cn.cyvolin.app.Screens.row;
import static cn.cyvolin.app.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import backend.Backend;
import backend.Store;
import cn.cyvolin.app.R;
import cn.cyvolin.app.Screens;
import cn.cyvolin.beans.BaseBeans;
import cn.cyvolin.service.RemoteService;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The points mall, the points log and the delivery addresses of customer 小美 (150 points). */
@RunWith(RobolectricTestRunner.class)
public class CustomerPointsMallTest {
    private Store store;
    private Store.User me;

    @Before
    public void setUp() {
        Screens.install();
        store = Backend.store();
        me = store.user(3);
        Screens.logIn(LoginContainerActivity.class, "13800000003", "customer03");
    }

    /**
     * The item id goes in as a string extra, information_commodity_id.
     */
    private static Activity item(String id) {
        Activity detail = Robolectric.buildActivity(IntegraCommdityDetailActivity.class,
                new Intent().putExtra("information_commodity_id", id)).setup().get();
        Screens.settle(500);
        return detail;
    }

    /**
     * Saves an address for the given user straight into the Store, with a fixed phone and street,
     * and returns what saveAddress returns, whose id the exchange tests use.
     */
    private Store.Address address(int user, String name) {
        Store.Address a = new Store.Address();
        a.user = user;
        a.name = name;
        a.phone = "13912340000";
        a.address = "北京市海淀区中关村大街1号";
        return store.saveAddress(a);
    }

    @Test
    public void customerExchangesAnItemWithEnoughPoints() {
        Activity dryer = item("2");
        assertEquals("800积分", Screens.text(dryer, R.id.integral));
        Screens.tap(dryer, R.id.ok);
        // Item 2 costs 800 points, more than the 150 the customer holds, so the screen refuses
        // with a toast.
        assertEquals("你的积分不足以兑换该商品哦", Screens.toast());

        // With an address saved, item 1 leads on to the address list.
        address(3, "李小美");
        Activity oil = item("1");
        Screens.tap(oil, R.id.ok);
        Activity addresses = Screens.next(oil);
        Screens.settle(500);
        // edited first: the list it opens again still exchanges this item
        row(addresses, R.id.addressList, 0).findViewById(R.id.changeAdderss).performClick();
        Activity edit = Screens.next(addresses);
        Screens.type(edit, R.id.address, "北京市海淀区中关村大街2号");
        Screens.tap(edit, R.id.regBtn);
        assertEquals("修改地址成功", Screens.toast());
        addresses = Screens.next(edit);
        Screens.settle(500);
        // Tapping the row asks for confirmation. 是 then makes the exchange, taking 100 points (150
        // to 50) and leaving 4 in stock.
        row(addresses, R.id.addressList, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
        Screens.settle(500);
        assertEquals(IntegralExchangeOKActivity.class, Screens.next(addresses).getClass());
        assertEquals(50, me.points);
        assertEquals(4, store.mallItem(1).stock);
        assertEquals("兑换护发精油", store.pointLog(3).get(0).title);

        Activity log = Robolectric.buildActivity(IntegralExchangeLogActivity.class).setup().get();
        Screens.settle(500);
        assertEquals("护发精油", text(row(log, R.id.list, 0), R.id.title));
        assertEquals("100积分", text(row(log, R.id.list, 0), R.id.jifen));
    }

    @Test
    public void customerReadsThePointsLogNewestFirst() {
        Activity mine = Robolectric.buildActivity(IntegralMailActivity.class).setup().get();
        Screens.settle(500);
        assertEquals("150", Screens.text(mine, R.id.integra));
        Screens.tap(mine, R.id.integra);
        Activity log = Screens.next(mine);
        Screens.settle(500);
        assertEquals("150", Screens.text(log, R.id.integra));
        assertEquals(3, ((ListView) log.findViewById(R.id.list)).getAdapter().getCount());
        assertEquals("评价奖励", text(row(log, R.id.list, 0), R.id.title));
        assertEquals("+40", text(row(log, R.id.list, 0), R.id.jifen));
    }

    @Test
    public void customerAddsTwoAddressesAndDeletesOne() {
        Activity list = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
        // Each address goes through the add screen that regBtn opens, which finishes on save.
        for (String street : new String[] {"北京市海淀区中关村大街1号", "北京市东城区王府井大街2号"}) {
            Screens.tap(list, R.id.regBtn);
            Activity add = Screens.next(list);
            Screens.type(add, R.id.name, "李小美");
            Screens.type(add, R.id.phone, "13912340000");
            Screens.type(add, R.id.address, street);
            Screens.tap(add, R.id.regBtn);
            assertTrue(add.isFinishing());
        }
        assertEquals(2, store.addresses(3).size());

        // The list is opened anew so it reads both saved addresses.
        list = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
        Screens.settle(500);
        assertEquals("北京市东城区王府井大街2号", text(row(list, R.id.addressList, 1), R.id.address));
        ((ListView) list.findViewById(R.id.addressList)).getChildAt(1).performLongClick(); // a row on screen
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
        Screens.settle(500);
        assertEquals("删除成功", Screens.toast());
        assertEquals(1, store.addresses(3).size());
        assertEquals("北京市海淀区中关村大街1号", store.addresses(3).get(0).address);
    }

    private String call(java.util.function.BiConsumer<BaseActivity, RequestCallback> request) {
        BaseActivity screen = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
        // A one-element array lets the anonymous callback hand back its message; it stays null if
        // onFail runs or no reply comes within the settle.
        final String[] message = new String[1];
        request.accept(screen, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                // Result 0 becomes ok; any other result gives the server's message.
                message[0] = ((BaseBeans) o).getResult() == 0 ? "ok" : ((BaseBeans) o).getMessage();
            }

            @Override
            public void onFail(Exception e) {
            }
        });
        Screens.settle(300);
        return message[0];
    }

    @Test
    public void anExchangeNeedsStockPointsAndAnAddressOfOnesOwn() {
        final int mine = address(3, "李小美").id;
        final int other = address(6, "王大伟").id;
        RemoteService rs = RemoteService.getInstance();
        // The server refuses three exchanges: item 3 as sold out, three of item 4 as costing more
        // than the points held, and an address of user 6 as not the customer's own.
        assertEquals("该商品已兑完", call((s, cb) -> rs.GetExchangeCommodity(s, cb, "3", String.valueOf(mine), 1)));
        assertEquals("积分不足", call((s, cb) -> rs.GetExchangeCommodity(s, cb, "4", String.valueOf(mine), 3)));
        assertEquals("请选择收货地址", call((s, cb) -> rs.GetExchangeCommodity(s, cb, "4", String.valueOf(other), 1)));
        // None of the refused exchanges took points or stock.
        assertEquals(150, me.points);
        assertEquals(20, store.mallItem(4).stock);
        assertEquals("ok", call((s, cb) -> rs.GetExchangeCommodity(s, cb, "4", String.valueOf(mine), 2)));
        // Two of item 4 cost 120 points, leaving 150 − 120 = 30, and the stock falls from 20 to
        // 18.
        assertEquals(30, me.points);
        assertEquals(18, store.mallItem(4).stock);
        // The address check rejects a five-digit phone number.
        assertEquals("电话号码格式不正确", call((s, cb) -> rs.GetUpdataNewAddress(s, cb, "某地", "李", "12345", null)));
    }
}
