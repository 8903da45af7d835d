// Stand-in for the RongCloud IM SDK (a chat service): the user record and the connect callback.
package io.rong.imlib;

/**
 * Holds the nested types the app and {@code io.rong.imkit.RongIM} use.
 */
public final class RongIMClient {

    private RongIMClient() {
    }

    /** A chat user as the app describes one to the chat service. */
    public static class UserInfo {

        private final String userId;
        private final String name;
        private final String portraitUri;

        public UserInfo(String userId, String name, String portraitUri) {
            this.userId = userId;
            this.name = name;
            this.portraitUri = portraitUri;
        }

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getPortraitUri() {
            return portraitUri;
        }

        @Override
        public String toString() {
            return "UserInfo{userId=" + userId + ", name=" + name + ", portraitUri=" + portraitUri + "}";
        }
    }

    /** Told on the main thread how a connect ended. */
    public interface ConnectCallback {

        void onSuccess(String userId);

        void onError(String reason);
    }
}
