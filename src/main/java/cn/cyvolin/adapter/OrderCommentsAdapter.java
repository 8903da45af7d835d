/*
 * Shows the items of an order, each with its own text box and submit button for a product comment.
 * getView fills name, price and quantity from CommodityDetailListBean and loads the image. The
 * button sends the typed text with the item's sub-order id through
 * RemoteService.AddCommodityComment. The activity's loading view is shown until the reply arrives.
 * Typed text lives only in the row's EditText, not in the bean.
 */
package cn.cyvolin.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.CommodityDetailListBean;
import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

import java.util.ArrayList;

/**
 * 商品评价
 */
public class OrderCommentsAdapter extends BaseAdapter {

	private final BaseActivity context;
	/**
	 * The list is used as given and is not changed here.
	 */
	private final ArrayList<CommodityDetailListBean> dataList;
	private final DisplayImageOptions options;

	public OrderCommentsAdapter(BaseActivity c, ArrayList<CommodityDetailListBean> data) {
		
		context = c;
		dataList = data;
		options = ImageOptions.getList(R.drawable.default_90x90);
	}


	@Override
	public int getCount() {
		return dataList != null ? dataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return dataList != null ? dataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_common_order, null);


			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.val = (TextView) convertView.findViewById(R.id.val);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.number = (TextView) convertView.findViewById(R.id.number);
			holder.editText1 = (EditText) convertView.findViewById(R.id.editText1);
			holder.commit = (Button) convertView.findViewById(R.id.commit);


			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		final CommodityDetailListBean b = dataList.get(position);

		holder.name.setText(b.getCommodityName());
		// The price integer is formatted by Constant.convertIntToStr and prefixed with the
		// currency symbol string.
		holder.price.setText(context.getString(R.string.yuan_symbol) + Constant.convertIntToStr(b.getCommodityPrice()));
		holder.number.setText(String.valueOf(b.getNumber()));
		// Text typed for another item is cleared when the row is reused for this one; a new layout
		// of the same row keeps it.
		if (holder.editText1.getTag() != b) {
			holder.editText1.setText("");
			holder.editText1.setTag(b);
		}

		context.getImageLoader().displayImage(b.getImagePath(), holder.img, options);

		// Set on each bind, so the click uses the bean of the row's current position together with
		// the holder's EditText.
		holder.commit.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				// The text is read at click time, not at bind time; whitespace-only text counts as
				// content because only its length is checked.
				String Conent = holder.editText1.getText().toString();

				int id = b.getSubOrderID();

				// An empty box shows a prompt and sends nothing.
				if (Conent != null && Conent.length() > 0) {

					// The loading view covers the request; each callback hides it again.
					context.showLoadingView(true);

					RemoteService.getInstance().AddCommodityComment(context, new RequestCallback() {
						@Override
						public void onSuccess(Object o) {
							context.showLoadingView(false);
							ResultBean bean = (ResultBean)o;
							// Result 0 is success; otherwise the server message is appended to the
							// error toast. The text box is not cleared in either case.
							if (bean.getResult() == 0){
								Constant.makeToast(context, "提交成功!");
							}
							else {
								Constant.makeToast(context, "提交错误,错误信息:" + bean.getMessage());
							}
						}

						@Override
						public void onFail(Exception e) {
							context.showLoadingView(false);
							Constant.makeToast(context, "网络错误,请稍后重试!");
						}
					}, Conent, id);

				} else {

					Constant.makeToast(context, "请输入评价信息!");
				}

			}
		});

		return convertView;
	}


	static class ViewHolder {

		ImageView img;
		TextView name;// 产品名称
		TextView val;
		TextView price; // 单价
		TextView number; //数量
		EditText editText1;
		Button commit;

	}


}
