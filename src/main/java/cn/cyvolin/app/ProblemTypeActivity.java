/*
 * Final step of asking a question: the user picks a category and a reward amount, then submits the
 * question text passed in the intent. If the application store holds a list of form pairs, a
 * multipart POST carrying them is sent on a new thread. Otherwise the question goes through
 * RemoteService's addQuestion callback. The loading flag turns away repeat submits until either
 * path clears it. The chosen category lives in the static Constant.KEY_ASK_QUESTION_CATEGORYID
 * rather than in this class.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.adapter.KnowGridAdapter;
import cn.cyvolin.adapter.CyvolinKnowGridAdapter;
import cn.cyvolin.adapter.TypeGridAdapter;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.AddQuestionBean;
import cn.cyvolin.beans.IdNameBean;
import cn.cyvolin.beans.ImageBean;
import cn.cyvolin.beans.QuestionCategoryBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.widget.CustomDialog;
import cn.cyvolin.widget.MyGridView;

import com.baidu.mobstat.StatService;
import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.ConnectionManager;
import com.v210.net.HttpRequest;
import com.v210.net.RequestCallback;
import com.v210.utils.LogWriter;
import com.v210.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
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

public class ProblemTypeActivity extends BaseActivity {
	private LinearLayout gridView;
	private MyGridView gridView1;
	private TypeGridAdapter gridAdapter;
	private KnowGridAdapter gridAdapter1;
	private TextView btn_submit, select_count, cyvolin_count;
	private CustomDialog dlg;
	/**
	 * True while a submission is running; submitClick returns early while it is set, and the
	 * response handlers and post's finally block set it back to false.
	 */
	private Boolean loading;
	private AccountInfoBean userInfo;
	private String content;
	private List<NameValuePair> nameValuePairs;
	private int rewardCount; // 悬赏的美粒，默认为零
	/**
	 * Balance expected after paying the chosen reward, e.g. a highest point of 50 with a reward of
	 * 20 gives 30; only the no-picture success path writes it back to userInfo.
	 */
	private int countCyvolinFinal;

	@Override
	protected void onTitleBarViewCreated(View titlebar) {
		TextView btncancel = (TextView) titlebar.findViewById(R.id.leftText);
		btncancel.setText("取消");
		ImageView img = (ImageView) titlebar.findViewById(R.id.leftImg);
		img.setVisibility(View.GONE);
		TextView title = (TextView) titlebar.findViewById(R.id.title);
		title.setText("添加问题");
		TextView done = (TextView) titlebar.findViewById(R.id.rightText);
		done.setText("提交");
		// The title-bar "提交" text and btn_submit both call submitClick, so either one starts the
		// same validation and upload.
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitClick();
			}
		});
		btncancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onInitEvent() {
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitClick();
			}
		});
	}

	@Override
	protected void onInitVariable() {
		// May be null; submitClick then returns without sending anything.
		content = getIntent().getExtras().getString("ask_question_string");
		// Same list object kept in FrameApplication, so askQuestionspicture's edits and
		// clearBitmap's clear are visible to anything else reading "ask_question_list".
		nameValuePairs = (List<NameValuePair>) FrameApplication.getInstance()
				.get("ask_question_list");
		// Reset so a category must be chosen again on this screen; submitClick rejects the value
		// 0.
		Constant.KEY_ASK_QUESTION_CATEGORYID = 0;

	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_problem_type);
		gridView = (LinearLayout) findViewById(R.id.gridView);
		gridView1 = (MyGridView) findViewById(R.id.gridView2);
		btn_submit = (TextView) findViewById(R.id.btn_submit);
		select_count = (TextView) findViewById(R.id.select_count);
		cyvolin_count = (TextView) findViewById(R.id.cyvolin_count);

	}

	@Override
	protected void onLoadData() {
		loading = false;

	}

	@Override
	protected void onUnLoadData() {

	}

	@Override
	protected void onRequestData() {
		userInfo = (AccountInfoBean) FrameApplication.getInstance().get(
				Constant.KEY_USER_INFO);
		select_count.setText(userInfo.getHighestPoint() + "");
		countCyvolinFinal = userInfo.getHighestPoint();
		QuestionCategoryBean bean = (QuestionCategoryBean) FrameApplication
				.getInstance().get("key_question_category");
		List<IdNameBean> list = bean.getData();
		// Category items are inflated one by one into a plain LinearLayout, each via getView with
		// no recycled view, so every item gets its own view.
		CyvolinKnowGridAdapter gridAdapter0 = new CyvolinKnowGridAdapter(this,
				list, false);
		for (int i = 0; i < gridAdapter0.getCount(); i++) {
			gridView.addView(gridAdapter0.getView(i, null, null));
		}
		// Reward amounts as strings; a clicked position maps to its value through this array, and
		// position 0 ("0") matches the default rewardCount.
		final String titles[] = { "0", "5", "10", "20", "30", "50", "80",
				"100" };
		gridAdapter1 = new KnowGridAdapter(titles, this, false);
		gridView1.setAdapter(gridAdapter1);
		gridAdapter1.setSeclection(0);
		gridAdapter1.notifyDataSetChanged();
		cyvolin_count.setText(0 + "美粒");
		gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View arg1, int pos,
					long id) {
				String tag = titles[pos];
				// A reward above the balance only shows the notice dialog and keeps the old
				// selection; e.g. with 25 points, tapping "30" shows the dialog, while tapping
				// "20" sets rewardCount to 20 and countCyvolinFinal to 5.
				if (userInfo.getHighestPoint() < Integer.valueOf(tag)) {
					// The dialog and its button listener are built on the first refusal and reused
					// afterwards.
					if (dlg == null) {
						dlg = new CustomDialog(ProblemTypeActivity.this,
								R.layout.dlg_ti_shi_view, R.style.DialogCustom,
								Gravity.CENTER);
						TextView yes = (TextView) dlg.findViewById(R.id.yes);
						yes.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dlg.dismiss();
							}
						});

					}
					dlg.show();
				} else {
					rewardCount = Integer.valueOf(tag);
					gridAdapter1.setSeclection(pos);
					gridAdapter1.notifyDataSetChanged();
					cyvolin_count.setText(rewardCount + "美粒");
					countCyvolinFinal=userInfo.getHighestPoint()-Integer.valueOf(tag);
				}
			}

		});
	}

	/**
	 * Set by askQuestionspicture before the thread starts and read by postRunnable on that thread.
	 */
	String url = null;
	/**
	 * 提交问题到服务器端
	 */
	private void submitClick() {
		// Statistics events are sent on every click, including clicks that the checks below reject
		// or ignore.
		StatService.onEvent(this, "ID_ASK_QUESTION_NUM", "1");
		if(rewardCount!=0){
			StatService.onEvent(this, "ID_ASK_PAY_QUESTION_NUM", "1");
		}
		// Checks run in order: category chosen, content present, then no upload already running;
		// only the third sets loading to true.
		if (Constant.KEY_ASK_QUESTION_CATEGORYID == 0) {
			Constant.makeToast(ProblemTypeActivity.this, "请选择问题的分类");
			loading = false;
			return;
		}
		if (content == null) {
			loading = false;
			return;
		}
		if (!loading) {
			loading = true;
			showLoadingView(true);
		} else {
			return;
		}

		// With no stored list, only the text fields are sent; otherwise the list goes as the
		// multipart body.
		if (nameValuePairs == null) {
			// 无图片信息，直接提交文字信息
			askQuestionsNOpicture();
		} else {
			// 包含图片信息
			askQuestionspicture();
		}
	}

	/**
	 * 包括图片放在post传递中
	 */
	private void askQuestionspicture() {
		// Text fields travel in the query string, with the content encoded by Utils.encode; the
		// list pairs travel in the POST body.
		String urlStr = ConnectionManager.prefixUrl
				+ "/Question/addQuestion.api?userId=" + userInfo.getUserID()
				+ "&content=" + (Utils.encode(content)) + "&categoryId="
				+ Constant.KEY_ASK_QUESTION_CATEGORYID + "&reward="
				+ (rewardCount);
		url = urlStr;

		NameValuePair longitude = new BasicNameValuePair("longitude",
				String.valueOf(FrameApplication.longitude));
		NameValuePair latitude = new BasicNameValuePair("latitude",
				String.valueOf(FrameApplication.latitude));
		// Walks backwards so removing an entry does not skip the next one; any stale coordinates
		// are replaced with the current FrameApplication values.
		for (int i = nameValuePairs.size() - 1; i >= 0; i--) {
			String name = nameValuePairs.get(i).getName();
			if ("longitude".equals(name) || "latitude".equals(name)) {
				nameValuePairs.remove(i);
			}
		}
		nameValuePairs.add(longitude);
		nameValuePairs.add(latitude);
		// Network I/O runs off the UI thread; results and screen changes happen inside post on
		// that thread.
		new Thread(postRunnable).start();
	}

	private Runnable postRunnable = new Runnable() {
		@Override
		public void run() {
			// 在新线程中不能更新UI
			Looper.prepare();
			// Looper.prepare gives this worker thread a message queue before post runs, for any
			// call in post that needs a Looper on the current thread.
			post(url, nameValuePairs);
			Looper.myLooper().quit();
			Looper.loop();
		}
	};

	/**
	 * Sends each pair as a multipart part with the client headers, reads the body (gunzipping when
	 * the content encoding names gzip), parses it into an AddQuestionBean, and treats result 0 as
	 * success.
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
		HttpResponse response = null;
		ByteArrayOutputStream stream = null;
		try {
			try {
				MultipartEntity mpEntity = new MultipartEntity(
						HttpMultipartMode.BROWSER_COMPATIBLE); // 文件传输
				for (int index = 0; index < nameValuePairs.size(); index++) {
					// Only these four names, compared ignoring case, become file parts; every
					// other pair becomes a text part.
					if (nameValuePairs.get(index).getName()
							.equalsIgnoreCase("image1")
							|| nameValuePairs.get(index).getName()
									.equalsIgnoreCase("image2")
							|| nameValuePairs.get(index).getName()
									.equalsIgnoreCase("image3")
							|| nameValuePairs.get(index).getName()
									.equalsIgnoreCase("image4")) {

						// For image pairs the value is a local file path, and the file is streamed
						// as the part body.
						File f = new File(nameValuePairs.get(index).getValue());
						ContentBody cbFile = new FileBody(f);
						mpEntity.addPart(nameValuePairs.get(index).getName(), cbFile); // 文件流
					} else {
						mpEntity.addPart(
								nameValuePairs.get(index).getName(),
								new StringBody(nameValuePairs.get(index).getValue()));
					}

				}
				httpPost.setEntity(mpEntity);
				response = httpClient.execute(httpPost, localContext);

				stream = new ByteArrayOutputStream();

				int code = response.getStatusLine().getStatusCode();
				LogWriter.d(String.valueOf(code));
				String retValue = null;
				// Gzip is detected only from the entity's Content-Encoding header; without that
				// header the raw bytes are used.
				if (null != response.getEntity().getContentEncoding()
						&& null != response.getEntity().getContentEncoding()
								.getValue()) {
					if (response.getEntity().getContentEncoding().getValue()
							.contains("gzip")) {
						InputStream is = response.getEntity().getContent();
						InputStream reqStream = new GZIPInputStream(is);
						retValue = HttpRequest.inputStreamToString(reqStream);
						reqStream.close();
					} else {
						response.getEntity().writeTo(stream);
						// Decodes with the platform default charset and trims surrounding
						// whitespace before parsing.
						retValue = new String(stream.toByteArray()).trim();
					}
				} else {
					response.getEntity().writeTo(stream);
					retValue = new String(stream.toByteArray()).trim();
				}
				// If parsing gives null, no message is shown and the method just falls through to
				// reset loading.
				AddQuestionBean bean = (AddQuestionBean) Utils.handle(retValue,
						AddQuestionBean.class);
				if (bean != null) {
					// On success the stored pairs are cleared and the next screen is chosen by
					// KEY_TO_MY_KNOWLEDGE; on failure the code and message are shown.
					if (bean.getResult() == 0) {

						Constant.makeToast(this, bean.getMessage());
						clearBitmap();
						if (Constant.KEY_TO_MY_KNOWLEDGE) {// 从我的归来添加的问题，那么返回我的页面
							startActivity(MyKnowledgeActivity.class);
						} else {
							startActivity(CyvolinKnowActivity.class);
						}
					} else {
						Constant.makeToast(this, "问题提交失败,错误代码:" + bean.getResult()
								+ "  错误信息:" + bean.getMessage());
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				Constant.makeToast(this, "问题提交失败");
			}
			loading = false;
			showLoadingView(false);
		} finally {
			// Runs even if a runtime exception escapes, so the connection manager is shut down and
			// loading is cleared on every exit.
			httpClient.getConnectionManager().shutdown();
			showLoadingView(false);
			loading = false;
			showLoadingView(false);
			try {
				if (stream != null) {
					stream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 清除图片资源
	 */
	private void clearBitmap() {
		// Empties the shared list, so the same pairs are not sent again from the stored list.
		nameValuePairs.clear();
	}

	/**
	 * 删除临时文件
	 * 
	 * @param bean
	 *            保存在本地的图片
	 */
	private void deleteBean(ImageBean bean) {
		// Recycles the bitmap if present, then deletes the local file named by the bean; each step
		// is skipped when its value is null or empty.
		if (bean != null) {

			if (bean.getDataBitmap() != null) {
				bean.getDataBitmap().recycle();
			}
			if (bean.getName() != null && bean.getName().length() > 0) {
				Constant.deleteFile(bean.getName());
			}

		}

	}

	/**
	 * 针对无图片问题的直接提交
	 */
	private void askQuestionsNOpicture() {

		// Sends the user ID, encoded content, category and reward; the callback handles the
		// result.
		RemoteService.getInstance().addQuestion(this, new RequestCallback() {

			@Override
			public void onSuccess(Object requestResult) {
				AddQuestionBean res = (AddQuestionBean) requestResult;
				if (res.getResult() == 0) {// 添加问问题成功
					// Stores the reduced balance in the shared user info so later screens see the
					// reward deducted.
					userInfo.setHighestPoint(countCyvolinFinal);
					FrameApplication.getInstance().put(Constant.KEY_USER_INFO,
							userInfo);
					Constant.makeToast(ProblemTypeActivity.this,
							res.getMessage());
					if (Constant.KEY_TO_MY_KNOWLEDGE) {// 从我的归来添加的问题，那么返回我的页面
						startActivity(MyKnowledgeActivity.class);
					} else {
						startActivity(CyvolinKnowActivity.class);
					}
				} else {
					Constant.makeToast(ProblemTypeActivity.this,
							res.getMessage());
				}
				loading = false;
				showLoadingView(false);
			}

			@Override
			public void onFail(Exception ex) {
				// On failure, loading is cleared and the loading view hidden, with no message to
				// the user.
				loading = false;
				showLoadingView(false);
			}
		}, userInfo.getUserID(), Utils.encode(content),
				Constant.KEY_ASK_QUESTION_CATEGORYID, rewardCount);
	}

}
