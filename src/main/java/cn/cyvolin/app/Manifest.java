/*
 * Holds the app's custom push-receive permission name as a constant.
 */
package cn.cyvolin.app;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "cn.cyvolin.app.permission.MIPUSH_RECEIVE";
    }
}
