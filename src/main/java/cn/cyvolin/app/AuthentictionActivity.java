/*
 * Collects a user's name, shop name, shop address, job title level and phone number, and submits
 * them through RemoteService.UpdateVerifyInfo along with the chosen job title's ID. The job title
 * comes from an AreaSelectDlg list backed by JobTitleAdapter, and the picked JobTitleBean is kept
 * in a field until submit. When the server returns result 0, a UserInfo request refreshes the
 * stored account info and the activity finishes.
 */
package cn.cyvolin.app;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.cyvolin.adapter.JobTitleAdapter;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.JobTitleBean;
import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.beans.UserInfoBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.widget.AreaSelectDlg;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

public class AuthentictionActivity extends BaseActivity {

	private EditText editName;
	private EditText editText1;
	private EditText editText2;
	/**
	 * A Button, not a text field: tapping it opens the job title dialog, and its text shows the
	 * last chosen title.
	 */
	private Button editText3;
	private EditText editText4;
	private Button auth;
	/**
	 * Null until a title is picked in the dialog, and set back to null each time the dialog opens.
	 */
	private JobTitleBean titleBean;
	private AreaSelectDlg dlg;

	@Override
	protected void onInitVariable() {

	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_authentication);
		editName = (EditText) findViewById(R.id.editName);
		editText1 = (EditText) findViewById(R.id.editText1);
		editText2 = (EditText) findViewById(R.id.editText2);
		editText4 = (EditText) findViewById(R.id.editText4);
		editText3 = (Button) findViewById(R.id.editText3);
		auth = (Button) findViewById(R.id.auth);

	}

	@Override
	protected void onInitEvent() {
		auth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String editNameString = editName.getText().toString();
				String nameString = editText1.getText().toString();
				String addreString = editText2.getText().toString();
				String titleLevel = editText3.getText().toString();
				String phoneNum = editText4.getText().toString();
				// Fields are checked in screen order, so only the first empty one is reported, and
				// the request is sent only when all pass.
				if (Constant.strIsNull(editNameString)) {
					Constant.makeToast(AuthentictionActivity.this, "请输入您的姓名");
				} else if (Constant.strIsNull(nameString)) {
					Constant.makeToast(AuthentictionActivity.this, "请输入店铺名称");
				} else if (Constant.strIsNull(addreString)) {
					Constant.makeToast(AuthentictionActivity.this, "请输入店铺地址");
				} else if (Constant.strIsNull(titleLevel) || titleBean == null) {
					Constant.makeToast(AuthentictionActivity.this, "请输选择您的职位级别");
				} else if (Constant.strIsNull(phoneNum)) {
					Constant.makeToast(AuthentictionActivity.this, "请输您的联系电话");
				}
				else{
					showLoadingView(true);
					RemoteService.getInstance().UpdateVerifyInfo(AuthentictionActivity.this, new RequestCallback() {
						@Override
						public void onSuccess(Object o) {
							ResultBean bean=(ResultBean) o;
							if(bean.getResult()==0){
								Constant.makeToast(AuthentictionActivity.this, "提交成功!");
								// The stored account is read only for its phone number, which keys
								// the refresh request below.
								AccountInfoBean userInfo=(AccountInfoBean)FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
								RemoteService.getInstance().UserInfo(AuthentictionActivity.this, new RequestCallback() {
									@Override
									public void onSuccess(Object o) {
										showLoadingView(false);
										UserInfoBean bean=(UserInfoBean)o;
										if(bean.getResult()==0){
											AccountInfoBean uInfo=bean.getAccountInfo();
											// Written both to the in-memory store and to the file
											// cache under "key_userinfo", so later screens see the
											// refreshed account state.
											FrameApplication.getInstance().put(Constant.KEY_USER_INFO, uInfo);
											FrameApplication.getInstance().getFileCache().put("key_userinfo", uInfo);
										}
									}
									
									@Override
									public void onFail(Exception e) {
										showLoadingView(false);
										Constant.makeToast(AuthentictionActivity.this, "网络请求失败!");
									}
								}, userInfo.getPhone());
								// Runs right after the refresh request is sent, not when it
								// returns, so its callbacks run while the activity is already
								// finishing.
								finish();
							}else{
								showLoadingView(false);
								Constant.makeToast(AuthentictionActivity.this, "提交信息失败!");
							}
						}
						
						@Override
						public void onFail(Exception e) {
							showLoadingView(false);
							Constant.makeToast(AuthentictionActivity.this, "网络错误!");
						}
					}, editNameString, nameString, addreString, phoneNum, titleBean.getID());
				}
			}
		});
		editText3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg = new AreaSelectDlg(AuthentictionActivity.this, getString(R.string.job_title_select));
				final JobTitleAdapter adapter = new JobTitleAdapter(dlg);
				// Cleared before showing so a cancelled dialog cannot leave an older selection in
				// place.
				titleBean = null;
				dlg.setAdapter(adapter);
				dlg.show();
				// Fires on any dismissal, cancel included. If the adapter has no selection, the
				// button keeps its previous text.
				dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {

						titleBean = adapter.getSelectTitleBean();
						if (titleBean != null) {
							editText3.setText(titleBean.getJobTitle());
						}
					}
				});
			}
		});

	}

	@Override
	protected void onTitleBarViewCreated(View titleBarView) {
		TextView title = (TextView) titleBarView.findViewById(R.id.title);
		title.setText(R.string.auth);
	}

	/**
	 * The data hooks are empty: nothing loads on entry, and the only requests start from the
	 * submit button.
	 */
	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onUnLoadData() {

	}

	@Override
	protected void onRequestData() {

	}
	
}
