/*
 * Drives the splash screen from preset app storage. With nothing stored it leads to role
 * selection. With a stored user type, login flag and cached cover it shows the cover screen and
 * then the client home. On the way it replaces the cached cover and its stored marker with the
 * cover and publish date the backend serves. The timed settles must outlast each screen's delay
 * before the next started activity is checked.
 */
package cn.cyvolin.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import backend.Backend;
import cn.cyvolin.app.client.UserMainActivity;

import com.v210.cache.ACache;
import com.v210.frame.FrameApplication;

import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash routes by the stored user type, through the cached cover when there is one. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        Screens.install();
    }

    @Test
    public void newUserIsAskedForTheirRole() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Waits past the splash delay before asking which screen it started.
        Screens.settle(4500);
        assertEquals(SelectUserTypeActivity.class, Screens.next(welcome).getClass());
    }

    @Test
    public void cachedCoverIsShownAndRefreshedOnTheWayHome() throws Exception {
        FrameApplication app = FrameApplication.getInstance();
        ACache cache = app.getFileCache();
        // A 4x4 bitmap compressed to PNG gives the cache a decodable cover under the key the prefs
        // entry also uses.
        android.graphics.Bitmap cover = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        cover.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        cache.put("adv_img_c", png.toByteArray());
        // The stored marker "1" is what the end of the test expects to be replaced by the backend
        // cover's publish date.
        app.getPrefsManager().putString("adv_img_c", "1");
        app.getPrefsManager().putInt("user_type", 4);
        app.getPrefsManager().putInt("user_Login_Client", 1);

        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Screens.settle(4500);
        Activity second = Screens.next(welcome);
        assertEquals(WelcomeSecondImgActivity.class, second.getClass());
        // A non-null bitmap shows that the cached bytes were decoded and displayed.
        assertNotNull(((BitmapDrawable) ((ImageView) second.findViewById(R.id.adv_img)).getDrawable()).getBitmap());

        // This second wait covers the cover screen's own delay before it starts the home screen.
        Screens.settle(2500);
        assertEquals(UserMainActivity.class, Screens.next(second).getClass());
        // the newer cover the backend names was fetched and is what the next start shows
        String date = String.valueOf(Backend.store().cover(1).publishDate);
        assertEquals(date, app.getPrefsManager().getString("adv_img_c"));
        java.io.InputStream in = new java.net.URL(Backend.base() + Backend.store().cover(1).path).openStream();
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        // Copies the served image byte by byte so the cache can be compared with it exactly.
        for (int b = in.read(); b != -1; b = in.read())
            served.write(b);
        in.close();
        assertArrayEquals(served.toByteArray(), cache.getAsBinary("adv_img_c"));
    }
}
