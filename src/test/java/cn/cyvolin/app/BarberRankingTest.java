/*
 * Opens the ranking screen, a ContainerActivity started without extras, under Robolectric and
 * reads its lists as place-and-name strings through rows(). Tabs are switched with taps, a
 * business area is chosen with tapRow(), and further pages are loaded with a pull-up. The first
 * test is logged in as a barber and ends on his own rank dialog. The second runs logged out,
 * checks the login prompt, then asks RemoteService directly for one city's ranking.
 */
package cn.cyvolin.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.beans.GetNearListBean;
import cn.cyvolin.beans.GetNearListResult;
import cn.cyvolin.service.RemoteService;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The barber ranking (nearby, business area, week and month) and my rank, from the home's ranking icon. */
@RunWith(RobolectricTestRunner.class)
public class BarberRankingTest {

    @Before
    public void setUp() {
        Screens.install();
    }

    /**
     * Built, made visible and settled, so the nearby list has its rows before rows() reads it.
     */
    private static Activity ranking() {
        Activity screen = Robolectric.buildActivity(ContainerActivity.class).setup().visible().get();
        Screens.settle(500);
        return screen;
    }

    /** The names the list shows, with their places: "1 Tony老师". */
    private static List<String> rows(Activity screen, int list) {
        ListView view = (ListView) screen.findViewById(list);
        ListAdapter adapter = view.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, view);
            rows.add(((TextView) row.findViewById(R.id.number)).getText() + " "
                    + ((TextView) row.findViewById(R.id.name)).getText());
        }
        return rows;
    }


    /**
     * Clicks a newly made row view, so the row's own click listener runs rather than the list's
     * item click; the settle lets the next list load.
     */
    private static void tapRow(Activity screen, int list, int position) {
        ListView view = (ListView) screen.findViewById(list);
        view.getAdapter().getView(position, null, view).performClick();
        Screens.settle(300);
    }

    @Test
    public void barberPagesTheRankingsAndSeesHisRank() {
        Screens.logIn(LoginActivity.class, "13800000001", "barber01");
        Activity screen = ranking();
        // within 5 km of the fix: Kevin's shop (Zhongguancun, 10 km) is not; more orders served first
        assertEquals(List.of("1 Tony老师", "2 阿杰", "3 小雨"), rows(screen, R.id.nearList));

        // Business area: choosing the first entry of the left list and then of the right list
        // picks the area whose barbers fill the CBD list.
        Screens.tap(screen, R.id.cbdView);
        tapRow(screen, R.id.leftList, 0);
        tapRow(screen, R.id.rightList, 0);
        assertEquals(List.of("1 阿杰", "2 小雨"), rows(screen, R.id.CBDList));

        // the week: one good comment each, then orders served; three a page
        Screens.tap(screen, R.id.rankView);
        assertEquals(List.of("1 Tony老师", "2 Kevin", "3 阿杰"), rows(screen, R.id.WeekList));
        // A pull-up loads the next page and appends it, so the fourth barber sits at index 3 after
        // the first three.
        Screens.pullUp(screen, R.id.weekPulllist);
        assertEquals("4 小雨", rows(screen, R.id.WeekList).get(3));
        // a second tap shows the month from its first page: 小雨 has two good comments in it
        Screens.tap(screen, R.id.rankView);
        assertEquals("本月排行", Screens.text(screen, R.id.rankView));
        assertEquals(List.of("1 小雨", "2 Tony老师", "3 Kevin"), rows(screen, R.id.WeekList));

        Screens.tap(screen, R.id.myOrder);
        Dialog mine = ShadowDialog.getLatestDialog();
        assertEquals("3", ((TextView) mine.findViewById(R.id.ranker)).getText().toString());
        assertEquals("阿杰", ((TextView) mine.findViewById(R.id.userName)).getText().toString());
    }

    @Test
    public void myRankAsksToLogInAndACityRanksOnlyItsBarbers() {
        Activity screen = ranking();
        // When logged out, the my-rank button gives a toast and starts the login screen instead of
        // opening the dialog.
        Screens.tap(screen, R.id.myOrder);
        assertEquals("您还没有登录，请先登录", Screens.toast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // A one-element array lets the anonymous callback hand the reply out. onFail leaves it
        // null, and the loop below then throws.
        final GetNearListResult[] reply = new GetNearListResult[1];
        RemoteService.getInstance().GetDateList((BaseActivity) screen, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                reply[0] = (GetNearListResult) o;
            }

            @Override
            public void onFail(Exception e) {
            }
        }, 2, 1, 3101);
        Screens.settle(300);
        List<String> names = new ArrayList<>();
        for (GetNearListBean b : reply[0].getData()) {
            names.add(b.getRanking() + " " + b.getUserName());
        }
        assertEquals(List.of("1 阿海"), names);
    }
}
