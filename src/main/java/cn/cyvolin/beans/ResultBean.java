package cn.cyvolin.beans;

/**
 * Bare reply {Result, Message} of AddCart, AddCommodityComment, AddCommodityFav,
 * AddOrderDelivery, AddShareComment, Cancel, CancelOrder, CreateExchangeOrder, DelCart,
 * DelCommodityFav, DelOrderDelivery, DelShare, Favourite, GetMobileVerifyCode,
 * GetRetrievePasswordVerifyCode, OrderSign, ReportShare, RetrievePassword, UpdateVerifyInfo,
 * UserReg, VerifyDeductedCommodityCoin, VerifyExchangeCommodityCoin, VerifyMobile,
 * VerifySMSCode, /Customer/Create.api?name=&phoneNo=&birthday=&Remark=,
 * /user/UpdateUserHeadimg.api, /user/UpdateUserHeadimg.api.
 */
public class ResultBean {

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
