/*
 * Supplies rows for a list of ListBean users, each with an avatar, a formatted nickname, a title
 * and a follow button styled from the bean's follow status. Tapping the button asks RemoteService
 * to add or cancel a follow and, on success, updates both the button and the bean so later binds
 * agree. Tapping elsewhere on the row opens FamousPersonDeatilActivity for that user. Each bind
 * reads the logged-in account from FrameApplication into the shared uInfo field, which decides
 * whether the button shows and what a tap does.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.FamousPersonDeatilActivity;
import cn.cyvolin.app.LoginActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.AddFollowBean;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.beans.ListBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

import java.util.List;

/**
 * 大咖列表适配器
 * 
 */
public class FamousPersonAdapter extends BaseAdapter {

	private final List<ListBean> listBeans;
	private final BaseActivity context;
	private DisplayImageOptions options;
	/**
	 * Overwritten on every getView call. The click listeners read this field when tapped, so they
	 * see the account from the most recent bind of any row.
	 */
	private AccountInfoBean uInfo;

	public FamousPersonAdapter(List<ListBean> arrayList, BaseActivity context) {
		this.listBeans = arrayList;
		this.context = context;
		options = ImageOptions.getList(R.drawable.head_default);
	}

	/**
	 * 添加数据，更新adapter
	 * 
	 * @param listBeans
	 */
	public void AddData(List<ListBean> listBeans) {
		// Null or empty input is ignored. Otherwise the items are appended in place to the
		// constructor's list, which must be non-null and mutable.
		if (listBeans != null && listBeans.size() > 0) {
			this.listBeans.addAll(listBeans);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return listBeans != null ? listBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = context.getLayoutInflater().inflate(R.layout.item_famous_person, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_photo);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.info = (TextView) convertView.findViewById(R.id.info);
			holder.facous = (TextView) convertView.findViewById(R.id.facous);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final ListBean bean = listBeans.get(position);
		holder.name.setText(Constant.getNameString(bean.getNickName()));
		holder.info.setText(bean.getTitle());
		// Presence is tested on getImagePath, while the loader is given getCircleImagePath. With
		// no path, the default head drawable is set directly so a recycled row drops its previous
		// avatar.
		if (bean.getImagePath() != null && !bean.getImagePath().equals("")) {
			context.getImageLoader().displayImage(bean.getCircleImagePath(), holder.imageView,
					options);
		} else {
			holder.imageView.setImageResource(R.drawable.head_default);
		}

		/** 获取登录信息 */
		uInfo = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);

		// With no account the button shows on every row; with an account, it is hidden only on the
		// row whose user id equals the account's.
		if (uInfo == null) {
			holder.facous.setVisibility(View.VISIBLE);
		} else {
			if (bean.getUserID() == uInfo.getUserID()) {
				holder.facous.setVisibility(View.GONE);
			} else {
				holder.facous.setVisibility(View.VISIBLE);
			}
		}

		holder.facous.setText(Constant.getFollowStatus(bean.getFollowStatus()));
		// Only status 1 gets the orange background; every other status is gray.
		if (bean.getFollowStatus() == 1) {
			holder.facous.setBackgroundResource(R.drawable.orange_rounded_fill);
		} else {
			holder.facous.setBackgroundResource(R.drawable.gray_gray_rounded_fill);
		}
		// holder is reassigned above, so it is copied to a final local that the anonymous
		// listeners can capture.
		final Holder holder1 = holder;
		holder.facous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without an account, a tap only shows the login_first toast and starts
				// LoginActivity.
				if (uInfo == null) {
					Constant.makeToast(context, context.getString(R.string.login_first));
					context.startActivity(LoginActivity.class);
				} else {
					// The action is chosen from the button's current text: "关注" means add a
					// follow, and any other label means cancel.
					if (holder1.facous.getText().equals("关注")) {
						RequestCallback requestCallback = new RequestCallback() {
							@Override
							public void onSuccess(Object object) {
								AddFollowBean addFollowBean = (AddFollowBean) object;
								// The returned status sets the label, the background and the bean:
								// 1 gives "关注", 2 gives "已关注" and 3 gives "互相关注". Any other value
								// changes nothing.
								switch (addFollowBean.getFollowStatus()) {
								case 1:
									holder1.facous.setBackgroundResource(R.drawable.orange_rounded_fill);
									holder1.facous.setText("关注");
									bean.setFollowStatus(1);
									break;
								case 2:
									holder1.facous.setBackgroundResource(R.drawable.gray_gray_rounded_fill);
									holder1.facous.setText("已关注");
									bean.setFollowStatus(2);
									break;
								case 3:
									holder1.facous.setBackgroundResource(R.drawable.gray_gray_rounded_fill);
									holder1.facous.setText("互相关注");
									bean.setFollowStatus(3);
									break;
								}
							}

							// A failed request leaves the button and the bean as they were.
							@Override
							public void onFail(Exception exception) {
							}
						};
						RemoteService.getInstance().addFollow(context, requestCallback,
								String.valueOf(bean.getUserID()));
					} else {
						RequestCallback requestCallback = new RequestCallback() {
							@Override
							public void onSuccess(Object object) {
								DataBaseBean dataBaseBean = (DataBaseBean) object;
								// A result of 0 resets the row to status 1 with the "关注" label. In
								// either case the server's message is shown as a toast.
								if (dataBaseBean.getResult() == 0) {
									Constant.makeToast(context, dataBaseBean.getMessage());
									holder1.facous.setBackgroundResource(R.drawable.orange_rounded_fill);
									holder1.facous.setText("关注");
									bean.setFollowStatus(1);
								} else {
									Constant.makeToast(context, dataBaseBean.getMessage());
								}
							}

							@Override
							public void onFail(Exception exception) {
							}
						};
						RemoteService.getInstance().CancleFollow(context, requestCallback,
								bean.getUserID());
					}
				}
			}
		});

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("famous_user_id", bean.getUserID());
				context.startActivity(FamousPersonDeatilActivity.class, intent);
			}
		});
		return convertView;
	}

	class Holder {
		ImageView imageView;
		TextView name;
		TextView info;
		TextView facous;
	}

}
