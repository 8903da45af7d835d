/*
 * Robolectric tests that drive a logged-in barber's invitation screens and the personal centre's
 * level-up dialog. They check what reaches the share platform stub, the SMS manager shadow and the
 * in-memory backend store. Screens.install() runs before each test. The first test also loads a
 * contact card before logging in, so the contact screen has a row to tick. The screens are reached
 * through open and next, taken from BarberFamousTest, and the store is read afterwards to confirm
 * what the server recorded.
 */
package cn.cyvolin.app;

import static cn.cyvolin.app.BarberFamousTest.next;
import static cn.cyvolin.app.BarberFamousTest.open;
import static cn.cyvolin.app.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.TextView;

import backend.Backend;
import cn.sharesdk.framework.Platform;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Inviting friends (the share services, an SMS to a phone contact) and the level-up dialog. */
@RunWith(RobolectricTestRunner.class)
public class BarberInviteTest {

    @Before
    public void setUp() {
        Screens.install();
    }

    @Test
    public void barberInvitesAFriendThroughWechatAndAContactBySms() throws Exception {
        // Loads one contact card for the device; the contact screen later lists it as row 0, and
        // the SMS screen shows that contact's name and number.
        phone.Contacts.pick(new File("stubs/device/contact.vcf"));
        Screens.logIn(LoginActivity.class, "13800000001", "barber01");
        Activity invite = open(InvitationFriendsActivity.class, new Intent());
        Screens.tap(invite, R.id.qq);
        // The first share's text is kept so the second share can be compared with it: both share
        // buttons must send the same invitation text.
        String qq = Platform.getLastShareParams().getText();
        Screens.tap(invite, R.id.weixin);
        // The text ends with the invitation code of the logged-in barber, who is user 1 in the
        // store.
        assertTrue(Platform.getLastShareParams().getText().endsWith("(邀请码:1)"));
        assertEquals(Platform.getLastShareParams().getText(), qq);
        // Sharing must not leave the loading indicator showing on the invite screen.
        assertEquals(false, Screens.loading(invite));

        Screens.tap(invite, R.id.phone);
        Activity contacts = next(invite);
        row(contacts, R.id.listView, 0).performClick();
        Screens.tap(contacts, R.id.next);
        Activity sms = next(contacts);
        assertEquals("王小明", Screens.text(sms, R.id.name));
        String invitation = Screens.text(sms, R.id.inputText);
        // A message of one space is refused with a toast asking for the SMS content, so blank text
        // counts as empty; the prefilled invitation is then put back and sent.
        Screens.type(sms, R.id.inputText, " ");
        Screens.tap(sms, R.id.commit);
        assertEquals("请输入短信内容", Screens.toast());
        Screens.type(sms, R.id.inputText, invitation);
        Screens.tap(sms, R.id.commit);
        // The SMS goes to the number with its spaces, while the store records the invitee under
        // user 1 with digits only.
        assertEquals("139 1234 5678", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertTrue(Backend.store().invited(1).contains("13912345678"));
    }

    @Test
    public void nextContactsRefusedWithoutOneTicked() throws Exception {
        Activity contacts = open(PhoneContactsActivity.class, new Intent());
        // With no contact ticked, next only shows a toast asking to pick one.
        Screens.tap(contacts, R.id.next);
        assertEquals("请选择联系人", Screens.toast());
    }

    @Test
    public void levelUpIsShownOnceAndItsButtonsInviteAndShare() {
        Screens.logIn(LoginActivity.class, "13800000005", "barber05");
        Activity me = open(PersonCenterActivity.class, new Intent());
        // Opening user 5's personal centre pops the level-up dialog unasked; the latest dialog is
        // that one, showing level 9.
        Dialog up = ShadowDialog.getLatestDialog();
        assertTrue(up.isShowing());
        assertEquals("9", ((TextView) up.findViewById(R.id.title_level)).getText().toString());
        // The store's levelUpdate for user 5 becomes 1 once the dialog has been shown; the
        // reopening below checks that it is not shown a second time.
        assertEquals(1, Backend.store().user(5).levelUpdate);
        up.findViewById(R.id.invitation).performClick();
        assertEquals(InvitationFriendsActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());

        // Counting the shown dialogs before reopening the centre proves that a second visit adds
        // none.
        int shown = ShadowDialog.getShownDialogs().size();
        open(PersonCenterActivity.class, new Intent());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        // The level area opens a web page, not the dialog.
        Screens.tap(me, R.id.level_ly);
        assertEquals(WebViewActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
    }
}
