package cn.cyvolin.adapter;

import cn.cyvolin.app.SetTimeFragment;
import cn.cyvolin.beans.SetTimeBean;

import com.v210.frame.BaseActivity;

import java.util.List;

/**
 * 接单时间 grid for the day after tomorrow; behaves as tomorrow's grid.
 */
public class TimeSetTomorrowNextAdapter extends TimeSetTomorrowAdapter {

	public TimeSetTomorrowNextAdapter(BaseActivity context, List<SetTimeBean> data, boolean acceptant,
			SetTimeFragment fragment) {
		super(context, data, acceptant, fragment);
	}
}
