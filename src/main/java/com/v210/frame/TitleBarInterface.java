/*
 * Contract for a title bar view that an activity creates, measures and destroys.
 */
package com.v210.frame;

import android.view.View;

public interface TitleBarInterface {

	public abstract View onCreateView(BaseActivity activity);

	public abstract View getView();

	public abstract int getViewHeight();

	public abstract void onDestroy();

}
