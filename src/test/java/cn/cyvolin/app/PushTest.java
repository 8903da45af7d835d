/*
 * A MiPush message sent to the app as a broadcast should start the screen named in its extras. Its
 * appointment status travels as an int index that the appointments screen turns into a pager page.
 * The test logs in a customer through Screens and sends the broadcast. It then runs the main
 * looper so the receiver handles it, and builds the started screen from the captured intent.
 */
package cn.cyvolin.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message opens the screen it names, on the tab it names. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void aPushOpensMyAppointmentsOnItsTab() {
        Screens.install();
        Screens.logIn(cn.cyvolin.app.client.LoginContainerActivity.class, "13800000006", "customer06");
        Map<String, String> extras = new HashMap<>();
        extras.put("a_intent_uri", "cn.cyvolin.app.client.MyAppointContainerActivity");
        extras.put("appointStatus", "2");
        MiPushMessage message = new MiPushMessage();
        message.setExtra(extras);
        Application app = RuntimeEnvironment.getApplication();
        // setPackage makes the broadcast explicit to this app's package, so the app's registered
        // receiver gets it.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
        // The broadcast is only queued on the main looper; without idling, the receiver has not
        // run and no screen has been started.
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        // The string status "2" must arrive as the int 2; the default 0 makes a missing extra
        // fail.
        assertEquals(2, opened.getIntExtra("KEY_SHOW_View_Index", 0));
        Activity appointments = Robolectric.buildActivity(cn.cyvolin.app.client.MyAppointContainerActivity.class, opened)
                .setup().get();
        // Gives the screen's requests time to be answered before the pager is read.
        Screens.settle(500);
        // With index 2 the pager ends on item 1, its second page.
        assertEquals(1, ((ViewPager) appointments.findViewById(R.id.viewPager)).getCurrentItem());
    }
}
