/*
 * Shows one points-mall commodity and starts its exchange. The commodity id comes from the
 * launching intent, and the detail request fills the image, name, points and description. The id
 * returned in that detail is kept for the confirm button. Pressing confirm asks the server whether
 * the user's points cover the item: a zero answer shows a toast, and any other value opens address
 * entry with that id.
 */
package cn.cyvolin.app.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.CommodityBean;
import cn.cyvolin.beans.CommodityDetail;
import cn.cyvolin.beans.IsIntegralBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

public class IntegraCommdityDetailActivity extends BaseActivity {

	private ImageView leftImg;
	private ImageView image;
	private TextView integral, commdityName,title, detail, ok;
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
	private String commodity_ID;
	/**
	 * Stays null until the detail request succeeds, so it gates the confirm button.
	 */
	private String commodity_ID_to;// 传给地址管理页面
	private String userId;

	@Override
	protected void onInitVariable() {
		commodity_ID = getIntent().getStringExtra("information_commodity_id");
		// The user id comes from the cached account object; without one, userId stays null and is
		// sent as null in the exchange check.
		AccountInfoBean _userInfo = (AccountInfoBean) FrameApplication
				.getInstance().getFileCache()
				.getAsObject("key_userinfo");
		if (_userInfo != null) {
			userId = String.valueOf(_userInfo.getUserID());
		}
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_integra_commdity_detail);
		this.image = (ImageView) this.findViewById(R.id.Image);
		this.commdityName = (TextView) this.findViewById(R.id.commdityName);
		this.integral = (TextView) this.findViewById(R.id.integral);
		this.leftImg = (ImageView) this.findViewById(R.id.leftImg);
		this.detail = (TextView) this.findViewById(R.id.detail);
		this.ok = (TextView) this.findViewById(R.id.ok);
		this.title = (TextView) this.findViewById(R.id.title);
	}

	@Override
	protected void onInitEvent() {
		leftImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//返回
				finish();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Ignores taps made before the detail response has set the id.
				if (commodity_ID_to == null) {
					return;
				}
				//检测积分
				RemoteService.getInstance().GetIsExchangeIntegral(
						IntegraCommdityDetailActivity.this, new RequestCallback() {

							@Override
							public void onSuccess(Object baseBean) {
								IsIntegralBean bean = (IsIntegralBean) baseBean;
								// A non-zero result ends the check with no message; inside a zero
								// result, data of 0 means too few points.
								if (bean.getResult() == 0) {
									if (bean.getData() == 0) {
										//提示积分不足
										Constant.makeToast(
												IntegraCommdityDetailActivity.this,
												"你的积分不足以兑换该商品哦");
									} else {
										//去填写地址
										Intent i =new Intent();
										// Address management gets the server's id under the same
										// extra key this screen was started with.
										i.putExtra("information_commodity_id", commodity_ID_to);
										startActivity(
												AddressManageActivity.class,i);
									}
								}
							}

							@Override
							public void onFail(Exception e) {
								Constant.makeToast(
										IntegraCommdityDetailActivity.this,
										"~~服务器请求失败~~");

							}
						}, commodity_ID_to, userId);
			}
		});
		
	}

	@Override
	protected void onRequestData() {
		title.setText("商品详情");
		showLoadingView(true);
		RemoteService.getInstance().GetIntegralCommodityDetail(this,
				new RequestCallback() {

					@Override
					public void onSuccess(Object baseBean) {
						CommodityBean bean = (CommodityBean) baseBean;
						if (bean.getResult() == 0) {
							// The response fills the views only when the screen was launched with
							// an id; otherwise a failure toast is shown.
							if (commodity_ID != null) {
								CommodityDetail data = bean.getData();
								getImageLoader().displayImage(data.getImeage(),
										image, options);
								commdityName.setText(data.getTitle());
								integral.setText(data.getIntegral());
								detail.setText(data.getDetil());
								commodity_ID_to = data.getId();
							} else {
								Constant.makeToast(
										IntegraCommdityDetailActivity.this,
										"~~服务器请求失败~~");
							}
						}
						// The loading view is hidden whatever the result code, so a non-zero
						// result leaves the fields empty with no message.
						showLoadingView(false);
					}

					@Override
					public void onFail(Exception e) {
						showLoadingView(false);
					}
				}, commodity_ID);
	}

	@Override
	protected void onUnLoadData() {

	}

	@Override
	protected void onLoadData() {

	}
}
