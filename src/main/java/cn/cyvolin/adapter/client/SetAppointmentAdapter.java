/*
 * Shows brand names in a grid of text cells. Tapping a cell highlights it, reports its position to
 * an AppointGridViewInterface and writes the brand name into a label supplied by the caller. Every
 * TextView bound by getView is kept in textViews, so a click can reset all of them before
 * highlighting the tapped one. setinterFace must be called before the first tap.
 */
package cn.cyvolin.adapter.client;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.setAppointBean;
import cn.cyvolin.interfaces.AppointGridViewInterface;

import com.v210.frame.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SetAppointmentAdapter extends BaseAdapter {
	List<setAppointBean> setAppointBeans ;
	BaseActivity context;
	private AppointGridViewInterface interFace;
	Boolean isLength;
	private List<TextView> textViews  = new ArrayList<TextView>();
	private TextView brandText;
	private Boolean isOnlyOne;
	
	/**
	 * getView unboxes isOnlyOne, so it must be non-null. When it is true, every bound cell starts
	 * out highlighted.
	 */
	public SetAppointmentAdapter(List<setAppointBean> list , BaseActivity baseact , TextView brandString , Boolean isOnlyOne) {
		setAppointBeans = list;
		context = baseact;
		brandText = brandString;
		this.isOnlyOne = isOnlyOne;
	}
	
	
	/**
	 * Null or empty input is ignored. Otherwise the brands are appended and the grid redraws.
	 */
	public void AddData(List<setAppointBean> d){
		if (d!=null && d.size()>0) {
			setAppointBeans.addAll(d);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return setAppointBeans != null ? setAppointBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return setAppointBeans != null ? setAppointBeans.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView==null) {
			holder = new Holder();
			convertView = View.inflate(this.context , R.layout.view_gridview_text , null);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		final setAppointBean bean = setAppointBeans.get(position);
		holder.text.setText(bean.getBrandName());
		// The TextView is added on every bind, including rebinds of a recycled cell, so the list
		// can hold the same view more than once. A duplicate only repeats the reset.
		textViews.add(holder.text);
		if (isOnlyOne) {
			holder.text.setBackgroundResource(R.drawable.pink_rounded_fill);
			holder.text.setTextColor(context.getResources().getColor(R.color.white));
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// reset every item, then highlight the clicked one
                for(TextView textView:textViews){  
                    textView.setBackgroundResource(R.color.white);  
                    textView.setTextColor(context.getResources().getColor(R.color.text_black));
                }  
                holder.text.setBackgroundResource(R.drawable.pink_rounded_fill);
                holder.text.setTextColor(context.getResources().getColor(R.color.white));
               // The position indexes setAppointBeans. If interFace was never set, this call
               // throws.
               interFace.GetGridViewSelectPosition(position);
				brandText.setText(bean.getBrandName());
			}
		});
		return convertView;
	}
	public AppointGridViewInterface getinterFace(){
		return interFace;
	}
	public void setinterFace(AppointGridViewInterface interFace){
		this.interFace = interFace;
	} 
	class Holder {
		TextView text;
	}
}
