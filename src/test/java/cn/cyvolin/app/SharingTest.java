/*
 * Opens the deal, shop, barber and comment screens against the backend replacement and taps their
 * share controls. It compares the text and link that OnekeyShare last showed with the expected
 * ones, and the page links are built from Backend.base(). The comment test also checks that the
 * stored appointment is marked as shared. Each screen is settled so its data request is answered
 * before the share button is tapped.
 */
package cn.cyvolin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import backend.Backend;
import backend.Store;
import cn.cyvolin.app.client.AddCommentsContainerActivity;
import cn.cyvolin.app.client.BargainCommodityDetailActivity;
import cn.cyvolin.app.client.LoginContainerActivity;
import cn.cyvolin.app.client.ShopDetailActivity;
import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The share buttons hand the sharing service their screen's text and link. */
@RunWith(RobolectricTestRunner.class)
public class SharingTest {

    @Before
    public void setUp() {
        Screens.install();
    }

    /**
     * Joins text and link with " | " so one assertEquals checks both. getLastShown gives only the
     * latest share, so each check must follow its own tap.
     */
    private static String shared() {
        return OnekeyShare.getLastShown().getText() + " | " + OnekeyShare.getLastShown().getUrl();
    }

    @Test
    public void dealShopAndBarberShareTheirPages() {
        // Taken from the running backend, so the expected links follow wherever it listens.
        String base = Backend.base();
        Activity deal = Robolectric.buildActivity(BargainCommodityDetailActivity.class,
                new Intent().putExtra("bargain_commodity_ID", 1)).setup().get();
        Screens.settle(500);
        Screens.tap(deal, R.id.share);
        assertEquals("这件商品很不错，推荐给你！地址:" + base + "/Bargain/Detail.html?id=1 | " + base + "/Bargain/Detail.html?id=1", shared());

        // The shop id goes in as the string "1", while the deal's id is the int 1.
        Activity shop = Robolectric.buildActivity(ShopDetailActivity.class, new Intent().putExtra("shop_ID", "1")).setup().get();
        Screens.settle(500);
        Screens.tap(shop, R.id.share);
        assertEquals("推荐一家不错的美发店给你 地址:" + base + "/HairSalon/Detail.html?id=1 | " + base + "/HairSalon/Detail.html?id=1", shared());

        // The shop_barber tap starts the shop's barber screen, which is then built and settled
        // before its own share button is tapped.
        Screens.tap(shop, R.id.shop_barber);
        Activity barbers = Screens.next(shop);
        Screens.settle(500);
        Screens.tap(barbers, R.id.share);
        assertEquals("推荐一位很棒的发型师给你 地址:" + base + "/Barber/Index.html?id=1 | " + base + "/Barber/Index.html?id=1", shared()); // 阿杰, the shop's first
    }

    @Test
    public void aCommentIsSharedOnceSentAndTheShareIsReported() {
        Store store = Backend.store();
        // The visit time is now in seconds, cut down to a half-hour boundary, plus one day; for
        // example, 4000 s becomes 3600 and then 90000.
        Store.Appointment order = store.book(3, store.deal(1), 1, System.currentTimeMillis() / 1000 / 1800 * 1800 + 86400);
        // Set directly on the stored appointment, before the form asks the backend for it.
        order.status = 3;
        Screens.logIn(LoginContainerActivity.class, "13800000003", "customer03");
        Activity form = Robolectric.buildActivity(AddCommentsContainerActivity.class,
                new Intent().putExtra("KEY_Appointment_id", order.id)).setup().get();
        Screens.tap(form, R.id.goodCommentsLy);
        Screens.type(form, R.id.editText1, "剪得很好");
        Screens.tap(form, R.id.submit);
        // More app time after the submit, so the share that follows the answer, and the report of
        // it to the backend, can both finish before they are checked.
        Screens.settle(1000);
        // The comment share carries the app's download link from resources, not a page on the
        // backend.
        assertEquals("我刚完成了一次美发预约，效果很满意，推荐给你！ | " + form.getString(R.string.cyvolin_down_url), shared());
        assertTrue(order.shared);
    }
}
