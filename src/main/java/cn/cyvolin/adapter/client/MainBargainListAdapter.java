/*
 * Lists bargain categories, each row with a category icon, a cover image, a price, a subtitle and
 * collect and appointment counts; the first row also carries a bargain banner image. Tapping a row
 * opens the bargain activity for that row's category.
 */
package cn.cyvolin.adapter.client;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.client.BargainActivity;
import cn.cyvolin.beans.MainBargainsBean;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class MainBargainListAdapter extends BaseAdapter {
	
	private BaseActivity context;
	private ArrayList<MainBargainsBean> list;
	private DisplayImageOptions options;

	public MainBargainListAdapter(BaseActivity context,ArrayList<MainBargainsBean> list) {
		this.context = context;
		this.list = list;
		// Display options for cover images, built once and shared by every row.
		options = ImageOptions.getList(R.drawable.j_default_608x240);
	}
	
	public void AddData(ArrayList<MainBargainsBean> data){
		if(data!=null && data.size()>0){
			// Appends to the list the caller passed in, so both see the new page; null or empty
			// pages cause no refresh.
			list.addAll(data);
			notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		return list.size() != 0 ? list.size() : 0;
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
		ViewHolder holder = null;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_bargain_list, null);
			holder.bargainLy = (ImageView) convertView.findViewById(R.id.bargainLy);
			holder.image = (ImageView) convertView.findViewById(R.id.imageView);
			holder.TypeImage = (ImageView) convertView.findViewById(R.id.hair_Type_Img);
			holder.typeName = (TextView) convertView.findViewById(R.id.hair_Type_Name);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.priceHairType = (TextView) convertView.findViewById(R.id.priceHairType);
			holder.collection = (TextView) convertView.findViewById(R.id.collection);
			holder.appintment = (TextView) convertView.findViewById(R.id.appintment);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final MainBargainsBean data = list.get(position);
		
		holder.typeName.setText(data.getCategoryName());
		// Title1 is shown as a price with the yuan sign appended, and the two counts get their
		// collection and appointment labels.
		holder.price.setText(data.getTitle1()+"元");
		holder.priceHairType.setText(data.getTitle2());
		holder.collection.setText(data.getCollectSum()+"收藏");
		holder.appintment.setText(data.getAppSum()+"预约");		

		// The type icon is set from the category code rather than loaded from a URL.
		Constant.GetCategoryImage(data.getCategory(), holder.TypeImage);
		context.getImageLoader().displayImage(data.getImage(), holder.image,options);
		
		// Only position 0 shows the banner; the else branch must hide it because a recycled view
		// may have been row 0 before.
		if(position==0){
			holder.bargainLy.setVisibility(ImageView.VISIBLE);
			
		}else{
			holder.bargainLy.setVisibility(ImageView.GONE);
		}
		/**
		 * 跳转详情页面
		 * 
		 */
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// BargainActivity receives both the category id and its display name, under
				// bargain_category_id and bargain_category_name.
				String category = data.getCategory();
				String categoryName = data.getCategoryName();
				Intent intent = new Intent();
				intent.putExtra("bargain_category_id", category);
				intent.putExtra("bargain_category_name", categoryName);
				context.startActivity(BargainActivity.class, intent);
			}
		});
		
		return convertView;
	}

	/**
	 * Caches a row's child views in the view tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		ImageView  image,TypeImage;
		ImageView  bargainLy;
		TextView typeName,price,priceHairType,collection,appintment;
	}
}
