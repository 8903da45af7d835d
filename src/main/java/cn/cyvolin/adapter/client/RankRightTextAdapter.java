/*
 * Drives the right column of the picker: rows are business areas, highlighted when their bean's
 * select flag is set. Tapping a row makes it the only selected area, reports its id and name
 * through the selection callback if one is set, then redraws. The list can come from the
 * constructor or the setter; with none, the adapter reports zero rows.
 */
package cn.cyvolin.adapter.client;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.BusinessAreaBean;
import cn.cyvolin.interfaces.InterfaceSelected;

import com.v210.frame.BaseActivity;

import java.util.List;

public class RankRightTextAdapter extends BaseAdapter {

	private List<BusinessAreaBean> businessAreaBean;
	private BaseActivity context;
	private InterfaceSelected clickInterface;

	public InterfaceSelected getClickInterface() {
		return clickInterface;
	}

	public void setClickInterface(InterfaceSelected clickInterface) {
		this.clickInterface = clickInterface;
	}

	public List<BusinessAreaBean> getBusinessAreaBean() {
		return businessAreaBean;
	}

	/**
	 * Only swaps the reference and does not notify; the list repaints on the next
	 * notifyDataSetChanged or setAdapter.
	 */
	public void setBusinessAreaBean(List<BusinessAreaBean> businessAreaBean) {
		this.businessAreaBean = businessAreaBean;
	}

	public RankRightTextAdapter(List<BusinessAreaBean> _businessAreaBean,
			BaseActivity _context) {
		this.businessAreaBean = _businessAreaBean;
		this.context = _context;
	}

	/**
	 * Leaves the list null, so getCount returns 0 until setBusinessAreaBean supplies one.
	 */
	public RankRightTextAdapter(BaseActivity _context) {
		this.context = _context;
	}

	@Override
	public int getCount() {
		return businessAreaBean != null ? businessAreaBean.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return businessAreaBean != null ? businessAreaBean.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Clears every area's flag, then sets the given one, keeping a single selection within this
	 * adapter's list.
	 */
	private void setAllNoSelect(BusinessAreaBean bean) {
		for (BusinessAreaBean bean2 : businessAreaBean) {
			bean2.setIsSelect(false);
		}
		bean.setIsSelect(true);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.item_rank_right, null);
			holder.rightText = (TextView) convertView.findViewById(R.id.rightText);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final BusinessAreaBean bean = businessAreaBean.get(position);
		holder.rightText.setText(bean.getBAreaName());
		// Backgrounds are set with setBackgroundResource from color ids, while text colors are
		// resolved through getColor first.
		if (bean.getIsSelect()) {
			holder.rightText.setTextColor(context.getResources().getColor(
					R.color.white));
			holder.rightText
					.setBackgroundResource(R.color.back_gray);
		} else {
			holder.rightText.setBackgroundResource(
					R.color.back_gray_light);
			holder.rightText.setTextColor(context.getResources().getColor(
					R.color.text_black));
		}
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The selection is updated before the callback runs, so a listener that reads the
				// beans sees the new state; notifyDataSetChanged then repaints both the old and
				// the new row.
				setAllNoSelect(bean);
				/**选中商圈，执行**/
				if (clickInterface != null) {
					clickInterface
							.onSelected(bean.getBAreaId(), bean.getBAreaName());
				}
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	class Holder {
		TextView rightText;
	}
}
