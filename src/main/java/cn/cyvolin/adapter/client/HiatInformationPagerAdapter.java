/*
 * Turns a list of information types into swipeable pages, one per type, each titled with the
 * type's name and filled by a HairInformationFragment created for that type's id.
 */
package cn.cyvolin.adapter.client;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.cyvolin.app.client.HairInformationFragment;
import cn.cyvolin.beans.HairInformationTypeBean;

import com.v210.frame.BaseActivity;

import java.util.List;

public class HiatInformationPagerAdapter extends FragmentPagerAdapter {
	private List<HairInformationTypeBean> Data;
	private BaseActivity context;

	public HiatInformationPagerAdapter(BaseActivity context, FragmentManager fm, List<HairInformationTypeBean> data) {
		super(fm);
		Data = data;
        this.context = context;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Positions outside the list get an empty title instead of an exception.
		return position >= 0 && position < Data.size() ? Data.get(position).getName() : "";
	}
	
	@Override
	public Fragment getItem(int position) {
		int id = Data.get(position).getId();
        return HairInformationFragment.newInstance(context, id);
	}

	@Override
	public int getCount() {
        return Data.size();
	}
}
