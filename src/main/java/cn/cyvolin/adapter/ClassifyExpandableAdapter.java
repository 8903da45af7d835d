/*
 * Builds a two-level expandable list from one list of CategoryListBean: groups are categories and
 * children are each category's subcategory list. Group rows show the category image, the category
 * name and a summary of up to three subcategory names from getSubClassString. Child rows show one
 * subcategory name and, when tapped, open CyvolinSelectActivity with that subcategory's id.
 * Counts, items and ids all read the same list, and StatService logs an event when a group expands
 * or a child is tapped.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.CyvolinSelectActivity;
import cn.cyvolin.beans.CategoryListBean;
import cn.cyvolin.beans.SubCategoryListBean;
import cn.cyvolin.utils.ImageOptions;

import com.baidu.mobstat.StatService;
import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 分类信息列表适配器
 * 
 */
public class ClassifyExpandableAdapter extends BaseExpandableListAdapter {

	private final BaseActivity context;
	/**
	 * Group position indexes this list and child position indexes that entry's
	 * getSubCategoryList(); a null list makes every count 0.
	 */
	private final List<CategoryListBean> data;
	private final DisplayImageOptions options;

	public ClassifyExpandableAdapter(BaseActivity context, List<CategoryListBean> data) {
		this.context = context;
		this.data = data;
		options = ImageOptions.getList(R.drawable.default_90x90);
	}

	@Override
	public int getGroupCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// A category with a null subcategory list reports no children.
		return data != null && data.get(groupPosition).getSubCategoryList() != null ? data
				.get(groupPosition).getSubCategoryList().size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return data != null ? data.get(groupPosition) : null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return data != null && data.get(groupPosition).getSubCategoryList() != null ? data
				.get(groupPosition).getSubCategoryList().get(childPosition) : null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are the category ids, not positions, which is what hasStableIds relies on. A null
		// list or null entry gives 0, as does getChildId when the subcategory list is null.
		if (data != null) {
			CategoryListBean groupBean = data.get(groupPosition);
			return groupBean != null ? groupBean.getCategoryId() : 0;
		}
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		if (data != null) {
			CategoryListBean groupBean = data.get(groupPosition);
			return groupBean != null && groupBean.getSubCategoryList()!=null?groupBean.getSubCategoryList().get(childPosition).getSubCategoryId():0;
		}
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		final int selectPosition = groupPosition;
		ViewHolderParent viewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_classify_parent, null);
			viewHolder = new ViewHolderParent();
			viewHolder.img = (ImageView) convertView.findViewById(R.id.imgView);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.info = (TextView) convertView.findViewById(R.id.info);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderParent) convertView.getTag();
		}
		CategoryListBean bean = data.get(selectPosition);

		// The trimmed image URL gets "!square150" appended and loads with the default_90x90
		// placeholder options built in the constructor.
		context.getImageLoader()
				.displayImage(
						bean.getCategoryImageUrl().trim() + "!square150",
						viewHolder.img, options);

		viewHolder.title.setText(bean.getCategoryName());

		viewHolder.info.setText(getSubClassString(bean.getSubCategoryList()));

		return convertView;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
		// This event fires when a group row is opened, not when it is bound.
		StatService.onEvent(context, "ID_SHOP_CLASS_LEVEL_1", "1");
	}

	/**
	 * Joins the first three subcategory names with "/". For example, ["A","B"] builds "A/B/" and
	 * then drops the last character, giving "A/B". ["A","B","C","D"] gives "A/B/C/...", with the
	 * slash kept before the ellipsis. The early return for null or empty input keeps delete from
	 * running on an empty buffer.
	 */
	private String getSubClassString(List<SubCategoryListBean> data) {
		if (data == null || data.size() == 0) {
			return "";
		}
		StringBuffer stringBuffer = new StringBuffer();
		int iLoop = data.size() > 3 ? 3 : data.size();
		for (int i = 0; i < iLoop; i++) {
			SubCategoryListBean bean = data.get(i);
			stringBuffer.append(bean.getSubCategoryName());
			stringBuffer.append("/");
		}
		if (data.size() > 3) {
			stringBuffer.append("...");
		} else {
			stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
		}
		return stringBuffer.toString();
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		// Child rows use no holder, so the text view is looked up on every bind.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_classify_child, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.text);
		final SubCategoryListBean bean = data.get(groupPosition).getSubCategoryList()
				.get(childPosition);
		textView.setText(bean.getSubCategoryName());
		// Each bind sets a new listener, so a recycled row opens the subcategory it currently
		// shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                StatService.onEvent(context, "ID_SHOP_CLASS_LEVEL_2", "1");
				// The id goes in the "key_sub_id" extra, which is handed with the target class to
				// BaseActivity's startActivity(Class, Intent).
				final int selectId = bean.getSubCategoryId();
				final Intent intent = new Intent();
				intent.putExtra("key_sub_id", selectId);
				context.startActivity(CyvolinSelectActivity.class, intent);
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

	static class ViewHolderParent {
		ImageView img;
		TextView title;
		TextView info;

	}

}
