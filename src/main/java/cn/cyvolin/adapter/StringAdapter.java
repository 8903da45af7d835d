/*
 * Lists search-history strings as R.layout.item_string rows and ends the list with a clear-history
 * entry. The constructors drop empty strings and append the clear_history label only if at least
 * one entry remains, so an empty history shows no rows at all. Tapping the label blanks the
 * preference stored under cancelKey and empties the list. Tapping any other entry casts the
 * activity, or the fragment for one key, to the search screen that matches cancelKey and calls its
 * startSearch with that text. The key therefore selects both the stored history and the screen
 * that reruns the search.
 */
package cn.cyvolin.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.SearchActivity;
import cn.cyvolin.app.SearchCustomerFragment;
import cn.cyvolin.app.SearchPersonActivity;
import cn.cyvolin.app.SearchQuestionActivity;
import cn.cyvolin.app.SearchSchooActivity;
import cn.cyvolin.app.client.SearchBargainMainActivity;
import cn.cyvolin.app.client.SearchHairClassActivity;

import com.v210.frame.BaseActivity;
import com.v210.frame.BaseFragment;
import com.v210.frame.FrameApplication;

import java.util.ArrayList;

public class StringAdapter extends BaseAdapter {
	private BaseActivity context;
	/**
	 * Preference key of this history; the click handler also uses it to choose the target search
	 * screen.
	 */
	private String cancleKey;
	private ArrayList<String> data;
	/**
	 * Set only by the four-argument constructor; read only for the search_Customer_history key.
	 */
	private BaseFragment contextf;

	public StringAdapter(BaseActivity context, String[] data, String cancelKey) {
		this.context = context;
		// A null array leaves data null, which getCount, getItem and getView treat as empty.
		if (data != null) {
			this.data = new ArrayList<String>();
			for (int i = 0; i < data.length; i++) {
				// Only exact empty strings are dropped. For example, {"a", "", "b"} becomes a, b
				// and the clear label: three rows.
				if (!"".equals(data[i])) {
					this.data.add(data[i]);
				}
			}
			if (this.data.size() > 0) {
				this.data.add(context.getString(R.string.clear_history));
			}
		}
		this.cancleKey = cancelKey;
	}

	/**
	 * Same filtering as the first constructor, plus the fragment the customer search key needs.
	 */
	public StringAdapter(BaseActivity context, BaseFragment contextv, String[] data, String cancelKey) {
		this.context = context;
		this.contextf = contextv;
		if (data != null) {
			this.data = new ArrayList<String>();
			for (int i = 0; i < data.length; i++) {
				if (!"".equals(data[i])) {
					this.data.add(data[i]);
				}
			}
			if (this.data.size() > 0) {
				this.data.add(context.getString(R.string.clear_history));
			}
		}
		this.cancleKey = cancelKey;
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data != null ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_string, null);
			// The layout's own gravity is saved in the tag on first inflate. Clear rows switch to
			// CENTER_HORIZONTAL, and a recycled view must get the original gravity back.
			convertView.setTag(((TextView) convertView).getGravity());
		}
		TextView text = (TextView) convertView;
		if (data != null) {
			final String str = data.get(position);
			if (str != null) {
				text.setText(str);
				// The clear entry is recognized by comparing its text with the same string
				// resource the constructor appended.
				if (str.equals(context.getString(R.string.clear_history))) {
					text.setGravity(Gravity.CENTER_HORIZONTAL);
					convertView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 清空搜索历史
							FrameApplication.getInstance().getPrefsManager()
									.putString(cancleKey, "");
							// After the list is cleared, getCount returns 0 and the redraw removes
							// every row, the clear entry included.
							data.clear();
							notifyDataSetChanged();
						}
					});
				} else {
					// Restores the saved gravity, undoing any centering left from a clear row that
					// used this view.
					text.setGravity((Integer) convertView.getTag());
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Each key leads to one screen type, and the cast requires context, or
							// contextf, to be that screen. A key matching none of the branches
							// makes the tap do nothing.
							if (cancleKey.equals("search_school_history")) {
								// 走searchSchool在执行的方法
								((SearchSchooActivity) context).startSearch(v,
										str);
							} else if (cancleKey
									.equals("search_person_history")) {
								((SearchPersonActivity) context).startSearch(v,
										str);
							} else if (cancleKey
									.equals("search_question_history")) {
								((SearchQuestionActivity) context).startSearch(
										v, str);
							} else if (cancleKey.equals("search_history")) {
								((SearchActivity) context).startSearch(v, str);
							} else if (cancleKey
									.equals("search_Customer_history")) {
								((SearchCustomerFragment) contextf)
										.startSearch(v, str);
							} else if (cancleKey
									.equals("search_HairClass_history")) {
								// 发型课堂
								((SearchHairClassActivity) context).startSearch(
										v, str);
							}else if (cancleKey
									.equals("search_Bargain_HairClass_history")) {
								// 比价详情页的课程
								((SearchBargainMainActivity) context).startSearch(
										v, str);
							}
						}
					});
				}
			}
		}
		return convertView;
	}
}
