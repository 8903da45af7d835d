// Backend replacement (stand-in for the app's real server): what the app reports once a share went
// through (the sharing service itself is the ShareSDK stand-in on the phone).
package backend;

final class ShareReports {
    private ShareReports() {
    }

    static void routes() {
        Backend.on("AppointShareComment", ShareReports::appointShareComment);
    }

    /** The customer shared his comment on his order appointId: the order keeps that it was shared. */
    static Object appointShareComment(Request r) {
        Integer me = r.userId();
        Store.Appointment a = r.store.appointment(r.intParam("appointId", 0));
        if (me == null) {
            return Reply.fail("请先登录");
        } else if (a == null || a.user != me || !a.commented) {
            return Reply.fail("只能分享自己已评价的预约");
        }
        synchronized (r.store) {
            a.shared = true;
        }
        return Reply.ok();
    }
}
