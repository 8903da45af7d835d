/*
 * Opens a barber's work screens under Robolectric with user 1 logged in. container() starts
 * ContainerActivity with the key_from_activity value the home tiles put, and the tests read and
 * tap the free-time grids through their adapters' beans and newly made cell views. Saved choices
 * are checked in the Store's freeTime and acceptant, keyed by user, a panel number and a date, and
 * then again on a newly opened screen. The last two tests read the customer comments by level and
 * the barber home with its tiles.
 */
package cn.cyvolin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import backend.Backend;
import backend.Store;
import cn.cyvolin.beans.SetTimeBean;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The barber's home, his free time (read, saved) and his reviews, from the screens its tiles open. */
@RunWith(RobolectricTestRunner.class)
public class BarberWorkTest {
    private Store store;

    @Before
    public void setUp() {
        Screens.install();
        store = Backend.store();
        Screens.logIn(LoginActivity.class, "13800000001", "barber01");
    }

    /** ContainerActivity as the home's tile opens it (3 time, 4 prices, 5 reviews). */
    private static Activity container(int from) {
        Activity screen = Robolectric.buildActivity(ContainerActivity.class,
                new Intent().putExtra("key_from_activity", from)).setup().get();
        Screens.settle(500);
        return screen;
    }

    /**
     * The SetTimeBean behind a grid cell; its getSelected() tells whether that slot is marked.
     */
    private static SetTimeBean slot(Activity screen, int grid, int position) {
        return (SetTimeBean) ((GridView) screen.findViewById(grid)).getAdapter().getItem(position);
    }

    /** Taps a slot of the grid on screen (its cell's click, as a finger on it). */
    private static void tapSlot(Activity screen, int grid, int position) {
        // Clicks a newly made cell view, so the cell's own listener runs.
        GridView view = (GridView) screen.findViewById(grid);
        view.getAdapter().getView(position, null, view).performClick();
    }

    @Test
    public void barberSetsTomorrowFreeAndSeesItWhenHeComesBack() {
        Activity time = container(3);
        Screens.tap(time, R.id.tomorrow);
        // On the tomorrow grid, index 2 is 10:00 and slots go by half hours, so index 3 is 10:30
        // and index 4 is 11:00.
        tapSlot(time, R.id.tomorrowGridView, 2);
        tapSlot(time, R.id.tomorrowGridView, 3);
        Screens.tap(time, R.id.save);
        assertEquals("保存成功", Screens.toast());
        assertTrue(time.isFinishing());
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // Collected into a list so the assert also checks that the times come back in order.
        assertEquals(Arrays.asList("10:00", "10:30"), store.freeTime(1, 0, tomorrow).stream().collect(java.util.stream.Collectors.toList()));

        Activity again = container(3);
        assertEquals("10:00", slot(again, R.id.tomorrowGridView, 2).getTime());
        assertTrue(slot(again, R.id.tomorrowGridView, 2).getSelected());
        assertEquals(false, slot(again, R.id.tomorrowGridView, 4).getSelected());
        // Panel 1 stays empty: saving panel 0's times does not touch it.
        assertEquals(Collections.emptySet(), store.freeTime(1, 1, tomorrow)); // the bargain panel is its own
    }

    @Test
    public void followThirdSavesTheDayOnScreenForAllThreeDays() {
        Activity time = container(3);
        Screens.tap(time, R.id.tomorrow);
        tapSlot(time, R.id.tomorrowGridView, 2);
        tapSlot(time, R.id.tomorrowGridView, 4);
        // followThird copies the day on screen, tomorrow's 10:00 and 11:00, to every day the loop
        // checks, day offsets 0, 1 and 2.
        Screens.tap(time, R.id.followThird);
        Screens.tap(time, R.id.save);
        assertEquals("保存成功", Screens.toast());
        for (int day = 0; day < 3; day++) {
            assertEquals(new java.util.TreeSet<>(Arrays.asList("10:00", "11:00")), store.freeTime(1, 0, LocalDate.now().plusDays(day)));
        }
    }

    @Test
    public void ordersSwitchedOffStayOffAndLockTheSlots() {
        Activity time = container(3);
        Screens.tap(time, R.id.onOff);
        // Turning orders off asks for confirmation. Once saved, panel 0 is off and panel 1 still
        // accepts orders.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
        Screens.tap(time, R.id.save);
        assertEquals(false, store.acceptant(1, 0));
        assertEquals(true, store.acceptant(1, 1));

        Activity again = container(3);
        // Reopened with orders off, the tomorrow tab is refused with a toast, and tapping today's
        // slot 25 does not mark it.
        Screens.tap(again, R.id.tomorrow);
        assertEquals("请先开启接单", Screens.toast());
        tapSlot(again, R.id.todayGridView, 25);
        assertEquals(false, slot(again, R.id.todayGridView, 25).getSelected());
    }

    @Test
    public void barberReadsHisReviewsByLevel() {
        Activity reviews = container(5);
        // The tab labels carry counts, one good and one middle. The pager's first page lists the
        // good one; after the middle tab is tapped, its second page lists the middle one with its
        // level and user name.
        assertEquals("好评（1）", ((android.widget.TextView) reviews.findViewById(R.id.latestView)).getText().toString());
        assertEquals("中评（1）", ((android.widget.TextView) reviews.findViewById(R.id.hotView)).getText().toString());
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) reviews.findViewById(R.id.viewPager);
        android.widget.ListView good = (android.widget.ListView) pager.getChildAt(0).findViewById(R.id.listView);
        assertEquals(1, good.getAdapter().getCount());
        Screens.tap(reviews, R.id.hotView);
        android.widget.ListView ordinary = (android.widget.ListView) pager.getChildAt(1).findViewById(R.id.listView);
        assertEquals(1, ordinary.getAdapter().getCount());
        android.view.View row = ordinary.getAdapter().getView(0, null, ordinary);
        assertEquals("中评", ((android.widget.TextView) row.findViewById(R.id.commetSatus)).getText().toString());
        assertEquals("大伟", ((android.widget.TextView) row.findViewById(R.id.userName)).getText().toString());
    }

    @Test
    public void homeShowsWaitingOrdersAndItsTilesOpenTheWork() {
        // Started without extras while logged in as a barber: the waiting-appointment count is 1,
        // and the banner pager holds the home and barber banners together.
        Activity home = Robolectric.buildActivity(MainNavigationActivity.class).setup().get();
        Screens.settle(500);
        assertEquals("未接单预约（1单）", ((android.widget.TextView) home.findViewById(R.id.appointCount)).getText().toString());
        assertEquals(1, ((android.view.ViewGroup) home.findViewById(R.id.headViewLy)).getChildCount());
        assertEquals(Screens.banners(1101, "home") + Screens.banners(1101, "barber"), ((android.support.v4.view.ViewPager) home.findViewById(R.id.viewPager)).getAdapter().getCount());
        // The three tiles start a screen with key_from_activity 3, 4 and 5 in that order, the
        // values container() uses.
        int[] tiles = {R.id.time_manager, R.id.price_manager, R.id.see_comments};
        for (int i = 0; i < 3; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(3 + i, org.robolectric.Shadows.shadowOf(home).getNextStartedActivity().getIntExtra("key_from_activity", 0));
        }
    }
}
