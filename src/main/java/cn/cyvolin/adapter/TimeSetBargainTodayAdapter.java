package cn.cyvolin.adapter;

import cn.cyvolin.app.SetTimeFragment;
import cn.cyvolin.beans.SetTimeBean;

import com.v210.frame.BaseActivity;

import java.util.List;

/**
 * 特惠接单时间 grid for today: the slots in which the barber takes bargain orders. Same rules as
 * the regular today grid (past slots gray, all gray while bargain orders are off).
 */
public class TimeSetBargainTodayAdapter extends TimeSetTodayAdapter {

	public TimeSetBargainTodayAdapter(BaseActivity context, List<SetTimeBean> data, Boolean acceptant,
			SetTimeFragment fragment) {
		super(context, data, acceptant, fragment);
	}
}
