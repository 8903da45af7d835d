/*
 * Checks the customer's view of one appointment: its row in the appointment list, its detail
 * screen, cancelling it, and asking for a refund once it is paid. setUp books the order for user 3
 * and then logs in as that customer, so every screen opened afterwards finds it. Tests set
 * order.status in the store directly to put the order in the state the backend sees.
 */
package cn.cyvolin.app.client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Store;
import cn.cyvolin.app.R;
import cn.cyvolin.app.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The customer's appointments by state, an appointment's detail, cancel and refund. */
@RunWith(RobolectricTestRunner.class)
public class CustomerAppointmentsTest {
    private Store store;
    private Store.Appointment order;

    @Before
    public void setUp() {
        Screens.install();
        store = Backend.store();
        // The slot is the current time in seconds, rounded down to a half-hour boundary, plus one
        // day: 3700 s gives 3600, then 90000.
        order = store.book(3, store.deal(1), 1, System.currentTimeMillis() / 1000 / 1800 * 1800 + 86400);
        Screens.logIn(LoginContainerActivity.class, "13800000003", "customer03");
    }

    /** The detail of the order, as a row of the list opens it. */
    private Activity detail() {
        Activity detail = Robolectric.buildActivity(AppointmentOrderActivity.class,
                new Intent().putExtra("KEY_Appointment_number", order.number)).setup().get();
        Screens.settle(500);
        return detail;
    }

    /** Taps the detail's cancel/refund button and answers 是. */
    private static void cancelOrRefund(Activity detail) {
        Screens.tap(detail, R.id.refund_ok);
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
        Screens.settle(500);
    }

    @Test
    public void customerSeesTheOrderOpensItAndCancelsIt() {
        Activity list = Robolectric.buildActivity(MyAppointContainerActivity.class).setup().get();
        Screens.settle(500);
        // The pager's first page holds the list the new order appears in, with the order shown as
        // awaiting acceptance.
        ListView open = (ListView) ((ViewPager) list.findViewById(R.id.viewPager)).getChildAt(0).findViewById(R.id.listView);
        assertEquals(1, open.getAdapter().getCount());
        android.view.View row = open.getAdapter().getView(0, null, open);
        assertEquals("待接单", ((TextView) row.findViewById(R.id.orderStatus)).getText().toString());
        assertEquals("设计师精剪洗剪吹", ((TextView) row.findViewById(R.id.subject)).getText().toString());
        row.performClick();
        Activity detail = Screens.next(list);
        Screens.settle(500);
        assertEquals("待美发师确认", Screens.text(detail, R.id.appointmentStatus));
        assertEquals(order.number, Screens.text(detail, R.id.orderNum));

        cancelOrRefund(detail);
        assertEquals("取消预约成功", Screens.toast());
        // A cancel leaves the order at status -2 and sends the customer back to the appointment
        // list.
        assertEquals(-2, order.status);
        assertEquals(MyAppointContainerActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOrderPaidMeanwhileIsNoLongerCancelled() {
        Activity detail = detail();
        // The status changes after the detail has loaded. The screen still offers cancel, but the
        // backend refuses it and the status stays 5.
        order.status = 5;
        cancelOrRefund(detail);
        assertEquals("该预约已不能取消", Screens.toast());
        assertEquals(5, order.status);
    }

    @Test
    public void aPaidOrderIsRefundedOnlyOnce() {
        order.status = 5;
        Activity detail = detail();
        // Two detail screens are open on the same paid order. The first refund request succeeds
        // and relabels its button, the second is refused, and refund stays 1.
        Activity second = detail();
        cancelOrRefund(detail);
        assertEquals("退款申请已提交", Screens.toast());
        assertEquals("已申请退款", Screens.text(detail, R.id.refund_ok));
        cancelOrRefund(second);
        assertEquals("该预约不能申请退款", Screens.toast());
        assertEquals(1, order.refund);
    }
}
