/*
 * Holds a signature string and a list of ImageBean images; the signature getter substitutes "" for
 * null, while the image list is returned as is and may be null.
 */
package cn.cyvolin.beans;

import java.util.List;

public class GetPersonSetBean {
    private String Signature ;//个人签名
    private List<ImageBean> ShowImgs ;//图像路径

    public String getSignature() {
        return Signature==null?"":Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public List<ImageBean> getShowImgs() {
        return ShowImgs;
    }

    public void setShowImgs(List<ImageBean> showImgs) {
        ShowImgs = showImgs;
    }
}
