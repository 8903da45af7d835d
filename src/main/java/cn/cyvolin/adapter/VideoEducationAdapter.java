/*
 * Lists education videos with a thumbnail, title and play count, and opens a tapped video in a web
 * view. Each tap first calls RemoteService.NewsDetail with the item's news id. Only on success
 * does it start WebViewActivity with the video URL and raise the shown count by one; a failure
 * shows a network-error toast. Rows are recycled through ViewHolder, and the bean stored as a tag
 * on the count label ties each row to the item it currently shows.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.WebViewActivity;
import cn.cyvolin.beans.LastestBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class VideoEducationAdapter extends BaseAdapter {

    private final DisplayImageOptions options;
    private final List<LastestBean> data;
    private final BaseActivity context;
    private ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();

    public VideoEducationAdapter(BaseActivity context, List<LastestBean> data) {
        super();
        this.context = context;
        this.data = data;
        options = ImageOptions.getList(R.drawable.default_90x90);
    }

    /**
     * Appends to the list given to the constructor and refreshes the view; a null or empty batch
     * is ignored.
     */
    public void AddData(List<LastestBean> datas) {
        if (datas != null && datas.size() > 0) {
            data.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public BaseActivity getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    /**
     * Recycles each bitmap in bitmapList that is non-null and not yet recycled; the entries stay
     * in the list afterwards.
     */
    public void cleanImageView() {
        if (bitmapList != null) {
            for (Bitmap b : bitmapList) {
                if (b != null && (!b.isRecycled())) {
                    b.recycle();
                }
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_video_education, null);
            holder.imgLeft = (ImageView) convertView.findViewById(R.id.imgLeft);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.info = (TextView) convertView.findViewById(R.id.info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final LastestBean bean = data.get(position);
        context.getImageLoader().displayImage(bean.getImagePath(), holder.imgLeft, options);
        holder.name.setText(bean.getTitle() + "");
        holder.info.setText("播放： " + bean.getViewCount() + " 次");
        // Tagging the count label with its bean lets the request callback check later whether this
        // row still shows the same item.
        holder.info.setTag(bean);

        final ViewHolder holder1 = holder;
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The request runs asynchronously through a callback, with the news id passed as a
                // String built by concatenation.
                RemoteService.getInstance().NewsDetail(context, new RequestCallback() {

                    @Override
                    public void onSuccess(Object obj) {
                        Intent intent = new Intent();
                        intent.putExtra("key_url_addr", bean.getVideoUrl());
                        intent.putExtra("key_title_string", Constant.getResourcesString(R.string.video_education));
                        context.startActivity(WebViewActivity.class, intent);
                        // The count rises only in the local bean, after the activity has been
                        // started. The label is rewritten only when the recycled row still holds
                        // this bean; otherwise the new count appears the next time the item is
                        // bound. For example, a count of 4 becomes 5 and shows as 5 at once if the
                        // row was not reused in the meantime.
                        bean.setViewCount(bean.getViewCount() + 1);
                        if (holder1.info.getTag() == bean) {
                            holder1.info.setText("播放： " + bean.getViewCount() + " 次");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        Constant.makeToast(context, "网络错误，请重试！");
                    }
                }, bean.getNewsID() + "");
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView imgLeft; // 左侧图片
        TextView name;
        TextView info;
    }
}
