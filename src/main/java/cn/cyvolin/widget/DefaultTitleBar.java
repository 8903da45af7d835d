/*
 * Supplies the default title bar for a BaseActivity: onCreateView inflates titlebar_default and
 * wires its leftImg view to finish the activity, and getViewHeight reports 48 converted by
 * Utils.dip2px.
 */
package cn.cyvolin.widget;

import android.view.View;

import cn.cyvolin.app.R;

import com.v210.frame.BaseActivity;
import com.v210.frame.TitleBarInterface;
import com.v210.utils.Utils;

public class DefaultTitleBar implements TitleBarInterface{
	View v;
	BaseActivity context;
	@Override
	public View getView() {
		return v;
	}

	@Override
	public View onCreateView(BaseActivity c) {
		context = c;
		v = View.inflate(c, R.layout.titlebar_default, null);
		View view = v.findViewById(R.id.leftImg);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the field rather than the parameter, so it finishes whichever activity the
				// latest onCreateView call stored.
				context.finish();
			}
		});
		return v;
	}

	@Override
	public int getViewHeight() {
		return Utils.dip2px(context, 48);
	}

	@Override
	public void onDestroy() {
	}

}
