/*
 * Wraps a list of JobListBean entries with a result code and a message; getMessage returns an
 * empty string for null, while getJobList may return null.
 */
package cn.cyvolin.beans;

import java.util.List;

/**
 * 职位列表
 */
public class JobListBeans {

	/**
	 * JobList
	 */
	private List<JobListBean> JobList;
	/**
	 * message
	 */
	private String Message;
	/**
	 * Result
	 */
	private int Result;

	public List<JobListBean> getJobList() {
		return JobList;
	}

	public void setJobList(List<JobListBean> jobList) {
		JobList = jobList;
	}

	public int getResult() {
		return Result;
	}

	public void setResult(int result) {
		Result = result;
	}

	public String getMessage() {
		return Message == null ? "" : Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

}
