/*
 * Supplies a title bar for a BaseActivity in the same way as DefaultTitleBar, but inflates
 * titlebar_know. Its leftImg view finishes the stored activity, and getViewHeight reports 48
 * converted by Utils.dip2px.
 */
package cn.cyvolin.widget;

import android.view.View;

import cn.cyvolin.app.R;

import com.v210.frame.BaseActivity;
import com.v210.frame.TitleBarInterface;
import com.v210.utils.Utils;

public class KnowTitleBar implements TitleBarInterface{
	View v;
	BaseActivity context;
	@Override
	public View getView() {
		return v;
	}

	@Override
	public View onCreateView(BaseActivity c) {
		context = c;
		v = View.inflate(c, R.layout.titlebar_know, null);
		View view = v.findViewById(R.id.leftImg);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.finish();
			}
		});
		return v;
	}

	@Override
	public int getViewHeight() {
		// Relies on the context stored by onCreateView, so it must be called after onCreateView.
		return Utils.dip2px(context, 48);
	}

	@Override
	public void onDestroy() {
	
	}

}
