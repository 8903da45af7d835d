/*
 * Shows a list of FansListBean users, each with an avatar, a nickname and a follow button, and
 * follows or unfollows a user through RemoteService when the button is tapped. Rows are recycled
 * through a Holder kept in each row view's tag. On each bind, the signed-in account is read from
 * FrameApplication under Constant.KEY_USER_INFO, and the button is hidden on the viewer's own row.
 * After a reply, the new status is written into the bean and notifyDataSetChanged redraws the rows
 * from the beans. Tapping elsewhere on a row opens PersonSpaceContainerActivity for that user.
 */
package cn.cyvolin.adapter.client;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.client.LoginContainerActivity;
import cn.cyvolin.app.client.PersonSpaceContainerActivity;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.AddFollowBean;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.beans.FansListBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

import java.util.List;

/**
 * 关注适配器
 *
 */
public class FocusListAdapter extends BaseAdapter {
    /**
     * The caller's list instance, which AddData appends to in place.
     */
    private final List<FansListBean> data;
    /**
     * Overwritten on every getView call, so it holds whatever account was stored at the most
     * recent bind.
     */
    private AccountInfoBean accountInfoBean;
    private final BaseActivity context;
    private final DisplayImageOptions op;


    public FocusListAdapter(BaseActivity context, List<FansListBean> data) {
        this.data = data;
        this.context = context;
        op = ImageOptions.getList(R.drawable.head_default);
    }

    public void AddData(List<FansListBean> dataObj) {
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
        // Unlike getCount, this has no null check.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A Holder is made only when a row is newly inflated. Recycled rows reuse the one in their
        // tag, so every view below is set again for each item to avoid showing an earlier item's
        // values.
        if (convertView == null) {
            holder = new Holder();
            convertView = context.getLayoutInflater().inflate(R.layout.item_fans_view, null);
            holder.headImg = (ImageView) convertView.findViewById(R.id.headImg);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.followStatus = (TextView) convertView.findViewById(R.id.followStatus);

            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }

        final FansListBean bean = data.get(position);

        holder.name.setText(Constant.getNameString(bean.getNickName()));

        context.getImageLoader().displayImage(bean.getCircleCoverImagePath(), holder.headImg, op);

        accountInfoBean = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);

        // The button shows when nobody is signed in or when the row belongs to another user. It is
        // hidden only on the signed-in user's own row.
        if (accountInfoBean == null || bean.getUserID() != accountInfoBean.getUserID()) {
            holder.followStatus.setVisibility(View.VISIBLE);

            // Status 1 gets the pink background and any other value gets gray. The text comes from
            // Constant.getFollowStatus, so background and text can be set separately.
            if(bean.getFollowStatus()==1){
            holder.followStatus.setBackgroundResource(R.drawable.pink_rounded_fill);
        }else {
            holder.followStatus.setBackgroundResource(R.drawable.gray_gray_rounded_fill);
        }

            holder.followStatus.setText(Constant.getFollowStatus(bean.getFollowStatus()));

        }else {
            holder.followStatus.setVisibility(View.GONE);
        }

            final  Holder holder1 =holder;

            // holder1 points at the recycled row view, which may show another item by the time the
            // reply arrives. bean is the item bound here, so its status is updated and the rows
            // are rebound from the beans.
            holder.followStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This reads the application store at click time, so a login or logout since
                    // the last bind is picked up.
                    if (FrameApplication.getInstance().get(Constant.KEY_USER_INFO) == null) {
                        context.startActivity(LoginContainerActivity.class);
                    }else {
                        // The action is chosen from the displayed text. Only an exact "关注"
                        // (follow) calls addFollow. Any other text, such as "已关注" or "互相关注",
                        // cancels the follow.
                        if (holder1.followStatus.getText().equals("关注")) {
                            RemoteService.getInstance().addFollow(context, new RequestCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    AddFollowBean addFollowBean = (AddFollowBean) o;
                                    // Reply statuses 1, 2 and 3 set the background, text and bean
                                    // status together. Any other status changes none of these but
                                    // still refreshes the list and shows the message.
                                    switch (addFollowBean.getFollowStatus()) {
                                        case 1:
                                            holder1.followStatus.setBackgroundResource(R.drawable.pink_rounded_fill);
                                            holder1.followStatus.setText("关注");
                                            bean.setFollowStatus(1);
                                            break;
                                        case 2:
                                            holder1.followStatus.setBackgroundResource(R.drawable.gray_gray_rounded_fill);
                                            holder1.followStatus.setText("已关注");
                                            bean.setFollowStatus(2);
                                            break;
                                        case 3:
                                            holder1.followStatus.setBackgroundResource(R.drawable.gray_gray_rounded_fill);
                                            holder1.followStatus.setText("互相关注");
                                            bean.setFollowStatus(3);
                                            break;
                                    }
                                    notifyDataSetChanged();
                                    Constant.makeToast(context, addFollowBean.getMessage());
                                }

                                @Override
                                public void onFail(Exception e) {

                                }
                            }, String.valueOf(bean.getUserID()));
                        } else {
                            // The user id is passed here as is, while addFollow above receives it
                            // as a String.
                            RemoteService.getInstance().CancleFollow(context, new RequestCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    DataBaseBean baseBean = (DataBaseBean) o;
                                    // Only result 0 resets the bean to status 1 and the button to
                                    // the follow state. Any other result shows the server message
                                    // and changes nothing.
                                    if (baseBean.getResult() == 0) {
                                        Constant.makeToast(context, baseBean.getMessage());
                                        holder1.followStatus.setBackgroundResource(R.drawable.pink_rounded_fill);
                                        holder1.followStatus.setText("关注");
                                        bean.setFollowStatus(1);
                                        notifyDataSetChanged();
                                    } else {
                                        Constant.makeToast(context, baseBean.getMessage());
                                    }
                                }

                                @Override
                                public void onFail(Exception e) {

                                }
                            }, bean.getUserID());
                        }
                    }
                }
            });

        // The row opens the user's space, passing the user id under the extra key "Key_barber_id".
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("Key_barber_id", bean.getUserID());
                context.startActivity(PersonSpaceContainerActivity.class, intent);
            }
        });

        return convertView;
    }

    /**
     * One holder per inflated row, stored in that row's tag.
     */
    class Holder {
        ImageView headImg;
        TextView name;
        TextView followStatus;


    }
}
