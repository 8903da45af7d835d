/*
 * A dialog for picking one free time slot across three day pages in a ViewPager, each page
 * inflated from the same layout. For each page, cells are found by building ids "viewN", "textN"
 * and "titleN" at runtime, and cell i is paired with entry i of that day's TimeArrays list.
 * Tapping a free cell clears the highlight on all three pages and stores the slot in timeBean. OK
 * hands that slot to the dismiss callback in a Bundle. setTimeData must be called before onCreate
 * runs, because the pages are built only there.
 */
package cn.cyvolin.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.adapter.client.ViewPagerDefaultAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.TimeArrays;
import cn.cyvolin.beans.TimeBeans;
import cn.cyvolin.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class TimeChooseDlalog extends Dialog {
	/**
	 * Cancel calls this with null; OK calls it with a Bundle holding the chosen slot.
	 */
	private DialogDismissCallback dismissCallback;

	/**
	 * Read in onCreate and again in the cell listeners. When non-empty it must have at least three
	 * entries, because pages 0, 1 and 2 call get(0), get(1) and get(2).
	 */
	private List<TimeBeans> timeData;

	public void setTimeData(List<TimeBeans> timeData) {
		this.timeData = timeData;
	}

	public void setDismissCallback(DialogDismissCallback dismissCallback) {
		this.dismissCallback = dismissCallback;
	}

	/**
	 * The three inflated pages, added in order, so list position is the pager page index that
	 * titles is looked up with.
	 */
	private ArrayList<View> dataView = new ArrayList<View>();

	/**
	 * Header text indexed by the page position passed to onPageSelected, so it needs one entry per
	 * page.
	 */
	private String[] titles = new String[] { "今天", "明天", "后天" };

	private ImageView leftView;
	private ImageView rightView;
	private TextView title;
	private TextView btnOK;
	private TextView btnCancel;
	private ViewPager viewPager;

	/**
	 * Cell views per page: index i holds the cell whose id ends in i + 1. Entries stay null when
	 * timeData is null or empty, or when a cell id is not found.
	 */
	private View[] views1 = new View[31];
	private View[] views2 = new View[31];
	private View[] views3 = new View[31];

	public ImageView getLeftView() {
		return leftView;
	}

	public void setLeftView(ImageView leftView) {
		this.leftView = leftView;
	}

	public ImageView getRightView() {
		return rightView;
	}

	public void setRightView(ImageView rightView) {
		this.rightView = rightView;
	}

	public TextView getTitle() {
		return title;
	}

	public void setTitle(TextView title) {
		this.title = title;
	}

	public TextView getBtnOK() {
		return btnOK;
	}

	public void setBtnOK(TextView btnOK) {
		this.btnOK = btnOK;
	}

	public TextView getBtnCancel() {
		return btnCancel;
	}

	public void setBtnCancel(TextView btnCancel) {
		this.btnCancel = btnCancel;
	}

	private Context context;

	public TimeChooseDlalog(Context context) {
		super(context, R.style.alert_dialog);
		// The back key can close the dialog, but taps outside it cannot.
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		this.context = context;
	}

	/**
	 * Removes the background from every cell in the array and resets all three remembered selected
	 * titles to the normal colour. Listeners call it for all three arrays before marking a new
	 * cell, so at most one cell across the pages stays highlighted.
	 */
	private void clearAllBack(View[] views) {
		for (View view : views) {
			view.setBackground(null);
			if (selectTextView1 != null) {
				selectTextView1.setTextColor(getContext().getResources()
						.getColor(R.color.text_color_back));
			}

			if (selectTextView2 != null) {
				selectTextView2.setTextColor(getContext().getResources()
						.getColor(R.color.text_color_back));
			}

			if (selectTextView3 != null) {
				selectTextView3.setTextColor(getContext().getResources()
						.getColor(R.color.text_color_back));
			}
		}
	}

	/**
	 * Title text of the currently selected cell on pages 1, 2 and 3. It is turned white on
	 * selection and reset when another cell is chosen.
	 */
	private TextView selectTextView1;
	private TextView selectTextView2;
	private TextView selectTextView3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_ui_dlg);
		leftView = (ImageView) findViewById(R.id.leftView);
		rightView = (ImageView) findViewById(R.id.rightView);
		title = (TextView) findViewById(R.id.title);
		btnOK = (TextView) findViewById(R.id.ok);
		btnCancel = (TextView) findViewById(R.id.cancel);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// Each page gets its own inflation, so the same id names resolve to separate views per
		// page.
		final View v1 = View.inflate(context, R.layout.view_select_time, null);
		// With no data the page keeps its inflated look and gets no listeners.
		if (timeData == null || timeData.size() <= 0) {
		} else {
			TimeBeans b1 = timeData.get(0);
			for (int i = 0; i < 31; i++) {
				// getIdentifier resolves the id by name: for i = 0 it looks up "view1". It returns
				// 0 when there is no match, so findViewById gives null and the cell is skipped.
				int resID = getContext().getResources().getIdentifier(
						"view" + (i + 1), "id", "cn.cyvolin.app");
				views1[i] = v1.findViewById(resID);
				if (views1[i] != null) {
					final int j = i;
					int textID = getContext().getResources().getIdentifier(
							"text" + (j + 1), "id", "cn.cyvolin.app");
					final TextView tv = (TextView) views1[i]
							.findViewById(textID);
					int titleID = getContext().getResources().getIdentifier(
							"title" + (j + 1), "id", "cn.cyvolin.app");
					TextView title = (TextView) views1[i]
							.findViewById(titleID);
					// Cell i reads list entry i, so each day's list needs an entry for every cell
					// index that is found.
					TimeArrays time = b1.getList().get(i);
					// Type 0 is shown as free ("闲"); any other type is shown as busy ("忙"), greyed
					// and disabled.
					if (time.getType() == 0) {
						// getTime is multiplied by 1000 to compare with milliseconds: a time of 90
						// becomes 90,000 ms. Only the first page makes this check, so past free
						// slots there are greyed and disabled.
						if (time.getTime() * 1000L > System.currentTimeMillis()) {
							views1[i].setEnabled(true);
							// The tag carries the index, so the listener can find the matching
							// list entry without relying on the captured loop variable.
							views1[i].setTag(i);
							tv.setText("闲");
							title.setTextColor(getContext().getResources()
									.getColor(R.color.text_color_back));
							views1[i].setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// All three pages are cleared, so a choice made earlier on
									// another page loses its highlight.
									clearAllBack(views1);
									clearAllBack(views2);
									clearAllBack(views3);
									int index = (Integer) v.getTag();
									TimeBeans bean = timeData.get(0);
									// Each tap replaces the selection, so the last tapped cell is
									// the one OK reports.
									timeBean = bean.getList().get(index);
									v.setBackgroundResource(R.drawable.circle);
									if (selectTextView1 != null) {
										selectTextView1.setTextColor(getContext().getResources().getColor(R.color.text_color_back));
									}
									// The tapped cell's title is found by the same "titleN"
									// naming, using the index from the tag.
									int textID = getContext().getResources()
											.getIdentifier(
													"title" + (index + 1), "id",
													"cn.cyvolin.app");
									selectTextView1 = (TextView) v
											.findViewById(textID);
									if (selectTextView1 != null) {
										selectTextView1.setTextColor(getContext().getResources().getColor(R.color.font_white));
									}
								}
							});
						} else {
							views1[i].setEnabled(false);
							tv.setText("闲");
							title.setTextColor(getContext().getResources().getColor(R.color.text_color_grey));
						}
					} else {
						tv.setText("忙");
						title.setTextColor(getContext().getResources().getColor(R.color.text_color_grey));
						views1[i].setEnabled(false);
					}
				}
			}
		}

		final View v2 = View.inflate(context, R.layout.view_select_time, null);
		if (timeData == null || timeData.size() <= 0) {
		} else {
			// The second page reads entry 1 and makes no current-time check, so every type-0 slot
			// is enabled.
			TimeBeans b2 = timeData.get(1);
			for (int i = 0; i < 31; i++) {
				int resID = getContext().getResources().getIdentifier(
						"view" + (i + 1), "id", "cn.cyvolin.app");
				views2[i] = v2.findViewById(resID);
				if (views2[i] != null) {
					final int j = i;
					int textID = getContext().getResources().getIdentifier(
							"text" + (j + 1), "id", "cn.cyvolin.app");
					final TextView tv = (TextView) views2[i]
							.findViewById(textID);
					int titleID = getContext().getResources().getIdentifier("title" + (j + 1), "id", "cn.cyvolin.app");
					TextView title = (TextView) views2[i]
							.findViewById(titleID);
					TimeArrays time = b2.getList().get(i);
					if (time.getType() == 0) {
						views2[i].setEnabled(true);
						views2[i].setTag(i);
						tv.setText("闲");
						title.setTextColor(getContext().getResources().getColor(R.color.text_color_back));
						views2[i].setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								clearAllBack(views1);
								clearAllBack(views2);
								clearAllBack(views3);
								int index = (Integer) v.getTag();
								TimeBeans bean = timeData.get(1);
								timeBean = bean.getList().get(index);
								v.setBackgroundResource(R.drawable.circle);
								if (selectTextView2 != null) {
									selectTextView2.setTextColor(getContext()
											.getResources().getColor(
													R.color.text_color_back));
								}
								int textID = getContext().getResources()
										.getIdentifier(
												"title" + (index + 1), "id",
												"cn.cyvolin.app");
								selectTextView2 = (TextView) v.findViewById(textID);
								if (selectTextView2 != null) {
									selectTextView2.setTextColor(getContext().getResources().getColor(R.color.font_white));
								}
							}
						});
					} else {
						tv.setText("忙");
						// Unlike the first page, busy cells here also grey the "忙" text itself.
						tv.setTextColor(getContext().getResources().getColor(R.color.text_color_grey));
						title.setTextColor(getContext().getResources().getColor(R.color.text_color_grey));
						views2[i].setEnabled(false);
					}
				}
			}
		}

		final View v3 = View.inflate(context, R.layout.view_select_time, null);
		if (timeData == null || timeData.size() <= 0) {
		} else {
			// The third page reads entry 2, with the same rules as the second page.
			TimeBeans b3 = timeData.get(2);
			for (int i = 0; i < 31; i++) {
				int resID = getContext().getResources().getIdentifier(
						"view" + (i + 1), "id", "cn.cyvolin.app");
				views3[i] = v3.findViewById(resID);
				if (views3[i] != null) {
					final int j = i;
					int textID = getContext().getResources().getIdentifier(
							"text" + (j + 1), "id", "cn.cyvolin.app");
					final TextView tv = (TextView) views3[i]
							.findViewById(textID);
					
					int titleID = getContext().getResources().getIdentifier(
							"title" + (j + 1), "id", "cn.cyvolin.app");
					TextView title = (TextView) views3[i]
							.findViewById(titleID);
					TimeArrays time = b3.getList().get(i);
					if (time.getType() == 0) {
						views3[i].setEnabled(true);
						views3[i].setTag(i);
						tv.setText("闲");
						title.setTextColor(getContext().getResources().getColor(R.color.text_color_back));
						views3[i].setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								clearAllBack(views1);
								clearAllBack(views2);
								clearAllBack(views3);
								int index = (Integer) v.getTag();
								TimeBeans bean = timeData.get(2);
								timeBean = bean.getList().get(index);
								v.setBackgroundResource(R.drawable.circle);
								if (selectTextView3 != null) {
									selectTextView3.setTextColor(getContext()
											.getResources().getColor(
													R.color.text_color_back));
								}
								int textID = getContext().getResources()
										.getIdentifier(
												"title" + (index + 1), "id",
												"cn.cyvolin.app");
								selectTextView3 = (TextView) v
										.findViewById(textID);
								if (selectTextView3 != null) {
									selectTextView3.setTextColor(getContext()
											.getResources().getColor(
													R.color.font_white));
								}
							}
						});
					} else {
						title.setTextColor(getContext().getResources().getColor(R.color.text_color_grey));
						tv.setTextColor(getContext().getResources().getColor(R.color.text_color_grey));
						tv.setText("忙");
						views3[i].setEnabled(false);
					}
				}
			}
		}
		// The add order fixes the page order: today, tomorrow, then the day after, matching
		// titles.
		dataView.add(v1);
		dataView.add(v2);
		dataView.add(v3);
		defaultAdapter = new ViewPagerDefaultAdapter(dataView);
		viewPager.setAdapter(defaultAdapter);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// The header changes only on a page switch, so until the first swipe it shows
				// whatever the layout holds.
				title.setText(titles[arg0]);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		leftView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Going left stops at page 0.
				if (viewPager.getCurrentItem() > 0) {
					viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
				}
			}
		});

		rightView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Going right is bounded by the pager's child count minus one.
				if (viewPager.getCurrentItem() < viewPager.getChildCount() - 1) {
					viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
				}
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dismissCallback != null) {
					// Passing null lets the callback tell a cancel apart from a confirmed choice.
					dismissCallback.onDismiss(null);
				}
				dismiss();
			}
		});

		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When no callback is set, the dialog closes without checking whether a slot was
				// chosen.
				if (dismissCallback != null) {
					// Without a selection the callback is skipped and a toast is shown, and the
					// dialog stays open.
					if (timeBean != null) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("KEY_TIME", timeBean);
						dismissCallback.onDismiss(bundle);
					}else{
						Constant.makeToast(context, "请选择预约时间!");
						return;
					}
				}
				dismiss();
			}
		});
	}

	ViewPagerDefaultAdapter defaultAdapter;
	/**
	 * Null until a free cell is tapped. OK shows a toast instead of confirming while it is still
	 * null.
	 */
	TimeArrays timeBean;
}
