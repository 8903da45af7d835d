/*
 * Records one spending for a customer whose id arrives in the bundle under "Customer_id". The
 * visit date is chosen in a DatePickerDialog and written into the time label as yyyy-MM-dd. Save
 * checks that date, category and price are filled in, then sends them through
 * RemoteService.AddConsumptionRecord. The callback returns to the previous screen only when the
 * result is 0.
 */
package cn.cyvolin.app;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.beans.DataBaseIntBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseFragment;
import com.v210.net.RequestCallback;

import java.util.Calendar;

public class AddSpendingFragment extends BaseFragment {

	private TextView title;
	private ImageView leftImage;
	private TextView regText;
	private TextView time;
	private EditText category;
	private EditText price;
	private String categorystring;
	private String priceString;
	private String timeString;
	private int mYear;
	private int mMonth;
	private int mDay;
	private int customerId;

	/**
	 * Sends the strings exactly as read at save time. The loading view stays up until either
	 * callback hides it.
	 */
	protected void AddConsumptionRecord() {
		context.showLoadingView(true);
		RemoteService.getInstance().AddConsumptionRecord(context,
				new RequestCallback() {

					@Override
					public void onSuccess(Object data) {
						DataBaseIntBean bean = (DataBaseIntBean) data;
						// On result 0 the screen is popped. The server message is shown for
						// success and failure alike, while a failed request shows a fixed
						// network-error toast instead.
						if (bean.getResult() == 0) {
							context.popStackFregment();
						}
						Constant.makeToast(context, bean.getMessage());
						context.showLoadingView(false);
					}

					@Override
					public void onFail(Exception exception) {
						context.showLoadingView(false);
						Constant.makeToast(context, "网络错误!");
					}
				}, customerId, categorystring, timeString, priceString);
	}

	/**
	 * Formats the picked date with zero padding; for example, 2021 with monthOfYear 0 and day 9
	 * becomes "2021-01-09".
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			time.setText(new StringBuilder().append(mYear).append("-")
					.append((mMonth + 1) < 10 ? ("0" + (mMonth + 1))
							: (mMonth + 1))
					.append("-").append((mDay < 10) ? ("0" + mDay) : mDay));
		}
	};

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle arguments) {
		View v = inflater.inflate(R.layout.fragment_add_spending, null);
		title = (TextView) v.findViewById(R.id.title);
		leftImage = (ImageView) v.findViewById(R.id.leftImg);
		regText = (TextView) v.findViewById(R.id.rightText);
		time = (TextView) v.findViewById(R.id.time);
		category = (EditText) v.findViewById(R.id.category);
		price = (EditText) v.findViewById(R.id.price);
		onInitEvent();
		return v;
	}

	protected void onInitEvent() {
		leftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.popStackFregment();
			}
		});
		time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog timeDialog = new DatePickerDialog(context,
						mDateSetListener, mYear, mMonth, mDay);
				timeDialog.show();
			}
		});
		regText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				timeString = time.getText().toString().trim();
				categorystring = category.getText().toString().trim();
				priceString = price.getText().toString().trim();
				// Each field is checked only for being empty, in the order date, category, price;
				// the price is not checked as a number.
				if (Constant.strIsNull(timeString)) {
					Constant.makeToast(context, "请输入到店时间");
				} else if (Constant.strIsNull(categorystring)) {
					Constant.makeToast(context, "请选择消费项目");
				} else if (Constant.strIsNull(priceString)) {
					Constant.makeToast(context, "请填写正确的消费金额");
				} else {
					AddConsumptionRecord();
				}
			}
		});
	}

	@Override
	protected void onInitVariable() {
		// Bundle.getInt returns 0 when the key is absent, so a missing id is sent as customer 0.
		customerId = bundle.getInt("Customer_id");
	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onRequestData() {
		title.setText(R.string.add_spending);
		regText.setText(R.string.save_to);
		// The date picker starts on today until a date is chosen.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
	}

	@Override
	protected void onUnLoadData() {
		// The keyboard opened for the price field is hidden when the screen unloads.
		Constant.hideSoftInputFromWindow(context, price);
	}

	@Override
	protected void onRelease() {

	}
}
