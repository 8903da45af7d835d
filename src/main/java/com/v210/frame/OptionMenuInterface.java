/*
 * Contract for an object that handles an activity's options menu: creating it, item selection,
 * closing, cleanup and receiving a context.
 */
package com.v210.frame;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

public interface OptionMenuInterface {

	public abstract boolean onCreateOptionsMenu(Menu menu);

	public abstract boolean onOptionsItemSelected(MenuItem item);

	public abstract void onOptionsMenuClosed(Menu menu);

	public abstract void onDestory();

	public abstract void setContext(Context context);
}
