package cn.cyvolin.beans;

/**
 * Reply of GetComments, GetCommodityAllComments, GetMyComments. JSON {Result, Message, Count,
 * Data}, Data: CommentsData.
 */
public class CommentsResult {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** total page count of a paged list (callers load more while Count >= pageIndex) */
    private int Count;
    /** payload */
    private CommentsData Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public int getCount() {
        return Count;
    }

    public CommentsData getData() {
        return Data;
    }
}
