/*
 * Wraps a single JobListBean, which getJob may return as null.
 */
package cn.cyvolin.beans;

public class JobDetailResultBean {

	private JobListBean Job;

	public JobListBean getJob() {
		return Job;
	}

	public void setJob(JobListBean job) {
		Job = job;
	}
}
