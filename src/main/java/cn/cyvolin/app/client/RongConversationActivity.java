/*
 * Hosts a conversation screen whose title bar follows the stored user type. Type 4 gets a white
 * bar with gray text and the nav_back_normal icon, and every other type an orange bar with white
 * text. The title text comes from the "user_name" preference in onRequestData. The back image
 * closes the activity.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvolin.app.R;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;

public class RongConversationActivity extends BaseActivity {
	
	private ImageView leftImage;
	private RelativeLayout titleLy;
	private TextView title;

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_actionbar_convesation);
		
		leftImage = (ImageView) findViewById(R.id.leftImg);
		titleLy = (RelativeLayout) findViewById(R.id.titleLy);
		title = (TextView) findViewById(R.id.title);
		// Reads the same "user_type" preference that RegisterFragment's login step writes. When
		// nothing is stored, the result depends on PrefsManager's default and falls into the else
		// branch unless that default is 4.
		if(FrameApplication.getInstance().getPrefsManager().getInt("user_type") == 4){
			titleLy.setBackgroundColor(getResources().getColor(R.color.white));
			title.setTextColor(getResources().getColor(R.color.text_gray));
			leftImage.setImageResource(R.drawable.nav_back_normal);
		}
		else{
			titleLy.setBackgroundColor(getResources().getColor(R.color.background_orange));
			title.setTextColor(getResources().getColor(R.color.white));
			leftImage.setImageResource(R.drawable.back);
		}
	}

	@Override
	protected void onLoadData() {
		
	}

	@Override
	protected void onRequestData() {
		// Filled in onRequestData rather than onInitView, so the title stays unset until the base
		// class runs that step.
		title.setText(FrameApplication.getInstance().getPrefsManager().getString("user_name"));
	}

	@Override
	protected void onInitVariable() {
		
	}

	@Override
	protected void onInitEvent() {
		leftImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RongConversationActivity.this.finish();
			}
		});
	}

	@Override
	protected void onUnLoadData() {
		
	}
}
