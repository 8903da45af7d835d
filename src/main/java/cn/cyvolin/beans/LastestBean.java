/*
 * Holds one news entry: an id, a view count, a title, an image path and a video URL.
 */
package cn.cyvolin.beans;

public class LastestBean {
	/**
	 * NewsID
	 */
	private int NewsID;
	/**
	 * viewcount
	 */
	private int ViewCount;
	/**
	 * TITLE
	 */
	private String Title;
	/**
	 * ImagePath
	 */
	private String ImagePath;
	/**
	 * videoUrl
	 */
	private String VideoUrl;

	public int getNewsID() {
		return NewsID;
	}

	public void setNewsID(int newsID) {
		NewsID = newsID;
	}

	/**
	 * Each string getter returns an empty string for a null field, so a missing video URL reads as
	 * empty rather than null; the id and view count read 0 until set.
	 */
	public String getTitle() {
		return Title == null ? "" : Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getImagePath() {
		return ImagePath == null ? "" : ImagePath;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	public String getVideoUrl() {
		return VideoUrl == null ? "" : VideoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		VideoUrl = videoUrl;
	}

	public int getViewCount() {
		return ViewCount;
	}

	public void setViewCount(int viewCount) {
		ViewCount = viewCount;
	}
}
