/*
 * Binds voucher beans to privilege rows, reusing recycled rows through a Holder kept in the view
 * tag. Each row shows the face value after a yen sign and the voucher name, then picks a layout by
 * type: types 1, 4, 5, 7 and 8 show the validity text in textLy2, types 2 and 3 show a single line
 * in textLy1, and the price strip's background color is also chosen by type. AddData appends
 * non-empty pages into the caller's list and redraws.
 */
package cn.cyvolin.adapter.client;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.GetMyVouchersBean;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class MyPrivilegeListAdapter extends BaseAdapter {

	private List<GetMyVouchersBean> data;
	private final DisplayImageOptions options;
	private BaseActivity context;

	public MyPrivilegeListAdapter(BaseActivity context,
			List<GetMyVouchersBean> data) {
		this.context = context;
		this.data = data;
		options = ImageOptions.getList(R.drawable.default_60x60);

	}

	public void AddData(List<GetMyVouchersBean> _data) {
		if (_data != null && _data.size() > 0) {
			data.addAll(_data);
			this.notifyDataSetChanged();
		}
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

		// Row ids are just positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// On first use the row is inflated and its views cached in a Holder; recycled rows get the
		// holder back from the tag, so the branches below must overwrite whatever a previous bean
		// set.
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.item_privilege_frag, null);

			holder.textLy1 = (LinearLayout) convertView.findViewById(R.id.textLy1);
			holder.textLy2 = (LinearLayout) convertView.findViewById(R.id.textLy2);
			holder.priceLy = (LinearLayout) convertView.findViewById(R.id.priceLy);
			/******************* price ********************/
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.textOne = (TextView) convertView.findViewById(R.id.textOne);

			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.timeFirst = (TextView) convertView.findViewById(R.id.timeFirst);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		GetMyVouchersBean bean = data.get(position);
		holder.price.setText("¥ " + bean.getFaceValue());
		holder.content.setText(bean.getName());
		/************** 时间 *****************/

		if (bean.getType() == 1 || bean.getType() == 4 || bean.getType() == 5
				|| bean.getType() == 7 || bean.getType() == 8) {
			/**** 具体时间与time******/
			holder.textLy2.setVisibility(View.VISIBLE);
			holder.textLy1.setVisibility(View.GONE);
			// Spaces in the validity text become line breaks, so "a b" shows as "a" above "b".
			holder.time.setText(bean.getIndate().replace(" ", "\n"));
			holder.timeFirst.setTextColor(context.getResources().getColor(
					R.color.text_black));
			holder.time.setTextColor(context.getResources().getColor(
					R.color.pink));
			// Type 4 gets yellow and every other type in this group orange; types 7 and 8 are then
			// repainted blue and violet below, which leaves only types 1 and 5 on orange.
			if (bean.getType() == 4) {
				holder.priceLy.setBackgroundColor(context.getResources()
						.getColor(R.color.back_privilege_yellow));
			}else {
				holder.priceLy.setBackgroundColor(context.getResources().getColor(R.color.back_privilege_orange));
			}
				
			
			
			if (bean.getType() == 7) {
				holder.time.setText(bean.getIndate().replace(" ", "\n"));
				holder.priceLy.setBackgroundColor(context.getResources()
						.getColor(R.color.back_privilege_blue));
			}
			if(bean.getType() == 8){
				holder.time.setText(bean.getIndate().replace(" ", "\n"));
				holder.priceLy.setBackgroundColor(context.getResources()
						.getColor(R.color.back_privilege_violet));
			}
		} else {
			// Types outside the first group hide textLy2. Type 3 shows the remaining time
			// formatted by Constant.setPrivilegeHtmlText on orange2, and type 2 shows "终身有效"
			// (valid for life) on yellow; any other type leaves textLy1's visibility, its text and
			// the price background as the recycled row last had them.
			holder.textLy2.setVisibility(View.GONE);
			holder.textOne.setTextColor(context.getResources().getColor(
					R.color.text_black));
			if(bean.getType() == 3){
				holder.textLy1.setVisibility(View.VISIBLE);
				holder.textOne.setText(Constant.setPrivilegeHtmlText(bean
						.getRemanentTime()));
				holder.priceLy.setBackgroundColor(context.getResources().getColor(R.color.back_privilege_orange2));
			}else if(bean.getType() == 2){
				/****** 终身有效*************************/
				holder.textLy1.setVisibility(View.VISIBLE);
				holder.textOne.setText("终身有效");
				holder.priceLy.setBackgroundColor(context.getResources().getColor(R.color.back_privilege_yellow));
				
			}
			
		}

		return convertView;
	}

	class Holder {

		TextView price, content;
		/** 时间 **/
		TextView textOne;
		/** 第二个时间 **/
		TextView time;
		LinearLayout textLy1;
		LinearLayout textLy2;
		/** 价格的背景颜色 **/
		LinearLayout priceLy;
		TextView timeFirst;

	}

}
