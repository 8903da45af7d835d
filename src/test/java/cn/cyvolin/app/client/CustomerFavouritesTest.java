/*
 * Robolectric tests that log in as customer 3 and check two lists: the favourites and the barbers
 * followed. Each test checks row counts and row texts, opens a row's detail screen, then cancels
 * an entry with a long press and the confirm dialog. After that the Store and the list both show
 * one entry fewer. The helpers open a screen, inflate one adapter row and drive the long-press
 * dialog.
 */
package cn.cyvolin.app.client;

import static cn.cyvolin.app.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;

/** My favourites (我的收藏) and the barbers I follow (我的关注), opening and cancelling one. */
@RunWith(RobolectricTestRunner.class)
public class CustomerFavouritesTest {
    private Store store;

    @Before
    public void setUp() {
        Screens.install();
        store = Backend.store();
        Screens.logIn(LoginContainerActivity.class, "13800000003", "customer03");
    }

    /**
     * setup() runs the full create-start-resume lifecycle, and the settle comes before any test
     * reads the list.
     */
    private static Activity open(Class<? extends Activity> screen) {
        Activity list = Robolectric.buildActivity(screen).setup().get();
        Screens.settle(500);
        return list;
    }

    private static View row(Activity list, int position) {
        ListView rows = (ListView) list.findViewById(R.id.list);
        // Inflates a new row with no view to recycle, so any index the adapter counts works, not
        // only rows the ListView has laid out.
        return rows.getAdapter().getView(position, null, rows);
    }

    /** Holds a finger on the row and answers the dialog's 是. */
    private static void cancel(View row) {
        row.performLongClick();
        // The latest dialog is the one the long click just opened, so this step must follow
        // performLongClick.
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
        Screens.settle(500);
    }

    @Test
    public void myCollectionListsTheLatestFirstOpensOneAndCancelsOne() {
        // Seeds the Store before the screen opens, so the list built from it has 4 rows.
        store.collect(3, 3, 2);
        Activity list = open(MyCollectionActivity.class);
        assertEquals(4, ((ListView) list.findViewById(R.id.list)).getAdapter().getCount());
        assertEquals("魔剪美发(三里屯店)", text(row(list, 0), R.id.content1));
        View barber = row(list, 1);
        assertEquals("Tony老师", text(barber, R.id.content1));
        assertEquals("￥368", text(row(list, 2), R.id.price));

        barber.performClick();
        Activity page = Screens.next(list);
        Screens.settle(500);
        assertEquals("Tony老师", Screens.text(page, R.id.title));
        // Cancels the row that was opened, taking the list from 4 rows to 3.
        cancel(barber);
        assertEquals("取消收藏成功", Screens.toast());
        assertFalse(store.collected(3, 0, 2));
        assertEquals(3, ((ListView) list.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void theFragmentCentresFavouritesEntryOpensMyCollection() {
        com.v210.frame.BaseActivity host = Robolectric.buildActivity(PersonCenterContainerActivity.class).setup().get();
        PersonCenterFragment center = new PersonCenterFragment();
        // setContext comes before replaceFregment, so the fragment has its host when it is shown.
        center.setContext(host);
        host.replaceFregment(R.id.container, center);
        Screens.settle(500);
        Screens.tap(host, R.id.favourite);
        assertEquals(MyCollectionActivity.class, Screens.next(host).getClass());
    }

    @Test
    public void myFollowsListTheBarbersOpenOneAndStopFollowingOne() {
        Activity list = open(FocusListActivity.class);
        assertEquals(2, ((ListView) list.findViewById(R.id.list)).getAdapter().getCount());
        View tony = row(list, 0);
        assertEquals("Tony老师", text(tony, R.id.name));
        assertEquals("魔剪美发(三里屯店)", text(tony, R.id.shop));

        row(list, 1).performClick();
        Activity barber = Screens.next(list);
        Screens.settle(500);
        assertEquals("阿杰", Screens.text(barber, R.id.title));
        assertEquals("已关注", Screens.text(barber, R.id.focusStatus));

        // Cancels the first row after the second was opened: only follows(3, 2) turns false, and
        // the list drops from 2 rows to 1.
        cancel(tony);
        assertEquals("取消关注成功", Screens.toast());
        assertFalse(store.follows(3, 2));
        assertTrue(store.follows(3, 1));
        assertEquals(1, ((ListView) list.findViewById(R.id.list)).getAdapter().getCount());
    }
}
