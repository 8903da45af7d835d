/*
 * Shows one shop's profile fetched by the shop ID from the launching Intent: name, order count,
 * applause rate, address, images, three guarantee badges and four section tiles. onRequestData
 * fills the shared fields data, guarantee, isCollection, shareUrl and the reusable Intent i. The
 * click handlers set up in onInitEvent and onInitView read those fields, so taps made before a
 * successful load either return early or act on empty values. The collection button toggles
 * between addCollection and cancelCollection based on isCollection, and each call updates that
 * field and the icon only when the server reports result 0.
 */
package cn.cyvolin.app.client;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.WebViewActivity;
import cn.cyvolin.beans.BargainShopBean;
import cn.cyvolin.beans.BargainShopDetail;
import cn.cyvolin.beans.BaseBeans;
import cn.cyvolin.beans.GuaranteeBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.widget.EnsureDialog;
import cn.cyvolin.widget.ShopMoveDialog;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

public class ShopDetailActivity extends BaseActivity
{
    private String shopID;

    private ImageView leftImg, share, collection, image, Promise1_img, Promise2_img, Promise3_img, callShopPhone;

    private TextView title, orderCount, goodCommentCount, Promise1_text, Promise2_text, Promise3_text, Address;

    /**
     * Holds the server's collection flag: 1 means collected and 0 means not; any other value makes
     * the collection button do nothing.
     */
    private int isCollection;

    private LinearLayout Promise1, Promise2, Promise3;

    private BargainShopDetail data;

    private GuaranteeBean guarantee;

    private double lat, lng;

    private EnsureDialog dialog;

    private FrameLayout shop_project, shop_move, shop_barber, shop_works;

    private ImageView shop_project_img, shop_move_img, shop_barber_img, shop_works_img;

    private String shareUrl;

    /**
     * One Intent shared by all four section tiles; its "shop_ID" extra is added only after a
     * successful detail load, so a tile tapped earlier opens its screen without that extra.
     */
    private Intent i;

    private int pageIndex = 1;

    /**
     * Supplies the placeholder for the main shop image and the four tile images; the guarantee
     * icons are loaded without these options.
     */
    private DisplayImageOptions options = ImageOptions.getList(R.drawable.j_default_608x240);

    @Override
    protected void onInitVariable()
    {
        shopID = getIntent().getStringExtra("shop_ID");

        i = new Intent();
    }

    @Override
    protected void onInitView(Bundle savedInstanceState)
    {
        setContentView(R.layout.fragment_shop_detail);
        leftImg = (ImageView) findViewById(R.id.leftImg);
        title = (TextView) findViewById(R.id.title);
        share = (ImageView) findViewById(R.id.share);
        collection = (ImageView) findViewById(R.id.collection);
        image = (ImageView) findViewById(R.id.image);
        orderCount = (TextView) findViewById(R.id.orderCount);
        goodCommentCount = (TextView) findViewById(R.id.goodCommentCount);
        Promise1_img = (ImageView) findViewById(R.id.Promise1_img);
        Promise1_text = (TextView) findViewById(R.id.Promise1_text);
        Promise2_img = (ImageView) findViewById(R.id.Promise2_img);
        Promise2_text = (TextView) findViewById(R.id.Promise2_text);
        Promise3_img = (ImageView) findViewById(R.id.Promise3_img);
        Promise3_text = (TextView) findViewById(R.id.Promise3_text);
        Address = (TextView) findViewById(R.id.Address);
        callShopPhone = (ImageView) findViewById(R.id.callShopPhone);
        shop_project = (FrameLayout) findViewById(R.id.shop_project);
        shop_project_img = (ImageView) findViewById(R.id.shop_project_img);
        shop_move = (FrameLayout) findViewById(R.id.shop_move);
        shop_move_img = (ImageView) findViewById(R.id.shop_move_img);
        shop_barber = (FrameLayout) findViewById(R.id.shop_barber);
        shop_barber_img = (ImageView) findViewById(R.id.shop_barber_img);
        shop_works = (FrameLayout) findViewById(R.id.shop_works);
        shop_works_img = (ImageView) findViewById(R.id.shop_works_img);

        Promise1 = (LinearLayout) findViewById(R.id.Promise1);
        Promise2 = (LinearLayout) findViewById(R.id.Promise2);
        Promise3 = (LinearLayout) findViewById(R.id.Promise3);
        // The shared clickListener field is already assigned here because field initializers run
        // when the activity object is constructed, before this method runs.
        Promise1.setOnClickListener(clickListener);
        Promise2.setOnClickListener(clickListener);
        Promise3.setOnClickListener(clickListener);
    }

    @Override
    protected void onInitEvent()
    {
        leftImg.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                finish();
            }
        });

        callShopPhone.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                // Before the detail has loaded there is no phone number, so the tap is ignored.
                if (data == null)
                {
                    return;
                }
                try
                {
                    // ACTION_DIAL only opens the dialer with the number filled in; for example a
                    // phone "12345" becomes the URI "tel:12345", and no call is placed without the
                    // user.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getPhone()));
                    startActivity(callIntent);
                } catch (ActivityNotFoundException e)
                {
                    // Reached on devices with no app that handles the dial Intent.
                    Constant.makeToast(ShopDetailActivity.this, getString(R.string.no_dailer));
                }
            }
        });
        shop_project.setOnClickListener(new OnClickListener()
        {

            public void onClick(View v)
            {
                startActivity(ShopProjcetActivity.class, i);
            }
        });
        shop_move.setOnClickListener(new OnClickListener()
        {

            public void onClick(View v)
            {
                startActivity(ShopActivityActivity.class, i);
            }
        });
        shop_barber.setOnClickListener(new OnClickListener()
        {

            public void onClick(View v)
            {
                startActivity(ShopBarberActivity.class, i);
            }
        });
        shop_works.setOnClickListener(new OnClickListener()
        {

            public void onClick(View v)
            {
                startActivity(ShopWorksActivity.class, i);
            }
        });
        Address.setOnClickListener(new OnClickListener()
        {

            public void onClick(View v)
            {
                Intent intent = new Intent();
                // The page URL is built from shopID alone, so this works even before the detail
                // request returns.
                intent.putExtra("key_url_addr", Constant.GetShopAddress(shopID));
                startActivity(WebViewActivity.class, intent);
            }
        });

        collection.setOnClickListener(new OnClickListener()
        {

            public void onClick(View v)
            {
                // 1 = already collected, 0 = not collected
                if (isCollection == 1)
                {
                    cancelCollection();
                } else if (isCollection == 0)
                {
                    addCollection();
                }
            }
        });
        share.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                // The share text is the share_shop string, then the address label, then the URL;
                // shareUrl stays null until a successful load.
                Constant.shareSDK(ShopDetailActivity.this, shareUrl, getString(R.string.share_shop) + " 地址:" + shareUrl);
            }
        });
    }

    /**
     * Shows the loader and sends shopID with the fixed argument 3; whatever the result, the
     * server's own message is toasted.
     */
    private void addCollection()
    {
        showLoadingView(true);
        RemoteService.getInstance().GetAddCollection(this, new RequestCallback()
        {

            public void onSuccess(Object obj)
            {
                BaseBeans b = (BaseBeans) obj;
                if (b.getResult() == 0)
                {
                    // Setting the flag to 1 makes the next tap on the button cancel instead of
                    // add.
                    isCollection = 1;
                    collection.setImageResource(R.drawable.collection_y);
                    Constant.makeToast(ShopDetailActivity.this, b.getMessage());
                } else
                {
                    Constant.makeToast(ShopDetailActivity.this, b.getMessage());
                }
                showLoadingView(false);
            }

            public void onFail(Exception e)
            {
                showLoadingView(false);

            }
        }, shopID, 3);

    }

    /**
     * Unlike addCollection, this shows no loader and uses fixed toast texts rather than the server
     * message; a network failure changes nothing and shows nothing.
     */
    private void cancelCollection()
    {
        RemoteService.getInstance().GetCancelCollection(this, new RequestCallback()
        {

            public void onSuccess(Object obj)
            {
                BaseBeans b = (BaseBeans) obj;
                if (b.getResult() == 0)
                {
                    // Setting the flag back to 0 makes the next tap add again.
                    isCollection = 0;
                    collection.setImageResource(R.drawable.collection_n);
                    Constant.makeToast(ShopDetailActivity.this, "取消收藏成功");
                } else
                {
                    Constant.makeToast(ShopDetailActivity.this, "取消收藏失败");
                }
            }

            public void onFail(Exception e)
            {

            }
        }, shopID, 3);
    }

    @Override
    protected void onRequestData()
    {
        // The loader is shown before shopID is parsed, so a shopID that is not a decimal integer
        // makes Integer.parseInt throw while the loader is still visible.
        showLoadingView(true);
        RemoteService.getInstance().GetBargainShopDetail(this, new RequestCallback()
        {

            public void onSuccess(Object obj)
            {
                BargainShopBean b = (BargainShopBean) obj;
                if (b.getResult() == 0)
                {
                    data = b.getData();

                    title.setText(data.getName());
                    orderCount.setText(String.valueOf(data.getAppCount()));
                    // The applause rate is shown with a percent sign appended, so 98 displays as
                    // "98%".
                    goodCommentCount.setText(data.getApplauseRate() + "%");
                    Address.setText(data.getAdress());
                    getImageLoader().displayImage(data.getImage(), image, options);
                    getImageLoader().displayImage(data.getSolonBarberImage(), shop_barber_img, options);
                    getImageLoader().displayImage(data.getHuodongImage(), shop_move_img, options);
                    getImageLoader().displayImage(data.getProjectberImage(), shop_project_img, options);
                    getImageLoader().displayImage(data.getWorksImage(), shop_works_img, options);
                    // Stores the server flag so the collection toggle acts on the current state,
                    // and the icon is picked from the same value.
                    isCollection = data.getIsCollection();

                    collection.setImageResource(Constant.getCollationStatus(data.getIsCollection()));

                    // Once guarantee is set, the three Promise panels open dialogs; the
                    // guarantee's first, second and third entries feed Promise1, Promise2 and
                    // Promise3 in that order.
                    guarantee = data.getGuarantee();
                    Promise1_text.setText(guarantee.getBmcz().getTitle());
                    Promise2_text.setText(guarantee.getZpbz().getTitle());
                    Promise3_text.setText(guarantee.getCdzk().getTitle());
                    getImageLoader().displayImage(guarantee.getBmcz().getIconPath(), Promise1_img);
                    getImageLoader().displayImage(guarantee.getZpbz().getIconPath(), Promise2_img);
                    getImageLoader().displayImage(guarantee.getCdzk().getIconPath(), Promise3_img);

                    shareUrl = data.getShareUrl();

                    i.putExtra("shop_ID", shopID);

                    // Any non-zero activity flag pops a ShopMoveDialog built from the loaded data
                    // and shopID right after the page fills.
                    if (data.getIsActivity() != 0)
                    {
                        ShopMoveDialog dialog = new ShopMoveDialog(ShopDetailActivity.this, data, shopID);
                        dialog.show();
                    }
                } else
                {
                    // On a non-zero result the server message is toasted and every field keeps its
                    // previous value.
                    Constant.makeToast(ShopDetailActivity.this, b.getMessage());
                }
                showLoadingView(false);
            }

            public void onFail(Exception e)
            {
                showLoadingView(false);

            }
        }, Integer.parseInt(shopID));
    }

    @Override
    protected void onLoadData()
    {

    }

    /**
     * Routes taps on the three Promise panels by view ID, opening an EnsureDialog with the content
     * path of the matching guarantee entry; each tap replaces the dialog field with a new dialog.
     */
    private final OnClickListener clickListener = new OnClickListener()
    {

        public void onClick(View v)
        {
            // Taps before the guarantee data has loaded are ignored.
            if (guarantee == null)
            {
                return;
            }
            switch (v.getId())
            {
                case R.id.Promise1:
                    dialog = new EnsureDialog(ShopDetailActivity.this, guarantee.getBmcz().getContentPath());
                    dialog.show();
                    break;
                case R.id.Promise2:
                    dialog = new EnsureDialog(ShopDetailActivity.this, guarantee.getZpbz().getContentPath());
                    dialog.show();
                    break;
                case R.id.Promise3:
                    dialog = new EnsureDialog(ShopDetailActivity.this, guarantee.getCdzk().getContentPath());
                    dialog.show();
                    break;
            }
        }
    };

    @Override
    protected void onUnLoadData()
    {

    }
}
