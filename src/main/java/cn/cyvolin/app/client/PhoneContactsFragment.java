/*
 * Builds a contact picker inside the container activity: onInitView binds the views and wires the
 * back and next buttons, and onRequestData fills the list from PhoneContactsActivity.readContacts
 * through its shared ContactsAdapter. Next reads the adapter's ticked rows and passes them in a
 * Bundle to a new SendMessageFragment that replaces this one in R.id.container.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.app.PhoneContactsActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.ContactsBean;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseFragment;

import java.util.ArrayList;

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
	private PhoneContactsActivity.ContactsAdapter adapter;

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_phone_contact, null);
		title = (TextView) v.findViewById(R.id.title);
		leftImage = (ImageView) v.findViewById(R.id.leftImg);
		listView = (ListView) v.findViewById(R.id.listView);
		// The ListView shows empty_view whenever the adapter has no rows, including before
		// onRequestData sets one.
		listView.setEmptyView(v.findViewById(R.id.empty_view));
		next = (TextView) v.findViewById(R.id.next);
		// Listeners are attached only after every view field is bound, since the handlers use
		// leftImage and next.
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
				// The adapter is null until onRequestData runs, so an early tap falls through to
				// the empty list and the toast.
				ArrayList<ContactsBean> picked = adapter != null ? adapter.getSelected()
						: new ArrayList<ContactsBean>();
				if (picked.size() == 0) {
					Constant.makeToast(context, "请选择联系人");
					return;
				}
				Bundle b = new Bundle();
				// The picked list travels to SendMessageFragment under this key.
				b.putSerializable("phone_sendmessage_data", picked);
				SendMessageFragment fragment = new SendMessageFragment();
				// The new fragment gets the same container context before the swap, which the
				// switch relies on.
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
		// Contacts are read again and a new adapter is built on every onRequestData, so earlier
		// ticks are not kept.
		adapter = new PhoneContactsActivity.ContactsAdapter(context,
				PhoneContactsActivity.readContacts(context.getContentResolver()),
				R.layout.phone_clist_itemc);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onUnLoadData() {
	}

	@Override
	protected void onRelease() {
	}
}
