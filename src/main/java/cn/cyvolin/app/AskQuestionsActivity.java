/*
 * Lets the user type a question and attach up to four images, each taken with the camera or picked
 * from the gallery, then passes the text and image file paths on to ProblemTypeActivity. Each of
 * the four slots pairs an ImageView, a delete button and an ImageBean. Tapping a slot stores its
 * number in currentIndex, and setSelectImage later reads that number to decide where a returned
 * image goes. Images are written into the app cache directory on a background thread, and those
 * files are deleted when a slot is cleared, after a successful post() or in onDestroy.
 * BaseActivity hooks such as onInitVariable, onInitView, onInitEvent and onLoadData set up the
 * views, the listeners and any photo launch requested by the Intent.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore.Images;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import cn.cyvolin.beans.ImageBean;
import cn.cyvolin.beans.UploadResult;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.PhotoController;
import cn.cyvolin.utils.SDCardFileUtils;
import cn.cyvolin.widget.CustomDialog;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.HttpRequest;
import com.v210.utils.LogWriter;
import com.v210.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class AskQuestionsActivity extends BaseActivity {
    /**
     * Views for the four image slots. Each delN button clears the matching imgN slot.
     */
    private ImageView leftImg, del1, del2, del3, del4;
    private TextView leftText, rightImg;
    private EditText editText1;
    private ImageView img1, img2, img3, img4;
    private CheckBox checkBox;
    /**
     * One bean per slot. A null bean means the slot is empty, and the bean's name holds the path
     * of its saved file in the cache directory.
     */
    private ImageBean imgBean1, imgBean2, imgBean3, imgBean4;
    private PhotoController controller;
    private CustomDialog dlg;
    /**
     * Request code handed to PhotoController and matched again in onActivityResult to tell camera
     * results from gallery results.
     */
    private static final int CASE_CAMERA = 1000;
    private static final int CASE_GALLARY = 2000;
    /**
     * Slot number from 1 to 4 that the next returned image fills. setSelectImage ignores any other
     * value.
     */
    private int currentIndex = 1;// 1,2,3,4
    /**
     * Null when SDCardFileUtils reports no card path. Otherwise the card path with the image cache
     * subfolder appended.
     */
    public String PHOTO_CACHE = SDCardFileUtils.getSDCardPath() == null ? null : SDCardFileUtils.getSDCardPath()
            + "HWGAS/imageCache/";
    String url = null;
    /**
     * Rebuilt from the filled slots on every click of the next-step button.
     */
    private List<NameValuePair> nameValuePairs;

    @Override
    protected void onInitVariable() {
        controller = new PhotoController(this);
        // Intent flags that let a caller open this screen straight into the camera or the gallery.
        // If both are true, both are launched.
        boolean takePhoto = getIntent().getBooleanExtra("take_pic", false);
        boolean takeGllary = getIntent().getBooleanExtra("take_gallery", false);
        // Resets to the first slot so an image from the launch at start-up fills img1.
        currentIndex = 1;
        if (takePhoto) {
            controller.startCamera(CASE_CAMERA);
        }
        if (takeGllary) {
            controller.startGallery(CASE_GALLARY);
        }
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // Binds the four slot views, their delete buttons, the question field and the checkbox
        // from the upload layout.
        setContentView(R.layout.act_upload_img);
        img1 = (ImageView) findViewById(R.id.img1);
        del1 = (ImageView) findViewById(R.id.del1);
        img2 = (ImageView) findViewById(R.id.img2);
        del2 = (ImageView) findViewById(R.id.del2);
        img3 = (ImageView) findViewById(R.id.img3);
        del3 = (ImageView) findViewById(R.id.del3);
        img4 = (ImageView) findViewById(R.id.img4);
        del4 = (ImageView) findViewById(R.id.del4);
        editText1 = (EditText) findViewById(R.id.editText1);
        checkBox = (CheckBox) findViewById(R.id.allowShow);
    }

    /**
     * Returns a slot to its empty state: it hides the delete button, deletes the cached file,
     * nulls the bean and restores the dashed "add" placeholder centred in the view. It reads the
     * bean's name without a null check, so it depends on setSelectImage having filled the slot
     * before making the delete button visible.
     */
    private OnClickListener delClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.del1:
                del1.setVisibility(View.GONE);
                Constant.deleteFile(imgBean1.getName());
                imgBean1 = null;
                img1.setImageResource(R.drawable.add);
                img1.setBackgroundResource(R.drawable.border_dash_shape);
                img1.setScaleType(ScaleType.CENTER);
                break;
            case R.id.del2:
                del2.setVisibility(View.GONE);
                Constant.deleteFile(imgBean2.getName());
                imgBean2 = null;
                img2.setImageResource(R.drawable.add);
                img2.setBackgroundResource(R.drawable.border_dash_shape);
                img2.setScaleType(ScaleType.CENTER);
                break;
            case R.id.del3:
                del3.setVisibility(View.GONE);
                Constant.deleteFile(imgBean3.getName());
                imgBean3 = null;
                img3.setImageResource(R.drawable.add);
                img3.setBackgroundResource(R.drawable.border_dash_shape);
                img3.setScaleType(ScaleType.CENTER);
                break;
            case R.id.del4:
                del4.setVisibility(View.GONE);
                Constant.deleteFile(imgBean4.getName());
                imgBean4 = null;
                img4.setImageResource(R.drawable.add);
                img4.setBackgroundResource(R.drawable.border_dash_shape);
                img4.setScaleType(ScaleType.CENTER);
                break;
            default:
                break;
            }
        }
    };

    /**
     * Builds the chooser dialog only on the first call and wires its camera, gallery and cancel
     * buttons to clickListener. Later calls reuse the same dialog.
     */
    public void showDlg() {
        if (dlg == null) {
            dlg = new CustomDialog(this, R.layout.select_img_view);
            TextView camera = (TextView) dlg.findViewById(R.id.btn_camera);
            camera.setOnClickListener(clickListener);
            TextView gallery = (TextView) dlg.findViewById(R.id.btn_gallery);
            gallery.setOnClickListener(clickListener);
            TextView cancel = (TextView) dlg.findViewById(R.id.cancel);
            cancel.setOnClickListener(clickListener);
        }
        dlg.show();
    }

    /**
     * Starts the chosen picker. The dismiss after the switch runs for every button id, so the
     * dialog closes whichever button was pressed.
     */
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.btn_camera:
                controller.startCamera(CASE_CAMERA);
                break;
            case R.id.btn_gallery:
                controller.startGallery(CASE_GALLARY);
                dlg.dismiss();
                break;

            case R.id.cancel:
                dlg.dismiss();
                break;
            }
            dlg.dismiss();
        }
    };

    /**
     * Records which slot was tapped before opening the chooser, because the picked image comes
     * back later through onActivityResult and is placed using currentIndex.
     */
    OnClickListener imageClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.img1:
                currentIndex = 1;
                showDlg();
                break;
            case R.id.img2:
                currentIndex = 2;
                showDlg();
                break;
            case R.id.img3:
                currentIndex = 3;
                showDlg();
                break;
            case R.id.img4:
                currentIndex = 4;
                showDlg();
                break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removes the cached files of any still-filled slots before the activity is torn down.
        deleteBeans();
        super.onDestroy();
    }

    /**
     * Sends the pairs as one multipart POST and blocks the calling thread until the response has
     * been read. The platform, client version, session id and source headers are taken from
     * FrameApplication. The body is parsed into an UploadResult. A result of 0 shows a success
     * toast, frees all slot bitmaps and files, and finishes the screen. Any other result shows its
     * code and message. If parsing yields null, no toast is shown and only the loading view is
     * hidden.
     */
    public void post(String url, List<NameValuePair> nameValuePairs) {
        HttpClient httpClient = new DefaultHttpClient();
        HttpContext localContext = new BasicHttpContext();

        HttpPost httpPost = new HttpPost(url);
        httpPost.addHeader("platform", "android");
        httpPost.addHeader("clientVersion", FrameApplication.clientVersion);
        httpPost.addHeader("sid", FrameApplication.getSID());
        httpPost.addHeader("sourceId", FrameApplication.sourceId);
        httpPost.addHeader("Accept-Charset", "UTF-8,*");

        ByteArrayOutputStream bos = null;
        try {

            MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            // A key of image1 to image4, in any letter case, is treated as a file path and sent as
            // a file part. Every other key is sent as a plain string part.
            for (int index = 0; index < nameValuePairs.size(); index++) {
                if (nameValuePairs.get(index).getName().equalsIgnoreCase("image1")
                        || nameValuePairs.get(index).getName().equalsIgnoreCase("image2")
                        || nameValuePairs.get(index).getName().equalsIgnoreCase("image3")
                        || nameValuePairs.get(index).getName().equalsIgnoreCase("image4")) {
                    // Image keys carry a file path and are sent as file parts
                    File f = new File(nameValuePairs.get(index).getValue());
                    ContentBody cbFile = new FileBody(f);
                    reqEntity.addPart(nameValuePairs.get(index).getName(), cbFile);
                } else {
                    // Normal string data
                    reqEntity.addPart(nameValuePairs.get(index).getName(), new StringBody(nameValuePairs.get(index)
                            .getValue()));
                }
            }
            httpPost.setEntity(reqEntity);
            HttpResponse resp = httpClient.execute(httpPost, localContext);

            bos = new ByteArrayOutputStream();

            int ret = resp.getStatusLine().getStatusCode();
            LogWriter.d(String.valueOf(ret));
            String res = null;
            UploadResult obj = null;
            InputStream in;
            // Decompresses the body only when the Content-Encoding header contains "gzip".
            // Otherwise the raw bytes are decoded with the platform default charset and trimmed.
            if ((resp.getEntity().getContentEncoding() != null && resp.getEntity().getContentEncoding().getValue() != null)) {
                if (resp.getEntity().getContentEncoding().getValue().contains("gzip")) {
                    in = resp.getEntity().getContent();
                    InputStream is = new GZIPInputStream(in);
                    res = HttpRequest.inputStreamToString(is);
                    is.close();
                } else {
                    resp.getEntity().writeTo(bos);
                    res = new String(bos.toByteArray()).trim();
                }
            } else {
                resp.getEntity().writeTo(bos);
                res = new String(bos.toByteArray()).trim();
            }

            // Utils.handle maps the response text onto UploadResult. A null return skips both
            // toasts below.
            obj = (UploadResult) Utils.handle(res, UploadResult.class);

            if (obj != null) {
                if (obj.getResult() == 0) {
                    Constant.makeToast(this, "发送分享成功,请下拉刷新列表,请稍等!");
                    clearBitmap();
                    finish();
                } else {
                    Constant.makeToast(this, "发送分享失败,错误代码:" + obj.getResult() + "  错误信息:" + obj.getMessage());
                }
            }
            showLoadingView(false);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            showLoadingView(false);
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Frees each slot through deleteBean. The imgBean fields themselves keep their references.
     */
    private void clearBitmap() {
        deleteBean(imgBean1);
        deleteBean(imgBean2);
        deleteBean(imgBean3);
        deleteBean(imgBean4);
    }

    /**
     * 删除单个图像文件
     * 
     * @param bean
     */
    private void deleteBean(ImageBean bean) {
        // A null bean is skipped. A recycled bitmap can no longer be drawn, so this must only run
        // once its slot is no longer shown. The file is deleted only when the name is non-empty.
        if (bean != null) {
            if (bean.getDataBitmap() != null) {
                bean.getDataBitmap().recycle();
            }

            if (bean.getName() != null && bean.getName().length() > 0) {
                Constant.deleteFile(bean.getName());
            }
        }
    }

    @Override
    protected void onTitleBarViewCreated(View titleBarView) {
        ((TextView) titleBarView.findViewById(R.id.title)).setText(R.string.add_question);
        leftText = (TextView) titleBarView.findViewById(R.id.leftText);
        leftText.setText(R.string.cancel);
        leftImg = (ImageView) titleBarView.findViewById(R.id.leftImg);
        leftImg.setVisibility(View.GONE);
        rightImg = (TextView) titleBarView.findViewById(R.id.rightText);
        rightImg.setText(R.string.next_step);
        leftText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A question that is empty after trimming stops here with a toast, and nothing is
                // collected or passed on.
                if (editText1.getText().toString().trim().equals("")) {
                    Constant.makeToast(AskQuestionsActivity.this, "输入的内容不能为空！");
                } else {
                    // Each filled slot adds its saved file path under the key "image1". With all
                    // four slots filled, the list holds four entries that share that key, in slot
                    // order.
                    nameValuePairs = new ArrayList<NameValuePair>();
                    if (imgBean1 != null) {
                        BasicNameValuePair pairs1 = new BasicNameValuePair("image1", imgBean1.getName());
                        nameValuePairs.add(pairs1);
                    }

                    if (imgBean2 != null) {
                        BasicNameValuePair pairs2 = new BasicNameValuePair("image1", imgBean2.getName());
                        nameValuePairs.add(pairs2);
                    }
                    if (imgBean3 != null) {
                        BasicNameValuePair pairs3 = new BasicNameValuePair("image1", imgBean3.getName());
                        nameValuePairs.add(pairs3);
                    }
                    if (imgBean4 != null) {
                        BasicNameValuePair pairs4 = new BasicNameValuePair("image1", imgBean4.getName());
                        nameValuePairs.add(pairs4);
                    }

                    Intent intent = new Intent();
                    intent.putExtra("ask_question_string", editText1.getText().toString().trim());
                    // The image list is stored in FrameApplication under "ask_question_list" only
                    // when at least one slot is filled. The trimmed question text travels as an
                    // Intent extra.
                    if (nameValuePairs != null && nameValuePairs.size() != 0) {
                        FrameApplication.getInstance().put("ask_question_list", nameValuePairs);
                    }
                    startActivity(ProblemTypeActivity.class, intent);
                }
            }
        });
    }

    /**
     * Deletes the files of filled slots only. Unlike deleteBean, it does not recycle bitmaps or
     * check for an empty name.
     */
    private void deleteBeans() {
        if (imgBean1 != null) {
            String path = imgBean1.getName();
            Constant.deleteFile(path);
        }

        if (imgBean2 != null) {
            String path = imgBean2.getName();
            Constant.deleteFile(path);
        }

        if (imgBean3 != null) {
            String path = imgBean3.getName();
            Constant.deleteFile(path);
        }

        if (imgBean4 != null) {
            String path = imgBean4.getName();
            Constant.deleteFile(path);
        }
    }

    @Override
    protected void onUnLoadData() {
    }

    @Override
    protected void onRequestData() {
        // Only sets the hint on the question field.
        editText1.setHint(R.string.please_input_question);
    }

    @Override
    protected void onInitEvent() {

        // The same listener serves all four slots and tells them apart by view id.
        img1.setOnClickListener(imageClick);
        img2.setOnClickListener(imageClick);
        img3.setOnClickListener(imageClick);
        img4.setOnClickListener(imageClick);

        del1.setOnClickListener(delClick);
        del2.setOnClickListener(delClick);
        del3.setOnClickListener(delClick);
        del4.setOnClickListener(delClick);
        // Caps the question at 200 characters.
        editText1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String textString = s.toString();
                // When the text exceeds 200, the last character is dropped. Because setText fires
                // this watcher again, 201 characters become 200 in one pass, while pasting 203
                // steps down through 202 and 201 to 200, showing the toast at each step.
                if (textString.length() > 200) {
                    editText1.setText(textString.substring(0, textString.length() - 1));
                    Constant.makeToast(AskQuestionsActivity.this, "您输入的文字已达到200", 1000);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Consumes the bitmap that another screen left in the shared Constant.bmpPhoto. The field is
     * nulled first so the same photo is not taken twice.
     */
    public void getTakePhoto() {
        if (Constant.bmpPhoto != null) {
            final ImageBean bean = new ImageBean();
            Bitmap bitmap = Constant.bmpPhoto;
            Constant.bmpPhoto = null;
            // The zoomed copy is what both the slot and the saved file use.
            final Bitmap bmp = Constant.zoomImage(bitmap);
            bean.setDataBitmap(bmp);// 首先显示压缩过的图片到屏幕上
            // File name is the cache directory plus the MD5 of the current time in milliseconds,
            // written as a decimal string.
            bean.setName(getCacheDir() + "/" + Utils.getMd5(String.valueOf(System.currentTimeMillis())));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Looper.prepare gives this background thread a looper; the toast in the
                        // catch block is shown on the UI thread.
                        Looper.prepare();
                        Constant.saveBitmapToFile(bmp, bean.getName()); // 将使用的图片存起来
                        // Marks the bean once its file exists on disk. Until then the slot already
                        // shows the bitmap but has no file behind it.
                        bean.setSaved(true);
                        // Quitting before loop() makes loop() return at once, so the thread ends
                        // once the save is done.
                        Looper.myLooper().quit();
                        Looper.loop();
                    } catch (Exception e) {
                        Constant.makeToast(AskQuestionsActivity.this, "保存图像文件出错!");
                    }
                }
            }).start();
            // Called right away on the UI thread, without waiting for the background save to
            // finish.
            setSelectImage(bean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored. The camera and gallery branches differ only in
        // which PhotoController method decodes the returned Intent.
        if (resultCode == RESULT_OK) {
            if (requestCode == CASE_CAMERA) {
                showLoadingView(true);
                // Shows the loading view, then saves on a background thread. Only after the save
                // does it post setSelectImage back to the UI thread.
                final ImageBean bean = controller.getImageDataFromPhoto(data);
                bean.setName(getCacheDir() + "/" + Utils.getMd5(String.valueOf(System.currentTimeMillis())));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Looper.prepare();
                            Constant.saveBitmapToFile(bean.getDataBitmap(), bean.getName()); // 将使用的图片存起来
                            bean.setSaved(true);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setSelectImage(bean);
                                }
                            });
                            showLoadingView(false);
                            Looper.myLooper().quit();
                            Looper.loop();
                        } catch (Exception e) {
                            showLoadingView(false);
                            Constant.makeToast(AskQuestionsActivity.this, "保存图像文件出错!");
                        }
                    }
                }).start();
            } else if (requestCode == CASE_GALLARY) { // 从手机图库中选择照片。
                showLoadingView(true);
                final ImageBean bean = controller.getImageDataFromGallery(data);
                // Same cache naming as the camera branch: MD5 of the current time in milliseconds.
                bean.setName(getCacheDir() + "/" + Utils.getMd5(String.valueOf(System.currentTimeMillis())));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Looper.prepare();
                            Constant.saveBitmapToFile(bean.getDataBitmap(), bean.getName()); // 将使用的图片存起来
                            bean.setSaved(true);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setSelectImage(bean);
                                }
                            });
                            showLoadingView(false);
                            Looper.myLooper().quit();
                            Looper.loop();
                        } catch (Exception e) {
                            showLoadingView(false);
                            e.printStackTrace();
                            Constant.makeToast(AskQuestionsActivity.this, "保存图像文件出错!");
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Returns the file path of the most recently modified image in external storage, or "" when
     * the query returns no rows. It treats the cursor as non-null.
     */
    protected String getRealFilePath() {
        String str = "";
        Cursor cursor = this.getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
                Images.Media.DATE_MODIFIED + " desc");
        if (cursor.moveToNext()) {
            str = cursor.getString(cursor.getColumnIndex(Images.Media.DATA));
        }
        cursor.close();
        return str;
    }

    /**
     * Returns the entries of s2 that do not appear in s1, keeping s2's order and duplicates. For
     * example, s1 = {a, b} and s2 = {b, c, c} give [c, c]. contains() on the list scans it each
     * time, so the cost grows as the product of the two lengths.
     */
    public List<String> getDifferentFilePath(String[] s1, String[] s2) {
        List<String> strings1 = Arrays.asList(s1);
        List<String> list = new ArrayList<String>();
        for (String str : s2) {
            if (!strings1.contains(str)) {
                list.add(str);
            }
        }

        return list;
    }

    /**
     * Puts the bean into the slot chosen by currentIndex, overwriting any bean already there,
     * stretches its bitmap to fill the view, and shows that slot's delete button.
     */
    private void setSelectImage(ImageBean bean) {
        switch (currentIndex) {
        case 1:
            imgBean1 = bean;
            img1.setImageBitmap(imgBean1.getDataBitmap());
            img1.setScaleType(ScaleType.FIT_XY);
            del1.setVisibility(View.VISIBLE);
            break;
        case 2:
            imgBean2 = bean;
            img2.setImageBitmap(imgBean2.getDataBitmap());
            img2.setScaleType(ScaleType.FIT_XY);
            del2.setVisibility(View.VISIBLE);
            break;
        case 3:
            imgBean3 = bean;
            img3.setImageBitmap(imgBean3.getDataBitmap());
            img3.setScaleType(ScaleType.FIT_XY);
            del3.setVisibility(View.VISIBLE);
            break;
        case 4:
            imgBean4 = bean;
            img4.setImageBitmap(imgBean4.getDataBitmap());
            img4.setScaleType(ScaleType.FIT_XY);
            del4.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
    }

    public static Bitmap getPicFromBytes(byte[] bytes) {
        // Returns null when bytes is null. BitmapFactory also yields null for data it cannot
        // decode.
        Bitmap bitmap = null;
        if (bytes != null)
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bitmap;
    }

    /**
     * Reads inStream to its end in 1 KB chunks and returns every byte. It closes both streams on
     * success, so the caller must not use inStream afterwards.
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] data = outStream.toByteArray();
        outStream.close();
        inStream.close();
        return data;
    }

    @Override
    protected void onLoadData() {
        // The checkbox is always hidden on this screen.
        checkBox.setVisibility(View.GONE);
        // 判断是否关闭拍照界面，再判断是否进行了拍照操作
        if (Constant.closePage && Constant.bmpPhoto == null) {
            finish();
        } else {
            getTakePhoto();
            Constant.closePage = false;
        }
    }
}
