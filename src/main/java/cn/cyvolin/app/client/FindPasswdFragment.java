/*
 * First step of password recovery. The user enters an 11-digit phone number, requests a
 * verification code, and then hands the number and code to ResetPasswdFragment. The count field
 * and runnable form a one-second countdown on the Handler. It starts at 60 after the server
 * accepts a code request, relabels the resend button on each tick, and blocks new requests while
 * count is above zero. onRelease removes the pending runnable and zeroes count, so no tick touches
 * the button after release.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseFragment;
import com.v210.net.RequestCallback;

public class FindPasswdFragment extends BaseFragment {
	private TextView title;
	private ImageView leftImage;
	private EditText phoneNum;
	private EditText validateCode;
	private Button resent;
	private Button next;
	private ImageView imgView;

	protected void onInitEvent() {
		leftImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// 弹出堆栈
				context.popStackFregment();

			}
		});
		resent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				final String tel = phoneNum.getText().toString();
				// Only the length is checked, so any 11 characters pass.
				if (tel == null || tel.length() != 11) {
					Constant.makeToast(context,
							getString(R.string.input_phone_number));
				} else {
					// While the countdown runs, a new request is refused with a try-later toast.
					if(count>0){
						Constant.makeToast(context, getString(R.string.get_vcode_try_later));
					}else{
						if (count <= 0) {//没有在计时,则发送请求
							context.showLoadingView(true);
							RemoteService.getInstance()
									.GetRetrievePasswordVerifyCode(context,
											new RequestCallback() {

												@Override
												public void onSuccess(
														Object responseBean) {
													context.showLoadingView(false);
													ResultBean baseBean = (ResultBean) responseBean;
													if (baseBean.getResult() == 0) {// 成功
														// Checked again because two taps made before the
														// first reply can both send a request. When the
														// second success arrives during the countdown, it
														// does not post another runnable, which would make
														// the count drop twice per second.
														if (count <= 0) {
															// 60 ticks of 1000 ms give a one-minute wait.
															count = 60;
															handler.postDelayed(
																	runnable,
																	1000);
														}
													} else {
														Constant.makeToast(
																context,
																baseBean.getMessage());
													}
												}

												@Override
												public void onFail(Exception e) {
													context.showLoadingView(false);
													Constant.makeToast(
															context,
															getString(R.string.result_error));
												}
											}, tel);
						}
					}
				}
			}
		});
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String tel = phoneNum.getText().toString();
				String validate = validateCode.getText().toString();
				// The code is not verified here. Both values are handed to the reset screen in the
				// bundle.
				if (tel != null && tel.length() == 11) {
					if (validate != null && validate.length() != 0) {// 判断验证码是否为空
						// 进入下一个页面
						Bundle bundle = new Bundle();
						bundle.putString("phone_number", tel);
						bundle.putString("validate_code", validate);
						ResetPasswdFragment fragment = new ResetPasswdFragment();
						fragment.setContext(context);
						fragment.setBundle(bundle);
						context.replaceFregment(R.id.container, fragment);
					} else {
						Constant.makeToast(context,"请输入验证码！");
					}
				} else {
					Constant.makeToast(context,"请输入11位有效电话号码！");
				}
			}
		});

		/**
		 * 清除指定内容
		 */
		imgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				validateCode.setText("");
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
	protected void onRelease() {
		handler.removeCallbacks(runnable);
		count = 0;
	}

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_find_passwd, null);
		title = (TextView) view.findViewById(R.id.title);
		leftImage = (ImageView) view.findViewById(R.id.leftImg);
		phoneNum = (EditText) view.findViewById(R.id.phoneNum);
		validateCode = (EditText) view.findViewById(R.id.validate_code);
		resent = (Button) view.findViewById(R.id.resent);
		next = (Button) view.findViewById(R.id.next);
		imgView=(ImageView) view.findViewById(R.id.clear);
		title.setText(R.string.find_passwd);
		onInitEvent();
		return view;
	}
	
	/**
	 * The no-argument Handler uses the looper of the thread that creates it. The runnable updates
	 * the resend button, so that thread has to be the UI thread.
	 */
	private final Handler handler=new Handler();
	/**
	 * Seconds left before another code may be requested. 0 means no countdown is running.
	 */
	private int count=0;
	private final Runnable runnable=new Runnable() {
		
		@Override
		public void run() {
			// The count drops before it is checked, so from 60 the first tick shows 59. The 60th
			// tick reaches 0, restores the plain label and stops.
			count--;
			if(count<=0){
				count=0;
				resent.setText(R.string.resent_vcode);
				handler.removeCallbacks(runnable);
			}else{
				// The runnable reposts itself to keep one tick per second going until count
				// reaches 0.
				handler.postDelayed(runnable, 1000);
				resent.setText(new StringBuilder().append(getString(R.string.resent_vcode)).append(count).append("秒").toString());
			}
		}
	};

}
