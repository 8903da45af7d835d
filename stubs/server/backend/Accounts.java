// Backend replacement (stand-in for the app's real server): accounts (SMS codes, registration, login,
// sessions, passwords, the user's own record, feedback).
package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class Accounts {
    static final String REGISTER = "register";
    static final String RETRIEVE = "retrieve";
    static final String QUICK = "quick";
    private static final int MIN_PASSWORD = 6;

    private Accounts() {
    }

    static void routes() {
        Backend.on("GetMobileVerifyCode", Accounts::getMobileVerifyCode);
        Backend.on("VerifySMSCode", Accounts::verifySmsCode);
        Backend.on("UserReg", Accounts::userReg);
        Backend.on("Login", Accounts::login);
        Backend.on("UserInfo", Accounts::userInfo);
        Backend.on("LevelUpdate", Accounts::levelUpdate);
        Backend.on("GetRetrievePasswordVerifyCode", Accounts::getRetrievePasswordVerifyCode);
        Backend.on("RetrievePassword", Accounts::retrievePassword);
        Backend.on("VerifyMobile", Accounts::verifyMobile);
        Backend.on("GetQuicklyLoginVerificationCode", Accounts::getQuicklyLoginVerificationCode);
        Backend.on("GetQuicklyLogin", Accounts::getQuicklyLogin);
        Backend.on("QuickRegister", Accounts::quickRegister);
        Backend.on("GetChangePwd", Accounts::getChangePwd);
        Backend.on("GetExit", Accounts::getExit);
        Backend.on("CUserCenter", Accounts::cUserCenter);
        Backend.on("FeedBack", Accounts::feedBack);
    }

    /** ResultBean: sends a registration code to a well-formed mobile that is not registered. */
    static Object getMobileVerifyCode(Request r) {
        String mobile = r.param("phone").trim();
        Reply refused = wellFormed(mobile);
        if (refused != null) {
            return refused;
        }
        if (r.store.userByMobile(mobile) != null) {
            return Reply.fail("该手机号已注册");
        }
        r.store.sendSmsCode(mobile, REGISTER);
        return Reply.ok().with("Message", "验证码已发送");
    }

    /** ResultBean: accepts the registration code; the mobile may then register. */
    static Object verifySmsCode(Request r) {
        String mobile = r.param("mobile").trim();
        if (!r.store.useSmsCode(mobile, REGISTER, r.param("smsCode").trim())) {
            return Reply.fail("验证码错误");
        }
        r.store.setMobileVerified(mobile, true);
        return Reply.ok().with("Message", "验证成功");
    }

    /** ResultBean: type 1 registers a barber (UserType 0, not verified yet), type 2 a customer (4). */
    static Object userReg(Request r) {
        String mobile = r.param("mobile").trim();
        String password = r.param("passwd");
        int type = r.intParam("type", 0);
        Reply refused = wellFormed(mobile);
        if (refused != null) {
            return refused;
        }
        if (r.store.userByMobile(mobile) != null) {
            return Reply.fail("该手机号已注册");
        }
        if (!r.store.mobileVerified(mobile)) {
            return Reply.fail("请先验证手机号");
        }
        if (type != 1 && type != 2) {
            return Reply.fail("请选择用户类型");
        }
        if (password.length() < MIN_PASSWORD) {
            return Reply.fail("密码长度不能少于6位");
        }
        r.store.addUser(mobile, password, nickname(r.param("nickName"), mobile), type == 1 ? 0 : 4,
                r.param("agencySign").trim());
        r.store.setMobileVerified(mobile, false);
        return Reply.ok().with("Message", "注册成功");
    }

    /** UserInfoBean: a new session for the mobile and password. */
    static Object login(Request r) {
        Store.User u = r.store.userByMobile(r.param("mobile").trim());
        if (u == null || !u.password.equals(r.param("passwd"))) {
            return Reply.fail("手机号或密码错误");
        }
        return loggedIn(r, u, "登录成功");
    }

    /** UserInfoBean: the record of the user with that mobile (the caller's own when none is given). */
    static Object userInfo(Request r) {
        Store.User me = me(r);
        if (me == null) {
            return Reply.fail("请先登录");
        }
        String mobile = r.param("mobile").trim();
        Store.User u = mobile.isEmpty() ? me : r.store.userByMobile(mobile);
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        return Reply.ok().with("AccountInfo", info(r, u, u == me ? r.sid : null));
    }

    /** DataBaseBean: the caller has been shown his level-up; UserInfo reports none until the next one. */
    static Object levelUpdate(Request r) {
        Store.User me = me(r);
        if (me == null) {
            return Reply.fail("请先登录");
        }
        synchronized (r.store) {
            me.levelUpdate = 1;
        }
        return Reply.ok();
    }

    /** ResultBean: sends a password retrieval code to a registered mobile. */
    static Object getRetrievePasswordVerifyCode(Request r) {
        String mobile = r.param("phone").trim();
        Reply refused = wellFormed(mobile);
        if (refused != null) {
            return refused;
        }
        if (r.store.userByMobile(mobile) == null) {
            return Reply.fail("该手机号未注册");
        }
        r.store.sendSmsCode(mobile, RETRIEVE);
        return Reply.ok().with("Message", "验证码已发送");
    }

    /** ResultBean: sets a new password with the retrieval code. */
    static Object retrievePassword(Request r) {
        String mobile = r.param("phone").trim();
        String password = r.param("passwd");
        Store.User u = r.store.userByMobile(mobile);
        if (u == null) {
            return Reply.fail("该手机号未注册");
        }
        if (password.length() < MIN_PASSWORD) {
            return Reply.fail("密码长度不能少于6位");
        }
        if (!r.store.useSmsCode(mobile, RETRIEVE, r.param("vCode").trim())) {
            return Reply.fail("验证码错误");
        }
        r.store.setPassword(u.id, password);
        return Reply.ok().with("Message", "密码重置成功");
    }

    /** ResultBean: 0 when the mobile is free, 1 when it is registered (or not a mobile). */
    static Object verifyMobile(Request r) {
        String mobile = r.param("phone").trim();
        Reply refused = wellFormed(mobile);
        if (refused != null) {
            return refused;
        }
        return r.store.userByMobile(mobile) != null ? Reply.fail("该手机号已注册") : Reply.ok();
    }

    /** QuicklyLoginBean: sends a quick login code to any well-formed mobile. */
    static Object getQuicklyLoginVerificationCode(Request r) {
        String mobile = r.param("phone").trim();
        Reply refused = wellFormed(mobile);
        if (refused != null) {
            return refused;
        }
        r.store.sendSmsCode(mobile, QUICK);
        return Reply.ok().with("Message", "验证码已发送");
    }

    /** UserInfoBean: logs in with the quick code; an unknown mobile becomes a customer on the spot. */
    static Object getQuicklyLogin(Request r) {
        String mobile = r.param("phone").trim();
        Reply refused = wellFormed(mobile);
        if (refused != null) {
            return refused;
        }
        if (!r.store.useSmsCode(mobile, QUICK, r.param("smsCode").trim())) {
            return Reply.fail("验证码错误");
        }
        Store.User u = r.store.userByMobile(mobile);
        if (u == null) {
            String password = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
            u = r.store.addUser(mobile, password, nickname("", mobile), 4, "");
        }
        return loggedIn(r, u, "登录成功");
    }

    /** UserInfoBean: registers a customer with the registration code and logs in. */
    static Object quickRegister(Request r) {
        String mobile = r.param("phone").trim();
        String password = r.param("pasward");
        Reply refused = wellFormed(mobile);
        if (refused != null) {
            return refused;
        }
        if (r.store.userByMobile(mobile) != null) {
            return Reply.fail("该手机号已注册");
        }
        if (password.length() < MIN_PASSWORD) {
            return Reply.fail("密码长度不能少于6位");
        }
        if (!r.store.useSmsCode(mobile, REGISTER, r.param("smsCode").trim())) {
            return Reply.fail("验证码错误");
        }
        return loggedIn(r, r.store.addUser(mobile, password, nickname("", mobile), 4, ""), "注册成功");
    }

    /** ChangePwdBean: the caller's new password, given the old one. */
    static Object getChangePwd(Request r) {
        Store.User me = me(r);
        if (me == null) {
            return Reply.fail("请先登录");
        }
        String password = r.param("NewPwd");
        if (!me.password.equals(r.param("passWord"))) {
            return Reply.fail("原密码错误");
        }
        if (!password.equals(r.param("repeatPassWord"))) {
            return Reply.fail("两次输入的密码不一致");
        }
        if (password.length() < MIN_PASSWORD) {
            return Reply.fail("密码长度不能少于6位");
        }
        r.store.setPassword(me.id, password);
        return Reply.ok().with("Message", "密码修改成功");
    }

    /** DataBaseBean: ends the caller's session (if any). */
    static Object getExit(Request r) {
        r.store.closeSession(r.sid);
        return Reply.ok().with("Message", "已退出登录");
    }

    /** CUserCenterResult: the caller's own record as Data. */
    static Object cUserCenter(Request r) {
        Store.User me = me(r);
        if (me == null) {
            return Reply.fail("请先登录");
        }
        return Reply.ok().with("Data", info(r, me, r.sid));
    }

    /** DataBaseBean: keeps the feedback (contact, content, platform, version, sender, time). */
    static Object feedBack(Request r) {
        String content = r.param("content").trim();
        if (content.isEmpty()) {
            return Reply.fail("反馈内容不能为空");
        }
        Store.Feedback f = new Store.Feedback();
        f.contact = r.param("mobile").trim();
        f.content = content;
        f.platform = r.param("Android");
        f.version = r.param("Version");
        f.userId = r.userId();
        f.time = Store.now();
        r.store.addFeedback(f);
        return Reply.ok().with("Message", "感谢您的反馈");
    }

    /** The caller's user, or null without a (valid) session. */
    static Store.User me(Request r) {
        Integer id = r.userId();
        return id == null ? null : r.store.user(id);
    }

    /**
     * AccountInfoBean of a user, from the store: the public record, head images and the page
     * background as URLs of this server, follow counts; loginSign, the open orders (as customer or
     * barber) and the unread messages only for the caller's own record.
     */
    static Map<String, Object> info(Request r, Store.User u, String loginSign) {
        Map<String, Object> m = new LinkedHashMap<>();
        synchronized (r.store) {
            boolean verified = u.userType == 1 || u.userType == 2;
            m.put("UserID", u.id);
            m.put("UserName", u.nickname);
            m.put("Phone", u.mobile);
            m.put("UserType", u.userType);
            m.put("VerifyType", verified ? 2 : u.verifying ? 1 : 0);
            m.put("CheckStatus", verified ? 2 : 0);
            m.put("LoginSign", loginSign);
            m.put("Point", u.points);
            m.put("Points", u.points);
            m.put("Coin", u.coin);
            m.put("Coins", u.coin);
            m.put("Grade", u.grade);
            m.put("level", u.level);
            m.put("GradeIconString", gradeIcons(u.grade));
            m.put("LevelUpdate", u.levelUpdate);
            m.put("Headimg", r.url(u.head));
            m.put("HeadPortrait", r.url(u.head));
            m.put("CircleHeadimg", r.url(u.head));
            m.put("CoverImage", r.url(u.cover));
            m.put("Gender", u.gender);
            m.put("Title", u.title);
            m.put("Signature", u.signature);
            Store.Staff st = r.store.staff(u.id);
            Store.Shop shop = st == null ? null : r.store.shop(st.shop);
            m.put("Name", u.name);
            m.put("ShopName", u.studio != null ? u.studio : shop != null ? shop.name : "");
            m.put("ShopAddress", u.studio != null ? u.studioAddress : shop != null ? shop.address : "");
            m.put("ShopPhone", u.studio != null ? u.studioPhone : shop != null ? shop.phone : "");
            m.put("HairSalonId", shop != null ? shop.id : 0);
            m.put("FollowCount", r.store.followCount(u.id));
            m.put("FansCount", r.store.fansCount(u.id));
            m.put("ReceivedVoucher", u.receivedVoucher);
            m.put("CustomerPrivilege", u.customerPrivilege);
            if (loginSign != null) {
                m.put("AppointCount", r.store.appointments(u.id, u.userType != 4, Appointments.OPEN).size());
                m.put("UnReadCount", Messages.unread(r.store, u.id));
            }
        }
        return m;
    }

    /** The grade as icons, 3 sun = 16 grades, 2 moon = 4, 1 star = 1 (e.g. grade 6: "211"). */
    static String gradeIcons(int grade) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < grade / 16; i++) {
            s.append('3');
        }
        for (int i = 0; i < grade % 16 / 4; i++) {
            s.append('2');
        }
        for (int i = 0; i < grade % 4; i++) {
            s.append('1');
        }
        return s.toString();
    }

    private static Object loggedIn(Request r, Store.User u, String message) {
        String sid = r.store.openSession(u.id);
        return Reply.ok().with("Message", message).with("AccountInfo", info(r, u, sid));
    }

    /** Null for an 11-digit mobile starting with 1, else the refusal. */
    private static Reply wellFormed(String mobile) {
        return mobile.matches("1\\d{10}") ? null : Reply.fail("手机号格式不正确");
    }

    /** The given nickname, or "用户" and the mobile's last four digits. */
    private static String nickname(String given, String mobile) {
        String s = given.trim();
        return s.isEmpty() ? "用户" + mobile.substring(7) : s;
    }
}
