/*
 * Shows a paged, pull-to-refresh list of shares for a user id taken from the fragment's bundle,
 * and shares the link from the latest response. A header pull or the first load drops the adapter
 * and requests page 1, so the next good response builds a new adapter; later pages are appended to
 * the existing one. listLoading keeps a second pull from starting while a request is in flight,
 * and a failed later page rolls the page number back.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.client.BarberSharedapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.BarberShareListBeans;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshViewC;

import com.v210.frame.BaseFragment;
import com.v210.net.RequestCallback;

public class BarberShareFragment extends BaseFragment {
	
	private TextView title;
	private ImageView leftImage;
	private ImageView rightImage;
	private PullToRefreshViewC pullList;
	private ListView listView;
	private View empty_view;
	private Boolean listLoading = false;
	private int pageIndex;
	private BarberSharedapter adapter;
	private int userID;
	private BarberShareListBeans beans;
	
	protected void setList(){
		// When the bundle holds no id (0) no request is sent.
		if (userID != 0) {
			listLoading = true;
			RemoteService.getInstance().GetPubShareList(context, new RequestCallback() {

				@Override
				public void onSuccess(Object o) {
					// Replaced by every response, even one with an error result, so the share
					// button always uses the newest response's link.
					beans = (BarberShareListBeans) o;
					if (beans.getResult() == 0) {
						// With no adapter the response is the first page and gets a new adapter;
						// otherwise its rows are appended to the current one.
						if (adapter == null) {
							adapter=new BarberSharedapter(beans.getShareList(),context);
							listView.setAdapter(adapter);
			            }else {
			            	adapter.AddData(beans.getShareList());
						}
					}else {
						Constant.makeToast(context, beans.getMessage());
						// The rollback applies only to pages above 1 that were being appended,
						// undoing the footer pull's increment.
						if (adapter != null && pageIndex > 1) {
							pageIndex--;
						}
					}
					context.showLoadingView(false);
		            listLoading=false;
		            pullListRefresMiss();
				}

				@Override
				public void onFail(Exception e) {
					context.showLoadingView(false);
					if (adapter != null && pageIndex > 1) {
						pageIndex--;
					}
					listLoading=false;
					pullListRefresMiss();
				}
			},String.valueOf(userID),pageIndex);
		}
    }
	
	protected void pullListRefresMiss(){
		pullList.onFooterRefreshComplete();
		pullList.onHeaderRefreshComplete();
	}

	
	protected void onInitEvent() {
		leftImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				context.popStackFregment();
				
			}
		});
		rightImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Nothing is shared until at least one response has arrived.
				if (beans == null) {
					return;
				}
				String content =getString(R.string.share_detail_content_text)+beans.getShareUrl()+getString(R.string.share_url_text);
				Constant.shareSDK(context,beans.getShareUrl(), content);								
			}
		});
		
		
		pullList.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {
			public void onHeaderRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					// The old adapter stays on the list until the new page-1 response replaces it.
					adapter = null;
					pageIndex = 1;
					setList();
				}
			}

		});

		pullList.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener(){
			public void onFooterRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					// The page number advances before the request; a failed load rolls it back.
					// Without an adapter the list is loaded again from page 1.
					if (adapter == null) {
						pageIndex = 1;
					} else {
						pageIndex++;
					}
					setList();
				}

			}
		});
	}
	@Override
	protected void onInitVariable() {
		userID=bundle.getInt("Key_barber_id");
	}

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_pulllistc, null);
		title = (TextView) v.findViewById(R.id.title);
		leftImage = (ImageView) v.findViewById(R.id.leftImg);
		rightImage = (ImageView) v.findViewById(R.id.rightImg);
		pullList = (PullToRefreshViewC) v.findViewById(R.id.pulllist);
		listView = (ListView) v.findViewById(R.id.list);
		empty_view  = v.findViewById(R.id.empty_view);
		// Listeners are attached here because they need the views that were just looked up.
		onInitEvent();
		return v;
	}

	@Override
	protected void onRequestData() {
		title.setText("TA的分享");
		rightImage.setImageResource(R.drawable.share_c_selector);
		context.showLoadingView(true);
		// Each data request restarts at page 1 with a fresh adapter.
		adapter=null;
		pageIndex=1;
		setList();
	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onUnLoadData() {

	}

	@Override
	protected void onRelease() {

	}
}
