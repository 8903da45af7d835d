/*
 * A dialog offering a jump to a shop's activity screen, built from a BargainShopDetail and a shop
 * ID passed to the constructor. onCreate inflates the layout and wires two views: the cancel icon
 * just closes the dialog, and the go button picks a target Activity from data.getIsActivity().
 * Each branch starts the Activity with extras and then dismisses the dialog.
 */
package cn.cyvolin.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.client.ShopActivityActivity;
import cn.cyvolin.app.client.ShopActivityDetailActivity;
import cn.cyvolin.beans.BargainShopDetail;

import com.v210.frame.BaseActivity;

public class ShopMoveDialog extends Dialog {
	BaseActivity activity;
	Context context;
	private ImageView cancel;
	public ImageView getCancel() {
		return cancel;
	}
	public void setCancel(ImageView cancel) {
		this.cancel = cancel;
	}
	public TextView getGo() {
		return go;
	}
	public void setGo(TextView go) {
		this.go = go;
	}

	private TextView go;
	private BargainShopDetail data;
	private String shopID;
	
	private android.view.View.OnClickListener clickListener;
	

	/**
	 * 
	 * @param context
	 * @param data 数据实体类
	 * @param shopID 商家ID
	 */
	public ShopMoveDialog(Context context,BargainShopDetail data,String shopID) {
		// The back key closes the dialog, but touches outside it do not, so only the cancel icon,
		// back or go can close it.
		super(context,R.style.DialogCustom);

		this.context = context;
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		this.data = data;
		this.shopID = shopID;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_shop_move);
		
		cancel = (ImageView)findViewById(R.id.cancel);
		go = (TextView)findViewById(R.id.go_move);
		cancel.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		go.setOnClickListener(new android.view.View.OnClickListener() {
			private int pageIndex = 1;

			@Override
			public void onClick(View v) {
				// A positive getIsActivity() value is passed on as the "Shop_activity_id" extra to
				// open that activity's detail screen.
				if(data.getIsActivity()>0){
					Intent i = new Intent();
					i.putExtra("Shop_activity_id", data.getIsActivity());
					i.putExtra("shop_ID", shopID);
					i.setClass(context, ShopActivityDetailActivity.class);
					context.startActivity(i);
					dismiss();
				}else if(data.getIsActivity()==-1){
					Intent intent = new Intent();
					intent.setClass(context, ShopActivityActivity.class);
					intent.putExtra("shop_lat", data.getLatitude());
					intent.putExtra("shop_lng", data.getLongitude());
					intent.putExtra("shop_ID", shopID);
					context.startActivity(intent);
					dismiss();
				}
			}
		});
	}
}
