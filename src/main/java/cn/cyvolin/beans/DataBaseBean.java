package cn.cyvolin.beans;

/**
 * Bare reply {Result, Message} of AcceptAppointment, AddAnswer, BeCompleteAppointment,
 * CancelAppoint, CancleFollow, CompleteAppoint, DeleteCustomer, DeleteHairworks,
 * DeletePersonalImg, EditCustomer, ExchangeVoucher, FeedBack, GetExit, LevelUpdate,
 * OpenCustomerPrivilege, ReadRemind, ReceiveNewUserVoucher, RefundAppoint, ReportKnow,
 * SetFreetime, UpdateUserNickName, addAnswerMsg, adoptAnswer, closeQuestion, collect,
 * delremind, /Customer/Edit.api?Id=&name=&phoneNo=&birthday=&Remark=.
 * AddFollowBean extends it, so CancleFollow/AddFollow callers may cast either way.
 */
public class DataBaseBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }
}
