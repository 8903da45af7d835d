/*
 * Exercises a barber's space and price list, both opened from banners, as a customer books from
 * them. It also calls the booking and arrival-time requests directly to check the backend's rules.
 * permWithAVoucher logs in customer 6 and fills the space's booking panel up to a chosen voucher.
 * The UI tests then pick a time and confirm, and last reads back the placed appointment. book and
 * tomorrowHours go through RemoteService with a callback that writes the static reply field, which
 * they read after settling.
 */
package cn.cyvolin.app.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Store;
import cn.cyvolin.app.R;
import cn.cyvolin.app.Screens;
import cn.cyvolin.beans.AllTimeResult;
import cn.cyvolin.beans.CreateAppointInfoResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.view.WheelView;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A barber's space and price list reached by banners, booking a line of it. */
@RunWith(RobolectricTestRunner.class)
public class CustomerBarberSpaceTest {
    private Store store;

    @Before
    public void setUp() {
        Screens.install();
        store = Backend.store();
    }

    /**
     * Clicks the grid cell at the given position through a view built by the adapter, then settles
     * so the panel can update.
     */
    private static void pick(Activity screen, int grid, int position) {
        GridView view = (GridView) screen.findViewById(grid);
        view.getAdapter().getView(position, null, view).performClick();
        Screens.settle(300);
    }

    private static Store.Appointment last(Store store, int user) {
        // Reads the user's appointments in states 0 and -2. Each test places one booking, so the
        // first result is that booking, and including -2 keeps it in the result after a cancel.
        return store.appointments(user, false, Arrays.asList(0, -2)).get(0);
    }

    /** The space's booking panel: 烫发, the first length and brand, 支付宝, and the second voucher. */
    private static Activity permWithAVoucher() {
        Screens.logIn(LoginContainerActivity.class, "13800000006", "customer06");
        Activity space = Screens.banner(PersonSpaceContainerActivity.class);
        assertEquals("阿杰", Screens.text(space, R.id.title));
        assertEquals(2, ((LinearLayout) space.findViewById(R.id.listLy)).getChildCount());
        Screens.tap(space, R.id.appointmentNow);
        Screens.tap(space, R.id.categoryTitleLy);
        ((WheelView) space.findViewById(R.id.leftCategoryList)).setCurrentItem(1);
        Screens.settle(300);
        assertEquals("烫发", Screens.text(space, R.id.categoryString));
        pick(space, R.id.lengthGridView, 0);
        pick(space, R.id.brandGridView, 0);
        assertEquals("施华蔻", Screens.text(space, R.id.brandString));
        Screens.tap(space, R.id.payMethodTitleLy);
        // The treasure option is the payment method the appointment records as payType 2.
        Screens.tap(space, R.id.treasure);

        Screens.tap(space, R.id.vouchersTitleLy);
        Activity vouchers = Screens.next(space);
        Screens.settle(500);
        ListView list = (ListView) vouchers.findViewById(R.id.list);
        assertEquals(2 + 1, list.getAdapter().getCount()); // both suit 烫发 at 388; the rule header
        // Position 2 is the second voucher, since the header takes position 0.
        list.getAdapter().getView(2, null, list).performClick();
        // Robolectric does not return activity results on its own, so the voucher screen's result
        // code and intent are fed back to the space for the request it started.
        shadowOf(space).receiveResult(shadowOf(space).getNextStartedActivityForResult().intent,
                shadowOf(vouchers).getResultCode(), shadowOf(vouchers).getResultIntent());
        Screens.settle(300);
        return space;
    }

    @Test
    public void customerBooksFromTheSpaceWithAVoucherAndCancels() {
        Activity space = permWithAVoucher();
        Screens.tap(space, R.id.timeTitleLy);
        Screens.tap(space, R.id.tomorrow);
        Screens.type(space, R.id.messageLeave, "想烫大卷");
        Screens.tap(space, R.id.confirmBtn);
        Activity placed = Screens.next(space);
        Store.Appointment a = last(store, 6);
        assertEquals(0, a.status);
        assertEquals(2, a.payType);
        assertEquals(388, a.price, 0);
        assertEquals(2, a.voucher);
        assertEquals("想烫大卷", a.leaveWord);
        // The appointment keeps the full 388 and voucher 2, while the placed screen shows 338 to
        // pay, which is 50 less.
        assertEquals("338", Screens.text(placed, R.id.pay));

        Screens.tap(placed, R.id.cancleAppointment);
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
        Screens.settle(500);
        assertEquals("取消预约成功", Screens.toast());
        assertEquals(-2, a.status);
        assertEquals(MyAppointContainerActivity.class, Screens.next(placed).getClass());
    }

    @Test
    public void aVoucherIsDroppedWhenTheBrandIsPickedAgain() {
        Activity space = permWithAVoucher();
        // Picking the brand again drops the chosen voucher: the booking has voucher 0 and the full
        // 388 to pay.
        pick(space, R.id.brandGridView, 0);
        Screens.tap(space, R.id.timeTitleLy);
        Screens.tap(space, R.id.tomorrow);
        Screens.tap(space, R.id.confirmBtn);
        Activity placed = Screens.next(space);
        assertEquals(0, last(store, 6).voucher);
        assertEquals("388", Screens.text(placed, R.id.pay));
    }

    @Test
    public void aTimeSetByTheWheelsAloneIsBookedOnTheDayShown() {
        Screens.logIn(LoginContainerActivity.class, "13800000006", "customer06");
        Activity prices = Screens.banner(PriceListContainerActivity.class);
        ListView list = (ListView) prices.findViewById(R.id.list);
        list.getAdapter().getView(1, null, list).performClick();
        Screens.settle(500);
        Screens.tap(prices, R.id.timeTitleLy);
        ((WheelView) prices.findViewById(R.id.rightTimeList)).setCurrentItem(1);
        Screens.tap(prices, R.id.payMethodTitleLy);
        Screens.tap(prices, R.id.payOnHome);
        Screens.tap(prices, R.id.confirmBtn);
        assertEquals(AppointmentSuccessActivity.class, Screens.next(prices).getClass());
        assertEquals(2, last(store, 6).line.id);
    }

    @Test
    public void priceListLineIsBookedAfterLoggingInOnTheWay() {
        Activity prices = Screens.banner(PriceListContainerActivity.class);
        ListView list = (ListView) prices.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        View perm = list.getAdapter().getView(1, null, list);
        assertEquals("烫发", ((TextView) perm.findViewById(R.id.categoryText)).getText().toString());
        // Clicking a price line without a session opens login first. After logging in, clicking
        // the same row view again fills the panel with that line.
        perm.performClick();
        assertEquals(LoginContainerActivity.class, Screens.next(prices).getClass());
        Screens.logIn(LoginContainerActivity.class, "13800000006", "customer06");
        perm.performClick();
        Screens.settle(500);
        assertEquals("烫发", Screens.text(prices, R.id.categoryString));
        assertEquals("388", Screens.text(prices, R.id.price));
        Screens.tap(prices, R.id.timeTitleLy);
        Screens.tap(prices, R.id.tomorrow);
        Screens.tap(prices, R.id.payMethodTitleLy);
        Screens.tap(prices, R.id.payOnHome);
        Screens.tap(prices, R.id.confirmBtn);
        assertEquals(AppointmentSuccessActivity.class, Screens.next(prices).getClass());
        Store.Appointment a = last(store, 6);
        assertEquals(2, a.line.id);
        // Paying at home records payType 0.
        assertEquals(0, a.payType);
    }

    /**
     * Holds the last reply from a direct request: the result object on success, or the exception
     * on failure. If the request failed, the casts in book and tomorrowHours therefore throw.
     */
    private static Object reply;

    private static String book(BaseActivity screen, int line, String time, int voucher) {
        // The space between the date and the time is sent as %20. The reply's message is what the
        // backend said about the booking.
        RemoteService.getInstance().CreateAppoint(screen, callback(), line, time.replace(" ", "%20"), 0, "", voucher);
        Screens.settle(300);
        return ((CreateAppointInfoResult) reply).getMessage();
    }

    private static List<String> tomorrowHours(BaseActivity screen) {
        RemoteService.getInstance().GetUserArriveTime(screen, callback(), 1, 0);
        Screens.settle(300);
        return ((AllTimeResult) reply).getData().getTomorrowHours();
    }

    private static RequestCallback callback() {
        return new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                reply = o;
            }

            @Override
            public void onFail(Exception e) {
                reply = e;
            }
        };
    }

    @Test
    public void bookingTakesAFreeSlotTheBarberGaveAndAVoucherThatSuitsTheLine() {
        Screens.logIn(LoginContainerActivity.class, "13800000006", "customer06");
        BaseActivity screen = (BaseActivity) Screens.banner(PriceListContainerActivity.class);
        String tomorrow = LocalDate.now().plusDays(1).toString();
        // Only 10:00 and 10:30 are free tomorrow, and both fall in hour 10, so the only offered
        // hour is 10.
        store.setFreeTime(1, 0, LocalDate.now().plusDays(1), Arrays.asList("10:00", "10:30"));
        assertEquals(Arrays.asList("10"), tomorrowHours(screen));
        assertEquals("请选择有效的到店时间", book(screen, 1, tomorrow + " 11:00", 0));
        assertEquals("该优惠券不适用于此项目", book(screen, 1, tomorrow + " 10:00", 2));
        assertEquals("预约成功", book(screen, 1, tomorrow + " 10:00", 1));
        assertEquals("该时间已被预约，请另选时间", book(screen, 2, tomorrow + " 10:00", 0));
        assertEquals("预约成功", book(screen, 2, tomorrow + " 10:30", 0));
        assertTrue(tomorrowHours(screen).isEmpty());
        store.setAcceptant(1, 0, false);
        // The 10:30 slot is already taken, yet the reply is the not-accepting message, so
        // acceptance is checked before the slot.
        assertEquals("该发型师暂不接单", book(screen, 1, tomorrow + " 10:30", 0));
    }

    @Test
    public void customerLikesAndCommentsABarbersShareAndReadsHisReviews() {
        Activity space = Screens.banner(PersonSpaceContainerActivity.class);
        Screens.tap(space, R.id.share);
        ListView shares = (ListView) space.findViewById(R.id.list);
        assertEquals(1, shares.getAdapter().getCount());
        View share = shares.getAdapter().getView(0, null, shares);
        share.findViewById(R.id.favourite).performClick();
        // Liking without a session opens login. After login, the same row's like count reads 3 and
        // the store records the like for user 6.
        assertEquals(LoginContainerActivity.class, Screens.next(space).getClass());
        Screens.logIn(LoginContainerActivity.class, "13800000006", "customer06");
        share.findViewById(R.id.favourite).performClick();
        Screens.settle(300);
        assertEquals("3", ((TextView) share.findViewById(R.id.favourite)).getText().toString());
        assertTrue(store.liked(6, store.share(1)));

        share.findViewById(R.id.comments).performClick();
        Activity comments = Screens.next(space);
        Screens.settle(500);
        Screens.type(comments, R.id.inputText, "剪得真好");
        Screens.tap(comments, R.id.commit);
        ListView list = (ListView) comments.findViewById(R.id.comments_list);
        assertEquals(2, list.getAdapter().getCount());
        // Clicking the first comment row makes the next comment a reply: the plain comment stores
        // reply 0, and the answer stores 4.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0); // 小雨's
        Screens.type(comments, R.id.inputText, "同意");
        Screens.tap(comments, R.id.commit);
        List<Store.Remark> remarks = store.share(1).comments;
        assertEquals("剪得真好", remarks.get(1).content);
        assertEquals(0, remarks.get(1).reply);
        assertEquals("同意", remarks.get(2).content);
        assertEquals(4, remarks.get(2).reply);

        space = Screens.banner(PersonSpaceContainerActivity.class);
        Screens.tap(space, R.id.allComments);
        // The reopened space's review tab counts one good review and one medium review.
        assertEquals("好评（1）", Screens.text(space, R.id.goodComments));
        assertEquals("中评（1）", Screens.text(space, R.id.mediumComments));
    }

    @Test
    public void barbersSalonShowsItsHairdressersAndItsPlace() {
        Activity space = Screens.banner(PersonSpaceContainerActivity.class);
        Screens.tap(space, R.id.adressTb);
        Activity salon = Screens.next(space);
        Screens.settle(500);
        assertEquals("青丝造型(王府井店)", Screens.text(salon, R.id.title));
        assertEquals("010-65120088", Screens.text(salon, R.id.shopPhone));
        ListView barbers = (ListView) salon.findViewById(R.id.listView);
        assertEquals(2 + 2, barbers.getAdapter().getCount()); // the salon header, the bottom
        // Row 2 is a hairdresser row, and clicking it starts a screen with Key_barber_id 4.
        View xiaoyu = barbers.getAdapter().getView(2, null, barbers);
        assertEquals("小雨", ((TextView) xiaoyu.findViewById(R.id.nameText)).getText().toString());

        Screens.tap(salon, R.id.shopAddress);
        Intent map = shadowOf(salon).getNextStartedActivity();
        assertEquals(AddressMapActivity.class.getName(), map.getComponent().getClassName());
        xiaoyu.performClick();
        assertEquals(4, shadowOf(salon).getNextStartedActivity().getIntExtra("Key_barber_id", 0));
    }

    @Test
    public void aSalonWithoutAnIdOrALocationFixLeavesNoSpinner() {
        Activity none = Robolectric.buildActivity(ShopsDetailContainerActivity.class).setup().get();
        Screens.settle(500);
        // A salon screen opened with no id must not keep showing its loading indicator.
        assertFalse(Screens.loading(none));
        // Even with an id, having no location fix must not leave the loading indicator up.
        Screens.withoutALocationFix(() -> {
            Activity salon = Robolectric.buildActivity(ShopsDetailContainerActivity.class, new Intent().putExtra("KEY_HairSalon_Id", 1)).setup().get();
            Screens.settle(500);
            assertFalse(Screens.loading(salon));
        });
    }
}
