/*
 * Backs the shopping cart list, where each row shows a commodity with a selection checkbox, a
 * quantity editor shown only in edit mode, a delete button, and a tap that opens the detail
 * screen. Row handlers change the beans in the shared list directly: the checkbox sets the
 * selected flag and asks the hosting CartListActivity to refresh prices, while plus and minus
 * change the count and set the isMotidy flag. updateCart later gathers the flagged beans and
 * uploads them one at a time through a handler-posted runnable. getTotlePrice recomputes the
 * cached totals and selected count that getMarketPrice and isAllSelected read, so it must run
 * before them.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.CartListActivity;
import cn.cyvolin.app.CommodityDetailActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.CartCommodityListBean;
import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class CartListAdapter extends BaseAdapter {

	/**
	 * Chooses which of each row's infoView and editView is visible; setEditMode redraws every row
	 * so the switch takes effect at once.
	 */
	private boolean editMode = false;
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the adapter, so every
	 * upload step posted to it runs on that thread.
	 */
	private final Handler handler = new Handler();

	public boolean isEditMode() {
		return editMode;
	}

	/**
	 * Snapshot of the beans flagged isMotidy at the last updateCart call; requestCount is the
	 * index of the next one to send.
	 */
	ArrayList<CartCommodityListBean> cartMotifyList = null;
	private int requestCount = 0;

	/**
	 * Resets the index and takes a new snapshot; the isMotidy flags are not cleared here.
	 */
	public void updateCart() {
		requestCount = 0;
		cartMotifyList = new ArrayList<CartCommodityListBean>();
		for (CartCommodityListBean b : data) {
			if (b.isMotidy()) {
				cartMotifyList.add(b);
			}
		}

		// Posting instead of calling run directly starts the upload chain on the handler's thread
		// after this method returns.
		handler.post(runnable);
	}

	public List<CartCommodityListBean> getSelectedBeans() {
		ArrayList<CartCommodityListBean> beanList = new ArrayList<CartCommodityListBean>();
		for (CartCommodityListBean b : data) {
			if (b.isSelected()) {
				beanList.add(b);
			}
		}
		return beanList;
	}

	/**
	 * Returns the live list, so edits made by the caller change what the adapter shows.
	 */
	public List<CartCommodityListBean> getDataList() {
		return data;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		this.notifyDataSetChanged();
	}

	/**
	 * Must also be a CartListActivity, because the checkbox and delete handlers cast it to reach
	 * updatePriceView and updateList.
	 */
	private final BaseActivity context;

	private final List<CartCommodityListBean> data;

	private final DisplayImageOptions options;

	public CartListAdapter(BaseActivity context, List<CartCommodityListBean> data) {
		super();
		this.context = context;
		this.data = data;
		options = ImageOptions.getList(R.drawable.default_90x90);
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data != null ? data.get(position) : null;
	}

	public void selectAll(boolean select) {
		if (data != null) {
			for (CartCommodityListBean b : data) {
				b.setSelected(select);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Uses the commodity id as the row id, or 0 when there is no data.
	 */
	@Override
	public long getItemId(int position) {
		long id = 0;
		if (data != null) {
			CartCommodityListBean b = data.get(position);
			id = b.getCommodityId();
		}
		return id;
	}

	/**
	 * Holds the value cached by the last getTotlePrice call, and 0 before the first call.
	 */
	public int getMarketPrice() {
		return marketPrice;
	}

	/**
	 * Compares against the selected count from the last getTotlePrice call; an empty list with
	 * nothing selected gives 0 == 0 and returns true.
	 */
	public boolean isAllSelected() {
		return data != null && data.size() == allSelected;
	}

	int totlePrice = 0;
	int marketPrice = 0;

	int allSelected = 0;

	/**
	 * Sums price times count over the selected beans only. Two selected beans, one with
	 * cyvolinPrice 1200 and count 2 and one with 500 and count 1, give 2900. When data is null,
	 * the previous totals are returned unchanged.
	 */
	public int getTotlePrice() {
		if (data != null) {
			totlePrice = 0;
			marketPrice = 0;
			allSelected = 0;
			for (CartCommodityListBean b : data) {
				if (b.isSelected()) {
					allSelected++;
					marketPrice += b.getMarketPrice() * b.getCount();
					totlePrice += b.getCyvolinPrice() * b.getCount();
				}
			}
		}
		return totlePrice;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_cart_view, null);
			holder.checkBtn = (CheckBox) convertView.findViewById(R.id.checkBtn);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.count = (TextView) convertView.findViewById(R.id.count);
			holder.add = (TextView) convertView.findViewById(R.id.add);
			holder.sub = (TextView) convertView.findViewById(R.id.sub);
			holder.numInput = (EditText) convertView.findViewById(R.id.numInput);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.desc = (TextView) convertView.findViewById(R.id.desc);
			holder.del = (Button) convertView.findViewById(R.id.del);
			// Caps the typed quantity at two characters, in line with the 99 limit on the plus
			// button.
			holder.numInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A recycled row may still be checked from its earlier bean, and the box is only set
			// to true further down, so it is cleared first.
			holder.checkBtn.setChecked(false);
		}
		View infoView = convertView.findViewById(R.id.infoView);
		View editView = convertView.findViewById(R.id.editView);

		if (isEditMode()) {
			infoView.setVisibility(View.GONE);
			editView.setVisibility(View.VISIBLE);
		} else {

			infoView.setVisibility(View.VISIBLE);
			editView.setVisibility(View.GONE);

		}
		// Final so the anonymous listeners below capture this row's bean; each bind replaces the
		// listeners of a recycled view.
		final CartCommodityListBean bean = data.get(position);
		if (bean.isSelected()) {
			holder.checkBtn.setChecked(true);
		}
		holder.numInput.setText(String.valueOf(bean.getCount()));
		holder.count.setText("x" + String.valueOf(bean.getCount()));
		holder.price.setText(context.getString(R.string.yuan_symbol) + Constant.convertIntToStr(bean.getCyvolinPrice()));
		holder.title.setText(bean.getCommodityName());
		holder.desc.setText(bean.getCommoditySpec());
		context.getImageLoader().displayImage(bean.getCommodityImageUrl() + "!square150", holder.img, options);
		holder.checkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v instanceof CheckBox) {
					boolean ck = ((CheckBox) v).isChecked();
					bean.setSelected(ck);
					((CartListActivity) context).updatePriceView();
				}
			}
		});
		final ViewHolder holder1 = holder;
		holder.add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String text = holder1.numInput.getText().toString();
				// An empty field falls back to the bean's stored count. Text "98" becomes 99 and
				// is stored, while "99" shows the max_number toast.
				int count = text.length() == 0 ? bean.getCount() : Integer.parseInt(text);
				if (count < 99) {
					bean.setMotidy(true);
					bean.setCount(++count);
					holder1.numInput.setText(String.valueOf(bean.getCount()));
				} else {
					Constant.makeToast(context, context.getString(R.string.max_number));
				}

			}
		});
		holder.sub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String text = holder1.numInput.getText().toString();
				int count = text.length() == 0 ? bean.getCount() : Integer.parseInt(text);
				// Lowers the count down to 0 at the least; a field reading 1 stores 0, and only a
				// field already at 0 shows the toast.
				if (count > 0) {
					bean.setMotidy(true);
					bean.setCount(--count);
					holder1.numInput.setText(String.valueOf(bean.getCount()));
				} else {
					Constant.makeToast(context, context.getString(R.string.no_less_then_zero));
				}
			}
		});
		holder.del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The loading view stays up until one of the callbacks hides it.
				context.showLoadingView(true);
				RemoteService.getInstance().DelCart(context, new RequestCallback() {

					@Override
					public void onSuccess(Object data) {
						context.showLoadingView(false);
						ResultBean resultBean = (ResultBean) data;
						// A result of 0 counts as success, and the activity then reloads the list.
						if (resultBean.getResult() == 0) {
							Constant.makeToast(context, context.getString(R.string.del_success));
							((CartListActivity) context).updateList();
						} else {
							// Concatenating with an empty string turns a null message into a
							// String before it reaches the toast.
							Constant.makeToast(context, resultBean.getMessage() + "");
						}
					}

					@Override
					public void onFail(Exception error) {
						Constant.makeToast(context, context.getString(R.string.net_error));
						context.showLoadingView(false);
					}
				}, bean.getCommodityId() + "", 0);
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int id = bean.getCommodityId();
				Intent intent = new Intent();
				intent.putExtra("commodity_id", id);
				context.startActivity(CommodityDetailActivity.class, intent);

			}
		});
		return convertView;
	}

	static class ViewHolder {
		CheckBox checkBtn;
		ImageView img;
		TextView price;
		TextView count;
		TextView add;
		TextView sub;
		EditText numInput;
		TextView title;
		TextView desc;
		Button del;
	}

	// Sends the modified cart items one after another, each request posting the next
	private final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// The chain stops once requestCount reaches the snapshot size, and the last callback
			// hides the loading view.
			if (cartMotifyList != null && cartMotifyList.size() > 0) {
				if (requestCount < cartMotifyList.size()) {
					context.showLoadingView(true);
					CartCommodityListBean b = cartMotifyList.get(requestCount);
					RemoteService.getInstance().AddCart(context, new RequestCallback() {

						@Override
						public void onSuccess(Object data) {
							// Both callbacks advance the index, so a failed item is skipped rather
							// than retried and the chain always moves on.
							requestCount++;
							handler.post(runnable);
							context.showLoadingView(false);
						}

						@Override
						public void onFail(Exception error) {
							requestCount++;
							handler.post(runnable);
							context.showLoadingView(false);

						}
					}, b.getCommodityId(), b.getCount() + "");
				}
			}
		}
	};

}
