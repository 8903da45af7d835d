/*
 * Shows one barber's profile page. After a location attempt it fetches the barber's details and
 * fills in the header, stats, works grid and comment rows, and it lets the user share, collect,
 * follow and open the project list or all comments. onRequestData starts location, and the
 * location callback calls getBarberData. On success, getBarberData stores the response in bean and
 * passes its list to GetBarber. GetBarber sets d, barberId, isCollection and the follow tag that
 * the click handlers read later. Follow and collection requests change the button or icon only
 * when the server result is 0.
 */
package cn.cyvolin.app.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.adapter.client.BaberGridviewAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.AddFollowBean;
import cn.cyvolin.beans.BargainBarberBean;
import cn.cyvolin.beans.BargainCommentCounts;
import cn.cyvolin.beans.BargainCommentDetail;
import cn.cyvolin.beans.BaseBeans;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.beans.ShopBarberBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.view.RoundRectLabelView;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.frame.LocationInterface;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

import java.util.ArrayList;

/**
 * @describe 发型师
 */
public class BarberActivity extends BaseActivity {

	private TextView title;
	private ImageView leftImg;
	private ImageView share;
	private ImageView collection;
	private ImageView title_left;
	private ImageView title_right;

	private ImageView headView;

	private ImageView image;

	private LinearLayout projectList;

	private LinearLayout commentLy;

	private LinearLayout moreComment;
	// 添加关注
	private TextView focusStatus;
	// 已接单
	private TextView orderCount;
	// 好评率
	private TextView goodComment;
	// 职位
	private TextView name;
	// 个性签名
	private TextView Personality;

	// 全部评论
	private TextView commentAllCount;
	private TextView attentionCount;
	private Button ok;

	private GridView worksShow;
	private AccountInfoBean accountInfoBean;

	// 发型师id本地用
	private int barberID;
	// 发型师信息返回结果
	private ShopBarberBean bean;

	private int pageIndex = 1;
	// 是否收藏标记
	private int isCollection;
	// 发型师信息
	private BargainBarberBean d;
	// 关注接口用
	private String barberId;

	// 发型师评论
	private BargainCommentCounts comment;

	/**
	 * options gives the round avatar its red default image and optionsBg gives the large
	 * background its default; GetBarber reads both, so they are built once in onInitView.
	 */
	private DisplayImageOptions options, optionsBg;
	private int shopID;

	/**
	 * These are written only when a real location fix arrives; otherwise they keep their default
	 * of 0.
	 */
	private double lng, lat;
	/**
	 * Kept as a field and registered app-wide; onUnLoadData clears the registration so a later fix
	 * cannot call getBarberData on this screen.
	 */
	private LocationInterface locationInterface;

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		// The click handlers and GetBarber dereference these fields without null checks, so every
		// view id used later must resolve in act_barber.
		setContentView(R.layout.act_barber);
		title = (TextView) findViewById(R.id.title);
		leftImg = (ImageView) findViewById(R.id.leftImg);
		share = (ImageView) findViewById(R.id.share);
		collection = (ImageView) findViewById(R.id.collection);
		title_left = (ImageView) findViewById(R.id.title_leftImg);
		title_right = (ImageView) findViewById(R.id.title_rightImg);
		headView = (ImageView) findViewById(R.id.headImg);
		image = (ImageView) findViewById(R.id.Image);
		focusStatus = (TextView) findViewById(R.id.focusStatus);
		orderCount = (TextView) findViewById(R.id.orderCount);
		goodComment = (TextView) findViewById(R.id.goodCommentLV);
		name = (TextView) findViewById(R.id.name);
		Personality = (TextView) findViewById(R.id.Personality);
		commentAllCount = (TextView) findViewById(R.id.commentAllCount);
		attentionCount = (TextView) findViewById(R.id.attentionCount);
		worksShow = (GridView) findViewById(R.id.worksShow);
		projectList = (LinearLayout) findViewById(R.id.ProjectList);
		commentLy = (LinearLayout) findViewById(R.id.commentLy);
		moreComment = (LinearLayout) findViewById(R.id.MoreComment);
		projectList = (LinearLayout) findViewById(R.id.ProjectList);
		ok = (Button) findViewById(R.id.regBtn);
		options = ImageOptions.getList(R.drawable.j_default_70x70_red);
		optionsBg = ImageOptions.getList(R.drawable.head_bg_default);
	}

	@Override
	protected void onInitEvent() {
		leftImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sharing needs the loaded barber, so a tap before data arrives does nothing; the
				// text puts the share URL after the localized share string.
				if (d == null) {
					return;
				}
				Constant.shareSDK(BarberActivity.this, d.getShareUrl(), getString(R.string.share_barber) + " 地址:"
						+ d.getShareUrl());
			}
		});

		// 关注、已关注
		focusStatus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Read again only while still null, so a login made after the screen opened is
				// picked up on the next tap.
				if (accountInfoBean == null) {
					accountInfoBean = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
				}
				if (accountInfoBean == null) {
					startActivity(LoginContainerActivity.class);
				} else if (v.getTag() != null) {
					if (((Integer) v.getTag()).intValue() == 1) {
						AddFollowClick(v, focusStatus);
					} else {
						CancleFollowClick(v, focusStatus);
					}
				}

			}
		});

		collection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 1 means collected and 0 means not; other values are ignored. The field is 0
				// until data loads, so an early tap sends an add request for barberID.
				if (isCollection == 1) {
					cancelCollection();// 取消收藏
				} else if (isCollection == 0) {
					addCollection();// 收藏
				}
			}
		});

		projectList.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (d == null) {
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("Key_barber_id", d.getUserID());
				// bean is assigned before d in the success path, so it is non-null here; the first
				// barber goes into the app-wide store under "barber_bean" for the project list
				// screen, alongside the id extra.
				if (bean.getData() != null && bean.getData().size() > 0) {
					BargainBarberBean data = bean.getData().get(0);
					FrameApplication.getInstance().put("barber_bean", data);
				}
				intent.setClass(BarberActivity.this, BarberProjcetListActivity.class);

				startActivity(intent);

			}
		});

		moreComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Reads the first barber from bean directly; GetBarber makes this link visible
				// only after data has loaded.
				intent.putExtra("Key_barber_id", bean.getData().get(0).getUserID());
				startActivity(AllBarberCommentActivity.class, intent);
			}
		});

	}

	// 取消收藏
	private void cancelCollection() {
		// Unlike addCollection, this shows no loading view and ignores failures; on result 0 it
		// flips isCollection back to 0 and the icon to the empty state, so the next tap adds
		// again.
		RemoteService.getInstance().GetCancelCollection(this, new RequestCallback() {

			@Override
			public void onSuccess(Object o) {
				BaseBeans bean = (BaseBeans) o;
				if (bean.getResult() == 0) {
					isCollection = 0;
					collection.setImageResource(R.drawable.collection_n);
					Constant.makeToast(BarberActivity.this, "取消收藏成功");
				} else {
					Constant.makeToast(BarberActivity.this, "取消收藏失败");
				}

			}

			@Override
			public void onFail(Exception e) {
			}
		}, String.valueOf(barberID), 0);
	}

	// 收藏
	private void addCollection() {
		// The loading view is hidden in both callbacks, so the screen is not left blocked on a
		// network error; the server message is toasted whether or not the result is 0.
		showLoadingView(true);
		RemoteService.getInstance().GetAddCollection(this, new RequestCallback() {

			@Override
			public void onSuccess(Object o) {
				BaseBeans bean = (BaseBeans) o;
				if (bean.getResult() == 0) {
					isCollection = 1;
					collection.setImageResource(R.drawable.collection_y);
					Constant.makeToast(BarberActivity.this, bean.getMessage());
				} else {
					Constant.makeToast(BarberActivity.this, bean.getMessage());
				}
				showLoadingView(false);
			}

			@Override
			public void onFail(Exception e) {
				showLoadingView(false);
			}
		}, String.valueOf(barberID), 0);

	}

	@Override
	protected void onInitVariable() {
		// Read once here. A null value means not logged in, and the follow button then opens
		// login. The follow click reads it again while it is still null, so a later login is seen.
		accountInfoBean = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
		// Falls back to 0 when the extra is missing, and that 0 is then sent as the barber id in
		// every request.
		barberID = getIntent().getIntExtra("Key_barber_id", 0);
	}

	@Override
	protected void onLoadData() {
	}

	@Override
	protected void onRequestData() {
		// Stays visible until a getBarberData callback hides it, which only happens after the
		// location callback fires.
		showLoadingView(true);
		locationInterface = new LocationInterface() {

			@Override
			public void location(double longitude, double latitude) {
				// Double.MIN_VALUE marks a missing fix. With a fix, the coordinates are stored,
				// location is stopped and the data loads. Without one, a location dialog appears
				// but the barber data still loads; stopLocation is called only in the first
				// branch.
				if (longitude != Double.MIN_VALUE) {
					lng = longitude;
					lat = latitude;
					FrameApplication.getInstance().stopLocation();
					getBarberData();
				} else {
					Constant.showLocationDialogC(BarberActivity.this);
					getBarberData();
				}
			}
		};
		FrameApplication.getInstance().setLocationInterface(locationInterface);
		FrameApplication.getInstance().startLocation();
	}

	@Override
	protected void onUnLoadData() {
		// Stopping first and then clearing the interface keeps a pending fix from reaching this
		// screen after it unloads.
		FrameApplication.getInstance().stopLocation();
		FrameApplication.getInstance().setLocationInterface(null);
	}

	// 获取发型师信息
	private void getBarberData() {
		showLoadingView(true);
		// Passes barberID with 1. Only result 0 fills the page, so any other result leaves the
		// views at their layout defaults; the loading view is hidden either way.
		RemoteService.getInstance().GetBarberDetail(this, new RequestCallback() {
			@Override
			public void onSuccess(Object data) {
				bean = (ShopBarberBean) data;
				if (bean.getResult() == 0) {
					GetBarber(bean.getData());
				}
				showLoadingView(false);
			}

			@Override
			public void onFail(Exception e) {
				showLoadingView(false);
			}
		}, barberID, 1);
	}

	// 显示发型师信息
	private void GetBarber(ArrayList<BargainBarberBean> data) {
		// Only the first barber in the list is shown; the same portrait URL loads twice, once as
		// the background and once as the round avatar, with different defaults.
		d = data.get(0);
		title.setText(d.getUserName());

		getImageLoader().displayImage(d.getHeadPortrait(), image, optionsBg);
		getImageLoader().displayImage(d.getHeadPortrait(), headView, options);

		title_left.setVisibility(View.GONE);
		title_right.setVisibility(View.GONE);

		// Labels are built by concatenation, for example an app count of 12 gives "已接单12" and a
		// rate of 98 gives "好评率98%".
		orderCount.setText("已接单" + String.valueOf(d.getAppCount()));
		goodComment.setText("好评率" + d.getApplauseRate() + "%");
		name.setText("职位：" + d.getTitle());
		Personality.setText(d.getSignature());
		isCollection = d.getIsCollection();
		barberId = d.getUserID();
		attentionCount.setText(d.getFollowCount());
		if (isCollection == 1) {
			collection.setImageResource(R.drawable.collection_y);
		} else {
			collection.setImageResource(R.drawable.collection_n);
		}

		// A non-empty list gets an adapter and then a height set by the Constant helper; an empty
		// list hides the grid entirely.
		if (d.getShowImgs().size() > 0) {
			BaberGridviewAdapter adapter = new BaberGridviewAdapter(this, d.getShowImgs());
			worksShow.setAdapter(adapter);
			Constant.setGridViewHeight(worksShow, 2);
		} else {
			worksShow.setVisibility(View.GONE);
		}

		// Comment rows and the count label are filled only when the barber carries a comment
		// block.
		if ((d.getComent() != null)) {
			getGoodComment(data);
			commentAllCount.setText("全部评论(" + d.getComent().getAllCommCount() + ")");
		}

		// The link is shown only for more than five comments, matching getGoodComment, which
		// renders at most five rows; for example 6 shows it and 5 leaves it as the layout has it.
		if (d.getComent() != null && d.getComent().getAllCommCount() > 5) {
			moreComment.setVisibility(View.VISIBLE);
		}

		// The tag carries the follow status to the click handler. 2 shows the gray "已关注" style,
		// and 1 or any other value shows the pink "关注" style.
		focusStatus.setTag(d.getFollowStatus());
		if (d.getFollowStatus() == 1) {
			focusStatus.setBackground(getResources().getDrawable(R.drawable.pink_rounded_fill));
			focusStatus.setText("关注");
		} else if (d.getFollowStatus() == 2) {
			focusStatus.setBackground(getResources().getDrawable(R.drawable.gray_gray_rounded_fill));
			focusStatus.setText("已关注");
		} else {
			focusStatus.setBackground(getResources().getDrawable(R.drawable.pink_rounded_fill));
			focusStatus.setText("关注");
		}

		d.getShowImgs();

	}

	// 添加关注
	private void AddFollowClick(final View v, final TextView focusStatus) {
		// Sends the string barberId. On result 0, the tag and look follow the status the server
		// returns; a status other than 1 or 2 updates the tag but leaves the look unchanged. The
		// server message is toasted for any result, and failures are silent.
		RemoteService.getInstance().addFollow(this, new RequestCallback() {
			@Override
			public void onSuccess(Object data) {
				AddFollowBean bean = (AddFollowBean) data;
				if (bean.getResult() == 0) {
					v.setTag(bean.getFollowStatus());
					switch (bean.getFollowStatus()) {
					case 1:
						focusStatus.setBackground(getResources().getDrawable(R.drawable.pink_rounded_fill));
						focusStatus.setText("关注");
						break;
					case 2:
						focusStatus.setBackground(getResources().getDrawable(R.drawable.gray_gray_rounded_fill));
						focusStatus.setText("已关注");
						break;
					}
				}
				Constant.makeToast(BarberActivity.this, bean.getMessage());
			}

			@Override
			public void onFail(Exception e) {
			}
		}, barberId);
	}

	// 取消关注
	private void CancleFollowClick(final View v, final TextView focusStatus) {
		// barberId is parsed to an int here, so it must be numeric. On result 0 the tag is reset
		// to 1, so the next tap sends an add request.
		RemoteService.getInstance().CancleFollow(this, new RequestCallback() {
			@Override
			public void onSuccess(Object data) {
				DataBaseBean bean = (DataBaseBean) data;
				if (bean.getResult() == 0) {
					v.setTag(1);
					focusStatus.setBackground(getResources().getDrawable(R.drawable.pink_rounded_fill));
					focusStatus.setText("关注");
				}
				Constant.makeToast(BarberActivity.this, bean.getMessage());
			}

			@Override
			public void onFail(Exception e) {
			}
		}, Integer.parseInt(barberId));
	}

	// 获取好评列表
	private void getGoodComment(ArrayList<BargainBarberBean> data) {
		// options uses the plain default for comment photos; optionsRed uses the red default for
		// commenter avatars.
		DisplayImageOptions options = ImageOptions.getList(R.drawable.j_default_70x70);
		DisplayImageOptions optionsRed = ImageOptions.getList(R.drawable.j_default_70x70_red);
		// With more than five comments, only the first five are rendered here before returning;
		// otherwise fillComments renders all of them. For example, 8 comments give 5 rows and 3
		// comments give 3 rows.
		if (data.get(0).getComent().getComments().size() > 5) {

			for (int i = 0; i < 5; i++) {
				final BargainCommentDetail bean = data.get(0).getComent().getComments().get(i);
				View v = View.inflate(this, R.layout.item_bargain_comment, null);
				ImageView headImg = (ImageView) v.findViewById(R.id.headImg);
				LinearLayout imageView_ly = (LinearLayout) v.findViewById(R.id.imageView);
				ImageView img1 = (ImageView) v.findViewById(R.id.img1);
				ImageView img2 = (ImageView) v.findViewById(R.id.img2);
				ImageView img3 = (ImageView) v.findViewById(R.id.img3);
				ImageView img4 = (ImageView) v.findViewById(R.id.img4);
				RoundRectLabelView shareText = (RoundRectLabelView) v.findViewById(R.id.shareText);
				TextView commetSatus = (TextView) v.findViewById(R.id.commetSatus);
				TextView userName = (TextView) v.findViewById(R.id.userName);
				TextView dateTime = (TextView) v.findViewById(R.id.dateTime);

				// The status label is hidden before setCommentsType receives it, so in this branch
				// it stays hidden whatever level is set.
				commetSatus.setVisibility(View.GONE);
				getImageLoader().displayImage(bean.getHeadPortrait(), headImg, optionsRed);
				dateTime.setText(Constant.getTime(String.valueOf(bean.getCreateTime())));
				Constant.setCommentsType(bean.getLevel(), commetSatus);
				userName.setText(Constant.getNameString(bean.getUserName()));
				if (Constant.strIsNull(bean.getContent())) {
					shareText.setVisibility(View.GONE);
				} else {
					shareText.setVisibility(View.VISIBLE);
					shareText.setText(bean.getContent().trim());
				}
				// The photo strip has four slots, so comments with more than four images show four
				// thumbnails, but the pager still receives every image.
				if (bean.getImgs().size() == 0) {
					imageView_ly.setVisibility(View.GONE);
				} else {
					imageView_ly.setVisibility(View.VISIBLE);
				}
				// 加载图片
				if (bean.getImgs().size() > 0) {
					// "!square150" is appended only to the thumbnail URL; a tap passes the
					// unmodified image list and this slot's index to the pager.
					getImageLoader().displayImage(bean.getImgs().get(0) + "!square150", img1, options);
					img1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							String[] strArray = bean.getImgs().toArray(new String[bean.getImgs().size()]);
							intent.putExtra("img_list", strArray);
							intent.putExtra("key_index", 0);

							startActivity(ImageViewPageContainerActivity.class, intent);

						}
					});

				}
				if (bean.getImgs().size() > 1) {
					getImageLoader().displayImage(bean.getImgs().get(1) + "!square150", img2, options);
					img2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							String[] strArray = bean.getImgs().toArray(new String[bean.getImgs().size()]);
							intent.putExtra("img_list", strArray);
							intent.putExtra("key_index", 1);

							startActivity(ImageViewPageContainerActivity.class, intent);

						}
					});
				}
				if (bean.getImgs().size() > 2) {
					getImageLoader().displayImage(bean.getImgs().get(2) + "!square150", img3, options);
					img3.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							String[] strArray = bean.getImgs().toArray(new String[bean.getImgs().size()]);
							intent.putExtra("img_list", strArray);
							intent.putExtra("key_index", 2);

							startActivity(ImageViewPageContainerActivity.class, intent);

						}
					});
				}
				if (bean.getImgs().size() > 3) {
					getImageLoader().displayImage(bean.getImgs().get(3) + "!square150", img4, options);
					img4.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							String[] strArray = bean.getImgs().toArray(new String[bean.getImgs().size()]);
							intent.putExtra("img_list", strArray);
							intent.putExtra("key_index", 3);

							startActivity(ImageViewPageContainerActivity.class, intent);

						}
					});
				}
				commentLy.addView(v);
			}

			return;

		}

		fillComments(data, options);

	}

	private void fillComments(ArrayList<BargainBarberBean> data, DisplayImageOptions options) {
		DisplayImageOptions optionsRed = ImageOptions.getList(R.drawable.j_default_70x70_red);
		// 留言列表
		for (int i = 0; i < Math.min(1, data.size()); i++) {
			ArrayList<BargainCommentDetail> comments = data.get(0).getComent().getComments();
			for (final BargainCommentDetail bean : comments) {
				View v = View.inflate(this, R.layout.item_bargain_comment, null);
				ImageView headImg = (ImageView) v.findViewById(R.id.headImg);
				LinearLayout imageView_ly = (LinearLayout) v.findViewById(R.id.imageView);
				ImageView img1 = (ImageView) v.findViewById(R.id.img1);
				ImageView img2 = (ImageView) v.findViewById(R.id.img2);
				ImageView img3 = (ImageView) v.findViewById(R.id.img3);
				ImageView img4 = (ImageView) v.findViewById(R.id.img4);
				RoundRectLabelView shareText = (RoundRectLabelView) v.findViewById(R.id.shareText);
				// In this path the status label is neither hidden nor filled, so it keeps its
				// layout default.
				TextView view = (TextView) v.findViewById(R.id.commetSatus);
				TextView userName = (TextView) v.findViewById(R.id.userName);
				TextView dateTime = (TextView) v.findViewById(R.id.dateTime);

				getImageLoader().displayImage(bean.getHeadPortrait(), headImg, optionsRed);

				// createTime is turned into a string and formatted by Constant.getTime; the name
				// also goes through Constant.getNameString before display.
				dateTime.setText(Constant.getTime(String.valueOf(bean.getCreateTime())));
				userName.setText(Constant.getNameString(bean.getUserName()));
				// Blank content hides the text label; otherwise the content is shown trimmed.
				if (Constant.strIsNull(bean.getContent())) {
					shareText.setVisibility(View.GONE);
				} else {
					shareText.setVisibility(View.VISIBLE);
					shareText.setText(bean.getContent().trim());
				}
				if (bean.getImgs().size() == 0) {
					imageView_ly.setVisibility(View.GONE);
				} else {
					imageView_ly.setVisibility(View.VISIBLE);
				}
				// 加载图片
				if (bean.getImgs().size() > 0) {
					// As in the first branch, thumbnails load with the "!square150" suffix and
					// each tap opens the pager at that slot's index.
					getImageLoader().displayImage(bean.getImgs().get(0) + "!square150", img1, options);
					img1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							String[] strArray = bean.getImgs().toArray(new String[bean.getImgs().size()]);
							intent.putExtra("img_list", strArray);
							intent.putExtra("key_index", 0);

							startActivity(ImageViewPageContainerActivity.class, intent);

						}
					});

				}
				if (bean.getImgs().size() > 1) {
					getImageLoader().displayImage(bean.getImgs().get(1) + "!square150", img2, options);
					img2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							String[] strArray = bean.getImgs().toArray(new String[bean.getImgs().size()]);
							intent.putExtra("img_list", strArray);
							intent.putExtra("key_index", 1);

							startActivity(ImageViewPageContainerActivity.class, intent);

						}
					});
				}
				if (bean.getImgs().size() > 2) {
					getImageLoader().displayImage(bean.getImgs().get(2) + "!square150", img3, options);
					img3.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							String[] strArray = bean.getImgs().toArray(new String[bean.getImgs().size()]);
							intent.putExtra("img_list", strArray);
							intent.putExtra("key_index", 2);

							startActivity(ImageViewPageContainerActivity.class, intent);

						}
					});
				}
				if (bean.getImgs().size() > 3) {
					getImageLoader().displayImage(bean.getImgs().get(3) + "!square150", img4, options);
					img4.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							String[] strArray = bean.getImgs().toArray(new String[bean.getImgs().size()]);
							intent.putExtra("img_list", strArray);
							intent.putExtra("key_index", 3);

							startActivity(ImageViewPageContainerActivity.class, intent);

						}
					});
				}
				// Each comment adds one inflated row to commentLy, in list order.
				commentLy.addView(v);
			}

		}
	}

}
