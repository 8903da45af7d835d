/*
 * Drives a barber's page, a shop's barber pager and a deal's barber dialog in Robolectric, and
 * checks each tap on screen and in the backend Store. Each test gets a fresh store from
 * Backend.store after Screens.install. The barber helper builds BarberActivity from an int
 * Key_barber_id extra. Logged-in flows tap the follow and collect views, then read store.follows
 * and store.collected. Logged-out flows expect the login screen or a toast and unchanged counts,
 * then log in part way through and tap again on the same page.
 */
package cn.cyvolin.app.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import backend.Backend;
import backend.Store;
import cn.cyvolin.app.R;
import cn.cyvolin.app.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A barber's page (alone, among the shop's, in the deal's dialog), follow and collect him (logged in only). */
@RunWith(RobolectricTestRunner.class)
public class CustomerBarbersTest {
    /**
     * Assigned in each setUp, after Screens.install, so the assertions read the backend state that
     * the taps change.
     */
    private Store store;

    @Before
    public void setUp() {
        Screens.install();
        store = Backend.store();
    }

    /**
     * Builds and sets up BarberActivity with the barber id as an int extra, then calls
     * Screens.settle(500) so callers read the page only after that call.
     */
    private static Activity barber(int id) {
        Activity barber = Robolectric.buildActivity(BarberActivity.class,
                new Intent().putExtra("Key_barber_id", id)).setup().get();
        Screens.settle(500);
        return barber;
    }

    /**
     * The focusStatus view toggles. The first tap follows and shows 已关注, and the second unfollows
     * and shows 关注 again. Each collection tap is checked against store.collected(6, 0, 2): true
     * after the first tap and false after the second.
     */
    @Test
    public void customerFollowsAndCollectsABarberAndStops() {
        Screens.logIn(LoginContainerActivity.class, "13800000006", "customer06");
        Activity barber = barber(2);
        assertEquals("Tony老师", Screens.text(barber, R.id.title));
        assertEquals("职位：首席造型师", Screens.text(barber, R.id.name));
        assertEquals("关注", Screens.text(barber, R.id.focusStatus));

        Screens.tap(barber, R.id.focusStatus);
        assertEquals("关注成功", Screens.toast());
        assertEquals("已关注", Screens.text(barber, R.id.focusStatus));
        assertTrue(store.follows(6, 2));
        Screens.tap(barber, R.id.collection);
        assertTrue(store.collected(6, 0, 2));

        Screens.tap(barber, R.id.focusStatus);
        assertEquals("取消关注成功", Screens.toast());
        assertEquals("关注", Screens.text(barber, R.id.focusStatus));
        assertFalse(store.follows(6, 2));
        Screens.tap(barber, R.id.collection);
        assertFalse(store.collected(6, 0, 2));
    }

    /**
     * Without a login, focusStatus opens LoginContainerActivity while collection only shows a
     * toast. fansCount(2) stays 2 and collectors(0, 2) stays 1, so neither tap changed the store.
     */
    @Test
    public void followAndCollectAskALoggedOutCustomerToLogIn() {
        Activity barber = barber(2);
        Screens.tap(barber, R.id.focusStatus);
        assertEquals(LoginContainerActivity.class, Screens.next(barber).getClass());
        Screens.tap(barber, R.id.collection);
        assertEquals("请先登录", Screens.toast());
        assertEquals(2, store.fansCount(2));
        assertEquals(1, store.collectors(0, 2));

        // The login happens after the page was built, and the same page instance then follows on
        // its next tap without being rebuilt.
        Screens.logIn(LoginContainerActivity.class, "13800000006", "customer06");
        Screens.tap(barber, R.id.focusStatus); // back on the page, logged in on the way
        assertTrue(store.follows(6, 2));
    }

    @Test
    public void shopBarberIsFollowedAfterLoggingInOnTheWay() {
        // The controller is kept so the page can be paused and resumed after the login, as when
        // the customer returns to it. Here the shop id goes in as a String extra.
        ActivityController<ShopBarberActivity> controller = Robolectric.buildActivity(ShopBarberActivity.class,
                new Intent().putExtra("shop_ID", "2")).setup();
        Screens.settle(500);
        Activity page = controller.get();
        Screens.tap(page, R.id.focusStatus);
        assertEquals(LoginContainerActivity.class, Screens.next(page).getClass());
        Screens.logIn(LoginContainerActivity.class, "13800000006", "customer06");
        controller.pause().resume(); // back on the page, logged in
        Screens.settle(500);
        // After resuming, the pager must hold exactly one page before the follow tap is tried.
        assertEquals(1, ((ViewPager) page.findViewById(R.id.viewPager)).getAdapter().getCount());
        Screens.tap(page, R.id.focusStatus);
        assertEquals("已关注", Screens.text(page, R.id.focusStatus));
        assertTrue(store.follows(6, 2));
    }

    /**
     * Deal 3's regBtn opens the barber dialog. Its rightView collects on the first click and
     * uncollects on the second, which shows 取消收藏成功.
     */
    @Test
    public void barberIsCollectedAndNoLongerFromTheDealsBarberDialog() {
        Screens.logIn(LoginContainerActivity.class, "13800000006", "customer06");
        Activity deal = Robolectric.buildActivity(BargainCommodityDetailActivity.class,
                new Intent().putExtra("bargain_commodity_ID", 3)).setup().get();
        Screens.settle(500);
        Screens.tap(deal, R.id.regBtn);
        Dialog barbers = ShadowDialog.getLatestDialog();
        barbers.findViewById(R.id.rightView).performClick();
        Screens.settle(500);
        assertTrue(store.collected(6, 0, 2));
        barbers.findViewById(R.id.rightView).performClick();
        Screens.settle(500);
        assertEquals("取消收藏成功", Screens.toast());
        assertFalse(store.collected(6, 0, 2));
    }
}
