/*
 * Binds appointment beans to recycled list rows that show order details, with an action button
 * only on status-2 appointments. getView reuses rows through a Holder kept as the view tag and
 * tags the button with the bean it currently shows. Tapping the button calls
 * RemoteService.AppointService for that appointment. On success the bean moves to status 3, the
 * row is updated only if it still shows that bean, and a data value of 0 opens the comment screen;
 * tapping the row itself opens the appointment detail screen.
 */
package cn.cyvolin.adapter.client;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.client.AddCommentsContainerActivity;
import cn.cyvolin.app.client.MyAppointmentItemActivity;
import cn.cyvolin.beans.CreateAppointInfoBean;
import cn.cyvolin.beans.DataBaseIntBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

import java.util.List;

public class AppointmentListAdapter extends BaseAdapter {
	/**
	 * The caller's own list object; AddData appends to it in place.
	 */
	List<CreateAppointInfoBean> createAppointInfoBeans;
	BaseActivity context;
	final DisplayImageOptions options;

	public AppointmentListAdapter(List<CreateAppointInfoBean> list,
			BaseActivity userMainFragment) {
		createAppointInfoBeans = list;
		context = userMainFragment;
		options = ImageOptions.getList(R.drawable.default_60x60);
	}

	/**
	 * Null or empty input changes nothing and skips the refresh.
	 */
	public void AddData(List<CreateAppointInfoBean> newBeans) {
		if (newBeans != null && newBeans.size() > 0) {
			createAppointInfoBeans.addAll(newBeans);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return createAppointInfoBeans != null ? createAppointInfoBeans.size()
				: 0;
	}

	@Override
	public Object getItem(int position) {
		return createAppointInfoBeans != null ? createAppointInfoBeans.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		Holder holder;
		// A row is inflated and its views looked up only when there is none to recycle; the Holder
		// is stored as the view tag and read back on later calls.
		if (convertView == null) 
		{
			holder = new Holder();
			convertView = View.inflate(context, R.layout.item_appointment_my,null);

			holder.orderNum = (TextView) convertView
					.findViewById(R.id.orderNum);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.subject = (TextView) convertView.findViewById(R.id.subject);
			holder.hairType = (TextView) convertView
					.findViewById(R.id.hairType);
			holder.brandType = (TextView) convertView
					.findViewById(R.id.brandType);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.coupon = (TextView) convertView.findViewById(R.id.coupon);
			holder.pay = (TextView) convertView.findViewById(R.id.pay);
			holder.payWay = (TextView) convertView.findViewById(R.id.payWay);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.orderTime = (TextView) convertView
					.findViewById(R.id.orderTime);
			holder.orderStatus = (TextView) convertView
					.findViewById(R.id.orderStatus);
			holder.comments = (TextView) convertView
					.findViewById(R.id.comments);

			holder.couponLy = (LinearLayout) convertView
					.findViewById(R.id.couponLy);
			holder.leaveWord = (TextView) convertView.findViewById(R.id.leaveWord);
			holder.leaveWordLy = (LinearLayout) convertView.findViewById(R.id.leaveWordLy);
			convertView.setTag(holder);
		} 
		else
		{
			holder = (Holder) convertView.getTag();
		}

		// Every field below is set on each call because a recycled row still holds the previous
		// bean's texts and visibilities.
		final CreateAppointInfoBean bean = createAppointInfoBeans.get(position);
		holder.orderNum.setText(bean.getAppointNum());
		holder.name.setText(bean.getUserName());
		holder.subject.setText(bean.getCategoryName());
		holder.hairType.setText(bean.getHairType());
		holder.brandType.setText(bean.getBrandName());
		holder.price.setText(bean.getOriginalPrice());
		holder.pay.setText(bean.getActualPayment());
		holder.payWay.setText(Constant.getPayWay(bean.getPayType()));
		holder.time.setText(bean.getArrivalTime());
		holder.address.setText(bean.getAddress());
		holder.orderTime.setText(bean.getOrderTime());
		holder.orderStatus.setText(Constant.getAppointment(bean.getStatus()));
		holder.orderStatus.setTextColor(context.getResources().getColor(
				R.color.pink));
		
		holder.leaveWord.setText(bean.getLeaveWord());
		// The text is set either way, and the whole leave-word row is hidden when
		// Constant.strIsNull reports it empty.
		if(Constant.strIsNull(bean.getLeaveWord()))
		{
			holder.leaveWordLy.setVisibility(View.GONE);
		}
		else
		{
			holder.leaveWordLy.setVisibility(View.VISIBLE);
		}

		// The coupon text is written only when a deduction exists; otherwise the old text stays,
		// but its row is hidden.
		if (Constant.strIsNull(bean.getDeduction()))
		{
			holder.couponLy.setVisibility(View.GONE);
		} 
		else 
		{
			holder.couponLy.setVisibility(View.VISIBLE);
			holder.coupon.setText(bean.getDeduction());
		}
		if (bean.getStatus() == 2)
		{
			holder.comments.setVisibility(View.VISIBLE);
		} 
		else
		{
			holder.comments.setVisibility(View.GONE);
		}

		// Captured for the asynchronous callback, which may run after this row has been recycled
		// for another position.
		final Holder finalHolder = holder;
		// The tag records which bean the row shows now, and the callback compares it with the bean
		// it was created for. Example: if the row is reused for position 7 while position 2's
		// request is pending, the tag holds position 7's bean and the row is left alone.
		holder.comments.setTag(bean);
		holder.comments.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				RemoteService.getInstance().AppointService(context, new RequestCallback() 
				{
					@Override
					public void onSuccess(Object response) {
						DataBaseIntBean baseBean = (DataBaseIntBean) response;
						// On result 0 the bean takes status 3, and the row shows its text and hides
						// the button.
						if (baseBean.getResult() == 0) {
							// The bean is updated even when its row has moved on, so the next
							// getView for it shows status 3 and no button.
							bean.setStatus(3);
							if (finalHolder.comments.getTag() == bean) {
								finalHolder.orderStatus.setText(Constant
										.getAppointment(3));
								finalHolder.comments.setVisibility(View.GONE);
							}
							// A data value of 0 also opens the comment screen for this
							// appointment.
							if (baseBean.getData() == 0) {
								Intent intent = new Intent();
								intent.putExtra("KEY_Appointment_id",
										bean.getAppointId());
								context.startActivity(
										AddCommentsContainerActivity.class,
										intent);
							}
						}
						// The server's message is shown for every response, whatever its result.
						Constant.makeToast(context, baseBean.getMessage());

					}

					@Override
					public void onFail(Exception e) {
						Constant.makeToast(
								context,
								context.getResources().getString(
										R.string.fail_message));
					}
				}, bean.getAppointId());
			}
		});
		// Tapping the row opens the detail screen, keyed by appointment id.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("KEY_Appointment_id",
						bean.getAppointId());
				context.startActivity(MyAppointmentItemActivity.class, intent);
			}
		});
		return convertView;
	}

	/**
	 * View references found once per inflated row and reused while the row is recycled.
	 */
	class Holder {
		TextView orderNum;
		TextView name;
		TextView subject;
		TextView hairType;
		TextView brandType;
		TextView price;
		TextView coupon;
		TextView pay;
		TextView payWay;
		TextView time;
		TextView address;
		TextView orderTime;
		TextView orderStatus;
		TextView comments;
		LinearLayout couponLy;
		TextView cancleAppointment;
		TextView payNow;
		TextView leaveWord;
		LinearLayout leaveWordLy;
	}
}
