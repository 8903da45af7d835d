/*
 * Shows the barbers a user follows, one row each with avatar, name, salon, level and address. A
 * tap opens the barber's page by user id. A long press asks for confirmation; on yes it tells
 * RemoteService to unfollow, and the row is dropped from the shared list only when the server
 * reports success.
 */
package cn.cyvolin.adapter.client;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.client.BarberActivity;
import cn.cyvolin.beans.AttentionListBean;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.widget.AlertDlgC;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

import java.util.List;

public class AttentionListAdapter extends BaseAdapter {
	private List<AttentionListBean> data;
	private BaseActivity context;
	private DisplayImageOptions op;
	
	public AttentionListAdapter(BaseActivity context,
			List<AttentionListBean> list) {
		// The list is kept by reference, so AddData and removals change the caller's list as well.
		this.data = list;
		this.context = context;
		op = ImageOptions.getList(R.drawable.j_default_70x70_red);
	}
	
	/**
	 * Null or empty pages are ignored; otherwise the rows are appended and the list is redrawn.
	 */
	public void AddData(List<AttentionListBean> d){
		if(d==null || d.size() <=0)return;
		this.data.addAll(d);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row and ignores convertView, so the Holder serves only this
		// bind. The tag holds the position, not the holder.
		Holder holder = new Holder();
		convertView = context.getLayoutInflater().inflate(
				R.layout.item_attention_barber, null);
		holder.headImg = (ImageView) convertView.findViewById(R.id.headImg);
		holder.name = (TextView) convertView.findViewById(R.id.name);
		holder.shop = (TextView) convertView.findViewById(R.id.shop);
		holder.job = (TextView) convertView.findViewById(R.id.job);
		holder.position = (TextView) convertView.findViewById(R.id.position);
		convertView.setTag(position);
		
		
		final AttentionListBean bean = data.get(position);
		holder.name.setText(bean.getNickName());
		holder.shop.setText(Constant.getNameString(bean.getHairSalonName()));
		holder.job.setText(Constant.getNameString(bean.getLever()));
		holder.position.setText(bean.getHairSalonAddress());
		// The avatar loads through the activity's image loader, using the red default image
		// options set in the constructor.
		context.getImageLoader().displayImage(bean.getCircleCoverImagePath(),
				holder.headImg, op);

		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("Key_barber_id",bean.getUserID());
				context.startActivity(BarberActivity.class, intent);
			}
		});
		
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			
			// Kept as a field of the listener so the two button handlers, which are built before
			// the dialog exists, can still reach and dismiss it.
			private AlertDlgC dlgC;

			@Override
			public boolean onLongClick(View v) {
				// The row is removed by its bean after the server replies, since after a removal
				// every later row's index shifts down by one.
				dlgC = new AlertDlgC(context, "您确认取消关注吗？", "否", "是",
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dlgC.dismiss();
							}
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The request is sent with the barber's user id, and the dialog is
								// dismissed right after sending, without waiting for the reply.
								RemoteService.getInstance().CancleFollow(context,
										new RequestCallback() {

											@Override
											public void onSuccess(Object o) {
												DataBaseBean baseBean = (DataBaseBean) o;
												// Result 0 counts as success; either way the
												// server's message is shown.
												if (baseBean.getResult() == 0) {
													Constant.makeToast(context,
															baseBean.getMessage());
													data.remove(bean);
													notifyDataSetChanged();
												} else {
													Constant.makeToast(context,
															baseBean.getMessage());
												}
											}

											@Override
											public void onFail(Exception e) {

											}
										}, bean.getUserID());
								dlgC.dismiss();
							}
						});
				dlgC.show();
				// Returning true consumes the long press, so releasing it does not also fire the
				// row's click.
				return true;
			}
		});
		return convertView;
	}
	class Holder {
		ImageView headImg;
		TextView name;
		TextView shop;
		TextView job;
		TextView position;
	}

}
