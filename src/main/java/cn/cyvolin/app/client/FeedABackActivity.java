/*
 * Collects a feedback message and a contact, and commit sends both to the server together with the
 * app's version name. Validation runs before the request: the message must be non-blank, and the
 * contact must pass either the mobile-number check or the email check. A reply with result 0 shows
 * the server's message and closes the screen. Any other result shows the message and keeps the
 * screen open.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;
import com.v210.utils.Utils;

public class FeedABackActivity extends BaseActivity {
	private ImageView leftImage;
	private TextView title, commit;
	private EditText editText1, editText2;

	@Override
	protected void onInitEvent() {
		leftImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 发送意见
		commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String editText2Str = editText2.getText().toString().trim();
				if (editText1.getText().toString().trim().equals("")) {
					Constant.makeToast(FeedABackActivity.this, "输入的内容不能为空");
				} else if (!Constant.isMobileNO(editText2Str)
						&& !Constant.isEmail(editText2Str)) {
					Constant.makeToast(FeedABackActivity.this, "联系方式不正确");
				} else {
					// The message is trimmed and then passed through Utils.encode before sending.
					// The contact is sent only trimmed.
					RemoteService.getInstance().FeedBack(
							FeedABackActivity.this, new RequestCallback() {

								@Override
								public void onSuccess(Object responseBean) {
									DataBaseBean dataBaseBean = (DataBaseBean) responseBean;
									if (dataBaseBean.getResult() == 0) {// 反馈成功
										Constant.makeToast(
												FeedABackActivity.this,
												dataBaseBean.getMessage());
										finish();
									} else {
										Constant.makeToast(
												FeedABackActivity.this,
												dataBaseBean.getMessage());
									}
								}

								@Override
								public void onFail(Exception e) {
								}
							},
							editText2.getText().toString().trim(),
							Utils.encode(editText1.getText().toString().trim()),
							Utils.getVersionName(FeedABackActivity.this));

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
		title.setText(R.string.feedback);
	}

	@Override
	protected void onUnLoadData() {
		// Either field may hold focus, so the keyboard is hidden for each one when the screen
		// unloads.
		Constant.hideSoftInputFromWindow(this, editText1);
		Constant.hideSoftInputFromWindow(this, editText2);
	}

	protected void onRelease() {
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_feed_back);
		title = (TextView) findViewById(R.id.title);
		leftImage = (ImageView) findViewById(R.id.leftImg);
		commit = (TextView) findViewById(R.id.commit);
		editText1 = (EditText) findViewById(R.id.editText1);
		editText2 = (EditText) findViewById(R.id.editText2);
	}
}
