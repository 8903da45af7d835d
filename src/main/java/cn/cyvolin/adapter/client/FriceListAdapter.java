/*
 * Lists WorkBean items for one barber. Each row shows a work image, the category name, type,
 * brand, price, promotion text, an optional first-category block and up to three icons. Rows are
 * recycled through a Holder kept in the view tag. Tapping a row sends the user to
 * LoginContainerActivity when no account is stored in FrameApplication. Otherwise it asks
 * RemoteService for the barber's space. When that reply has result 0 and the barber accepts
 * appointments, SetAppointmentFragment replaces R.id.container with the tapped work and barber id
 * in its bundle. When the barber does not accept, a toast says the barber takes no orders.
 */
package cn.cyvolin.adapter.client;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.client.LoginContainerActivity;
import cn.cyvolin.app.client.SetAppointmentFragment;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.BarberSpaceBean;
import cn.cyvolin.beans.UserSpaceForClientResult;
import cn.cyvolin.beans.WorkBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

import java.util.List;

public class FriceListAdapter extends BaseAdapter {

    private BaseActivity context;
    private List<WorkBean> data;
    private DisplayImageOptions options;
    /**
     * Set from the latest successful space reply, so the most recent tap's reply wins.
     */
    private BarberSpaceBean barberSpaceBean;
    /**
     * Fixed at construction and used both in the space request and in the appointment bundle.
     */
    private int barberId;
    private int HairClassifyId;
    private AccountInfoBean accountInfoBean;

    public FriceListAdapter(BaseActivity context, List<WorkBean> data, int barberId) {
        this.context = context;
        this.data = data;
        // Row images use default_60x60 as their placeholder.
        options = ImageOptions.getList(R.drawable.default_60x60);
        this.barberId = barberId;
    }

    /**
     * A null or empty batch is ignored without a refresh.
     */
    public void AddData(List<WorkBean> dataObj) {
        if (dataObj != null && dataObj.size() > 0) {
            data.addAll(dataObj);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.item_favorite_frag, null);
            holder.headImage = (ImageView) convertView.findViewById(R.id.headImage);
            holder.styleMain = (TextView) convertView.findViewById(R.id.styleMain);
            holder.styleLength = (TextView) convertView.findViewById(R.id.styleLength);
            holder.styleName = (TextView) convertView.findViewById(R.id.styleName);
            holder.stylePrice = (TextView) convertView.findViewById(R.id.stylePrice);
            holder.categoryText = (TextView) convertView.findViewById(R.id.categoryText);
            holder.preferential = (TextView) convertView.findViewById(R.id.preferential);
            holder.categoryLy = (LinearLayout) convertView.findViewById(R.id.categoryLy);
            holder.iconLy = (LinearLayout) convertView.findViewById(R.id.iconLy);
            holder.icon_first = (ImageView) convertView.findViewById(R.id.icon_first);
            holder.icon_second = (ImageView) convertView.findViewById(R.id.icon_second);
            holder.icon_third = (ImageView) convertView.findViewById(R.id.icon_third);

            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }

        final WorkBean bean = data.get(position);

        // When Constant.strIsNull reports the first category as empty, the whole category block is
        // hidden. Both branches set visibility, so a recycled row never keeps an earlier item's
        // block.
        if (Constant.strIsNull(bean.getCategoryFirst()) ) {
            holder.categoryLy.setVisibility(View.GONE);
         } else {
            holder.categoryLy.setVisibility(View.VISIBLE);
            holder.categoryText.setText(bean.getCategoryFirst());
        }

        context.getImageLoader().displayImage(bean.getWorksImgPath(), holder.headImage, options);
        holder.styleMain.setText(bean.getCategoryName());
        holder.styleLength.setText(bean.getType());
        holder.styleName.setText(bean.getBrandName());
        holder.stylePrice.setText(bean.getPrice());

        holder.preferential.setText(bean.getPreferential());

        // The icon list is read without a null check. An empty list hides the whole icon strip.
        if (bean.getIconList().size() == 0) {
            holder.iconLy.setVisibility(View.GONE);
        } else {
            holder.iconLy.setVisibility(View.VISIBLE);

            // All three icons are hidden first and then shown by count. With two icons, the first
            // and second show and the third stays hidden even if a recycled row had shown it.
            // Icons beyond the third are not shown.
            holder.icon_first.setVisibility(View.GONE);
            holder.icon_second.setVisibility(View.GONE);
            holder.icon_third.setVisibility(View.GONE);
            if (bean.getIconList().size() > 0) {
                holder.icon_first.setVisibility(View.VISIBLE);
                // Each icon uses white as its placeholder, and its options are built again on
                // every bind.
                context.getImageLoader().displayImage(bean.getIconList().get(0),
                        holder.icon_first, ImageOptions.getList(R.color.white));
            }
            if (bean.getIconList().size() > 1) {
                holder.icon_second.setVisibility(View.VISIBLE);
                context.getImageLoader().displayImage(bean.getIconList().get(1),
                        holder.icon_second, ImageOptions.getList(R.color.white));
            }
            if (bean.getIconList().size() > 2) {
                holder.icon_third.setVisibility(View.VISIBLE);
                context.getImageLoader().displayImage(bean.getIconList().get(2),
                        holder.icon_third, ImageOptions.getList(R.color.white));
            }
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account is read at click time, so a login or logout after the bind is seen.
                // This local hides the field of the same name.
                AccountInfoBean  accountInfoBean = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);

                if(accountInfoBean==null){
                    context.startActivity(LoginContainerActivity.class);
                }else {
                    // The barberId and HairClassifyId fields are passed to the request.
                    RemoteService.getInstance().UserSpaceForClientResult(context, new RequestCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            UserSpaceForClientResult userSpaceForClientResult = (UserSpaceForClientResult) o;
                            // Only result 0 is handled. Other results, like onFail, produce no
                            // visible change.
                            if (userSpaceForClientResult.getResult() == 0) {
                                barberSpaceBean = userSpaceForClientResult.getData();
                                if (barberSpaceBean.getAcceptant()) {
                                    Bundle bundle = new Bundle();
                                    // bean is the final local captured at bind time, so the
                                    // fragment receives the tapped work rather than whatever the
                                    // recycled row shows now.
                                    bundle.putSerializable("KEY_Appointment_bean", bean);
                                    bundle.putInt("Key_barber_id", barberId);
                                    SetAppointmentFragment fragment = new SetAppointmentFragment();
                                    fragment.setContext(context);
                                    fragment.setBundle(bundle);
                                    // The fragment receives the activity and the bundle through
                                    // setters before it is placed in the container.
                                    context.replaceFregment(R.id.container,fragment);
                                } else {
                                    Constant.makeToast(context, context.getString(R.string.barber_Not_order));
                                }
                            }

                        }

                        @Override
                        public void onFail(Exception e) {

                        }
                    }, barberId, HairClassifyId);
                }
            }
        });
        return convertView;
    }

    /**
     * One holder per inflated row, stored in that row's tag.
     */
    class Holder {
        LinearLayout iconLy;
        LinearLayout categoryLy;
        ImageView headImage;
        TextView styleMain;
        ImageView icon_first, icon_second, icon_third;
        TextView styleName;
        TextView styleLength;
        TextView stylePrice;
        TextView categoryText;
        TextView preferential;
    }

}
