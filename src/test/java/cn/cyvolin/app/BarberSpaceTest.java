/*
 * Drives a barber's own space and other users' spaces under Robolectric, with barber user 1 logged
 * in before each test, and checks the results on screen and in the Store. space() and works() open
 * those screens with the extras the app's own entry uses. pick() answers the gallery request that
 * a screen has just made, with a picture file. Posting, liking, commenting, deleting, reporting
 * and photo edits go through the screens, while call() sends the same commands straight to
 * RemoteService to check the backend's refusals.
 */
package cn.cyvolin.app;

import static cn.cyvolin.app.Screens.row;
import static cn.cyvolin.app.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import backend.Backend;
import backend.Store;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.service.RemoteService;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * A barber's space (我的空间), editing it, his salon; posting a share from its works list,
 * liking, commenting, deleting and reporting shares.
 */
@RunWith(RobolectricTestRunner.class)
public class BarberSpaceTest {
    /**
     * Backend's Store, read to confirm shares, likes, comments, reports and photos after each
     * action.
     */
    private Store store;

    @Before
    public void setUp() {
        Screens.install();
        store = Backend.store();
        // Every test runs as this barber, user 1 in the Store, so space(1) is his own space and
        // the other ids are other users.
        Screens.logIn(LoginActivity.class, "13800000001", "barber01");
    }

    /** 我的 → 我的空间 of a user (the logged-in barber's own with delete_able, as 我的 opens it). */
    static Activity space(int user) {
        Activity space = Robolectric.buildActivity(BarberSpaceContainerActivity.class,
                new Intent().putExtra("user_id", user).putExtra("delete_able", true)).setup().get();
        Screens.settle(500);
        return space;
    }

    /** 我的 → 我的空间 → 个人作品集: the logged-in barber's shares under the 发布新作品 header. */
    static Activity works() {
        // Tapping worksList on his own space switches it to the works list; callers read that list
        // at R.id.list, where row 0 is the header and the shares follow.
        Activity space = space(1);
        Screens.tap(space, R.id.worksList);
        return space;
    }

    /** Answers the gallery the screen opened for a result with a picture file, as the system would. */
    static void pick(Activity screen, String file) {
        // Takes the next activity the screen started for a result, so it must follow the tap that
        // opened the gallery; with none pending, the call throws. Each pick uses up one request,
        // which is why a second picture needs a second gallery tap.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(file))));
        Screens.settle(500);
    }

    @Test
    public void barberPostsAShareOnlyWithAPhotoAndSeesItInHisWorks() {
        Activity works = works();
        // Two rows: the header and his one share. Clicking the header offers the picture source.
        assertEquals(2, ((ListView) works.findViewById(R.id.list)).getAdapter().getCount());
        ((ListView) works.findViewById(R.id.list)).getAdapter().getView(0, null, null).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery).performClick();
        Activity upload = Screens.next(works);
        // Sending before any picture is chosen is refused with a toast.
        Screens.tap(upload, R.id.rightImg);
        assertEquals("请选择一张图片上传,才能发送分享.", Screens.toast());

        pick(upload, "src/main/res/drawable/placeholder_image.png");
        // img2 is a second picture slot, so the share carries both pictures.
        Screens.tap(upload, R.id.img2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery).performClick();
        pick(upload, "src/main/res/drawable/add.png");
        Screens.type(upload, R.id.editText1, "新做的空气感烫发");
        Screens.tap(upload, R.id.rightImg);
        // Polls up to 20 times 100 ms, stopping as soon as the upload screen finishes.
        for (int i = 0; i < 20 && !upload.isFinishing(); i++) {
            Screens.settle(100);
        }
        assertEquals("分享成功", Screens.toast());
        // The new share is first in shares(). Its image path begins with the five characters
        // /img/; cutting them off gives the file name under which the Store kept non-empty bytes.
        Store.Share posted = store.shares().get(0);
        assertEquals(1, posted.user);
        assertEquals("新做的空气感烫发", posted.content);
        assertEquals(2, posted.images.size());
        assertTrue(store.file(posted.images.get(1).substring(5)).length > 0);

        works = works();
        // Reopened, the works list shows the new share at row 1 under the header, and the older
        // share at row 2 still lists its two likers.
        assertEquals("刚刚", text(row(works, R.id.list, 1), R.id.dateTime));
        assertEquals("Tony老师,小雨", text(row(works, R.id.list, 2), R.id.favourite_next));
    }

    @Test
    public void barberLikesCommentsAndDeletesHisShareAndReportsAnothersInTheFeed() {
        Activity works = works();
        View share = row(works, R.id.list, 1);
        assertEquals("Tony老师,小雨", text(share, R.id.favourite_next));
        // The row's like count changes in place to 3; a second like is refused with a toast and is
        // not counted.
        share.findViewById(R.id.favourite).performClick();
        Screens.settle(500);
        assertEquals("3", text(share, R.id.favourite));
        assertEquals(3, store.share(1).likes.size());
        share.findViewById(R.id.favourite).performClick();
        assertEquals("您已经点过喜欢了,去看看其他的吧!", Screens.toast());

        share.findViewById(R.id.comments).performClick();
        Activity comments = Screens.next(works);
        Screens.settle(500);
        assertEquals("好看！层次很自然", text(row(comments, R.id.comments_list, 0), R.id.text_info));
        ListView list = (ListView) comments.findViewById(R.id.comments_list);
        // Clicking comment 0 before writing makes the new comment a reply: the share's comment at
        // index 1 is stored with reply 4, and its row shows a second name.
        list.performItemClick(row(comments, R.id.comments_list, 0), 0, 0);
        Screens.type(comments, R.id.inputText, "谢谢");
        Screens.tap(comments, R.id.commit);
        assertEquals("评论成功!", Screens.toast());
        assertEquals(4, store.share(1).comments.get(1).reply);
        assertEquals("小雨", text(row(comments, R.id.comments_list, 1), R.id.text_name2));

        works = works();
        share = row(works, R.id.list, 1);
        // With his like added, the likers line shows three names followed by 等, his own first.
        // Tapping it opens the like list with his name at row 0.
        assertEquals("阿杰,Tony老师,小雨等", text(share, R.id.favourite_next));
        share.findViewById(R.id.favourite_next).performClick();
        Activity likes = Screens.next(works);
        Screens.settle(500);
        assertEquals("阿杰", text(row(likes, R.id.list, 0), R.id.text_name));

        ((ListView) works.findViewById(R.id.list)).getChildAt(1).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Screens.settle(500);
        assertEquals("删除成功!", Screens.toast());
        assertEquals(null, store.share(1));

        // In the feed, row 2 is another barber's share with its banner shown; confirming the
        // report dialog records user 1 among share 2's reports.
        Activity feed = Robolectric.buildActivity(ShareActivity.class).setup().get();
        Screens.settle(500);
        View tony = row(feed, R.id.share_hot_list, 2);
        assertEquals("Tony老师", text(tony, R.id.userName));
        assertEquals(View.VISIBLE, tony.findViewById(R.id.imageBanner).getVisibility());
        tony.findViewById(R.id.report).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
        Screens.settle(500);
        assertEquals("举报成功，我们会尽快处理", Screens.toast());
        assertTrue(store.share(2).reports.contains(1));
    }

    @Test
    public void barberEditsHisSpaceAndOpensHisSalonAndItsMap() {
        Activity space = space(1);
        // On his own space, the title is his nickname, the right text offers 设置, and the follow
        // status is gone.
        assertEquals("阿杰", Screens.text(space, R.id.title));
        assertEquals("设置", Screens.text(space, R.id.rightText));
        assertEquals("剪出你的style", Screens.text(space, R.id.signature));
        assertEquals(View.VISIBLE, space.findViewById(R.id.imgly1).getVisibility());
        assertEquals(View.GONE, space.findViewById(R.id.focusStatus).getVisibility());

        // The same right text switches to edit mode with the signature put in the editor; pressing
        // it again after the edits saves them.
        Screens.tap(space, R.id.rightText);
        assertEquals("剪出你的style", Screens.text(space, R.id.editText1));
        // Deleting photo 3 asks for confirmation first, and img4 then adds a new photo from the
        // gallery. After saving, the user has 3 photos, and the first two works of his staff entry
        // are unchanged.
        Screens.tap(space, R.id.del3);
        ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
        Screens.settle(500);
        assertEquals("删除成功", Screens.toast());
        Screens.tap(space, R.id.img4);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery).performClick();
        pick(space, "src/main/res/drawable/add.png");
        Screens.type(space, R.id.editText1, "专注日系短发十年");
        Screens.tap(space, R.id.rightText);
        Screens.settle(500);
        assertEquals("保存成功", Screens.toast());
        assertEquals("专注日系短发十年", store.user(1).signature);
        assertEquals(3, store.photos(1).size());
        assertEquals(Arrays.asList("/img/work_1_1.png", "/img/work_1_2.png"), store.staff(1).works.subList(0, 2));
        assertEquals("专注日系短发十年", Screens.text(space, R.id.signature));

        // The salon tab loads his shop: its name as the title, the address, and 3 staff rows.
        // Tapping the address starts the map screen with the latitude as a string extra.
        Screens.tap(space, R.id.adressTb);
        Screens.settle(500);
        assertEquals("青丝造型(王府井店)", Screens.text(space, R.id.title));
        assertEquals("北京市东城区王府井大街88号2层", Screens.text(space, R.id.shopAddress));
        assertEquals(3, ((ListView) space.findViewById(R.id.listView)).getAdapter().getCount());
        assertEquals("小雨", text(row(space, R.id.listView, 2), R.id.nameText));
        Screens.tap(space, R.id.shopAddress);
        Intent map = shadowOf(space).getNextStartedActivity();
        assertEquals(cn.cyvolin.app.client.AddressMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("39.9139", map.getStringExtra("key_lat"));
    }

    @Test
    public void hisSalonWithoutALocationFixLeavesNoSpinner() {
        Activity space = space(1);
        // Runs the salon tap with no location available; the loading indicator must not stay on.
        Screens.withoutALocationFix(() -> {
            Screens.tap(space, R.id.adressTb);
            Screens.settle(500);
            assertFalse(Screens.loading(space));
        });
    }

    @Test
    public void anotherBarbersSpaceShowsTheFollowStateAndOnlyPublicSharesAndHisPhotosStayHis() {
        // Another barber's space shows the follow state, here already followed, both in the space
        // and on the person page.
        assertEquals("已关注", Screens.text(space(2), R.id.focusStatus));
        Activity page = Robolectric.buildActivity(PersonSpaceActivity.class, new Intent().putExtra("user_id", 2)).setup().get();
        Screens.settle(500);
        assertEquals("名人空间", Screens.text(page, R.id.title));
        assertEquals("已关注", Screens.text(page, R.id.focus));
        assertEquals("私信你", text(row(page, R.id.list_person_space, 1), R.id.comments_content_second));
        // With share 3 hidden, user 4's space shows no follow, and tapping his works gives only
        // the no-works toast.
        store.share(3).allowShow = false;
        Activity space = space(4);
        assertEquals("关注", Screens.text(space, R.id.focusStatus));
        Screens.tap(space, R.id.worksList);
        assertEquals("暂无个人作品集！", Screens.toast());

        // Deleting user 4's first photo as user 1 is answered with the missing-picture message,
        // and his photos stay at 2.
        assertEquals("图片不存在", call(space, "DeletePersonalImg", store.photos(4).get(0).id));
        assertEquals(2, store.photos(4).size());
    }

    /** A command the screens send, sent directly with an id: the reply's message. */
    private static String call(Activity screen, String command, int id) {
        // The message is taken from a ResultBean, or else from a DataBaseBean. Any command other
        // than the three named ones is sent as Favourite, and onFail leaves the message null.
        final String[] reply = new String[1];
        RequestCallback answer = new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                reply[0] = o instanceof ResultBean ? ((ResultBean) o).getMessage() : ((DataBaseBean) o).getMessage();
            }

            @Override
            public void onFail(Exception e) {
            }
        };
        RemoteService rs = RemoteService.getInstance();
        if (command.equals("DelShare")) {
            rs.DelShare(screen, answer, id);
        } else if (command.equals("DeletePersonalImg")) {
            rs.DeletePersonalImg((BaseActivity) screen, answer, id);
        } else if (command.equals("ReportShare")) {
            rs.ReportShare((BaseActivity) screen, answer, id);
        } else {
            rs.Favourite((BaseActivity) screen, answer, id);
        }
        Screens.settle(300);
        return reply[0];
    }

    @Test
    public void onlyTheAuthorDeletesAShareAndNobodyLikesOrReportsTwiceOrReportsHisOwn() {
        Activity screen = works();
        // Share 2 is not his, so deleting it is answered as if it did not exist, and reporting his
        // own share 1 is refused. A report of share 3 succeeds once and is refused the second
        // time. Liking share 2 again is refused, and its likers stay users 1, 4 and 5 in that
        // order. Shares 2 and 3 are both still there.
        assertEquals("分享不存在", call(screen, "DelShare", 2));
        assertEquals("不能举报自己的分享", call(screen, "ReportShare", 1));
        assertEquals("举报成功，我们会尽快处理", call(screen, "ReportShare", 3));
        assertEquals("您已经举报过了", call(screen, "ReportShare", 3));
        assertEquals("您已经赞过了", call(screen, "Favourite", 2));
        assertEquals(Arrays.asList(1, 4, 5), Arrays.asList(store.share(2).likes.get(0).user,
                store.share(2).likes.get(1).user, store.share(2).likes.get(2).user));
        assertTrue(store.share(2) != null && store.share(3) != null);
    }
}
