/*
 * Runs the system settings screen: it shows the size of the app's cache directory and lets the
 * user clear it through a confirmation popup. It also saves a Wi-Fi switch to shared preferences
 * under the key "wifi", opens the feedback and about screens, and asks a server for a newer app
 * version. onCreate must bind the views before anything touches them, and the cache directory it
 * stores in files is what the clear action later deletes. Version checking is asynchronous:
 * checkVersion fetches the latest version, and only when the comparison says the installed one is
 * older does updateApk start a download.
 */
package ralvonia.ralvonia.Activity.MePage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadFailedListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import ralvonia.ralvonia.R;
import ralvonia.ralvonia.Utils.Constants;
import ralvonia.ralvonia.Utils.DialogUtil;
import ralvonia.ralvonia.Utils.PopupWindowUtils;
import ralvonia.ralvonia.Utils.SPCacheUtils;
import ralvonia.ralvonia.Utils.Utils;
import ralvonia.ralvonia.View.SlideSwitchButton;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemSetActivity extends AppCompatActivity implements SlideSwitchButton.SlideListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_digital)
    TextView tvDigital;
    @BindView(R.id.rl_remove)
    RelativeLayout rlRemove;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.rl_update)
    RelativeLayout rlUpdate;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    /**
     * Only its slide callback, openState, changes the saved setting; the click case for this id in
     * onViewClicked does nothing.
     */
    @BindView(R.id.bt_wifi)
    SlideSwitchButton btWifi;
    //设置缓存
    private String formatFileSize;
    //设置缓存
    private File files;
    //设置缓存
    private long cacheSize;
    //清空缓存弹窗View
    private View view;
    //清空缓存弹窗Windows
    private PopupWindow popupWindow;
    //清空缓存弹窗标题
    private TextView tvTiltePapa;
    //清空缓存弹窗提示
    private TextView tvPrompt;
    //清空缓存弹窗取消
    private Button btLoginCancel;
    //清空缓存弹窗确定
    private Button btLoginDetermine;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_set);
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("系统设置");
        // The cache size is measured in bytes and then formatted for display; if anything here
        // throws, the label keeps whatever text the layout gave it.
        try {
            files = getCacheDir();
            cacheSize = Utils.getFolderSize(files);
            formatFileSize = Utils.FormatFileSize(cacheSize);
            tvDigital.setText(formatFileSize);
        } catch (Exception e) {

        }
        // The saved state is applied before the listener is attached at the end of onCreate, so
        // restoring it cannot reach this activity's openState.
        boolean wifi = SPCacheUtils.getBoolean(this, "wifi");
        Log.e("TAG", "wwwwwwwwwifi===" + wifi);
        if (wifi) {
            btWifi.changeOpenState(true);
        } else {
            btWifi.changeOpenState(false);
        }

        btWifi.setSlideListener(this);
        // Shows the installed version name, the same value checkVersion compares against the
        // server's.
        tvUpdate.setText(Utils.getVersionName(this));
    }

    @OnClick({R.id.rl_remove, R.id.rl_feedback, R.id.rl_update, R.id.rl_about, R.id.bt_wifi, R.id.iv_back})
    public void onViewClicked(View view) {
        // One Intent is reused; only the feedback and about cases give it a target class, and the
        // other cases leave it unused.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_remove:
                popupWindow();
                break;
            case R.id.rl_feedback:
                intent.setClass(this,OpinionActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_update:
                checkVersion();
                break;
            case R.id.rl_about:
                intent.setClass(this,AboutActivity.class);
                startActivity(intent);
                break;
            // Taps on the switch land here, but its state is saved in openState instead.
            case R.id.bt_wifi:

                break;
        }
    }

    @Override
    public void openState(boolean sOpen, View view) {
        Log.e("TAG", "i====sOpen===" + sOpen);
        switch (view.getId()) {
            case R.id.bt_wifi:
                if (sOpen) {
                    SPCacheUtils.putBoolean(this, "wifi", true);
                } else {
                    SPCacheUtils.putBoolean(this, "wifi", false);
                }
                break;
        }
    }
    /**
     * Sends token, tokenTime and type=appAboutUs as query parameters; the reply is handled in the
     * callback below.
     */
    private void checkVersion() {
        OkHttpUtils
                .get()
                .url("http://203.0.113.10/webapp/websiteProfile/info?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("type", "appAboutUs")
                .build()
                .execute(new StringCallback() {
                    @Override
                      public void onError(Call call, Exception e, int id) {
                        com.tencent.mm.opensdk.utils.Log.e("TAG", "onError: 检查版本更新");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Expects an "entity" object holding android_version and android_downUrl;
                        // a missing key throws JSONException, which is printed and ends the check
                        // silently.
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONObject entity = object.getJSONObject("entity");

                            String android_version = entity.getString("android_version");
                            String android_downUrl = entity.getString("android_downUrl");
                            // The installed version goes first; only a result of exactly -1
                            // triggers a download, and any other result does nothing.
                            int compare = Utils.compareVersion(Utils.getVersionName(SystemSetActivity.this), android_version);
                            if (compare == -1) {
                                // The download path from the response is appended to the same host
                                // the info request used.
                                updateApk("http://203.0.113.10" + android_downUrl);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                    }
                });
    }


    private void updateApk(String apkUrl) {
        //apk下载文件夹：有sd卡时在sd卡中，否则在缓存目录中
        String apkPath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            apkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/inxedu/";
        } else {
            apkPath = getCacheDir().getAbsolutePath() + "/inxedu/";
        }

        // downloadOnly skips the library's own version request, because checkVersion has already
        // decided an update exists. Progress shows in a notification instead of a dialog, and
        // setForceRedownload(true) fetches the file again even if an earlier copy is present. The
        // two custom dialogs replace the library's confirm and retry prompts.
        AllenVersionChecker
                .getInstance()
                .downloadOnly(
                        UIData.create().setDownloadUrl(apkUrl)
                )
                .setShowDownloadingDialog(false)
                .setShowNotification(true)
                .setDownloadAPKPath(apkPath)
                .setForceRedownload(true)
                .setNotificationBuilder(NotificationBuilder.create()
                        .setRingtone(true)
                        .setIcon(R.mipmap.logo))
                .setCustomVersionDialogListener(new CustomVersionDialogListener() {
                    @Override
                    public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
                        return DialogUtil.showDoubleButtonDialog(context, "检测到新版本是否更新？", false);
                    }
                })
                .setCustomDownloadFailedListener(new CustomDownloadFailedListener() {
                    @Override
                    public Dialog getCustomDownloadFailed(Context context, UIData versionBundle) {
                        return DialogUtil.showDoubleButtonDialog(context, "下载失败是否重试？", true);
                    }
                })
                .excuteMission(SystemSetActivity.this);
    }
    /*
     *清空缓存
     * */
    private void popupWindow() {
        // 加载弹出框的布局
        view = LayoutInflater.from(this).inflate(R.layout.exit_login_papawin, null);
        // 设置宽度
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The constructor's final true makes the popup focusable, so it receives key events such
        // as back.
        popupWindow.setContentView(view);
        //设置背景阴影动画
        new PopupWindowUtils().popupWindow(SystemSetActivity.this, popupWindow, true);
        // 初始化控件
        popupInitView();
        // 设置好参数之后再show
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_system_set, null);
        // By this point popupInitView has filled in the popup's texts and listeners, so the popup
        // is complete when it appears centered.
        popupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);

    }

    /**
     * Must run after popupWindow inflates view. The child views are looked up again on every call,
     * because each tap on the remove row builds a new popup.
     */
    private void popupInitView() {
        tvTiltePapa = view.findViewById(R.id.tv_tilte_papa);
        tvPrompt = view.findViewById(R.id.tv_prompt);
        tvTiltePapa.setText("清空缓存");
        tvPrompt.setText("确定清空？");
        btLoginCancel = view.findViewById(R.id.bt_login_cancel);
        btLoginDetermine = view.findViewById(R.id.bt_login_determine);
        btLoginCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        btLoginDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击确定将清空缓存目录
                Utils.deleteFolderFile(files.getAbsolutePath(), true);
                // The label is set to a fixed "0.0M" instead of being measured again, on the
                // assumption that the deletion emptied the folder.
                tvDigital.setText("0.0M");
                popupWindow.dismiss();
                Utils.setToast(SystemSetActivity.this, "清除完成");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }
}
