/*
 * Shows an introduction for a famous teacher or for a school, fetched from the server by user id.
 * onInitVariable reads the id and a flag from the intent. onRequestData calls
 * RemoteService.userProfile behind a loading view, and the success callback fills the background
 * image and the content text. When the flag is set, the page is titled as a school introduction;
 * otherwise it also reveals and fills the head image, name and job title.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.beans.UserProfileBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

/**
 * 
 * 明师简介、学校简介
 * 
 */
public class PersonIntroduceActivity extends BaseActivity {

	private ImageView image_back, headImage;

	/**
	 * From the "famous_user_id" extra, 0 when absent; it is the only argument passed to
	 * userProfile.
	 */
	private int userID;
	private TextView name, zhiwu, content, titleTop;

	/**
	 * True when opened with "from_teacher"; it selects the school variant, which leaves the head
	 * image, name and job title untouched.
	 */
	private Boolean fromTeacher;

	@Override
	protected void onTitleBarViewCreated(View view) {
		// Kept as a field because the title text is only chosen after the profile has loaded.
		titleTop = (TextView) view.findViewById(R.id.title);
	}

	@Override
	protected void onInitEvent() {
	}

	@Override
	protected void onInitVariable() {
		Intent intent = getIntent();
		userID = intent.getIntExtra("famous_user_id", 0);
		fromTeacher = intent.getBooleanExtra("from_teacher", false);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_person_introduce);
		image_back = (ImageView) findViewById(R.id.image_back);
		headImage = (ImageView) findViewById(R.id.headImage);
		name = (TextView) findViewById(R.id.name);
		zhiwu = (TextView) findViewById(R.id.zhiwu);
		content = (TextView) findViewById(R.id.content);
	}

	@Override
	protected void onLoadData() {
	}

	@Override
	protected void onRequestData() {
		// Hidden again in both callbacks, so a failed request leaves the page empty but not stuck
		// on the loading view.
		showLoadingView(true);
		RemoteService.getInstance().userProfile(this, new RequestCallback() {

			@Override
			public void onSuccess(Object resultObj) {
				// There are two placeholder sets: a small default for the background image and a
				// head default for the avatar.
				DisplayImageOptions options = ImageOptions
						.getList(R.drawable.default_60x60);
				DisplayImageOptions optionsHead = ImageOptions
						.getList(R.drawable.head_default);
				UserProfileBean userProfileBean = (UserProfileBean) resultObj;
				getImageLoader().displayImage(userProfileBean.getImagePath(),
						image_back, options);
				content.setText(userProfileBean.getProfileContent());
				if (fromTeacher) {
					titleTop.setText(getString(R.string.school_introduce_ln));
				} else {
					titleTop.setText(getString(R.string.person_introduce_ln));
					headImage.setVisibility(View.VISIBLE);
					name.setVisibility(View.VISIBLE);
					zhiwu.setVisibility(View.VISIBLE);
					getImageLoader().displayImage(
							userProfileBean.getHeadImagePath(), headImage,
							optionsHead);
					name.setText(Constant.getNameString(userProfileBean
							.getNickName()));
					zhiwu.setText(userProfileBean.getTitle());
				}
				showLoadingView(false);
			}

			@Override
			public void onFail(Exception e) {
				showLoadingView(false);
			}
		}, userID);
	}

	@Override
	protected void onUnLoadData() {
	}

}
