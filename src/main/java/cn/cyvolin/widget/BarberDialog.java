/*
 * Shows a list of barbers as swipeable pages in a dialog, each page built in onCreate from one
 * BargainBarberBean with its photos, stats, follow button, work gallery and up to five recent
 * comments. setData must be called before the dialog is first shown, because onCreate builds every
 * page from that list once and does nothing with a null list. The header title, the favourite icon
 * and the shared barberId follow the selected page through the page-change listener. Those then
 * feed the favourite and follow requests sent through RemoteService. The OK and back header views
 * close the dialog and report through DialogDismissCallback.
 */
package cn.cyvolin.widget;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.adapter.client.BaberGridviewAdapter;
import cn.cyvolin.adapter.client.ViewPagerDefaultAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.app.client.AllBarberCommentActivity;
import cn.cyvolin.app.client.BarberProjcetListActivity;
import cn.cyvolin.app.client.ImageViewPageContainerActivity;
import cn.cyvolin.app.client.LoginContainerActivity;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.AddFollowBean;
import cn.cyvolin.beans.BargainBarberBean;
import cn.cyvolin.beans.BargainCommentCounts;
import cn.cyvolin.beans.BargainCommentDetail;
import cn.cyvolin.beans.BaseBeans;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.view.RoundRectLabelView;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

import java.io.Serializable;
import java.util.ArrayList;

public class BarberDialog extends Dialog {
	
	/**
	 * The host activity supplies the loading overlay, the image loader and the
	 * startActivity(Class, Intent) helper used by every request and click handler here.
	 */
	private BaseActivity context;
	/**
	 * Pager index equals list index, because pages are added to dataView in list order, so every
	 * data.get(viewPager.getCurrentItem()) reads the bean of the visible page.
	 */
	private ArrayList<BargainBarberBean> data;
	/**
	 * Reassigned for every page inside the onCreate loop, so after onCreate these hold the views
	 * of the last page built; getComments relies on commentLy being the current iteration's page.
	 */
	private LinearLayout commentLy,moreComment,projectList;
	private ImageView leftView,rightView;
	private TextView title,btnOK;
	private ViewPager viewPager;
	private ViewPagerDefaultAdapter defaultAdapter;
	/**
	 * Optional; receives null when the header back view closes the dialog and a Bundle with the
	 * selected barber when OK is pressed.
	 */
	private DialogDismissCallback dismissCallback;
	/**
	 * Two image configurations with different placeholder drawables: options for the small head
	 * image, optionsBg for the large background image.
	 */
	private DisplayImageOptions options;
	private DisplayImageOptions optionsBg; 
	/**
	 * Id of the barber on the selected page, sent by the favourite and follow requests; it is set
	 * in onCreate for the first page and replaced in onPageSelected.
	 */
	private String barberId;
	/**
	 * Pager pages in the same order as data; handed to ViewPagerDefaultAdapter, which the follow
	 * callbacks query by index.
	 */
	private ArrayList<View> dataView = new ArrayList<View>();
	/**
	 * Read once in onCreate; null is treated as "not logged in" by the follow button.
	 */
	private AccountInfoBean accountInfoBean;
	
	public void setDismissCallback(DialogDismissCallback dismissCallback) {
		this.dismissCallback = dismissCallback;
	}

	/**
	 * Back can cancel the dialog, but a touch outside it cannot.
	 */
	public BarberDialog(BaseActivity context) {
		super(context, R.style.alert_dialog);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		this.context = context;
	}

	public void setData(ArrayList<BargainBarberBean> data) {
		this.data = data;
	}

	public ImageView getLeftView() {
		return leftView;
	}

	/**
	 * A view passed to this or the other setters before the dialog first shows is replaced, since
	 * onCreate reassigns leftView, title, rightView and btnOK from the layout.
	 */
	public void setLeftView(ImageView leftView) {
		this.leftView = leftView;
	}

	public ImageView getRightView() {
		return rightView;
	}

	public void setRightView(ImageView rightView) {
		this.rightView = rightView;
	}

	public TextView getTitle() {
		return title;
	}

	public void setTitle(TextView title) {
		this.title = title;
	}

	public TextView getBtnOK() {
		return btnOK;
	}

	public void setBtnOK(TextView btnOK) {
		this.btnOK = btnOK;
	}

	/**
	 * Keeps the header in step with the pager: on each page selection the title, favourite icon
	 * and barberId are taken from the bean at the same index.
	 */
	private  final ViewPager.OnPageChangeListener pagerChangeLisener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			if (data != null) {
				BargainBarberBean bargainBarberBean = data.get(arg0);
				title.setText(bargainBarberBean.getUserName());
				rightView.setImageResource(Constant.getCollationStatus(data.get(arg0).getIsCollection()));
				barberId = bargainBarberBean.getUserID();
			}
		}
	};
	
	/**
	 * Sends the un-favourite request for barberId and, on a result of 0, clears the flag on
	 * data[index] and shows the unselected icon; the loading overlay is hidden on success and on
	 * failure alike.
	 */
	private void cancelCollection(final int index) {
		context.showLoadingView(true);
		RemoteService.getInstance().GetCancelCollection(context, new RequestCallback() {

			@Override
			public void onSuccess(Object o) {
				BaseBeans b = (BaseBeans) o;
				if (b.getResult() == 0) {
					data.get(index).setIsCollection(0);
					rightView.setImageResource(R.drawable.collection_n);
					Constant.makeToast(context, "取消收藏成功");
				} else {
					Constant.makeToast(context, "取消收藏失败");
				}
				context.showLoadingView(false);
			}

			@Override
			public void onFail(Exception e) {
				context.showLoadingView(false);
			}
		}, barberId, 0);
	}

	/**
	 * Mirror of cancelCollection: a result of 0 sets the flag to 1 and shows the selected icon,
	 * and the server message is toasted in both branches.
	 */
	private void addCollection(final int index) {
		context.showLoadingView(true);
		RemoteService.getInstance().GetAddCollection(context, new RequestCallback() {

			@Override
			public void onSuccess(Object o) {
				BaseBeans b = (BaseBeans) o;
				if (b.getResult() == 0) {
					data.get(index).setIsCollection(1);
					rightView.setImageResource(R.drawable.collection_y);
					Constant.makeToast(context, b.getMessage());
				} else {
					Constant.makeToast(context, b.getMessage());
				}
				context.showLoadingView(false);
			}

			@Override
			public void onFail(Exception e) {
				context.showLoadingView(false);
			}
		}, barberId, 0);
	}
	
	/**
	 * Unfollows barberId, which must parse as an integer here. The page index comes from the
	 * clicked view's tag, which the click handler set just before the call. On success the bean's
	 * status is set to 1, the value the button treats as "not followed".
	 */
	private void CancleFollowClick(final View v, final TextView focusStatus) {
		context.showLoadingView(true);
		RemoteService.getInstance().CancleFollow(context, new RequestCallback() {
			@Override
			public void onSuccess(Object o) {
				DataBaseBean baseBean = (DataBaseBean)o;
                if(baseBean.getResult() == 0){
                	int index = (Integer) v.getTag();
                	data.get(index).setFollowStatus(1);
                	// The button is looked up again through the adapter by index rather than
                	// through focusStatus, so the update lands on the page that was current when
                	// the click happened.
                	TextView f = (TextView) defaultAdapter.getPagerViews(index).findViewById(R.id.focusStatus);
                	f.setBackgroundResource(R.drawable.pink_rounded_fill);
    				f.setText("关注");
                }
                context.showLoadingView(false);
                Constant.makeToast(context, baseBean.getMessage());
			}
			@Override
			public void onFail(Exception e) {
				context.showLoadingView(false);
			}
		},Integer.parseInt(barberId));
	}
	
	/**
	 * Follows barberId; on a result of 0 the bean takes the follow status returned by the server
	 * and the button on the page at the tagged index switches to the followed look.
	 */
	private void AddFollowClick(final View v, final TextView focusStatus) {
		context.showLoadingView(true);
		RemoteService.getInstance().addFollow(context, new RequestCallback() {
			@Override
			public void onSuccess(Object o) {
				AddFollowBean addFollowBean = (AddFollowBean)o;
                if(addFollowBean.getResult() == 0){
                    int index = (Integer) v.getTag();
                	BargainBarberBean b = data.get(index);
                	b.setFollowStatus(addFollowBean.getFollowStatus());
                	TextView f = (TextView) defaultAdapter.getPagerViews(index).findViewById(R.id.focusStatus);
                	f.setBackgroundResource(R.drawable.gray_gray_rounded_fill);
    				f.setText("已关注");
                }
                context.showLoadingView(false);
                Constant.makeToast(context, addFollowBean.getMessage());
			}
			@Override
			public void onFail(Exception e) {
				context.showLoadingView(false);
			}
		},barberId);
	}

	/**
	 * Runs once, at the first show: it binds the header views, then inflates one page per barber,
	 * wires its handlers and finally attaches the pager adapter and the header listeners.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.barber_dlg);
		leftView = (ImageView) findViewById(R.id.leftView);
		title = (TextView) findViewById(R.id.title);
		rightView = (ImageView) findViewById(R.id.rightView);
		btnOK = (TextView) findViewById(R.id.ok);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// Logged-in account from the application store; looked up once here, so a login that
		// happens while the dialog is open is not seen until it is rebuilt.
		accountInfoBean = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
		options = ImageOptions.getList(R.drawable.j_default_70x70_red);
		optionsBg = ImageOptions.getList(R.drawable.head_bg_default);
		
		// With a null list no pages, pager adapter or header listeners are created; only the OK
		// listener is attached.
		if (data != null) {
			for (final BargainBarberBean b : data) {	
				// Each iteration's listeners capture b or barberBean, so a page's handlers always
				// refer to the barber that page was built for.
				final BargainBarberBean barberBean = b;
				View v = View.inflate(context, R.layout.fragment_barber_detail,
						null);
				ImageView title_leftImg = (ImageView) v
						.findViewById(R.id.title_leftImg);
				ImageView title_rightImg = (ImageView) v
						.findViewById(R.id.title_rightImg);
				ImageView image = (ImageView) v.findViewById(R.id.Image);
				ImageView headImg = (ImageView) v.findViewById(R.id.headImg);
				TextView orderCount = (TextView) v.findViewById(R.id.orderCount);
				TextView goodCommentLV = (TextView) v.findViewById(R.id.goodCommentLV);
				TextView name = (TextView) v.findViewById(R.id.name);
				TextView personality = (TextView) v
						.findViewById(R.id.Personality);
				final TextView focusStatus = (TextView) v
						.findViewById(R.id.focusStatus);
				
				TextView attentionCount = (TextView) v
						.findViewById(R.id.attentionCount);
				
				TextView commentAllCount = (TextView) v
						.findViewById(R.id.commentAllCount);
				commentLy = (LinearLayout) v.findViewById(R.id.commentLy);
				GridView worksShow = (GridView) v.findViewById(R.id.worksShow);
				projectList = (LinearLayout) v.findViewById(R.id.ProjectList);
				moreComment = (LinearLayout) v.findViewById(R.id.MoreComment);
				
				// Opens the project list with this page's barber id and also stores the bean of
				// the current pager item in the application store under "barber_bean" for the next
				// screen to read.
				projectList.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("Key_barber_id",barberBean.getUserID());
						FrameApplication.getInstance().put("barber_bean", data.get(viewPager.getCurrentItem()));
						context.startActivity(BarberProjcetListActivity.class, intent);
					}
				});
				
				moreComment.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("Key_barber_id",b.getUserID());
						context.startActivity(AllBarberCommentActivity.class,
								intent);
					}
				});
				
				// Barbers without show images get no gallery at all; otherwise the grid is given a
				// fixed height through Constant.setGridViewHeight.
				if (b.getShowImgs().size()>0) {
					 BaberGridviewAdapter gridviewAdapter = new BaberGridviewAdapter(context, b.getShowImgs());
					 worksShow.setAdapter(gridviewAdapter);
					 Constant.setGridViewHeight(worksShow,2);
				}else {
					worksShow.setVisibility(View.GONE);
				}
				
				attentionCount.setText(b.getFollowCount());
				context.getImageLoader().displayImage(b.getHeadPortrait(), image,optionsBg);
				context.getImageLoader().displayImage(b.getHeadPortrait(),headImg,options);
				orderCount.setText("已接单" + String.valueOf(b.getAppCount()));
				goodCommentLV.setText("好评率" + String.valueOf(b.getApplauseRate() + "%"));
				name.setText("职位：" + b.getTitle());
				personality.setText(b.getSignature());				
				int isCollection = b.getIsCollection();
				// Comment rows are added to this page's commentLy, which was reassigned a few
				// lines above, so each page shows only its own barber's comments.
				if (b.getComent() != null) {
					getComments(b.getComent());
					commentAllCount.setText("评论("+ String.valueOf(b.getComent().getAllCommCount() + ")"));
				}
				// The "more comments" link appears only when the total count exceeds five,
				// matching the five-row cap in getComments; for example a count of 6 shows it and
				// a count of 5 does not.
				if (b.getComent() != null && b.getComent().getAllCommCount() > 5) {
					moreComment.setVisibility(View.VISIBLE);
				}
			
				// Each pass overwrites the shared header icon; the value that stays is set after
				// the loop from the current page's bean.
				rightView.setImageResource(Constant.getCollationStatus(isCollection));
				
				//更改关注状态
				int status = b.getFollowStatus();
				// The tag briefly holds the follow status, but the click handler overwrites it
				// with the page index, which is what the follow callbacks read back.
				focusStatus.setTag(status);
				if (status == 1){
					focusStatus.setBackgroundResource(R.drawable.pink_rounded_fill);
					focusStatus.setText("关注");
				}else if(status==2){
					focusStatus.setBackgroundResource(R.drawable.gray_gray_rounded_fill);
					focusStatus.setText("已关注");
				}else {
					focusStatus.setBackgroundResource(R.drawable.pink_rounded_fill);
					focusStatus.setText("关注");
				}
				
				focusStatus.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Without a logged-in account the click opens the login screen and closes
						// the dialog instead of sending a request.
						if (accountInfoBean == null){
							context.startActivity(LoginContainerActivity.class);
							BarberDialog.this.dismiss();
						}else {
							BargainBarberBean bargin = data.get(viewPager.getCurrentItem());
							// Status 1 sends a follow request; any other value, 2 or unknown,
							// sends an unfollow request, even though unknown values are drawn like
							// status 1.
							if (bargin.getFollowStatus() == 1) {
								v.setTag(viewPager.getCurrentItem());
								AddFollowClick(v,focusStatus);
							} else {
								v.setTag(viewPager.getCurrentItem());
								CancleFollowClick(v,focusStatus);
							}
						}
					}
				});
				
				// Page arrows step the pager by one and ignore clicks at either end; with three
				// barbers, the right arrow does nothing on index 2 and the left arrow does nothing
				// on index 0.
				title_leftImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (viewPager.getCurrentItem() != 0) {
							viewPager.setCurrentItem(viewPager
									.getCurrentItem() - 1);
						}
					}
				});
				title_rightImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (viewPager.getCurrentItem() < data.size() - 1) {
							viewPager.setCurrentItem(viewPager
									.getCurrentItem() + 1);
						}
					}
				});

				dataView.add(v);
			}
			// The adapter is created only after every page is built, so the pager never sees a
			// partial list.
			defaultAdapter = new ViewPagerDefaultAdapter(dataView);
			viewPager.setAdapter(defaultAdapter);
			viewPager.setOnPageChangeListener(pagerChangeLisener);
			// Before any swipe the pager is on item 0, so the header and barberId are initialised
			// here from the first barber; onPageSelected keeps them current afterwards.
			title.setText(data.get(viewPager.getCurrentItem()).getUserName());
			barberId = data.get(viewPager.getCurrentItem()).getUserID();
			int collection = data.get(viewPager.getCurrentItem()).getIsCollection();
			if (collection == 1) {
				rightView.setImageResource(R.drawable.collection_y);
			} else {
				rightView.setImageResource(R.drawable.collection_n);
			}
			// Toggles the favourite of the visible barber: a flag of 1 sends the cancel request,
			// any other value sends the add request, each with the current index so the callback
			// updates the right bean.
			rightView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (data != null) {
						if (data.get(viewPager.getCurrentItem()).getIsCollection() == 1) {
							cancelCollection(viewPager.getCurrentItem());
						} else {
							addCollection(viewPager.getCurrentItem());
						}
					}
				}
			});
			// Back closes without a result, calling the callback with null.
			leftView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dismissCallback != null) {
						dismissCallback.onDismiss(null);
					}
					BarberDialog.this.dismiss();
				}
			});
		}

		// OK hands the selected barber back to the caller as a Serializable under
		// Constant.KEY_BARBER_INFO, then closes.
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dismissCallback != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable(Constant.KEY_BARBER_INFO, (Serializable) data
							.get(viewPager.getCurrentItem()));
					dismissCallback.onDismiss(bundle);
				}
				BarberDialog.this.dismiss();
			}
		});
	}

	/**
	 * Adds comment rows to commentLy. More than five comments are cut to the first five here, with
	 * the level label hidden. For example, 8 comments give 5 rows, while 3 comments go to
	 * fillComments and all 3 are shown with their level label.
	 */
	private void getComments(BargainCommentCounts comment) {
		// Local options shadows the field: the gray placeholder is used for comment thumbnails and
		// the red one for commenter heads.
		DisplayImageOptions options = ImageOptions.getList(R.drawable.j_default_70x70);
		DisplayImageOptions optionsRed = ImageOptions.getList(R.drawable.j_default_70x70_red);
		if(comment.getComments().size() > 5){
			for (int i = 0; i < 5; i++) {
				final BargainCommentDetail bean =comment.getComments().get(i);
				View v = View.inflate(context, R.layout.item_bargain_comment,
						null);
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
				commetSatus.setVisibility(View.GONE);
				
				context.getImageLoader().displayImage(bean.getHeadPortrait(),headImg,optionsRed);
				dateTime.setText(Constant.getTime(String.valueOf(bean.getCreateTime())));
				Constant.setCommentsType(bean.getLevel(),commetSatus);
				userName.setText(Constant.getNameString(bean.getUserName()));

				if (Constant.strIsNull(bean.getContent())) {
					shareText.setVisibility(View.GONE);
				} else {
					shareText.setVisibility(View.VISIBLE);
					shareText.setText(bean.getContent().trim());
				}

				// The whole thumbnail strip is hidden for comments without pictures; otherwise up
				// to four slots are filled.
				if (bean.getImgs().size() == 0) {
					imageView_ly.setVisibility(View.GONE);
				} else {
					imageView_ly.setVisibility(View.VISIBLE);
				}
				
				if (bean.getImgs().size() > 0) {
					// Each slot i is filled only when the comment has more than i images, so two
					// images fill img1 and img2 and leave img3 and img4 untouched. The URL gets
					// the fixed "!square150" suffix.
					context.getImageLoader().displayImage(bean.getImgs().get(0)+"!square150", img1,options);
					img1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							// Every thumbnail passes the full image list plus its own slot
							// position, so the viewer opens on the tapped picture and can page
							// through the rest.
							String[] strArray = bean.getImgs().toArray(new String[bean.getImgs().size()]); 
							intent.putExtra("img_list", strArray);
							intent.putExtra("key_index", 0);
							context.startActivity(ImageViewPageContainerActivity.class,intent);
						}
					});
				}
				if (bean.getImgs().size() > 1) {
					context.getImageLoader().displayImage(bean.getImgs().get(1)+"!square150", img2, options);
					img2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							String[] strArray = bean.getImgs().toArray(new String[bean.getImgs().size()]); 
							intent.putExtra("img_list", strArray);
							intent.putExtra("key_index", 1);
							context.startActivity(ImageViewPageContainerActivity.class,intent);
						}
					});
				}
				
				if (bean.getImgs().size() > 2) {
					context.getImageLoader().displayImage(bean.getImgs().get(2)+"!square150", img3,options);
					img3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							String[] strArray = bean.getImgs().toArray(new String[bean.getImgs().size()]); 
							intent.putExtra("img_list", strArray);
							intent.putExtra("key_index", 2);
							context.startActivity(ImageViewPageContainerActivity.class,intent);
						}
					});
				}
				
				if (bean.getImgs().size() > 3) {
					context.getImageLoader().displayImage(bean.getImgs().get(3)+"!square150", img4,options);
					img4.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							String[] strArray = bean.getImgs().toArray(new String[bean.getImgs().size()]); 
							intent.putExtra("img_list", strArray);
							intent.putExtra("key_index", 3);
							context.startActivity(ImageViewPageContainerActivity.class,intent);
						}
					});
				}			
				commentLy.addView(v);
			}
		
			// Returning here keeps the capped path from also adding every comment through
			// fillComments.
			return;
		}
		fillComments(comment,options);
	}

	/**
	 * Adds one row per comment with no cap, using the same row layout and image rules as the
	 * capped path in getComments. The level label is filled by Constant.setCommentsType and left
	 * visible.
	 */
	private void fillComments(BargainCommentCounts comments, DisplayImageOptions options) {
		DisplayImageOptions optionsRed = ImageOptions.getList(R.drawable.j_default_70x70_red);
		for (final BargainCommentDetail bean : comments.getComments() ) {
			View v = View.inflate(context, R.layout.item_bargain_comment,
					null);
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
			
			context.getImageLoader().displayImage(bean.getHeadPortrait(),headImg,optionsRed);
			dateTime.setText(Constant.getTime(String.valueOf(bean.getCreateTime())));
			Constant.setCommentsType(bean.getLevel(),commetSatus);
			userName.setText(Constant.getNameString(bean.getUserName()));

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
			
			if (bean.getImgs().size() > 0) {
				context.getImageLoader().displayImage(bean.getImgs().get(0)+"!square150",img1,options);
				img1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						String[] strArray = bean.getImgs().toArray(new String[bean.getImgs().size()]); 
						intent.putExtra("img_list", strArray);
						intent.putExtra("key_index", 0);
						context.startActivity(ImageViewPageContainerActivity.class,intent);
					}
				});
			}
			if (bean.getImgs().size() > 1) {
				context.getImageLoader().displayImage(bean.getImgs().get(1)+"!square150", img2, options);
				img2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						String[] strArray = bean.getImgs().toArray(new String[bean.getImgs().size()]); 
						intent.putExtra("img_list", strArray);
						intent.putExtra("key_index", 1);
						context.startActivity(ImageViewPageContainerActivity.class,intent);
					}
				});
			}
			if (bean.getImgs().size() > 2) {
				context.getImageLoader().displayImage(bean.getImgs().get(2)+"!square150", img3,options);
				img3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						String[] strArray = bean.getImgs().toArray(new String[bean.getImgs().size()]); 
						intent.putExtra("img_list", strArray);
						intent.putExtra("key_index", 2);
						context.startActivity(ImageViewPageContainerActivity.class,intent);
					}
				});
			}
			if (bean.getImgs().size() > 3) {
				context.getImageLoader().displayImage(bean.getImgs().get(3)+"!square150", img4,options);
				img4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						String[] strArray = bean.getImgs().toArray(new String[bean.getImgs().size()]); 
						intent.putExtra("img_list", strArray);
						intent.putExtra("key_index", 3);
						context.startActivity(ImageViewPageContainerActivity.class,intent);
					}
				});
			}
			
			// Rows are appended, so commentLy must be the target page's container at the time of
			// the call, as arranged in the onCreate loop.
			commentLy.addView(v);
		}

	}

}
