/*
 * Lays out works two per list row. The constructor and AddData fold the flat data list into
 * itemList, a list of pairs keyed 0 and 1, and getView fills the left and right halves of one row
 * from one pair. AddData appends to the same list it was given and then rebuilds every pair from
 * the start, so an item left alone in the last row gets a partner from the next page. Tapping an
 * avatar opens the author's space fragment and tapping a picture opens the work's details
 * fragment, both swapped into the host activity's container.
 */
package cn.cyvolin.adapter.client;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.client.BarberSpaceFragment;
import cn.cyvolin.app.client.WorksDetailsFragment;
import cn.cyvolin.beans.GetWorkListBean;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品查询适配器
 *
 */
public class HairClassifyWorksAdapter extends BaseAdapter {
    /**
     * Host activity, which supplies the image loader and the fragment swapping used by the click
     * handlers.
     */
    private final BaseActivity context;
    /**
     * Avatar display options are built once with the default head drawable, while work pictures
     * get fresh options on each bind.
     */
    private final DisplayImageOptions options;
    private final List<GetWorkListBean> data;

    /**
     * Scratch holder for the bean being bound in getView; it is overwritten for each half and
     * carries nothing between calls.
     */
    private GetWorkListBean getWorkListBean;

    /**
     * One entry per displayed row, rebuilt from data by convertData; getCount and getView read
     * only this list, never data directly.
     */
    private ArrayList<SparseArray<GetWorkListBean>> itemList = new ArrayList<SparseArray<GetWorkListBean>>();

    public HairClassifyWorksAdapter(List<GetWorkListBean> data, BaseActivity context) {
        this.context = context;
        this.data = data;
        this.options = ImageOptions.getList(R.drawable.head_default);

        // The pairs must exist before the adapter is first asked for a count.
        convertData();
    }

    public void AddData(List<GetWorkListBean> data){
        if(data!=null && data.size()>0){
            // Appends to the caller's list held in data, so the caller sees the new items as well;
            // null or empty pages are ignored and trigger no refresh.
            this.data.addAll(data);
            // Rebuilds all rows rather than appending, so an odd leftover item is paired with the
            // first new one.
            convertData();
            notifyDataSetChanged();
        }
    }

    /**
     * Groups data into pairs by index parity: an even index starts a new SparseArray under key 0,
     * and the following odd index adds key 1 and commits the pair. Five items a to e give the rows
     * {0:a,1:b}, {0:c,1:d} and {0:e}; null or empty data leaves no rows.
     */
    public void convertData() {
        itemList.clear();
        if (data != null && data.size() > 0) {
            SparseArray<GetWorkListBean> map = null;
            // True only while the most recent pair has been committed; the tail step uses it to
            // decide whether a single leftover item still needs adding.
            Boolean addToMap = false;
            for (int i = 0; i < data.size(); i++) {
                int mod = i%2;
                if(mod==0){
                    addToMap = false;
                    map = new SparseArray<GetWorkListBean>();
                    map.put(mod,data.get(i));
                }else if(mod ==1){
                    addToMap = true;
                    map.put(mod,data.get(i));
                    itemList.add(map);
                }
            }
            // Still false here only when the count is odd, e.g. index 4 of five items opened a
            // pair that no odd index closed.
            if(!addToMap){
                itemList.add(map);
            }
        }

    }

    @Override
    public int getCount() {
        return itemList != null ? itemList.size() : 0;

    }

    @Override
    public Object getItem(int position) {
        return itemList != null ? itemList.get(position) : null;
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
            convertView = View.inflate(context, R.layout.item_classify_img_view, null);

            holder.ry1 = (RelativeLayout) convertView.findViewById(R.id.ry1);
            holder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
            holder.headImage1 = (ImageView) convertView.findViewById(R.id.headImage1);
            holder.nameText1 = (TextView) convertView.findViewById(R.id.nameText1);
            holder.likeText1 = (TextView) convertView.findViewById(R.id.likeText1);
            holder.locationText1 = (TextView) convertView.findViewById(R.id.locationText1);

            holder.ry2 = (RelativeLayout) convertView.findViewById(R.id.ry2);
            holder.imageView2 = (ImageView) convertView.findViewById(R.id.imageView2);
            holder.headImage2 = (ImageView) convertView.findViewById(R.id.headImage2);
            holder.nameText2 = (TextView) convertView.findViewById(R.id.nameText2);
            holder.likeText2 = (TextView) convertView.findViewById(R.id.likeText2);
            holder.locationText2 = (TextView) convertView.findViewById(R.id.locationText2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each pair holds key 0, since convertData creates a pair only when storing an even index.
        final SparseArray<GetWorkListBean> categoryBeanSparse =itemList.get(position);
        if(categoryBeanSparse.size() != 0){
            holder.ry1.setVisibility(View.VISIBLE);

            getWorkListBean = categoryBeanSparse.get(0);
            context.getImageLoader().displayImage(getWorkListBean.getWorksImgPath(), holder.imageView1, ImageOptions.getList(R.drawable.default_60x60));
            context.getImageLoader().displayImage(getWorkListBean.getHeadPortrait(), holder.headImage1,options);
            holder.nameText1.setText(getWorkListBean.getUserName());
            holder.likeText1.setText(getWorkListBean.getLikeCount()+"");
            holder.locationText1.setText(getWorkListBean.getDistance()+"");
        }

        // A second entry means the row has a right half; otherwise that half is hidden, and it is
        // made visible again here because a recycled row may have hidden it.
        if(categoryBeanSparse.size()>1){
            holder.ry2.setVisibility(View.VISIBLE);
            getWorkListBean = categoryBeanSparse.get(1);
            context.getImageLoader().displayImage(getWorkListBean.getWorksImgPath(), holder.imageView2,ImageOptions.getList(R.drawable.default_60x60));
            context.getImageLoader().displayImage(getWorkListBean.getHeadPortrait(), holder.headImage2, options);
            holder.nameText2.setText(getWorkListBean.getUserName());
            holder.likeText2.setText(getWorkListBean.getLikeCount()+"");
            holder.locationText2.setText(getWorkListBean.getDistance()+"");
        } else {
            holder.ry2.setVisibility(View.INVISIBLE);
        }

        // Listeners are reattached on every bind so that a recycled row opens the items of its
        // current pair, captured through the final categoryBeanSparse.
        holder.headImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The barber space fragment reads the author's user id under this key.
                bundle.putInt("Key_barber_id", categoryBeanSparse.get(0).getUserId());
                BarberSpaceFragment barberSpaceFragment = new BarberSpaceFragment();
                barberSpaceFragment.setContext(context);
                barberSpaceFragment.setBundle(bundle);
                context.replaceFregment(R.id.container, barberSpaceFragment);
            }
        });

        holder.imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The details fragment reads the work id under this key.
                bundle.putInt("KEY_Works_ID", categoryBeanSparse.get(0).getWorksId());
                WorksDetailsFragment barberSpaceFragment = new WorksDetailsFragment();
                barberSpaceFragment.setContext(context);
                barberSpaceFragment.setBundle(bundle);
                context.replaceFregment(R.id.container, barberSpaceFragment);
            }
        });

        holder.headImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("Key_barber_id", categoryBeanSparse.get(1).getUserId());
                BarberSpaceFragment barberSpaceFragment = new BarberSpaceFragment();
                barberSpaceFragment.setContext(context);
                barberSpaceFragment.setBundle(bundle);
                context.replaceFregment(R.id.container, barberSpaceFragment);
            }
        });

        holder.imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_Works_ID", categoryBeanSparse.get(1).getWorksId());
                WorksDetailsFragment barberSpaceFragment = new WorksDetailsFragment();
                barberSpaceFragment.setContext(context);
                barberSpaceFragment.setBundle(bundle);
                context.replaceFregment(R.id.container, barberSpaceFragment);
            }
        });

        return convertView;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById; suffix 1 is the left card and
     * suffix 2 the right card.
     */
    static class ViewHolder {
        RelativeLayout ry1,ry2;

        ImageView imageView1, headImage1;
        TextView nameText1, likeText1, locationText1;
        ImageView imageView2, headImage2;
        TextView nameText2, likeText2, locationText2;
    }
}
