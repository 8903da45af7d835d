/*
 * Shows GetWorkListBean salon search results in the same item_classify_shop row layout, with
 * image, distance, name, address, order count, applause rate, two flag markers and up to three
 * icons. Rows are recycled through a ViewHolder kept in the view's tag. Each bind sets the
 * visibility of every optional view, so reused rows carry nothing over. Tapping a row opens
 * ShopsDetailContainerActivity with the entry's salon id. AddData and clear change the caller's
 * list in place and refresh the view.
 */
package cn.cyvolin.adapter.client;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.client.ShopsDetailContainerActivity;
import cn.cyvolin.beans.GetWorkListBean;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 商家分类搜索结果Adapter
 */
public class HairClassifyShopAdapter  extends BaseAdapter {
    private final BaseActivity context;
    private final List<GetWorkListBean> data;
    /**
     * Image options with default_40x40 as the placeholder. They are built once in the constructor
     * and shared by all rows, while icons use separate white-placeholder options.
     */
    private final DisplayImageOptions options;

    /**
     * Null or empty input is ignored and does not refresh.
     */
    public void AddData(List<GetWorkListBean> d)
    {
        if(d != null && d.size() > 0)
        {
            data.addAll(d);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the caller's list itself, since the constructor keeps the reference rather than a
     * copy.
     */
    public void clear()
    {
        data.clear();
        notifyDataSetChanged();
    }
    public HairClassifyShopAdapter(final List<GetWorkListBean> list, final BaseActivity c) {
        super();
        context = c;
        data = list;
        options = ImageOptions.getList(R.drawable.default_40x40);
    }


    @Override
    public int getCount() {
        // A null list reports zero rows, and getItem then returns null.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A row is inflated only when there is none to reuse. The holder goes into the tag so
        // later binds skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_classify_shop, null);
            holder.headImage = (ImageView) convertView.findViewById(R.id.imageView1);
            holder.location = (TextView) convertView.findViewById(R.id.distance);
            holder.userName = (TextView) convertView.findViewById(R.id.nameText);
            holder.userTitle = (TextView) convertView.findViewById(R.id.textView3);
            holder.userOrder = (TextView) convertView.findViewById(R.id.textView5);
            holder.userPraise =  (TextView) convertView.findViewById(R.id.textView6);
            holder.cooperative = (ImageView) convertView.findViewById(R.id.cooperative);
            holder.recommendatory = (TextView) convertView.findViewById(R.id.recommendatory);

            holder.iconLy = (LinearLayout) convertView.findViewById(R.id.iconLy);
            holder.icon_first = (ImageView) convertView.findViewById(R.id.icon_first);
            holder.icon_second = (ImageView) convertView.findViewById(R.id.icon_second);
            holder.icon_third = (ImageView) convertView.findViewById(R.id.icon_third);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener below captures this row's entry.
        final GetWorkListBean bean = data.get(position);

        context.getImageLoader().displayImage(bean.getHeadPortrait(),holder.headImage,options);
        holder.location.setText(Constant.getDistance(bean.getDistance()));
        // The name view shows the entry's name through Constant.getNameString, and the title view
        // shows its address. The order count becomes text by appending an empty string, and the
        // applause rate gets a percent sign, so 95 shows as 95%.
        holder.userName.setText(Constant.getNameString(bean.getName()));
        holder.userTitle.setText(bean.getAddress());
        holder.userOrder.setText(bean.getOrderCount()+"");
        holder.userPraise.setText(bean.getApplauseRate()+"%");

        // Both flags set visibility in both branches, so a recycled row never keeps the previous
        // entry's markers.
        if(bean.getCooperative()){
            holder.cooperative.setVisibility(View.VISIBLE);
        }else{
            holder.cooperative.setVisibility(View.GONE);
        }
        if(bean.getRecommendatory()){
            holder.recommendatory.setVisibility(View.VISIBLE);
        }else{
            holder.recommendatory.setVisibility(View.GONE);
        }

        // An empty icon list hides the strip. Otherwise all three slots are hidden and then shown
        // one per icon, so one icon shows only the first slot, and icons beyond the third are not
        // shown.
        if(bean.getIconList().size() ==0){
            holder.iconLy.setVisibility(View.GONE);
        }else{
            holder.iconLy.setVisibility(View.VISIBLE);

            holder.icon_first.setVisibility(View.GONE);
            holder.icon_second.setVisibility(View.GONE);
            holder.icon_third.setVisibility(View.GONE);
            if(bean.getIconList().size()>0){
                holder.icon_first.setVisibility(View.VISIBLE);
                context.getImageLoader().displayImage(bean.getIconList().get(0), holder.icon_first, ImageOptions.getList(R.color.white));
            }
            if(bean.getIconList().size()>1){
                holder.icon_second.setVisibility(View.VISIBLE);
                context.getImageLoader().displayImage(bean.getIconList().get(1), holder.icon_second, ImageOptions.getList(R.color.white));
            }
            if(bean.getIconList().size()>2){
                holder.icon_third.setVisibility(View.VISIBLE);
                context.getImageLoader().displayImage(bean.getIconList().get(2), holder.icon_third, ImageOptions.getList(R.color.white));
            }
        }



        // Each bind attaches a new listener, replacing the earlier entry's one, so the salon id
        // sent is always that of the row's current entry.
        convertView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("KEY_HairSalon_Id", bean.getHairSalonId());
                context.startActivity(ShopsDetailContainerActivity.class, intent);
            }
        });
        return convertView;
    }

    /**
     * Static, so it holds no adapter reference. There is one per inflated row, kept in its tag.
     */
    static class ViewHolder {
        ImageView headImage;
        TextView location;
        TextView userName;
        TextView userTitle;
        TextView userOrder;
        TextView userPraise;
        ImageView cooperative;
        TextView recommendatory;
        ImageView icon_first;
        ImageView icon_second;
        ImageView icon_third;
        LinearLayout iconLy;

    }
}
