/*
 * Drives the customer screens for login, SMS quick login, registration, password reset and change,
 * logout, feedback and about under Robolectric. After each flow it checks both the backend store
 * and the app's own session state. setUp runs before every test and fetches the store those checks
 * read. The account 13800000003 with password customer03 logs in as user 3, and 13800000001
 * belongs to a barber. SMS codes are never typed from a fixture: each test reads the code back
 * from the store for the mobile and purpose (quick, register, retrieve), so the resend tap always
 * comes first.
 */
package cn.cyvolin.app.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import backend.Backend;
import backend.Store;
import cn.cyvolin.app.R;
import cn.cyvolin.app.Screens;

import com.v210.frame.FrameApplication;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The customer side's login (also by SMS code), registration, password reset and change, logout, feedback and about, and the customer "me" hub. */
@RunWith(RobolectricTestRunner.class)
public class CustomerAccountTest {
    /**
     * A mobile with no account at the start: quick login and registration create one for it, and
     * the failing quick-login test asserts that no user exists for it afterwards.
     */
    private static final String NEW_MOBILE = "13912345678";
    private Store store;

    @Before
    public void setUp() {
        Screens.install();
        store = Backend.store();
    }

    @Test
    public void customerLogsIn() {
        // A successful login finishes the screen. The app's session id then maps to user 3 in the
        // store, prefs hold user_type 4, and the file cache keeps the same sid under key_sid.
        Activity login = Screens.logIn(LoginContainerActivity.class, "13800000003", "customer03");
        assertTrue(login.isFinishing());
        assertEquals(3, Screens.user().getUserID());
        assertEquals(Integer.valueOf(3), store.userOf(FrameApplication.getSID()));
        assertEquals(4, FrameApplication.getInstance().getPrefsManager().getInt("user_type"));
        assertEquals(FrameApplication.getSID(), FrameApplication.getInstance().getFileCache().getAsString("key_sid"));
    }

    @Test
    public void loginRefusesBarbersAndWrongPasswords() {
        // A barber's correct credentials are refused with the usertype_fail message, so login
        // checks the account type and not just the password.
        Activity login = Screens.logIn(LoginContainerActivity.class, "13800000001", "barber01");
        assertEquals(login.getString(R.string.usertype_fail), Screens.toast());
        login = Screens.logIn(LoginContainerActivity.class, "13800000003", "wrong-pass");
        assertEquals("手机号或密码错误", Screens.toast());
        assertFalse(login.isFinishing());
        assertNull(Screens.user());
        // After both refusals no user is held and the session id is still empty, so a failed login
        // leaves no session behind.
        assertEquals("", FrameApplication.getSID());
    }

    @Test
    public void newCustomerLogsInWithAnSmsCode() {
        Activity quick = Robolectric.buildActivity(QuicklyLoginActivity.class).setup().get();
        Screens.type(quick, R.id.phoneText, NEW_MOBILE);
        // The code is read from the store only after this resend tap, which is what asks for it to
        // be sent.
        Screens.tap(quick, R.id.resent);
        Screens.type(quick, R.id.validate_code, store.smsCode(NEW_MOBILE, "quick"));
        Screens.tap(quick, R.id.nextBtn);

        assertTrue(quick.isFinishing());
        // The unknown mobile gets a new account of type 4, the same type as the existing customer,
        // and the session points at that account.
        Store.User created = store.userByMobile(NEW_MOBILE);
        assertEquals(4, created.userType);
        assertEquals(created.id, Screens.user().getUserID());
        assertEquals(Integer.valueOf(created.id), store.userOf(FrameApplication.getSID()));
    }

    @Test
    public void aQuickLoginCodeBeginningWithZeroIsSentWhole() {
        Activity quick = Robolectric.buildActivity(QuicklyLoginActivity.class).setup().get();
        Screens.type(quick, R.id.phoneText, NEW_MOBILE);
        Screens.tap(quick, R.id.resent);
        String code = store.smsCode(NEW_MOBILE, "quick");
        // Keeps asking the store for fresh codes until one starts with 0. This proves a leading
        // zero reaches the server intact; a code such as 012345 handled as a number would lose its
        // zero.
        while (!code.startsWith("0")) {
            code = store.sendSmsCode(NEW_MOBILE, "quick");
        }
        Screens.type(quick, R.id.validate_code, code);
        Screens.tap(quick, R.id.nextBtn);
        assertTrue(quick.isFinishing());
        assertEquals(store.userByMobile(NEW_MOBILE).id, Screens.user().getUserID());
    }

    @Test
    public void quickLoginNeedsAFullNumberAndTheRightCode() {
        Activity quick = Robolectric.buildActivity(QuicklyLoginActivity.class).setup().get();
        Screens.type(quick, R.id.phoneText, "1391234");
        Screens.tap(quick, R.id.resent);
        assertEquals("请输入十一位手机号码", Screens.toast());
        // A seven-digit number is stopped on the device with a toast, and no code is stored for
        // it.
        assertNull(store.smsCode("1391234", "quick"));

        Screens.type(quick, R.id.phoneText, NEW_MOBILE);
        Screens.tap(quick, R.id.resent);
        // Types whichever of 111111 and 222222 differs from the real code, so the code is wrong
        // whatever the store generated; the login then fails without creating the account.
        Screens.type(quick, R.id.validate_code, store.smsCode(NEW_MOBILE, "quick").equals("111111") ? "222222" : "111111");
        Screens.tap(quick, R.id.nextBtn);
        assertFalse(quick.isFinishing());
        assertNull(Screens.user());
        assertNull(store.userByMobile(NEW_MOBILE));
    }

    @Test
    public void customerRegistersAndLandsOnTheMeHub() {
        Activity login = Robolectric.buildActivity(LoginContainerActivity.class).setup().get();
        // The rightText and customer taps lead to the registration form for a customer account, as
        // the type 4 check below confirms.
        Screens.tap(login, R.id.rightText);
        Screens.tap(login, R.id.customer);
        Screens.type(login, R.id.phoneText, NEW_MOBILE);
        Screens.tap(login, R.id.resent);
        Screens.type(login, R.id.validate_code, store.smsCode(NEW_MOBILE, "register"));
        Screens.tap(login, R.id.nextBtn);

        Screens.type(login, R.id.userName, "阿花");
        Screens.type(login, R.id.passwd, "secret1");
        Screens.tap(login, R.id.regBtn);
        Screens.settle(1000);

        // Registration ends on the me hub rather than back on login, and the new account already
        // holds the session.
        assertEquals(PersonCenterContainerActivity.class, Screens.next(login).getClass());
        Store.User created = store.userByMobile(NEW_MOBILE);
        assertEquals(4, created.userType);
        assertEquals("阿花", created.nickname);
        assertEquals(Integer.valueOf(created.id), store.userOf(FrameApplication.getSID()));
    }

    @Test
    public void customerResetsThePasswordAndIsBackOnLogin() {
        Activity login = Robolectric.buildActivity(LoginContainerActivity.class).setup().get();
        Screens.tap(login, R.id.find_passwd);
        Screens.type(login, R.id.phoneNum, "13800000003");
        Screens.tap(login, R.id.resent);
        Screens.type(login, R.id.validate_code, store.smsCode("13800000003", "retrieve"));
        Screens.tap(login, R.id.next);

        // Once the retrieve code is accepted, the new password must be typed twice, and it
        // replaces the stored password.
        Screens.type(login, R.id.passwd, "newpass3");
        Screens.type(login, R.id.passwdCheck, "newpass3");
        Screens.tap(login, R.id.regBtn);

        Activity again = Screens.next(login);
        // The reset leads back to login with the mobile already filled in inputName; it does not
        // log the user in.
        assertEquals(LoginContainerActivity.class, again.getClass());
        assertEquals("13800000003", Screens.text(again, R.id.inputName));
        assertEquals("newpass3", store.userByMobile("13800000003").password);
    }

    @Test
    public void customerChangesThePassword() {
        // Changing the password needs a logged-in session, so the test logs in before opening
        // settings.
        Screens.logIn(LoginContainerActivity.class, "13800000003", "customer03");
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Screens.tap(setting, R.id.changePassword);
        Activity change = Screens.next(setting);
        assertEquals(ChangePwdActivity.class, change.getClass());

        Screens.type(change, R.id.oldPWD, "customer03");
        Screens.type(change, R.id.PWD, "changed3");
        Screens.type(change, R.id.okPWD, "changed3");
        Screens.tap(change, R.id.ok);
        assertTrue(change.isFinishing());
        assertEquals("changed3", store.userByMobile("13800000003").password);
    }

    @Test
    public void passwordChangeNeedsALoginTheOldPasswordAndTwoEqualNewOnes() {
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Screens.tap(setting, R.id.changePassword);
        assertEquals("请您先登录", Screens.toast());
        // Without a login the tap only shows a toast, and no password screen is started.
        assertNull(shadowOf(setting).getNextStartedActivity());

        Screens.logIn(LoginContainerActivity.class, "13800000003", "customer03");
        // The password screen is opened directly this time, after logging in, so the form's own
        // checks are tested.
        Activity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        Screens.type(change, R.id.oldPWD, "not-mine");
        Screens.type(change, R.id.PWD, "changed3");
        Screens.type(change, R.id.okPWD, "changed3");
        Screens.tap(change, R.id.ok);
        assertEquals("原密码错误", Screens.toast());

        // The second refusal uses the correct old password but two different new ones. After both
        // refusals the stored password is still customer03.
        Screens.type(change, R.id.oldPWD, "customer03");
        Screens.type(change, R.id.PWD, "changed3");
        Screens.type(change, R.id.okPWD, "changed4");
        Screens.tap(change, R.id.ok);
        assertEquals("新密码两次输入不一致", Screens.toast());
        assertFalse(change.isFinishing());
        assertEquals("customer03", store.userByMobile("13800000003").password);
    }

    @Test
    public void customerLogsOutFromSettings() {
        Screens.logIn(LoginContainerActivity.class, "13800000003", "customer03");
        // The sid is kept before logout so the store can be checked afterwards for the ended
        // session.
        String sid = FrameApplication.getSID();
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Screens.settle(500);
        Screens.tap(setting, R.id.exitBtn);

        assertTrue(setting.isFinishing());
        assertEquals("", FrameApplication.getSID());
        assertNull(Screens.user());
        // Logout clears the cached sid and user info, resets user_type to 0 and also ends the
        // session in the store.
        assertNull(FrameApplication.getInstance().getFileCache().getAsString("key_sid"));
        assertNull(FrameApplication.getInstance().getFileCache().getAsObject("key_userinfo"));
        assertEquals(0, FrameApplication.getInstance().getPrefsManager().getInt("user_type"));
        assertNull(store.userOf(sid));
    }

    @Test
    public void loginFromTheMeHubReturnsToItShowingTheCurrentName() {
        // key_from_activity marks a login opened from the me hub; on success, login then goes to
        // the hub instead of just finishing.
        Intent fromHub = new Intent(FrameApplication.getInstance(), LoginContainerActivity.class)
                .putExtra("key_from_activity", true);
        Activity login = Robolectric.buildActivity(LoginContainerActivity.class, fromHub).setup().get();
        Screens.type(login, R.id.inputName, "13800000003");
        Screens.type(login, R.id.inputPasswd, "customer03");
        Screens.tap(login, R.id.regBtn);
        // renamed since the login: the hub shows what CUserCenter returns now
        store.userByMobile("13800000003").nickname = "小美美";

        Activity me = Screens.next(login);
        assertEquals(PersonCenterContainerActivity.class, me.getClass());
        Screens.settle(500);
        assertEquals("小美美", Screens.text(me, R.id.userName));
    }

    @Test
    public void meHubAsksALoggedOutUserToLogIn() {
        Activity me = Robolectric.buildActivity(PersonCenterContainerActivity.class).setup().get();
        Screens.settle(300);
        // With no session, the name field shows the tap-to-log-in prompt, and tapping loginView
        // opens login.
        assertEquals("点击登录", Screens.text(me, R.id.userName));
        Screens.tap(me, R.id.loginView);
        assertEquals(LoginContainerActivity.class, Screens.next(me).getClass());
    }

    @Test
    public void feedbackReachesTheBackend() {
        Activity feedback = Robolectric.buildActivity(FeedABackActivity.class).setup().get();
        // The spaces, the ampersand and the Chinese characters must reach the backend unchanged,
        // since the content check below compares them exactly.
        Screens.type(feedback, R.id.editText1, "希望能 按价格 排序&筛选");
        Screens.type(feedback, R.id.editText2, "13800000003");
        Screens.tap(feedback, R.id.commit);

        assertTrue(feedback.isFinishing());
        assertEquals("13800000003", store.feedback().get(0).contact);
        assertEquals("希望能 按价格 排序&筛选", store.feedback().get(0).content);
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Screens.settle(300);
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        // The expected text prefixes the installed package's versionName, which is read from the
        // package manager rather than written into the test.
        assertEquals("版本: v " + version, Screens.text(about, R.id.version));
    }
}
