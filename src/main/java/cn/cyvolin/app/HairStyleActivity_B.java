/*
 * Category screen that fetches the hairstyle categories and maps the first five, in server order,
 * onto five fixed text labels. Each label's click handler opens WaterFallActivity for its index
 * and passes that category's id and name. It does this only when the fetched list is long enough
 * to hold that index, so taps before the data arrives, or after a failed fetch, do nothing. The
 * back key needs two presses within two seconds to exit the app.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.beans.IdNameChild;
import cn.cyvolin.beans.IdNameChildResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;
import com.v210.utils.LogWriter;

import java.util.List;

/**
 * 发型类别界面
 */

public class HairStyleActivity_B extends BaseActivity{

	private TextView title;
	private ImageView leftImg;
	
	private TextView curlyHair;//烫发
	private TextView cutHair;//剪发
	private TextView spreadHair;//开花
	private TextView twistHair;//编发
	private TextView dyeHair;//染发
	
	/**
	 * This field is filled by the category request even when the result code is not 0, so the
	 * click guards check its size instead of relying on the label update.
	 */
	private List<IdNameChild> Data;
	
	@Override
	protected void onTitleBarViewCreated(View headerView) {
		super.onTitleBarViewCreated(headerView);
		title = (TextView)headerView.findViewById(R.id.title);
		leftImg = (ImageView)headerView.findViewById(R.id.leftImg);
		title.setText(getString(R.string.hair_style));
		leftImg.setVisibility(View.GONE);
	}
	
	
	@Override
	protected void onInitEvent() {
		curlyHair.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Data != null && Data.size() > 0){
					gotoNextActivity(0);
				}
			}
		});
		
		cutHair.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each handler checks that the size is greater than its index, so Data.get cannot
				// go out of range.
				if(Data != null && Data.size() > 1)
					gotoNextActivity(1);
			}
		});
		
		spreadHair.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Data != null && Data.size() > 2)
					gotoNextActivity(2);
			}
		});
		
		twistHair.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Data != null && Data.size() > 3)
					gotoNextActivity(3);
			}
		});
		
		dyeHair.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Data != null && Data.size() > 4){
					gotoNextActivity(4);
				}
			}
		});

	}

	/**
	 * index runs from 0 to 4, matching the label order set in onRequestData; the extra keys must
	 * match the ones WaterFallActivity reads.
	 */
	private void gotoNextActivity(int index){
		Intent intent = new Intent();
		intent.putExtra("hair_style_id", Data.get(index).getId());
		intent.putExtra("hair_style_Name", Data.get(index).getName());
		startActivity(WaterFallActivity.class, intent);
	}
	
	@Override
	protected void onInitVariable() {
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_hairmerchant);
		leftImg = (ImageView)findViewById(R.id.leftImg);
		cutHair = (TextView)findViewById(R.id.cutHair);
		curlyHair = (TextView)findViewById(R.id.curlyHair);
		dyeHair = (TextView)findViewById(R.id.dyeHair);
		spreadHair = (TextView)findViewById(R.id.spreadHair);
		twistHair = (TextView)findViewById(R.id.twistHair);
	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onRequestData() {
		showLoadingView(true);
		RemoteService.getInstance().GetHairStyleList(this, new RequestCallback() {

			@Override
			public void onSuccess(Object data) {
				showLoadingView(false);
				IdNameChildResult result = (IdNameChildResult)data;
				Data = result.getData();
				// Labels are filled only for result 0 with at least five entries; otherwise the
				// server message is shown and the labels keep their layout text.
				if(result.getResult() == 0 && Data != null && Data.size() > 4){
					//顺序固定有五种类型
					curlyHair.setText(Data.get(0).getName().trim());
					cutHair.setText(Data.get(1).getName().trim());
					spreadHair.setText(Data.get(2).getName().trim());
					twistHair.setText(Data.get(3).getName().trim());
					dyeHair.setText(Data.get(4).getName().trim());
				}else{
					Constant.makeToast(HairStyleActivity_B.this, result.getMessage());
				}
				showLoadingView(false);
			}

			@Override
			public void onFail(Exception e) {
				showLoadingView(false);
				Constant.makeToast(HairStyleActivity_B.this, getResources().getString(R.string.fail_message));
			}
		});
		
	}

	@Override
	protected void onUnLoadData() {
		
	}
	

	long exitTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			LogWriter.d("Size =" + FrameApplication.getInstance().getActivityList().size());
			// exitTime starts at 0, so the first press always shows the hint. A second press 1500
			// ms later exits; one 2500 ms later shows the hint again and restarts the window.
			if(System.currentTimeMillis() - exitTime > 2000){
				Constant.makeToast(this, "再按一次退出程序");
				exitTime = System.currentTimeMillis();
			}else{
				FrameApplication.exitApp();
			}
		}
		
		// Returning false reports the key as not consumed by this method.
		return false;
	}
}
