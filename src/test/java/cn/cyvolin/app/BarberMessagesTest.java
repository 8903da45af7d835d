/*
 * Robolectric tests of logged-in user 1's messages screen against the in-memory store. Listing the
 * single reminder marks it read, its status text opens the appointment it names, and a long press
 * with confirmation deletes it. The second test calls RemoteService.delremind directly with one of
 * user 6's reminder ids. It checks that the server refuses to delete another user's message and
 * leaves all three of user 6's reminders in place.
 */
package cn.cyvolin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import backend.Backend;
import backend.Store;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.service.RemoteService;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The barber's messages, read once listed, open the order they name, deleted by a long press. */
@RunWith(RobolectricTestRunner.class)
public class BarberMessagesTest {
    private Store store;

    @Before
    public void setUp() {
        Screens.install();
        store = Backend.store();
        Screens.logIn(LoginActivity.class, "13800000001", "barber01");
    }

    /**
     * Builds the screen fully and waits for its list request.
     */
    private static Activity messages() {
        Activity screen = Robolectric.buildActivity(MyMessagesActivity.class).setup().get();
        Screens.settle(500);
        return screen;
    }

    @Test
    public void barberReadsOpensAndDeletesAMessage() {
        Activity screen = messages();
        ListView list = (ListView) screen.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        // Merely listing the message marks it read in the store; no tap is needed.
        assertTrue(store.reminds(1).get(0).read);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.textStatus).performClick();
        Intent order = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(MyAppointmentItemBActivity.class.getName(), order.getComponent().getClassName());
        // The appointment number goes in a string extra, here 3.
        assertEquals("3", order.getStringExtra("KEY_Appointment_number"));

        // The long-click listener is called directly with the row built above and position 0.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        // In this dialog rightBtn confirms the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
        Screens.settle(500);
        assertEquals("删除成功", Screens.toast());
        assertTrue(store.reminds(1).isEmpty());
        assertNull(list.getAdapter()); // the deleted row no longer shows
    }

    @Test
    public void anotherUsersMessageIsNotDeleted() {
        Activity screen = messages();
        // A single-slot array that the callback fills; it stays null if the request fails.
        final DataBaseBean[] reply = new DataBaseBean[1];
        RemoteService.getInstance().delremind((BaseActivity) screen, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                reply[0] = (DataBaseBean) o;
            }

            @Override
            public void onFail(Exception e) {
            }
        }, store.reminds(6).get(0).id);
        // Settle lets the request finish before the reply is read.
        Screens.settle(300);
        assertEquals("消息不存在", reply[0].getMessage());
        assertEquals(3, store.reminds(6).size());
    }
}
