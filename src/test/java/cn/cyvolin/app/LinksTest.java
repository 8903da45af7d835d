/*
 * Exercises link routing from three sources. Taps on home banners, links followed inside the web
 * page screen and direct UrlJump calls must each start the screen their keyword names with the
 * right extras, or load the address as a web page. started turns the next started intent into a
 * one-line string for comparison. tapBanner works out a banner's pager position from the backend's
 * seed banners, so both depend on the seeded data. The banner test also drives the web page's
 * back, next, refresh, share and close controls.
 */
package cn.cyvolin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import cn.cyvolin.utils.UrlJump;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Banners and links through UrlJump to the keyword's screen or to the web page. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    /**
     * Its shareText query is what UrlJump.getShareText reads for the page's share text.
     */
    private static final String OFFER = "http://localhost:8800/web/offer?shareText=新人专享";

    @Before
    public void setUp() {
        Screens.install();
    }

    private static WebViewActivity page(String url) {
        // Builds the page screen with both extras a link would give it, the share text taken from
        // the address itself.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("key_url_addr", url).putExtra("key_Share_text", UrlJump.getShareText(url))).setup().get();
        Screens.settle(100);
        return page;
    }

    /** The screen a link starts ("-" for none) and its extras by name, bars left out. */
    private static String started(Activity from) {
        // Each call takes the next started intent off the shadow's queue, so successive calls see
        // successive starts. "-" means nothing was started since the last look.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null)
            return "-";
        // Dropping the package prefix makes client screens read as "client.X".
        String out = next.getComponent().getClassName().replace("cn.cyvolin.app.", "");
        // Sorted keys keep the string independent of bundle order. Bar, menu and ID extras are
        // left out, and list extras print as "list" so their contents don't matter. For example, a
        // shop intent yields "client.ShopDetailActivity shop_ID=3".
        for (String key : new java.util.TreeSet<String>(next.getExtras().keySet())) {
            if (!key.equals("TitleBar") && !key.equals("NavigationBar") && !key.equals("Menu") && !key.equals("ID"))
                out += " " + key + "=" + (next.getExtras().get(key) instanceof java.util.List ? "list" : next.getExtras().get(key));
        }
        return out;
    }

    /**
     * Taps the home banner whose link starts so: a home shows its city's banners of its places
     * ("home" on both, "barber" on the barber's) in seed order.
     */
    private static void tapBanner(Activity home, String link, String... places) {
        // Counts only the banners this home shows: city 1101 and a place among places. If the seed
        // lists shown, hidden, shown and then the match, position ends at 2 because hidden ones
        // never advance it.
        int position = 0;
        for (backend.Store.Banner b : backend.Backend.store().banners()) {
            boolean shown = b.city == 1101 && java.util.Arrays.asList(places).contains(b.place);
            // Without a match, position ends at the number of shown banners.
            if (shown && b.link.startsWith(link))
                break;
            position += shown ? 1 : 0;
        }
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) home.findViewById(R.id.viewPager);
        // No smooth scroll, so the page becomes current at once.
        pager.setCurrentItem(position, false);
        Screens.settle(100);
        // Clicks the page view the pager currently displays.
        Screens.shownPage(pager).performClick();
    }

    @Test
    public void homeBannersOpenTheirShopOrTheServedPageWhichSharesItsText() throws Exception {
        Activity barberHome = Robolectric.buildActivity(MainNavigationActivity.class).setup().get();
        Screens.settle(500);
        // The barber's home shows banners of both places, so both are counted.
        tapBanner(barberHome, "gotoshopdetail:3", "home", "barber");
        assertEquals("client.ShopDetailActivity shop_ID=3", started(barberHome));

        Activity home = Robolectric.buildActivity(cn.cyvolin.app.client.UserMainActivity.class).setup().get();
        Screens.settle(500);
        tapBanner(home, "/web/offer", "home");
        WebViewActivity page = (WebViewActivity) Screens.next(home);
        // The loaded address carries the full share text, and the share buttons below must reuse
        // it unchanged.
        String url = backend.Backend.base() + "/web/offer?shareText=新人专享：首次预约洗剪吹低至39元";
        assertEquals(url, shadowOf(page.getWebView()).getLastLoadedUrl());
        // toASCIIString percent-encodes the Chinese query so URL can open it. The served page must
        // contain the heading and a shop link.
        String html = new String(new java.net.URL(new java.net.URI(url).toASCIIString()).openStream().readAllBytes(), "UTF-8");
        assertTrue(html, html.contains("<h1>新人专享</h1>") && html.contains("<a href=\"gotoshopdetail:2\">"));
        // With only one page loaded, back and next have nowhere to go and just toast.
        Screens.tap(page, R.id.web_back);
        assertEquals("已经是第一页了", Screens.toast());
        Screens.tap(page, R.id.web_next);
        assertEquals("已经是最后一页了", Screens.toast());
        Screens.tap(page, R.id.web_refresh);
        // Refresh reloads the WebView exactly once.
        assertEquals(1, shadowOf(page.getWebView()).getReloadInvocations());
        Screens.tap(page, R.id.web_share);
        // The share control starts an intent whose data is the page address.
        assertEquals(url, shadowOf(page).getNextStartedActivity().getDataString());
        Screens.tap(page, R.id.rightImg);
        // The share sheet receives the full text and address.
        assertEquals("新人专享：首次预约洗剪吹低至39元", cn.sharesdk.onekeyshare.OnekeyShare.getLastShown().getText());
        assertEquals(url, cn.sharesdk.onekeyshare.OnekeyShare.getLastShown().getUrl());
        Screens.tap(page, R.id.web_close);
        // Close finishes the page screen.
        assertTrue(page.isFinishing());
    }

    @Test
    public void linksInAPageGoToTheirKeywordsScreen() {
        // Links are fed to this page's WebViewClient as if tapped inside it.
        WebViewActivity from = page(OFFER);
        WebView web = from.getWebView();
        // Rows that start nothing ("-") include id 0 for news and brands, a keyword with no colon,
        // and an unknown keyword. The search keyword keeps everything after its first colon and
        // decodes %20 to a space.
        String[][] links = {
                {"gotoshopdetail:4", "client.ShopDetailActivity shop_ID=4"},
                {"gotonewdetails:5", "NewsDetailsActivity news_details=5"},
                {"gotonewdetails:0", "-"},
                {"commodityddetails:7", "CommodityDetailActivity commodity_id=7"},
                {"commoditydlist:0", "CyvolinSelectActivity"},
                {"commoditydpage:0", "CyvolinShopActivity"},
                {"brandlist:3", "CyvolinSelectActivity brand_id=3 brand_list=true"},
                {"brandlist:0", "-"},
                {"selectionlist:0", "CyvolinSelectActivity"},
                {"newproductlist:0", "CyvolinSelectActivity recommend_list=list"}, // once the mall page answers
                {"groupbuyinglist:0", "CyvolinSelectActivity group_list=list"},
                {"jobsdetails:4", "JobDetailActivity job_id=4"},
                {"jobslist:1101", "JobListActivity city_id=1101"},
                {"gotoexchangelist:0", "CommodityExchangeListActivity"},
                {"gotoexchangeitem:6", "CommodityExchangeDetailActivity commodity_id=6"},
                {"gotovideolist:0", "VideoEducationActivity"},
                {"gotovideolist", "-"}, // no colon, no keyword
                {"gotofamouslist:0", "FamousPersonList"},
                {"gotofamous:2", "FamousPersonDeatilActivity famous_user_id=2"},
                {"gotoschoollist:0", "SchoolListActivity"},
                {"gotoschool:3", "SchoolDeatilActivity famous_user_id=3"},
                {"gotofocus:7", "FocusListActivity user_id=7"},
                {"gotoknow:9", "QuestionsListActivity question_id=9"},
                {"gotoknownlist:0", "CyvolinKnowActivity"},
                {"gotopersoncenter:0", "PersonCenterActivity"},
                {"gotoinvitationfriendsb:0", "InvitationFriendsActivity"},
                {"gotoinvitationfriendsc:0", "client.InvitationFriendsContainerActivity"},
                {"cgotobarber:1", "client.PersonSpaceContainerActivity Key_barber_id=1"},
                {"cgotobarberrank:0", "client.RankingListContainerActivity"},
                {"cgotobarberlist:2", "client.HairClassifyContainerActivity HairClassify_id=2"},
                {"gotoappointlist:3", "client.HairClassifyContainerActivity HairClassify_id=3"},
                {"cgotobarbercenter:0", "client.PersonCenterContainerActivity"},
                {"cgotobarberpiclist:1", "client.PriceListContainerActivity Key_barber_id=1"},
                {"gotohairstyle:0", "client.HairStyleActivity"},
                {"gotosearchshoplist:短发:女%20士", "client.SearchHairClassResultAct search_hairclass_context=短发:女 士 search_hairclass_type=false"},
                {"unknown:1", "-"},
                {"http://localhost:8800/web/rules", "WebViewActivity NO_TITLE=true key_Share_text= key_url_addr=http://localhost:8800/web/rules"},
                {"https://localhost:8800/web/rules", "WebViewActivity NO_TITLE=true key_Share_text= key_url_addr=https://localhost:8800/web/rules"},
        };
        for (String[] link : links) {
            // Every link must be taken by the client (true), including those that start nothing,
            // so the WebView never loads them itself.
            assertTrue(link[0], shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link[0]));
            // Links whose extras include a list wait on a backend answer, so they need extra
            // settle time before their start shows.
            if (link[1].endsWith("=list"))
                Screens.settle(300);
            // link[0] is the assert message, naming the failing link.
            assertEquals(link[0], link[1], started(from));
        }
        // The overload that is given a WebView loads web links in it, and differs for one keyword.
        UrlJump.jumpTo(from, "http://localhost:8800/web/rules", web);
        assertEquals("http://localhost:8800/web/rules", shadowOf(web).getLastLoadedUrl());
        assertEquals("-", started(from));
        UrlJump.jumpTo(from, "gotoexchangelist:0", web);
        assertEquals("CommodityExchangeListActivity", started(from));
        // Unlike the client route above, this overload opens news for id 0.
        UrlJump.jumpTo(from, "gotonewdetails:0", web);
        assertEquals("NewsDetailsActivity news_details=0", started(from));
    }
}
