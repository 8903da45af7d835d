/*
 * Packs a flat list of IdNameBean names and ids into ComboBean rows of one, two or three buttons,
 * and shows each row in one inflated layout. The constructor runs initData, which fills beanList.
 * getCount and getView read only beanList, so a later change to the source list shows only after
 * initData runs again. A tap on any button passes that button's name and id to the host activity
 * through clickListen. clearAll then repaints every button recorded so far and highlights the
 * tapped one.
 */
package cn.cyvolin.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.CyvolinKnowSonActivity;
import cn.cyvolin.beans.ComboBean;
import cn.cyvolin.beans.IdNameBean;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础知识
 * 知识点二级页面的grid展示，这里简直要做到极致，所要面对的各种奇葩的布局
 * @see CyvolinKnowSonActivity
 *
 */
public class CyvolinKnowSonGridAdapter extends BaseAdapter {
	

	/**
	 * 原数据
	 */
	private List<IdNameBean> data = null;
	/**
	 * 重组的数据 重组原数据
	 */
	private ArrayList<ComboBean> beanList;
	/**
	 * Used to inflate rows and read colors, and cast to CyvolinKnowSonActivity in clickListen.
	 */
	private final BaseActivity context;
	/**
	 * Grows by nine TextViews on every getView call and is never cleared, so clearAll repaints
	 * every button of every row built so far, including rows that have scrolled away.
	 */
	private ArrayList<TextView> textViewList = new ArrayList<TextView>();
	private Boolean clickBoolean;



	/**
	 * datalist may be null; initData then leaves beanList null and getCount returns 0.
	 */
	public CyvolinKnowSonGridAdapter(BaseActivity context, List<IdNameBean> datalist, Boolean clickBoolean) {
		this.clickBoolean = clickBoolean;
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
			// A group closes in one of three ways. A lone name that is the last item gives type 1.
			// A second name where either name is longer than 7 chars gives type 2. Otherwise a
			// third name gives type 3. Example: "AB", "CD", "EF", "LongName1", "GH" gives one type
			// 3 row, then one type 2 row, because "LongName1" has 9 chars.
			for (int i = 0; i < size; i++) {
				IdNameBean idNameBean = data.get(i);
				if (num_pakge == 0) {
					// 将初始此页数据初始化
					comboBean = new ComboBean();
					// A null name at the start of a group leaves name1 unset and the group open,
					// even on the last item.
					if (idNameBean.getName() != null) {
						comboBean.setName1(idNameBean.getName());
						comboBean.setId1(idNameBean.getId());
						//如果总长度和下标相符合，则表示最后一个数据
						if (size == i + 1) {
							comboBean.setType(1);
							//添加到集合
							isAddBeanList = true;
						}
					}
				}
				// comboBean is non-null here, because the pass at position 0 created it and no
				// close has reset it since.
				if (num_pakge == 1) {
					comboBean.setName2(idNameBean.getName());
					comboBean.setId2(idNameBean.getId());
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
							// If both names have 7 chars or fewer, the group stays open for a
							// third name. If the data ends first, the block after the loop adds it
							// as type 2.
							comboBean.setType(2);
							//添加到集合,第二条数据
							isAddBeanList = true;
						}
					}
				}
				if (num_pakge == 2) {
					comboBean.setName3(idNameBean.getName());
					comboBean.setId3(idNameBean.getId());
					comboBean.setType(3);
					//添加到集合
					isAddBeanList = true;
				}
				// 叠加
				num_pakge++;
				// 如果添加到集合，需要重置 ,归零，跟集合地址
				if (isAddBeanList) {
					// Resetting comboBean to null is what tells the block after the loop that no
					// group is still open.
					beanList.add(comboBean);
					comboBean = null;
					num_pakge = 0;
					isAddBeanList = false;
				}
			}
			// A group still open when the data runs out is added here, for example two short names
			// at the end. It is shown as a two-name row.
			if (comboBean != null) {
				//最后余额里面还有数据，这里统一添加到集合
				comboBean.setType(2);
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

		// getView reads rows straight from beanList, so nothing here feeds the layout.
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
			// Unselected buttons get the gray_white_round_fill background and gray text. Only temp
			// ends up orange with white text.
			for (TextView textView : textViewList) {
				textView.setBackgroundResource(R.drawable.gray_white_round_fill);
				textView.setTextColor(context.getResources().getColor(R.color.background_gray_facous));
			}
			temp.setBackgroundResource(R.drawable.orange_rounded_fill);
			temp.setTextColor(
					context.getResources().getColor(R.color.font_white));
		}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is not reused. Each call inflates a fresh row, so every TextView below is
		// new and its listener captures this position's bean.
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
		LinearLayout ly_first = (LinearLayout) view.findViewById(R.id.ly_first);
		LinearLayout ly_second = (LinearLayout) view.findViewById(R.id.ly_second);
		LinearLayout ly_third = (LinearLayout) view.findViewById(R.id.ly_third);
		LinearLayout ly_four = (LinearLayout) view.findViewById(R.id.ly_four);
		LinearLayout ly_five = (LinearLayout) view.findViewById(R.id.ly_five);
		textViewList.add(textView1);
		textViewList.add(textView2);
		textViewList.add(textView3);
		textViewList.add(textView21);
		textViewList.add(textView22);
		textViewList.add(textView31);
		textViewList.add(textView32);
		textViewList.add(textView41);
		textViewList.add(textView51);
		// position indexes beanList, so it must stay below getCount().
		final ComboBean bean = beanList.get(position);
		// Type 1 shows ly_four or ly_five. Type 2 hides ly_first and shows ly_second or ly_third.
		// Type 3 shows ly_first only. Any layout not set here keeps the visibility from the
		// inflated XML.
		switch (bean.getType()) {
		case 1:

			// 单行，长度大于7显示第四个帮文
			if (null != bean.getName1() && bean.getName1().length() > 7) {
				// The same 7-char limit as MAX_LENGTH in initData picks the wide single-button
				// layout.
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
				// Only name1's length is tested here. A row that closed because name2 was long
				// still uses ly_second. Example: "AB" and "LongName2" fill text21 and text22.
				ly_second.setVisibility(View.GONE);
				ly_third.setVisibility(View.VISIBLE);
				textView31.setText(bean.getName1());
				textView32.setText(bean.getName2());
			} else {
				ly_second.setVisibility(View.VISIBLE);
				ly_third.setVisibility(View.GONE);
				textView21.setText(bean.getName1());
				textView22.setText(bean.getName2());
			}
			break;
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

		// Every button gets a listener, even in hidden layouts. The first button of each layout
		// (text1, text21, text31, text41, text51) sends name1/id1, and the second sends name2/id2.
		// clickListen runs before clearAll.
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
		return view;
	}
	/**
	 * 传值方法，把选中的名称和id交给页面并关闭弹窗
	 * @param name
	 * @param id
	 */
	protected void clickListen( String name, int id) {
		// context must be a CyvolinKnowSonActivity, because the cast throws ClassCastException for
		// any other BaseActivity.
		if(Constant.KEY_TYPE_NEXT_ANSWER){
			((CyvolinKnowSonActivity)context).getData(name, id);
			((CyvolinKnowSonActivity)context).dlgDismiss();
		}else{
			((CyvolinKnowSonActivity)context).getData(name, id);
			((CyvolinKnowSonActivity)context).dlgDismiss();
		}
	}

}
