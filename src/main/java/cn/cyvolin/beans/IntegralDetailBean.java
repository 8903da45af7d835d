package cn.cyvolin.beans;

/**
 * The points part of IntegralDataBean.
 */
public class IntegralDetailBean {

    /** the user's points; passed on as int extra "My_integral" */
    private int Integral;

    public int getIntegral() {
        return Integral;
    }
}
