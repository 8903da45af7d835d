package cn.cyvolin.adapter;

import cn.cyvolin.app.SetTimeFragment;
import cn.cyvolin.beans.SetTimeBean;

import com.v210.frame.BaseActivity;

import java.util.List;

/**
 * 特惠接单时间 grid for tomorrow; same rules as the regular tomorrow grid.
 */
public class TimeSetBargainTomorrowAdapter extends TimeSetTomorrowAdapter {

	public TimeSetBargainTomorrowAdapter(BaseActivity context, List<SetTimeBean> data, boolean acceptant,
			SetTimeFragment fragment) {
		super(context, data, acceptant, fragment);
	}
}
