/*
 * Lets the user write a care message for one contact, then either pass it to the SMS send screen
 * or share it as text through WeChat. The contact and the customer id come from the fragment
 * bundle in onInitView's companion onInitVariable. onInitView binds the views, starts ShareSDK and
 * attaches the listeners. One click listener serves both send buttons: it rejects blank text,
 * records the message on the server through AddSolicitude, and then branches on the clicked view's
 * id.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.cyvolin.beans.ContactsBean;
import cn.cyvolin.beans.DataBaseIntBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.widget.CustomDialog;

import com.v210.frame.BaseFragment;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 关怀用户
 */
public class CareCustomerFragment extends BaseFragment {
	private TextView title ;
	private ImageView leftImage ;
	private TextView regText ;
	private TextView name ;
	private EditText editText ;
	private TextView phone ;
	private TextView weixin ;
	private ContactsBean contactsBean ;
	private int customerId ;
	private CustomDialog dlg;
	/**
	 * Set from the trimmed input on each send click. AddSolicitude reads this field, so it must be
	 * assigned before that call.
	 */
	private String editTextString ; 
	View.OnClickListener click = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			editTextString = editText.getText().toString().trim();
			// Trimming first means input made only of spaces counts as empty, so nothing is
			// recorded or sent.
			if(editTextString.equals("")){
				Constant.makeToast(context, "请输入关怀内容");
			}else{
				
				// The server record is requested before either send path starts, and the click
				// does not wait for its reply. The record is made even if the SMS or WeChat step
				// is later cancelled.
				AddSolicitude() ;
				
				switch (v.getId()) {
				case R.id.phone:
					//编辑信息转到发送信息界面
					ArrayList<ContactsBean> data = new ArrayList<ContactsBean>();
					data.add(contactsBean);
					// The fragment leaves the stack before the send screen opens. The contact
					// travels as a list holding just this one entry.
					context.popStackFregment() ;
					Intent intent = new Intent();
					intent.putExtra("key_sendmessage_content", editTextString);
					intent.putExtra("phone_sendmessage_data", data);
					intent.putExtra("phone_sendmessage_from", true);
					context.startActivity(SendMessageActivity.class, intent);
					break;
				case R.id.weixin:
					// Stays visible until the share ends. Cancel and error hide it below, while a
					// completed share pops the fragment instead.
					context.showLoadingView(true);
					Platform wx = ShareSDK.getPlatform(Wechat.NAME);
					wx.setPlatformActionListener(new PlatformActionListener() {
						
						@Override
						public void onError(Platform arg0, final int arg1, Throwable arg2) {
							// An error hides the loading view, as a cancel does. Code 9 is treated
							// as a missing WeChat client, as the toast says. Any other error shows
							// nothing.
							context.showLoadingView(false);
							if (arg1 == 9){
								// A toast needs a Looper on the calling thread. prepare() throws
								// if this thread already has one. The looper is quit first, so
								// loop() returns at once.
								Looper.prepare();
								Constant.makeToast(context, "微信客户端不存在");
								Looper.myLooper().quit();
								Looper.loop();
							}
						}
						
						@Override
						public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
							context.popStackFregment() ;
						}
						
						@Override
						public void onCancel(Platform arg0, int arg1) {
							context.showLoadingView(false);
						}
					});
		            SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		            sp.setTitle("悦享");
		            sp.setText(editTextString);
		            // 纯文本分享
		            sp.setShareType(Platform.SHARE_TEXT);
		            wx.share(sp);
					break;
				}
			}
		}
	};
	
	@Override
	protected void onUnLoadData() {
		// Hides any loading view the WeChat branch left showing and closes the keyboard opened for
		// the input field.
		context.showLoadingView(false);
		Constant.hideSoftInputFromWindow(context, editText);
	}
	
	@Override
	protected void onRelease() {
	}
	
	@Override
	protected void onRequestData() {
		title.setText(R.string.cumtomer_care);
		name.setText(contactsBean.getName());
	}
	
	@Override
	protected void onLoadData() {
		
	}
	
	protected void onInitEvent() {
		leftImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				context.popStackFregment();
			}
		});
		phone.setOnClickListener(click);
		weixin.setOnClickListener(click);
	}
	
	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_care_customer, null);
		title = (TextView) v.findViewById(R.id.title);
		leftImage = (ImageView) v.findViewById(R.id.leftImg) ;
		regText = (TextView) v.findViewById(R.id.rightText);
		name = (TextView) v.findViewById(R.id.name) ;
		editText = (EditText) v.findViewById(R.id.editText) ;
		phone = (TextView) v.findViewById(R.id.phone);
	    weixin = (TextView) v.findViewById(R.id.weixin);
	    // Started here so that getPlatform in the click listener finds ShareSDK ready.
	    ShareSDK.initSDK(context);
		onInitEvent() ;
		return v;
	}
	
	@Override
	protected void onInitVariable() {
		contactsBean = (ContactsBean) bundle.getSerializable("key_sendmessage_bean");
		// Bundle.getInt returns 0 when the key is absent, and that 0 is then sent as the customer
		// id.
		customerId = bundle.getInt("Customer_id");
	}
	
	private void AddSolicitude() {
		RemoteService.getInstance().AddSolicitude(context, new RequestCallback() {
			@Override
			public void onSuccess(Object data) {
				DataBaseIntBean baseIntBean = (DataBaseIntBean)data;
				// Any non-zero result shows the server's message. A zero result stays silent, and
				// the chosen send path has already begun either way.
				if (baseIntBean.getResult()!=0) {
					Constant.makeToast(context, baseIntBean.getMessage());
				}
			}
			@Override
			public void onFail(Exception e) {
				Constant.makeToast(context, context.getString(R.string.fail_message));
			}	
		}, customerId, editTextString);
	}
}
