/*
 * Groups a list of NewsCategoryBean names and category ids into ComboBean rows of one, two or
 * three buttons. initData fills beanList once, from the constructor. getView inflates a new
 * view_line_three row per position, picks a layout from the row's type and name lengths, and wires
 * every button. A tap starts CyvolinVideoSonActivity with the chosen name and id as extras and
 * dismisses the dialog on the hosting VideoEducationActivity. clearAll then marks the tapped
 * button.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.CyvolinVideoSonActivity;
import cn.cyvolin.app.VideoEducationActivity;
import cn.cyvolin.beans.ComboBean;
import cn.cyvolin.beans.NewsCategoryBean;

import com.v210.frame.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Built from NewsCategoryBean items, with getNewsCategoryID used as the id in each slot.
 */
public class CyvolinVideoGridAdapter extends BaseAdapter {
	

	/**
	 * 原数据
	 */
	private List<NewsCategoryBean> data = null;
	/**
	 * 重组的数据 重组原数据
	 */
	private ArrayList<ComboBean> beanList;
	private final BaseActivity context;
	/**
	 * Grows by eleven TextViews on each getView call and is never cleared, so clearAll touches the
	 * buttons of every row ever built.
	 */
	private ArrayList<TextView> textViewList = new ArrayList<TextView>();



	/**
	 * A null datalist leaves beanList null, and the grid shows no rows.
	 */
	public CyvolinVideoGridAdapter(BaseActivity context, List<NewsCategoryBean> datalist) {
		this.context = context;
		this.data = datalist;
		initData();
	}

	// 初始化设置数据
	public void initData() {
		/**
		 * 最大长度，这是对第二行的按钮有影响，本方法，因为第二行按钮要么是两个，要么是一个
		 */
		int MAX_LENGTH=7;
		if (data != null) {
			/**
			 * 存储完整bean的集合
			 * 
			 * 主要目的是为了，对某些行，按钮的内容数量进行处理
			 */
			beanList = new ArrayList<ComboBean>();
			// 是否需要添加到集合
			boolean isAddBeanList = false;
			/**
			 * 当前正在组装的单个组合bean
			 */
			ComboBean comboBean = null;

			// 计算长度，为了最后一条数据进行处理
			int size = data.size();
			/**
			 * 当前数据在组内的位置，从0开始
			 */
			int num_pakge = 0;
			// A group closes as type 1 when a lone name is the last item. It closes as type 2 on a
			// second name when either name exceeds 7 chars, or when the second name is the last
			// item. Otherwise it closes as type 3 on the third name. Example: "AB", "CD", "EF",
			// "GH", "IJ" gives one type 3 row, then "GH" and "IJ" as one type 2 row.
			for (int i = 0; i < size; i++) {
				NewsCategoryBean idNameBean = data.get(i);
				if (num_pakge == 0) {
					// 将初始此页数据初始化
					comboBean = new ComboBean();
					// A null first name leaves name1 unset and keeps the group open, even on the
					// last item.
					if (idNameBean.getName() != null) {
						comboBean.setName1(idNameBean.getName());
						comboBean.setId1(idNameBean.getNewsCategoryID());
						//如果总长度和下标相符合，则表示最后一个数据
						if (size == i + 1) {
							comboBean.setType(1);
							//添加到集合
							isAddBeanList = true;
						}
					}
				}
				// comboBean was created at position 0 of this group, so it is non-null here.
				if (num_pakge == 1) {
					comboBean.setName2(idNameBean.getName());
					comboBean.setId2(idNameBean.getNewsCategoryID());
					//只要出现包号为1，极有可能是第二种item
					//如果该数据的长度大于最大值，改为第二种item的第二条数据
					if (null!=idNameBean.getName() && idNameBean.getName().length() > MAX_LENGTH) {
						comboBean.setType(2);
						//添加到集合
						isAddBeanList = true;
					}
					//该数据的长度小于等于最大值
					else if (null!=idNameBean.getName() && idNameBean.getName().length() <= MAX_LENGTH) {
						//如果上个数据长度大于最大值，改为第二种item
						if (null!=comboBean.getName1() && comboBean.getName1().length() > MAX_LENGTH) {
							comboBean.setType(2);
							//添加到集合,第二条数据
							isAddBeanList = true;
						}
						//如果是最后一条数据，结束本组
						else if (size == i + 1) {
							// Closing two short names on the last item here means a group reaches
							// the block after the loop only in narrower cases. Example: the last
							// item has a null name at position 0 or 1.
							comboBean.setType(2);
							//添加到集合,第二条数据
							isAddBeanList = true;
						}
					}
				}
				if (num_pakge == 2) {
					comboBean.setName3(idNameBean.getName());
					comboBean.setId3(idNameBean.getNewsCategoryID());
					comboBean.setType(3);
					//添加到集合
					isAddBeanList = true;
				}
				// 叠加
				num_pakge++;
				// 如果添加到集合，需要重置 ,归零，跟集合地址
				if (isAddBeanList) {
					// Setting comboBean to null marks that no group is open, which the check after
					// the loop relies on.
					beanList.add(comboBean);
					comboBean = null;
					num_pakge = 0;
					isAddBeanList = false;
				}
			}
			// This leftover group is added without a setType call, so it keeps whatever type a new
			// ComboBean holds.
			if (comboBean != null) {
				//最后余额里面还有数据，这里统一添加到集合
				beanList.add(comboBean);
			}

		}
	}

	@Override
	public int getCount() {
		// Zero rows when data was null at construction.
		return null != beanList ? beanList.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	/**
	 * 重置所有的按钮点击后的背景色，并高亮被点击的按钮
	 */
		private void clearAll(TextView temp) {
			// Unselected buttons get orange text on the gray_white_round_fill background. The
			// tapped one gets the orange fill and white text.
			for (TextView textView : textViewList) {
				textView.setBackgroundResource(R.drawable.gray_white_round_fill);
				textView.setTextColor(context.getResources().getColor(R.color.font_orange));
			}
			temp.setBackgroundResource(R.drawable.orange_rounded_fill);
			temp.setTextColor(
					context.getResources().getColor(R.color.font_white));
		}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored. Each row is a fresh inflate whose listeners capture this
		// position's bean.
		View view = View.inflate(context, R.layout.view_line_three, null);
		final TextView textView1 = (TextView) view.findViewById(R.id.text1);
		final TextView textView2 = (TextView) view.findViewById(R.id.text2);
		final TextView textView3 = (TextView) view.findViewById(R.id.text3);
		final TextView textView21 = (TextView) view.findViewById(R.id.text21);
		final TextView textView22 = (TextView) view.findViewById(R.id.text22);
		final TextView textView31 = (TextView) view.findViewById(R.id.text31);
		final TextView textView32 = (TextView) view.findViewById(R.id.text32);
		final TextView textView41 = (TextView) view.findViewById(R.id.text41);
		final TextView textView51 = (TextView) view.findViewById(R.id.text51);
		final TextView textView61 = (TextView) view.findViewById(R.id.text61);
		final TextView textView62 = (TextView) view.findViewById(R.id.text62);
		LinearLayout ly_first = (LinearLayout) view.findViewById(R.id.ly_first);
		LinearLayout ly_second = (LinearLayout) view.findViewById(R.id.ly_second);
		LinearLayout ly_third = (LinearLayout) view.findViewById(R.id.ly_third);
		LinearLayout ly_four = (LinearLayout) view.findViewById(R.id.ly_four);
		LinearLayout ly_five = (LinearLayout) view.findViewById(R.id.ly_five);
		// ly_six, with text61 and text62, is a compact two-button layout chosen in the type 2 case
		// below.
		LinearLayout ly_six = (LinearLayout) view.findViewById(R.id.ly_six);
		textViewList.add(textView1);
		textViewList.add(textView2);
		textViewList.add(textView3);
		textViewList.add(textView21);
		textViewList.add(textView22);
		textViewList.add(textView31);
		textViewList.add(textView32);
		textViewList.add(textView41);
		textViewList.add(textView51);
		textViewList.add(textView61);
		textViewList.add(textView62);
		// position must be below getCount(), since it indexes beanList directly.
		final ComboBean bean = beanList.get(position);
		switch (bean.getType()) {
		case 1:

			// 单行，长度大于7显示第四个帮文
			if (null != bean.getName1() && bean.getName1().length() > 7) {
				ly_four.setVisibility(View.VISIBLE);
				textView41.setText(bean.getName1());
			} else {
				ly_five.setVisibility(View.VISIBLE);
				textView51.setText(bean.getName1());
			}
			break;
		case 2:
			// 第二行，默认有两个顶着色，如果超过 7 显示第三个帮文，首行影藏
			ly_first.setVisibility(View.GONE);
			// 长度大于7显示第三个帮文
			if (null != bean.getName1() && bean.getName1().length() > 7) {
				// Tested first, so a long name1 wins over the compact layout.
				ly_second.setVisibility(View.GONE);
				ly_third.setVisibility(View.VISIBLE);
				textView31.setText(bean.getName1());
				textView32.setText(bean.getName2());
			} 
			//长度过小，需要启用六个控件布局
			else if (null != bean.getName1() && bean.getName1().length() < 7 && null!=bean.getName2() && bean.getName2().length()<7) {
				// Both names must be under 7 chars and non-null. A name of exactly 7 fails this
				// test and falls to ly_second. Example: "AB" and "CD" fill text61 and text62,
				// while "ABCDEFG" and "CD" fill text21 and text22.
				ly_second.setVisibility(View.GONE);
				ly_third.setVisibility(View.GONE);
				ly_six.setVisibility(View.VISIBLE);
				textView61.setText(bean.getName1());
				textView62.setText(bean.getName2());
			}
			else {
				ly_second.setVisibility(View.VISIBLE);
				ly_third.setVisibility(View.GONE);
				textView21.setText(bean.getName1());
				textView22.setText(bean.getName2());
			}
			break;
		// A type 3 row always has three slots filled by initData, so all three buttons are shown.
		case 3:
			// 第一行，默认有三个，都显示
			ly_first.setVisibility(View.VISIBLE);
			ly_second.setVisibility(View.GONE);
			ly_third.setVisibility(View.GONE);
			textView1.setText(bean.getName1());
			textView2.setText(bean.getName2());
			textView3.setText(bean.getName3());
			break;
		default:
			break;
		}

		// Each button sends the name and id of the slot it shows. text61 sends slot 1 and text62
		// sends slot 2, like the other pairs. clickListen starts the activity before clearAll
		// recolors the buttons.
		textView1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickListen(bean.getName1(), bean.getId1());
				clearAll(textView1);
			}
		});
		textView2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				clickListen(bean.getName2(), bean.getId2());
				clearAll(textView2);
			}
		});
		textView3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickListen(bean.getName3(), bean.getId3());
				clearAll(textView3);
			}
		});
		textView21.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickListen(bean.getName1(), bean.getId1());
				clearAll(textView21);
			}
		});
		textView22.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickListen(bean.getName2(), bean.getId2());
				clearAll(textView22);
			}
		});
		textView31.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickListen(bean.getName1(), bean.getId1());
				clearAll(textView31);
			}
		});
		textView32.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickListen(bean.getName2(), bean.getId2());
				clearAll(textView32);
			}
		});
		textView41.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickListen(bean.getName1(), bean.getId1());
				clearAll(textView41);
			}
		});
		textView51.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickListen(bean.getName1(), bean.getId1());
				clearAll(textView51);
			}
		});
		textView61.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickListen(bean.getName1(), bean.getId1());
				clearAll(textView61);
			}
		});
		textView62.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickListen(bean.getName2(), bean.getId2());
				clearAll(textView62);
			}
		});
		return view;
	}
	/**
	 * 传值方法，带着选中的名称和id跳到视频子页面，并关闭弹窗
	 * @param name
	 * @param id
	 */
	protected void clickListen( String name, int id) {
		// The extra keys must match what CyvolinVideoSonActivity reads. context must also be a
		// VideoEducationActivity, or the cast to dismiss the dialog throws ClassCastException.
		Intent intent=new Intent();
		intent.putExtra("know_bean_id", id);
		intent.putExtra("know_bean_name", name);
		// Both extras are set on the Intent before it is passed along with the target class.
		context.startActivity(CyvolinVideoSonActivity.class, intent);
		((VideoEducationActivity)context).dlgDismiss();
	}
}
