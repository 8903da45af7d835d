/*
 * First step of registration: the user enters a phone number and picks barber or customer. The
 * next button checks both locally, then asks the server to verify the number. On success,
 * ValidatePhoneFragment replaces this one in the container and receives the number and type in a
 * bundle.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseFragment;
import com.v210.net.RequestCallback;

public class InputPhoneFragment extends BaseFragment {

	private TextView title, phoneText, agreement, barber, customer;

	private ImageView leftImg;

	private Button nextBtn;

	/**
	 * Stays 0 until a type button is tapped, and next refuses to proceed while it is 0.
	 */
	private int userType = 0;// 1-理发师 2-顾客

	protected void onInitEvent() {

		leftImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.popStackFregment();
			}
		});

		agreement.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				AgreementFragment fragment = new AgreementFragment();
				fragment.setContext(context);

				context.replaceFregment(R.id.container, fragment);
			}
		});

		barber.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each type button sets its value and swaps the pink and gray backgrounds, so only
				// the chosen one is highlighted.
				userType = 1;
				barber.setBackgroundResource(R.drawable.black_pink_shape);
				customer.setBackgroundResource(R.drawable.black_gray_shape);

			}
		});

		customer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				userType = 2;
				customer.setBackgroundResource(R.drawable.black_pink_shape);
				barber.setBackgroundResource(R.drawable.black_gray_shape);

			}
		});

		nextBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final String phoneNum = phoneText.getText().toString();
				// Only the length is checked: exactly 11 characters pass, so a 10-character entry
				// is rejected here.
				if (phoneNum.length() != 11) {
					Constant.makeToast(context, "请输入11位的手机号码!");

				} else if (userType == 0) {
					Constant.makeToast(context, "请选择用户类型!");

				} else {
					// Both callbacks hide the loading view again.
					context.showLoadingView(true);

					RemoteService.getInstance().VerifyMobile(context, new RequestCallback() {

						@Override
						public void onSuccess(Object data) {
							ResultBean b = (ResultBean) data;
							if (b.getResult() == 0) {
								Bundle bundle = new Bundle();
								bundle.putString("phone_number", phoneNum);
								// userType is read when the response arrives, so a type tapped
								// while the request is pending is the one passed on.
								bundle.putInt("user_type", userType);

								ValidatePhoneFragment validatePhoneFragment = new ValidatePhoneFragment();
								validatePhoneFragment.setContext(context);
								validatePhoneFragment.setBundle(bundle);

								context.replaceFregment(R.id.container, validatePhoneFragment);

							} else {
								Constant.makeToast(context, b.getMessage());

							}
							context.showLoadingView(false);
						}

						@Override
						public void onFail(Exception e) {
							context.showLoadingView(false);
							Constant.makeToast(context, "网络请求错误!");

						}
					}, phoneNum);
				}

			}
		});
	}

	@Override
	protected void onInitVariable() {

	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onRequestData() {

	}

	@Override
	protected void onUnLoadData() {

	}

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_input_phone, null);

		title = (TextView) v.findViewById(R.id.title);
		leftImg = (ImageView) v.findViewById(R.id.leftImg);

		phoneText = (TextView) v.findViewById(R.id.phoneText);

		nextBtn = (Button) v.findViewById(R.id.nextBtn);

		agreement = (TextView) v.findViewById(R.id.agreement);
		title.setText(context.getResources().getString(R.string.reg));

		barber = (TextView) v.findViewById(R.id.barber);
		customer = (TextView) v.findViewById(R.id.customer);

		onInitEvent();

		return v;
	}

	@Override
	protected void onRelease() {

	}

}
