/*
 * Shows an about screen with the installed version, a phone entry that opens the dialer, and a QR
 * code image whose URL comes from RemoteService.GetVerson. onInitView inflates the layout and
 * looks up the views. onInitEvent and onRequestData then use those views, so they depend on
 * onInitView having run first. The options from ImageOptions.getPager are kept in a field and
 * passed to the image loader when the QR code is shown.
 */
package cn.cyvolin.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.beans.VersonBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;
import com.v210.utils.FrameConstant;

public class AboutActivity extends BaseActivity {
    private TextView version;
    private TextView iphone;
    private ImageView qrCode;

    private DisplayImageOptions options;


    @Override
    protected void onTitleBarViewCreated(View headerView) {
        TextView title = ((TextView) headerView.findViewById(R.id.title));
        title.setText(R.string.about_cyvolin);
    }

    @Override
    protected void onInitEvent() {
        iphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(
                            Intent.ACTION_DIAL, Uri.parse(getString(R.string.phone_number_cyvolin))
                    );
                    // The dialer is started in its own task rather than on top of this activity's
                    // task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Constant.makeToast(AboutActivity.this, getString(R.string.no_dailer));
                }
            }
        });
    }

    @Override
    protected void onInitVariable() {

    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        setContentView(R.layout.act_about);

        options = ImageOptions.getPager();

        version = (TextView) findViewById(R.id.version);
        iphone = (TextView) findViewById(R.id.iphone);
        qrCode = (ImageView) findViewById(R.id.qrCode);
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onRequestData() {
        // When no package version is known, the version label keeps whatever text the layout gave
        // it.
        if (FrameConstant.PACKAGE_VERSION != null) {
            version.setText("版本: v " + FrameConstant.PACKAGE_VERSION);
        }
        RemoteService.getInstance().GetVerson(this, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                VersonBean bean = (VersonBean) o;
                // A result code of 0 counts as success. Any other code, a null QR URL, or a
                // request failure (onFail does nothing) leaves qrCode without an image.
                if (bean.getResult() == 0) {
                    if (bean.getQRUrl() != null)
                        getImageLoader().displayImage(bean.getQRUrl(), qrCode, options);
                }
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    @Override
    protected void onUnLoadData() {

    }
}
