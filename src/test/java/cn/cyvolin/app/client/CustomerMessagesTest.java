/*
 * Robolectric tests for customer 6 covering three things. The message list, with its action labels
 * and the orders they open. The personal centre's counts of unread messages and open appointments.
 * And the message a cancelled order sends to the other side. Opening the message list marks the
 * messages read in the Store, and the hub shows this only after a pause and resume.
 */
package cn.cyvolin.app.client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import backend.Backend;
import backend.Store;
import cn.cyvolin.app.R;
import cn.cyvolin.app.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My messages, read once listed, each opening the order it is about; their count in 我的. */
@RunWith(RobolectricTestRunner.class)
public class CustomerMessagesTest {
    private Store store;

    @Before
    public void setUp() {
        Screens.install();
        store = Backend.store();
        Screens.logIn(LoginContainerActivity.class, "13800000006", "customer06");
    }

    /**
     * Inflates row i with no view to recycle.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void messagesAreListedNewestFirstReadAndOpenTheirOrder() {
        Activity messages = Robolectric.buildActivity(MyMessageContainerActivity.class).setup().get();
        Screens.settle(500);
        ListView list = (ListView) messages.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("小雨", ((android.widget.TextView) row(list, 0).findViewById(R.id.title)).getText().toString());
        assertEquals("系统消息", ((android.widget.TextView) row(list, 2).findViewById(R.id.title)).getText().toString());
        // The last row, a system message, shows no action label.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.textStatus).getVisibility());
        // Listing the messages has by then marked every remind of this customer read.
        assertEquals(0, store.reminds(6).stream().filter(m -> !m.read).count());

        View toComment = row(list, 1).findViewById(R.id.textStatus);
        assertEquals("去评价", ((android.widget.TextView) toComment).getText().toString());
        toComment.performClick();
        // 去评价 starts a screen with appointment id 1 in KEY_Appointment_id; a missing extra would
        // read 0.
        assertEquals(1, shadowOf(messages).getNextStartedActivity().getIntExtra("KEY_Appointment_id", 0));

        View toPay = row(list, 0).findViewById(R.id.textStatus);
        assertEquals("去支付", ((android.widget.TextView) toPay).getText().toString());
        toPay.performClick();
        Activity order = Screens.next(messages);
        Screens.settle(500);
        // 去支付 opens the order whose number matches appointment 4.
        assertEquals(store.appointment(4).number, Screens.text(order, R.id.orderNum));
    }

    @Test
    public void myHubCountsTheUnreadMessagesAndTheOpenOrdersUntilTheMessagesAreRead() {
        org.robolectric.android.controller.ActivityController<PersonCenterContainerActivity> hub =
                Robolectric.buildActivity(PersonCenterContainerActivity.class).setup();
        Screens.settle(500);
        assertEquals("3", Screens.text(hub.get(), R.id.messageCount));
        assertEquals("3", Screens.text(hub.get(), R.id.appointmentCount)); // not the done one

        Robolectric.buildActivity(MyMessageContainerActivity.class).setup();
        Screens.settle(500);
        // Books at a time two days ahead, rounded down to a half-hour mark: for example, 1000000 s
        // divided by 1800 gives 555, times 1800 gives 999000, plus 172800 gives 1171800.
        store.book(6, store.deal(1), 1, System.currentTimeMillis() / 1000 / 1800 * 1800 + 2 * 86400);
        // Pause and resume make the hub show fresh counts: the message badge is gone and the open
        // orders rise from 3 to 4.
        hub.pause().resume();
        Screens.settle(500);
        assertEquals(View.GONE, hub.get().findViewById(R.id.messageCount).getVisibility());
        assertEquals("4", Screens.text(hub.get(), R.id.appointmentCount));
    }

    @Test
    public void aChangedOrderTellsTheOtherSide() {
        Store.Appointment a = store.appointment(3);
        Activity detail = Robolectric.buildActivity(AppointmentOrderActivity.class,
                new Intent().putExtra("KEY_Appointment_number", a.number)).setup().get();
        Screens.settle(500);
        Screens.tap(detail, R.id.refund_ok);
        // Confirms the cancel in the dialog the refund_ok tap opened.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
        Screens.settle(500);
        // Index 0 of user 1's reminds is read as the one this cancel produced.
        Store.Remind told = store.reminds(1).get(0);
        assertEquals("大伟取消了预约：设计师精剪洗剪吹", told.content);
        assertEquals(a.id, told.object);
        assertEquals(false, told.read);
    }
}
