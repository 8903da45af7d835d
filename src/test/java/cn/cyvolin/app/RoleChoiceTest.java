/*
 * Starts each test from SelectUserTypeActivity and checks the role buttons. Each button stores its
 * role under "user_Login_Client" (1 customer, 2 barber) and opens that role's guide. Past the
 * guide's last page, the button leads on to that role's home. A barber whose "first_run" flag is
 * already false skips the guide. Every test first installs a fresh backend replacement and data
 * directory through Screens, and settles after it.
 */
package cn.cyvolin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.cyvolin.app.client.UserMainActivity;

import com.v210.frame.FrameApplication;
import com.v210.utils.PrefsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first start asks for the role, shows that role's guide and lands on its home. */
@RunWith(RobolectricTestRunner.class)
public class RoleChoiceTest {

    @Before
    public void setUp() {
        Screens.install();
    }

    /** Lets the requests the home sent be answered here, not while the next test starts. */
    @After
    public void tearDown() {
        Screens.settle(500);
    }

    /**
     * Moves the pager to its last page (count − 1) before tapping the go view, as a reader
     * reaching the end would. It then builds whatever screen the guide started, via Screens.next,
     * which fails if none was started.
     */
    private static Activity leaveGuide(Activity guide) {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guidePager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        guide.findViewById(R.id.goTextView).performClick();
        return Screens.next(guide);
    }

    @Test
    public void customerReadsTheCustomerGuideAndLandsOnTheCustomerHome() {
        Activity select = Robolectric.buildActivity(SelectUserTypeActivity.class).setup().get();
        select.findViewById(R.id.customer).performClick();
        // 1 is the value the customer button stores for the role.
        assertEquals(1, FrameApplication.getInstance().getPrefsManager().getInt("user_Login_Client"));
        Activity guide = Screens.next(select);
        assertEquals(GuideUserActivity.class, guide.getClass());

        Activity home = leaveGuide(guide);
        assertEquals(UserMainActivity.class, home.getClass());
        // The first_nav view tells the customer home apart from the barber home.
        assertNotNull(home.findViewById(R.id.first_nav));
    }

    @Test
    public void barberReadsTheBarberGuideAndLandsOnTheBarberHome() {
        PrefsManager prefs = FrameApplication.getInstance().getPrefsManager();
        Activity select = Robolectric.buildActivity(SelectUserTypeActivity.class).setup().get();
        select.findViewById(R.id.barber).performClick();
        // 2 is the value the barber button stores for the role.
        assertEquals(2, prefs.getInt("user_Login_Client"));
        Activity guide = Screens.next(select);
        assertEquals(GuideActivity.class, guide.getClass());

        Activity home = leaveGuide(guide);
        // getBooleanDefaultTrue reads a missing key as true, so leaving the guide must have stored
        // false explicitly.
        assertFalse(prefs.getBooleanDefaultTrue("first_run"));
        assertEquals(MainNavigationActivity.class, home.getClass());
        // The barber home's title shows the app name, and its hair_share view marks it as that
        // home.
        assertEquals(home.getString(R.string.app_name), ((TextView) home.findViewById(R.id.title)).getText().toString());
        assertNotNull(home.findViewById(R.id.hair_share));
    }

    @Test
    public void returningBarberGoesStraightHome() {
        // Stored before the select screen is built, so the barber button already sees a returning
        // barber.
        FrameApplication.getInstance().getPrefsManager().putBoolean("first_run", false);
        Activity select = Robolectric.buildActivity(SelectUserTypeActivity.class).setup().get();
        select.findViewById(R.id.barber).performClick();
        // The first screen started is the home itself, with no guide in between.
        assertEquals(MainNavigationActivity.class, Screens.next(select).getClass());
    }
}
