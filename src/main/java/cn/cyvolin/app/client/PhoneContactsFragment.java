package cn.cyvolin.app.client;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.app.PhoneContactsActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.ContactsBean;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.frame.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机联系人 (customer side, inside the invitation container): lists the phone's contacts with
 * their numbers; the user ticks the ones to invite and goes on to SendMessageFragment, which
 * fills in the saved invite text.
 */
public class PhoneContactsFragment extends BaseFragment {

	private TextView title;
	private ImageView leftImage;
	private ListView listView;
	private TextView next;
	private ContactsAdapter adapter;

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_phone_contact, null);
		title = (TextView) v.findViewById(R.id.title);
		leftImage = (ImageView) v.findViewById(R.id.leftImg);
		listView = (ListView) v.findViewById(R.id.listView);
		View emptyView = v.findViewById(R.id.empty_view);
		listView.setEmptyView(emptyView);
		next = (TextView) v.findViewById(R.id.next);
		onInitEvent();
		return v;
	}

	private void onInitEvent() {
		leftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.popStackFregment();
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<ContactsBean> picked = adapter != null ? adapter.getSelected()
						: new ArrayList<ContactsBean>();
				if (picked.size() == 0) {
					Constant.makeToast(context, "请选择联系人");
					return;
				}
				Bundle b = new Bundle();
				b.putSerializable("phone_sendmessage_data", picked);
				SendMessageFragment fragment = new SendMessageFragment();
				fragment.setContext(context);
				fragment.setBundle(b);
				context.replaceFregment(R.id.container, fragment);
			}
		});
	}

	@Override
	protected void onInitVariable() {
	}

	@Override
	protected void onLoadData() {
	}

	@Override
	protected void onRequestData() {
		title.setText("手机联系人");
		adapter = new ContactsAdapter(context,
				PhoneContactsActivity.readContacts(context.getContentResolver()));
		listView.setAdapter(adapter);
	}

	@Override
	protected void onUnLoadData() {
	}

	@Override
	protected void onRelease() {
	}

	/**
	 * One row per contact number with a tick box; tapping the row ticks or unticks it.
	 */
	static class ContactsAdapter extends BaseAdapter {
		private final BaseActivity context;
		private final List<ContactsBean> data;
		private final boolean[] checked;

		ContactsAdapter(BaseActivity context, List<ContactsBean> data) {
			this.context = context;
			this.data = data;
			this.checked = new boolean[data.size()];
		}

		/**
		 * The ticked contacts, in list order.
		 */
		ArrayList<ContactsBean> getSelected() {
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
				convertView = View.inflate(context, R.layout.phone_clist_itemc, null);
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
