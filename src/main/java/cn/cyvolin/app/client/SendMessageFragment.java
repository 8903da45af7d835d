/*
 * Sends a text message to each contact passed in the phone_sendmessage_data bundle entry and
 * reports each number to the server as an invite. onInitView inflates the layout and wires the
 * click handlers itself, and onInitVariable reads the contact list into data. onRequestData then
 * fills the recipients line with the contacts' names and prefills the message from the Msginvite
 * preference. The send button walks data, sending the trimmed text through sendSMS and calling
 * UserPhoneInvite for the same number, and it closes the fragment once at least one contact was
 * handled.
 */
package cn.cyvolin.app.client;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.ContactsBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseFragment;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class SendMessageFragment extends BaseFragment {
    private Button commit;
    private EditText inputText;
    private ImageView image_add;
    /**
     * Contacts from the bundle; when this is null the name line stays empty and the send button
     * does nothing after the empty-text check.
     */
    private ArrayList<ContactsBean> data;
    private TextView name;

    /**
     * Sends body to number through the default SmsManager, with the same sentPI broadcast attached
     * to every part.
     */
    public void sendSMS(String number, String body) {
        SmsManager smsManager = SmsManager.getDefault();
        // create the sentIntent parameter
        Intent sentIntent = new Intent();
        PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,
                sentIntent, 0);

        // code for sending a multi-part SMS
        if (body.length() >= 70) {
            List<String> messages = smsManager.divideMessage(body);
            for (String message : messages) {
                smsManager.sendTextMessage(number, null, message, sentPI, null);
            }

        } else {
            smsManager.sendTextMessage(number, null, body, sentPI, null);
        }
    }

    protected void onTitleBarViewCreated(View titleView) {
        TextView title = (TextView) titleView.findViewById(R.id.title);
        title.setText("新信息");
        TextView regText = (TextView) titleView.findViewById(R.id.rightText);
        regText.setText("取消");
        regText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel pops this fragment off the host's stack without sending anything.
                context.popStackFregment();
            }
        });
    }

    protected void onInitEvent() {
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local variable named context shadows the fragment's context field, which is
                // why the toast and the pop below use SendMessageFragment.this.context.
                String context = inputText.getText().toString().trim();
                // Whitespace-only input trims to empty and is rejected with a toast.
                if (context.length() == 0) {
                    Constant.makeToast(SendMessageFragment.this.context, "请输入短信内容");
                    return;
                }
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        String phone = data.get(i).getPhone();
                        sendSMS(phone, context);
                        // The invite is reported with spaces stripped from the number, while the
                        // SMS went to the number as stored; both callbacks ignore the outcome.
                        RemoteService.getInstance().UserPhoneInvite(SendMessageFragment.this.context, new RequestCallback() {
                            @Override
                            public void onSuccess(Object o) {
                            }
                            @Override
                            public void onFail(Exception e) {
                            }
                        }, phone.replaceAll(" ", ""));
                    }
                    // With an empty list nothing is sent and the fragment stays open; otherwise
                    // the completion toast appears as soon as the send calls have been issued, not
                    // when delivery is confirmed.
                    if (data.size() > 0) {
                        Constant.makeToast(SendMessageFragment.this.context, "短信发送完成");
                        SendMessageFragment.this.context.popStackFregment();
                    }
                }
            }
        });
        image_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.popStackFregment();
            }
        });

    }

    @Override
    protected void onInitVariable() {
        // The bundle entry must be an ArrayList or a ClassCastException is thrown here; its
        // element type is not checked at this point.
        data = (ArrayList<ContactsBean>) bundle.get("phone_sendmessage_data");
    }

    @Override
    protected void onLoadData() {
    }

    @Override
    protected void onRequestData() {
        AccountInfoBean userInfo = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
        String s = "";
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                // Names are joined with a trailing comma that is cut off afterwards; for example,
                // A and B give "A,B," and then "A,B".
                s += data.get(i).getName() + ",";
            }
            if (s.length() > 0) {
                s = s.substring(0, s.length() - 1);
            }
        }
        name.setText(s);
        inputText.setText(FrameApplication.getInstance().getPrefsManager().getString("Msginvite"));
    }

    @Override
    protected void onUnLoadData() {
    }

    @Override
    protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_send_message, null);
        this.inputText = (EditText) view.findViewById(R.id.inputText);
        this.image_add = (ImageView) view.findViewById(R.id.image_add);
        this.commit = (Button) view.findViewById(R.id.commit);
        this.name = (TextView) view.findViewById(R.id.name);
        this.name.setTextColor(context.getResources().getColor(R.color.pink));
        // The handlers are wired here, after the views are found, because they dereference commit
        // and image_add.
        onInitEvent();
        return view;
    }

    @Override
    protected void onRelease() {
    }
}
