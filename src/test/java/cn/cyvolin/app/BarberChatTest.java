/*
 * Logs in as barber 1, opens the detail of seeded appointment 2 and checks that the chat client is
 * connected with that barber's token from the store. It then taps the title bar's right text and
 * checks that the started intent targets "6", that the order is marked as talked, and that the
 * conversation screen built from that intent shows the customer's name.
 */
package cn.cyvolin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import backend.Backend;
import backend.Store;

import io.rong.imkit.RongIM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The barber opens the chat with the customer of an order. */
@RunWith(RobolectricTestRunner.class)
public class BarberChatTest {

    @Test
    public void theBarberOpensTheChatWithTheCustomer() {
        Screens.install();
        Store store = Backend.store();
        Screens.logIn(LoginActivity.class, "13800000001", "barber01");
        Store.Appointment paid = store.appointment(2);
        Activity detail = Robolectric.buildActivity(MyAppointmentItemBActivity.class,
                new Intent().putExtra("KEY_Appointment_number", paid.number)).setup().get();
        Screens.settle(500);
        assertEquals(store.chatToken(1), RongIM.getToken()); // connected with his own token

        Screens.tap(detail, R.id.rightText);
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals("6", chat.getStringExtra("targetId"));
        assertTrue(paid.talked);
        // The started intent is passed on to the conversation activity so that its title can be
        // checked.
        Activity conversation = Robolectric.buildActivity(cn.cyvolin.app.client.RongConversationActivity.class, chat).setup().get();
        assertEquals("大伟", Screens.text(conversation, R.id.title));
    }
}
