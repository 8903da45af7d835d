/*
 * Holds comment tallies by category together with the list of comment details; it is the comment
 * summary type nested in BargainBarberBean and BargainDetail. Because it is Serializable, every
 * BargainCommentDetail in Comments must serialize too, which that class's own Serializable
 * declaration covers.
 */
package cn.cyvolin.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class BargainCommentCounts implements Serializable {
	/**
	 * Fixed at 1 so the stream identifier stays the same when fields change.
	 */
	private static final long serialVersionUID = 1L;

	private int AllCommCount;
	private int GoodCommCount;
	private int OrdinaryCommCount;
	private int NegativeCommCount;
	private ArrayList<BargainCommentDetail>Comments;
	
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
	public ArrayList<BargainCommentDetail> getComments() {
		return Comments;
	}
	public void setComments(ArrayList<BargainCommentDetail> Comments) {
		this.Comments = Comments;
	}
	
}
