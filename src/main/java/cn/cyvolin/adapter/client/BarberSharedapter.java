/*
 * Shows a feed of shared posts (ShareList), each with text, time, up to four thumbnails and like,
 * comment and share buttons, recycling rows through a ViewHolder stored as the view's tag. Every
 * getView rebuilds one flat array of all image URLs across every post, which startToPageActivity
 * hands to the image pager together with a global index. Liking goes through RemoteService and
 * updates the item, and also the row if it still shows that item. Sharing builds text from the
 * post and opens the ShareSDK one-key share panel.
 */
package cn.cyvolin.adapter.client;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.cyvolin.app.R;
import cn.cyvolin.app.client.CommentsContainerActivity;
import cn.cyvolin.app.client.ImageViewPageContainerActivity;
import cn.cyvolin.app.client.LoginContainerActivity;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.beans.ShareList;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.view.RoundRectLabelView;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;
import com.v210.utils.LogWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BarberSharedapter extends BaseAdapter{

	private final List<ShareList> data;
	private final BaseActivity context;
	private final DisplayImageOptions options;
	/**
	 * Flat array of every post's image URLs in list order. It stays null until some post has an
	 * image, and image taps reuse it.
	 */
	private String[]array=null;
	private List<String> dataList = new ArrayList<String>();
	public BarberSharedapter(List<ShareList> data, BaseActivity context) {
		this.data = data;
		this.context = context;
		options = ImageOptions.getList(R.drawable.default_90x90);
	}
	/**
	 * Appends to the constructor's list and refreshes; null or empty batches are ignored.
	 */
	public void AddData(List<ShareList> d){
		if(d!=null&&d.size()>0){
			data.addAll(d);
			this.notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		return data!=null?data.size():0;
	}

	@Override
	public Object getItem(int position) {
		return data!=null?data.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		// The share id, not the position, is used as the row id.
		return data!=null?data.get(position).getShareID():0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_barber_share, null);
			holder = new ViewHolder();
			holder.imageView_ly =  (LinearLayout) convertView.findViewById(R.id.imageView);
			holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
			holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
			holder.img3 = (ImageView) convertView.findViewById(R.id.img3);
			holder.img4 = (ImageView) convertView.findViewById(R.id.img4);
			holder.shareText = (RoundRectLabelView) convertView.findViewById(R.id.shareText);
			holder.dateTime = (TextView) convertView.findViewById(R.id.dateTime);
			holder.favourite = (TextView) convertView.findViewById(R.id.favourite);
			holder.comments = (TextView) convertView.findViewById(R.id.comments);
			holder.share = (TextView) convertView.findViewById(R.id.share);
			// 设置tag
			convertView.setTag(holder);
		} else {
			// A recycled row still holds the last post's thumbnails, and clearing them keeps old
			// images from showing while the new ones load.
			holder = (ViewHolder) convertView.getTag();
			holder.img1.setImageDrawable(null);
			holder.img2.setImageDrawable(null);
			holder.img3.setImageDrawable(null);
			holder.img4.setImageDrawable(null);
		}
		final ShareList info =data.get(position);
		if(info.isLike()){
			holder.favourite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fav_pressed, 0, 0, 0);
		}else{
			holder.favourite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fav_normal, 0, 0, 0);
		}
	
		holder.shareText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				holder.shareText.setExplan(!holder.shareText.getExplan());
			}
		});
		if(Constant.strIsNull(info.getShareContent())){
			holder.shareText.setVisibility(View.GONE);
		}else{
			holder.shareText.setVisibility(View.VISIBLE);
			holder.shareText.setText(info.getShareContent());			
		}
		holder.dateTime.setText(Constant.getTime(info.getShareTime()));
		holder.favourite.setText(String.valueOf(info.getLikeNum()));
		// The tag marks which post this row shows now, so the like callback can tell whether the
		// row was recycled before the reply came.
		holder.favourite.setTag(info);
		holder.comments.setText(String.valueOf(info.getCommentNum()));
		holder.favourite.setTextColor(context.getResources().getColor(R.color.pink));
		holder.comments.setTextColor(context.getResources().getColor(R.color.pink));
		// The image list must be non-null here; an empty one hides the whole thumbnail strip.
		if(info.getShareImgList().size()==0){
			holder.imageView_ly.setVisibility(View.GONE);
		}else{
			holder.imageView_ly.setVisibility(View.VISIBLE);
		}
		// Rebuilt on each bind from the whole data list, so after a bind the array also covers
		// posts added through AddData.
		dataList.clear();
		for (int i = 0; i < data.size(); i++) {
			dataList.addAll(data.get(i).getShareImgList());
		}
		if (dataList != null && dataList.size() > 0) {
			array = new String[dataList.size()];
			array = dataList.toArray(array);
		}
		// Only the first four images get a thumbnail. Each slot with an image opens the pager at
		// that image, and slots without one drop their listener so a recycled row doesn't keep the
		// old post's tap target.
		if(info.getShareImgList().size()>0){
			// A fixed suffix is appended to each URL for the thumbnail request; the pager gets the
			// plain URLs from the array.
			context.getImageLoader().displayImage(info.getShareImgList().get(0)+"!square150", holder.img1, options);
			holder.img1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startToPageActivity(position,0);
				}
			});
		}else{
			holder.img1.setOnClickListener(null);
		}if(info.getShareImgList().size()>1){
			context.getImageLoader().displayImage(info.getShareImgList().get(1)+"!square150", holder.img2, options);
			holder.img2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startToPageActivity(position,1);
				}
			});
		}else{
			holder.img2.setOnClickListener(null);
		}if(info.getShareImgList().size()>2){
			context.getImageLoader().displayImage(info.getShareImgList().get(2)+"!square150", holder.img3, options);
			holder.img3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startToPageActivity(position,2);
				}
			});
		}else{
			holder.img3.setOnClickListener(null);
		}	
		if(info.getShareImgList().size()>3){
			context.getImageLoader().displayImage(info.getShareImgList().get(3)+"!square150", holder.img4, options);
			holder.img4.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startToPageActivity(position,3);
				}
			});
		}else{
			holder.img4.setOnClickListener(null);
		}		
		holder.favourite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no logged-in user in the application store, the tap only prompts and opens
				// login. A post already liked only shows a toast, so no second request is sent.
				AccountInfoBean userInfo = (AccountInfoBean)FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
				if(userInfo==null){
					Constant.makeToast(context, context.getString(R.string.constant_no_login));
					context.startActivity(LoginContainerActivity.class);
				}else{
					if (!info.isLike()) {
						context.showLoadingView(true);
						RemoteService.getInstance().Favourite(context, new RequestCallback(){

							@Override
							public void onSuccess(Object Object) {
								context.showLoadingView(false);
								ResultBean bean = (ResultBean) Object;
								// A result of 0 counts as success. The item is marked liked and
								// its count bumped even if the row now shows another post, so the
								// change appears on the next bind.
								if(bean.getResult()==0){
									info.setIsLike(true);
									info.setLikeNum(info.getLikeNum()+1);
									if (holder.favourite.getTag() == info) {
										holder.favourite.setText(String.valueOf(info.getLikeNum()));
										holder.favourite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fav_pressed, 0, 0, 0);
									}
								}else{
									Constant.makeToast(context,bean.getMessage());
								}
								
							}

							@Override
							public void onFail(Exception e) {
								context.showLoadingView(false);
								Toast.makeText(context, "发送请求失败,请稍后重试!", Toast.LENGTH_LONG).show();
							}
							
						}, info.getShareID());
					}else{
						Toast.makeText(context, "您已经点过喜欢了,去看看其他的吧!", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		holder.comments.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("share_id", info.getShareID());
				context.startActivity(CommentsContainerActivity.class,intent);
			}
		});
		holder.share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String url = info.getShareUrl();
				// A null post text becomes empty and blank text falls back to a stock title. The
				// share body is then that title or the trimmed text, followed by the URL and a
				// stock suffix.
				String content = info.getShareContent() == null ? "" : info.getShareContent();
				String titleString = content;
				Bitmap bitmap = BitmapFactory.decodeResource( FrameApplication.getInstance().getResources(), R.drawable.ic_launcher);
				if(content.trim().length() == 0){
					titleString = context.getString(R.string.share_content_text);
				}
				String cont = titleString;
				if(content.trim().length() != 0){
					cont = content.trim();
				}
				String path = Environment.getExternalStorageDirectory().getPath();
				ShareSDK.initSDK(context);
				OnekeyShare oks = new OnekeyShare();
				//关闭sso授权
				oks.disableSSOWhenAuthorize(); 

				// 分享时Notification的图标和文字
				oks.setNotification(R.drawable.ic_launcher, context.getString(R.string.app_name));
				// title标题
				oks.setTitle(titleString + "");
				// titleUrl是标题的网络链接
				oks.setTitleUrl(url);
				// text是分享文本
				oks.setText(cont + url + "/? " + context.getString(R.string.share_url_text));			

				// imagePath是图片的本地路径
				try {
					// The launcher icon is written to external storage so the share panel can take
					// a file path. If writing fails, the error is logged and the share goes on
					// with no image path set.
					Constant.saveBitmapToFile(bitmap, path + "/shareIcon.png", true);
					oks.setImagePath(path + "/shareIcon.png");
				} catch (IOException e) {
					LogWriter.e(e.toString());
				}

				oks.setSite(context.getString(R.string.app_name));
				oks.setUrl(url);
				// site是分享此内容的网站名称
				oks.setSite(FrameApplication.getInstance().getString(R.string.app_name));
				// siteUrl是分享此内容的网站地址
				oks.setSiteUrl(url);

				// 启动分享GUI
				oks.show(context);

			}
		});
		return convertView;
	}

	/**
	 * Counts the images of every earlier post to get this image's place in the flat array. With
	 * earlier posts of 3 and 2 images, the second image of post 2 opens at 3 + 2 + 1 = 6. Nothing
	 * opens if the array is still null or this post has no images.
	 */
	protected void startToPageActivity(int position,int count) {
		int indexImage = 0;
		for(int i = 0;i < position; i++){
			indexImage += data.get(i).getShareImgList().size();
		}
		if(array!=null&&data.get(position).getShareImgList().size()!=0){
			Intent intent = new Intent();
			intent.putExtra("img_list",array);
			intent.putExtra("key_index",indexImage+count);
			context.startActivity(ImageViewPageContainerActivity.class, intent);
		}
	}
	static class ViewHolder{
		ImageView img1,img2,img3,img4,imgaeBanner;
		RoundRectLabelView shareText;
		TextView dateTime,favourite,comments,share,favourite_next;
		LinearLayout imageView_ly;
	}
}
