/*
 * Robolectric tests of the customer's invitation screens. The share buttons are checked through
 * Platform's last-share platform and text. The phone path picks a contact loaded from a vCard,
 * sends an SMS and has the Store record the number. Customer 3's id appears as the invitation code
 * at the end of each message.
 */
package cn.cyvolin.app.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.SmsManager;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import cn.cyvolin.app.R;
import cn.cyvolin.app.Screens;
import cn.sharesdk.framework.Platform;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 小美 invites friends by WeChat (the share stand-in) and a contact of the phone by SMS. */
@RunWith(RobolectricTestRunner.class)
public class CustomerInvitationTest {
    @Before
    public void setUp() throws Exception {
        Screens.install();
        // Hands phone.Contacts the vCard file before login; the contact the SMS test taps comes
        // from it.
        phone.Contacts.pick(new File("stubs/device/friend.vcf"));
        Screens.logIn(LoginContainerActivity.class, "13800000003", "customer03");
    }

    @Test
    public void customerSharesTheInvitationToWeChat() {
        Activity invite = Robolectric.buildActivity(InvitationFriendsCActivity.class).setup().get();
        Screens.settle(500);
        Screens.tap(invite, R.id.weixin);
        assertEquals("Wechat", Platform.getLastSharePlatform());
        assertEquals("小美邀请你一起用手机预约发型师，剪发烫染都方便。\n(邀请码:3)", Platform.getLastShareParams().getText());
        Screens.tap(invite, R.id.friends);
        assertEquals("WechatMoments", Platform.getLastSharePlatform());
        // Both share taps end with the screen's loading state off.
        assertEquals(false, Screens.loading(invite));
    }

    @Test
    public void customerInvitesAPhoneContactBySms() {
        Activity invite = Robolectric.buildActivity(InvitationFriendsContainerActivity.class).setup().get();
        Screens.settle(500);
        Screens.tap(invite, R.id.qq);
        // Unlike the WeChat text in the other test, this text has no line break before the code.
        assertEquals("小美邀请你一起用手机预约发型师，剪发烫染都方便。(邀请码:3)", Platform.getLastShareParams().getText());
        Screens.tap(invite, R.id.phone);
        ListView contacts = (ListView) invite.findViewById(R.id.listView);
        // Walks only the rows the ListView has laid out, so the contact must be among its visible
        // children to be clicked.
        for (int i = 0; i < contacts.getChildCount(); i++) {
            if (((TextView) contacts.getChildAt(i).findViewById(R.id.name)).getText().toString().equals("李娜")) {
                contacts.getChildAt(i).performClick();
            }
        }
        Screens.tap(invite, R.id.next);
        assertEquals("李娜", Screens.text(invite, R.id.name));
        assertTrue(Screens.text(invite, R.id.inputText).endsWith("(邀请码:3)"));
        Screens.tap(invite, R.id.commit);
        assertEquals("短信发送完成", Screens.toast());
        // The SMS goes to the number spaced as the contact shows it, while the Store keeps the
        // digits with the spaces removed.
        assertEquals("137 0000 1234", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertTrue(Backend.store().invited(3).contains("13700001234"));
    }
}
