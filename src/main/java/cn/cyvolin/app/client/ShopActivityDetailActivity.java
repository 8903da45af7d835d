/*
 * Loads one shop activity by the activity ID and shop ID passed in the launching Intent, then
 * fills a title, a time range and two lists of text rows. onRequestData sends the request with a
 * loading view shown. Its success callback writes into the views looked up in onInitView, so those
 * fields must be set before a response arrives. Each entry in the response's contents list becomes
 * a row under the detail container, and each entry in its comments list becomes a row under the
 * explain container.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.ActivityDetail;
import cn.cyvolin.beans.ShopActivityDetailBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

import java.util.List;

public class ShopActivityDetailActivity extends BaseActivity
{
    private String shopID;

    private int activityID;

    private TextView title;

    private ImageView leftImg;

    private TextView titleName;

    private LinearLayout detail;

    private LinearLayout explain;

    private TextView activityTime;

    private ActivityDetail data;

    @Override
    protected void onInitVariable()
    {
        shopID = getIntent().getStringExtra("shop_ID");
        // Falls back to 0 when the launching Intent carries no "Shop_activity_id" extra.
        activityID = getIntent().getIntExtra("Shop_activity_id", 0);
    }

    @Override
    protected void onInitView(Bundle savedInstanceState)
    {
        setContentView(R.layout.shop_activity_detail);
        title = (TextView) findViewById(R.id.title);
        leftImg = (ImageView) findViewById(R.id.leftImg);
        titleName = (TextView) findViewById(R.id.titleName);
        detail = (LinearLayout) findViewById(R.id.activity_detail);
        explain = (LinearLayout) findViewById(R.id.explain);
        activityTime = (TextView) findViewById(R.id.activity_time);
        title.setText("活动详情");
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
    }

    @Override
    protected void onLoadData()
    {

    }

    @Override
    protected void onRequestData()
    {
        showLoadingView(true);
        // The callback comes first and activityID then shopID come last, in that order.
        RemoteService.getInstance().GetShopActivityDetail(this, new RequestCallback()
        {

            public void onSuccess(Object obj)
            {
                ShopActivityDetailBean b = (ShopActivityDetailBean) obj;
                // Only a result of 0 fills the screen; any other result leaves the views as laid
                // out and just hides the loader.
                if (b.getResult() == 0)
                {
                    data = b.getData();

                    titleName.setText(data.getTitle());
                    // Joins start and end with a literal separator, so a start "A" and an end "B"
                    // show as "A---B".
                    activityTime.setText(data.getSTime() + "---" + data.getETime());
                    List<String> contents = data.getContents();
                    List<String> comments = data.getComments();
                    // Every entry inflates and appends its own row, so a blank or null entry still
                    // adds a row that keeps the layout's default text and holds its position in
                    // the list.
                    for (int i = 0; i < contents.size(); i++)
                    {
                        View text = View.inflate(ShopActivityDetailActivity.this, R.layout.view_shop_detail_text, null);
                        String content = contents.get(i);
                        if (null != content && Constant.strNotNull(content))
                        {
                            TextView shop_move_content = (TextView) text.findViewById(R.id.shop_move_content);
                            shop_move_content.setText(content);
                        }
                        detail.addView(text);
                    }
                    // Built the same way as the contents rows, but these are appended to the
                    // explain container.
                    for (int i = 0; i < comments.size(); i++)
                    {
                        View text = View.inflate(ShopActivityDetailActivity.this, R.layout.view_shop_detail_text, null);
                        String content = comments.get(i);
                        if (Constant.strNotNull(content))
                        {
                            TextView shop_move_content = (TextView) text.findViewById(R.id.shop_move_content);
                            shop_move_content.setText(content);
                        }
                        explain.addView(text);
                    }
                }
                showLoadingView(false);
            }

            public void onFail(Exception e)
            {
                // On failure no message is shown; the loader is only dismissed.
                showLoadingView(false);

            }
        }, activityID, shopID);
    }

    @Override
    protected void onUnLoadData()
    {

    }

}
