/*
 * Checks the comment flow on an appointment. setUp books deal 1 with id 1 for user 3, sets its
 * status to 3 and logs in; comment then drives AddCommentsContainerActivity with a level view, a
 * text and submit. Tests read the toast, whether the form finishes, the order's commented flag and
 * the Store's comments, including refusals at status 5 and for a second comment.
 */
package cn.cyvolin.app.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Store;
import cn.cyvolin.app.R;
import cn.cyvolin.app.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The customer comments once on a finished appointment and sees it in my comments. */
@RunWith(RobolectricTestRunner.class)
public class CustomerCommentsTest {
    private Store store;
    private Store.Appointment order;

    @Before
    public void setUp() {
        Screens.install();
        store = Backend.store();
        // Rounds down to a half-hour boundary and adds a day. For example, 1000 s past 10:00
        // becomes 10:00 tomorrow.
        order = store.book(3, store.deal(1), 1, System.currentTimeMillis() / 1000 / 1800 * 1800 + 86400);
        // Status 3 is set after booking; the tests show it lets a comment through, while 5 is
        // refused.
        order.status = 3;
        Screens.logIn(LoginContainerActivity.class, "13800000003", "customer03");
    }

    /** Opens the comment form of the order, picks a level and sends the text; the upload runs on its own thread. */
    private Activity comment(int levelView, String text) {
        // The appointment id is passed as the KEY_Appointment_id extra, and settle(1000) runs
        // after submit, before any check.
        Activity form = Robolectric.buildActivity(AddCommentsContainerActivity.class,
                new Intent().putExtra("KEY_Appointment_id", order.id)).setup().get();
        Screens.tap(form, levelView);
        Screens.type(form, R.id.editText1, text);
        Screens.tap(form, R.id.submit);
        Screens.settle(1000);
        return form;
    }

    @Test
    public void customerCommentsOnTheDoneOrderAndSeesItInMyComments() {
        Activity form = comment(R.id.mediumCommentsLy, "剪得不错，等得有点久");
        assertEquals("评价成功", Screens.toast());
        assertTrue(form.isFinishing());
        assertTrue(order.commented);

        Activity mine = Robolectric.buildActivity(MyCommentsActivity.class).setup().get();
        Screens.settle(500);
        // Five in all: four seeded plus this one. The medium count of 1 and the newest comment's
        // level 0 show that the medium choice was stored as 0.
        assertEquals("全部（5）", ((TextView) mine.findViewById(R.id.allComments)).getText().toString());
        assertEquals("中评（1）", ((TextView) mine.findViewById(R.id.mediumComments)).getText().toString());
        ListView all = (ListView) ((ViewPager) mine.findViewById(R.id.viewPager)).getChildAt(0).findViewById(R.id.listView);
        assertEquals(5, all.getAdapter().getCount()); // four from the seed
        assertEquals("剪得不错，等得有点久", store.comments().get(0).content);
        assertEquals(0, store.comments().get(0).level);
    }

    @Test
    public void anOrderIsCommentedOnlyOnceAndOnlyWhenDone() {
        order.status = 5;
        // At status 5 the submit is refused, and the form stays open.
        Activity early = comment(R.id.goodCommentsLy, "还没剪");
        assertEquals("预约完成后才能评价", Screens.toast());
        assertFalse(early.isFinishing());

        order.status = 3;
        comment(R.id.goodCommentsLy, "很好");
        comment(R.id.badCommentsLy, "再评一次");
        assertEquals("该预约已评价过了", Screens.toast());
        // Only the first of the two later comments is stored: exactly one by user 3 on deal 1
        // reads 很好.
        assertEquals(1, store.comments().stream().filter(c -> c.user == 3 && c.deal == 1 && c.content.equals("很好")).count());
    }
}
