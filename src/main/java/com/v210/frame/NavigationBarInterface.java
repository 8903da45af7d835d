/*
 * Contract for a navigation bar view that an activity creates, refreshes, measures and destroys.
 */
package com.v210.frame;

import android.view.View;

public interface NavigationBarInterface {

	public abstract View onCreateView(BaseActivity activity);

	public abstract View getView();

	public abstract void updateNavigation();

	public abstract int getViewHeight();

	public abstract void onDestroy();

	 

}
