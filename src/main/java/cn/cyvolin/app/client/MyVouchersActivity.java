/*
 * Shows the user's vouchers in a pull-to-refresh list with a header row, and lets the user redeem
 * a code through a dialog. setList fetches the current pageIndex and either builds a new adapter,
 * for page 1 or when there is none yet, or appends to the existing one. Header pulls, footer pulls
 * and a successful redemption all call setList. A rule view in the header opens a web page through
 * UrlJump. listLoading stops a pull from starting a second load, and both callbacks clear it and
 * end the refresh animations.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.client.MyPrivilegeListAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.beans.GetMyVouchersBean;
import cn.cyvolin.beans.GetMyVouchersResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.UrlJump;
import cn.cyvolin.view.PullToRefreshViewC;
import cn.cyvolin.widget.CustomDialog;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

import java.util.List;

/**
 * 功能：我的特权
 */
public class MyVouchersActivity extends BaseActivity{
	private View headView;
	private ListView listView;
	private MyPrivilegeListAdapter adapter;
	private TextView rightText,title,rule;
	private ImageView leftImage;
	//顶部刷新控件
	private PullToRefreshViewC pullList;
	/**
	 * Starts at 1, so onRequestData can call setList without setting it.
	 */
	private int pageIndex = 1;
	private Boolean listLoading = false;
	private View empty_view;
	protected void setList() {
		showLoadingView(true);
		listLoading = true;
		RemoteService.getInstance().Getmyvouchers(this, new RequestCallback() {
			@Override
			public void onSuccess(Object o) {
				GetMyVouchersResult bean = (GetMyVouchersResult) o;
				if (0 == bean.getResult()) {
					List<GetMyVouchersBean> data = bean.getData();
					// An empty or null page leaves the adapter as it is, so on a page 1 reload the
					// old rows stay shown.
					if (data != null && data.size() > 0) {
						// A null adapter or page 1 means a fresh load. Otherwise the page is
						// appended to what is shown.
						if (adapter == null || pageIndex == 1) {
							adapter = new MyPrivilegeListAdapter(MyVouchersActivity.this, bean.getData());
							listView.setAdapter(adapter);
						} else {
							adapter.AddData(data);
						}
					}
				} else {
					Constant.makeToast(MyVouchersActivity.this, "服务器错误!");
				}
				showLoadingView(false);
				listLoading = false;
				pullListRefresMiss();
			}

			@Override
			public void onFail(Exception e) {
				// Undoing the footer's increment means a failed page 2 leaves pageIndex at 1, and
				// the next footer pull retries page 2.
				if (pageIndex > 1) {
					pageIndex--;
				}
				showLoadingView(false);
				pullListRefresMiss();
				listLoading = false;
			}
		}, pageIndex);
	}
	private void pullListRefresMiss() {
		pullList.onHeaderRefreshComplete();
		pullList.onFooterRefreshComplete();
	}
	@Override
	protected void onInitEvent() {
		leftImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		  
		rightText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new dialog is built on each tap, so no code typed in an earlier dialog carries
				// over.
				final CustomDialog dialog = new CustomDialog(MyVouchersActivity.this,R.layout.dlg_exchange_vocher_view, R.style.DialogBlack, Gravity.CENTER);
				final EditText content = (EditText)dialog.findViewById(R.id.content);
				final TextView no=(TextView)dialog.findViewById(R.id.no);
				final TextView yes=(TextView)dialog.findViewById(R.id.yes);
				dialog.show();
				no.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				yes.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The code is trimmed before the empty check, so surrounding spaces are
						// never sent to ExchangeVoucher.
						String contentStr=content.getText().toString().trim();
						if(Constant.strIsNull(contentStr)){
							Constant.makeToast(MyVouchersActivity.this, "输入兑换码不能为空！");
						}else{
							//兑换码
							RemoteService.getInstance().ExchangeVoucher(MyVouchersActivity.this, new RequestCallback() {
								
								
								@Override
								public void onSuccess(Object o) {
									DataBaseBean baseBean =(DataBaseBean)o;
									// Only a zero result closes the dialog and reloads from page
									// 1, so the redeemed voucher appears in a fresh adapter. On
									// any other result the dialog stays open for another try. The
									// server message is toasted in both cases.
									if(0==baseBean.getResult()){
										dialog.dismiss();
										pageIndex = 1;
										setList();
									}
									Constant.makeToast(MyVouchersActivity.this, baseBean.getMessage());
								}
								
								@Override
								public void onFail(Exception e) {
									// A request failure keeps the dialog open with the code still
									// in place.
									Constant.makeToast(MyVouchersActivity.this, getResources().getString(R.string.fail_message));
								}
							}, contentStr);
						}
					}
				});
			}
		});
		// 顶部刷新
		pullList.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					pageIndex = 1;
					// The page 1 result builds a fresh adapter in place of the old list.
					setList();
				}
			}
		});
		// 底部翻页
		pullList.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					pageIndex++;
					setList();
				}
			}
		});
		//跳转h5规则
		rule.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UrlJump.jumpTo(MyVouchersActivity.this, "http://act.example/Rule");
			}
		});
	}

	@Override
	protected void onInitVariable() {

	}

	@Override
	protected void onRequestData() {
		title.setText(R.string.my_privilege);
		rightText.setText("兑换码");
		rightText.setTextColor(getResources().getColor(R.color.pink));
		setList();
	}

	@Override
	protected void onUnLoadData() {
		
	}

	@Override
	protected void onLoadData() {
		
	}

	protected void onRelease() {
		
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		// Uses the same pull-list layout as the list fragments, including the title, the back
		// arrow, the right text and the empty view.
		setContentView(R.layout.fragment_pulllistc);
		title=(TextView)findViewById(R.id.title);
		leftImage = (ImageView)findViewById(R.id.leftImg);
		rightText =(TextView) findViewById(R.id.rightText);
		pullList = (PullToRefreshViewC)findViewById(R.id.pulllist);
		//设置pulltorefreshview的listView
		listView = (ListView) findViewById(R.id.list);
		// 错误界面
		empty_view = findViewById(R.id.empty_view);
		listView.setEmptyView(empty_view);
		// The header is inflated and added here because the rule view lives inside it. onInitEvent
		// dereferences rule, so this setup has to run before it.
		headView=View.inflate(this, R.layout.view_privilege_header, null);
		rule=(TextView) headView.findViewById(R.id.rule);
		listView.addHeaderView(headView);
	}
	
}
