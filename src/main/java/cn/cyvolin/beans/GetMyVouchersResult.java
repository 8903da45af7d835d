package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of GetNewMyVouchers, Getmyvouchers. JSON {Result, Message, Count, Data}, Data:
 * List<GetMyVouchersBean>. (GetApplicativeVouchers answers PrivilegeNewBean, whose details hold
 * every field of GetMyVouchersBean.)
 */
public class GetMyVouchersResult {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** total page count of a paged list (callers load more while Count >= pageIndex) */
    private int Count;
    /** payload */
    private List<GetMyVouchersBean> Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public int getCount() {
        return Count;
    }

    public List<GetMyVouchersBean> getData() {
        return Data;
    }
}
