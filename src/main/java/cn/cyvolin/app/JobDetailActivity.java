/*
 * Shows one job posting and lets the user open the dialer with the posting's studio phone.
 * onInitVariable reads either a ready JobListBean or a job id from the launching intent.
 * onLoadData then shows that bean directly, or fetches it by id through RemoteService and stores
 * it in the shared bean field before updateUI fills the text views. The dial button reads the same
 * field, so it does nothing until a bean is present.
 */
package cn.cyvolin.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import cn.cyvolin.beans.JobDetailResultBean;
import cn.cyvolin.beans.JobListBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

public class JobDetailActivity extends BaseActivity {
	
	private TextView job,address,val,jobDetail,jobRequest,company_info,Nature,HeadCount,area,publicDate,CompanyScale;
	private Button getJob;
	private JobListBean bean;
	private String jobId;
	
	@Override
	protected void onInitEvent() {
		// getJob must already be assigned by onInitView. A missing bean or studio phone makes the
		// click do nothing; otherwise the number is passed through Constant.getPhoneNumber before
		// it goes into a tel: URI.
		getJob.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (bean != null && bean.getStudioPhone() != null) {
					String phone = Constant.getPhoneNumber(bean.getStudioPhone());
					try {
						// ACTION_DIAL opens the dialer with the number filled in but does not
						// place the call. If no app handles it, startActivity throws
						// ActivityNotFoundException and a toast is shown instead.
						Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
						callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(callIntent);
					} catch (ActivityNotFoundException e) {
						Constant.makeToast(JobDetailActivity.this, getString(R.string.no_dailer));
					}
				
				}
			}
		});
	}

	@Override
	protected void onTitleBarViewCreated(View headerView) {
		TextView title = (TextView) headerView.findViewById(R.id.title);
		title.setText(R.string.job_details);
	}

	@Override
	protected void onInitVariable() {
		// Either extra may be absent. onLoadData prefers job_bean and falls back to job_id; with
		// neither, the views keep their layout text.
		bean = (JobListBean) getIntent().getSerializableExtra("job_bean");
		jobId = getIntent().getStringExtra("job_id");
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_job_detail);
		
		job = (TextView) findViewById(R.id.job);
		address = (TextView) findViewById(R.id.address);
		val = (TextView) findViewById(R.id.val);
		jobDetail = (TextView) findViewById(R.id.jobDetail);
		jobRequest = (TextView) findViewById(R.id.jobRequest);
		company_info = (TextView) findViewById(R.id.company_info);
		getJob = (Button) findViewById(R.id.getJob);
		Nature = (TextView) findViewById(R.id.Nature);
		HeadCount = (TextView) findViewById(R.id.HeadCount);
		area = (TextView)findViewById(R.id.area);
		publicDate = (TextView) findViewById(R.id.publicDate);
		CompanyScale = (TextView) findViewById(R.id.CompanyScale);
	}

	@Override
	protected void onRequestData() {
	}
	
	@Override
	protected void onLoadData() {
		if (bean != null) {
			updateUI();
		} else if(jobId != null){
			// Reached only when no bean came with the intent. A null body, or one without a job,
			// shows a data error toast, and a network failure shows a connection error toast.
			RemoteService.getInstance().JobDetail(this, new RequestCallback() {
				
				@Override
				public void onSuccess(Object body) {
					JobDetailResultBean result = (JobDetailResultBean) body;
					if (result != null && result.getJob() != null) {
						bean = result.getJob();
						updateUI();
					} else {
						Constant.makeToast(JobDetailActivity.this, "数据返回错误!");
					}
				}
				
				@Override
				public void onFail(Exception ex) {
					Constant.makeToast(JobDetailActivity.this, "网络连接错误!");
				}
			}, jobId);
		}
	}
	
	/**
	 * Requires bean to be non-null. Each label comes from a string resource and is joined to the
	 * bean value; for example, the salary text is the yuan symbol, a space, then getSalary().
	 */
	private void updateUI() {
		job.setText(getString(R.string.look_for_job) + " " + bean.getJobTitle());
		address.setText(bean.getCompanyName());
		val.setText(getString(R.string.yuan_symbol) + " " +bean.getSalary());
		jobDetail.setText(bean.getJobDescription());
		jobRequest.setText(bean.getJobRequirements());
		company_info.setText(bean.getCompanyDescription());
		Nature.setText(getString(R.string.company_nature) + bean.getCompanyNature());
		HeadCount.setText(getString(R.string.head_count) + bean.getHeadCount());
		area.setText(getString(R.string.city_area) + bean.getCityName());
		publicDate.setText(getString(R.string.public_date) + bean.getPublishTime());
		CompanyScale.setText(getString(R.string.company_scale) + bean.getCompanyScale());
	}
	
	@Override
	protected void onUnLoadData() {
	}
}
