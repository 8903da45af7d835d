/*
 * Drives a logged-in barber's profile screens under Robolectric and checks both what the screens
 * then show and what the backend Store holds. Each test starts from setUp, which installs the
 * Screens helpers and keeps the Store. Screens are walked by taps, typing and dialog clicks, and a
 * screen is reopened through me() whenever a test needs to see data saved after that screen was
 * first built. Where a rule belongs to the backend rather than to a screen, send() calls
 * RemoteService directly and returns the bean that answers it, so the reply can be asserted with
 * no screen in between.
 */
package cn.cyvolin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import backend.Backend;
import backend.Store;
import cn.cyvolin.beans.HomeDataBean;
import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.beans.ShareInfo;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.widget.AreaSelectDlg;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The profile and head image, identity verification, the fans and follows lists, the discover feed. */
@RunWith(RobolectricTestRunner.class)
public class BarberProfileTest {
    /**
     * Backend's Store, taken in setUp after Screens.install(); tests read users, follows and
     * shares from it to confirm what a screen's request changed.
     */
    private Store store;

    @Before
    public void setUp() {
        Screens.install();
        store = Backend.store();
    }

    /**
     * Builds the personal center through create, start and resume, then settles so the replies to
     * its first requests are in before anything is read. Tests call it again, rather than reuse an
     * older instance, when they need saved changes shown.
     */
    private static Activity me() {
        Activity me = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
        Screens.settle(500);
        return me;
    }

    /**
     * Holds the last reply send() received. It is reset to null on each send, so a request that
     * fails or is never answered shows up as null, and the caller's cast and read then throw,
     * instead of passing on an earlier reply.
     */
    private static Object reply;

    /** Sends a command as the screens do and returns the bean it answers with. */
    private static Object send(Activity screen, String command, Object... args) {
        reply = null;
        RequestCallback answer = new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                reply = o;
            }

            // A failure leaves reply at null.
            @Override
            public void onFail(Exception e) {
            }
        };
        RemoteService rs = RemoteService.getInstance();
        // Any command other than HomeData is sent as UpdateVerifyInfo. HomeData goes with fixed
        // coordinates and with args[0] as its type argument, the value the feed test varies
        // between 0, 1 and 3.
        if (command.equals("HomeData")) {
            rs.HomeData((BaseActivity) screen, answer, 116.40, 39.91, (Integer) args[0], 1);
        } else {
            // args[0] is the real name and args[1] the job-title choice; studio, address and phone
            // are always the same, so calls differ only in those two.
            rs.UpdateVerifyInfo((BaseActivity) screen, answer, (String) args[0], "明剪发型", "建国路1号", "010-1234", (Integer) args[1]);
        }
        // Gives the callback time to run before reply is read.
        Screens.settle(300);
        return reply;
    }

    @Test
    public void barberChangesHisNicknameTitleAndHeadImage() {
        Screens.logIn(LoginActivity.class, "13800000001", "barber01");
        Activity me = me();
        Screens.tap(me, R.id.rightText);
        Activity edit = Screens.next(me);
        Screens.type(edit, R.id.nickname, "阿杰老师");
        Screens.tap(edit, R.id.level);
        // The job-title picker is an AreaSelectDlg; its row 2 is the choice that the asserts later
        // read back as the title.
        ListView titles = ((AreaSelectDlg) ShadowDialog.getLatestDialog()).getListView();
        titles.getAdapter().getView(2, null, titles).performClick();
        Screens.settle(100);
        // Saving before a real name is typed is refused with a toast and the edit screen stays
        // open; only the second save, made after the name is typed, finishes it.
        Screens.tap(edit, R.id.rightText);
        assertEquals("请输入您的姓名", Screens.toast());
        Screens.type(edit, R.id.zhenShiName, "陈杰");
        Screens.tap(edit, R.id.rightText);
        Screens.settle(500);
        assertTrue(edit.isFinishing());
        Store.User u = store.user(1);
        // Editing the profile changes nickname, title and name but leaves the verifying flag
        // unset, unlike the identity check in the next test.
        assertEquals(Arrays.asList("阿杰老师", "高级发型师", "陈杰", false), Arrays.asList(u.nickname, u.title, u.name, u.verifying));
        assertEquals("高级发型师", Screens.text(me(), R.id.userTitle));

        // The head-image change starts from a new ChangeInfoActivity; its gallery choice opens the
        // upload screen, and pick() answers that screen's picture request.
        edit = Robolectric.buildActivity(ChangeInfoActivity.class).setup().get();
        Screens.tap(edit, R.id.headImg);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery).performClick();
        Activity head = Screens.next(edit);
        BarberSpaceTest.pick(head, "src/main/res/drawable/add.png");
        Screens.tap(head, R.id.rightImg);
        // Polls for up to 20 steps of 100 ms and stops as soon as the upload screen finishes,
        // instead of one fixed wait.
        for (int i = 0; i < 20 && !head.isFinishing(); i++) {
            Screens.settle(100);
        }
        assertEquals("上传头像成功!", Screens.toast());
        assertEquals(UploadHeadActivity.KEY_PHOTO_RESULT_SUCCESS, org.robolectric.Shadows.shadowOf(head).getResultCode());
        assertTrue(store.user(1).head.startsWith("/img/upload_"));
        // The Store keeps the head as a relative path; the logged-in user's bean holds that path
        // joined to Backend.base().
        assertEquals(Backend.base() + store.user(1).head, Screens.user().getCircleHeadimg());
    }

    @Test
    public void newBarberSendsHisIdentityCheckOnceWithAJobTitle() {
        // Adds a new user who has not yet sent an identity check, and logs in as him.
        store.addUser("13912345678", "secret1", "新发型师", 0, "");
        Screens.logIn(LoginActivity.class, "13912345678", "secret1");
        Activity me = me();
        Screens.tap(me, R.id.auth_text);
        Activity auth = Screens.next(me);
        Screens.type(auth, R.id.editName, "王小明");
        Screens.type(auth, R.id.editText1, "明剪发型");
        Screens.type(auth, R.id.editText2, "北京市朝阳区建国路1号");
        Screens.type(auth, R.id.editText4, "13912345678");
        // A first submit, with every field filled but the job title, is refused with a toast; the
        // picker then fills the title field with row 2's text.
        Screens.tap(auth, R.id.auth);
        assertEquals("请输选择您的职位级别", Screens.toast());
        Screens.tap(auth, R.id.editText3);
        ListView titles = ((AreaSelectDlg) ShadowDialog.getLatestDialog()).getListView();
        titles.getAdapter().getView(2, null, titles).performClick();
        Screens.settle(100);
        assertEquals("高级发型师", Screens.text(auth, R.id.editText3));
        Screens.tap(auth, R.id.auth);
        assertEquals("提交成功!", Screens.toast());
        assertTrue(auth.isFinishing());
        Store.User u = store.userByMobile("13912345678");
        // A submitted check stores name, studio and title and sets verifying; the logged-in user's
        // verify type becomes 1.
        assertEquals(Arrays.asList("王小明", "明剪发型", "高级发型师", true), Arrays.asList(u.name, u.studio, u.title, u.verifying));
        assertEquals(1, Screens.user().getVerifyType());

        // With the personal center opened anew, a second tap on the identity entry gives a toast
        // instead of the form, so the check is sent only once.
        me = me();
        Screens.tap(me, R.id.auth_text);
        assertEquals("您已完成认证！", Screens.toast());
        assertEquals("高级发型师", Screens.text(me, R.id.userTitle));
    }

    @Test
    public void anIdentityCheckNeedsAJobTitleAndAVerifiedBarberStaysVerified() {
        Activity me = Screens.logIn(LoginActivity.class, "13800000001", "barber01");
        // Choice 0 is refused as no job title, and an empty name is refused as incomplete, each
        // with its own message. For user 1, already verified, a full request is answered with
        // result 0 and leaves his title and verifying flag unchanged.
        assertEquals("请选择您的职位级别", ((ResultBean) send(me, "UpdateVerifyInfo", "陈杰", 0)).getMessage());
        assertEquals("请填写完整的认证信息", ((ResultBean) send(me, "UpdateVerifyInfo", "", 2)).getMessage());
        assertEquals(0, ((ResultBean) send(me, "UpdateVerifyInfo", "陈杰", 4)).getResult());
        assertEquals("首席发型师", store.user(1).title);
        assertFalse(store.user(1).verifying);
    }

    @Test
    public void barberFollowsAFanBackUnfollowsAndOpensWhomHeFollows() {
        Screens.logIn(LoginActivity.class, "13800000001", "barber01");
        Activity me = me();
        Screens.tap(me, R.id.fansCount_ly);
        Activity fans = Screens.next(me);
        Screens.settle(500);
        // Row 0 of the fans list is a fan not yet followed back; tapping its status follows user
        // 3, and the same row's label changes in place without reopening the list.
        View fan = Screens.row(fans, R.id.list, 0);
        assertEquals("小美", Screens.text(fan, R.id.name));
        assertEquals("关注", Screens.text(fan, R.id.followStatus));
        fan.findViewById(R.id.followStatus).performClick();
        Screens.settle(500);
        assertEquals("互相关注", Screens.text(fan, R.id.followStatus));
        assertTrue(store.follows(1, 3));

        Screens.tap(me, R.id.followCount_ly);
        Activity follows = Screens.next(me);
        Screens.settle(500);
        // In the follows list, the fan just followed back is at row 0, ahead of the earlier follow
        // at row 1. Unfollowing goes through the status label, while a tap on the row itself
        // starts that user's space with his id.
        View tony = Screens.row(follows, R.id.list, 1);
        assertEquals("Tony老师", Screens.text(tony, R.id.name));
        assertEquals("已关注", Screens.text(tony, R.id.followStatus));
        View xiaomei = Screens.row(follows, R.id.list, 0);
        xiaomei.findViewById(R.id.followStatus).performClick();
        Screens.settle(500);
        assertEquals("取消关注成功", Screens.toast());
        assertFalse(store.follows(1, 3));
        xiaomei.performClick();
        Intent space = org.robolectric.Shadows.shadowOf(follows).getNextStartedActivity();
        assertEquals(BarberSpaceContainerActivity.class.getName(), space.getComponent().getClassName());
        assertEquals(3, space.getIntExtra("user_id", 0));
    }

    @Test
    public void discoverFeedShowsTheNewestSharesWithBannersAndAsksToLogInForFollows() {
        // Nobody is logged in here, so tapping the follows entry sends the feed to the login
        // screen.
        Activity first = Robolectric.buildActivity(ShareFirstActivity.class).setup().get();
        Screens.tap(first, R.id.share_first_ly);
        Activity feed = Screens.next(first);
        Screens.settle(500);
        assertTrue(first.isFinishing());
        ListView latest = (ListView) feed.findViewById(R.id.share_hot_list);
        // The list holds 7 rows, some of which show a banner image, for example row 2.
        assertEquals("阿海", Screens.text(Screens.row(feed, R.id.share_hot_list, 1), R.id.userName));
        assertEquals(View.VISIBLE, Screens.row(feed, R.id.share_hot_list, 2).findViewById(R.id.imageBanner).getVisibility());
        assertEquals(7, latest.getAdapter().getCount());
        Screens.tap(feed, R.id.myView);
        assertEquals(LoginActivity.class, Screens.next(feed).getClass());
    }

    /**
     * The sharers' names in reply order, which is what the ordering asserts compare.
     */
    private static List<String> names(HomeDataBean feed) {
        List<String> names = new ArrayList<>();
        for (ShareInfo s : feed.getShareInfos()) {
            names.add(s.getUserName());
        }
        return names;
    }

    @Test
    public void feedOrdersByTimeByLikesAndKeepsToFollowsAndPublicShares() {
        Activity me = Screens.logIn(LoginActivity.class, "13800000001", "barber01");
        // Share 4 is hidden first. Types 0 and 1 then return the same five sharers in different
        // orders, and type 3 returns only two of them.
        store.share(4).allowShow = false;
        assertEquals(Arrays.asList("阿海", "Tony老师", "阿杰", "小雨", "Lisa老师"), names((HomeDataBean) send(me, "HomeData", 0)));
        assertEquals(Arrays.asList("Tony老师", "阿杰", "Lisa老师", "阿海", "小雨"), names((HomeDataBean) send(me, "HomeData", 1)));
        assertEquals(Arrays.asList("Tony老师", "阿杰"), names((HomeDataBean) send(me, "HomeData", 3)));
    }
}
