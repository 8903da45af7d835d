/*
 * Lists FansListBean users with an avatar, a name and a follow button. It lets the current user
 * follow or unfollow each one and open their page. The logged-in account is read from
 * FrameApplication under Constant.KEY_USER_INFO at two points: at bind time, to hide the button on
 * the user's own row, and at click time, to choose between sending a request and asking for login.
 * The button's current text decides which request goes out. A successful response updates both the
 * button and the bean's follow status, then notifyDataSetChanged redraws. Tapping the row opens a
 * detail screen chosen by user type.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.BarberSpaceContainerActivity;
import cn.cyvolin.app.FamousPersonDeatilActivity;
import cn.cyvolin.app.LoginActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.app.SchoolDeatilActivity;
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

public class FansListAdapter extends BaseAdapter {
    private final List<FansListBean> data;
    private final BaseActivity context;
    /**
     * Overwritten on every getView call, so it only reflects the account read during the most
     * recent bind.
     */
    private AccountInfoBean accountInfoBean;
    private final DisplayImageOptions op;
    /**
     * The caller's list is kept by reference and AddData appends to it, so additions show up for
     * the caller too.
     */
    public FansListAdapter(BaseActivity c,List<FansListBean> d){
        data = d;
        context = c;
        op = ImageOptions.getList(R.drawable.head_default);

    }
    /**
     * Null or empty pages are ignored; anything else is appended and triggers a redraw.
     */
    public void AddData(List<FansListBean> list){
        if(list != null && list.size() > 0){
            data.addAll(list);
            notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
        return data!=null ? data.size():0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, not the user id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;

        // Views are inflated and looked up only for a new row; a recycled row reuses the Holder
        // kept in its tag.
        if(convertView == null){
            holder = new Holder();
            convertView = context.getLayoutInflater().inflate(R.layout.item_fans_view,null);
            holder.headImg = (ImageView) convertView.findViewById(R.id.headImg);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.followStatus = (TextView) convertView.findViewById(R.id.followStatus);
            convertView.setTag(holder);

        }else{
            holder = (Holder) convertView.getTag();
        }

        final FansListBean bean = data.get(position);
        // The nickname passes through Constant.getNameString before display.
        holder.name.setText(Constant.getNameString(bean.getNickName()));
        context.getImageLoader().displayImage(bean.getCircleCoverImagePath(),holder.headImg,op);
        accountInfoBean = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);

        // On the user's own row the button is hidden, matched by user id; with no logged-in user,
        // every row shows the button.
        if(accountInfoBean != null && bean.getUserID() == accountInfoBean.getUserID()){
            holder.followStatus.setVisibility(View.GONE);
        }else{
            // Rows are recycled, so visibility must be reset here. Otherwise a row last used for
            // the user's own entry would keep the button hidden.
            holder.followStatus.setVisibility(View.VISIBLE);
            // Status 1 gets the orange background and any other status gets the gray one. The
            // label text comes from Constant.getFollowStatus.
            if(bean.getFollowStatus() == 1){
                holder.followStatus.setBackgroundResource(R.drawable.orange_rounded_fill);
            }else {
                holder.followStatus.setBackgroundResource(R.drawable.gray_gray_rounded_fill);
            }
            holder.followStatus.setText(Constant.getFollowStatus(bean.getFollowStatus()));
        }
        final Holder finalHolder = holder;
        // Reattached on each bind, so the listener acts on this row's bean and holder.
        holder.followStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no logged-in user, a tap only prompts for login and sends no request. The
                // login is read at click time, so a login or logout since the last bind is picked up.
                if(FrameApplication.getInstance().get(Constant.KEY_USER_INFO) == null){
                    Constant.makeToast(context,context.getString(R.string.login_first));
                    context.startActivity(LoginActivity.class);
                }else if(finalHolder.followStatus.getText().equals("关注")){
                    RemoteService.getInstance().addFollow(context, new RequestCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            AddFollowBean addFollowBean = (AddFollowBean) o;
                            // Maps the returned status onto the button and the bean. Status 1 gets
                            // the orange follow label; 2 (followed) and 3 (mutual) get gray
                            // labels. Any other value leaves the row as it is, but the adapter
                            // still redraws and shows the server message.
                            switch (addFollowBean.getFollowStatus()){
                                case 1:
                                    finalHolder.followStatus.setBackgroundResource(R.drawable.orange_rounded_fill);
                                    finalHolder.followStatus.setText("关注");
                                    bean.setFollowStatus(1);
                                    break;
                                case 2:
                                    finalHolder.followStatus.setBackgroundResource(R.drawable.gray_gray_rounded_fill);
                                    finalHolder.followStatus.setText("已关注");
                                    bean.setFollowStatus(2);
                                    break;
                                case 3:
                                    finalHolder.followStatus.setBackgroundResource(R.drawable.gray_gray_rounded_fill);
                                    finalHolder.followStatus.setText("互相关注");
                                    bean.setFollowStatus(3);
                                    break;
                                default:
                                    break;
                            }
                            notifyDataSetChanged();
                            Constant.makeToast(context, addFollowBean.getMessage());
                        }
                        @Override
                        public void onFail(Exception e) {

                        }
                    }, String.valueOf(bean.getUserID()));

                }else{

                    // Unlike addFollow, this call is given the user id as it is rather than as a
                    // string.
                    RemoteService.getInstance().CancleFollow(context, new RequestCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            DataBaseBean baseBean = (DataBaseBean) o;
                            // A result of 0 means the unfollow went through, so the button and the
                            // bean return to status 1. Any other result only shows the server
                            // message.
                            if(baseBean.getResult() == 0){
                                Constant.makeToast(context,baseBean.getMessage());
                                finalHolder.followStatus.setBackgroundResource(R.drawable.orange_rounded_fill);
                                finalHolder.followStatus.setText("关注");
                                bean.setFollowStatus(1);
                                notifyDataSetChanged();
                            }else{
                                Constant.makeToast(context,baseBean.getMessage());
                            }
                        }
                        @Override
                        public void onFail(Exception e) {

                        }
                    }, bean.getUserID());




                }
            }
        });
        // The row click is reattached on each bind so it opens the page of this row's user.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // User type 2 opens FamousPersonDeatilActivity and type 3 opens
                // SchoolDeatilActivity, both with the famous_user_id extra. Any other type, e.g.
                // 1, opens BarberSpaceContainerActivity with the user_id extra.
                switch (bean.getUserType()){
                    case 2:
                        intent.putExtra("famous_user_id",bean.getUserID());
                        context.startActivity(FamousPersonDeatilActivity.class,intent);
                        break;
                    case 3:
                        intent.putExtra("famous_user_id",bean.getUserID());
                        context.startActivity(SchoolDeatilActivity.class,intent);
                        break;
                    default:
                        intent.putExtra("user_id",bean.getUserID());
                        context.startActivity(BarberSpaceContainerActivity.class,intent);
                }
            }
        });

        return convertView;
    }


    /**
     * Holds the row's two text views and its avatar so recycled rows skip the view lookups.
     */
    class Holder {
        TextView name, followStatus;
        ImageView headImg;
    }
}
