/*
 * Navigation bar that only supplies the nav_pay_now layout: it attaches no listeners and tracks no
 * selected tab, so updateNavigation is empty.
 */
package cn.cyvolin.widget;

import android.view.View;

import cn.cyvolin.app.R;

import com.v210.frame.BaseActivity;
import com.v210.frame.NavigationBarInterface;
import com.v210.utils.Utils;

public class PayNavigationBar implements NavigationBarInterface {

	private BaseActivity context;
	private View v;

	@Override
	public View getView() {
		return v;
	}

	@Override
	public View onCreateView(BaseActivity context) {
		this.context = context;
		v = View.inflate(context, R.layout.nav_pay_now, null);
		return v;
	}

	/**
	 * Reads the context saved by onCreateView, so call it only after that.
	 */
	@Override
	public int getViewHeight() {
		return Utils.dip2px(context, 56);
	}

	@Override
	public void onDestroy() {
		context = null;
		v = null;
	}

	@Override
	public void updateNavigation() {
	}
}
