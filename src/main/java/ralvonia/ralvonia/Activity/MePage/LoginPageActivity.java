/*
 * Login screen. onCreate fills in the account hint and the avatar from values cached by an earlier
 * successful login. A tap on the login button checks the input and posts it to the server.
 * parseData handles the reply: on success it fills the shared Constants fields, caches the user
 * data for the next visit, posts a login event on EventBus and sends a socket message, then closes
 * the screen. The registration and forgot-password taps start other activities through one reused
 * Intent.
 */
package ralvonia.ralvonia.Activity.MePage;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.mob.MobSDK;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import ralvonia.ralvonia.Entity.LoginEntity;
import ralvonia.ralvonia.R;
import ralvonia.ralvonia.Utils.Constants;
import ralvonia.ralvonia.Utils.EventBus.MessageEvent;
import ralvonia.ralvonia.Utils.SPCacheUtils;
import ralvonia.ralvonia.Utils.Utils;
import ralvonia.ralvonia.soket.LoginSocket;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页
 */
public class LoginPageActivity extends AppCompatActivity {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.ll_forget_pwd)
    RelativeLayout LlForgetPwd;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.tv_registered)
    TextView tvRegistered;
    /**
     * One Intent serves both navigation taps; setClass replaces its target each time.
     */
    private Intent intent = new Intent();
    /**
     * userHint is the remembered account shown as the hint; user is the account login actually
     * sends, and it is cached again on success.
     */
    private String userHint, user, pwd;
    private ProgressDialog progressDialog;
    private final String TAG = "URL";
    private LoginEntity.EntityBean entity;
    public Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_page);
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);

        /*设置用户名*/
        String user = SPCacheUtils.getString(this, "http://203.0.113.10/webapp/login?&account=&password=ZH");
        if (!TextUtils.isEmpty(user)) {
            etUser.setHint(user);
        }

        //设置头像
        String imgUrl = SPCacheUtils.getString(this, "http://203.0.113.10/webapp/login?&account=&password=NAMEIMG");
        if (!TextUtils.isEmpty(imgUrl)) {
            RequestOptions option = new RequestOptions().placeholder(R.drawable.head_img).error(R.drawable.head_img).dontAnimate();
            Glide.with(this)
                    .load("http://203.0.113.10" + imgUrl)
                    .apply(option)
                    .into(ivHead);
        }

        MobSDK.init(this, "appKey", "appSecret");
    }

    /**
     * Registration finishes this screen after starting the next one, while forgot-password keeps
     * it on the back stack so the user can return here.
     */
    @OnClick({R.id.tv_registered, R.id.ll_forget_pwd, R.id.bt_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_registered://注册页面
                intent.setClass(this, RegisteredActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.ll_forget_pwd:
                intent.setClass(this, ForgetPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_login:
                login();
                break;
        }
    }

    private void login() {
        userHint = etUser.getHint().toString().trim();
        user = etUser.getText().toString().trim();
        // If nothing is typed, the hint is sent instead; for example, after an earlier login with
        // a cached account, an empty field logs in as that cached account.
        if (TextUtils.isEmpty(user) || TextUtils.equals(user, "")) {
            user = userHint;
        }
        pwd = etPwd.getText().toString().trim();
        // The checks run in order and stop at the first failure, so only one toast shows. The
        // password is trimmed, so surrounding spaces don't count toward the minimum, and a
        // five-character password such as abcde is rejected before any request is made.
        if (TextUtils.isEmpty(user)) {
            Utils.setToast(this, "用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            Utils.setToast(this, "密码不能为空");
            return;
        }
        if (pwd.length() < 6) {
            Utils.setToast(this, "密码不能少于六位");
            return;
        }
        // Token and tokenTime are read from Constants on every request. onError only logs and
        // shows a toast, leaving the screen open for another try.
        OkHttpUtils.post()
                .url("http://203.0.113.10/webapp/login?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("account", user)
                .addParams("password", pwd)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "登录页面有错误==" + e);
                        Utils.setToast(LoginPageActivity.this, "登录失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseData(response);
                    }
                });
    }

    private void parseData(String response) {
        try {
            // Only message and success are read first; the whole body is mapped to LoginEntity
            // only on success. A missing key throws JSONException, which is logged, and the screen
            // stays open without a toast.
            JSONObject jsonObject = new JSONObject(response);
            String message = jsonObject.getString("message");
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                entity = new Gson().fromJson(response, LoginEntity.class).getEntity();
                // Constants holds the logged-in user for the rest of the running app, while the
                // cached strings survive restarts; onCreate reads the ZH entry for the hint and
                // the NAMEIMG entry for the avatar next time.
                Constants.ID = entity.getUserId();
                Constants.NAME = entity.getDisplayName();
                Constants.LOGIN_BOOLEAN = true;
                SPCacheUtils.putString(this, "http://203.0.113.10/webapp/login?&account=&password=ID", String.valueOf(entity.getUserId()));
                SPCacheUtils.putString(this, "http://203.0.113.10/webapp/login?&account=&password=NAME", String.valueOf(entity.getDisplayName()));
                SPCacheUtils.putString(this, "http://203.0.113.10/webapp/login?&account=&password=NAMEIMG", String.valueOf(entity.getPicImg()));
                SPCacheUtils.putString(this, "http://203.0.113.10/webapp/login?&account=&password=LASTSYSTEMTIME", entity.getLastSystemTime());
                SPCacheUtils.putString(this, "http://203.0.113.10/webapp/login?&account=&password=ZH", user);
                /*发送消息*/
                EventBus.getDefault().post(new MessageEvent("http://203.0.113.10/webapp/login?", "Login"));
                // The socket message goes out only for a positive user id, and carries the device
                // serial and the server's last system time.
                if(Constants.ID>0){
                    String id=Build.SERIAL;
                    LoginSocket socket=new LoginSocket();
                    socket.main(id,"login",entity.getLastSystemTime());
                }

                // The screen closes only on success; on failure it stays open and shows the
                // server's message.
                finish();
            } else {
                Utils.setToast(this, message);
            }
        } catch (JSONException e) {
            Log.e("TAG", "登录返回数据解释失败=login：" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }
}
