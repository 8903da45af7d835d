/*
 * Drives the barber-side account screens under Robolectric against the in-process Backend store,
 * and checks both what the screens show or toast and what the store holds afterwards. Each test
 * starts from setUp, which runs Screens.install and then reads the store from Backend. The login
 * tests check several places a session is kept: the sid, the cached user info, the user_type
 * preference and the push alias. The registration and reset tests read the SMS code from the store
 * rather than typing a fixed one, so the code entered is the one the screen asked for.
 */
package cn.cyvolin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import backend.Backend;
import backend.Store;

import com.v210.frame.FrameApplication;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The barber side's login, registration, password reset, update, feedback and about, and the barber "me" hub. */
@RunWith(RobolectricTestRunner.class)
public class BarberAccountTest {
    /**
     * Reassigned in setUp before every test, so each test works on the store read after
     * Screens.install.
     */
    private Store store;

    @Before
    public void setUp() {
        // Install runs before the store is read, so store points at the backend as it stands after
        // install.
        Screens.install();
        store = Backend.store();
    }

    @Test
    public void barberLogsIn() {
        // Seeded barber credentials. A successful login finishes the login screen, so isFinishing
        // is the first thing checked.
        Activity login = Screens.logIn(LoginActivity.class, "13800000001", "barber01");
        assertTrue(login.isFinishing());
        assertEquals(1, Screens.user().getUserID());
        // The store maps the sid the app now holds back to user 1, so the app and the store agree
        // on who is logged in.
        assertEquals(Integer.valueOf(1), store.userOf(FrameApplication.getSID()));
        // The preference holds 1 for a logged-in barber, while the store records a registered
        // barber with userType 0 (see the registration test), so these are two separate codes.
        assertEquals(1, FrameApplication.getInstance().getPrefsManager().getInt("user_type"));
        assertNotNull(FrameApplication.getInstance().getFileCache().getAsObject("key_userinfo"));
        // The push alias is the user id as a string, "1" for this barber.
        assertTrue(MiPushClient.getAliases().contains("1"));
    }

    @Test
    public void loginRefusesCustomersAndWrongPasswords() {
        // A seeded customer account is refused by role with the usertype_fail string, and the same
        // screen is then reused for a wrong password.
        Activity login = Screens.logIn(LoginActivity.class, "13800000003", "customer03");
        assertEquals(login.getString(R.string.usertype_fail), Screens.toast());
        login = Screens.logIn(LoginActivity.class, "13800000001", "wrong-pass");
        assertEquals("手机号或密码错误", Screens.toast());
        // Neither failed attempt finishes the screen or leaves a current user.
        assertFalse(login.isFinishing());
        assertNull(Screens.user());
    }

    @Test
    public void barberRegistersWithAnSmsCodeAndIsLoggedIn() {
        Activity validate = Robolectric.buildActivity(ValidatePhoneActivity.class).setup().get();
        // The role is picked before the code is requested, because the next test shows that resent
        // is refused without a role.
        Screens.tap(validate, R.id.barber);
        Screens.type(validate, R.id.phoneText, "13912345678");
        Screens.tap(validate, R.id.resent);
        // The code is looked up under the "register" purpose, so it exists only after resent has
        // asked for it.
        Screens.type(validate, R.id.validate_code, store.smsCode("13912345678", "register"));
        Screens.tap(validate, R.id.nextBtn);

        Activity register = Screens.next(validate);
        assertEquals(RegisterActivity.class, register.getClass());
        Screens.type(register, R.id.userName, "阿明");
        Screens.type(register, R.id.passwd, "secret1");
        Screens.tap(register, R.id.regBtn);
        // Lets the app run for 1000 ms before the started activity is read.
        Screens.settle(1000);

        assertEquals(PersonCenterActivity.class, Screens.next(register).getClass());
        // The store keeps the new account as userType 0, although the screen was opened with the
        // barber role.
        assertEquals(0, store.userByMobile("13912345678").userType);
        assertEquals("阿明", Screens.user().getUserName());
    }

    @Test
    public void registrationNeedsARoleAndTheRightCode() {
        Activity validate = Robolectric.buildActivity(ValidatePhoneActivity.class).setup().get();
        Screens.type(validate, R.id.phoneText, "13912345678");
        Screens.tap(validate, R.id.resent);
        // Without a role the request is refused and no register code is stored at all.
        assertEquals("请选择用户类型!", Screens.toast());
        assertNull(store.smsCode("13912345678", "register"));

        Screens.tap(validate, R.id.barber);
        Screens.tap(validate, R.id.resent);
        // A wrong code gives a toast and starts no activity, so the flow stays on the validate
        // screen.
        Screens.type(validate, R.id.validate_code, "000000");
        Screens.tap(validate, R.id.nextBtn);
        assertEquals("验证码错误", Screens.toast());
        assertNull(shadowOf(validate).getNextStartedActivity());
    }

    @Test
    public void registrationNeedsANameAndASixCharacterPassword() {
        // Opens RegisterActivity directly with the extras the validate screen passes on, which
        // skips the SMS step.
        Intent intent = new Intent().putExtra("phone_number", "13912345678").putExtra("user_type", 1);
        Activity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        Screens.tap(register, R.id.regBtn);
        assertEquals("请填写用户名!", Screens.toast());
        Screens.type(register, R.id.userName, "阿明");
        // A five-character password is refused; the successful registration above uses seven
        // characters.
        Screens.type(register, R.id.passwd, "12345");
        Screens.tap(register, R.id.regBtn);
        assertEquals("密码长度必须大于6位!", Screens.toast());
        // Neither refused attempt creates a user for the number.
        assertNull(store.userByMobile("13912345678"));
    }

    @Test
    public void barberResetsThePasswordAndIsBackOnTheLoginScreenWithTheNumber() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.tap(login, R.id.find_passwd);
        Activity find = Screens.next(login);
        Screens.type(find, R.id.phoneNum, "13800000001");
        Screens.tap(find, R.id.resent);
        // The reset flow uses its own "retrieve" code, separate from the one for registration.
        Screens.type(find, R.id.validate_code, store.smsCode("13800000001", "retrieve"));
        Screens.tap(find, R.id.next);

        Activity reset = Screens.next(find);
        Screens.type(reset, R.id.passwd, "newpass1");
        Screens.type(reset, R.id.passwdCheck, "newpass1");
        Screens.tap(reset, R.id.regBtn);
        // The store keeps the password as typed, so it is compared directly with the new value.
        assertEquals("newpass1", store.userByMobile("13800000001").password);
        // the login screen below is brought back (singleTask closes the reset flow above it),
        // with the number filled in
        Intent back = shadowOf(reset).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK,
                login.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        assertEquals("13800000001", Screens.text(login, R.id.inputName));
    }

    @Test
    public void barberLogsOutFromTheMeHub() {
        Screens.logIn(LoginActivity.class, "13800000001", "barber01");
        // The sid is saved before logout so that the store can be asked afterwards whether that
        // session was dropped.
        String sid = FrameApplication.getSID();
        Activity me = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
        // The test settles 500 ms before it compares the hub's name field with the current user.
        Screens.settle(500);
        assertEquals(Screens.user().getUserName(), ((TextView) me.findViewById(R.id.userName)).getText().toString());

        Screens.tap(me, R.id.exitBtn);
        // Logout clears every place the session was kept: the sid, the current user, the cached
        // key_sid, the user_type preference (back to 0) and the server-side session.
        assertEquals("", FrameApplication.getSID());
        assertNull(Screens.user());
        assertNull(FrameApplication.getInstance().getFileCache().getAsString("key_sid"));
        assertEquals(0, FrameApplication.getInstance().getPrefsManager().getInt("user_type"));
        assertNull(store.userOf(sid));
    }

    @Test
    public void updateDownloadsTheNewerApkAndHandsItToTheInstaller() {
        // This test does not log in; the update check is reached from the hub without a user.
        Activity me = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
        Screens.tap(me, R.id.update);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // rightBtn confirms the update dialog, and the download then gets 1000 ms of settled time.
        dialog.findViewById(R.id.rightBtn).performClick();
        Screens.settle(1000);

        Intent install = shadowOf(me).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer intent points at a file on disk, and a non-zero length shows that the
        // download was written.
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }

    @Test
    public void feedbackNeedsAPhoneOrEmailContact() {
        Activity feedback = Robolectric.buildActivity(FeedABackActivity.class).setup().get();
        Screens.type(feedback, R.id.editText1, "预约按钮可以再大一点");
        // "abc" is neither a phone number nor an email, so commit is refused and nothing is
        // stored.
        Screens.type(feedback, R.id.editText2, "abc");
        Screens.tap(feedback, R.id.commit);
        assertEquals("联系方式不正确", Screens.toast());
        assertTrue(store.feedback().isEmpty());

        // Only the contact is retyped; the content typed earlier is kept and sent with it.
        Screens.type(feedback, R.id.editText2, "a@b.cn");
        Screens.tap(feedback, R.id.commit);
        assertEquals("a@b.cn", store.feedback().get(0).contact);
        assertEquals("预约按钮可以再大一点", store.feedback().get(0).content);
    }

    @Test
    public void aboutShowsTheVersion() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The test settles 300 ms before reading the version label.
        Screens.settle(300);
        assertEquals("版本: v 1.0.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
    }
}
