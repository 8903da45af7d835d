package cn.cyvolin.interfaces;

/**
 * Both values arrive together, so implementers need not look the code up from the position.
 */
public interface InterfaceSelected {
    /**
     *
     * @param position 选中的位置
     * @param mReg_code 选中的区号
     */
    public void onSelected(int position,String mReg_code);
}
