/*
 * Shows a points total handed over by the launching intent, and a paged log of point entries
 * loaded from RemoteService into a pull-to-refresh list. onInitVariable reads the extras and
 * creates the list, onInitView passes that list to the adapter, and onRequestData loads page 1.
 * Header pulls clear the list and reload from page 1, and footer pulls ask for the next page.
 * listLoading blocks a second request while one is pending, and both callbacks clear it and end
 * the refresh animations.
 */
package cn.cyvolin.app.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.client.MyIntegralListAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.MyIntegralLogBean;
import cn.cyvolin.beans.MyIntegralLogDetail;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.UrlJump;
import cn.cyvolin.view.PullToRefreshViewC;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

import java.util.ArrayList;

public class MyIntegralActivity extends BaseActivity {
	/**
	 * Points from the "My_integral" extra, or 0 when the extra is absent; onRequestData shows them
	 * in integra.
	 */
	private int in;//代表过来的积分
	private TextView title;
	private ImageView leftImg;
	private TextView record;
	/**
	 * Address from the "My_integral_Explain" extra, opened when record is tapped; it is null if
	 * the extra is missing.
	 */
	private String explain;//接口给的地址
	private PullToRefreshViewC pulllist;
	private ListView listView;
	private MyIntegralListAdapter adapter;
	private LinearLayout empty_view;
	private Button ok;
	private ArrayList<MyIntegralLogDetail> list;
	private boolean listLoading=false;
	private TextView integra;
	private int pageIndex;
	@Override
	protected void onInitVariable() {
		Intent i=getIntent();
		in=i.getIntExtra("My_integral", 0);
		explain=i.getStringExtra("My_integral_Explain");
		list=new ArrayList<MyIntegralLogDetail>();
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_my_integral);
		record=(TextView) findViewById(R.id.record);
		integra=(TextView) findViewById(R.id.integra);
		pulllist=(PullToRefreshViewC) findViewById(R.id.pulllist);
		listView=(ListView) findViewById(R.id.list);
		empty_view = (LinearLayout) findViewById(R.id.empty_view);
		listView.setEmptyView(empty_view);
		title=(TextView) findViewById(R.id.title);
		leftImg=(ImageView) findViewById(R.id.leftImg);
		ok =(Button) findViewById(R.id.ok);
		// The adapter is built once here, and every later page is added to it through AddData
		// rather than through a new adapter.
		adapter=new MyIntegralListAdapter(this,list);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onInitEvent() {
		leftImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		record.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//打开规则
				UrlJump.jumpTo(MyIntegralActivity.this, explain);
			}
		});
		//顶部刷新
		pulllist.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {
						
			@Override
			public void onHeaderRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					pageIndex = 1;
					// The list is emptied before the reload because the page 1 response is
					// appended just like any other page.
					list.clear();
					setList();
				}
			}
		});
		//底部翻页
		pulllist.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {
			
			@Override
			public void onFooterRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					pageIndex++;
					setList();
				}
			}
		});

		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(IntegralMailActivity.class);
				finish();
			}
		});
	}
	
	private void setList(){
		listLoading = true;
		showLoadingView(true);
		RemoteService.getInstance().GetMyIntegralLog(this,new RequestCallback() {
			
			@Override
			public void onSuccess(Object o) {
				MyIntegralLogBean bean=(MyIntegralLogBean) o;
				if(bean.getResult()==0){
					// The count is compared as a page total. A page within it is appended, and a
					// page beyond it is dropped with pageIndex pinned to the last page. With count
					// 3, a footer pull to page 4 adds nothing and leaves pageIndex at 3.
					if (bean.getCount()>=pageIndex) {
						adapter.AddData(bean.getData());
					}else{
						pageIndex = bean.getCount();
					}
				}else if (pageIndex > 1) {
					pageIndex--;
				}
				pullListRefresMiss();
				showLoadingView(false);
				listLoading = false;
			}
			
			@Override
			public void onFail(Exception e) {
				// A failed page 3 leaves pageIndex at 2, so the next footer pull retries page 3.
				if (pageIndex > 1) {
					pageIndex--;
				}
				pullListRefresMiss();
				showLoadingView(false);
				listLoading = false;
			}
		}, pageIndex);
	}
	
	private void pullListRefresMiss() {
		pulllist.onHeaderRefreshComplete();
		pulllist.onFooterRefreshComplete();
	}
	
	@Override
	protected void onRequestData() {
		integra.setText(String.valueOf(in));
		title.setText("我的积分");
		pageIndex = 1;
		setList();
	}

	@Override
	protected void onUnLoadData() {
		
	}

	@Override
	protected void onLoadData() {
		
	}

}
