/*
 * Lists the job titles from the jobTitles string array inside an AreaSelectDlg and records the one
 * the user taps. Each title becomes a JobTitleBean with a 1-based id. A tap stores that bean and
 * dismisses the dialog, after which getSelectTitleBean returns it; it returns null if the dialog
 * closed without a tap.
 */
package cn.cyvolin.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.JobTitleBean;
import cn.cyvolin.widget.AreaSelectDlg;

import java.util.ArrayList;

public class JobTitleAdapter extends BaseAdapter {
	/**
	 * The selected title; it stays null until a row is tapped.
	 */
	private JobTitleBean areaBean;
	private final AreaSelectDlg context;
	private final ArrayList<JobTitleBean> data;

	public JobTitleBean getSelectTitleBean() {
		return areaBean;
	}

	public JobTitleAdapter(AreaSelectDlg context) {
		this.context = context;
		data = new ArrayList<JobTitleBean>();
		String[] jobTitle=context.getContext().getResources().getStringArray(R.array.jobTitles);
		for (int i = 0; i < jobTitle.length; i++) {
			// Ids start at 1, so the third array entry gets id 3. getItemId returns this id, not
			// the position.
			JobTitleBean bean=new JobTitleBean(i+1,jobTitle[i]);
			data.add(bean);
		}
	}

	@Override
	public int getCount() {
		return (data != null && data.size() > 0) ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (data != null && data.size() > 0) ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return (data != null && data.size() > 0) ? data.get(position).getID() : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context.getContext(), R.layout.item_string, null);
		}
		// The item_string layout is used as a bare TextView, so its root view must be a TextView
		// for this cast.
		TextView text = (TextView) convertView;
		if (data != null) {
			JobTitleBean bean = data.get(position);
			text.setText(bean.getJobTitle());
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The selection is stored before dismissing, so code that runs on dismiss can
				// already read it through getSelectTitleBean.
				areaBean = data.get(position);
				context.dismiss();
			}
		});
		return convertView;
	}

}
