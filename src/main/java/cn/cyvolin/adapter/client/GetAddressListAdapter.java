/*
 * Binds a list of GetAddressDetail entries to rows that show name, address and phone, and gives
 * each row three actions. A tap opens a confirm dialog; confirming calls
 * RemoteService.GetExchangeCommodity with commodity_ID and that row's address id, and on result 0
 * it opens IntegralExchangeOKActivity and finishes the host activity. A long press opens a delete
 * dialog; confirming calls GetDeleteAddress and, on result 0, removes the entry and refreshes. The
 * edit link sends the row's fields to ChangeAddressActivity and finishes the host. The constructor
 * stores the caller's list reference, so clearData, AddAll and deletions change that same list.
 */
package cn.cyvolin.adapter.client;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.client.ChangeAddressActivity;
import cn.cyvolin.app.client.IntegralExchangeOKActivity;
import cn.cyvolin.beans.BaseBeans;
import cn.cyvolin.beans.DeleteAddressBean;
import cn.cyvolin.beans.GetAddressDetail;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.widget.AlertDlgC;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

import java.util.ArrayList;

public class GetAddressListAdapter extends BaseAdapter {

    /**
     * Host activity, used to inflate rows, show dialogs and toasts, start the next screen and
     * finish itself after an exchange or an edit.
     */
    private BaseActivity context;
    private ArrayList<GetAddressDetail> data;
    /**
     * One slot for the open dialog. Each tap or long press replaces it, and the button handlers
     * and request callbacks dismiss whatever dialog the slot holds when they run.
     */
    private AlertDlgC dig;
    private String id;
    /**
     * Id of the item being exchanged. It is sent with every exchange request and forwarded to the
     * edit screen.
     */
    private String commodity_ID;

    public GetAddressListAdapter(BaseActivity context, ArrayList<GetAddressDetail> data, String commodity_ID) {
        super();
        this.context = context;
        this.data = data;
        this.commodity_ID = commodity_ID;
    }

    /**
     * Empties the shared list in place, so the caller's list is emptied too, then refreshes the
     * view.
     */
    public void clearData()
    {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends only when d is non-empty. Null or empty input leaves the list unchanged and does not
     * refresh.
     */
    public void AddAll(ArrayList<GetAddressDetail> d)
    {
        if(d != null && d.size() > 0)
        {
            data.addAll(d);
            notifyDataSetChanged();
        }
    }
    /**
     * A null list reports zero rows, and getItem then returns null. getItemId is simply the
     * position.
     */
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

    /**
     * Inflates a new row on every call and does not reuse convertView, so each row gets new
     * listeners bound to the current position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        convertView = View.inflate(context, R.layout.item_adderss_list, null);
        holder.address = (TextView) convertView.findViewById(R.id.address);
        holder.phone = (TextView) convertView.findViewById(R.id.phone);
        holder.name = (TextView) convertView.findViewById(R.id.name);
        holder.changeAddress = (TextView) convertView.findViewById(R.id.changeAdderss);
        // The tag holds the position, not the holder, because the long-press handler reads it back
        // to find its entry.
        convertView.setTag(position);
        holder.name.setText(data.get(position).getName());
        holder.address.setText(data.get(position).getAdress());
        holder.phone.setText(data.get(position).getPhone());
        id = data.get(position).getId();
        convertView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The id is read when the row is tapped, not when it is bound.
                final String addressId = data.get(position).getId();
                dig = new AlertDlgC(context, AlertDlgC.TYPE_ICON_SETTING, "设置收货地址", "确认使用该地址", "取消", "确认", new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dig.dismiss();

                    }
                }, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 使用该地址兑换商品
                        RemoteService.getInstance().GetExchangeCommodity(context, new RequestCallback() {

                            @Override
                            public void onSuccess(Object returnMsg) {
                                BaseBeans bean = (BaseBeans) returnMsg;
                                // Result 0 counts as success. Any other result, or a failed
                                // request, shows a toast and only closes the dialog, so the user
                                // stays on this screen.
                                if (bean.getResult() == 0) {
                                    dig.dismiss();
                                    // 跳转
                                    context.startActivity(IntegralExchangeOKActivity.class);
                                    context.finish();
                                } else {
                                    Constant.makeToast(context, "兑换商品失败");
                                    dig.dismiss();
                                }

                            }

                            @Override
                            public void onFail(Exception e) {
                                Constant.makeToast(context, "兑换商品失败");
                                dig.dismiss();
                            }
                        }, commodity_ID, addressId, 1);
                    }
                });
                dig.show();
            }
        });
        // 长按删除地址
        convertView.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // The position comes from the tag set above. It is read at press time to pick the
                // entry, and that entry is removed when the delete succeeds.
                final int pos = (Integer) (v.getTag());
                final GetAddressDetail item = data.get(pos);
                final String addressId = item.getId();
                dig = new AlertDlgC(context, "您确定删除该地址吗？", "否", "是", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dig.dismiss();
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 调接口删除
                        RemoteService.getInstance().GetDeleteAddress(context, new RequestCallback() {

                            @Override
                            public void onSuccess(Object returnMsg) {
                                DeleteAddressBean bean = (DeleteAddressBean) returnMsg;
                                if (bean.getResult() == 0) {
                                    Constant.makeToast(context, "删除成功");
                                    // Removes by object, using the entry's equals. If the entry is
                                    // no longer in the list, the list stays as it is.
                                    data.remove(item);
                                    notifyDataSetChanged();
                                } else {
                                    Constant.makeToast(context, "删除失败");
                                }

                            }

                            @Override
                            public void onFail(Exception e) {
                                Constant.makeToast(context, "删除失败");
                            }
                        }, addressId);
                        // The dialog closes right after the request is sent, so the outcome is
                        // reported only by toast.
                        dig.dismiss();
                    }
                });
                dig.show();
                return true;
            }
        });
        // 跳到编辑页面
        holder.changeAddress.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The edit screen gets the row's id, address, phone and name plus commodity_ID,
                // and this activity finishes after launching it.
                GetAddressDetail d = data.get(position);
                Intent i = new Intent();
                i.putExtra("My_address_id", d.getId());
                i.putExtra("My_address_address", d.getAdress());
                i.putExtra("My_address_phone", d.getPhone());
                i.putExtra("My_address_name", d.getName());
                i.putExtra("information_commodity_id", commodity_ID);
                context.startActivity(ChangeAddressActivity.class, i);
                context.finish();
            }
        });
        return convertView;
    }

    /**
     * Created fresh on each getView call to hold the row's text views. It is never stored in the
     * tag, since the tag carries the position.
     */
    class ViewHolder {
        TextView name;
        TextView phone;
        TextView address;
        TextView changeAddress;
    }
}
