/*
 * Receives Mi Push callbacks and forwards them to the app, posting each pass-through message or
 * command result as an android.os.Message to the handler from FrameApplication.getPushHandler(). A
 * pass-through message carrying an a_intent_uri extra also opens an Activity. onReceiveMessage
 * resolves that extra to a class and hands it to injectIntent, which looks up the StartData for
 * the class name and sets the real target and its extras. The Activity is then started in a new
 * task.
 */
package cn.cyvolin.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.v210.frame.FrameApplication;
import com.v210.frame.StartData;
import com.v210.utils.LogWriter;
import com.v210.utils.Utils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/*
 * 通过继承PushMessageReceiver来获取sdk相关的信息
 * 并定义执行事件
 * 比如：自定义输出消息提示或者是Intent跳转
 */
public class MiPushMessageReceiver extends PushMessageReceiver {

	/**
	 * 该类主要用来处理通过Intent的方式跳转指定Activity
	 */
	@Override
	public void onReceiveMessage(Context context, MiPushMessage message) {
		Log.v("com.xiaomi.mipushdemo", "onReceiveMessage is called. " + message.toString());
		// The value is concatenated without a null check, so a missing client key yields the text
		// client:null.
		String client = "client:"
				+ message.getExtra().get("client");
		Message msg = Message.obtain();
		// Only notified messages carry the client text; otherwise the handler still receives a
		// Message whose obj is null.
		if (message.isNotified()) {
			msg.obj = client;
		}
		FrameApplication.getPushHandler().sendMessage(msg);

		String Extra_Url = "a_intent_uri";
		String Extra_Status = "appointStatus";
		if (message.getExtra().get(Extra_Url) != null
				&& !message.getExtra().get(Extra_Url).equals("")) {
			Intent i = new Intent();
			// The receiver's context is not an Activity, so startActivity needs the new-task flag
			// to launch from here.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				Class<?> class_name = Class.forName(message.getExtra()
						.get(Extra_Url).trim());
				// A null result means the StartData lookup or class loading failed, so nothing is
				// started.
				if (injectIntent(context, class_name, i) == null) {
					return;
				}
				if (message.getExtra().get(Extra_Status) != null
						&& !message.getExtra().get(Extra_Status).equals("")) {
					// appointStatus goes through Integer.valueOf, so it must be a decimal integer
					// string; only ClassNotFoundException is caught around this block.
					i.putExtra("KEY_SHOW_View_Index", Integer
							.valueOf(message.getExtra().get(Extra_Status)));
				}
				context.startActivity(i);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 跳转指定的Activity
	 */
	private Intent injectIntent(Context context, Class<?> className,
			Intent intent) {
		try {
			// The pushed class name serves only as a lookup key: StartData supplies the Activity
			// that is actually opened, plus the menu, navigation bar, id and title bar values
			// passed as extras.
			StartData mStartData = Utils.getClassByName(context,className.getName());
			Class<?> ActivityClass = Class.forName(mStartData.getClassName());
			if (ActivityClass != null) {
				LogWriter.debugInfo("ActivityClassName = "
						+ className.getName());
				intent.setClass(context, ActivityClass);
				intent.putExtra("Menu", mStartData.getMenu());
				intent.putExtra("NavigationBar", mStartData.getNavBar());
				intent.putExtra("ID", mStartData.getId());
				intent.putExtra("TitleBar", mStartData.getTitleBar());
			} else {
				LogWriter.debugInfo("没有找到对应id的Activity!!! Class Name = "
						+ mStartData.getClassName());
			}
		} catch (IOException e) {
			LogWriter.debugError("IO error : " + e.toString());
			intent = null;
		} catch (ClassNotFoundException e) {
			LogWriter.debugError("ClassNotFound error : " + e.toString());
			intent = null;
		}
		return intent;
	}

	/**
	 * 该类主要用来处理MiPushClient对应的操作，比如注册，取消注册等
	 */
	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		Log.v("com.xiaomi.mipushdemo", "onCommandResult is called. " + message.toString());
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
				.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments
				.get(1) : null);
		String log = "";
		Message msg = Message.obtain();
		msg.obj = log;
		// Every command result, whatever the command, posts a Message whose obj is an empty
		// string.
		FrameApplication.getPushHandler().sendMessage(msg);
	}

	/**
	 * 根据当前的时间来返回一个指定格式的时间字符串。
	 * 
	 * @return String MM-dd hh:mm:ss
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getSimpleDate() {
		// hh is the 12-hour clock with no AM/PM marker, so a time of 14:05:09 prints its time part
		// as 02:05:09.
		return (new SimpleDateFormat("MM-dd hh:mm:ss")).format(new Date());
	}
}
