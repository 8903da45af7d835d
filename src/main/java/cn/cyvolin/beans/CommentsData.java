/*
 * Groups a comment list with four counts: all, good, negative and ordinary. The counts are set
 * independently and are not computed from the list here, so AllCommCount need not equal the list
 * size or the sum of the other three counts.
 */
package cn.cyvolin.beans;

import java.util.List;

public class CommentsData {
	private int AllCommCount;
	private int GoodCommCount;
	private int NegativeCommCount;
	private int OrdinaryCommCount;

	public int getOrdinaryCommCount() {
		return OrdinaryCommCount;
	}

	public void setOrdinaryCommCount(int ordinaryCommCount) {
		OrdinaryCommCount = ordinaryCommCount;
	}

	public int getNegativeCommCount() {
		return NegativeCommCount;
	}

	public void setNegativeCommCount(int negativeCommCount) {
		NegativeCommCount = negativeCommCount;
	}

	private List<CommentBean> Comments;

	public int getGoodCommCount() {
		return GoodCommCount;
	}

	public void setGoodCommCount(int goodCommCount) {
		GoodCommCount = goodCommCount;
	}

	public List<CommentBean> getComments() {
		return Comments;
	}

	public void setComments(List<CommentBean> comments) {
		Comments = comments;
	}

	public int getAllCommCount() {
		return AllCommCount;
	}

	public void setAllCommCount(int allCommCount) {
		AllCommCount = allCommCount;
	}

}
