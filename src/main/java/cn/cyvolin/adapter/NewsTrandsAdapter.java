/*
 * Pages a fixed set of banner images in a ViewPager and follows a banner's link when it is tapped.
 * The constructor inflates one ImageView per banner up front and keeps them in pagerViews. The
 * page count therefore equals the banner count at construction time. instantiateItem attaches the
 * prepared view and starts its image load. destroyItem only detaches the view, so the same view
 * returns with the page. cleanImageView empties the views, after which getCount reports 0, and
 * releases the activity.
 */
package cn.cyvolin.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.BannerListBean;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.utils.UrlJump;

import com.baidu.mobstat.StatService;
import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Viewpager动态消息
 *
 */
public class NewsTrandsAdapter extends PagerAdapter {

  /**
   * Not final because cleanImageView sets it to null.
   */
  private  BaseActivity context;
  private final List<BannerListBean> data;
  private final DisplayImageOptions options;
  private final ArrayList<ImageView> pagerViews;

    public BaseActivity getContext() {
        return context;
    }

    public void cleanImageView() {

        if (pagerViews !=null){
            pagerViews.clear();
            context=null;
        }
    }

    public NewsTrandsAdapter(BaseActivity c, List<BannerListBean> d) {

        this.context = c;
        this.data = d;

        pagerViews = new ArrayList<ImageView>();

        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {

                // A 1-based page number, captured per banner for the statistics events below. For
                // example, the third banner (i = 2) reports the events ending in _3.
                final int position = i + 1;

                final BannerListBean bean = data.get(i);

                final ImageView v = (ImageView) View.inflate(context, R.layout.view_img, null);

                pagerViews.add(v);

                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The link is followed before any statistics event is sent.
                        UrlJump.jumpTo(context, bean.getLink());

                        // Each enabled Constant flag sends one StatService event per tap, named by
                        // section and page. Pages after the fifth send none, and if several flags
                        // are on, one tap sends several events.
                        if (Constant.Baidu_tongji_VideoEducation){
                            //微视教育
                            if (position==1){
                                StatService.onEvent(context, "ID_VIDEO_1", "1");

                            }
                            if (position==2){
                                StatService.onEvent(context, "ID_VIDEO_2", "1");

                            }

                            if (position==3){
                                StatService.onEvent(context, "ID_VIDEO_3", "1");

                            }
                            if (position==4){
                                StatService.onEvent(context, "ID_VIDEO_4", "1");

                            }
                            if (position==5){
                                StatService.onEvent(context, "ID_VIDEO_5", "1");

                            }
                        }

                        if (Constant.Baidu_tongji_Shop){
                            //店铺
                            if (position==1){
                                StatService.onEvent(context, "ID_SHOP_1", "1");

                            }
                            if (position==2){
                                StatService.onEvent(context, "ID_SHOP_2", "1");

                            }

                            if (position==3){
                                StatService.onEvent(context, "ID_SHOP_3", "1");

                            }
                            if (position==4){
                                StatService.onEvent(context, "ID_SHOP_4", "1");

                            }

                            if (position==5){
                                StatService.onEvent(context, "ID_SHOP_5", "1");

                            }
                        }
                        if (Constant.Baidu_tongji_School){
                            //学校
                            if (position==1){
                                StatService.onEvent(context, "ID_SCHOOL_1", "1");

                            }

                            if (position==2){
                                StatService.onEvent(context, "ID_SCHOOL_2", "1");

                            }
                            if (position==3){
                                StatService.onEvent(context, "ID_SCHOOL_3", "1");

                            }
                            if (position==4){
                                StatService.onEvent(context, "ID_SCHOOL_4", "1");

                            }

                            if (position==5){
                                StatService.onEvent(context, "ID_SCHOOL_5", "1");

                            }
                        }

                    }
                });


            }


        }

        // One set of options, used for every page's image load.
        options = ImageOptions.getPager();
    }



    @Override
    public int getCount() {

        return pagerViews != null ? pagerViews.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the ImageView itself, which is what instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {

        // The view already exists from the constructor, so this only attaches it; FIT_XY stretches
        // the image to fill the page.
        ImageView imgView = pagerViews.get(position);
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        BannerListBean b = data.get(position);


        ((ViewPager) container).addView(pagerViews.get(position));

        // The image is requested again each time the page is instantiated, into the same view
        // object.
        context.getImageLoader().displayImage(b.getImagePath(), imgView, options);

        return imgView;
    }

    /**
     * Only detaches the view; it stays in pagerViews for the next instantiateItem at this
     * position.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }


}
