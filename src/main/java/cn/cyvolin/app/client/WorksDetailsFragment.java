/*
 * Shows the details of one hair work whose id arrives in the bundle. onRequestData fetches the
 * work and, on success, stores it in detailBean and fills the price, category, brand, stylist,
 * salon and comment views. Tapping the salon name or the booking button opens the salon screen
 * with the salon id from detailBean, and both do nothing until the details have arrived. Tapping
 * the favourite label sends a collect request for the same work id.
 */
package cn.cyvolin.app.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.beans.WorkDetailBean;
import cn.cyvolin.beans.WorkDetailResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.v210.net.RequestCallback;

/**
 * 作品详情
 */

public class WorksDetailsFragment extends BaseFragment {

	private int worksId;// 作品id

	private TextView title;// 标题
	private ImageView leftImage;
	private ImageView rightImage;

	private ImageView headImage;

	private TextView styleMain;// 主类别
	private TextView styleLength;// 副类别
	private TextView price;// 价格
	private TextView style;// 品牌

	private TextView introduce_title;// 品牌
	private TextView introduce_content;// 品牌介绍

	/**
	 * Gets a filled icon once the work is known to be collected or a collect request succeeds.
	 */
	private TextView favourite;// 收藏
	private TextView comments_count;// 评论

	private TextView location;// 地点

	private TextView userName;// 用户名字
	private TextView userTitle;// 店名
	private TextView userOrder;// 预约次数
	private TextView userPraise;// 赞誉率

	private Button buy_now;// 立即预约

	/**
	 * Null until the detail request succeeds; the click handlers that need the salon id return
	 * early while it is null.
	 */
	private WorkDetailBean detailBean;


	@Override
	protected void onInitVariable() {
		// The work the caller picked. Both the detail request and the collect request send it.
		worksId = bundle.getInt("KEY_Works_ID");
	}

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.fragment_works_detail, null);

		title = (TextView) mainView.findViewById(R.id.title);
		leftImage = (ImageView) mainView.findViewById(R.id.leftImg);
		rightImage = (ImageView) mainView.findViewById(R.id.rightImg);

		headImage = (ImageView) mainView.findViewById(R.id.imageView1);

		styleMain = (TextView) mainView.findViewById(R.id.styleMain);
		styleLength = (TextView) mainView.findViewById(R.id.styleLength);
		price = (TextView) mainView.findViewById(R.id.price);
		style = (TextView) mainView.findViewById(R.id.style);

		introduce_title = (TextView) mainView.findViewById(R.id.introduce_title);
		introduce_content = (TextView) mainView.findViewById(R.id.introduce_content);

		favourite = (TextView) mainView.findViewById(R.id.favourite);

		comments_count = (TextView) mainView.findViewById(R.id.comments_count);

		location = (TextView) mainView.findViewById(R.id.location);

		userName = (TextView) mainView.findViewById(R.id.nameText);
		userTitle = (TextView) mainView.findViewById(R.id.textView3);
		userOrder = (TextView) mainView.findViewById(R.id.textView5);
		userPraise = (TextView) mainView.findViewById(R.id.textView6);

		buy_now = (Button) mainView.findViewById(R.id.buy_now);

		onInitEvent();

		return mainView;
	}

	protected void onInitEvent() {

		leftImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.popStackFregment();
			}
		});

		userTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Taps before the details arrive have no salon id to send, so they are ignored.
				if (detailBean == null) {
					return;
				}
				intent.putExtra("KEY_HairSalon_Id", detailBean.getHairSalonId());
				context.startActivity(ShopsDetailContainerActivity.class, intent);
			}
		});

		rightImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		buy_now.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (detailBean == null) {
					return;
				}
				Intent intent = new Intent();
				// The salon screen receives the salon under KEY_HairSalon_Id, the same key the
				// salon-name tap uses.
				intent.putExtra("KEY_HairSalon_Id", detailBean.getHairSalonId());
				context.startActivity(ShopsDetailContainerActivity.class, intent);
			}
		});
		
		favourite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap sends a new request; nothing here checks whether the work is already
				// collected.
				RemoteService.getInstance().addToMyCollect(context, new RequestCallback() {
					
					@Override
					public void onSuccess(Object entity) {
						DataBaseBean result = (DataBaseBean) entity;
						// Result 0 means the work was added, so the icon switches to the filled
						// drawable; the server message is shown either way.
						if(result.getResult() == 0)
						{
							Constant.setTextLeftImage(R.drawable.favorite_pres, favourite);
						}
						Constant.makeToast(context, result.getMessage());
					}
					
					@Override
					public void onFail(Exception ex) {
						Constant.makeToast(context, getString(R.string.fail_message));
					}
				},worksId);
			}
		});

	}

	@Override
	protected void onRelease() {

	}

	@Override
	protected void onRequestData() {
		rightImage.setImageResource(R.drawable.share_c_selector);

		RemoteService.getInstance().getWorksDetail(context, new RequestCallback() {

			@Override
			public void onSuccess(Object entity) {
				WorkDetailResult result = (WorkDetailResult) entity;

				// A non-zero result leaves detailBean as it was and the views unfilled, showing
				// only the server message.
				if (result.getResult() == 0) {
					detailBean = result.getData();

					title.setText(getString(R.string.work_detail));

					styleMain.setText(detailBean.getCategoryName());
					styleLength.setText(detailBean.getType());
					style.setText(detailBean.getBrandName());
					// Concatenating with "" turns the numeric value into text; passing an int
					// alone to setText would look up a string resource instead.
					price.setText(detailBean.getPrice() + "");// 价格
					introduce_title.setText(detailBean.getBrandName());
					introduce_content.setText(detailBean.getIntroduction());// 品牌介绍
					comments_count.setText(detailBean.getCommentCount() + "");// 评论

					location.setText(detailBean.getAddress());

					userName.setText(detailBean.getUserName());
					userTitle.setText(detailBean.getHairSalonName());
					userOrder.setText(detailBean.getOrderCount() + "");
					// The rate is shown as a number followed by a percent sign, so 98 becomes
					// "98%".
					userPraise.setText(detailBean.getApplauseRate() + "%");

					// Loads the stylist's portrait from the URL in detailBean, using the options
					// ImageOptions.getList builds around the head_default drawable.
					ImageLoader.getInstance().displayImage(detailBean.getHeadPortrait(), headImage, ImageOptions.getList(R.drawable.head_default));

					// A work already collected starts with the filled favourite icon; otherwise
					// the icon from the layout stays.
					if(detailBean.getCollected())
					{
						Constant.setTextRightImage(R.drawable.favorite_pres, favourite);
					}
				} else {
					Constant.makeToast(context, result.getMessage());
				}
			}

			@Override
			public void onFail(Exception ex) {

			}
		},worksId);
	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onUnLoadData() {

	}
}
