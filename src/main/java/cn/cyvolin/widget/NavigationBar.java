/*
 * Bottom tab bar with three visible tabs that each open one screen, plus a hidden fourth. One
 * click listener serves every tab: it greys all tabs, stores the tapped tab's index in the static
 * Constant.navIndex, replaces the current activity with that tab's activity unless it is already
 * showing, then highlights the tab for navIndex. A bar built later reads navIndex in onCreateView,
 * which is how the highlight carries from screen to screen. onCreateView must run before any other
 * method, since each one uses the context and views it stores.
 */
package cn.cyvolin.widget;

import android.view.View;
import android.widget.TextView;

import cn.cyvolin.app.LoginActivity;
import cn.cyvolin.app.MainNavigationActivity;
import cn.cyvolin.app.MyAppointContainerActivity;
import cn.cyvolin.app.PersonCenterActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.frame.NavigationBarInterface;
import com.v210.utils.LogWriter;
import com.v210.utils.Utils;

public class NavigationBar implements NavigationBarInterface {

	private BaseActivity context;
	private TextView infoCyvolinView;
	private TextView mallCyvolinView;
	private TextView hairShareView;
	private TextView personCenterView;// 个人中心
	private TextView messageNav;// 导航菜单的消息提示;
	private View v;
	View.OnClickListener navigationClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Greying first means the setSelectIndex call at the end leaves only the navIndex tab
			// lit; tapping the tab of the screen already shown just redraws the highlight.
			resetNavigationIcon();
			LogWriter.e("ID=" + v.getId());
			LogWriter.e("Constant.navIndex =" + Constant.navIndex);
			switch (v.getId()) {
			case R.id.hair_share:
				Constant.navIndex = 0;
				if (!context.getClass().equals(MainNavigationActivity.class)) {
					// Starting with no transition and then finishing this activity swaps screens
					// in place, so the tab screen replaces this one instead of stacking on top of
					// it.
					context.startActivity(MainNavigationActivity.class);
					context.overridePendingTransition(0, 0);
					context.finish();
				}
				break;
			case R.id.cyvolin_info:
				AccountInfoBean uInfo = (AccountInfoBean) FrameApplication
						.getInstance().get(Constant.KEY_USER_INFO);
				// With no stored user the login screen opens over this one and navIndex is left
				// unchanged, so the closing setSelectIndex re-lights the previous tab; e.g.
				// navIndex 0, tap this tab logged out, tab 0 stays lit.
				if (uInfo == null) {
					context.startActivity(LoginActivity.class);
					break;
				}
				Constant.navIndex = 1;
				if (!context.getClass().equals(MyAppointContainerActivity.class)) {
					context.startActivity(MyAppointContainerActivity.class);
					context.overridePendingTransition(0, 0);
					context.finish();
				}
				break;
			case R.id.person_center:
				Constant.navIndex = 3;
				if (!context.getClass().equals(PersonCenterActivity.class)) {
					context.startActivity(PersonCenterActivity.class);
					context.overridePendingTransition(0, 0);
					context.finish();
				}
				break;
			}
			setSelectIndex(Constant.navIndex);
		}
	};

	@Override
	public View getView() {
		return v;
	}

	@Override
	public View onCreateView(BaseActivity context) {
		this.context = context;
		v = View.inflate(context, R.layout.nav_layout, null);
		hairShareView = (TextView) v.findViewById(R.id.hair_share);
		infoCyvolinView = (TextView) v.findViewById(R.id.cyvolin_info);
		mallCyvolinView = (TextView) v.findViewById(R.id.cyvolin_mall);
		personCenterView = (TextView) v.findViewById(R.id.person_center);
		messageNav = (TextView) v.findViewById(R.id.messageNav);
		hairShareView.setOnClickListener(navigationClick);
		infoCyvolinView.setOnClickListener(navigationClick);
		mallCyvolinView.setOnClickListener(navigationClick);
		personCenterView.setOnClickListener(navigationClick);

		hairShareView.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.main_normal, 0, 0);
		hairShareView.setTextColor(context.getResources().getColor(
				R.color.font_orange));

		// The mall tab is hidden but keeps slot 2 in resetNavigationIcon and setSelectIndex.
		mallCyvolinView.setVisibility(View.GONE);

		// Reset before select, so the tab named by the shared navIndex is the one lit when the bar
		// first appears.
		resetNavigationIcon();
		setSelectIndex(Constant.navIndex);

		return v;
	}

	@Override
	public int getViewHeight() {
		// 56 dp in pixels, using the context stored by onCreateView.
		return Utils.dip2px(context, 56);
	}

	@Override
	public void onDestroy() {
		// Drops the activity and view; clicks, updateNavigation and getViewHeight read the
		// context, so they must not run again until onCreateView.
		context = null;
		v = null;
	}

	/**
	 * Lets the host redraw the highlight after Constant.navIndex was changed elsewhere.
	 */
	@Override
	public void updateNavigation() {
		resetNavigationIcon();
		setSelectIndex(Constant.navIndex);
	}

	/**
	 * Returns every tab, the hidden mall tab included, to its normal icon and grey text;
	 * setSelectIndex relies on this having run.
	 */
	private void resetNavigationIcon() {
		hairShareView.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.main_normal, 0, 0);
		hairShareView.setTextColor(context.getResources().getColor(
				R.color.font_gray));
		infoCyvolinView.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.appoint_navi_normal, 0, 0);
		infoCyvolinView.setTextColor(context.getResources().getColor(
				R.color.font_gray));
		mallCyvolinView.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.appoint_navi_normal, 0, 0);
		mallCyvolinView.setTextColor(context.getResources().getColor(
				R.color.font_gray));
		personCenterView.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.person_normal, 0, 0);
		personCenterView.setTextColor(context.getResources().getColor(
				R.color.font_gray));
	}

	/**
	 * Paints tab 0 to 3 with its pressed icon and orange text; any other index paints nothing. It
	 * does not grey the others, so callers reset first.
	 */
	public void setSelectIndex(int index) {
		switch (index) {
		case 0:
			hairShareView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.main_press, 0, 0);
			hairShareView.setTextColor(context.getResources().getColor(
					R.color.font_orange));
			break;
		case 1:
			infoCyvolinView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.appoint_navi_press, 0, 0);
			infoCyvolinView.setTextColor(context.getResources().getColor(
					R.color.font_orange));
			break;
		case 2:
			mallCyvolinView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.appoint_navi_press, 0, 0);
			mallCyvolinView.setTextColor(context.getResources().getColor(
					R.color.font_orange));
			break;
		case 3:
			personCenterView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.person_pressed, 0, 0);
			personCenterView.setTextColor(context.getResources().getColor(
					R.color.font_orange));
			break;
		}
	}
}
