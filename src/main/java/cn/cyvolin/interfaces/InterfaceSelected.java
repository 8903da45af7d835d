package cn.cyvolin.interfaces;

/**
 * Both values arrive together, so implementers need not look the name up from the id.
 */
public interface InterfaceSelected {
    /**
     *
     * @param areaId 选中的商圈id
     * @param areaName 选中的商圈名称
     */
    public void onSelected(int areaId,String areaName);
}
