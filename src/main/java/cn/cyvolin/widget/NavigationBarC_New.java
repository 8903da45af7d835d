/*
 * Bottom tab bar built from the nav_layoutc layout with four tabs, using the tab_ and me_ icon
 * sets, grey for idle tabs and red for the active one. Each tab's click greys everything, stores
 * its index 0 to 3 in the static Constant.navIndex, replaces the current activity with the tab's
 * activity when a different one is showing, and then lights the navIndex tab. A later onCreateView
 * reads the same navIndex, so the highlight follows the user between screens. All methods depend
 * on the context and views saved by onCreateView, which must be called first, and onDestroy clears
 * them.
 */
package cn.cyvolin.widget;

import android.view.View;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.client.HairClassifyContainerActivity;
import cn.cyvolin.app.client.HairInformationActivity;
import cn.cyvolin.app.client.PersonCenterContainerActivity;
import cn.cyvolin.app.client.UserMainActivity;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.frame.NavigationBarInterface;
import com.v210.utils.LogWriter;
import com.v210.utils.Utils;

/**
 * 
 * 导航控制
 * 
 */
public class NavigationBarC_New implements NavigationBarInterface {

	private BaseActivity context;

	private TextView firstNavView;// 首页
	private TextView secondNavView;// 预约
	private TextView thirdNavView;// 发型信息
	private TextView personCenterView;// 个人中心
	private TextView messageNav;// 导航菜单的消息提示;
	private View v;

	View.OnClickListener navigationClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// All tabs go grey before the switch so that setSelectIndex at the end lights only
			// one; a tap on the current screen's tab changes nothing but the highlight.
			resetNavigationIcon();
			LogWriter.e("ID=" + v.getId());
			LogWriter.e("Constant.navIndex =" + Constant.navIndex);
			AccountInfoBean bean = (AccountInfoBean) FrameApplication
					.getInstance().get(Constant.KEY_USER_INFO);
			switch (v.getId()) {
			case R.id.first_nav:
				Constant.navIndex = 0;
				// Only a different activity is started: e.g. tapping tab 0 from
				// HairInformationActivity opens UserMainActivity without animation and finishes
				// HairInformationActivity, so screens are swapped instead of stacked.
				if (!context.getClass().equals(UserMainActivity.class)) {
					context.startActivity(UserMainActivity.class);
					context.overridePendingTransition(0, 0);
					context.finish();
				}
				break;
			case R.id.second_nav:
				Constant.navIndex = 1;
				if (!context.getClass().equals(
						HairClassifyContainerActivity.class)) {
					context.startActivity(HairClassifyContainerActivity.class);
					context.overridePendingTransition(0, 0);
					context.finish();
				}
				break;
			case R.id.third_nav:
				Constant.navIndex = 2;
				if (!context.getClass().equals(HairInformationActivity.class)) {
					context.startActivity(HairInformationActivity.class);
					context.overridePendingTransition(0, 0);
					context.finish();
				}
				break;
			case R.id.person_center:
				Constant.navIndex = 3;
				if (!context.getClass().equals(
						PersonCenterContainerActivity.class)) {
					context.startActivity(PersonCenterContainerActivity.class);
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
		v = View.inflate(context, R.layout.nav_layoutc, null);
		firstNavView = (TextView) v.findViewById(R.id.first_nav);
		secondNavView = (TextView) v.findViewById(R.id.second_nav);
		thirdNavView = (TextView) v.findViewById(R.id.third_nav);
		personCenterView = (TextView) v.findViewById(R.id.person_center);
		messageNav = (TextView) v.findViewById(R.id.messageNav);
		firstNavView.setOnClickListener(navigationClick);
		secondNavView.setOnClickListener(navigationClick);
		thirdNavView.setOnClickListener(navigationClick);
		personCenterView.setOnClickListener(navigationClick);

		firstNavView.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.main_normal, 0, 0);
		firstNavView
				.setTextColor(context.getResources().getColor(R.color.text_color_red));

		// Resetting before selecting makes the shared navIndex decide which tab shows red when the
		// bar is first inflated.
		resetNavigationIcon();
		setSelectIndex(Constant.navIndex);

		return v;
	}

	@Override
	public int getViewHeight() {
		// Converts 56 dp to pixels with the context kept from onCreateView.
		return Utils.dip2px(context, 56);
	}

	@Override
	public void onDestroy() {
		// After this the bar keeps no activity reference, so clicks and updateNavigation must not
		// run until onCreateView is called again.
		context = null;
		v = null;
	}

	/**
	 * Re-syncs the icons with Constant.navIndex when another screen has changed it.
	 */
	@Override
	public void updateNavigation() {
		resetNavigationIcon();
		setSelectIndex(Constant.navIndex);
	}

	/**
	 * Sets all four tabs to their _n icons and grey text; setSelectIndex only paints the chosen
	 * tab and depends on this reset.
	 */
	private void resetNavigationIcon() {
		firstNavView.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.tab_home_n, 0, 0);
		firstNavView.setTextColor(context.getResources().getColor(
				R.color.text_color_grey));
		secondNavView.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.tab_appointment_n, 0, 0);
		secondNavView.setTextColor(context.getResources().getColor(
				R.color.text_color_grey));
		thirdNavView.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.tab_information_n, 0, 0);
		thirdNavView.setTextColor(context.getResources().getColor(
				R.color.text_color_grey));
		personCenterView.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.me_n, 0, 0);
		personCenterView.setTextColor(context.getResources().getColor(
				R.color.text_color_grey));
	}

	/**
	 * Index 0 to 3 gets its _y icon and red text; an index outside that range paints no tab, and
	 * the other tabs are not greyed here.
	 */
	public void setSelectIndex(int index) {
		switch (index) {
		case 0:
			firstNavView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tab_home_y, 0, 0);
			firstNavView.setTextColor(context.getResources().getColor(
					R.color.text_color_red));
			break;
		case 1:
			secondNavView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tab_appointment_y, 0, 0);
			secondNavView.setTextColor(context.getResources().getColor(
					R.color.text_color_red));
			break;
		case 2:
			thirdNavView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tab_information_y, 0, 0);
			thirdNavView.setTextColor(context.getResources().getColor(
					R.color.text_color_red));
			break;
		case 3:
			personCenterView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.me_y, 0, 0);
			personCenterView.setTextColor(context.getResources().getColor(
					R.color.text_color_red));
			break;
		}
	}
}
