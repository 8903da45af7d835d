/*
 * A centered, wrap-content dialog with a title and a ListView; the caller fills the list by
 * passing an adapter to setAdapter or by working on getListView directly.
 */
package cn.cyvolin.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.app.R;

public class AreaSelectDlg extends Dialog {
	private TextView title;
	private ListView listView;
	public ListView getListView() {
		return listView;
	}

	public void setAdapter(BaseAdapter adapter){
		if (listView != null) {
			listView.setAdapter(adapter);
		}
	}

	private AreaSelectDlg(Context context) {
		super(context, R.style.DialogCustom);
		setContentView(R.layout.dlg_area_select_view);
		Window dialogWindow = getWindow();
		dialogWindow.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);  
		
		dialogWindow.setGravity(Gravity.CENTER);
		setCanceledOnTouchOutside(false);
	}
	/**
	 * This is the only public constructor, so title and listView are looked up before any caller
	 * can reach them.
	 */
	public AreaSelectDlg(Context context,String titleStr){
		this(context);
		title = (TextView) findViewById(R.id.title);
		listView = (ListView) findViewById(R.id.listView);
		// Appending an empty string turns a null title into the text "null" instead of passing
		// null to setText.
		title.setText(titleStr+"");
	}
}
