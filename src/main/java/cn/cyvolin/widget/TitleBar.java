/*
 * Supplies the title bar for a BaseActivity. onCreateView inflates the layout and stores both the
 * view and the activity, which getView and getViewHeight rely on afterwards.
 */
package cn.cyvolin.widget;

import android.view.View;

import cn.cyvolin.app.R;

import com.v210.frame.BaseActivity;
import com.v210.frame.TitleBarInterface;
import com.v210.utils.Utils;

public class TitleBar implements TitleBarInterface{
	View view;
	BaseActivity context;

	@Override
	public View onCreateView(BaseActivity context) {
		this.context = context;
		this.view = View.inflate(context, R.layout.titlebar_layout, null);
		return this.view;
	}

	@Override
	public View getView() {
		return this.view;
	}

	@Override
	public int getViewHeight() {
		// A fixed 48 dp converted to pixels with the activity saved in onCreateView, so it must be
		// called after that.
		return Utils.dip2px(context, 48);
	}

	@Override
	public void onDestroy() {
		
	}

}
