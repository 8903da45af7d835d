/*
 * Supplies rows for a list of CourseList beans. Each row shows the title, the course price, a
 * struck-through market price and an image. Tapping a row opens CommodityDetailActivity with the
 * course's commodity id. AddData appends more items into the same list and refreshes the view, so
 * the list passed to the constructor is the one the adapter keeps growing.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.CommodityDetailActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.CourseList;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class CourseIntroduceAdapter extends BaseAdapter {

    private BaseActivity context;
    private LayoutInflater inflater;
    private List<CourseList> CourseLists;
    private DisplayImageOptions options;

    /**
     * 课程介绍
     * Creates a new instance.
     *
     * @param CourseLists
     * @param context
     */
    public CourseIntroduceAdapter(List<CourseList> CourseLists, BaseActivity context) {
        this.CourseLists = CourseLists;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        options = ImageOptions.getList(R.drawable.default_60x60);
    }

    /**
     * 添加数据，跟新适配器
     *
     * @param CourseLists List
     */
    public void AddData(List<CourseList> CourseLists) {
        // Null or empty input is ignored and triggers no refresh. Otherwise the items are added to
        // the end of the list given to the constructor, which therefore must be non-null and
        // support addAll.
        if (CourseLists != null && CourseLists.size() > 0) {
            this.CourseLists.addAll(CourseLists);
            // notifyDataSetChanged makes the attached list view query getCount again and rebind
            // its visible rows.
            this.notifyDataSetChanged();
        }
    }

    /**
     * 获取list长度
     */
    @Override
    public int getCount() {
        return CourseLists != null ? CourseLists.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return CourseLists.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            // Rows are inflated with View.inflate, and a ViewHolder is stored as the tag so
            // recycled rows skip the findViewById calls.
            convertView = View.inflate(context, R.layout.item_course_introduce, null);
            viewHolder = new ViewHolder();
            viewHolder.shop_price = (TextView) convertView.findViewById(R.id.shop_price);
            viewHolder.cyvolin_price = (TextView) convertView.findViewById(R.id.cyvolin_price);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CourseList bean = CourseLists.get(position);
        viewHolder.title.setText(bean.getCourseContent());
        // Both prices arrive as strings; each is trimmed and prefixed with the yuan_symbol string.
        viewHolder.cyvolin_price.setText(context.getString(R.string.yuan_symbol) + bean.getCoursePrice().trim());
        viewHolder.shop_price.setText(context.getString(R.string.yuan_symbol) + bean.getMarketPrice().trim());
        // Strike-through is added to the paint's existing flags. It runs on every bind, so
        // recycled rows keep it.
        viewHolder.shop_price.getPaint().setFlags(viewHolder.shop_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The image path loads as given, with no size suffix, using the default_60x60 placeholder.
        context.getImageLoader().displayImage(bean.getImagePath(), viewHolder.img, options);

        // A fresh listener on each bind captures the current bean, so a recycled row opens the
        // course it now shows. The id is passed in the "commodity_id" extra.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("commodity_id", bean.getCommodityID());
                context.startActivity(CommodityDetailActivity.class, intent);
            }
        });

        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; its fields are the four views of one row.
     */
    static class ViewHolder {

        public ImageView img;
        public TextView title;
        public TextView cyvolin_price;
        public TextView shop_price;
    }

}
