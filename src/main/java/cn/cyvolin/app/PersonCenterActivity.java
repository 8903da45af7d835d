/*
 * Personal center screen: it shows the signed-in user's profile (avatar, name, title, fan and
 * follow counts, points, unread and appointment badges, grade icons) or a sign-in prompt, and
 * routes taps to the other screens. The shared state is the account object held in
 * FrameApplication under Constant.KEY_USER_INFO: the refresh in onLoadData writes it, logout
 * removes it, updatePresonCenter redraws from it, and most tap handlers read it at tap time to
 * decide whether to send the user to LoginActivity. onInitView binds every view and attaches
 * clickListener, so it must run before onInitEvent, which dereferences those fields. The screen
 * also checks for a newer version, downloads and installs the package, and wants two back presses
 * within two seconds before it exits the app.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.beans.UserInfoBean;
import cn.cyvolin.beans.VersonBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.utils.UrlJump;
import cn.cyvolin.widget.AlertDlg;
import cn.cyvolin.widget.CustomDialog;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;
import com.v210.utils.LogWriter;
import com.v210.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PersonCenterActivity extends BaseActivity {

	private TextView userName;
	private TextView userTitle;
	private TextView userLevel;
	private LinearLayout grade_img_ly;
	private LinearLayout level_ly;
	private TextView levelView;
	private Button exitBtn;
	private TextView pay;
	private TextView receive;
	private TextView allOrderList;
	private TextView addressManage;

	private TextView auth;
	private TextView favourite;
	private TextView cyvolin_shop;

	private TextView myspace;
	private TextView myknowledge;
	private TextView mymessages;
	private TextView myappointment;
	private TextView messageCount;
	private TextView appointmentCount;
	private TextView mycumtomer;
	private TextView mytime;
	private TextView myprice;
	private TextView mycomments;
	private TextView feedback;
	private RelativeLayout feedback_rly;
	private TextView invitation_friends;

	private TextView fansCount;
	private TextView followCount;

	private ImageView headView;

	/**
	 * The two panels that updatePresonCenter switches between: one is visible and the other gone,
	 * depending on whether an account is stored.
	 */
	public View nologinView;
	public View loginView;

	private LinearLayout update;
	private TextView version_text;
	private TextView duihuan;
	private CustomDialog dialog;
	private LinearLayout fansCount_ly;
	private LinearLayout followCount_ly;
	private TextView conitAndPoint;
	/**
	 * Reused for both the update prompt and the customer-privilege prompt; the button listeners
	 * dismiss whatever this field holds when they run.
	 */
	AlertDlg altdlg;
	/**
	 * Copy of the stored account, set by updatePresonCenter; the avatar, fans and follow handlers
	 * read this field, not the application entry.
	 */
	private AccountInfoBean userInfo;
	private DisplayImageOptions options;
	private View about;
	private TextView rightText;;
	/**
	 * Photo-source picker, built on the first avatar tap that finds no head image and reused
	 * afterwards.
	 */
	private CustomDialog dlg;

	@Override
	protected void onTitleBarViewCreated(View titleBarView) {
		((TextView) titleBarView.findViewById(R.id.title))
				.setText(R.string.person_center);
		((ImageView) titleBarView.findViewById(R.id.leftImg))
				.setVisibility(View.GONE);
		// Kept as a field because onLoadData and the logout callback switch its visibility.
		rightText = (TextView) titleBarView.findViewById(R.id.rightText);
		rightText.setText(R.string.edit_str);
		rightText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The account is read when the button is tapped, so a login or logout since the
				// last redraw is taken into account.
				AccountInfoBean uInfo = (AccountInfoBean) FrameApplication
						.getInstance().get(Constant.KEY_USER_INFO);
				if (uInfo == null) {
					Constant.makeToast(PersonCenterActivity.this,
							getString(R.string.login_first));
					startActivity(LoginActivity.class);
				} else {
					startActivity(ChangeInfoActivity.class);
				}
			}
		});
	}

	/**
	 * Shows the loading view and asks RemoteService for the latest version. On result 0 it
	 * compares the server version with the installed one and either offers the download in an
	 * AlertDlg or shows a toast saying the app is current. For a nonzero result only the loading
	 * view is hidden and nothing else is shown.
	 */
	private void checkUpdate() {
		showLoadingView(true);
		RemoteService.getInstance().GetVerson(PersonCenterActivity.this,
				new RequestCallback() {

					@Override
					public void onSuccess(Object response) {
						final VersonBean bean = (VersonBean) response;
						showLoadingView(false);

						if (bean.getResult() == 0) {

							String ver1 = Utils.getVersionName(PersonCenterActivity.this);
							String ver2 = bean.getCurrentVersion();
							// The server version is passed first and the installed version second;
							// a true result is handled as "server is newer".
							if (Utils.compareVersion(ver2, ver1)) {
								altdlg = new AlertDlg(
										PersonCenterActivity.this,
										AlertDlg.TYPE_ICON_INFO, "新版本",
										"有新的版本,请您更新!", "不更新", "更新",
										new OnClickListener() {

											@Override
											public void onClick(View v) {
												altdlg.dismiss();
											}
										}, new OnClickListener() {

											@Override
											public void onClick(View v) {
												Constant.makeToast(
														PersonCenterActivity.this,
														"将会为您后台下载安装包,下载后会提醒您安装!");
												// DownloadImage fetches the package bytes; the
												// result is handled by downloadApk, not by this
												// dialog.
												RemoteService
														.getInstance()
														.DownloadImage(
																PersonCenterActivity.this,
																downloadApk,
																bean.getUpdateUrl());
												altdlg.dismiss();
											}
										});
								altdlg.show();

							} else {
								Constant.makeToast(PersonCenterActivity.this,
										"您当前的版本是最新的!");

							}

						}

					}

					@Override
					public void onFail(Exception e) {
						// On failure the loading view is hidden and no message is shown.
						showLoadingView(false);
					}
				});

	}

	// Writes the downloaded package into the cache dir and starts installing it
	RequestCallback downloadApk = new RequestCallback() {
		@Override
		public void onSuccess(Object response) {
			// The package goes into the app's cache dir under one fixed name, so each download
			// replaces the previous file.
			String path = getCacheDir() + "/";
			File file = new File(path, "cyvolin.apk");
			if (file.exists()) {
				file.delete();
			}

			// The response is cast to ByteArrayOutputStream, so the whole package is held in
			// memory before it is written out.
			ByteArrayOutputStream outStream = (ByteArrayOutputStream) response;
			OutputStream out = null;
			try {
				out = new FileOutputStream(file);
				out.write(outStream.toByteArray());

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Constant.makeToast(PersonCenterActivity.this, "安装包保存失败!");
				// Either catch returns before installation, so a failed write never reaches
				// installApk; the finally block still closes the stream.
				return;
			} catch (Exception e) {
				e.printStackTrace();
				Constant.makeToast(PersonCenterActivity.this, "安装包保存失败!");
				return;
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			// The file is made readable by every user because the installer runs in another
			// process and cannot otherwise read the private cache dir.
			file.setReadable(true, false);

			Utils.installApk(PersonCenterActivity.this, file);
		}

		@Override
		public void onFail(Exception e) {

		}
	};

	/**
	 * Shared by the three buttons inside dlg and told apart by view id; every branch dismisses the
	 * picker.
	 */
	private final OnClickListener clickTakePhotoListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.cancel:
				dlg.dismiss();
				break;
			case R.id.btn_camera:
				Intent intent1 = new Intent();
				intent1.putExtra("take_pic", true);
				// Both the camera and gallery branches open UploadHeadActivity and differ only in
				// the boolean extra they set; the gallery branch asks for a result with request
				// code 2000.
				startActivity(UploadHeadActivity.class, intent1);
				dlg.dismiss();
				break;
			case R.id.btn_gallery:
				Intent intent2 = new Intent();
				intent2.putExtra("take_gallery", true);
				startActivityForResult(UploadHeadActivity.class, intent2,
						2000);
				dlg.dismiss();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onInitEvent() {
		headView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null or empty head image opens the picker to upload one. Otherwise the
				// existing image opens in ImageViewPagerActivity as a one-element list starting at
				// index 0.
				if (userInfo.getHeadimg() == null
						|| userInfo.getHeadimg().equals("")) {
					// The picker and its listeners are set up once; later taps only show it again.
					if (dlg == null) {
						dlg = new CustomDialog(PersonCenterActivity.this,
								R.layout.select_img_view);
						TextView camera = (TextView) dlg
								.findViewById(R.id.btn_camera);
						camera.setOnClickListener(clickTakePhotoListener);
						TextView gallery = (TextView) dlg
								.findViewById(R.id.btn_gallery);
						gallery.setOnClickListener(clickTakePhotoListener);
						TextView cancel = (TextView) dlg
								.findViewById(R.id.cancel);
						cancel.setOnClickListener(clickTakePhotoListener);
					}
					dlg.show();
				} else {
					Intent intent = new Intent();
					String[] strArray = new String[] { userInfo.getHeadimg() };
					intent.putExtra("img_list", strArray);
					intent.putExtra("key_index", 0);
					startActivity(ImageViewPagerActivity.class, intent);
				}
			}
		});
		exitBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The logout request runs first, and local state is cleared only when the server
				// answers with result 0.
				RemoteService.getInstance().GetExti(PersonCenterActivity.this,
						new RequestCallback() {

							@Override
							public void onSuccess(Object response) {
								DataBaseBean bean = (DataBaseBean) response;
								if (bean.getResult() == 0) {
									// The badges are hidden here because the logged-out branch of
									// updatePresonCenter does not touch them.
									messageCount.setVisibility(View.GONE);
									appointmentCount.setVisibility(View.GONE);
									// The SID, the in-memory account and both file-cache keys are
									// cleared, so neither this screen nor a restart finds the old
									// session; updatePresonCenter then sees null and shows the
									// sign-in panel.
									FrameApplication.setSID("");
									FrameApplication.getInstance().remove(
											Constant.KEY_USER_INFO);
									FrameApplication.getInstance()
											.getFileCache()
											.remove("key_sid");
									FrameApplication.getInstance()
											.getFileCache()
											.remove("key_userinfo");
									rightText.setVisibility(View.GONE);
									updatePresonCenter();
									// The stored user_type preference is reset to 0 along with the
									// session.
									FrameApplication.getInstance()
											.getPrefsManager()
											.putInt("user_type", 0);

								}
							}

							@Override
							public void onFail(Exception e) {

							}
						});
			}
		});

		feedback_rly.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(FeedABackActivity.class);
			}
		});

		level_ly.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The level row opens a web page through UrlJump rather than an activity.
				UrlJump.jumpTo(PersonCenterActivity.this, "http://m.app.example/index.php/other/grade/");

			}
		});

		fansCount_ly.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The user id comes from the cached userInfo field set by the last redraw.
				intent.putExtra("user_id", userInfo.getUserID());
				startActivity(FansListActivity.class, intent);
			}
		});
		followCount_ly.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("user_id", userInfo.getUserID());
				startActivity(FocusListActivity.class, intent);
			}
		});

		cyvolin_shop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(CyvolinShopActivity.class);
			}
		});
		
		conitAndPoint.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UrlJump.jumpTo(PersonCenterActivity.this, "http://act.app.example/WhatIsPointAndCoin"); 
			}
		});
	}

	@Override
	protected void onInitVariable() {
		// Writes 3 into the static Constant.navIndex when the screen initialises.
		Constant.navIndex = 3;
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		// Profile widgets are looked up inside loginView; the other rows are looked up in the
		// whole content view.
		setContentView(R.layout.act_person_center);
		nologinView = findViewById(R.id.nologinView);
		loginView = findViewById(R.id.loginView);

		headView = (ImageView) loginView.findViewById(R.id.headView);
		userName = (TextView) loginView.findViewById(R.id.userName);
		userTitle = (TextView) loginView.findViewById(R.id.userTitle);
		userLevel = (TextView) loginView.findViewById(R.id.userLevel);
		grade_img_ly = (LinearLayout) findViewById(R.id.grade_img_ly);
		level_ly = (LinearLayout) findViewById(R.id.level_ly);
		levelView = (TextView) loginView.findViewById(R.id.levelView);
		exitBtn = (Button) findViewById(R.id.exitBtn);
		pay = (TextView) findViewById(R.id.pay);
		receive = (TextView) findViewById(R.id.receive);
		allOrderList = (TextView) findViewById(R.id.allOrderList);
		addressManage = (TextView) findViewById(R.id.addressManage);
		auth = (TextView) findViewById(R.id.auth_text);
		favourite = (TextView) findViewById(R.id.favourite);
		cyvolin_shop = (TextView) findViewById(R.id.cyvolin_shop);
		myspace = (TextView) findViewById(R.id.myspace);
		myknowledge = (TextView) findViewById(R.id.myknowledge);
		mymessages = (TextView) findViewById(R.id.mymessages);
		myappointment = (TextView) findViewById(R.id.myappointment);
		appointmentCount = (TextView) findViewById(R.id.appointmentCount);
		messageCount = (TextView) findViewById(R.id.messageCount);
		mycumtomer = (TextView) findViewById(R.id.mycumtomer);
		mytime = (TextView) findViewById(R.id.mytime);
		myprice = (TextView) findViewById(R.id.myprice);
		mycomments = (TextView) findViewById(R.id.mycomments);
		update = (LinearLayout) findViewById(R.id.update);
		feedback = (TextView) findViewById(R.id.feedback);
		feedback_rly = (RelativeLayout) findViewById(R.id.feedback_rly);
		invitation_friends = (TextView) findViewById(R.id.invitation_friends);
		fansCount = (TextView) findViewById(R.id.fansCount);
		followCount = (TextView) findViewById(R.id.followCount);
		fansCount_ly = (LinearLayout) findViewById(R.id.fansCount_ly);
		followCount_ly = (LinearLayout) findViewById(R.id.followCount_ly);
		version_text = (TextView) findViewById(R.id.version_text);
		conitAndPoint = (TextView) findViewById(R.id.conitAndPoint);

		// These rows all go through clickListener, which checks for a signed-in account before
		// opening anything except the update row.
		pay.setOnClickListener(clickListener);
		receive.setOnClickListener(clickListener);
		allOrderList.setOnClickListener(clickListener);
		addressManage.setOnClickListener(clickListener);
		favourite.setOnClickListener(clickListener);
		myspace.setOnClickListener(clickListener);
		update.setOnClickListener(clickListener);
		myknowledge.setOnClickListener(clickListener);
		mymessages.setOnClickListener(clickListener);
		myappointment.setOnClickListener(clickListener);
		mycumtomer.setOnClickListener(clickListener);
		mytime.setOnClickListener(clickListener);
		myprice.setOnClickListener(clickListener);
		mycomments.setOnClickListener(clickListener);
		invitation_friends.setOnClickListener(clickListener);

		about = findViewById(R.id.about);
		// The auth row also uses clickListener, so it is gated on login the same way.
		auth.setOnClickListener(clickListener);

	}

	@Override
	protected void onLoadData() {
		conitAndPoint.setVisibility(View.VISIBLE);
		// Resets the back-press timer so a press from an earlier visit does not count as the first
		// of a pair.
		exitTime = 0;
		// This local variable shadows the userInfo field; the field itself is only set by
		// updatePresonCenter.
		AccountInfoBean userInfo = (AccountInfoBean) FrameApplication
				.getInstance().get(Constant.KEY_USER_INFO);
		options = ImageOptions.getList(R.drawable.head_default);
		// A refresh is requested only for a stored account whose user type is not 4. Logged-out
		// users and type-4 accounts are redrawn from what is stored, and the edit button is
		// hidden.
		if (userInfo != null && userInfo.getUserType() != 4) {

			showLoadingView(true);
			RemoteService.getInstance().UserInfo(PersonCenterActivity.this,
					new RequestCallback() {

						@Override
						public void onSuccess(Object response) {
							UserInfoBean bean = (UserInfoBean) response;
							if (bean.getResult() == 0) {
								AccountInfoBean uInfo = bean.getAccountInfo();
								// A level-update flag of 0 makes the level-up dialog appear before
								// the new account is stored.
								if (uInfo.getLevelUpdate() == 0) {
									levelUpdateService(uInfo);

								}
								// The refreshed account is written both to the file cache, so it
								// survives a restart, and to the in-memory entry that
								// updatePresonCenter reads.
								FrameApplication
										.getInstance()
										.getFileCache()
										.put("key_userinfo",
												uInfo);
								FrameApplication.getInstance().put(
										Constant.KEY_USER_INFO, uInfo);
							}
							// The redraw runs on every success, whatever the result code, and on
							// failure too, where it shows the previously stored account.
							updatePresonCenter();
							showLoadingView(false);
						}

						@Override
						public void onFail(Exception e) {
							updatePresonCenter();
							showLoadingView(false);
						}
					}, userInfo.getPhone());
			// The edit button is shown as soon as the request is sent, before any reply.
			rightText.setVisibility(View.VISIBLE);
		} else {
			updatePresonCenter();
			rightText.setVisibility(View.GONE);
		}
		version_text.setText("当前版本为V" + Utils.getVersionName(this));

	}

	/**
	 * Shows the level-up dialog with the new grade, points and coins, plus invitation and share
	 * actions. It then reports the level update to RemoteService right away, without waiting for
	 * the user to pick an action.
	 */
	protected void levelUpdateService(final AccountInfoBean uInfoBean) {
		dialog = new CustomDialog(PersonCenterActivity.this,
				R.layout.dlg_level_view, R.style.DialogCustom,
				Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL);
		TextView title_level = (TextView) dialog
				.findViewById(R.id.title_level);
		TextView rewardPoints = (TextView) dialog
				.findViewById(R.id.rewardPoints);
		;
		TextView rewardHighestPoint = (TextView) dialog
				.findViewById(R.id.rewardHighestPoint);
		TextView invitation = (TextView) dialog
				.findViewById(R.id.invitation);
		TextView share = (TextView) dialog.findViewById(R.id.share);
		title_level.setText(uInfoBean.getGrade() + "");
		rewardPoints.setText(uInfoBean.getPoint() + "");
		rewardHighestPoint.setText(uInfoBean.getCoin() + "");
		invitation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				startActivity(InvitationFriendsActivity.class);
			}
		});
		share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

				String url = "";
				ShareSDK.initSDK(PersonCenterActivity.this);
				OnekeyShare oks = new OnekeyShare();
				oks.disableSSOWhenAuthorize();
				Bitmap bitmap = BitmapFactory.decodeResource(
						FrameApplication.getInstance().getResources(),
						R.drawable.ic_launcher);

				// The launcher icon is saved as a PNG at the root of external storage so the share
				// sheet can attach it. If saving fails, the error is logged and sharing goes ahead
				// without an image.
				String storagePath = Environment.getExternalStorageDirectory()
						.getPath();
				try {
					Constant.saveBitmapToFile(bitmap,
							storagePath + "/shareIcon.png", true);
					oks.setImagePath(storagePath + "/shareIcon.png");
				} catch (IOException e) {
					LogWriter.e(e.toString());
				}

				oks.setNotification(R.drawable.ic_launcher,
						getString(R.string.app_name));
				oks.setTitle("" + getString(R.string.app_name));
				// The share text includes the user's grade and puts the user ID in as the
				// invitation code.
				oks.setText("我在尚美已经" + uInfoBean.getGrade()
						+ "级了,你还不快过来跟我一起玩耍,下载地址：    http://m.app.example/d/?"
						+ " ，    快来找我吧！" + "(邀请码：" + uInfoBean.getUserID()
						+ ")");
				oks.setSite(getString(R.string.app_name));
				oks.setTitleUrl(url);
				oks.setUrl(url);
				oks.setSite(FrameApplication.getInstance().getString(
						R.string.app_name));
				oks.setSiteUrl(url);
				oks.show(PersonCenterActivity.this);

			}
		});
		dialog.show();
		// This call goes out as soon as the dialog is shown, whichever button the user later taps.
		RemoteService.getInstance().LevelUpdate(PersonCenterActivity.this,
				new RequestCallback() {

					@Override
					public void onSuccess(Object response) {
						DataBaseBean bean = (DataBaseBean) response;
					}

					@Override
					public void onFail(Exception e) {

					}
				});

	}

	/**
	 * Reloads the account from FrameApplication into the userInfo field and redraws either the
	 * profile panel or the sign-in panel from it. It is called after every refresh, logout or
	 * load.
	 */
	private void updatePresonCenter() {
		userInfo = (AccountInfoBean) FrameApplication.getInstance().get(
				Constant.KEY_USER_INFO);
		if (userInfo != null) {
			nologinView.setVisibility(View.GONE);
			loginView.setVisibility(View.VISIBLE);
			exitBtn.setVisibility(View.VISIBLE);
			getImageLoader().displayImage(userInfo.getCircleHeadimg(),
					headView, options);
			// User type 2 gets the famous_person icon left of the name. setBounds is required
			// because setCompoundDrawables draws with the drawable's own bounds.
			if (userInfo.getUserType() == 2) {
				Drawable img = getResources().getDrawable(
						R.drawable.famous_person);
				img.setBounds(0, 0, img.getMinimumWidth(),
						img.getMinimumHeight());
				userName.setCompoundDrawables(img, null, null, null);
			} else {
				// Other types clear the icon, so an account switch does not leave it behind.
				userName.setCompoundDrawables(null, null, null, null);
			}
			userName.setText(Constant.getNameString(userInfo.getUserName()));
			userTitle.setText(userInfo.getTitle());
			fansCount.setText(String.valueOf(userInfo.getFansCount()));
			followCount.setText(String.valueOf(userInfo.getFollowCount()));
			userLevel.setText(String.valueOf(userInfo.getPoints()));
			levelView.setText(String.valueOf(userInfo.getHighestPoint()));
			// Each badge is shown only when its count is nonzero; a count of 0 hides it.
			if (userInfo.getAppointCount() != 0) {
				appointmentCount.setVisibility(View.VISIBLE);
				appointmentCount
						.setText(userInfo.getAppointCount() + "");
			} else {
				appointmentCount.setVisibility(View.GONE);
			}
			if (userInfo.getUnReadCount() != 0) {
				messageCount.setVisibility(View.VISIBLE);
				messageCount.setText(userInfo.getUnReadCount() + "");
			} else {
				messageCount.setVisibility(View.GONE);
			}
			// Old icons are removed first so that repeated redraws do not stack them.
			grade_img_ly.removeAllViews();
			// Each character of the grade string is read as a digit: 1 adds a star, 2 a moon, 3 a
			// sun, and any other digit adds an ImageView with no image. For example, "132" gives
			// star, sun, moon, left to right.
			for (int i = 0; i < userInfo.getGradeIconString().length(); i++) {
				ImageView imgView = new ImageView(this);
				// The tag records the icon's position in the grade string.
				imgView.setTag(i);
				imgView.setScaleType(ScaleType.FIT_XY);
				TableLayout.LayoutParams param = new TableLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				switch (Integer
						.parseInt(userInfo.getGradeIconString().charAt(i) + "")) {
				case 1:
					imgView.setImageResource(R.drawable.star);
					break;
				case 2:
					imgView.setImageResource(R.drawable.moon);

					break;
				case 3:
					imgView.setImageResource(R.drawable.sun);

					break;

				}
				grade_img_ly.addView(imgView, param);
			}

		} else {
			// The logged-out branch clears the three texts; the counts and grade icons keep their
			// old values but stay hidden inside loginView.
			nologinView.setVisibility(View.VISIBLE);
			loginView.setVisibility(View.GONE);
			exitBtn.setVisibility(View.GONE);
			userName.setText("");
			userTitle.setText("");
			userLevel.setText("");
		}
	}

	/**
	 * Despite the name, no request is made here; it only attaches the sign-in and about listeners.
	 */
	@Override
	protected void onRequestData() {
		nologinView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(LoginActivity.class);
			}
		});

		about.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(AboutActivity.class);
			}
		});
	}

	/**
	 * The update row works without an account. Every other row reads the stored account at tap
	 * time, and if there is none it shows a toast and opens LoginActivity instead.
	 */
	private final OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.update) {
				checkUpdate();
			} else {

				AccountInfoBean userInfo = (AccountInfoBean) FrameApplication
						.getInstance().get(Constant.KEY_USER_INFO);
				if (userInfo == null) {
					Constant.makeToast(PersonCenterActivity.this,
							getString(R.string.login_first));
					startActivity(LoginActivity.class);
				} else {

					switch (v.getId()) {

					case R.id.favourite:
						startActivity(FavouriteActivity.class);
						break;
					// OrderListActivity is told which list to show by order_type: 2 for this row
					// and 3 for receive; the all-orders row passes 1 to OrderAllListActivity.
					case R.id.pay:
						Intent intent1 = new Intent();
						intent1.putExtra("order_type", 2);
						startActivity(OrderListActivity.class, intent1);
						break;
					case R.id.receive:

						Intent intent = new Intent();
						intent.putExtra("order_type", 3);
						startActivity(OrderListActivity.class, intent);
						break;
					case R.id.myknowledge:
						startActivity(MyKnowledgeActivity.class);
						break;
					case R.id.mymessages:
						startActivity(MyMessagesActivity.class);
						break;
					case R.id.myappointment:
						startActivity(MyAppointContainerActivity.class);
						break;
					// ContainerActivity chooses its content from key_from_activity: 3, 4 and 5
					// here, and 2 from the customer row.
					case R.id.mytime:
						Intent intent2 = new Intent();
						intent2.putExtra("key_from_activity", 3);
						startActivity(ContainerActivity.class, intent2);
						break;
					case R.id.myprice:
						Intent intent3 = new Intent();
						intent3.putExtra("key_from_activity", 4);
						startActivity(ContainerActivity.class, intent3);
						break;
					case R.id.mycomments:
						Intent intent4 = new Intent();
						intent4.putExtra("key_from_activity", 5);
						startActivity(ContainerActivity.class, intent4);
						break;
					case R.id.myspace:
						Intent intent5 = new Intent();
						intent5.putExtra("user_id", userInfo.getUserID());
						intent5.putExtra("delete_able", true);
						startActivity(BarberSpaceContainerActivity.class,
								intent5);
						break;
					case R.id.mycumtomer:
						// Customer management opens only if the account has the privilege.
						// Otherwise a prompt offers sharing: confirming calls
						// OpenCustomerPrivilege, and a result of 0 opens the share sheet with a
						// fixed text and link.
						if (userInfo.getCustomerPrivilege()) {
							Intent intent6 = new Intent();
							intent6.putExtra("key_from_activity", 2);
							startActivity(ContainerActivity.class, intent6);
						} else {
							altdlg = new AlertDlg(
									PersonCenterActivity.this,
									AlertDlg.TYPE_ICON_INFO,
									"提示",
									"分享后才可以使用顾客管理！",
									"取消",
									"分享", new OnClickListener() {

										@Override
										public void onClick(View v) {
											altdlg.dismiss();
										}
									}, new OnClickListener() {

										@Override
										public void onClick(View v) {
											altdlg.dismiss();
											RemoteService.getInstance()
												.OpenCustomerPrivilege(PersonCenterActivity.this,new RequestCallback() {
														
														@Override
														public void onSuccess(Object response) {
															DataBaseBean baseBean = (DataBaseBean) response;
															if (baseBean.getResult() == 0) {
																String con = "你还愁没顾客呢？尚美又免费给我介绍顾客啦！"+ getString(R.string.share_url_text);
																Constant.shareSDK(PersonCenterActivity.this,"http://m.app.example/d",con);
															}
														}

														@Override
														public void onFail(
																Exception e) {
															showLoadingView(false);
														}
													});
										}
									});
							altdlg.show();
						}

						break;
					case R.id.invitation_friends:
						startActivity(InvitationFriendsActivity.class);
						break;
					case R.id.allOrderList:
						Intent intent6 = new Intent();
						intent6.putExtra("order_type", 1);
						startActivity(OrderAllListActivity.class, intent6);
						break;
					case R.id.addressManage:
						Intent addIntent = new Intent();
						addIntent.putExtra("check_visable", false);
						startActivity(AddressManageActivity.class, addIntent);

						break;
					case R.id.auth_text:
						if (null != userInfo){
						// A verify type of 0 opens the authentication screen; any other value
						// shows a toast saying verification is done.
						if (userInfo.getVerifyType() == 0) {
							startActivity(AuthentictionActivity.class);
						}else {
							Constant.makeToast(PersonCenterActivity.this, "您已完成认证！");
						}
						}
						break;
					}
				}
			}
		}
	};

	@Override
	protected void onUnLoadData() {

	}

	/**
	 * Time in milliseconds of the last hint-showing back press; 0 means there has been none since
	 * onLoadData.
	 */
	long exitTime = 0;

	/**
	 * The double-press exit applies only when this is the sole activity in the application's list.
	 * A press more than 2000 ms after the last hint shows the hint again and records the time; a
	 * press within 2000 ms calls exitApp. For example, with exitTime 0, a press at 10000 shows the
	 * hint and sets exitTime to 10000; a press at 11500 (1500 ms later) exits; a press at 12500
	 * instead (2500 ms later) shows the hint again.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (FrameApplication.getInstance().getActivityList().size() == 1) {
				if ((System.currentTimeMillis() - exitTime) > 2000L) {
					Constant.makeToast(PersonCenterActivity.this, "再按一次退出程序");
					exitTime = System.currentTimeMillis();
				} else {
					FrameApplication.exitApp();

				}
				// super.onKeyDown is not called on this path, so the framework's default back
				// handling does not start for this press.
				ret = false;
			} else {
				ret = super.onKeyDown(keyCode, event);
			}

		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

}
