/*
 * Shows IdNameChild names in a grid of text cells. A tap resets every cell in textViews to white
 * with gray text, highlights the tapped one, passes its position to the AppointGridViewInterface
 * and copies the name into hairLengthText. The interface must be set through setinterFace before
 * any cell is tapped. isOnlyOne must be non-null because getView unboxes it.
 */
package cn.cyvolin.adapter.client;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.IdNameChild;
import cn.cyvolin.interfaces.AppointGridViewInterface;

import com.v210.frame.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SetAppointmentTypeAdapter extends BaseAdapter {
	List<IdNameChild> idNameList;
	BaseActivity context;
	private TextView hairLengthText;
	private AppointGridViewInterface interFace;
	private List<TextView> textViews  = new ArrayList<TextView>();
	Boolean isLength;
	Boolean isOnlyOne;
	
	public SetAppointmentTypeAdapter(List<IdNameChild> list , BaseActivity baseact , TextView hairLengthString , Boolean isOnlyOne) {
		idNameList = list;
		context = baseact;
		hairLengthText = hairLengthString;
		this.isOnlyOne = isOnlyOne;
	}
	
	
	/**
	 * Null or empty input changes nothing. Otherwise the names are appended after the current ones
	 * and the grid redraws.
	 */
	public void AddData(List<IdNameChild> d){
		if (d!=null && d.size()>0) {
			idNameList.addAll(d);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return idNameList != null ? idNameList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return idNameList != null ? idNameList.get(position) : null;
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
		final IdNameChild bean = idNameList.get(position);
		holder.text.setText(bean.getName());
		// Every bind appends, so a recycled TextView can appear several times in the list. The
		// click loop then just resets it again.
		textViews.add(holder.text);
		// When true, each cell is drawn highlighted as soon as it is bound, before any tap.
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
                    textView.setTextColor(context.getResources().getColor(R.color.font_gray_more));
                }  
                holder.text.setBackgroundResource(R.drawable.pink_rounded_fill);
                holder.text.setTextColor(context.getResources().getColor(R.color.white));
				// A rebind replaces this listener, so position and bean always match the item the
				// cell currently shows.
				interFace.GetGridViewSelectPosition(position);
				hairLengthText.setText(bean.getName());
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
