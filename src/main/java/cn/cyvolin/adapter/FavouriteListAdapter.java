/*
 * Lists favourited commodities, each with an image, a name, the current price and a struck-through
 * market price. A tap opens the commodity detail, and a long press offers a single delete action.
 * Deleting calls RemoteService.DelCommodityFav with the commodity id. Only when the result is 0
 * does it remove that bean from the list given to the constructor and redraw. The list is held by
 * reference, so removals also reach the caller.
 */
package cn.cyvolin.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.CommodityDetailActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.CommodityListBean;
import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

import java.util.List;

/**
 * 收藏商品适配器
 *
 */
public class FavouriteListAdapter extends BaseAdapter {
    private final BaseActivity context;
    private final List<CommodityListBean> data;
    private final DisplayImageOptions options;

    public FavouriteListAdapter(BaseActivity c, List<CommodityListBean> d) {
        context = c;
        data = d;
        // Built once from the default_60x60 drawable and shared by every row's image load.
        options = ImageOptions.getList(R.drawable.default_60x60);
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list yields null here; with a non-null list, the position must be in range.
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the commodity id, or 0 when there is no list.
        long l = 0;
        if (data != null) {
            CommodityListBean b = data.get(position);
            l = b.getCommodityId();
        }
        return l;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_favourite_view, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.price_del = (TextView) convertView.findViewById(R.id.price_del);
            // The strike-through flag is OR-ed into the existing paint flags once, at inflation,
            // so recycled rows keep it without reapplying it.
            holder.price_del.getPaint().setFlags(holder.price_del.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CommodityListBean bean = data.get(position);

        // The suffix "!square150" is appended to the stored URL before loading, so a URL u is
        // requested as u!square150.
        context.getImageLoader().displayImage(bean.getCommodityImageUrl()+"!square150", holder.img, options);
        holder.title.setText(bean.getCommodityName());
        // Both prices are ints turned into text by Constant.convertIntToStr and prefixed with the
        // yuan_symbol string.
        holder.price.setText(context.getString(R.string.yuan_symbol)
                + Constant.convertIntToStr(bean.getCyvolinPrice()));
        holder.price_del.setText(context.getString(R.string.yuan_symbol)
                + Constant.convertIntToStr(bean.getMarketPrice()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int Id = bean.getCommodityId();
                Intent intent = new Intent();
                // The commodity id is passed as an int extra under commodity_id.
                intent.putExtra("commodity_id", Id);
                context.startActivity(CommodityDetailActivity.class, intent);
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // A one-item menu. The dialog is dismissed as soon as the request is sent, before
                // any answer arrives.
                builder.setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dlg, int which) {
                        RemoteService.getInstance().DelCommodityFav(context, new RequestCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                ResultBean b = (ResultBean) o;
                                if(b.getResult() == 0){
                                    Constant.makeToast(context,"删除成功!");
                                    // Removal is by object, not position, so the correct bean is
                                    // removed even if the list changed while the request was
                                    // pending.
                                    data.remove(bean);
                                    notifyDataSetChanged();
                                }else{
                                    Constant.makeToast(context,"删除失败!");
                                }
                            }

                            @Override
                            public void onFail(Exception e) {
                                Constant.makeToast(context,"网络错误!");
                            }
                        }, String.valueOf(bean.getCommodityId()));
                        dlg.dismiss();
                    }
                });
                builder.show();
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            }
        });
        return convertView;
    }

    /**
     * Caches the row's image and three text views; price_del already carries the strike-through
     * flag.
     */
    static class ViewHolder {
        ImageView img;
        TextView title, price_del, price;
    }
}
