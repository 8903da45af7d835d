/*
 * Binds a list of GetWorkListBean records to item_classify_shop rows, showing each person's
 * portrait, distance, name, salon, order count, praise rate, two badges and up to three icons. The
 * caller's list is held by reference: AddData grows it, clear empties it, and both notify the view
 * to redraw. getView reuses rows through a ViewHolder kept in the row tag. Tapping a row opens
 * BarberSpaceContainerActivity with that row's user id.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.BarberSpaceContainerActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.GetWorkListBean;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 发型分类 大神列表
 *
 */
public class HairClassifyPersonBAdapter extends BaseAdapter {

    /**
     * Hosting activity, used for inflating rows, for its shared image loader and for starting the
     * next screen with an Intent.
     */
    private final BaseActivity context;
    /**
     * Assigned straight from the constructor argument, so AddData and clear change the caller's
     * list as well.
     */
    private final List<GetWorkListBean> data;
    private final DisplayImageOptions options;

    /**
     * Only non-empty batches are appended, so a null or empty page of results causes no redraw.
     */
    public void AddData(List<GetWorkListBean> newData) {
        if (newData!=null&&newData.size()>0){
            data.addAll(newData);
            notifyDataSetChanged();
        }
    }

    public void clear(){
        data.clear();
        notifyDataSetChanged();
    }

    public HairClassifyPersonBAdapter(List<GetWorkListBean> list, BaseActivity baseActivity) {
        context = baseActivity;
        data = list;
        // Built once from head_default and reused for every portrait load.
        options = ImageOptions.getList(R.drawable.head_default);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so the same person can get a different id after AddData
        // or clear.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views are looked up once. A recycled row gets them
        // back from its tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_classify_shop, null);
            holder.headImage = (ImageView) convertView.findViewById(R.id.imageView1);
            holder.location = (TextView) convertView.findViewById(R.id.distance);
            holder.userName = (TextView) convertView.findViewById(R.id.nameText);
            holder.userTitle = (TextView) convertView.findViewById(R.id.textView3);
            holder.userOrder = (TextView) convertView.findViewById(R.id.textView5);
            holder.userPraise = (TextView) convertView.findViewById(R.id.textView6);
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
        final GetWorkListBean bean = data.get(position);

        context.getImageLoader().displayImage(bean.getHeadPortrait(), holder.headImage, options);
        holder.location.setText(Constant.getDistance(bean.getDistance()));
        holder.userName.setText(Constant.getNameString(bean.getUserName()));
        holder.userTitle.setText(bean.getHairSalonName());
        // The count is turned into a string by concatenation. The praise rate gets a percent sign,
        // so an applause rate of 98 shows as "98%".
        holder.userOrder.setText(bean.getOrderCount()+"");
        holder.userOrder.setTextColor(context.getResources().getColor(R.color.font_orange));
        holder.userPraise.setText(bean.getApplauseRate()+"%");
        holder.userPraise.setTextColor(context.getResources().getColor(R.color.font_orange));

        // Both branches set visibility because a recycled row may still show the badge left by the
        // bean it displayed before.
        if (bean.getCooperative()){
            holder.cooperative.setVisibility(View.VISIBLE);
        }else {
            holder.cooperative.setVisibility(View.GONE);
        }
        if (bean.getRecommendatory()){
            holder.recommendatory.setVisibility(View.VISIBLE);
        }else {
            holder.recommendatory.setVisibility(View.GONE);
        }
        // An empty icon list hides the whole strip. Otherwise all three icons are hidden first and
        // then shown one per available URL, so a list of two shows icon_first and icon_second and
        // leaves icon_third gone. Entries past the third are not shown.
        if (bean.getIconList().size()==0){
            holder.iconLy.setVisibility(View.GONE);
        }else{
            holder.iconLy.setVisibility(View.VISIBLE);
            holder.icon_first.setVisibility(View.GONE);
            holder.icon_second.setVisibility(View.GONE);
            holder.icon_third.setVisibility(View.GONE);
            if (bean.getIconList().size()>0){
                holder.icon_first.setVisibility(View.VISIBLE);
                context.getImageLoader().displayImage(bean.getIconList().get(0),holder.icon_first, ImageOptions.getList(R.color.white));
            }

            if (bean.getIconList().size()>1){
                holder.icon_second.setVisibility(View.VISIBLE);
                context.getImageLoader().displayImage(bean.getIconList().get(1),holder.icon_second, ImageOptions.getList(R.color.white));
            }

            if (bean.getIconList().size()>2){
                holder.icon_third.setVisibility(View.VISIBLE);
                context.getImageLoader().displayImage(bean.getIconList().get(2),holder.icon_third, ImageOptions.getList(R.color.white));
            }
        }

        // The listener captures this bind's bean and replaces the previous listener, so a recycled
        // row opens the person it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("user_id", bean.getUserId());
                context.startActivity(BarberSpaceContainerActivity.class, intent);
            }
        });
        return convertView;
    }

    /**
     * Child views of one row, found once when the row is inflated and stored as its tag.
     */
    static class ViewHolder {
        TextView userName;
        TextView location;
        TextView userTitle;
        TextView userOrder;
        TextView userPraise;
        ImageView headImage;
        ImageView cooperative;
        TextView recommendatory;
        LinearLayout iconLy;
        ImageView icon_first;
        ImageView icon_second;
        ImageView icon_third;
    }
}
