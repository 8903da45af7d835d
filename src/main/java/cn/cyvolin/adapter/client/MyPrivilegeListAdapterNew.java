/*
 * Binds PrivilegeNewDetail beans to voucher rows, reusing recycled rows through a Holder stored in
 * the row tag. Each row shows the voucher type name, face value, name, validity text and limit
 * count, and its colors come from the bean's valid flag. AddData appends non-empty pages into the
 * list given to the constructor and redraws.
 */
package cn.cyvolin.adapter.client;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.PrivilegeNewDetail;

import com.v210.frame.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyPrivilegeListAdapterNew extends BaseAdapter {

	private ArrayList<PrivilegeNewDetail> data;
	private BaseActivity context;

	public MyPrivilegeListAdapterNew(BaseActivity context,
			ArrayList<PrivilegeNewDetail> data) {
		this.context = context;
		this.data = data;

	}

	/**
	 * Accepts any List; its elements are copied by addAll into the ArrayList held by this adapter,
	 * which is the caller's own list.
	 */
	public void AddData(List<PrivilegeNewDetail> _data) {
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

		return position;
	}

	/**
	 * The ResourceAsColor lint check is suppressed; every color below is resolved through
	 * getResources().getColor before it is applied.
	 */
	@Override
	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.item_privilege_frag2, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.time1 = (TextView) convertView.findViewById(R.id.time1);
			holder.Vlimitcount = (TextView) convertView.findViewById(R.id.Vlimitcount);
			holder.privilegeLy = (LinearLayout) convertView.findViewById(R.id.privilegeLy);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		PrivilegeNewDetail bean = data.get(position);
		/**判断是否失效，1、2 显示为灰色 **/
		if(bean.getValid()==1 || bean.getValid()==2){
			// Both branches set all three colors, so a recycled row never keeps the previous
			// bean's grey or red; time1 only gets a color in this adapter, its text is never set
			// here.
			holder.privilegeLy.setBackgroundColor(context.getResources().getColor(R.color.text_color_grey));
			holder.time.setTextColor(context.getResources().getColor(R.color.text_color_grey));
			holder.time1.setTextColor(context.getResources().getColor(R.color.text_color_grey));
		}else{
			holder.privilegeLy.setBackgroundColor(context.getResources().getColor(R.color.text_color_red));
			holder.time.setTextColor(context.getResources().getColor(R.color.text_color_back));
			holder.time1.setTextColor(context.getResources().getColor(R.color.text_color_back));
		}
		
		// String.valueOf hands setText text rather than a number, since the int overload of
		// setText would look up a string resource.
		holder.price.setText(String.valueOf(bean.getFaceValue()));
		holder.name.setText(bean.getName());
		holder.time.setText(bean.getIndate());
		holder.title.setText(bean.getVouchersTypeName());
		holder.Vlimitcount.setText(bean.getVlimitcount());
		return convertView;
	}

	class Holder {
		TextView title;
		TextView price;
		TextView name;
		TextView time;
		TextView time1;
		TextView Vlimitcount;
		LinearLayout privilegeLy;

	}

}
