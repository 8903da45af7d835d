/*
 * Reaches the barber ranking, the salon and barber search, and the hairstyle gallery through
 * Screens.banner, then checks their lists, sort tabs and paging and the intents their rows start.
 * rows renders each adapter row and keeps only those holding the wanted field. tapRow sends an
 * item click for a position, and started pops the next intent a screen launched. Gallery likes are
 * checked on the row and in the Store.
 */
package cn.cyvolin.app.client;

import static cn.cyvolin.app.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Store;
import cn.cyvolin.app.R;
import cn.cyvolin.app.Screens;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The barber ranking, the salon and barber search and the hairstyle gallery, reached by banners. */
@RunWith(RobolectricTestRunner.class)
public class CustomerDiscoveryTest {
    private Store store;

    @Before
    public void setUp() {
        Screens.install();
        store = Backend.store();
    }

    /** The text of a view of each row of a list. */
    private static List<String> rows(Activity screen, int list, int field) {
        ListView view = (ListView) screen.findViewById(list);
        ListAdapter adapter = view.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, view);
            // Rows that lack the field are skipped rather than failing the cast, so the result can
            // be shorter than the adapter's count.
            if (row.findViewById(field) != null) {
                rows.add(((TextView) row.findViewById(field)).getText().toString());
            }
        }
        return rows;
    }

    private static void tapRow(Activity screen, int list, int position) {
        ListView view = (ListView) screen.findViewById(list);
        // The position is also passed as the item id.
        view.performItemClick(row(screen, list, position), position, position);
        Screens.settle(300);
    }

    private static Intent started(Activity screen) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next one.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void customerPagesTheRankingsAndOpensABarbersSpace() {
        Activity ranking = Screens.banner(RankingListContainerActivity.class);
        assertEquals(List.of("Tony老师", "阿杰", "小雨"), rows(ranking, R.id.nearList, R.id.name));
        // midText switches to the area view. Picking the first district and then its first area
        // leaves two barbers in CBDList.
        Screens.tap(ranking, R.id.midText);
        row(ranking, R.id.leftList, 0).performClick();
        row(ranking, R.id.rightList, 0).performClick();
        Screens.settle(300);
        assertEquals(List.of("阿杰", "小雨"), rows(ranking, R.id.CBDList, R.id.name));

        Screens.tap(ranking, R.id.rightText);
        assertEquals(List.of("Tony老师", "Kevin", "阿杰"), rows(ranking, R.id.WeekList, R.id.name));
        // Pulling up loads the next week page, so a fourth name appears after the first three.
        Screens.pullUp(ranking, R.id.weekPulllist);
        assertEquals("小雨", rows(ranking, R.id.WeekList, R.id.name).get(3));
        // A second rightText tap switches to the month. Its list restarts from page one with a
        // different order.
        Screens.tap(ranking, R.id.rightText); // the month, from its first page
        assertEquals("本月排行", Screens.text(ranking, R.id.rightText));
        assertEquals(List.of("小雨", "Tony老师", "Kevin"), rows(ranking, R.id.WeekList, R.id.name));

        row(ranking, R.id.WeekList, 0).performClick();
        Intent space = started(ranking);
        assertEquals(PersonSpaceContainerActivity.class.getName(), space.getComponent().getClassName());
        // 小雨 is first this month, and the space opens with the int id 4.
        assertEquals(4, space.getIntExtra("Key_barber_id", 0));
    }

    @Test
    public void theRankingWithoutALocationFixLeavesNoSpinner() {
        // The ranking is built with no location fix, and the loading spinner must not stay shown.
        Screens.withoutALocationFix(() -> {
            Activity ranking = Robolectric.buildActivity(RankingListContainerActivity.class).setup().get();
            Screens.settle(500);
            assertFalse(Screens.loading(ranking));
        });
    }

    @Test
    public void customerSearchesSalonsAndBarbersByNameAndSortsThem() {
        Activity search = Screens.banner(SearchHairClassResultAct.class);
        // The banner opens the search with 造型 already typed. Sorting by 好评率最高 (typeList row 1)
        // swaps the two salons, and the second row opens salon 1.
        assertEquals("造型", Screens.text(search, R.id.searchEdit));
        assertEquals(List.of("青丝造型(王府井店)", "木子造型(中关村店)"), rows(search, R.id.listView, R.id.nameText));
        Screens.tap(search, R.id.thirdSelect);
        tapRow(search, R.id.typeList, 1); // 好评率最高
        assertEquals(List.of("木子造型(中关村店)", "青丝造型(王府井店)"), rows(search, R.id.listView, R.id.nameText));
        row(search, R.id.listView, 1).performClick();
        assertEquals(1, started(search).getIntExtra("KEY_HairSalon_Id", 0));

        Screens.type(search, R.id.searchEdit, "没有这家");
        Screens.tap(search, R.id.searchImg);
        assertEquals(0, ((ListView) search.findViewById(R.id.listView)).getAdapter().getCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.empty_view).getVisibility());

        // Row 0 of searchTypeSelect switches the search to barbers. 阿杰 is then the only match, and
        // its row opens barber 1.
        tapRow(search, R.id.searchTypeSelect, 0); // 美发师
        Screens.type(search, R.id.searchEdit, "阿杰");
        Screens.tap(search, R.id.searchImg);
        assertEquals(List.of("阿杰"), rows(search, R.id.listView, R.id.nameText));
        row(search, R.id.listView, 0).performClick();
        assertEquals(1, started(search).getIntExtra("Key_barber_id", 0));
    }

    @Test
    public void customerLikesAHairstyleOnceAfterLoggingInAndPagesTheAlbum() {
        Activity styles = Screens.banner(HairStyleActivity.class);
        assertEquals("卷发", Screens.text(styles, R.id.curlyHair));
        Screens.tap(styles, R.id.curlyHair);
        WaterFallActivity album = (WaterFallActivity) Screens.next(styles);
        Screens.settle(500);
        assertEquals("卷发", Screens.text(album, R.id.title));
        // The adapter counts a header and a footer, hence the minus 2.
        assertEquals(6, ((ListView) album.findViewById(R.id.listView)).getAdapter().getCount() - 2); // header, footer
        // Position 1 is the first picture, right after the header; it starts at 36 likes.
        View first = row(album, R.id.listView, 1);
        assertEquals("36", ((TextView) first.findViewById(R.id.numRe)).getText().toString());

        first.findViewById(R.id.likeRe).performClick();
        // A logged-out like opens the login screen instead of counting.
        assertEquals(LoginContainerActivity.class, Screens.next(album).getClass());
        Screens.logIn(LoginContainerActivity.class, "13800000006", "customer06");
        first.findViewById(R.id.likeRe).performClick();
        Screens.settle(300);
        assertEquals("点赞成功", Screens.toast());
        assertEquals(37, store.picture(1).likes);
        assertTrue(store.picture(1).likers.contains(6));
        // The row is rendered again after the like, so the count read is the current one.
        first = row(album, R.id.listView, 1);
        assertEquals("37", ((TextView) first.findViewById(R.id.numRe)).getText().toString());
        // A second like by the same customer is refused, and the store stays at 37.
        first.findViewById(R.id.likeRe).performClick();
        assertEquals("您已经点过赞了!", Screens.toast());
        assertEquals(37, store.picture(1).likes);

        // Loading more brings the album from 6 pictures to 7. The picture tap then hands all 7 to
        // the full-screen viewer.
        album.onLoadMore();
        Screens.settle(300);
        assertEquals(7, ((ListView) album.findViewById(R.id.listView)).getAdapter().getCount() - 2);
        first.findViewById(R.id.pictureRe).performClick();
        Intent full = started(album);
        assertEquals(ImageViewPageContainerActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(7, full.getStringArrayExtra("img_list").length);
    }
}
