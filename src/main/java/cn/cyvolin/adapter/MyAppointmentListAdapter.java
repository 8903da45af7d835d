/*
 * Binds a list of appointment beans to rows built from item_appointment_my, reusing each row
 * through a Holder stored as the view's tag. Each bind fills the order fields and hides the
 * deduction and leave-word sections when their strings are empty. It also shows or hides one
 * action button by status and by the titlePosition given to the constructor. Tapping the button
 * reads the bean's current status. Status 0 sends an accept request and status 1 a complete
 * request, and on result 0 the bean and row are moved to status 1 or 2 in place; status 2 or 3
 * opens a share instead.
 */
package cn.cyvolin.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.CreateAppointInfoBean;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

import java.util.List;

public class MyAppointmentListAdapter extends BaseAdapter{
	/**
	 * Kept by reference and grown by AddData; getView reads it without a null check, although
	 * getCount and getItem return 0 and null for a null list.
	 */
	List<CreateAppointInfoBean> createAppointInfoBeans;
	BaseActivity context;
	final DisplayImageOptions options;
	/**
	 * Tab index read only by the status 2 and 3 visibility branches in getView.
	 */
	private int titlePosition;
	public MyAppointmentListAdapter(List<CreateAppointInfoBean> list,BaseActivity userMainFragment,int position){
		createAppointInfoBeans = list;
		context = userMainFragment;
		options = ImageOptions.getList(R.drawable.default_60x60);
		this.titlePosition=position;
	}
	
	/**
	 * Null or empty input is ignored and causes no refresh; otherwise rows are appended after the
	 * existing ones, so the list passed to the constructor must support addAll.
	 */
	public void AddData(List<CreateAppointInfoBean> data){
		if(null!=data&&data.size()>0){
			createAppointInfoBeans.addAll(data);
			this.notifyDataSetChanged();
		}
	}	
	@Override
	public int getCount() {
		
		return createAppointInfoBeans!=null?createAppointInfoBeans.size():0;
	}

	@Override
	public Object getItem(int position) {
		
		return createAppointInfoBeans!=null?createAppointInfoBeans.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, which holds steady here because AddData only appends.
		return position;
	}

	/**
	 * Caches the row's view lookups so findViewById runs once per inflated row rather than on
	 * every bind.
	 */
	class Holder{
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
		TextView cancleAppointment;
		TextView payNow;
		LinearLayout couponLy;
		TextView leaveWord;
		LinearLayout leaveWordLy;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		
		// A recycled row keeps whatever the previous bean set, which is why every text and both
		// branches of each visibility choice below are set on each bind.
		if(convertView==null){
			holder = new Holder();
			convertView = View.inflate(context, R.layout.item_appointment_my, null);
			holder.orderNum = (TextView) convertView.findViewById(R.id.orderNum);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.subject = (TextView) convertView.findViewById(R.id.subject);
			holder.hairType = (TextView) convertView.findViewById(R.id.hairType);
			holder.brandType = (TextView) convertView.findViewById(R.id.brandType);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.coupon = (TextView) convertView.findViewById(R.id.coupon);
			holder.pay = (TextView) convertView.findViewById(R.id.pay);
			holder.payWay = (TextView) convertView.findViewById(R.id.payWay);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.orderTime = (TextView) convertView.findViewById(R.id.orderTime);
			holder.orderStatus = (TextView) convertView.findViewById(R.id.orderStatus);
			holder.comments=(TextView) convertView.findViewById(R.id.comments);
			holder.couponLy= (LinearLayout) convertView.findViewById(R.id.couponLy);
			holder.leaveWord = (TextView) convertView.findViewById(R.id.leaveWord);
			holder.leaveWordLy = (LinearLayout) convertView.findViewById(R.id.leaveWordLy);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		// Final so the click listener and the request callbacks can capture it; they update this
		// same list entry, so a later rebind shows the new status.
		final CreateAppointInfoBean  bean = createAppointInfoBeans.get(position);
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
		holder.comments.setText(Constant.getAppointmentNext(bean.getStatus()));
		holder.comments.setBackgroundResource(R.drawable.orange_rounded_fill);
		holder.leaveWord.setText(bean.getLeaveWord());
		// With an empty deduction the whole coupon row is hidden rather than showing a blank
		// amount.
		if(Constant.strIsNull(bean.getDeduction())){
			holder.couponLy.setVisibility(View.GONE);
		}else{
			holder.couponLy.setVisibility(View.VISIBLE);
			holder.coupon.setText(bean.getDeduction());
		}
		if(Constant.strIsNull(bean.getLeaveWord())){
			holder.leaveWordLy.setVisibility(View.GONE);
		}else{
			holder.leaveWordLy.setVisibility(View.VISIBLE);
		}
		
		// the action button depends on the status and on which tab shows the list
		if(bean.getStatus()==0){
			holder.comments.setVisibility(View.VISIBLE);
		}else if(bean.getStatus()==1){
				holder.comments.setVisibility(View.VISIBLE);
		}else if(bean.getStatus()==2&&titlePosition==1){
			holder.comments.setVisibility(View.GONE);
		}else if(bean.getStatus()==2&&titlePosition==2){
			  holder.comments.setVisibility(View.VISIBLE);
		}else if(bean.getStatus()==3&&titlePosition==2){
			holder.comments.setVisibility(View.VISIBLE);
		}else{
			 holder.comments.setVisibility(View.GONE);
		}
		final Holder clickHolder = holder;
		 // Replaced on every bind, so a recycled row never keeps the listener of the bean it
		 // showed before.
		 holder.comments.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The status is read at click time, so after a successful accept the same
					// button's next tap sends the complete request.
					if(bean.getStatus()==0){
						RemoteService.getInstance().AcceptAppointment(context, new RequestCallback() {
							@Override
							public void onSuccess(Object o) {
								DataBaseBean baseBean = (DataBaseBean) o;
								// Only result 0 changes the status; on any other result the status
								// stays as it was and the server message is still shown.
								if(baseBean.getResult()==0){
									bean.setStatus(1);
									clickHolder.orderStatus.setText(Constant.getAppointment(bean.getStatus()));
									// The button stays visible after this change, matching the
									// rule that status 1 shows it on every tab.
									clickHolder.comments.setText(Constant.getAppointmentNext(bean.getStatus()));
								}
								Constant.makeToast(context, baseBean.getMessage());
								
							}

							@Override
							public void onFail(Exception e) {
							    Constant.makeToast(context, context.getString(R.string.fail_message));
								
							}

						}, bean.getAppointId());
						
					}else if(bean.getStatus()==1){
						RemoteService.getInstance().BeCompleteAppointment(context, new RequestCallback() {
							
							@Override
							public void onSuccess(Object o) {
								DataBaseBean baseBean = (DataBaseBean) o;
								if(baseBean.getResult()==0){
									bean.setStatus(2);
									clickHolder.orderStatus.setText(Constant.getAppointment(bean.getStatus()));
									// Hidden directly here; a later rebind applies the
									// titlePosition rule, which shows the button for status 2 on
									// tab 2.
									clickHolder.comments.setVisibility(View.GONE);
								}
								Constant.makeToast(context, baseBean.getMessage());
							}
							
							@Override
							public void onFail(Exception e) {
								Constant.makeToast(context, context.getString(R.string.fail_message));
								
							}
						}, bean.getAppointId());
						
					}else if(bean.getStatus()==2||bean.getStatus()==3){
						// The shared text is a fixed message plus a string resource and carries no
						// data from the bean.
						String content = "线上接单接到手软,顾客又满足了"+context.getResources().getString(R.string.share_url_text);
						Constant.shareSDK(
								context,
								"http://m.shop.example/d",
								content);
					}
				}
			});
		 
		return convertView;
	}
	
}
