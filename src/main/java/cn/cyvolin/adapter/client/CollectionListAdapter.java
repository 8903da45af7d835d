/*
 * Lists the user's saved items of four types, 0 to 3, and fills one shared row layout differently
 * for each type. A tap opens the matching detail screen. A long press asks for confirmation and
 * sends a cancel request to RemoteService. When the result is 0, the item is removed from the list
 * and the list redraws. AddData and clearDara edit the list passed to the constructor. getView and
 * the click handler each switch on the same type numbers. A type outside 0 to 3 leaves the row
 * unfilled, and tapping it builds an intent but starts nothing.
 */
package cn.cyvolin.adapter.client;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.client.BarberActivity;
import cn.cyvolin.app.client.BargainCommodityDetailActivity;
import cn.cyvolin.app.client.InformationDetailActivity;
import cn.cyvolin.app.client.ShopDetailActivity;
import cn.cyvolin.beans.BaseBeans;
import cn.cyvolin.beans.CollectionListBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.utils.StringUtils;
import cn.cyvolin.widget.AlertDlgC;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

import java.util.ArrayList;

public class CollectionListAdapter extends BaseAdapter {
	private BaseActivity context;
	private ArrayList<CollectionListBean> data;
	private DisplayImageOptions options;

	public CollectionListAdapter(BaseActivity c,
			ArrayList<CollectionListBean> list) {
		this.context = c;
		this.data = list;
		// The display options are made once and shared by every row's picture.
		options = ImageOptions.getList(R.drawable.j_default_70x70_red);
	}

	/**
	 * A null or empty batch is skipped, so no redraw is triggered.
	 */
	public void AddData(ArrayList<CollectionListBean> d) {
		if (d != null && d.size() > 0) {
			data.addAll(d);
			notifyDataSetChanged();
		}
	}

	public void clearDara() {
		data.clear();
		notifyDataSetChanged();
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

	@SuppressLint({ "ResourceAsColor", "ViewHolder" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row and ignores convertView, so none of the state set below
		// carries over from another item.
		ViewHolder holder = new ViewHolder();
		View view = View.inflate(context, R.layout.item_collection_list, null);
		holder.headImage = (ImageView) view.findViewById(R.id.headImg);
		holder.content1 = (TextView) view.findViewById(R.id.content1);
		holder.content2 = (TextView) view.findViewById(R.id.content2);
		holder.content3 = (TextView) view.findViewById(R.id.content3);
		holder.price = (TextView) view.findViewById(R.id.price);
		holder.discount = (TextView) view.findViewById(R.id.discount);
		holder.address = (ImageView) view.findViewById(R.id.address);
		final CollectionListBean b = data.get(position);
		// The row's position is stored as its tag, and the click handler reads it back to find the
		// bean. After a removal the list redraws and every row is rebuilt, so each tag matches its
		// current position again.
		view.setTag(position);
		// Each case fills only the views that its type uses. The rest keep the defaults of a
		// freshly inflated layout.
		switch (b.getType()) {
		case 0:
			holder.content1.setText(b.getTitle());
			holder.content2.setText(b.getSalon());
			holder.content3.setText(b.getObjectData());
			context.getImageLoader().displayImage(b.getPicture(),
					holder.headImage, options);
			break;
		case 1:
			holder.content1.setText(b.getTitle());
			// Type 1 shows only a recoloured title and the picture. content2 and content3 stay as
			// the layout leaves them.
			holder.content1.setTextColor(context.getResources().getColor(
					R.color.text_color_back));
			context.getImageLoader().displayImage(b.getPicture(),
					holder.headImage, options);
			break;
		case 2:
			// The discount is cast to int before the check. For example, 8.5 becomes 8, so the
			// discount label shows and content3 is struck through. Exactly 10 hides both.
			if (((int) b.getObject().getSaledis()) == 10) {
				holder.discount.setVisibility(View.GONE);
				holder.content3.setVisibility(View.GONE);
			} else {
				holder.discount.setVisibility(View.VISIBLE);
				holder.discount.setText(StringUtils.getDiscountString(b
						.getObject().getSaledis())
						+ "折");
				// Strike-through is added to the paint's existing flags.
				holder.content3.getPaint().setFlags(holder.content3.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				holder.content3.setText(b.getObject().getSaledisValue());
			}
			holder.content1.setText(b.getTitle());
			holder.content2.setText(b.getObjectData());
			// The price view is made visible only for type 2 and stays hidden by the layout for
			// the other types.
			holder.price.setText(b.getObject().getPrice());
			holder.price.setVisibility(View.VISIBLE);
			context.getImageLoader().displayImage(b.getPicture(),
					holder.headImage, options);
			break;
		case 3:
			holder.content1.setText(b.getTitle());
			holder.content2.setText(b.getSalon());
			// The address icon appears only for type 3.
			holder.address.setVisibility(View.VISIBLE);
			holder.content3.setText(b.getObjectData());
			context.getImageLoader().displayImage(b.getPicture(),
					holder.headImage, options);
			break;
		}
		view.setOnLongClickListener(new OnLongClickListener() {
			// The dialog is kept in a field so that both button handlers can dismiss it.
			private AlertDlgC alertDlgC;

			@Override
			public boolean onLongClick(View v) {
				// The request sends the bean's object id and type. On result 0 the bean's row is
				// removed and the list refreshed. Any other result, or a failed request, shows a
				// toast.
				alertDlgC = new AlertDlgC(context, "您确定取消收藏吗？", "否", "是",
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								alertDlgC.dismiss();

							}
						}, new OnClickListener() {

							@Override
							public void onClick(View v) {

								// The object id is sent as a string along with the type, and the
								// callback closes over the bean b of this row.
								RemoteService.getInstance().GetCancelCollection(
										context, new RequestCallback() {

											@Override
											public void onFail(Exception e) {
												Constant.makeToast(context,
														"取消收藏失败");
											}

											@Override
											public void onSuccess(Object o) {
												BaseBeans bean = (BaseBeans) o;
												if (bean.getResult() == 0) {
													Constant.makeToast(context,
															"取消收藏成功");
													// The removal is done by the bean object, not by
													// position, so it still finds the right entry if
													// earlier rows were removed while the request was
													// pending.
													data.remove(b);
													notifyDataSetChanged();
												} else {
													Constant.makeToast(context,
															"取消收藏失败");
												}
											}
										}, String.valueOf(b.getObjectId()),
												b.getType());
								// The dialog is dismissed as soon as the request is sent. The
								// toast and the row removal come later, when the callback runs.
								alertDlgC.dismiss();
							}
						});
				// Shows the confirm dialog. Pressing "否" only dismisses it, while pressing "是"
				// sends the cancel request.
				alertDlgC.show();

				// The long press is taken, so lifting the finger does not also open the item.
				return true;
			}
		});

		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The position comes from the tag set in getView, so the bean is looked up in the
				// list as it is when the tap happens.
				int pos = (Integer) v.getTag();
				CollectionListBean bean = data.get(pos);
				Intent intent = new Intent();
				switch (bean.getType()) {
				case 0:
					intent.putExtra("Key_barber_id", bean.getObjectId());
					context.startActivity(BarberActivity.class, intent);
					break;
				case 1:
					intent.putExtra("information_detail_id", bean.getObjectId());
					context.startActivity(InformationDetailActivity.class,
							intent);
					break;
				case 2:
					intent.putExtra("bargain_commodity_ID", bean.getObjectId());

					context.startActivity(BargainCommodityDetailActivity.class,
							intent);
					break;
				case 3:
					// Only type 3 sends its id as a String. The other types put the value from
					// getObjectId straight into the intent.
					intent.putExtra("shop_ID", String.valueOf(bean.getObjectId()));

					context.startActivity(ShopDetailActivity.class, intent);
					break;
				}

			}
		});

		return view;
	}

	class ViewHolder {
		TextView content1, content2, content3, price, discount;
		ImageView headImage, address;
	}
}
