/*
 * Holds a list of NewsContentListBean parts together with a title, a video path, a share URL, an
 * int Result and a Message. Every string getter returns "" for null. getNewsContentList returns
 * the stored list unchanged, so it may be null.
 */
package cn.cyvolin.beans;

import java.util.List;

public class NewsDetailBeans {

    private List<NewsContentListBean> NewsContentList;
    /**
     * Result defaults to 0 when never set, and this class does not interpret it.
     */
    private int Result;
    private String Message;
    private String NewsTitle;
    private String VideoPath;
    private String ShareUrl;

    public String getShareUrl() {
        return ShareUrl==null?"":ShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }

    public String getNewsTitle() {
        return NewsTitle==null?"":NewsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        NewsTitle = newsTitle;
    }

    public String getVideoPath() {
        return VideoPath==null?"":VideoPath;
    }

    public void setVideoPath(String videoPath) {
        VideoPath = videoPath;
    }

    public List<NewsContentListBean> getNewsContentList() {
        return NewsContentList;
    }

    public void setNewsContentList(List<NewsContentListBean> NewsContentList) {
        this.NewsContentList = NewsContentList;
    }

    public int getResult() {
        return Result;
    }

    public void setResult(int Result) {
        this.Result = Result;
    }

    public String getMessage() {
        return Message==null?"":Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }
}
