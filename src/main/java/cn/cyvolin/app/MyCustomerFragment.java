/*
 * Shows the customer list from SearchCustomer as a paged pull-to-refresh list, with a search box
 * as the list header that opens SearchCustomerFragment. The add button asks whether to import from
 * the phone's contacts. One choice opens an empty AddCustomerFragment. The other opens the system
 * contact picker, and onActivityResult then reads the chosen contact's name and phone into a
 * bundle for AddCustomerFragment. listLoading stops a pull from starting a second request while
 * one is pending.
 */
package cn.cyvolin.app;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.MyCustomerAdapter;
import cn.cyvolin.beans.SearchCustomerResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.view.PullToRefreshView;
import cn.cyvolin.widget.AlertDlg;

import com.v210.frame.BaseFragment;
import com.v210.net.RequestCallback;

/**
 * 
 * @ClassName: MyCustomerFragment
 * @Description:我的客户
 */
public class MyCustomerFragment extends BaseFragment {

	private ImageView leftImage;
	private TextView regText;
	private TextView title;
	private TextView editText;
	private PullToRefreshView pullList;
	private ListView listView;
	private View empty_view;
	private MyCustomerAdapter adapter;
	/**
	 * One-based page to request. A header pull resets it to 1, a footer pull raises it, and a
	 * failed request lowers it again.
	 */
	private int pageIndex;
	private Boolean listLoading = false;
	/**
	 * Kept in a field so the dialog's own button handlers can dismiss it.
	 */
	private AlertDlg alertDlg;

	// 设置数据
	protected void setList() {
		listLoading = true;
		context.showLoadingView(true);
		RemoteService.getInstance().SearchCustomer(context,
				new RequestCallback() {

					@Override
					public void onSuccess(Object response) {
						SearchCustomerResult bean = (SearchCustomerResult) response;
						if (bean.getData() != null && bean.getData().size() > 0) {
						}
						// Page 1 or a null adapter replaces the list with a new adapter. Any later
						// page is appended to the existing one.
						if (adapter == null || pageIndex == 1) {
							adapter = new MyCustomerAdapter(context,
									bean.getData());
							listView.setAdapter(adapter);
						} else {
							adapter.AddData(bean.getData());
						}

						context.showLoadingView(false);
						listLoading = false;
						pullListRefresMiss();
					}

					@Override
					public void onFail(Exception e) {
						// Undoes the footer pull's increment so the next pull asks for the same
						// page again. For example, if page 3 fails the index drops to 2, and the
						// next footer pull requests 3. Page 1 stays at 1.
						if (pageIndex > 1) {
							pageIndex--;
						}
						context.showLoadingView(false);
						listLoading = false;
						pullListRefresMiss();
					}
				}, "", pageIndex);

	}

	/**
	 * Stops both pull animations, since either direction may have started the request.
	 */
	protected void pullListRefresMiss() {
		pullList.onFooterRefreshComplete();
		pullList.onHeaderRefreshComplete();
	}

	private void onInitEvent() {
		leftImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				context.finish();
			}
		});

		regText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The first handler opens an empty AddCustomerFragment. The second launches the
				// contact picker with request code 0, which onActivityResult matches.
				alertDlg = new AlertDlg(context, AlertDlg.TYPE_ICON_INFO, "提示", "是否从手机通讯录导入？", "否",
						"是", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								alertDlg.dismiss();
								AddCustomerFragment fragment = new AddCustomerFragment();
								fragment.setContext(context);
								context.replaceFregment(R.id.container, fragment);
							}

						}, new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								alertDlg.dismiss();
								Intent intent = new Intent(Intent.ACTION_PICK,
										ContactsContract.Contacts.CONTENT_URI);
								startActivityForResult(intent, 0);
							}
						});
				alertDlg.show();

			}
		});

		editText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SearchCustomerFragment fragment = new SearchCustomerFragment();
				fragment.setContext(context);
				context.replaceFregment(R.id.container, fragment);
			}
		});

		pullList.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				if (!listLoading) {
					// Page 1 makes the next response replace the list instead of appending to it.
					pageIndex = 1;
					setList();
				}
			}
		});

		pullList.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				if (!listLoading) {
					// Raised before the request; onFail lowers it again if that page fails.
					pageIndex++;
					setList();
				}
			}
		});
	}

	@Override
	protected void onInitVariable() {
	}

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_mycustomer, null);
		title = (TextView) v.findViewById(R.id.title);
		leftImage = (ImageView) v.findViewById(R.id.leftImg);
		regText = (TextView) v.findViewById(R.id.rightText);

		pullList = (PullToRefreshView) v.findViewById(R.id.pulllist);
		listView = (ListView) v.findViewById(R.id.list);

		// The search header is added before any adapter is set, which older Android versions
		// require for addHeaderView.
		View headView = View.inflate(context, R.layout.view_search, null);

		editText = (TextView) headView.findViewById(R.id.titleEdit);

		listView.addHeaderView(headView);

		View empty_view = v.findViewById(R.id.empty_view);
		listView.setEmptyView(empty_view);
		onInitEvent();
		return v;
	}

	@Override
	protected void onRequestData() {
		title.setText(R.string.my_cumtomer_line);
		regText.setText(R.string.add);
		// Clearing the adapter and resetting to page 1 makes the response rebuild the list rather
		// than append to it.
		adapter = null;
		pageIndex = 1;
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the contact picker's. Nothing happens when no intent data comes back.
		if (requestCode == 0 && data != null) {
			String usernumber = "";
			ContentResolver contentResolver = context.getContentResolver();
			Uri contactData = data.getData();
			@SuppressWarnings("deprecation")
			final Cursor cursor = context.managedQuery(contactData, null, null,
					null, null);
			// Reads display_name and _ID from the first row of the picked contact.
			cursor.moveToFirst();
			String username = cursor.getString(cursor
					.getColumnIndex("display_name"));
			String contactId = cursor.getString(cursor
					.getColumnIndex(ContactsContract.Contacts._ID));
			// Looks up that contact's phone rows by its _ID.
			Cursor phone = contentResolver.query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
					new String[] { String.valueOf(contactId) }, null);
			// Keeps the last number when the contact has several. With none, usernumber keeps its
			// initial value.
			while (phone.moveToNext()) {
				usernumber = phone
						.getString(phone
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			}
			phone.close();
			// The name and phone reach AddCustomerFragment under the keys user_name and
			// user_phone.
			Bundle bundle = new Bundle();
			bundle.putString("user_name", username);
			bundle.putString("user_phone", usernumber);
			AddCustomerFragment fragment = new AddCustomerFragment();
			fragment.setContext(context);
			fragment.setBundle(bundle);
			context.replaceFregment(R.id.container, fragment);
		}
	}
}
