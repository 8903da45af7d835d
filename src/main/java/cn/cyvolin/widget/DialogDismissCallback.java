/*
 * Single-method callback that receives a Bundle named result through onDismiss.
 */
package cn.cyvolin.widget;

import android.os.Bundle;

public interface DialogDismissCallback {
	void onDismiss(Bundle result);
}
