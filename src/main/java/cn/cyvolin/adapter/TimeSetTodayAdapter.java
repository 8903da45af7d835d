package cn.cyvolin.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.SetTimeFragment;
import cn.cyvolin.beans.SetTimeBean;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;

import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 接单时间 grid for today: one cell per time slot of the barber's free-time list; tapping a cell
 * turns the slot on or off (SetTimeBean.Selected, which the screen saves). While orders are off
 * (setOffOrder) every cell is gray and taps only remind the barber to switch orders on. Today's
 * slots whose time has passed are gray (grayState), unselected and cannot be chosen. The grids of
 * the other days extend this one without the past-time check.
 */
public class TimeSetTodayAdapter extends BaseAdapter {

	private static final Pattern TIME = Pattern.compile("(\\d{1,2})[:：](\\d{2})");

	protected final BaseActivity context;
	protected final List<SetTimeBean> data;
	/**
	 * The screen that owns the grid; taps arriving after it has left are ignored.
	 */
	protected final SetTimeFragment fragment;
	private boolean onOrder;

	public TimeSetTodayAdapter(BaseActivity context, List<SetTimeBean> data, Boolean acceptant,
			SetTimeFragment fragment) {
		this(context, data, acceptant, fragment, true);
	}

	/**
	 * @param grayPast whether slots earlier than now are grayed out (today only)
	 */
	protected TimeSetTodayAdapter(BaseActivity context, List<SetTimeBean> data, Boolean acceptant,
			SetTimeFragment fragment, boolean grayPast) {
		this.context = context;
		this.data = data;
		this.fragment = fragment;
		this.onOrder = acceptant != null && acceptant;
		if (grayPast) {
			grayPastTimes();
		}
	}

	/**
	 * Marks every slot that starts at or before the current time. A time that does not read as
	 * "H:mm" is left selectable.
	 */
	private void grayPastTimes() {
		if (data == null) {
			return;
		}
		Calendar now = Calendar.getInstance();
		int nowMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		for (SetTimeBean bean : data) {
			Matcher m = TIME.matcher(bean.getTime());
			if (m.find()) {
				int minutes = Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2));
				if (minutes <= nowMinutes) {
					bean.setGrayState(true);
					bean.setSelected(false);
				}
			}
		}
	}

	/**
	 * Orders switched on: the cells can be chosen again.
	 */
	public void setOnOrder() {
		onOrder = true;
		notifyDataSetChanged();
	}

	/**
	 * Orders switched off: every cell turns gray and cannot be chosen. The chosen slots are kept
	 * for when orders are switched on again.
	 */
	public void setOffOrder() {
		onOrder = false;
		notifyDataSetChanged();
	}

	/**
	 * Chooses every slot that can be chosen (not grayed). The screen redraws the grids afterwards.
	 */
	public void selectAllItem() {
		if (data == null) {
			return;
		}
		for (SetTimeBean bean : data) {
			if (!bean.isGrayState()) {
				bean.setSelected(true);
			}
		}
		notifyDataSetChanged();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_time_gridview, null);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SetTimeBean bean = data.get(position);
		holder.text.setText(bean.getTime());
		if (!onOrder || bean.isGrayState()) {
			holder.text.setBackgroundResource(R.drawable.gray9_rounded_fill);
			holder.text.setTextColor(context.getResources().getColor(R.color.text_color_grey));
		} else if (bean.getSelected()) {
			holder.text.setBackgroundResource(R.drawable.orange_rounded_fill);
			holder.text.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			holder.text.setBackgroundResource(R.color.white);
			holder.text.setTextColor(context.getResources().getColor(R.color.text_black));
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (fragment != null && !fragment.isAdded()) {
					return;
				}
				if (!onOrder) {
					Constant.makeToast(context, "请先开启接单");
				} else if (!bean.isGrayState()) {
					bean.setSelected(!bean.getSelected());
					notifyDataSetChanged();
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView text;
	}
}
