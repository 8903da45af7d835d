/*
 * Walks a customer through booking a deal and checks stock and busy slots in the Store at each
 * step. The path runs from the deal page to a barber dialog, then a time dialog paged to tomorrow,
 * then the placed order page and its cancel confirmation. The helpers set the order of taps: deal
 * builds BargainCommodityDetailActivity, pickBarberAndTime taps regBtn and confirms both dialogs,
 * and a second regBtn tap by the test submits. Several tests change the store between picking and
 * submitting to provoke refusals. Others read comment, shop and project pages through list, which
 * matches a ViewPager child to a tab position through the adapter.
 */
package cn.cyvolin.app.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Store;
import cn.cyvolin.app.R;
import cn.cyvolin.app.Screens;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Book a deal with a barber and an arrival time and cancel it, read comments, view a shop. */
@RunWith(RobolectricTestRunner.class)
public class CustomerBookingTest {
    /**
     * Assigned in each setUp after Screens.install; tests both change it directly and read it
     * back.
     */
    private Store store;

    @Before
    public void setUp() {
        Screens.install();
        store = Backend.store();
    }

    /** Tomorrow at 14:00 in epoch seconds: the slot view13 of the time dialog's second page. */
    private static long tomorrowAt14() {
        // Uses the default local calendar: add one day, then set 14:00:00.000. For example, any
        // call on day D gives D+1 at 14:00. Dividing by 1000 gives the seconds passed to
        // store.book and store.busy; the order page check multiplies them back by 1000 to format a
        // Date.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        c.set(Calendar.HOUR_OF_DAY, 14);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    /**
     * Builds the deal page from an int bargain_commodity_ID extra and settles it before returning.
     */
    private static Activity deal(int id) {
        Activity deal = Robolectric.buildActivity(BargainCommodityDetailActivity.class,
                new Intent().putExtra("bargain_commodity_ID", id)).setup().get();
        Screens.settle(500);
        return deal;
    }

    private static void ok() {
        // Clicks ok on whichever dialog was shown last, so each call must come right after the tap
        // that opened the wanted dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Screens.settle(500);
    }

    /** Order: the barber dialog takes the first barber, then tomorrow's 14:00 in the time dialog. */
    private static void pickBarberAndTime(Activity deal) {
        // regBtn opens the barber dialog, and ok keeps its first barber. The time dialog then
        // becomes the latest dialog, which the next line takes.
        Screens.tap(deal, R.id.regBtn);
        ok();
        Dialog times = ShadowDialog.getLatestDialog();
        times.findViewById(R.id.ok).performClick(); // no slot picked yet: the dialog stays
        assertEquals("请选择预约时间!", Screens.toast());
        assertTrue(times.isShowing());
        ViewPager pager = (ViewPager) times.findViewById(R.id.viewPager);
        // The pager is moved to page 1, and slot view13 is then looked up inside pager child 1.
        // This slot is the one expected to mean tomorrowAt14.
        pager.setCurrentItem(1);
        Screens.settle(200);
        pager.getChildAt(1).findViewById(R.id.view13).performClick();
        // Confirms the time dialog. Submitting is left to the caller's next regBtn tap, which lets
        // tests change the store in between.
        ok();
    }

    @Test
    public void customerBooksADealAndCancelsIt() {
        Screens.logIn(LoginContainerActivity.class, "13800000003", "customer03");
        Activity deal = deal(1);
        pickBarberAndTime(deal);
        Screens.tap(deal, R.id.regBtn);
        assertEquals("预约成功", Screens.toast());

        Activity placed = Screens.next(deal);
        assertEquals(OrderCommitActivity.class, placed.getClass());
        // Spaces are stripped so that only the words of the title are compared.
        assertEquals("您预约了阿杰", Screens.text(placed, R.id.appointmentTitle).replace(" ", ""));
        assertEquals("设计师精剪洗剪吹", Screens.text(placed, R.id.name));
        assertEquals("青丝造型(王府井店)", Screens.text(placed, R.id.shopName));
        assertEquals("￥39", Screens.text(placed, R.id.price));
        // Formats the arrival time in the default time zone from the same seconds times 1000,
        // matching the minute shown on the order page.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(tomorrowAt14() * 1000)),
                Screens.text(placed, R.id.ArrivalTime));
        assertEquals(19, store.deal(1).stock);
        assertTrue(store.busy(1, tomorrowAt14()));

        Screens.tap(placed, R.id.cancel);
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
        Screens.settle(500);
        assertEquals("取消预约成功！", Screens.toast());
        // getNextStartedActivity pops the queued intent; after a successful cancel it must name
        // MyAppointContainerActivity.
        assertEquals(MyAppointContainerActivity.class.getName(),
                shadowOf(placed).getNextStartedActivity().getComponent().getClassName());
        assertEquals(20, store.deal(1).stock);
        assertFalse(store.busy(1, tomorrowAt14()));
    }

    @Test
    public void dealCommentsOpenFromTheDealWithTheirCounts() {
        Activity deal = deal(1);
        Screens.tap(deal, R.id.commentAll);
        Activity comments = Screens.next(deal);
        Screens.settle(500);
        assertEquals("全部（3）", Screens.text(comments, R.id.allComments));
        assertEquals("好评（2）", Screens.text(comments, R.id.goodComments));
        assertEquals("中评（1）", Screens.text(comments, R.id.mediumComments));
        assertEquals("差评（0）", Screens.text(comments, R.id.badComments));
        assertEquals(3, list(comments, 0).getAdapter().getCount());
    }

    @Test
    public void shopOpensFromTheDealAndIsCollected() {
        Screens.logIn(LoginContainerActivity.class, "13800000003", "customer03");
        Activity deal = deal(1);
        Screens.tap(deal, R.id.go_shop);
        Activity shop = Screens.next(deal);
        Screens.settle(500);
        assertEquals("青丝造型(王府井店)", Screens.text(shop, R.id.title));
        assertEquals("北京市东城区王府井大街88号2层", Screens.text(shop, R.id.Address));
        assertEquals("174", Screens.text(shop, R.id.orderCount));
        assertEquals("75%", Screens.text(shop, R.id.goodCommentCount));

        Screens.tap(shop, R.id.collection);
        assertTrue(store.collected(3, 3, 1));
        Screens.tap(shop, R.id.collection);
        assertEquals("取消收藏成功", Screens.toast());
        assertFalse(store.collected(3, 3, 1));
    }

    @Test
    public void soldOutLimitedDealIsRefusedWhenTheLastGoesFirst() {
        // Stock is forced to 1 before the page loads, so the single booking below leaves 0 for the
        // customer's submit.
        store.deal(3).stock = 1;
        Screens.logIn(LoginContainerActivity.class, "13800000003", "customer03");
        Activity deal = deal(3);
        pickBarberAndTime(deal);
        // someone else takes the last one in between, at another time
        assertTrue(store.book(6, store.deal(3), 2, tomorrowAt14() + 1800) != null);
        // The competing booking is half an hour later (1800 s), so the time is free and only the
        // stock is exhausted. The toast is the sold-out one, no activity starts, and stock stays
        // at 0.
        Screens.tap(deal, R.id.regBtn);
        assertEquals("手速过慢，商品已被抢完了", Screens.toast());
        assertNull(shadowOf(deal).getNextStartedActivity());
        assertEquals(0, store.deal(3).stock);
    }

    @Test
    public void timeTakenMeanwhileIsRefusedAndShownBusy() {
        Screens.logIn(LoginContainerActivity.class, "13800000003", "customer03");
        Activity deal = deal(1);
        pickBarberAndTime(deal);
        // Books id 1 at exactly the picked 14:00 between picking and submitting. Stock then reads
        // 19 after the refusal because only this booking took one from 20.
        store.book(6, store.deal(1), 1, tomorrowAt14());
        Screens.tap(deal, R.id.regBtn);
        assertEquals("该时间已被预约，请另选时间", Screens.toast());
        assertNull(shadowOf(deal).getNextStartedActivity());
        assertEquals(19, store.deal(1).stock);

        // the time dialog now shows the taken slot busy
        Activity again = deal(1);
        // A fresh deal page rebuilds the time dialog. The text13 view that goes with the picked
        // view13 slot now reads 忙, while text14 stays 闲.
        Screens.tap(again, R.id.regBtn);
        ok();
        ViewPager pager = (ViewPager) ShadowDialog.getLatestDialog().findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        Screens.settle(200);
        assertEquals("忙", ((TextView) pager.getChildAt(1).findViewById(R.id.text13)).getText().toString());
        assertEquals("闲", ((TextView) pager.getChildAt(1).findViewById(R.id.text14)).getText().toString());
    }

    @Test
    public void onlyTheOwnOrderIsCancelledAndOnlyOnce() {
        Screens.logIn(LoginContainerActivity.class, "13800000003", "customer03");
        Activity deal = deal(1);
        pickBarberAndTime(deal);
        Screens.tap(deal, R.id.regBtn);
        Activity placed = Screens.next(deal);
        // Two cancel rounds on the same order. The first restores stock to 20; the second fails
        // with 取消预约失败！ and stock does not climb to 21.
        for (int i = 0; i < 2; i++) {
            Screens.tap(placed, R.id.cancel);
            ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
            Screens.settle(500);
        }
        assertEquals("取消预约失败！", Screens.toast());
        assertEquals(20, store.deal(1).stock);

        // another customer's order, shown on this customer's phone, can't be cancelled from it; at
        // 14:30 with 阿杰, whose seed orders (3 h and 5 h ahead, 26 h ago) never reach tomorrow afternoon
        Store.Appointment theirs = store.book(6, store.deal(1), 1, tomorrowAt14() + 1800);
        // An OrderData holding only the other order's appointment id opens OrderCommitActivity as
        // if it came from this customer's list. Cancel fails and that order's status stays 0.
        cn.cyvolin.beans.OrderData data = new cn.cyvolin.beans.OrderData();
        data.setAppointId(theirs.id);
        Activity other = Robolectric.buildActivity(OrderCommitActivity.class,
                new Intent().putExtra("KEY_ORDER_INFO", data)).setup().get();
        Screens.tap(other, R.id.cancel);
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
        Screens.settle(500);
        assertEquals("取消预约失败！", Screens.toast());
        assertEquals(0, theirs.status);
    }

    @Test
    public void barberCommentsFilterByLevel() {
        // The barber id is a String extra here, unlike BarberActivity's int. ListView.getCount is
        // used for the medium tab because it reads 0 even when no adapter is set.
        Activity comments = Robolectric.buildActivity(AllBarberCommentActivity.class,
                new Intent().putExtra("Key_barber_id", "2")).setup().get();
        Screens.settle(500);
        assertEquals(2, list(comments, 0).getAdapter().getCount());
        Screens.tap(comments, R.id.goodComments);
        assertEquals(1, list(comments, 1).getAdapter().getCount());
        Screens.tap(comments, R.id.mediumComments);
        assertEquals(0, list(comments, 2).getCount());
        Screens.tap(comments, R.id.badComments);
        assertEquals(1, list(comments, 3).getAdapter().getCount());
    }

    @Test
    public void aBarbersCommentCountOnTheShopsBarberPageOpensThatBarbersComments() {
        Activity barbers = Robolectric.buildActivity(ShopBarberActivity.class,
                new Intent().putExtra("shop_ID", "1")).setup().get();
        Screens.settle(500);
        android.view.View page = ((ViewPager) barbers.findViewById(R.id.viewPager)).getChildAt(0);
        // getNextStartedActivity removes the intent it returns, so this first call consumes
        // MoreComment's intent. The second call then sees only commentAllCount's.
        page.findViewById(R.id.MoreComment).performClick();
        String barber = shadowOf(barbers).getNextStartedActivity().getStringExtra("Key_barber_id");
        page.findViewById(R.id.commentAllCount).performClick();
        Intent opened = shadowOf(barbers).getNextStartedActivity();
        assertEquals(AllBarberCommentActivity.class.getName(), opened.getComponent().getClassName());
        // The barber on the shop's first page must belong to shop 1 and open its own comments.
        assertTrue(store.staff(Integer.parseInt(barber)).shop == 1);
        assertEquals(barber, opened.getStringExtra("Key_barber_id"));
    }

    @Test
    public void aShopsProjectsTabsListOnlyTheirOwnKindOfDeal() {
        // Shop 3's Bargain tab, position 0, lists only its special deal, and its Routine tab,
        // position 1, lists only its routine one. Both survive two switches back and forth.
        Activity projects = Robolectric.buildActivity(ShopProjcetActivity.class,
                new Intent().putExtra("shop_ID", "3")).setup().get();
        Screens.settle(500);
        assertEquals("深层水疗护理;", Screens.titles(list(projects, 0))); // 特价项目
        Screens.tap(projects, R.id.Routine);
        assertEquals("儿童理发;", Screens.titles(list(projects, 1))); // 常规项目
        Screens.tap(projects, R.id.Bargain);
        assertEquals("深层水疗护理;", Screens.titles(list(projects, 0)));
        Screens.tap(projects, R.id.Routine);
        assertEquals("儿童理发;", Screens.titles(list(projects, 1)));

        Activity none = Robolectric.buildActivity(ShopProjcetActivity.class,
                new Intent().putExtra("shop_ID", "2")).setup().get();
        Screens.settle(500);
        Screens.tap(none, R.id.Routine);
        assertEquals(0, list(none, 1).getCount()); // 常规项目: its empty view
        assertEquals(android.view.View.VISIBLE, list(none, 1).getEmptyView().getVisibility());
    }

    /** The list of the comment (or project) tab at position: the pager's page views, in the order they were added. */
    private static ListView list(Activity comments, int position) {
        // The adapter's instantiateItem gives the page object for position. The child for which
        // isViewFromObject holds is the tab's page, so the children's order does not have to match
        // tab order.
        ViewPager pager = (ViewPager) comments.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView l = (ListView) pager.getChildAt(i).findViewById(R.id.listView);
            if (pager.getAdapter().isViewFromObject(pager.getChildAt(i),
                    pager.getAdapter().instantiateItem(pager, position)))
                return l;
        }
        // Reached when no created child matches the position, for example a page the pager has not
        // built.
        throw new AssertionError("no tab " + position);
    }
}
