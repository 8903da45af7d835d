/*
 * Robolectric tests of a shop detail screen's activities and works. Shop 2 shows a dialog for its
 * one activity, which opens the detail. Shop 3's dialog opens a list of two activities. Shop 1
 * shows no dialog, and its activities list shows activity_n. Shop 1's works tile opens a grid of
 * its barbers' works. shop() opens ShopDetailActivity with the id as a string extra, next() takes
 * the screen just started and settles it, and line() reads one row of a detail section.
 */
package cn.cyvolin.app.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A shop's activities (the dialog the shop shows, the list tile, the detail); the shop's works tile. */
@RunWith(RobolectricTestRunner.class)
public class CustomerShopActivitiesTest {

    @Before
    public void setUp() {
        Screens.install();
    }

    private static Activity shop(int id) {
        Activity shop = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent().putExtra("shop_ID", String.valueOf(id))).setup().get();
        Screens.settle(500);
        return shop;
    }

    /** The next screen, settled. */
    private static Activity next(Activity from) {
        Activity next = Screens.next(from);
        Screens.settle(500);
        return next;
    }

    /**
     * section is the id of a LinearLayout whose children are the rows; row indexes them.
     */
    private static String line(Activity detail, int section, int row) {
        View text = ((LinearLayout) detail.findViewById(section)).getChildAt(row);
        return ((TextView) text.findViewById(R.id.shop_move_content)).getText().toString();
    }

    @Test
    public void shopShowsItsActivityWhichOpensFromTheDialogAndTheTile() {
        Activity shop = shop(2);
        // Shop 2 shows this dialog on opening, with no tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.go_move).performClick();
        Activity detail = next(shop);
        assertEquals(ShopActivityDetailActivity.class, detail.getClass());
        assertEquals("新客首次烫染八折", Screens.text(detail, R.id.titleName));
        assertEquals("新顾客首次烫发、染发享八折", line(detail, R.id.activity_detail, 0));
        assertEquals("不与其他优惠同时使用", line(detail, R.id.explain, 1));

        Screens.tap(shop, R.id.shop_move);
        Activity list = next(shop);
        ListView rows = (ListView) list.findViewById(R.id.listView);
        assertEquals(1, rows.getAdapter().getCount()); // the ended one is not listed
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("魔剪美发(三里屯店)", ((TextView) row.findViewById(R.id.shopName)).getText().toString());
        row.performClick();
        assertEquals("新客首次烫染八折", Screens.text(next(list), R.id.titleName));
    }

    @Test
    public void aShopWithSeveralActivitiesListsThemAndOneWithNoneShowsNoDialog() {
        Activity several = shop(3);
        ShadowDialog.getLatestDialog().findViewById(R.id.go_move).performClick();
        Activity list = next(several);
        assertEquals(ShopActivityActivity.class, list.getClass());
        assertEquals(2, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount());

        // Clears the previous shop's dialog, so the null check below sees only what shop 1 shows.
        ShadowDialog.reset();
        Activity none = shop(1);
        assertNull(ShadowDialog.getLatestDialog());
        Screens.tap(none, R.id.shop_move);
        assertEquals(View.VISIBLE, next(none).findViewById(R.id.activity_n).getVisibility());
    }

    @Test
    public void shopWorksTileShowsTheWorksOfItsBarbers() {
        Activity shop = shop(1);
        Screens.tap(shop, R.id.shop_works);
        Activity works = next(shop);
        assertEquals("店内作品", Screens.text(works, R.id.title));
        // The grid holds 5 works from the barbers of shop 1.
        assertEquals(5, ((GridView) works.findViewById(R.id.shop_show)).getAdapter().getCount());
    }
}
