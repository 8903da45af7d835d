/*
 * Walks the hair-information tab: each style's pager page lists its articles, and an article opens
 * with its title and body blocks. A logged-in customer then collects, uncollects and shares the
 * article. Collection state is checked in the store for user 3; without a login, collecting is
 * refused with a toast.
 */
package cn.cyvolin.app.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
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

/** The 发型信息 tab lists the articles of each style; one opens, is collected and uncollected. */
@RunWith(RobolectricTestRunner.class)
public class CustomerArticlesTest {
    private Store store;

    @Before
    public void setUp() {
        Screens.install();
        store = Backend.store();
    }

    /** The article list on the pager's page of style index. */
    private static ListView list(Activity tab, int index) {
        ViewPager pager = (ViewPager) tab.findViewById(R.id.viewPager);
        // The page is selected before its list is read. The child index is clamped to the last
        // child, so with two children, index 2 reads child 1.
        pager.setCurrentItem(index);
        Screens.settle(300);
        return (ListView) pager.getChildAt(Math.min(index, pager.getChildCount() - 1)).findViewById(R.id.list);
    }

    @Test
    public void customerReadsAndCollectsAnArticle() {
        Screens.logIn(LoginContainerActivity.class, "13800000003", "customer03");
        Activity tab = Robolectric.buildActivity(HairInformationActivity.class).setup().get();
        Screens.settle(500);
        ListView shortHair = list(tab, 0);
        // The first style's page lists two articles and the third style's page lists one.
        assertEquals(2, shortHair.getAdapter().getCount());
        shortHair.getAdapter().getView(0, null, shortHair).performClick();
        Activity article = Screens.next(tab);
        Screens.settle(500);
        assertEquals("夏天清爽短发怎么剪", Screens.text(article, R.id.titleTextView));
        assertEquals(2, ((LinearLayout) article.findViewById(R.id.scrollView)).getChildCount());

        Screens.tap(article, R.id.collection); // the page is asked again, then the change is made
        Screens.settle(500);
        assertEquals("收藏成功", Screens.toast());
        // The store records the collection for user 3, and the second tap removes it again.
        assertTrue(store.collected(3, 1, 1));
        Screens.tap(article, R.id.collection);
        Screens.settle(500);
        assertEquals("取消收藏成功", Screens.toast());
        assertFalse(store.collected(3, 1, 1));
        Screens.tap(article, R.id.share);
        // The shared text ends with the detail path of article id 1.
        assertTrue(cn.sharesdk.onekeyshare.OnekeyShare.getLastShown().getText().endsWith("/Info/Detail.html?id=1"));
    }

    @Test
    public void eachStyleListsItsOwnArticlesAndCollectingNeedsALogin() {
        Activity tab = Robolectric.buildActivity(HairInformationActivity.class).setup().get();
        Screens.settle(500);
        ListView dyeing = list(tab, 2);
        assertEquals(1, dyeing.getAdapter().getCount());
        dyeing.getAdapter().getView(0, null, dyeing).performClick();
        Activity article = Screens.next(tab);
        Screens.settle(500);
        assertEquals("今年流行的发色", Screens.text(article, R.id.titleTextView));
        Screens.tap(article, R.id.collection);
        // Without a session, the collection tap is refused with a toast asking the user to log in
        // first.
        assertEquals("请先登录", Screens.toast());
    }
}
