/*
 * Lists price entries (WorkBean) and lets the user edit one with a tap or delete one with a long
 * press. A tap opens SetPriceContainerActivity with the bean as an extra. A long press opens a
 * confirm dialog whose confirm button calls RemoteService.DeleteHairworks with the entry's works
 * id. AddData appends to the list given to the constructor.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.SetPriceContainerActivity;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.beans.WorkBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.widget.AlertDlg;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

import java.util.List;

public class MyPriceListAdapter extends BaseAdapter {

	private BaseActivity context;
	private List<WorkBean> data;
	/**
	 * Holds the dialog of the last long press. Its button listeners are created before the dialog
	 * is assigned, and they reach it through this field to dismiss it.
	 */
	private AlertDlg alertDlg;

	public MyPriceListAdapter(BaseActivity c, List<WorkBean> list) {

		this.context = c;
		this.data = list;
	}

	/**
	 * A null or empty page is ignored; otherwise entries are appended and the list redrawn.
	 */
	public void AddData(List<WorkBean> d) {
		if (d != null && d.size() > 0) {
			this.data.addAll(d);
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
		// Entries have no stable id here, so the position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.item_price_frag, null);

			holder.headImage = (ImageView) convertView.findViewById(R.id.headImage);
			holder.styleMain = (TextView) convertView.findViewById(R.id.styleMain);
			holder.styleLength = (TextView) convertView.findViewById(R.id.styleLength);
			holder.styleName = (TextView) convertView.findViewById(R.id.styleName);
			holder.stylePrice = (TextView) convertView.findViewById(R.id.stylePrice);
			holder.categoryText = (TextView) convertView.findViewById(R.id.categoryText);
			holder.categoryLy = (LinearLayout) convertView.findViewById(R.id.categoryLy);
			holder.preferential = (TextView) convertView.findViewById(R.id.preferential);
			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}

		final WorkBean bean = data.get(position);

		// The category header is shown only when Constant.strIsNull finds a categoryFirst value.
		// Both branches set the visibility because a recycled row may still carry the previous
		// entry's state.
		if (Constant.strIsNull(bean.getCategoryFirst())){

			holder.categoryLy.setVisibility(View.GONE);

		}else{

			holder.categoryLy.setVisibility(View.VISIBLE);
			holder.categoryText.setText(bean.getCategoryFirst());
		}

		holder.styleMain.setText(bean.getCategoryName());
		holder.styleLength.setText(bean.getType());
		holder.styleName.setText(bean.getBrandName());
		holder.stylePrice.setText(bean.getPrice());
		holder.preferential.setText(bean.getPreferential());

		// A tap first clears the static Constant.KEY_PULLLIST_REFRESH flag, a change visible
		// app-wide, then opens the editor.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//重置请求

				Constant.KEY_PULLLIST_REFRESH = false;

				Intent intent = new Intent();
				// The whole bean travels as an extra, so WorkBean has to be a type Intent.putExtra
				// accepts, such as Serializable or Parcelable.
				intent.putExtra("price", bean);
				context.startActivity(SetPriceContainerActivity.class, intent);
			}
		});


		//删除
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {

				// Each long press builds a new dialog and replaces the field; the cancel button
				// only closes it.
				alertDlg = new AlertDlg(context, AlertDlg.TYPE_ICON_INFO, "提示", "您确定要删除该价格？", "取消","确定",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								alertDlg.dismiss();
							}
						}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDlg.dismiss();

						// The delete request is sent only after confirmation, once the dialog is
						// closed.
						RemoteService.getInstance().DeleteHairworks(context, new RequestCallback() {
							@Override
							public void onSuccess(Object o) {

								DataBaseBean dataBaseBean = (DataBaseBean) o;

								// Result 0 is success, but the entry is not removed from data. It
								// stays on screen until the list is loaded again, which the
								// appended hint asks the user to do by pulling down.
								if (dataBaseBean.getResult() == 0) {

									Constant.makeToast(context, dataBaseBean.getMessage()+"请下拉刷新！");

								}else {
									Constant.makeToast(context,dataBaseBean.getMessage());
								}
							}

							@Override
							public void onFail(Exception e) {
								Constant.makeToast(context, context.getString(R.string.fail_message));
							}
						},bean.getWorksId());

					}
				}

				);

				alertDlg.show();


				// Returning true consumes the long press, so the click listener does not also open
				// the editor.
				return true;
			}
		});

		return convertView;
	}

	/**
	 * Caches one row's child views between recycles.
	 */
	class Holder {

		ImageView headImage;

		TextView styleMain;// 主营风格
		TextView styleLength; // 风格分类
		TextView styleName; // 品牌名
		TextView stylePrice; // 消费均价
		TextView categoryText;
		TextView preferential;//优惠信息
		LinearLayout categoryLy;


	}
}
