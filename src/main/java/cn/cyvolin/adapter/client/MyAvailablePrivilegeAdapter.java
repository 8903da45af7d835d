/*
 * Lists the user's usable vouchers so one can be picked. Each row shows the face value, the name
 * and a validity area chosen by voucher type, and the row whose voucher id equals the one passed
 * in is marked as selected. Tapping a row hands that voucher back to the calling screen as the
 * activity's result and closes the activity, so the host activity must have been started for a
 * result for the pick to reach anyone.
 */
package cn.cyvolin.adapter.client;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.client.AvailableVouchersActiviy;
import cn.cyvolin.beans.PrivilegeNewDetail;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;

import java.util.List;

public class MyAvailablePrivilegeAdapter extends BaseAdapter {

    private BaseActivity context;
    private List<PrivilegeNewDetail> data;
    /**
     * Id of the voucher already chosen; the matching row shows the pressed icon and every other
     * row shows the normal selector.
     */
    private int voucherId;

    public MyAvailablePrivilegeAdapter(BaseActivity context, List<PrivilegeNewDetail> data,int voucherId) {
        this.context = context;
        this.data = data;
        this.voucherId = voucherId;
    }

    /**
     * Appends to the list given to the constructor and refreshes; null or empty pages are ignored.
     */
    public void AddData(List<PrivilegeNewDetail> data) {
        if (data != null && data.size() > 0) {
            this.data.addAll(data);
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
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.item_avai_privilege_frag, null);
            holder.textLy1 = (LinearLayout) convertView.findViewById(R.id.textLy1);
            holder.textLy2 = (LinearLayout) convertView.findViewById(R.id.textLy2);
            holder.priceLy = (LinearLayout) convertView.findViewById(R.id.priceLy);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.textOne = (TextView) convertView.findViewById(R.id.textOne);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.timeFirst = (TextView) convertView.findViewById(R.id.timeFirst);
            holder.selectImage = (ImageView) convertView.findViewById(R.id.selectImage);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final PrivilegeNewDetail bean = data.get(position);
        holder.price.setText("¥ " + bean.getFaceValue());
        holder.content.setText(bean.getName());
        // Both branches set the icon so that a recycled row never keeps the mark of the row it
        // showed before.
        if(voucherId == bean.getVoucherId()){
            holder.selectImage.setImageResource(R.drawable.privilege_press);
        }else{
            holder.selectImage.setImageResource(R.drawable.privilege_selector);
        }
        // Types 1, 4 and 5 show the dated area textLy2 and hide textLy1; type 4 gets a yellow
        // price block, while types 1 and 5 get orange.
        if (bean.getType() == 1 || bean.getType() ==4|| bean.getType() ==5) {
            holder.textLy2.setVisibility(LinearLayout.VISIBLE);
            holder.textLy1.setVisibility(LinearLayout.GONE);
            // Each space in the validity text becomes a line break, so a value like "A B" shows as
            // two lines.
            holder.time.setText(bean.getIndate().replace(" ", "\n"));
            holder.timeFirst.setTextColor(context.getResources().getColor(R.color.text_black));
            holder.time.setTextColor(context.getResources().getColor(R.color.pink));
            if(bean.getType() ==4){
                holder.priceLy.setBackgroundColor(context.getResources().getColor(R.color.back_privilege_yellow));
            }else{
                holder.priceLy.setBackgroundColor(context.getResources().getColor(R.color.back_privilege_orange));
            }
        } else {
            // Types 2 and 3 use the single-line area textLy1 instead: type 3 shows the remaining
            // time as HTML text built by Constant on a second orange, and type 2 shows a fixed
            // lifetime-valid label on yellow.
            holder.textLy2.setVisibility(LinearLayout.GONE);
            holder.textOne.setTextColor(context.getResources().getColor(R.color.text_black));
            if (bean.getType() == 3) {                           //日期+剩余时间
                holder.textLy1.setVisibility(LinearLayout.VISIBLE);
                holder.textOne.setText(Constant.setPrivilegeHtmlText(bean.getRemanentTime()));
                holder.priceLy.setBackgroundColor(context.getResources().getColor(R.color.back_privilege_orange2));
            } else if (bean.getType() == 2) {                      //终生有效
                holder.textLy1.setVisibility(LinearLayout.VISIBLE);
                holder.textOne.setText("终身有效");
                holder.priceLy.setBackgroundColor(context.getResources().getColor(R.color.back_privilege_yellow));
            }
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("VOUCHERS_ID", bean.getVoucherId());
                intent.putExtra("VOUCHERS_NAME", bean.getName());
                // The face value travels as a String, so the caller reads it with getStringExtra
                // rather than a numeric getter.
                intent.putExtra("VOUCHERS_DEDUCTION", String.valueOf(bean.getFaceValue()));
                // The caller identifies the pick by result code RESULTCODE and reads the extras
                // VOUCHERS_ID, VOUCHERS_NAME and VOUCHERS_DEDUCTION.
                context.setResult(AvailableVouchersActiviy.RESULTCODE, intent);
                // Finishing the activity delivers the result set above to the caller.
                context.finish();
            }
        });
        return convertView;
    }

    /**
     * Cached child views of one row, stored in the view tag for recycling.
     */
    class Holder {
        LinearLayout priceLy, textLy1, textLy2;
        TextView price;
        TextView content;
        TextView textOne, timeFirst, time;
        ImageView selectImage;
    }
}
