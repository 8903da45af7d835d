package cn.cyvolin.beans;

/**
 * Reply of AddFollow, CancleFollow. JSON {Result, Message, FollowStatus}. Extends DataBaseBean
 * because FamousPersonAdapter shares one callback for AddFollow and CancleFollow and casts to
 * this class while the other CancleFollow callers cast to DataBaseBean; the ParserBean of both
 * commands is this class.
 */
public class AddFollowBean extends DataBaseBean {

    /** follow state after the call (callers test 1 and 2); not a success flag */
    private int FollowStatus;

    public int getFollowStatus() {
        return FollowStatus;
    }
}
