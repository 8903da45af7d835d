package cn.cyvolin.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.AreaBean;
import cn.cyvolin.widget.AreaSelectDlg;

import java.util.ArrayList;

/**
 * Lists provinces, cities or districts in an AreaSelectDlg. Tapping a row records that area and
 * closes the dialog; the screen reads the pick with getSelectAreaBean when the dialog is dismissed.
 */
public class AreaSelectAdapter extends BaseAdapter {
	private final AreaSelectDlg dlg;
	private final ArrayList<AreaBean> data;
	private AreaBean selectAreaBean;

	public AreaSelectAdapter(AreaSelectDlg dlg, ArrayList<AreaBean> data) {
		this.dlg = dlg;
		this.data = data;
	}

	/**
	 * The last tapped area, or null while no row has been tapped.
	 */
	public AreaBean getSelectAreaBean() {
		return selectAreaBean;
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data != null ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return data != null ? data.get(position).getID() : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(dlg.getContext(), R.layout.item_select_address, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final AreaBean bean = data.get(position);
		holder.name.setText(bean.getName());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Recorded before dismissing, so the dismiss listener already sees the pick.
				selectAreaBean = bean;
				dlg.dismiss();
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView name;
	}
}
