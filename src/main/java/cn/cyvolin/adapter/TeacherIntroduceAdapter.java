/*
 * Binds each TeacherList bean in the inherited data list to one grid row, filling the photo, name,
 * title and description on every call. Each row's views are looked up once and kept in a
 * ViewHolder on the row. The row id is the teacher's user id, not the position.
 */
package cn.cyvolin.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.TeacherList;
import cn.cyvolin.utils.ImageOptions;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.frame.BaseActivity;

import java.util.List;

/**
 * 讲师简介: a school's teachers as a grid of photo, name, title and introduction. Taps are left to
 * the grid's item listener. Pages are appended with AddData.
 */
public class TeacherIntroduceAdapter extends PageListAdapter<TeacherList> {
	private final DisplayImageOptions options;

	public TeacherIntroduceAdapter(List<TeacherList> data, BaseActivity context) {
		super(context, data);
		// The placeholder drawable goes into options that are built once here and shared by every
		// row's image load.
		options = ImageOptions.getList(R.drawable.default_60x60);
	}

	@Override
	public long getItemId(int position) {
		// The id is the bean's CyvolinUserID, so an item listener that receives the id gets the
		// teacher directly and not the row index.
		return data.get(position).getCyvolinUserID();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A ViewHolder is built only for a new row; a recycled row brings its holder back through
		// the tag, so findViewById runs once per row view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_teacher_introduce, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.info = (TextView) convertView.findViewById(R.id.info);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TeacherList bean = data.get(position);
		// Every field is set on each call, because a recycled row still shows the previous teacher
		// until it is overwritten.
		holder.name.setText(bean.getName());
		holder.title.setText(bean.getTitle());
		holder.info.setText(bean.getDescription());
		context.getImageLoader().displayImage(bean.getImagePath(), holder.image, options);
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView name;
		TextView title;
		TextView info;
	}
}
