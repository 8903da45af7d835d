/*
 * Sends an invitation text by SMS from the device to a list of contacts passed in the Intent, and
 * reports each number to the server. The message field is prefilled from the content extra or,
 * when that is absent, from the "Msginvite" preference. The contact names are shown comma-joined.
 * After sending, the "phone_sendmessage_from" flag decides between the container screen and the
 * friend-invite screen.
 */
package cn.cyvolin.app;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.ContactsBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class SendMessageActivity extends BaseActivity {
	private TextView regText, name;
	private EditText inputText;
	private ImageView image_add;
	private Button commit;
	private ArrayList<ContactsBean> data;
	private String content;
	private Boolean isFromCare;
	private AccountInfoBean userInfo;

	// 发送短信
	public void sendSMS(String phoneNumber, String message) {
		// ---sends an SMS message to another device---
		SmsManager smsManager = SmsManager.getDefault();
		// One broadcast PendingIntent with an empty Intent is reused as the sent callback for
		// every part.
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, new Intent(), 0);
		// Text of 70 or more characters is split with divideMessage, and each part goes out in its
		// own sendTextMessage call. Shorter text goes in a single call.
		if (message.length() >= 70) {
			List<String> msgs = smsManager.divideMessage(message);
			for (String msg : msgs) {
				smsManager.sendTextMessage(phoneNumber, null, msg, pi, null);
			}
		} else {
			smsManager.sendTextMessage(phoneNumber, null, message, pi, null);
		}
	}

	@Override
	protected void onTitleBarViewCreated(View view) {

		TextView titleView = (TextView) view.findViewById(R.id.title);
		titleView.setText("新信息");
		regText = (TextView) view.findViewById(R.id.rightText);
		regText.setText("取消");
		regText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(InvitationFriendsActivity.class);
			}
		});

	}

	@Override
	protected void onInitEvent() {

		commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Sends the trimmed field text, not the content field. Whitespace-only input
				// counts as empty and stops with a toast.
				String context = inputText.getText().toString().trim();
				if (context.length() == 0) {
					Constant.makeToast(SendMessageActivity.this, "请输入短信内容");
					return;
				}
				if (data != null) {
					for (int i = 0; i < data.size(); i++) {
						// The SMS goes to the number as stored, while the server report gets it
						// with all spaces removed, so "123 456" becomes "123456".
						final String phone = data.get(i).getPhone();
						sendSMS(phone, context);

						// Both server callbacks are empty, so a failed report neither stops the
						// loop nor changes the toast.
						RemoteService.getInstance().UserPhoneInvite(
								SendMessageActivity.this, new RequestCallback() {

									@Override
									public void onSuccess(Object data) {

									}

									@Override
									public void onFail(Exception e) {

									}
								}, phone.replaceAll(" ", ""));

					}
					// With an empty contact list nothing is sent, no toast appears and the screen
					// stays open.
					if (data.size() > 0) {
						Constant.makeToast(SendMessageActivity.this, "短信发送完成");
						if (isFromCare) {
							Intent intent = new Intent();
							intent.putExtra("key_from_activity", 2);
							startActivity(ContainerActivity.class, intent);
						} else {
							startActivity(InvitationFriendsActivity.class);
						}
					}
				}
			}
		});
		image_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void onInitVariable() {
		userInfo = (AccountInfoBean) FrameApplication.getInstance().get(
				Constant.KEY_USER_INFO);
		// All three extras are read through getExtras(), so the launching Intent must carry
		// extras.
		data = (ArrayList<ContactsBean>) getIntent().getExtras().get(
				"phone_sendmessage_data");
		content = getIntent().getExtras().getString("key_sendmessage_content");
		isFromCare = getIntent().getExtras().getBoolean("phone_sendmessage_from");
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_send_message);
		inputText = (EditText) findViewById(R.id.inputText);
		image_add = (ImageView) findViewById(R.id.image_add);
		commit = (Button) findViewById(R.id.commit);
		name = (TextView) findViewById(R.id.name);

	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onRequestData() {

		// Passed-in content hides the add and cancel controls. Without it, the text comes from the
		// "Msginvite" preference. regText is assigned in onTitleBarViewCreated, which must
		// therefore run before this method.
		if (content == null) {

			content = FrameApplication.getInstance().getPrefsManager()
					.getString("Msginvite");
		} else {
			image_add.setVisibility(View.GONE);
			regText.setVisibility(View.GONE);
		}
		// Names are joined with a comma after each one, so "A" and "B" give "A,B," and then "A,B".
		String s = "";
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				s += data.get(i).getName() + ",";
			}
			// drop the trailing separator
			if (s.length() > 0) {
				s = s.substring(0, s.length() - 1);
			}
		}
		name.setText(s);

		inputText.setText(content);

	}

	@Override
	protected void onUnLoadData() {
		Constant.hideSoftInputFromWindow(this, inputText);
	}

}
