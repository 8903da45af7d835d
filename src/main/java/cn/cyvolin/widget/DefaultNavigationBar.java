/*
 * Supplies the navigation bar view for a BaseActivity through NavigationBarInterface. onCreateView
 * inflates nav_layout and keeps the activity, getViewHeight reports 56 converted by Utils.dip2px
 * against that activity, and onDestroy drops both references.
 */
package cn.cyvolin.widget;

import android.view.View;

import cn.cyvolin.app.R;

import com.v210.frame.BaseActivity;
import com.v210.frame.NavigationBarInterface;
import com.v210.utils.Utils;

public class DefaultNavigationBar implements NavigationBarInterface{
	private View v;
	private BaseActivity context;
	
	@Override
	public View getView() {
		return v;
	}

	@Override
	public View onCreateView(BaseActivity context) {
		this.context = context;
		v = View.inflate(context, R.layout.nav_layout, null);
		return v;
	}

	@Override
	public int getViewHeight() {
		// Uses the context stored by onCreateView, so it must be called after onCreateView and
		// before onDestroy.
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
