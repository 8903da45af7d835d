/*
 * Bottom tab bar with four tabs inflated from nav_layoutc, each opening one screen, with pink
 * marking the active tab. A single click listener greys all tabs, writes the tab's index 0 to 3
 * into the static Constant.navIndex, swaps the current activity for the tab's activity unless that
 * activity is the one showing, then highlights navIndex's tab. Because navIndex is static, a bar
 * built by the next screen's onCreateView lights the same tab. onCreateView must run first; it
 * stores the context and views the other methods use, and onDestroy releases them.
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
public class NavigationBarC implements NavigationBarInterface {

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
			// Greying first means the closing setSelectIndex leaves only the navIndex tab lit;
			// tapping the tab of the screen already shown only redraws the highlight.
			resetNavigationIcon();
			LogWriter.e("ID=" + v.getId());
			LogWriter.e("Constant.navIndex =" + Constant.navIndex);
			AccountInfoBean bean = (AccountInfoBean) FrameApplication
					.getInstance().get(Constant.KEY_USER_INFO);
			switch (v.getId()) {
			case R.id.first_nav:
				Constant.navIndex = 0;
				// Class equality check: tapping tab 0 inside UserMainActivity starts nothing,
				// while from any other activity it opens UserMainActivity with no transition and
				// finishes the current one, so the tab screen replaces this one rather than
				// stacking on it.
				if (!context.getClass().equals(UserMainActivity.class)) {
					context.startActivity(UserMainActivity.class);
					context.overridePendingTransition(0, 0);
					context.finish();
				}break;
			case R.id.second_nav:
				Constant.navIndex = 1;
				if (!context.getClass().equals(HairClassifyContainerActivity.class)) {
					context.startActivity(HairClassifyContainerActivity.class);
					context.overridePendingTransition(0, 0);
					context.finish();
				}break;
			case R.id.third_nav:
				Constant.navIndex = 2;
				if (!context.getClass().equals(HairInformationActivity.class)) {
					context.startActivity(HairInformationActivity.class);
					context.overridePendingTransition(0, 0);
					context.finish();
				}break;
			case R.id.person_center:
				Constant.navIndex = 3;
				if (!context.getClass().equals(PersonCenterContainerActivity.class)) {
					context.startActivity(PersonCenterContainerActivity.class);
					context.overridePendingTransition(0, 0);
					context.finish();
				}break;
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
		firstNavView.setTextColor(context.getResources().getColor(
				R.color.pink));

		// Reset then select, so the tab stored in the shared navIndex is the one lit when the bar
		// first appears.
		resetNavigationIcon();
		setSelectIndex(Constant.navIndex);

		return v;
	}

	@Override
	public int getViewHeight() {
		// 56 dp converted to pixels, computed from the context stored by onCreateView.
		return Utils.dip2px(context, 56);
	}

	@Override
	public void onDestroy() {
		// Releases the activity and view; nothing that reads the context may run after this unless
		// onCreateView is called again.
		context = null;
		v = null;
	}

	/**
	 * For the host to redraw the highlight when navIndex was changed by another screen.
	 */
	@Override
	public void updateNavigation() {
		resetNavigationIcon();
		setSelectIndex(Constant.navIndex);
	}

	/**
	 * Returns all four tabs to their normal icons and grey text; setSelectIndex paints just one
	 * tab and counts on this.
	 */
	private void resetNavigationIcon() {
		firstNavView.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.main_normal, 0, 0);
		firstNavView.setTextColor(context.getResources().getColor(
				R.color.font_gray));
		secondNavView.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.appoint_navi_normal, 0, 0);
		secondNavView.setTextColor(context.getResources().getColor(
				R.color.font_gray));
		thirdNavView.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.hair_style_normal, 0, 0);
		thirdNavView.setTextColor(context.getResources().getColor(
				R.color.font_gray));
		personCenterView.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.person_normal, 0, 0);
		personCenterView.setTextColor(context.getResources().getColor(
				R.color.font_gray));
	}

	/**
	 * Paints tab 0 to 3 with its pressed icon and pink text; an index outside that range leaves
	 * every tab as reset left it.
	 */
	public void setSelectIndex(int index) {
		switch (index) {
		case 0:
			firstNavView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.main_press_c, 0, 0);
			firstNavView.setTextColor(context.getResources().getColor(
					R.color.pink));
			break;
		case 1:
			secondNavView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.appoint_navi_press_c, 0, 0);
			secondNavView.setTextColor(context.getResources().getColor(
					R.color.pink));
			break;
		case 2:
			thirdNavView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.hair_style_press, 0, 0);
			thirdNavView.setTextColor(context.getResources().getColor(
					R.color.pink));
			break;
		case 3:
			personCenterView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.person_pressed_c, 0, 0);
			personCenterView.setTextColor(context.getResources().getColor(
					R.color.pink));
			break;
		}
	}
}
