/*
 * Shows the question categories cached application-wide under "key_question_category" as a stack
 * of item views, and closes the screen from either of two cancel targets. onRequestData builds
 * each row with CyvolinKnowGridAdapter and appends it to the addView layout, so onInitView must
 * bind the views before onInitEvent or onRequestData runs.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.adapter.KnowGridAdapter;
import cn.cyvolin.adapter.CyvolinKnowGridAdapter;
import cn.cyvolin.beans.ComboBean;
import cn.cyvolin.beans.IdNameBean;
import cn.cyvolin.beans.QuestionCategoryBean;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;

import java.util.ArrayList;
import java.util.List;

public class CyvolinKnowGridViewActivity extends BaseActivity {

	private GridView gridView;
	private KnowGridAdapter gridAdapter;
	private ArrayList<ComboBean> beanList = null;

	private TextView cancle;
	private View view_cancle;
	private LinearLayout addView;	//第二个布局

	@Override
	protected void onInitEvent() {
		// Both the cancel text and the view_cancle area close the screen the same way, by
		// finishing the activity.
		cancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		view_cancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onInitVariable() {

	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_cyvolin_know_gridview);
		gridView = (GridView) findViewById(R.id.gridView);
		cancle = (TextView) findViewById(R.id.cancle);
		view_cancle = findViewById(R.id.view_cancle);
		addView = (LinearLayout)findViewById(R.id.addView);
	}

	@Override
	protected void onLoadData() {
	}

	@Override
	protected void onRequestData() {
		QuestionCategoryBean beans = (QuestionCategoryBean) FrameApplication.getInstance().get("key_question_category");
		// If nothing is cached under this key, no adapter is created and the layout stays empty.
		if (beans != null) {
			List<IdNameBean> data=beans.getData();
	
			CyvolinKnowGridAdapter adapter= new CyvolinKnowGridAdapter(CyvolinKnowGridViewActivity.this,data,true);
			// The adapter serves only as a view factory: getView gets no convertView and no
			// parent, so each category gets a fresh view, added in adapter order to the
			// LinearLayout rather than to a recycling list.
			for (int i = 0; i < adapter.getCount(); i++) {
				View v = adapter.getView(i, null, null);
				addView.addView(v);
			}
		
		}
	}

	@Override
	protected void onUnLoadData() {
	}

}
