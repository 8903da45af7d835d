/*
 * Checks how the barber handles one appointment through the list and detail screens, reading
 * results from toasts and from the shared Store.Appointment object itself. setUp books a fresh
 * appointment one day ahead and logs in as barber 1. The tests then set order.status or
 * order.refund directly to put the order in the state each step needs. The status values seen here
 * are 4 after accepting, 5 when paid, 3 after completing and -2 after cancelling.
 */
package cn.cyvolin.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The barber's appointments by state; accept, complete with the customer's code, cancel. */
@RunWith(RobolectricTestRunner.class)
public class BarberAppointmentsTest {
    private Store store;
    /**
     * The booking made in setUp. Tests and screens share this object, so the assertions read its
     * fields directly.
     */
    private Store.Appointment order;

    @Before
    public void setUp() {
        Screens.install();
        store = Backend.store();
        // The time is rounded down to a half hour (seconds / 1800 * 1800) and then moved one day
        // (86400 s) ahead; for example 1000000000 becomes 999999000 and then 1000085400.
        order = store.book(3, store.deal(1), 1, System.currentTimeMillis() / 1000 / 1800 * 1800 + 86400);
        Screens.logIn(LoginActivity.class, "13800000001", "barber01");
    }

    /**
     * Opens the barber's detail for the booked order by its number, then settles 500 ms before
     * returning it.
     */
    private Activity detail() {
        Activity detail = Robolectric.buildActivity(MyAppointmentItemBActivity.class,
                new Intent().putExtra("KEY_Appointment_number", order.number)).setup().get();
        Screens.settle(500);
        return detail;
    }

    /** Taps 完成 on the detail and enters the code in the sign dialog. */
    private static void complete(Activity detail, String code) {
        Screens.tap(detail, R.id.btn);
        Dialog sign = ShadowDialog.getLatestDialog();
        ((EditText) sign.findViewById(R.id.content)).setText(code);
        sign.findViewById(R.id.yes).performClick();
        Screens.settle(500);
    }

    @Test
    public void barberAcceptsFromTheListAndCompletesThePaidOrder() {
        Activity list = Robolectric.buildActivity(MyAppointContainerActivity.class).setup().get();
        Screens.settle(500);
        // The open list sits on the pager's first child, so it is reached through getChildAt(0).
        ListView open = (ListView) ((ViewPager) list.findViewById(R.id.viewPager)).getChildAt(0).findViewById(R.id.listView);
        assertEquals(3, open.getAdapter().getCount()); // and the seed's paid and new ones
        // The new booking is row 0. getView builds the row so that its action button can be
        // clicked directly.
        View row = open.getAdapter().getView(0, null, open);
        assertEquals("待接单", ((TextView) row.findViewById(R.id.orderStatus)).getText().toString());
        TextView next = (TextView) row.findViewById(R.id.comments);
        assertEquals("接单", next.getText().toString());
        next.performClick();
        Screens.settle(500);
        assertEquals("接单成功", Screens.toast());
        // Accepting moves the order to status 4, and the same row view shows the new state.
        assertEquals(4, order.status);
        assertEquals("已接单", ((TextView) row.findViewById(R.id.orderStatus)).getText().toString());

        order.status = 5; // the customer paid
        Activity detail = detail();
        assertEquals("已付款", Screens.text(detail, R.id.orderStatus));
        // The right code is the order's own sign, and a successful check moves the order to status
        // 3.
        complete(detail, order.sign);
        assertEquals("验证成功！返回请刷新界面，获取数据！", Screens.toast());
        assertEquals(3, order.status);
    }

    @Test
    public void completeNeedsTheRightCodeAPaidOrderAndNoRefund() {
        order.status = 5;
        Activity detail = detail();
        // A wrong code is refused while the order is paid and has no refund.
        complete(detail, "000000");
        assertEquals("验证码不正确", Screens.toast());
        order.refund = 1;
        complete(detail, order.sign);
        assertEquals("顾客已申请退款", Screens.toast());
        order.refund = 0;
        order.status = 0; // shown paid, but not even accepted
        complete(detail, order.sign);
        assertEquals("该预约尚未付款", Screens.toast());
        // The refused completion leaves the status at 0.
        assertEquals(0, order.status);
    }

    @Test
    public void barberCancelsAnAcceptedOrderButNotACancelledOne() {
        // Puts the order into the accepted state through the store, without going through the
        // list.
        store.move(order, 0, 4);
        Activity detail = detail();
        // A second detail for the same order is loaded before the cancel, so it still offers
        // cancelling, and the store refuses the cancel once the order is at -2.
        Activity second = detail();
        Screens.tap(detail, R.id.cancleAppointment);
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
        Screens.settle(500);
        assertEquals("取消预约成功", Screens.toast());
        assertEquals(-2, order.status);
        Screens.tap(second, R.id.cancleAppointment);
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
        Screens.settle(500);
        assertEquals("该预约已不能取消", Screens.toast());
    }
}
