/*
 * Binds a list of customer search results to rows built from item_praiselist, with a Holder reused
 * through the view's tag. Each bind sets the formatted name, the phone number and the avatar,
 * which uses the head_default placeholder. Tapping a row opens CustomerDetailContainerActivity
 * with that customer's id under "Customer_id". AddData appends further results and refreshes the
 * list.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.CustomerDetailContainerActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.SearchCustomerBean;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class MyCustomerAdapter extends BaseAdapter {
	private final List<SearchCustomerBean> searchCustomerList;
	private final DisplayImageOptions op;
	private final BaseActivity context;

	public MyCustomerAdapter(BaseActivity context,
			List<SearchCustomerBean> list) {
		searchCustomerList = list;
		this.context = context;
		op = ImageOptions.getList(R.drawable.head_default);
	}

	/**
	 * Null or empty input is ignored; otherwise results are appended to the list given to the
	 * constructor.
	 */
	public void AddData(List<SearchCustomerBean> data) {
		if (null != data && data.size() > 0) {
			searchCustomerList.addAll(data);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {

		return searchCustomerList != null ? searchCustomerList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return searchCustomerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = context.getLayoutInflater().inflate(
					R.layout.item_praiselist, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.img_photo);
			// The phone number is shown in the layout's text_time view.
			holder.infoView = (TextView) convertView
					.findViewById(R.id.text_time);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.text_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final SearchCustomerBean itemList = searchCustomerList.get(position);
		holder.nameView.setText(Constant.getNameString(itemList.getName()));
		holder.infoView.setText(itemList.getPhoneNo());
		context.getImageLoader().displayImage(itemList.getHeadPortrait(),
				holder.imageView, op);
		// Set on the whole row at every bind, so a recycled row opens the customer it now shows
		// and not the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("Customer_id", itemList.getCustomerId());
				context.startActivity(CustomerDetailContainerActivity.class,
						intent);

			}
		});
		return convertView;

	}

	/**
	 * Holds the three views looked up once when a row is inflated.
	 */
	class Holder {
		ImageView imageView;
		TextView nameView;
		TextView infoView;
	}

}
