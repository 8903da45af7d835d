package cn.cyvolin.adapter;

import cn.cyvolin.app.SetTimeFragment;
import cn.cyvolin.beans.SetTimeBean;

import com.v210.frame.BaseActivity;

import java.util.List;

/**
 * 特惠接单时间 grid for the day after tomorrow; same rules as the regular grid of that day.
 */
public class TimeSetBargainTomorrowNextAdapter extends TimeSetTomorrowNextAdapter {

	public TimeSetBargainTomorrowNextAdapter(BaseActivity context, List<SetTimeBean> data,
			boolean acceptant, SetTimeFragment fragment) {
		super(context, data, acceptant, fragment);
	}
}
