/*
 * Lists works entries as an image with its description; tapping one opens ImageViewPagerActivity
 * on that image along with every image path and text in the list. addImageList keeps two parallel
 * arrays in step with worksListBeans and is rerun by the constructor and AddData. getView reuses
 * rows through ViewHolder and rebinds the click listener with the current position.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.ImageViewPagerActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.WorksListBean;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class WorksShowAdapter extends BaseAdapter {

    private BaseActivity context;
    private List<WorksListBean> worksListBeans;
    private DisplayImageOptions options;
    private LayoutInflater inflater;
    /**
     * Index i holds item i's image path, and strArrayText index i holds its works text. Both stay
     * null while the list is null or empty.
     */
    private String[] strArray;
    private String[] strArrayText;

    public WorksShowAdapter(List<WorksListBean> list, BaseActivity context) {
        super();
        this.worksListBeans = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        options = ImageOptions.getList(R.drawable.default_60x60);
        addImageList();
    }

    /**
     * Replaces both arrays with new ones sized to the full list on each call, so they always match
     * the list as it stood when last rebuilt.
     */
    private void addImageList() {
        if (worksListBeans != null && worksListBeans.size() > 0) {
            strArray = new String[worksListBeans.size()];
            strArrayText = new String[worksListBeans.size()];
            for (int i = 0; i < worksListBeans.size(); i++) {
                strArray[i] = worksListBeans.get(i).getImagePath();
                strArrayText[i] = worksListBeans.get(i).getWorksContent();
            }
        }
    }

    /**
     * Grows the constructor's list in place and rebuilds the arrays before notifying, so later
     * taps pass the enlarged set; null or empty input is ignored.
     */
    public void AddData(List<WorksListBean> datas) {
        if (datas != null && datas.size() > 0) {
            worksListBeans.addAll(datas);
            addImageList();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return worksListBeans != null ? worksListBeans.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return worksListBeans.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_works_show, null);
            viewHolder = new ViewHolder();
            viewHolder.info = (TextView) convertView.findViewById(R.id.info);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        WorksListBean worksListBean = worksListBeans.get(position);
        viewHolder.info.setText(worksListBean.getWorksContent());
        context.getImageLoader().displayImage(worksListBean.getImagePath(), viewHolder.image, options);

        // A new listener is set on each bind so a recycled row reports its current position. That
        // position is sent as key_index, for example 0 for the first row, so the pager starts on
        // the tapped image.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("img_list", strArray);
                intent.putExtra("key_text_list", strArrayText);
                intent.putExtra("key_index", position);
                context.startActivity(ImageViewPagerActivity.class, intent);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        public ImageView image;
        public TextView info;
    }
}
