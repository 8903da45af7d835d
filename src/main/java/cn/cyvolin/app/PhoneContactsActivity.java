package cn.cyvolin.app;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.beans.ContactsBean;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机联系人 (barber side): lists the phone's contacts with their numbers; the barber ticks the
 * ones to invite and goes on to the invitation SMS (SendMessageActivity, which fills in the saved
 * invite text).
 */
public class PhoneContactsActivity extends BaseActivity {

	private ListView listView;
	private TextView next;
	private ContactsAdapter adapter;

	@Override
	protected void onTitleBarViewCreated(View titleBarView) {
		TextView title = (TextView) titleBarView.findViewById(R.id.title);
		title.setText("手机联系人");
	}

	@Override
	protected void onInitVariable() {
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.phone_contact_list);
		listView = (ListView) findViewById(R.id.listView);
		listView.setEmptyView(findViewById(R.id.empty_view));
		next = (TextView) findViewById(R.id.next);
	}

	@Override
	protected void onInitEvent() {
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<ContactsBean> picked = adapter != null ? adapter.getSelected()
						: new ArrayList<ContactsBean>();
				if (picked.size() == 0) {
					Constant.makeToast(PhoneContactsActivity.this, "请选择联系人");
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("phone_sendmessage_data", picked);
				intent.putExtra("phone_sendmessage_from", false);
				startActivity(SendMessageActivity.class, intent);
			}
		});
	}

	@Override
	protected void onLoadData() {
	}

	@Override
	protected void onRequestData() {
		adapter = new ContactsAdapter(this, readContacts(getContentResolver()),
				R.layout.phone_clist_item);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onUnLoadData() {
	}

	/**
	 * Every phone number of the phone's contacts, one entry per number, in the contacts' own
	 * order. Returns what could be read: an empty list when the contacts cannot be read.
	 */
	public static ArrayList<ContactsBean> readContacts(ContentResolver resolver) {
		ArrayList<ContactsBean> list = new ArrayList<ContactsBean>();
		Cursor cursor = null;
		try {
			cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER },
					null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String number = cursor.getString(1);
					if (Constant.strIsNull(number)) {
						continue;
					}
					ContactsBean bean = new ContactsBean();
					bean.setName(cursor.getString(0));
					bean.setPhone(number);
					list.add(bean);
				}
			}
		} catch (RuntimeException e) {
			// No permission or no contacts provider: nothing to list.
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * One row per contact number with a tick box; tapping the row ticks or unticks it. Also the
	 * list of PhoneContactsFragment, which has a row layout of its own.
	 */
	public static class ContactsAdapter extends BaseAdapter {
		private final BaseActivity context;
		private final List<ContactsBean> data;
		private final int layout;
		private final boolean[] checked;

		/**
		 * layout: the row, with the name, phone and checkBox views.
		 */
		public ContactsAdapter(BaseActivity context, List<ContactsBean> data, int layout) {
			this.context = context;
			this.data = data;
			this.layout = layout;
			this.checked = new boolean[data.size()];
		}

		/**
		 * The ticked contacts, in list order.
		 */
		public ArrayList<ContactsBean> getSelected() {
			ArrayList<ContactsBean> list = new ArrayList<ContactsBean>();
			for (int i = 0; i < checked.length; i++) {
				if (checked[i]) {
					list.add(data.get(i));
				}
			}
			return list;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, layout, null);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.phone = (TextView) convertView.findViewById(R.id.phone);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
				// The row takes the tap, so the box only shows the state.
				holder.checkBox.setClickable(false);
				holder.checkBox.setFocusable(false);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ContactsBean bean = data.get(position);
			holder.name.setText(bean.getName());
			holder.phone.setText(bean.getPhone());
			holder.checkBox.setChecked(checked[position]);
			final CheckBox box = holder.checkBox;
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					checked[position] = !checked[position];
					box.setChecked(checked[position]);
				}
			});
			return convertView;
		}

		static class ViewHolder {
			TextView name;
			TextView phone;
			CheckBox checkBox;
		}
	}
}
