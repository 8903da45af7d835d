/*
 * Adapter that shows a list of hairstyle beans as list rows, using a square or a rectangular row
 * depending on each bean's type. It keeps imageList parallel to data: the constructor copies every
 * bean's image path, and AddData appends the paths of the beans it appends. Because of this, a
 * row's position also indexes its image, and tapping a picture opens
 * ImageViewPageContainerActivity with the full path array. Tapping the like icon sends a count
 * update through RemoteService only for a logged-in user on a bean not yet liked, then raises the
 * count and redraws the list.
 */
package cn.cyvolin.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.LoginActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.app.client.ImageViewPageContainerActivity;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.DataBaseStringBean;
import cn.cyvolin.beans.HairStyleBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 发型图列表适配器
 */
@SuppressLint("ViewHolder")
public class WaterFallAdapter extends BaseAdapter{
	BaseActivity context;
	LayoutInflater mInflater;
	/**
	 * This list is shared with the caller; AddData appends to this same list, and getView indexes
	 * it by position.
	 */
	List<HairStyleBean> data;

	private DisplayImageOptions options;
	
	private String numbers;
	private String title;
	
	private boolean hideDownload = false;
	
	/**
	 * These are reassigned on every getView call to the views of the row being built; the click
	 * listeners use the captured bean and position, not these fields.
	 */
	ImageView islike = null;
	TextView number = null;
	ImageView picture = null;
	
	public String getNumbers() {
		return numbers;
	}

	public void setNumbers(String numbers) {
		this.numbers = numbers;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isHideDownload() {
		return hideDownload;
	}

	public void setHideDownload(boolean hideDownload){
		this.hideDownload = hideDownload;
	}
	
	/**
	 * Null or empty input is ignored and no refresh happens; otherwise the beans and their image
	 * paths are appended together so both lists stay aligned.
	 */
	public void AddData(List<HairStyleBean> hairStyleBeans){
		if(hairStyleBeans != null && hairStyleBeans.size() > 0){
			data.addAll(hairStyleBeans);
			for (HairStyleBean hairStyleBean : hairStyleBeans) {
				imageList.add(hairStyleBean.getImagePath());
			}
			notifyDataSetChanged();
		}
	}
	/**
	 * hairStyleList must be non-null, because its beans are iterated here to build imageList.
	 */
	public WaterFallAdapter(BaseActivity context , List<HairStyleBean> hairStyleList){
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.data = hairStyleList;
		options = ImageOptions.getList(R.drawable.default_90x90);
		
		imageList = new ArrayList<String>();
		for (HairStyleBean hairStyleBean : data) {
			imageList.add(hairStyleBean.getImagePath());
		}
	}
	

	@Override
	public int getCount() {
		return data != null && data.size() > 0 ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data != null && data.size() > 0 ? data.get(position) : position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row and ignores convertView, so no row state carries over
		// between positions.
		final HairStyleBean bean = data.get(position);
		
		View view = null;
		// type 1 is the square layout, everything else the rectangular one
		switch (bean.getType()) {
		case 1:
			view = mInflater.inflate(R.layout.item_hairstyle_square, parent, false);
			islike = (ImageView)view.findViewById(R.id.likeSq);
			number = (TextView)view.findViewById(R.id.numSq);
			picture = (ImageView)view.findViewById(R.id.pictureSq);
			break;

		default:
			view = mInflater.inflate(R.layout.item_hairstyle_rectangule, parent, false);
			islike = (ImageView)view.findViewById(R.id.likeRe);
			number = (TextView)view.findViewById(R.id.numRe);
			picture = (ImageView)view.findViewById(R.id.pictureRe);
			break;
		}
		//赋值
		if(number != null) number.setText(bean.getCount() + "");
		if(picture != null) {
			context.getImageLoader();
			ImageLoader.getInstance().displayImage(bean.getImagePath(),picture,options);
		}
		if(islike != null){
			// The icon follows getIsLike, which the like callback sets to true after a successful
			// update.
			if(bean.getIsLike()){
				islike.setImageResource(R.drawable.like_press_c);
			}else{
				islike.setImageResource(R.drawable.like_normal);
			}
		}
		if(picture != null){
			picture.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// The whole path array plus this row's position lets the viewer open at the
					// tapped image; for example, position 3 shows the fourth path.
					intent.putExtra("img_list", imageList.toArray(new String[imageList.size()]));
					intent.putExtra("key_index", position);
					context.startActivity(ImageViewPageContainerActivity.class, intent);
				}
			});
		}
		if(islike != null){
			islike.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A missing user info entry in the application store is treated as logged out,
					// so the user is sent to the login screen instead.
					AccountInfoBean infoBean = (AccountInfoBean)FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
					if(infoBean == null){
						Constant.makeToast(context,context.getString(R.string.constant_no_login));
						context.startActivity(LoginActivity.class);
					}else if(!bean.getIsLike()){
						RemoteService.getInstance().UpdateHairCount(context, new RequestCallback() {
							@Override
							public void onSuccess(Object data) {
								DataBaseStringBean baseStringBean = (DataBaseStringBean)data;
								// Only result 0 counts as success: the count goes up by one, for
								// example 12 to 13, and the bean is marked liked so the next tap
								// takes the already-liked branch. The server message is shown
								// either way.
								if(baseStringBean.getResult() == 0){
									bean.setCount(bean.getCount() + 1);
									bean.setIsLike(true);
									notifyDataSetChanged();
								}
								Constant.makeToast(context,baseStringBean.getMessage());
							}

							@Override
							public void onFail(Exception e) {
								Constant.makeToast(context, context.getString(R.string.fail_message));
							}
						},bean.getId());
					}else{
						// A bean that is already liked sends no request.
						Constant.makeToast(context, "您已经点过赞了!");
					}
				}
			});
		}
		return view;
	}


	private List<String> imageList;
}
