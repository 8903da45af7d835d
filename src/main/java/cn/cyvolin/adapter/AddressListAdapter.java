/*
 * Shows delivery addresses as rows with the consignee, a joined three-part region string, the
 * street address and a radio button that can be hidden. Region names missing from a bean are
 * looked up by ID through DBManager and written back into the bean, so later binds of that bean
 * skip the lookup. Selection is kept in a SparseBooleanArray keyed by row position. Tapping a
 * row's radio button records that pick and hands the bean back to the calling
 * AddressManageActivity with result code 20, then closes that activity.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.cyvolin.app.AddressManageActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.AreaBean;
import cn.cyvolin.beans.OrderDeliveryInfoBean;
import cn.cyvolin.utils.DBManager;

import com.v210.frame.BaseActivity;

import java.util.List;

/**
 * 配送地址列表Adapter
 */
public class AddressListAdapter extends BaseAdapter {
	private final BaseActivity context;
	private final List<OrderDeliveryInfoBean> data;
	private final DBManager dbManager;


	public AddressListAdapter(BaseActivity baseActivity,
			List<OrderDeliveryInfoBean> orderDeliveryInfos) {
		this.context = baseActivity;
		this.data = orderDeliveryInfos;
		dbManager = new DBManager(context);
	}
	
	// 用来控制CheckBox的选中状况
	SparseBooleanArray states = new SparseBooleanArray();
	/**
	 * Read on every bind, so a change shows only once the list rebinds its rows.
	 */
	private boolean visable=true;
	public void setCheckBoxVisable(boolean isVisable){
		visable = isVisable;
	}
	
	/**
	 * Scans keys 0 to size()-1 and returns the first checked one, or -1 if none is checked.
	 * Example: rows 0–2 bound and row 1 picked gives {0:false,1:true,2:false}, so the result is 1.
	 */
	public int getSeletctedIndex(){
		int index = -1;
		for (int i = 0; i < states.size(); i++) {
			if (states.get(i)) {
				index = i;
				break;
			}
		}
		return index;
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
		// The row ID is the bean's delivery ID, not its position.
		return data != null ? data.get(position).getOrderDeliveryID() : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_address_view, null);
			
			holder.checkBox = ((RadioButton) convertView.findViewById(R.id.checkBox));
			holder.defaultSelect = ((TextView) convertView.findViewById(R.id.defaultSelect));
			holder.name = ((TextView) convertView.findViewById(R.id.name));
			holder.city_address = ((TextView) convertView.findViewById(R.id.city_address));
			holder.address = ((TextView) convertView.findViewById(R.id.address));
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		if(visable){
			holder.checkBox.setVisibility(View.VISIBLE);
		}else{
			holder.checkBox.setVisibility(View.GONE);
		}
		
		final OrderDeliveryInfoBean bean = data.get(position);

		holder.name.setText(bean.getConsignee());
		
		// Each missing level name is fetched from the ID of the next level: level 1 from the
		// Level2 ID, level 2 from the Level3 ID and level 3 from the Level4 ID. IDs must parse as
		// integers.
		if (bean.getLocationLevel1() == null) {
			AreaBean provaceBean = dbManager.getAreaByID(Integer
					.parseInt(bean.getLocationLevel2ID()));
			bean.setLocationLevel1(provaceBean.getName());
		}
		if (bean.getLocationLevel2() == null) {
			AreaBean cityBean = dbManager.getAreaByID(Integer.parseInt(bean
					.getLocationLevel3ID()));
			bean.setLocationLevel2(cityBean.getName());
		}
		if (bean.getLocationLevel3() == null) {
			AreaBean areaBean = dbManager.getAreaByID(Integer.parseInt(bean
					.getLocationLevel4ID()));
			bean.setLocationLevel3(areaBean.getName());
		}
		String city_address = bean.getLocationLevel1()
				+ bean.getLocationLevel2() + bean.getLocationLevel3();
		holder.city_address.setText(city_address);
		
		holder.address.setText(bean.getShippingAddress());

		final ViewHolder holder1 = holder;
		// The holder and position are captured anew on every bind, so a recycled view's button
		// always acts for its current row.
		holder.checkBox.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// 重置，确保最多只有一项被选中
				for (int i = 0; i < states.size(); i++) {
					states.put(i, false);
				}
				// A RadioButton only turns on when clicked, so this stores true for the tapped row
				// after every other entry is cleared.
				states.put(position, holder1.checkBox.isChecked());
				
				AddressListAdapter.this.notifyDataSetChanged();
				
				Intent intent = new Intent();
				// The cast needs the adapter's activity to be an AddressManageActivity, or the
				// click throws.
				intent.putExtra("OrderDeliveryInfoBean", bean);
				((AddressManageActivity) context).setResult(20, intent);
				((AddressManageActivity) context).finish();
			}
		});

		boolean res = false;
		// Each bound position gets an entry, even if unchecked, so the index loops above cover
		// every row shown so far.
		if (!states.get(position)) {
			states.put(position, false);
		} else {
			res = true;
		}
		holder.checkBox.setChecked(res);

		return convertView;
	}

	static class ViewHolder {
		RadioButton checkBox;
		TextView defaultSelect;
		TextView name;
		TextView city_address;
		TextView address;
	}
}
