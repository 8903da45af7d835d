/*
 * Lets the user choose which time slots they take orders in across today, tomorrow and the day
 * after. It does this for two parallel schedules, a regular one and a bargain (特惠) one, and each
 * has its own on/off switch, three day tabs with grids, an all-select toggle, a follow-third
 * toggle and a save button. onInitView binds the views and wires the listeners, and onRequestData
 * resets the toggle state and sends two getfreetime requests: type 0 for regular and type 1 for
 * bargain. Each successful response fills three SetTimeBean lists and builds adapters over them,
 * and the handlers then change the selections in those lists. Save turns the selected times into a
 * comma- and pipe-separated string and sends it with the on/off flag through SetFreetime, using
 * the same type number.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.adapter.TimeSetBargainTodayAdapter;
import cn.cyvolin.adapter.TimeSetBargainTomorrowAdapter;
import cn.cyvolin.adapter.TimeSetBargainTomorrowNextAdapter;
import cn.cyvolin.adapter.TimeSetTodayAdapter;
import cn.cyvolin.adapter.TimeSetTomorrowAdapter;
import cn.cyvolin.adapter.TimeSetTomorrowNextAdapter;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.beans.SetTimeBean;
import cn.cyvolin.beans.SetTimeResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.widget.AlertDlg;

import com.v210.frame.BaseFragment;
import com.v210.net.RequestCallback;
import com.v210.utils.Utils;

import java.util.List;

public class SetTimeFragment extends BaseFragment {
	private TextView title;
	private ImageView leftImage;// 标题头左边图标
	private TextView today;// 今天
	private TextView tomorrow;// 明天
	private TextView tomorrowNext;// 后天
	private GridView todayGridView;
	private GridView tomorrowGridView;
	private GridView tomorrowNextGridView;

	private TextView allSelect;// 全选
	private TextView followThird;// 同后天
	private TextView onOff;// onoff按钮
	private TextView save;// 保存
	/**
	 * Filled only by a successful regular fetch and null until then. The three day lists are
	 * matched by position in setOtherGridView, so index i is treated as the same slot on every
	 * day.
	 */
	private List<SetTimeBean> todayList;
	private List<SetTimeBean> tomorrowList;
	private List<SetTimeBean> TDATList;// 后天的时间列表
	/**
	 * Set to true in onRequestData, then replaced by the server value. The click listener refuses
	 * the day, all-select and follow-third controls while it is false, and it already reads false
	 * while the close-confirmation dialog is open.
	 */
	private Boolean acceptant;// 是否接单
	private TimeSetTodayAdapter adapterToday;
	private TimeSetTomorrowAdapter adapterTomorrow;
	private TimeSetTomorrowNextAdapter adapterTomorrowNext;
	/**
	 * While true, all-select fills all three days instead of only the active one. Switching it on
	 * also copies the active day's selection to the other two days once.
	 */
	private Boolean thirdDayBoolean;// 跟随后天
	private Boolean allSelectBoolean;// 全部选中
	/**
	 * Also decides which day's adapter gets setOnOrder or setOffOrder, and which list
	 * setOtherGridView copies from.
	 */
	private int switchGridView;// 用来区分那个gridView的被点击了//1今天，2明天，3 后天

	private AlertDlg alertDlg;
	
	//特惠接单开关
	private TextView bargainSave;//保存
	private TextView bargainToday;// 今天
	private TextView bargainTomorrow;// 明天
	private TextView bargainTomorrowNext;// 后天
	private TextView bargainOnOff;//onoff按钮
	private GridView bargainTodayGridView;
	private GridView bargainTomorrowGridView;
	private GridView bargainTomorrowNextGridView;
	private TextView bargainAllSelect;// 全选
	private TextView bargainFollowThird;// 同后天
	
	private List<SetTimeBean> bargainTodayList;
	private List<SetTimeBean> bargainTomorrowList;
	private List<SetTimeBean> bargainTDATList;// 后天的时间列表
	/**
	 * Plays the same role as acceptant for the bargain schedule and gates bargainClick. This lets
	 * one schedule be off while the other is edited.
	 */
	private Boolean bargainAcceptant;// 是否接单
	private TimeSetBargainTodayAdapter bargainAdapterToday;
	private TimeSetBargainTomorrowAdapter bargainAdapterTomorrow;
	private TimeSetBargainTomorrowNextAdapter bargainAdapterTomorrowNext;
	private AlertDlg alertDlgBargain;
	/**
	 * Plays the same role as switchGridView for the bargain tabs, grids and adapters.
	 */
	private int switchBargainGridView;// 用来区分那个gridView的被点击了//1今天，2明天，3 后天
	private Boolean bargainThirdDayBoolean;// 特惠跟随后天
	private Boolean bargainAllSelectBoolean;// 特惠全部选中
	
	@Override
	protected void onInitVariable() {

	}

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_set_time, null);
		save = (TextView) v.findViewById(R.id.save);
		title = (TextView) v.findViewById(R.id.title);
		leftImage = (ImageView) v.findViewById(R.id.leftImg);
		onOff = (TextView) v.findViewById(R.id.onOff);
		today = (TextView) v.findViewById(R.id.today);
		tomorrow = (TextView) v.findViewById(R.id.tomorrow);
		tomorrowNext = (TextView) v.findViewById(R.id.tomorrowNext);
		todayGridView = (GridView) v.findViewById(R.id.todayGridView);
		tomorrowGridView = (GridView) v.findViewById(R.id.tomorrowGridView);
		tomorrowNextGridView = (GridView) v.findViewById(R.id.tomorrowNextGridView);
		allSelect = (TextView) v.findViewById(R.id.allSelect);
		followThird = (TextView) v.findViewById(R.id.followThird);
		
		// Listeners are attached to the fields assigned above, so the regular finds must come
		// before onInitEvent, and bargainFindview must come before onInitEventBargain.
		onInitEvent();
		bargainFindview(v);
		onInitEventBargain();
		
		
		return v;
	}
	
	private void bargainFindview(View v){
		//特价接单开关对应的控件
		bargainSave = (TextView) v.findViewById(R.id.bargainSave);
		bargainToday = (TextView) v.findViewById(R.id.bargainToday);
		bargainTomorrow = (TextView) v.findViewById(R.id.bargainTomorrow);
		bargainTomorrowNext = (TextView) v.findViewById(R.id.bargainTomorrowNext);
		bargainOnOff = (TextView) v.findViewById(R.id.bargainOnOff);
		bargainTodayGridView = (GridView) v.findViewById(R.id.bargainTodayGridView);
		bargainTomorrowGridView = (GridView) v.findViewById(R.id.bargainTomorrowGridView);
		bargainTomorrowNextGridView = (GridView) v.findViewById(R.id.bargainTomorrowNextGridView);
		bargainAllSelect = (TextView) v.findViewById(R.id.bargainAllSelect);
		bargainFollowThird = (TextView) v.findViewById(R.id.bargainFollowThird);
	}

	/**
	 * Resets both schedules to open, toggles cleared and day 1 active, then starts both fetches.
	 * The two requests are independent and their callbacks may arrive in either order.
	 */
	@Override
	protected void onRequestData() {
		title.setText(R.string.my_time_set);
		acceptant = true;
		bargainAcceptant = true;
		thirdDayBoolean = false;
		allSelectBoolean = false;
		bargainThirdDayBoolean = false;
		bargainAllSelectBoolean = false;
		// Starting at 1 matches the fetch callbacks, which give the today adapter the fetched
		// on/off flag and grey only the today tab when off.
		switchGridView = 1;
		switchBargainGridView = 1;

		getFreetime();
		getbargainFreeTime();
	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onRelease() {

	}

	@Override
	protected void onUnLoadData() {

	}

	/**
	 * Needs all three adapters to be non-null. They are created together in the same success
	 * callback as todayList and adapterToday, which are the fields the callers check first.
	 */
	private void notifyAllAdapter() {
		adapterToday.notifyDataSetChanged();
		adapterTomorrow.notifyDataSetChanged();
		adapterTomorrowNext.notifyDataSetChanged();
	}
	
	private void notifyAllaBgainAdapter(){
		bargainAdapterToday.notifyDataSetChanged();
		bargainAdapterTomorrow.notifyDataSetChanged();
		bargainAdapterTomorrowNext.notifyDataSetChanged();
	}

	/**
	 * Copies each item's selected flag by index from the active day's list to the other two, then
	 * refreshes the grids. Example: with switchGridView 3 and the day-after list selected at
	 * indices 0 and 5, today and tomorrow end with exactly indices 0 and 5 selected. Every branch
	 * loops to todayList.size(), so the other lists must be at least that long.
	 */
	private void setOtherGridView() {

		if (switchGridView == 1) {
			for (int i = 0; i < todayList.size(); i++) {
				tomorrowList.get(i).setSelected(todayList.get(i).getSelected());
				TDATList.get(i).setSelected(todayList.get(i).getSelected());
			}
		} else if (switchGridView == 2) {
			for (int i = 0; i < todayList.size(); i++) {
				todayList.get(i).setSelected(tomorrowList.get(i).getSelected());
				TDATList.get(i).setSelected(tomorrowList.get(i).getSelected());
			}
		} else {
			for (int i = 0; i < todayList.size(); i++) {
				todayList.get(i).setSelected(TDATList.get(i).getSelected());
				tomorrowList.get(i).setSelected(TDATList.get(i).getSelected());
			}
		}
		notifyAllAdapter();
	}

	
	//以当前选中那天的特惠时间同步另外两天
	private void setBargainOtherGridView() {

		// Works like setOtherGridView, but uses switchBargainGridView and the three bargain lists.
		if (switchBargainGridView == 1) {
			for (int i = 0; i < bargainTodayList.size(); i++) {
				bargainTomorrowList.get(i).setSelected(bargainTodayList.get(i).getSelected());
				bargainTDATList.get(i).setSelected(bargainTodayList.get(i).getSelected());
			}
		} else if (switchBargainGridView == 2) {
			for (int i = 0; i < bargainTodayList.size(); i++) {
				bargainTodayList.get(i).setSelected(bargainTomorrowList.get(i).getSelected());
				bargainTDATList.get(i).setSelected(bargainTomorrowList.get(i).getSelected());
			}
		} else {
			for (int i = 0; i < bargainTodayList.size(); i++) {
				bargainTodayList.get(i).setSelected(bargainTDATList.get(i).getSelected());
				bargainTomorrowList.get(i).setSelected(bargainTDATList.get(i).getSelected());
			}
		}
		notifyAllaBgainAdapter();
	}
	
	/**
	 * Builds one segment per day in the order today, tomorrow, day after, separated by "|", with
	 * the selected times in each segment joined by ",", and then encodes the result.
	 */
	private String getFreeTimeString() {
		StringBuffer freeTime = new StringBuffer();

		Boolean unSelectOne = true;
		
		// Each selected time is appended with a trailing comma, and unSelectOne turns false as
		// soon as this day contributes one.
		for (SetTimeBean bean : todayList) {
			if (bean.getSelected()) {
				freeTime.append(bean.getTime() + ",");
				unSelectOne = false;
			}
		}
		// A trailing comma is replaced by the separator. A day with nothing selected still gets a
		// lone "|", so each day keeps its position.
		if(!unSelectOne){
			freeTime.replace(freeTime.length() - 1, freeTime.length(), "|");
			unSelectOne = true;
		}else{
			freeTime.append("|");
		}
		for (SetTimeBean bean : tomorrowList) {
			if (bean.getSelected()) {
				freeTime.append(bean.getTime() + ",");
				unSelectOne = false;
			}
		}
		if(!unSelectOne){
			freeTime.replace(freeTime.length() - 1, freeTime.length(), "|");
			unSelectOne = true;
		}else{
			freeTime.append("|");
		}
		for (SetTimeBean bean : TDATList) {
			if (bean.getSelected()) {
				freeTime.append(bean.getTime() + ",");
				unSelectOne = false;
			}
		}
		// The last day drops its trailing comma with no separator, so the string always has
		// exactly two pipes. Example: today 9 and 10, tomorrow nothing, day after 14 builds
		// "9,10|", then "9,10||", then "9,10||14". With nothing selected at all the result is
		// "||".
		if(!unSelectOne){
			freeTime.deleteCharAt(freeTime.length() - 1);
			unSelectOne = true;
		}
		// The joined string is passed through Utils.encode before it is handed to SetFreetime.
		return Utils.encode(freeTime.toString());

	}
	
	//获得特价时间的字符串值
	private String getBargainFreeTimeString() {
		// Uses the same format as getFreeTimeString, built from the bargain lists, and is sent by
		// the bargain save.
		StringBuffer freeTime = new StringBuffer();

		Boolean unSelectOne = true;
		
		for (SetTimeBean bean : bargainTodayList) {
			if (bean.getSelected()) {
				freeTime.append(bean.getTime() + ",");
				unSelectOne = false;
			}
		}
		if(!unSelectOne){
			freeTime.replace(freeTime.length() - 1, freeTime.length(), "|");
			unSelectOne = true;
		}else{
			freeTime.append("|");
		}
		for (SetTimeBean bean : bargainTomorrowList) {
			if (bean.getSelected()) {
				freeTime.append(bean.getTime() + ",");
				unSelectOne = false;
			}
		}
		if(!unSelectOne){
			freeTime.replace(freeTime.length() - 1, freeTime.length(), "|");
			unSelectOne = true;
		}else{
			freeTime.append("|");
		}
		for (SetTimeBean bean : bargainTDATList) {
			if (bean.getSelected()) {
				freeTime.append(bean.getTime() + ",");
				unSelectOne = false;
			}
		}
		if(!unSelectOne){
			freeTime.deleteCharAt(freeTime.length() - 1);
			unSelectOne = true;
		}
		return Utils.encode(freeTime.toString());

	}

	private void getFreetime() {
		// Requests type 0, the regular schedule. Only a result of 0 fills the lists and adapters.
		RemoteService.getInstance().getfreetime(context, new RequestCallback() {

			@Override
			public void onSuccess(Object o) {
				SetTimeResult setTimeResult = (SetTimeResult) o;
				if (setTimeResult.getResult() == 0) {
					acceptant = setTimeResult.getData().getAcceptant();
					if (acceptant) {
						Constant.setTextRightImage(R.drawable.time_on, onOff);
					} else {
						Constant.setTextRightImage(R.drawable.time_off, onOff);
						// When the server says the schedule is off, only the today tab is greyed,
						// because today is the tab onRequestData makes active.
						today.setBackgroundResource(R.drawable.gray9_rounded_fill);
					}
					todayList = setTimeResult.getData().getToday();
					tomorrowList = setTimeResult.getData().getTomorrow();
					TDATList = setTimeResult.getData().getTDAT();

					// Only the today adapter receives the fetched on/off flag; the tomorrow and
					// day-after adapters are always built with true.
					adapterToday = new TimeSetTodayAdapter(context, todayList, acceptant, SetTimeFragment.this);
					adapterTomorrow = new TimeSetTomorrowAdapter(context, tomorrowList, true, SetTimeFragment.this);
					adapterTomorrowNext = new TimeSetTomorrowNextAdapter(context, TDATList, true, SetTimeFragment.this);
					todayGridView.setAdapter(adapterToday);
					Constant.setGridViewHeight(todayGridView, 4);
					tomorrowGridView.setAdapter(adapterTomorrow);
					Constant.setGridViewHeight(tomorrowGridView, 4);
					tomorrowNextGridView.setAdapter(adapterTomorrowNext);
					Constant.setGridViewHeight(tomorrowNextGridView, 4);
				} else {
					// On a non-zero result the server message is shown and the lists and adapters
					// stay null, so every notFetched guard keeps blocking.
					Constant.makeToast(context, setTimeResult.getMessage());
				}
			}

			@Override
			public void onFail(Exception e) {
				Constant.makeToast(context, context.getString(R.string.fail_message));
			}
		}, 0);
	}
	
	
	//从服务器获取是否接“特惠订单”的信息
	private void getbargainFreeTime(){
		// Requests type 1 and fills only the bargain fields, following the same success and
		// failure rules as getFreetime.
		RemoteService.getInstance().getfreetime(context, new RequestCallback() {

			@Override
			public void onSuccess(Object o) {
				SetTimeResult setTimeResult = (SetTimeResult) o;
				if (setTimeResult.getResult() == 0) {
					bargainAcceptant = setTimeResult.getData().getAcceptant();
					if (bargainAcceptant) {
						Constant.setTextRightImage(R.drawable.time_on, bargainOnOff);
					} else {
						Constant.setTextRightImage(R.drawable.time_off, bargainOnOff);
						bargainToday.setBackgroundResource(R.drawable.gray9_rounded_fill);
					}
					bargainTodayList = setTimeResult.getData().getToday();
					bargainTomorrowList = setTimeResult.getData().getTomorrow();
					bargainTDATList = setTimeResult.getData().getTDAT();

					bargainAdapterToday = new TimeSetBargainTodayAdapter(context, bargainTodayList, bargainAcceptant, SetTimeFragment.this);
					bargainAdapterTomorrow = new TimeSetBargainTomorrowAdapter(context, bargainTomorrowList, true, SetTimeFragment.this);
					bargainAdapterTomorrowNext = new TimeSetBargainTomorrowNextAdapter(context, bargainTDATList, true, SetTimeFragment.this);
					bargainTodayGridView.setAdapter(bargainAdapterToday);
					Constant.setGridViewHeight(bargainTodayGridView, 4);
					bargainTomorrowGridView.setAdapter(bargainAdapterTomorrow);
					Constant.setGridViewHeight(bargainTomorrowGridView, 4);
					bargainTomorrowNextGridView.setAdapter(bargainAdapterTomorrowNext);
					Constant.setGridViewHeight(bargainTomorrowNextGridView, 4);
				} else {
					Constant.makeToast(context, setTimeResult.getMessage());
				}
			}

			@Override
			public void onFail(Exception e) {
				Constant.makeToast(context, context.getString(R.string.fail_message));
			}
		}, 1);
		
	}
	
	/** True, after the failure toast, when the fetch that fills fetched has not succeeded. */
	private boolean notFetched(Object fetched) {
		// A null argument means the matching success callback has not yet run with result 0,
		// either because the request failed or because it is still pending.
		if (fetched == null) {
			Constant.makeToast(context, context.getString(R.string.fail_message));
			return true;
		}
		return false;
	}

	//切换“是否接单”的开关(特惠)
	private void bargainAcceptant(){
		// Mirrors cilickAcceptant for the bargain schedule. It updates bargainAcceptant,
		// Constant.KEY_SET_TIME_ACCEPT_BARGAIN and alertDlgBargain.
		if (notFetched(bargainAdapterToday)) {
			return;
		}
		bargainAcceptant = !bargainAcceptant;
        Constant.KEY_SET_TIME_ACCEPT_BARGAIN = bargainAcceptant;
		if (bargainAcceptant) {// 接单
			Constant.makeToast(context, "您终于来了，今天接他100单，瞬间变土豪！");
			Constant.setTextRightImage(R.drawable.time_on, bargainOnOff);
			if (switchBargainGridView == 1) {
				bargainAdapterToday.setOnOrder();
				bargainToday.setBackgroundResource(R.drawable.orange_rounded_fill);
				bargainTomorrow.setBackgroundResource(R.color.white);
				bargainTomorrowNext.setBackgroundResource(R.color.white);
			} else if (switchBargainGridView == 2) {
				bargainAdapterTomorrow.setOnOrder();
				bargainTomorrow.setBackgroundResource(R.drawable.orange_rounded_fill);
				bargainToday.setBackgroundResource(R.color.white);
				bargainTomorrowNext.setBackgroundResource(R.color.white);
			} else {
				bargainAdapterTomorrowNext.setOnOrder();
				bargainTomorrowNext.setBackgroundResource(R.drawable.orange_rounded_fill);
				bargainTomorrow.setBackgroundResource(R.color.white);
				bargainToday.setBackgroundResource(R.color.white);
			}
		} else {// 不接单，全部item是不能点击的
			alertDlgBargain = new AlertDlg(context, AlertDlg.TYPE_ICON_INFO, "提示", "确定关闭接单？", "取消", "确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDlgBargain.dismiss();
					bargainAcceptant = true;
					Constant.KEY_SET_TIME_ACCEPT_BARGAIN = bargainAcceptant;
				}
			}, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDlgBargain.dismiss();
					bargainAllSelectBoolean = false;
					bargainThirdDayBoolean = false;
					Constant.setTextRightImage(R.drawable.time_off, bargainOnOff);
					Constant.setTextLeftImage(R.drawable.check_empty, bargainAllSelect);
					bargainAllSelect.setTextColor(getResources().getColor(R.color.font_gray_more));
					Constant.setTextLeftImage(R.drawable.check_empty, bargainFollowThird);
					bargainFollowThird.setTextColor(getResources().getColor(R.color.font_gray_more));
					if (switchBargainGridView == 1) {
						bargainAdapterToday.setOffOrder();
						bargainToday.setBackgroundResource(R.drawable.gray9_rounded_fill);
					} else if (switchBargainGridView == 2) {
						bargainAdapterTomorrow.setOffOrder();
						bargainTomorrow.setBackgroundResource(R.drawable.gray9_rounded_fill);
					} else {
						bargainAdapterTomorrowNext.setOffOrder();
						bargainTomorrowNext.setBackgroundResource(R.drawable.gray9_rounded_fill);
					}
				}
			});
			alertDlgBargain.show();
		}
	}

	private void cilickAcceptant() {
		if (notFetched(adapterToday)) {
			return;
		}
		// The flag is flipped before branching and copied into the static
		// Constant.KEY_SET_TIME_ACCEPT. Turning it off therefore takes effect at once, before the
		// dialog is answered.
		acceptant = !acceptant;
        Constant.KEY_SET_TIME_ACCEPT = acceptant;
		if (acceptant) {// 接单
			Constant.makeToast(context, "您终于来了，今天接他100单，瞬间变土豪！");
			Constant.setTextRightImage(R.drawable.time_on, onOff);
			// Turning it on re-enables only the active day's adapter and highlights that day's
			// tab; the other two tabs go white.
			if (switchGridView == 1) {
				adapterToday.setOnOrder();
				today.setBackgroundResource(R.drawable.orange_rounded_fill);
				tomorrow.setBackgroundResource(R.color.white);
				tomorrowNext.setBackgroundResource(R.color.white);
			} else if (switchGridView == 2) {
				adapterTomorrow.setOnOrder();
				tomorrow.setBackgroundResource(R.drawable.orange_rounded_fill);
				today.setBackgroundResource(R.color.white);
				tomorrowNext.setBackgroundResource(R.color.white);
			} else {
				adapterTomorrowNext.setOnOrder();
				tomorrowNext.setBackgroundResource(R.drawable.orange_rounded_fill);
				tomorrow.setBackgroundResource(R.color.white);
				today.setBackgroundResource(R.color.white);
			}
		} else {// 不接单，全部item是不能点击的
			// Turning it off asks for confirmation. The first listener passed sets acceptant and
			// the static back to true and leaves the UI unchanged. The second clears all-select
			// and follow-third (their flags and check icons), shows the off icon, disables the
			// active day's adapter and greys its tab.
			alertDlg = new AlertDlg(context, AlertDlg.TYPE_ICON_INFO, "提示", "确定关闭接单？", "取消", "确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDlg.dismiss();
					acceptant = true;
					Constant.KEY_SET_TIME_ACCEPT = acceptant;
				}
			}, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDlg.dismiss();
					allSelectBoolean = false;
					thirdDayBoolean = false;
					Constant.setTextRightImage(R.drawable.time_off, onOff);
					Constant.setTextLeftImage(R.drawable.check_empty, allSelect);
					allSelect.setTextColor(getResources().getColor(R.color.font_gray_more));
					Constant.setTextLeftImage(R.drawable.check_empty, followThird);
					followThird.setTextColor(getResources().getColor(R.color.font_gray_more));
					if (switchGridView == 1) {
						adapterToday.setOffOrder();
						today.setBackgroundResource(R.drawable.gray9_rounded_fill);
					} else if (switchGridView == 2) {
						adapterTomorrow.setOffOrder();
						tomorrow.setBackgroundResource(R.drawable.gray9_rounded_fill);
					} else {
						adapterTomorrowNext.setOffOrder();
						tomorrowNext.setBackgroundResource(R.drawable.gray9_rounded_fill);
					}
				}
			});
			alertDlg.show();
		}
	}

	/**
	 * The guard is on adapterToday because all three adapters are created together.
	 */
	private void cilickallSelect() {
		if (notFetched(adapterToday)) {
			return;
		}
		// Turning it on selects every item in the active day, or in all three days when
		// follow-third is on. Turning it off only resets the checkbox look and leaves item
		// selections as they are.
		allSelectBoolean = !allSelectBoolean;
		if (allSelectBoolean) {
			Constant.setTextLeftImage(R.drawable.check_ok, allSelect);
			allSelect.setTextColor(getResources().getColor(R.color.font_orange));
			if (thirdDayBoolean) {
				adapterToday.selectAllItem();
				adapterTomorrow.selectAllItem();
				adapterTomorrowNext.selectAllItem();
			} else {
				if (switchGridView == 1) {
					adapterToday.selectAllItem();
				} else if (switchGridView == 2) {
					adapterTomorrow.selectAllItem();
				} else {
					adapterTomorrowNext.selectAllItem();
				}
			}
			// All three grids are refreshed because with follow-third on, more than one list may
			// have changed.
			notifyAllAdapter();
		} else {
			Constant.setTextLeftImage(R.drawable.check_empty, allSelect);
			allSelect.setTextColor(getResources().getColor(R.color.font_gray_more));
		}
	}

	
	//同样适用于特惠
	private void cilickBargainAllSelect(){
		// Mirrors cilickallSelect, using bargainThirdDayBoolean and switchBargainGridView to pick
		// which bargain adapters to fill.
		if (notFetched(bargainAdapterToday)) {
			return;
		}
		bargainAllSelectBoolean = !bargainAllSelectBoolean;
		if (bargainAllSelectBoolean) {
			Constant.setTextLeftImage(R.drawable.check_ok, bargainAllSelect);
			bargainAllSelect.setTextColor(getResources().getColor(R.color.font_orange));
			if (bargainThirdDayBoolean) {
				bargainAdapterToday.selectAllItem();
				bargainAdapterTomorrow.selectAllItem();
				bargainAdapterTomorrowNext.selectAllItem();
			} else {
				if (switchBargainGridView == 1) {
					bargainAdapterToday.selectAllItem();
				} else if (switchBargainGridView == 2) {
					bargainAdapterTomorrow.selectAllItem();
				} else {
					bargainAdapterTomorrowNext.selectAllItem();
				}
			}
			notifyAllaBgainAdapter();
		} else {
			Constant.setTextLeftImage(R.drawable.check_empty, bargainAllSelect);
			bargainAllSelect.setTextColor(getResources().getColor(R.color.font_gray_more));
		}
	}
	
	private void cilickfollowThird() {
		if (notFetched(todayList)) {
			return;
		}
		// Switching it on syncs the other days to the active day once. Switching it off only
		// resets the checkbox look and keeps each day's current selections.
		thirdDayBoolean = !thirdDayBoolean;
		if (thirdDayBoolean) {
			Constant.setTextLeftImage(R.drawable.check_ok, followThird);
			followThird.setTextColor(getResources().getColor(R.color.font_orange));
			setOtherGridView();
		} else {
			Constant.setTextLeftImage(R.drawable.check_empty, followThird);
			followThird.setTextColor(getResources().getColor(R.color.font_gray_more));
		}
	}
	
	//其余情况同上
	private void cilickBargainFollowThird() {
		// Mirrors cilickfollowThird for the bargain schedule and is guarded by bargainTodayList
		// instead.
		if (notFetched(bargainTodayList)) {
			return;
		}
		bargainThirdDayBoolean = !bargainThirdDayBoolean;
		if (bargainThirdDayBoolean) {
			Constant.setTextLeftImage(R.drawable.check_ok, bargainFollowThird);
			bargainFollowThird.setTextColor(getResources().getColor(R.color.font_orange));
			setBargainOtherGridView();
		} else {
			Constant.setTextLeftImage(R.drawable.check_empty, bargainFollowThird);
			bargainFollowThird.setTextColor(getResources().getColor(R.color.font_gray_more));
		}
	}

	/**
	 * Shows only today's grid, styles the tabs and records day 1. This change of views and
	 * switchGridView needs no fetch guard, and later on/off, all-select and follow-third actions
	 * target this day.
	 */
	private void cilicToday() {
		today.setTextColor(getResources().getColor(R.color.white));
		tomorrow.setTextColor(getResources().getColor(R.color.text_black));
		tomorrowNext.setTextColor(getResources().getColor(R.color.text_black));
		today.setBackgroundResource(R.drawable.orange_rounded_fill);
		tomorrow.setBackgroundResource(R.color.white);
		tomorrowNext.setBackgroundResource(R.color.white);
		todayGridView.setVisibility(View.VISIBLE);
		tomorrowGridView.setVisibility(View.GONE);
		tomorrowNextGridView.setVisibility(View.GONE);
		switchGridView = 1;
	}
	
	//特惠今天
	private void cilicBargainToday(){
		// Does the same for the bargain tabs and grids and records 1 in switchBargainGridView.
		bargainToday.setTextColor(getResources().getColor(R.color.white));
		bargainTomorrow.setTextColor(getResources().getColor(R.color.text_black));
		bargainTomorrowNext.setTextColor(getResources().getColor(R.color.text_black));
		bargainToday.setBackgroundResource(R.drawable.orange_rounded_fill);
		bargainTomorrow.setBackgroundResource(R.color.white);
		bargainTomorrowNext.setBackgroundResource(R.color.white);
		bargainTodayGridView.setVisibility(View.VISIBLE);
		bargainTomorrowGridView.setVisibility(View.GONE);
		bargainTomorrowNextGridView.setVisibility(View.GONE);
		switchBargainGridView = 1;
	}

	/**
	 * Shows only tomorrow's grid and records day 2.
	 */
	private void cilickTomorrow() {
		today.setTextColor(getResources().getColor(R.color.text_black));
		tomorrow.setTextColor(getResources().getColor(R.color.white));
		tomorrowNext.setTextColor(getResources().getColor(R.color.text_black));
		today.setBackgroundResource(R.color.white);
		tomorrow.setBackgroundResource(R.drawable.orange_rounded_fill);
		tomorrowNext.setBackgroundResource(R.color.white);
		todayGridView.setVisibility(View.GONE);
		tomorrowGridView.setVisibility(View.VISIBLE);
		tomorrowNextGridView.setVisibility(View.GONE);
		switchGridView = 2;
	}
	
	//特惠明天
	private void cilickBargainTomorrow(){
		// Bargain counterpart of cilickTomorrow.
		bargainToday.setTextColor(getResources().getColor(R.color.text_black));
		bargainTomorrow.setTextColor(getResources().getColor(R.color.white));
		bargainTomorrowNext.setTextColor(getResources().getColor(R.color.text_black));
		bargainToday.setBackgroundResource(R.color.white);
		bargainTomorrow.setBackgroundResource(R.drawable.orange_rounded_fill);
		bargainTomorrowNext.setBackgroundResource(R.color.white);
		bargainTodayGridView.setVisibility(View.GONE);
		bargainTomorrowGridView.setVisibility(View.VISIBLE);
		bargainTomorrowNextGridView.setVisibility(View.GONE);
		switchBargainGridView = 2;
	}

	/**
	 * Shows only the day-after grid and records day 3.
	 */
	private void cilickTomorrowNext() {
		today.setTextColor(getResources().getColor(R.color.text_black));
		tomorrow.setTextColor(getResources().getColor(R.color.text_black));
		tomorrowNext.setTextColor(getResources().getColor(R.color.white));
		today.setBackgroundResource(R.color.white);
		tomorrow.setBackgroundResource(R.color.white);
		tomorrowNext.setBackgroundResource(R.drawable.orange_rounded_fill);
		todayGridView.setVisibility(View.GONE);
		tomorrowGridView.setVisibility(View.GONE);
		tomorrowNextGridView.setVisibility(View.VISIBLE);
		switchGridView = 3;
	}
	
	//特惠后天
	private void cilickBargainTomorrowNext(){
		// Bargain counterpart of cilickTomorrowNext.
		bargainToday.setTextColor(getResources().getColor(R.color.text_black));
		bargainTomorrow.setTextColor(getResources().getColor(R.color.text_black));
		bargainTomorrowNext.setTextColor(getResources().getColor(R.color.white));
		bargainToday.setBackgroundResource(R.color.white);
		bargainTomorrow.setBackgroundResource(R.color.white);
		bargainTomorrowNext.setBackgroundResource(R.drawable.orange_rounded_fill);
		bargainTodayGridView.setVisibility(View.GONE);
		bargainTomorrowGridView.setVisibility(View.GONE);
		bargainTomorrowNextGridView.setVisibility(View.VISIBLE);
		switchBargainGridView = 3;
	}

	/**
	 * The five day and toggle controls share click, which checks acceptant first. The on/off
	 * switch and save have their own listeners, so they still respond while order taking is off.
	 * The left icon finishes the host activity.
	 */
	protected void onInitEvent() {
		allSelect.setOnClickListener(click);
		followThird.setOnClickListener(click);
		today.setOnClickListener(click);
		tomorrow.setOnClickListener(click);
		tomorrowNext.setOnClickListener(click);
		leftImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.finish();
			}
		});
		onOff.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cilickAcceptant();
			}
		});
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Save is blocked until the regular lists exist. After that, the loading view is
				// shown and the selection string is built at the moment SetFreetime is called.
				if (notFetched(todayList)) {
					return;
				}
				context.showLoadingView(true);
				RemoteService.getInstance().SetFreetime(context, new RequestCallback() {

					@Override
					public void onSuccess(Object o) {
						DataBaseBean baseBean = (DataBaseBean) o;
						// A result of 0 finishes the host activity. The server message is shown
						// either way, and the loading view is hidden in both callbacks.
						if(baseBean.getResult() == 0){
							context.finish();
						}
						Constant.makeToast(context, baseBean.getMessage());
						context.showLoadingView(false);
					}

					@Override
					public void onFail(Exception e) {
						Constant.makeToast(context, context.getString(R.string.fail_message));
						context.showLoadingView(false);
					}
				}, acceptant, getFreeTimeString(),0);
			}
		});
	}
	
	
	/**
	 * Wires the bargain controls the same way as onInitEvent, but the bargain block has no back
	 * icon of its own.
	 */
	private void onInitEventBargain(){
		//特惠接单开关
		bargainAllSelect.setOnClickListener(bargainClick);
		bargainFollowThird.setOnClickListener(bargainClick);
		bargainToday.setOnClickListener(bargainClick);
		bargainTomorrow.setOnClickListener(bargainClick);
		bargainTomorrowNext.setOnClickListener(bargainClick);
		bargainOnOff.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bargainAcceptant();
			}
		});
		//保存特惠接单设置
		bargainSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (notFetched(bargainTodayList)) {
					return;
				}
				context.showLoadingView(true);
				// Sends bargainAcceptant and the bargain selection string with type 1, matching
				// the type used by getbargainFreeTime.
				RemoteService.getInstance().SetFreetime(context, new RequestCallback() {

					@Override
					public void onSuccess(Object o) {
						DataBaseBean baseBean = (DataBaseBean) o;
						if(baseBean.getResult() == 0){
							context.finish();
						}
						Constant.makeToast(context, baseBean.getMessage());
						context.showLoadingView(false);
					}

					@Override
					public void onFail(Exception e) {
						Constant.makeToast(context, context.getString(R.string.fail_message));
						context.showLoadingView(false);
					}
				}, bargainAcceptant, getBargainFreeTimeString(), 1);
			}
		});
	}
	
	/**
	 * While acceptant is false, every control routed here only shows the "turn on order taking
	 * first" toast. Otherwise the view id picks the handler, and unknown ids are ignored.
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (!acceptant) {
				Constant.makeToast(context, "请先开启接单");
			} else {
				switch (v.getId()) {
				case R.id.today:
					cilicToday();
					break;
				case R.id.tomorrow:
					cilickTomorrow();
					break;
				case R.id.tomorrowNext:
					cilickTomorrowNext();
					break;
				case R.id.allSelect:
					cilickallSelect();
					break;
				case R.id.followThird:
					cilickfollowThird();
					break;
				default:
					break;

				}
			}

		}
	};
	
	//对应于特惠功能的点击事件
	private View.OnClickListener bargainClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Gated only by bargainAcceptant, so the bargain controls work regardless of the
			// regular switch.
			if (!bargainAcceptant) {
				Constant.makeToast(context, "请先开启接单");
			} else {
				switch (v.getId()) {
				case R.id.bargainToday:
					cilicBargainToday();
					break;
				case R.id.bargainTomorrow:
					cilickBargainTomorrow();
					break;
				case R.id.bargainTomorrowNext:
					cilickBargainTomorrowNext();
					break;
				case R.id.bargainAllSelect:
					cilickBargainAllSelect();
					break;
				case R.id.bargainFollowThird:
					cilickBargainFollowThird();
					break;
				default:
					break;

				}
			}

		}
	};
}
