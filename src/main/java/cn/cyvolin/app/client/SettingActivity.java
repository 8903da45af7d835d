/*
 * Settings screen offering logout, feedback, about, password change and an update check that
 * downloads and installs a new APK. onInitView binds the views, onInitEvent attaches the handlers,
 * and onRequestData sets the title. onLoadData refreshes the cached user record for a user whose
 * type is 4 and shows the installed version. Logout calls GetExti, and on a zero result it wipes
 * the session ID, user info, cached files and stored user type and ID before finishing. The update
 * path runs checkUpdate, then GetVerson, then a confirmation dialog, then DownloadImage, whose
 * result lands in the shared downloadApk callback that writes the bytes to cyvolin.apk in the
 * cache directory and launches the installer.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.CUserCenterResult;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.beans.VersonBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.widget.AlertDlgC;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;
import com.v210.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 用户设置
 */
public class SettingActivity extends BaseActivity {
    private TextView title;
    private ImageView leftImg;
    private DataBaseBean bean;
    private TextView changePassword;
    private TextView feedback;
    private TextView about;
    private LinearLayout update;
    private TextView version_text;
    private Button exitBtn;
    private AccountInfoBean userInfo;
    /**
     * Kept as a field so the dialog's own button listeners, created inside its constructor call,
     * can dismiss it.
     */
    AlertDlgC altdlg;
    /**
     * Shared callback for the APK download; it expects the result object to be a
     * ByteArrayOutputStream holding the whole file.
     */
    RequestCallback downloadApk = new RequestCallback() {
        @Override
        public void onSuccess(Object o) {
            String path = getCacheDir() + "/";
            // The file name is fixed, so any earlier download is deleted first and then replaced.
            File file = new File(path, "cyvolin.apk");
            if (file.exists()) {
                file.delete();
            }
            ByteArrayOutputStream out;
            out = (ByteArrayOutputStream) o;
            OutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file);
                outputStream.write(out.toByteArray());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Constant.makeToast(SettingActivity.this, "安装包保存失败!");
                return;
            } catch (Exception e) {
                e.printStackTrace();
                Constant.makeToast(SettingActivity.this, "安装包保存失败!");
                return;
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                // chmod 644 makes the file readable by other processes, so the installer launched
                // below can open it from the app's private cache directory; failures here are only
                // logged and the install is still attempted.
                String command = "chmod 644 " + file.getAbsolutePath();
                Runtime runtime = Runtime.getRuntime();
                Process process = runtime.exec(command);
                // waitFor blocks until chmod exits, so the permission change is complete before
                // installApk runs.
                process.waitFor();
                process.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Utils.installApk(SettingActivity.this, file);
        }

        @Override
        public void onFail(Exception e) {
        }
    };

    @Override
    protected void onInitVariable() {
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_setting);
        title = (TextView) this.findViewById(R.id.title);
        leftImg = (ImageView) this.findViewById(R.id.leftImg);
        changePassword = (TextView) this.findViewById(R.id.changePassword);
        feedback = (TextView) this.findViewById(R.id.feedback);
        about = (TextView) this.findViewById(R.id.about);
        update = (LinearLayout) this.findViewById(R.id.update);
        version_text = (TextView) this.findViewById(R.id.version_text);
        exitBtn = (Button) this.findViewById(R.id.exitBtn);
    }

    @Override
    protected void onInitEvent() {
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteService.getInstance().GetExti(SettingActivity.this, new RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The response is kept in the bean field, which onFail later reads for its
                        // message.
                        bean = (DataBaseBean) o;
                        if (bean.getResult() == 0) {
                            // The in-memory SID, the user info and their file-cache copies are
                            // removed, and user_type and user_id are reset to 0, before the whole
                            // in-memory store and the file cache are cleared.
                            FrameApplication.setSID("");
                            FrameApplication.getInstance().remove(Constant.KEY_USER_INFO);
                            FrameApplication.getInstance().getFileCache().remove("key_sid");
                            FrameApplication.getInstance().getFileCache().remove("key_userinfo");
                            FrameApplication.getInstance().getPrefsManager().putInt("user_type", 0);
                            FrameApplication.getInstance().getPrefsManager().putInt("user_id", 0);
                            FrameApplication.getInstance().clear();
                            FrameApplication.getInstance().getFileCache().clear();//清除缓存
                            // Runs after KEY_USER_INFO was removed, so it takes the hidden-button
                            // branch.
                            updatePresonCenter();
                            exitBtn.setVisibility(View.GONE);
                            Constant.makeToast(SettingActivity.this, bean.getMessage());
                        } else {
                            Constant.makeToast(SettingActivity.this, bean.getMessage());
                        }
                        // finish runs for both zero and non-zero results, so a failed logout also
                        // closes the screen after showing its message.
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // bean is only set by an earlier response, so a failure on the first
                        // logout attempt shows no message.
                        if (bean != null) {
                            Constant.makeToast(SettingActivity.this, bean.getMessage());
                        }
                    }
                });
            }
        });

        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(FeedABackActivity.class);
            }
        });

        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AboutActivity.class);
            }
        });

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdate();
            }
        });

        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the cached user on each tap, so the password screen can only be opened
                // while a user record is present.
                AccountInfoBean userInfo = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
                if (userInfo == null) {
                    Constant.makeToast(SettingActivity.this, "请您先登录");
                } else {
                    startActivity(ChangePwdActivity.class);
                }
            }
        });
    }

    /**
     * Shows the exit button only when a user record is cached under KEY_USER_INFO.
     */
    private void updatePresonCenter() {
        AccountInfoBean userInfo = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
        if (userInfo != null) {
            exitBtn.setVisibility(View.VISIBLE);
        } else {
            exitBtn.setVisibility(View.GONE);
        }

    }

    private void checkUpdate() {
        showLoadingView(true);
        RemoteService.getInstance().GetVerson(this, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                final VersonBean bean = (VersonBean) o;
                showLoadingView(false);
                // A non-zero result only hides the loading view, with no message.
                if (bean.getResult() == 0) {
                    String ver1 = Utils.getVersionName(SettingActivity.this);
                    String ver2 = bean.getCurrentVersion();
                    // The server version is passed first and the installed version second; a true
                    // result is treated as a newer version being available.
                    boolean flag = Utils.compareVersion(ver2, ver1);
                    if (flag) {
                        altdlg = new AlertDlgC(SettingActivity.this, AlertDlgC.TYPE_ICON_INFO,
                                "新版本", "有新的版本,请您更新!", "不更新", "更新", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                altdlg.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Constant.makeToast(SettingActivity.this, "将会为您后台下载安装包,下载后会提醒您安装!");
                                // The download is handed to the shared downloadApk callback, which
                                // saves and installs the file when the bytes arrive.
                                RemoteService.getInstance().DownloadImage(SettingActivity.this, downloadApk, bean.getUpdateUrl());
                                altdlg.dismiss();
                            }
                        });
                        altdlg.show();
                    } else {
                        Constant.makeToast(SettingActivity.this, "您当前的版本是最新的!");
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                showLoadingView(false);
            }
        });
    }

    @Override
    protected void onRequestData() {
        title.setText(getString(R.string.setting));
    }

    @Override
    protected void onUnLoadData() {
    }

    @Override
    protected void onLoadData() {
        // Final so the callback can update this same cached object in place.
        final AccountInfoBean userInfoFrame = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
        // Only a user of type 4 gets the profile refresh; every other case, including no logged-in
        // user, hides the exit button.
        if (userInfoFrame != null && userInfoFrame.getUserType() == 4) {
            RemoteService.getInstance().CUserCenter(this, new RequestCallback() {
                @Override
                public void onSuccess(Object o) {
                    CUserCenterResult bean = (CUserCenterResult) o;
                    if (bean.getResult() == 0) {
                        userInfo = bean.getData();
                        // Fresh profile fields are copied onto the cached user, and the user is
                        // written back to both the file cache and the in-memory store so other
                        // screens read the updated values.
                        userInfoFrame.setUserName(userInfo.getUserName());
                        userInfoFrame.setHeadimg(userInfo.getHeadPortrait());
                        userInfoFrame.setHeadPortrait(userInfo.getHeadPortrait());
                        userInfoFrame.setFollowCount(userInfo.getFollowCount());
                        userInfoFrame.setUnReadCount(userInfo.getUnReadCount());
                        userInfoFrame.setGender(userInfo.getGender());
                        FrameApplication.getInstance().getFileCache().put("key_userinfo", userInfoFrame);
                        FrameApplication.getInstance().put(Constant.KEY_USER_INFO, userInfoFrame);
                    }
                }

                @Override
                public void onFail(Exception e) {
                }
            });
        } else {
            exitBtn.setVisibility(View.GONE);
        }
        // Displayed as V followed by the installed version name.
        version_text.setText("当前版本为V" + Utils.getVersionName(this));
    }
}
