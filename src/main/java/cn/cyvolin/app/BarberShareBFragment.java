/*
 * Shows a paged list of one user's shared posts, loaded through RemoteService, with pull-down to
 * reload from the first page and pull-up to fetch the next page. onInitView inflates the layout
 * and wires every listener through onInitEvent, and onInitVariable reads the user id.
 * onRequestData resets paging and starts the first load with setList. pageIndex and listLoading
 * are shared between the refresh listeners and the request callback, and beans keeps the last
 * response for the share button. When the user viewed is the current user, a list header opens a
 * camera/gallery picker and the adapter allows deletion.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.PersonSpaceAdapter;
import cn.cyvolin.beans.ShareListBeans;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshView;
import cn.cyvolin.view.PullToRefreshView.OnFooterRefreshListener;
import cn.cyvolin.view.PullToRefreshView.OnHeaderRefreshListener;
import cn.cyvolin.widget.CustomDialog;

import com.v210.frame.BaseFragment;
import com.v210.net.RequestCallback;

/**
 * 理发师个人动态详情页
 */
public class BarberShareBFragment extends BaseFragment {
	private TextView title;
	private ImageView leftImage;
	private ImageView rightImage;

	private PullToRefreshView pullList;
	private ListView listView;

	private View listHeaderView;
	private PersonSpaceAdapter adapter;
	private ShareListBeans beans;
	private CustomDialog dlg;

	/**
	 * Taken from the bundle; 0 (also Bundle.getInt's default when the key is absent) makes setList
	 * return without requesting.
	 */
	private int userID;

	private View empty_view;
	/**
	 * One-based page sent with each request: set to 1 by onRequestData and header pulls, raised by
	 * footer pulls, and stepped back when a later page fails.
	 */
	private int pageIndex;
	/**
	 * True from the start of a request until its callback runs; while it is set, both refresh
	 * listeners ignore pulls.
	 */
	private Boolean listLoading=false;
	@Override
	protected void onUnLoadData() {

	}

	protected void setList() {
		if(userID==0)
			return;
		listLoading=true;
		RemoteService.getInstance().UserShareList(context, new RequestCallback() {

			@Override
			public void onSuccess(Object data) {
				// Stored even when the result code is nonzero, so the share button reads whatever
				// arrived last.
				beans = (ShareListBeans) data;
				if (beans.getResult() == 0) {
					// A null adapter or page 1 means a new adapter replaces the list; otherwise
					// the page is appended.
					if (adapter == null || pageIndex == 1) {
						adapter = new PersonSpaceAdapter(beans.getShareList(),context);
						listView.setAdapter(adapter);
						// Deletion is offered only in the user's own space.
						if(Constant.isMySelf(userID)){
							adapter.setDelete(true);
						}else{
							adapter.setDelete(false);
						}
					} else {
						adapter.AddData(beans.getShareList());
					}
				} else {
					// Example: a footer pull moves pageIndex from 2 to 3; if page 3 comes back
					// with an error, it returns to 2, so the next pull asks for page 3 again. Page
					// 1 is never decremented.
					if (pageIndex > 1)
						pageIndex--;
					Constant.makeToast(context, beans.getMessage());
				}

				context.showLoadingView(false);
				listLoading=false;
				// Both indicators are stopped because either a header or a footer pull may have
				// started this request.
				pullListRefresMiss();
			}

			@Override
			public void onFail(Exception error) {
				if (pageIndex > 1)
					pageIndex--;
				context.showLoadingView(false);
				listLoading=false;
				pullListRefresMiss();
			}
		}, String.valueOf(userID),pageIndex);
	}
	
	protected void pullListRefresMiss() {
		pullList.onFooterRefreshComplete();
		pullList.onHeaderRefreshComplete();
	}

	@Override
	protected void onRelease() {

	}

	@Override
	protected void onRequestData() {
		
		title.setText(getString(R.string.user_space));
		rightImage.setImageResource(R.drawable.share_square);
		context.showLoadingView(true);
		// A null adapter makes the next successful response build a fresh adapter instead of
		// appending.
		adapter =  null;
		pageIndex=1;
		// The upload header appears only when viewing one's own space.
		if(Constant.isMySelf(userID))
			listView.addHeaderView(listHeaderView);
		setList();
	}

	protected void onInitEvent() {
		leftImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				context.popStackFregment();
			}
		});
		
		pullList.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				if(!listLoading){
					// Going back to page 1 makes the next response replace the list.
					pageIndex=1;
					setList();
				}
			}
		});
		
		pullList.setOnFooterRefreshListener(new OnFooterRefreshListener() {
			
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				if(!listLoading){
					// Because of the listLoading check, repeated pulls during a load cannot skip
					// pages.
					pageIndex++;
					setList();
				}
			}
		});
		
		listHeaderView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The picker dialog is built once on first tap and reused afterwards.
				if (dlg == null) {
					dlg = new CustomDialog(context, R.layout.select_img_view);

					TextView camera = (TextView) dlg.findViewById(R.id.btn_camera);
					camera.setOnClickListener(clickListener);
					TextView gallery = (TextView) dlg.findViewById(R.id.btn_gallery);
					gallery.setOnClickListener(clickListener);

					TextView cancel = (TextView) dlg.findViewById(R.id.cancel);
					cancel.setOnClickListener(clickListener);
				}
				dlg.show();
			}
		});
		
		rightImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Nothing is shared before a response with account info has arrived.
				if (beans == null || beans.getAccountInfo() == null)
					return;
				// The text is the share prefix string, then the account's wap URL, then the URL
				// suffix string.
				String content = new StringBuilder(getString(R.string.share_detail_content_text)).append(beans.getAccountInfo().getWapUrl()).append(getString(R.string.share_url_text)).toString();
				Constant.shareSDK(context, beans.getAccountInfo().getWapUrl(), content);
			}
		});
	}

	@Override
	protected void onInitVariable() {
		userID = bundle.getInt("Key_barber_id");
	}

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pulllistb, null);
		listHeaderView = View.inflate(context, R.layout.view_person_center_header, null);
		title = (TextView) view.findViewById(R.id.title);
		leftImage = (ImageView) view.findViewById(R.id.leftImg);
		rightImage = (ImageView) view.findViewById(R.id.rightImg);
		pullList = (PullToRefreshView) view.findViewById(R.id.pulllist);
		listView = (ListView) view.findViewById(R.id.list);
		empty_view = view.findViewById(R.id.empty_view);
		onInitEvent();
		return view;
	}
	
	/**
	 * Handles the three picker buttons; dlg is set by then because the buttons exist only inside
	 * it.
	 */
	private final OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancel:
				// 取消
				dlg.dismiss();
				break;
			case R.id.btn_camera:
				// 拍照按钮
				Intent intent = new Intent();
				// The boolean extra marks this launch as a camera request; the gallery case uses
				// "take_gallery" instead.
				intent.putExtra("take_pic", true);
		        context.startActivity(UploadActivity.class, intent);
				dlg.dismiss();
				break;
			case R.id.btn_gallery:
				// 从相册选择
				Intent intent1 = new Intent();
				intent1.putExtra("take_gallery", true);
				context.startActivity(UploadActivity.class, intent1);
				dlg.dismiss();
				break;
			default:
				break;
			}
		}
	};
	
}
