// Backend replacement (stand-in for the app's real server): a user's messages (reminders of what
// happened to the user's orders, on either side), read flags, the unread count and deleting one;
// the chat about an order (whether it was opened before) and each user's token for the chat service.
package backend;

import java.util.ArrayList;
import java.util.List;

final class Messages {
    private Messages() {
    }

    static void routes() {
        Backend.on("GetRemindlist", Messages::getRemindlist);
        Backend.on("ReadRemind", Messages::readRemind);
        Backend.on("delremind", Messages::delremind);
        Backend.on("GetTalkStatus", Messages::getTalkStatus);
        Backend.on("getRongToken", r -> r.userId() == null ? Reply.fail("请先登录")
                : Reply.ok().with("Data", r.store.chatToken(r.userId())));
    }

    /**
     * GetRemindlistResult: page pageIndex (10 a page, Count = pages) of the caller's messages,
     * newest first; those about an order (type 5 and up) say whether it waits for payment (IsPay 0)
     * or for a comment (IsCommented 0).
     */
    static Object getRemindlist(Request r) {
        Integer me = r.userId();
        if (me == null) {
            return Reply.fail("请先登录");
        }
        List<Store.Remind> all = r.store.reminds(me);
        int page = Math.max(1, r.intParam("pageIndex", 1));
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
            Store.Remind m = all.get(i);
            Store.User from = r.store.user(m.sender);
            Store.Appointment a = m.type >= 5 ? r.store.appointment(m.object) : null;
            rows.add(Deals.map("RemindId", m.id, "Type", m.type, "SenderId", m.sender, "Content", m.content,
                    "SenderName", from == null ? "" : from.nickname, "HeadPortrait", from == null ? "" : r.url(from.head),
                    "SendUserType", from == null ? 0 : from.userType, "ObjectId", m.object,
                    "ImagePath", m.image == null ? "" : r.url(m.image), "CreateTime", m.time,
                    "AppointNum", a == null ? "" : a.number, "Status", a == null ? 0 : a.status,
                    "IsPay", a != null && (a.status == 4 || a.status == 1) ? 0 : 1,
                    "IsCommented", a != null && a.status == 3 && !a.commented ? 0 : 1));
        }
        return Reply.ok().with("Count", (all.size() + 9) / 10).with("Data", rows);
    }

    /** DataBaseBean: marks the caller's messages of idString ("5,9,") read. */
    static Object readRemind(Request r) {
        Integer me = r.userId();
        if (me == null) {
            return Reply.fail("请先登录");
        }
        List<Integer> ids = new ArrayList<>();
        for (String id : r.param("idString").split(",")) {
            ids.add(Request.toInt(id, 0));
        }
        r.store.read(me, ids);
        return Reply.ok();
    }

    /** DataBaseBean: deletes one of the caller's messages (remindid). */
    static Object delremind(Request r) {
        Integer me = r.userId();
        if (me == null) {
            return Reply.fail("请先登录");
        }
        return r.store.deleteRemind(me, r.intParam("remindid", 0)) ? Reply.ok().with("Message", "删除成功")
                : Reply.fail("消息不存在");
    }

    /** How many of the user's messages are unread. */
    static int unread(Store store, int user) {
        int n = 0;
        for (Store.Remind m : store.reminds(user)) {
            n += m.read ? 0 : 1;
        }
        return n;
    }

    /** AddQuestionBean: 1 when a chat about the caller's order (appointId) was opened before, else 0; it is open now. */
    static Object getTalkStatus(Request r) {
        Integer me = r.userId();
        Store.Appointment a = r.store.appointment(r.intParam("appointId", 0));
        if (me == null || a == null || a.user != me && a.barber != me) {
            return Reply.fail(me == null ? "请先登录" : "预约不存在");
        }
        Reply reply = Reply.ok().with("Data", a.talked ? 1 : 0);
        a.talked = true;
        return reply;
    }
}
