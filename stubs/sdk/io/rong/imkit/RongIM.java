// Stand-in for the RongCloud IM SDK (a chat service): records init/connect and opens the app's own chat screen.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.rong.imlib.RongIMClient;

/**
 * There is no chat server here. init, connect and the user-info provider are recorded;
 * startPrivateChat starts the app's {@code cn.cyvolin.app.client.RongConversationActivity}
 * (looked up by name) with the extras "targetId" and "title".
 */
public final class RongIM {

    private static final String TAG = "RongIM";
    private static final String CONVERSATION_ACTIVITY = "cn.cyvolin.app.client.RongConversationActivity";
    private static final RongIM INSTANCE = new RongIM();

    private static volatile Context context;
    private static volatile String token;
    private static volatile GetUserInfoProvider userInfoProvider;
    private static volatile boolean cacheUserInfo;

    private RongIM() {
    }

    /** Answers the chat screen's question "who is this user id". */
    public interface GetUserInfoProvider {

        RongIMClient.UserInfo getUserInfo(String userId);
    }

    /** Records the context. */
    public static void init(Context appContext) {
        context = appContext;
    }

    /** The one instance; available whether or not init was called. */
    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * Records the token and tells the callback on the main thread. With no server to resolve the
     * token, any non-empty token is accepted and reported back as the connected user id; a null or
     * empty token gets onError.
     */
    public static void connect(final String newToken, final RongIMClient.ConnectCallback callback) {
        token = newToken;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (newToken == null || newToken.length() == 0) {
                    callback.onError("empty token");
                } else {
                    callback.onSuccess(newToken);
                }
            }
        });
    }

    public static void setGetUserInfoProvider(GetUserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    /**
     * Starts the app's conversation activity for targetUserId. Does nothing (and logs) if that
     * activity class is not in the app.
     */
    public void startPrivateChat(Context from, String targetUserId, String title) {
        Class<?> activityClass;
        try {
            activityClass = Class.forName(CONVERSATION_ACTIVITY);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "no " + CONVERSATION_ACTIVITY + "; private chat with " + targetUserId + " not opened");
            return;
        }
        Intent intent = new Intent(from, activityClass);
        intent.putExtra("targetId", targetUserId);
        intent.putExtra("title", title);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    /** The context given to init, or null. */
    public static Context getContext() {
        return context;
    }

    /** The token given to the last connect, or null. */
    public static String getToken() {
        return token;
    }

    /** The provider last set, or null. */
    public static GetUserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    /** The cache flag given with the provider. */
    public static boolean isCacheUserInfo() {
        return cacheUserInfo;
    }
}
