/*
 * Lists appointment records in item_appointment rows showing customer, subject, price, arrival
 * time, a status label and an action button whose role depends on the status. For status 0 the
 * button accepts the appointment through RemoteService, for status 3 it shares a message, and for
 * status 5 it opens a dialog that submits a verification code to complete the appointment unless a
 * refund was already requested. Successful server calls update the row's views in place, and an
 * accept is also reported through the optional ListBooleanInterface. Tapping the row itself opens
 * MyAppointmentItemBActivity with the appointment number.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import cn.cyvolin.app.MyAppointmentItemBActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.CreateAppointInfoBean;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.interfaces.ListBooleanInterface;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.widget.CustomDialog;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

import java.util.List;

public class MyAppointmentBAdapter extends BaseAdapter {
	BaseActivity context;
	List<CreateAppointInfoBean> createAppointInfoBeans;
	final DisplayImageOptions options;
	private ListBooleanInterface booleanInterface;

	public MyAppointmentBAdapter(List<CreateAppointInfoBean> info,
								 BaseActivity context,int orderStatus) {
		this.createAppointInfoBeans = info;
		this.context = context;
		options = ImageOptions.getList(R.drawable.default_60x60);
	}

	/**
	 * Optional listener; when set, it receives true after an appointment is accepted.
	 */
	public void setBooleanInterface(ListBooleanInterface listener) {
		booleanInterface = listener;
	}

	/**
	 * Appends only non-empty batches and then redraws; the caller's list is changed in place.
	 */
	public void AddData(List<CreateAppointInfoBean> newData) {
		if (newData!=null&&newData.size()>0){
			createAppointInfoBeans.addAll(newData);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return createAppointInfoBeans != null ? createAppointInfoBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return createAppointInfoBeans != null ? createAppointInfoBeans.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.item_appointment, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.subject = (TextView) convertView.findViewById(R.id.subject);
			holder.pay = (TextView) convertView.findViewById(R.id.pay);
			holder.orderTime = (TextView) convertView.findViewById(R.id.orderTime);
			holder.orderStatus = (TextView) convertView.findViewById(R.id.orderStatus);
			holder.comments = (TextView) convertView.findViewById(R.id.comments);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final CreateAppointInfoBean bean = createAppointInfoBeans.get(position);
		holder.name.setText(Constant.setTwoNameTextOrange(bean.getCustomerName(), bean.getCustomerGender(),
				bean.getUserName()));
		holder.subject.setText(bean.getTitle());
		holder.pay.setText(bean.getAppointmentPrice());
		holder.orderTime.setText(bean.getArrivalTime());
		holder.orderStatus.setText(Constant.getAppointment(bean.getStatus()));
		holder.orderStatus.setTextColor(context.getResources().getColor(R.color.font_orange));

		// Label and background are reset on every bind before the status checks, because the
		// refund branch below overwrites both and rows are recycled.
		holder.comments.setText(Constant.getAppointmentNext(bean.getStatus()));
		holder.comments.setBackgroundResource(R.drawable.orange_rounded_fill);
		// The button shows only for statuses 0, 3 and 5. For example, status 5 with refund status
		// 1 shows a gray refund label, and tapping it does nothing because the click handler acts
		// only when the refund status is 0.
		if (bean.getStatus()==0){
			holder.comments.setVisibility(View.VISIBLE);
		}else  if (bean.getStatus()==3){
			holder.comments.setVisibility(View.VISIBLE);
		}else if (bean.getStatus()==5){
			holder.comments.setVisibility(View.VISIBLE);
			if (bean.getRefundStatus()==1){//已申请退款
				holder.comments.setText("已申请退款");
				holder.comments.setBackgroundResource(R.drawable.text_gray_eng_rounded_fill);
			}
		}else{
			holder.comments.setVisibility(View.GONE);
		}
		// The status is read when the button is tapped, not when the row is bound, so changes made
		// in place by an accept are taken into account.
		holder.comments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bean.getStatus()==0){
					AcceptAppointment();
				}else  if (bean.getStatus()==3){
					String content = "线上接单接到手软,顾客又满足了"+context.getResources().getString(R.string.share_url_text);
					Constant.shareSDK(context,
							"http://m.share.example/d", content);
				}else if (bean.getStatus()==5){
					if (bean.getRefundStatus()==0){//未申请退款
						signDialog();
					}
				}
			}
			// On result 0 the bean moves to status 4 and this row's label and button are updated
			// directly, with no list reload. The server's message is toasted whether or not the
			// call succeeded.
			private void AcceptAppointment() {//接收预约请求
				RemoteService.getInstance().AcceptAppointment(
						context, new RequestCallback() {
							@Override
							public void onSuccess(Object data) {
								DataBaseBean baseBean = (DataBaseBean) data;
								if (baseBean.getResult() == 0) {
									bean.setStatus(4);
									holder.orderStatus.setText(Constant.getAppointment(bean.getStatus()));
									holder.comments.setVisibility(View.GONE);
									if (booleanInterface!=null){
										booleanInterface.listBoolean(true);
									}
								}
								Constant.makeToast(context,baseBean.getMessage());
							}
							@Override
							public void onFail(Exception e) {
								Constant.makeToast(context,context.getString(R.string.fail_message));
							}
						},bean.getAppointId());
			}
			// A code that is empty after trimming is rejected locally with a toast and no request
			// is sent. On success the row shows the label for status 3, hides the button and
			// closes the dialog. On a server error the dialog stays open and the message is
			// toasted.
			private void signDialog() {//去完成dialog
				final CustomDialog dialog=new CustomDialog(context,R.layout.dlg_appoint_sign_view,
						R.style.DialogBlack, Gravity.CENTER);
				final EditText content = (EditText) dialog.findViewById(R.id.content);
				TextView no = (TextView) dialog.findViewById(R.id.no);
				TextView yes = (TextView) dialog.findViewById(R.id.yes);
				dialog.show();
				no.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
				yes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						String contentStr = content.getText().toString().trim();
						if (Constant.strIsNull(contentStr)) {
							Constant.makeToast(context, "输入验证码不能为空！");
						}else {
							RemoteService.getInstance().CompleteAppoint(context, new RequestCallback() {
								@Override
								public void onSuccess(Object data) {
									DataBaseBean baseBean = (DataBaseBean) data;
									if (baseBean.getResult() == 0) {
										holder.orderStatus.setText(Constant.getAppointment(3));
										holder.comments.setVisibility(View.GONE);
										Constant.makeToast(context, "验证成功！请刷新界面，获取数据！");
										dialog.dismiss();
									} else {
										Constant.makeToast(context, baseBean.getMessage());
									}
								}
								@Override
								public void onFail(Exception e) {
									Constant.makeToast(context, context.getResources().getString(R.string.fail_message));
								}
							}, bean.getAppointId(), contentStr);
						}
					}
				});
			}
		});
		// The whole row opens the detail screen, keyed by appointment number; the action button
		// keeps its own separate listener.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("KEY_Appointment_number", bean.getAppointNum());
				context.startActivity(MyAppointmentItemBActivity.class, intent);
			}
		});
		return convertView;
	}

	/**
	 * Child views of one appointment row, stored as the row's tag for reuse.
	 */
	class Holder {
		TextView name;
		TextView subject;
		TextView pay;
		TextView orderTime;
		TextView orderStatus;
		TextView comments;
	}
}
