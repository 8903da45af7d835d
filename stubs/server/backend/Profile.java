// Backend replacement (stand-in for the app's real server): the caller's own profile (nickname,
// gender, head image) and the text a user sends to invite friends.
package backend;

final class Profile {
    private static final int MAX_NICKNAME = 16;

    private Profile() {
    }

    static void routes() {
        Backend.on("UpdateUserNickName", Profile::updateUserNickName);
        Backend.on("UpdateUserHeadimg", Profile::updateUserHeadimg);
        Backend.on("MsgInvite", Profile::msgInvite);
    }

    /** DataBaseBean: the caller's nickname (1 to 16 characters) and gender (0 unknown, 1 male, 2 female). */
    static Object updateUserNickName(Request r) {
        Store.User me = Accounts.me(r);
        if (me == null) {
            return Reply.fail("请先登录");
        }
        String nickname = r.param("nickName").trim();
        int gender = r.intParam("genderType", -1);
        if (nickname.isEmpty()) {
            return Reply.fail("昵称不能为空");
        } else if (nickname.codePointCount(0, nickname.length()) > MAX_NICKNAME) {
            return Reply.fail("昵称不能超过" + MAX_NICKNAME + "个字");
        } else if (gender < 0 || gender > 2) {
            return Reply.fail("请选择性别");
        }
        synchronized (r.store) {
            me.nickname = nickname;
            me.gender = gender;
        }
        return Reply.ok().with("Message", "修改成功");
    }

    /** ResultBean: the uploaded file image1 (kept by the server under /img/) becomes the caller's head image. */
    static Object updateUserHeadimg(Request r) {
        Store.User me = Accounts.me(r);
        if (me == null) {
            return Reply.fail("请先登录");
        }
        String file = r.param("image1");
        if (file.isEmpty() || file.contains(",") || r.store.file(file) == null) {
            return Reply.fail("请选择一张图片");
        }
        synchronized (r.store) {
            me.head = "/img/" + file;
        }
        return Reply.ok().with("Message", "上传成功");
    }

    /** DataBaseStringBean: the invitation in the caller's name (short enough for one SMS with the code). */
    static Object msgInvite(Request r) {
        Store.User me = Accounts.me(r);
        if (me == null) {
            return Reply.fail("请先登录");
        }
        return Reply.ok().with("Data", me.nickname + "邀请你一起用手机预约发型师，剪发烫染都方便。");
    }
}
