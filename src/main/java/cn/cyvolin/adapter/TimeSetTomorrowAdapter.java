package cn.cyvolin.adapter;

import cn.cyvolin.app.SetTimeFragment;
import cn.cyvolin.beans.SetTimeBean;

import com.v210.frame.BaseActivity;

import java.util.List;

/**
 * 接单时间 grid for tomorrow: as today's grid, but every slot can be chosen since none has passed.
 */
public class TimeSetTomorrowAdapter extends TimeSetTodayAdapter {

	public TimeSetTomorrowAdapter(BaseActivity context, List<SetTimeBean> data, boolean acceptant,
			SetTimeFragment fragment) {
		super(context, data, acceptant, fragment, false);
	}
}
