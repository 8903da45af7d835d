/*
 * Holds comment tallies split into good, ordinary and negative, plus the list of comment details,
 * as plain fields with no logic. Its fields match BargainCommentCounts, but it is not Serializable
 * and its list holds BargainBarberCommentDetail.
 */
package cn.cyvolin.beans;

import java.util.ArrayList;

public class BargainBarberCommentCount {
	
	/**
	 * Each count is stored as given and defaults to 0; nothing here checks that AllCommCount
	 * equals the sum of the three category counts.
	 */
	private int AllCommCount;
	private int GoodCommCount;
	private int OrdinaryCommCount;
	private int NegativeCommCount;
	private ArrayList<BargainBarberCommentDetail>Comments;
	
	public int getAllCommCount() {
		return AllCommCount;
	}
	public void setAllCommCount(int AllCommCount) {
		this.AllCommCount = AllCommCount;
	}
	public int getGoodCommCount() {
		return GoodCommCount;
	}
	public void setGoodCommCount(int GoodCommCount) {
		this.GoodCommCount = GoodCommCount;
	}
	public int getOrdinaryCommCount() {
		return OrdinaryCommCount;
	}
	public void setOrdinaryCommCount(int OrdinaryCommCount) {
		this.OrdinaryCommCount = OrdinaryCommCount;
	}
	public int getNegativeCommCount() {
		return NegativeCommCount;
	}
	public void setNegativeCommCount(int NegativeCommCount) {
		this.NegativeCommCount = NegativeCommCount;
	}
	/**
	 * Returns the stored list, which is null until set.
	 */
	public ArrayList<BargainBarberCommentDetail> getComments() {
		return Comments;
	}
	public void setComments(ArrayList<BargainBarberCommentDetail> comments) {
		Comments = comments;
	}
}
