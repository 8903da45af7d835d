/*
 * Robolectric tests of customer 3's profile. They save a nickname and gender through
 * ChangeInfoActivity and check both the Store user and the logged-in user. They also reject an
 * empty or over-long nickname. The upload test answers the gallery request with a drawable file,
 * waits for the upload and reads the stored bytes back as an image. It then checks that the
 * personal centre passes the head URL to the full-size image screen.
 */
package cn.cyvolin.app.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import backend.Backend;
import backend.Store;
import cn.cyvolin.app.R;
import cn.cyvolin.app.Screens;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The customer changes the nickname and gender, and uploads a head image from the gallery. */
@RunWith(RobolectricTestRunner.class)
public class CustomerProfileTest {
    private Store store;
    private Store.User me;

    @Before
    public void setUp() {
        Screens.install();
        store = Backend.store();
        me = store.user(3);
        Screens.logIn(LoginContainerActivity.class, "13800000003", "customer03");
    }

    /**
     * Gender 1 taps male and any other value female; rightText saves.
     */
    private Activity save(String nickname, int gender) {
        Activity info = Robolectric.buildActivity(ChangeInfoActivity.class).setup().get();
        Screens.type(info, R.id.nickname, nickname);
        Screens.tap(info, gender == 1 ? R.id.male : R.id.female);
        Screens.tap(info, R.id.rightText);
        return info;
    }

    @Test
    public void customerChangesNicknameAndGender() {
        save("小美美", 1);
        assertEquals("修改成功", Screens.toast());
        assertEquals("小美美", me.nickname);
        assertEquals(1, me.gender);
        assertEquals("小美美", Screens.user().getUserName());
    }

    @Test
    public void aNicknameIsNeitherEmptyNorTooLong() {
        // The empty nickname and the 17-character one are both refused, leaving the nickname as it
        // was.
        save("", 2);
        assertEquals("昵称不能为空", Screens.toast());
        save("一二三四五六七八九十一二三四五六七", 2);
        assertEquals("昵称不能超过16个字", Screens.toast());
        assertEquals("小美", me.nickname);
    }

    @Test
    public void customerUploadsAHeadImageFromTheGallery() throws Exception {
        Activity upload = Robolectric.buildActivity(UploadHeadContainerActivity.class,
                new Intent().putExtra("take_gallery", true)).setup().get();
        // With take_gallery set, the screen starts an ACTION_PICK request on opening, and the test
        // answers it.
        IntentForResult gallery = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File picked = new File("src/main/res/drawable/placeholder_image.png");
        shadowOf(upload).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        Screens.settle(500);
        Screens.tap(upload, R.id.rightImg);
        // Polls up to 50 times, 100 each, until the screen finishes after the upload.
        for (int i = 0; i < 50 && !upload.isFinishing(); i++) { // the upload runs on its own thread
            Screens.settle(100);
        }
        assertEquals("上传头像成功!", Screens.toast());
        assertTrue(me.head.startsWith("/img/upload_"));
        assertEquals(Backend.base() + me.head, Screens.user().getHeadimg());
        // substring(5) drops the five characters /img/ from the head path to get the Store's file
        // key.
        byte[] kept = store.file(me.head.substring(5)); // the cropped picture the app sent
        assertTrue(android.graphics.BitmapFactory.decodeByteArray(kept, 0, kept.length).getWidth() > 0);

        Activity hub = Robolectric.buildActivity(PersonCenterContainerActivity.class).setup().get();
        Screens.settle(500);
        Screens.tap(hub, R.id.headImg); // the head image shown big
        // The image screen receives the full head URL as the first entry of img_list.
        assertEquals(Backend.base() + me.head, Screens.next(hub).getIntent().getStringArrayExtra("img_list")[0]);
    }
}
