/*
 * Shows point-exchange commodities in a grid, each cell with an image, a title and the required
 * points. Tapping a cell opens the commodity detail activity with that item's id, and AddData
 * appends a page to the same list and refreshes.
 */
package cn.cyvolin.adapter.client;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.client.IntegraCommdityDetailActivity;
import cn.cyvolin.beans.IntegralCommodityDetail;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class IntegralCommdityGridAdapter extends BaseAdapter {

    private BaseActivity context;
    private List<IntegralCommodityDetail> list;

    private LayoutInflater inflater;
    private DisplayImageOptions options;

    /**
     * Parallel arrays holding every item's image path and points value, indexed like list.
     */
    private String[] strArray, strArrayText;
    private String commodity_id;

    public IntegralCommdityGridAdapter(List<IntegralCommodityDetail> list, BaseActivity context) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        options = ImageOptions.getList(R.drawable.j_default_100x100);
        addImageList();
    }

    /**
     * Rebuilds both arrays at the full list size on each call, so after AddData index i in either
     * array still matches list.get(i); a null or empty list leaves the arrays as they were.
     */
    private void addImageList() {
        if (list != null && list.size() > 0) {
            strArray = new String[list.size()];
            strArrayText = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                strArray[i] = list.get(i).getImage();
                strArrayText[i] = list.get(i).getIntegral();
            }
        }
    }

    public void AddData(List<IntegralCommodityDetail> data) {
        if (data != null && data.size() > 0) {
            // Appends to the list passed to the constructor, which the caller shares; null or
            // empty pages are ignored without a refresh.
            list.addAll(data);
            addImageList();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder Viewholder = null;
        // Only a fresh cell looks up its views; a recycled cell reuses the holder stored in its
        // tag.
        if (convertView == null) {

            convertView = View.inflate(context, R.layout.item_commodity, null);
            Viewholder = new Viewholder();
            Viewholder.img = (ImageView) convertView.findViewById(R.id.image);
            Viewholder.name = (TextView) convertView.findViewById(R.id.commodityName);
            Viewholder.Integral = (TextView) convertView.findViewById(R.id.jifen);
            convertView.setTag(Viewholder);
        } else {
            Viewholder = (Viewholder) convertView.getTag();
        }
        final IntegralCommodityDetail bean = list.get(position);
        Viewholder.name.setText(bean.getTitle());
        Viewholder.Integral.setText(bean.getIntegral());
        context.getImageLoader().displayImage(bean.getImage(), Viewholder.img,options);
        // Set on every bind so that a recycled cell opens the commodity it now shows, captured
        // through the final bean.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The detail activity reads the commodity id from this extra.
                intent.putExtra("information_commodity_id", bean.getId());
                context.startActivity(IntegraCommdityDetailActivity.class, intent);
            }
        });
        return convertView;
    }




    class Viewholder {
        ImageView img;
        TextView name;
        TextView Integral;

    }

}
