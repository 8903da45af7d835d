/*
 * Turns each job record into a row of five text fields and, on a tap, hands that same record to
 * the detail screen. The list is kept by reference, not copied, so getCount, getItem and getView
 * read whatever the screen has put into it by the time the list redraws.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyvolin.app.JobDetailActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.JobListBean;

import com.v210.frame.BaseActivity;

import java.util.List;

/**
 * 职位列表: the job offers of a city with salary, company, place and date. Tapping a row opens
 * the job's detail with the whole record, so the detail page needs no request.
 */
public class JobListAdapter extends BaseAdapter {
	private final BaseActivity context;
	private final List<JobListBean> data;

	public JobListAdapter(BaseActivity context, List<JobListBean> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty. The list then asks for no rows, so getView, which reads
		// data without a null check, is never reached.
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data != null ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return data != null ? data.get(position).getJobID() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once for each inflated row and kept in the holder stored as its tag,
		// so a recycled row only has its texts replaced.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_job, null);
			holder.jobName = (TextView) convertView.findViewById(R.id.jobName);
			holder.val = (TextView) convertView.findViewById(R.id.val);
			holder.shopName = (TextView) convertView.findViewById(R.id.shopName);
			holder.area = (TextView) convertView.findViewById(R.id.area);
			holder.publicDate = (TextView) convertView.findViewById(R.id.publicDate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final JobListBean bean = data.get(position);
		holder.jobName.setText(bean.getJobTitle());
		// Salary is free text, shown after the currency sign as the detail page does.
		holder.val.setText(context.getString(R.string.yuan_symbol) + " " + bean.getSalary());
		holder.shopName.setText(bean.getCompanyName());
		holder.area.setText(bean.getCityName());
		holder.publicDate.setText(bean.getPublishTime());
		// A new listener is set on each bind, so a recycled row opens the record it now shows. The
		// record travels in the Intent as an extra, which Intent accepts only for Serializable or
		// Parcelable values.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("job_bean", bean);
				context.startActivity(JobDetailActivity.class, intent);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView jobName;
		TextView val;
		TextView shopName;
		TextView area;
		TextView publicDate;
	}
}
