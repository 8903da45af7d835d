package cn.cyvolin.adapter.client;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.client.HairClassifyContainerActivity;
import cn.cyvolin.app.client.PersonCenterContainerActivity;
import cn.cyvolin.beans.CategoryBean;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows categories three to a row. Each list position is one row built from a SparseArray keyed 0,
 * 1 and 2.
 */
public class UserMainGridViewAdapter extends BaseAdapter {

	private List<CategoryBean> categoryBeans;
	private BaseActivity context;
	private final DisplayImageOptions options;
	private ArrayList<SparseArray<CategoryBean>> itemList = new ArrayList<SparseArray<CategoryBean>>();


	public UserMainGridViewAdapter(List<CategoryBean> list, BaseActivity userMainFragment) {
		this.categoryBeans=list;
		this.context=userMainFragment;
		options = ImageOptions.getList(R.drawable.default_60x60);
		convertData();
		
		
	}
	// Groups the categories into rows of up to three entries.
	public void convertData(){
		SparseArray<CategoryBean> map = null;
		if (null != categoryBeans && 0 < categoryBeans.size()) {
			Boolean addToMap = false;
			for (int i = 0; i < categoryBeans.size(); i++) {
				int mod = i % 3;
				if (0 == mod) {
					addToMap = false;
					map = new SparseArray<CategoryBean>();
					map.put(mod, categoryBeans.get(i));
				} else if (1 == mod) {
					addToMap = false;
					map.put(mod, categoryBeans.get(i));
				} else if (2 == mod) {
					addToMap = true;
					map.put(mod, categoryBeans.get(i));
					itemList.add(map);
				}
			}
			// Adds the last, partly filled row of one or two entries. The loop adds a row only
			// when it completes the third entry.
			if (!addToMap) {
				itemList.add(map);
			}
		}

	}
	@Override
	public int getCount() {
		// This is the number of rows, not categories: 7 categories give 3 rows.
		return categoryBeans != null ? itemList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return categoryBeans != null ? itemList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class Holder{
		LinearLayout ly1;
		ImageView imageView1;
		TextView titleChinese1;
		TextView titleEnglish1;

		LinearLayout ly2;
		ImageView imageView2;
		TextView titleChinese2;
		TextView titleEnglish2;

		LinearLayout ly3;
		ImageView imageView3;
		TextView titleChinese3;
		TextView titleEnglish3;
		TextView messageCount1;
		TextView messageCount2;
		TextView messageCount3;
		

	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	Holder holder = null;
	if(null == convertView){
		holder = new Holder();
		convertView = View.inflate(context, R.layout.item_user_main_list, null);
		holder.ly1 = (LinearLayout)convertView.findViewById(R.id.item_ly1);
		holder.imageView1 = (ImageView)convertView.findViewById(R.id.image1);
		holder.titleChinese1 = (TextView)convertView.findViewById(R.id.title_chinese1);
		holder.titleEnglish1 = (TextView)convertView.findViewById(R.id.title_english1);

		holder.ly2 = (LinearLayout)convertView.findViewById(R.id.item_ly2);
		holder.imageView2 = (ImageView)convertView.findViewById(R.id.image2);
		holder.titleChinese2 = (TextView)convertView.findViewById(R.id.title_chinese2);
		holder.titleEnglish2 = (TextView)convertView.findViewById(R.id.title_english2);

		holder.ly3 = (LinearLayout)convertView.findViewById(R.id.item_ly3);
		holder.imageView3 = (ImageView)convertView.findViewById(R.id.image3);
		holder.titleChinese3 = (TextView)convertView.findViewById(R.id.title_chinese3);
		holder.titleEnglish3 = (TextView)convertView.findViewById(R.id.title_english3);
		holder.messageCount1 = (TextView)convertView.findViewById(R.id.messageCount1);
		holder.messageCount2 = (TextView)convertView.findViewById(R.id.messageCount2);
		holder.messageCount3 = (TextView)convertView.findViewById(R.id.messageCount3);
		convertView.setTag(holder);
	}else{
		holder = (Holder)convertView.getTag();
	}
	// A short last row has fewer than three keys. The size checks below fill only the slots
	// present, and get(1) or get(2) is reached only when that key exists.
	SparseArray<CategoryBean> categoryBeanSparse = itemList.get(position);
	if (0 == categoryBeanSparse.size()) {
		holder.ly1.setVisibility(View.GONE);
		holder.ly2.setVisibility(View.GONE);
		holder.ly3.setVisibility(View.GONE);
	} 
	if (0 < categoryBeanSparse.size()) {
		
		holder.ly1.setVisibility(View.VISIBLE);
		final CategoryBean categoryBean = categoryBeanSparse.get(0);
		holder.titleChinese1.setText(categoryBean.getName());
		holder.titleEnglish1.setText(categoryBean.getTitle());
		// An id of -1 marks the entry that shows a local drawable and the unread message count,
		// and that opens the personal center instead of a category. The same rule is repeated for
		// slots two and three.
		if(categoryBean.getId() == -1){
			holder.imageView1.setImageResource(R.drawable.user_main_my);
			if(categoryBean.getUnReadMessage()>0){
				holder.messageCount1.setVisibility(View.VISIBLE);
				holder.messageCount1.setText(categoryBean.getUnReadMessage()+"");
			}
		}else{
			context.getImageLoader().displayImage(categoryBean.getImagePath(),holder.imageView1,options);
		}
		holder.ly1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(categoryBean.getId() != -1){
					Intent intent = new Intent();
					intent.putExtra("HairClassify_id", categoryBean.getId());
					context.startActivity(HairClassifyContainerActivity.class, intent);
				}else{
					context.startActivity(PersonCenterContainerActivity.class);
				}
			}
		});
	} 
	if (1 < categoryBeanSparse.size()) {
		holder.ly2.setVisibility(View.VISIBLE);
		final CategoryBean b = categoryBeanSparse.get(1);
		if(b.getId() == -1){
			holder.imageView2.setImageResource(R.drawable.user_main_my);
			if(b.getUnReadMessage()>0){
				holder.messageCount2.setVisibility(View.VISIBLE);
				holder.messageCount2.setText(b.getUnReadMessage()+"");
			}
		}else{
			context.getImageLoader().displayImage(b.getImagePath(), holder.imageView2,options);
		}
		holder.titleChinese2.setText(b.getName());
		holder.titleEnglish2.setText(b.getTitle());		
		holder.ly2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(b.getId() != -1){
					Intent intent = new Intent();
					intent.putExtra("HairClassify_id", b.getId());
					context.startActivity(HairClassifyContainerActivity.class, intent);
				}else{
					context.startActivity(PersonCenterContainerActivity.class);
				}
			}
		});
	} 
	if (2 < categoryBeanSparse.size()) {
		holder.ly3.setVisibility(View.VISIBLE);
		final CategoryBean c = categoryBeanSparse.get(2);
		if(c.getId() == -1){
			holder.imageView3.setImageResource(R.drawable.user_main_my);
			if(c.getUnReadMessage()>0){
				holder.messageCount3.setVisibility(View.VISIBLE);
				holder.messageCount3.setText(c.getUnReadMessage()+"");
			}
		}else{
			context.getImageLoader().displayImage(c.getImagePath(), holder.imageView3,options);
		}
		holder.titleChinese3.setText(c.getName());
		holder.titleEnglish3.setText(c.getTitle());
		holder.ly3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(c.getId() != -1){
					Intent intent = new Intent();
					intent.putExtra("HairClassify_id", c.getId());
					context.startActivity(HairClassifyContainerActivity.class, intent);
				}else{
					context.startActivity(PersonCenterContainerActivity.class);
				}
			}
		});
	} 
	
		return convertView;
	}

}
