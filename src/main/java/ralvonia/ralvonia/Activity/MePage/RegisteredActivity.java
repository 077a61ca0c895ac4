/*
 * Registration screen whose account, phone, verification code and email rows are shown or hidden
 * by switches fetched from the server. onCreate binds the views and requests the switches; judge
 * then applies them. The code button calls sendValidation, which on success starts a TimeCountUtil
 * on that button. The register button calls Registered, which posts every field. On success it
 * stores the user's id and name in Constants and SPCacheUtils, posts a "Login" MessageEvent on
 * EventBus and closes the screen.
 */
package ralvonia.ralvonia.Activity.MePage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import ralvonia.ralvonia.Entity.LoginEntity;
import ralvonia.ralvonia.R;
import ralvonia.ralvonia.Utils.Constants;
import ralvonia.ralvonia.Utils.EventBus.MessageEvent;
import ralvonia.ralvonia.Utils.SPCacheUtils;
import ralvonia.ralvonia.Utils.TimeCountUtil;
import ralvonia.ralvonia.Utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisteredActivity extends AppCompatActivity {

  @BindView(R.id.et_user_zh)
  EditText etUserZh;
  @BindView(R.id.ll_account)
  LinearLayout ll_account;
  @BindView(R.id.et_user_sj)
  EditText etUserSj;
  @BindView(R.id.bt_validation)
  Button btValidation;
  @BindView(R.id.ll_validation)
  LinearLayout ll_validation;
  @BindView(R.id.et_validation)
  EditText etValidation;
  @BindView(R.id.et_user_yx)
  EditText etUserYx;
  @BindView(R.id.ll_number)
  LinearLayout ll_number;
  @BindView(R.id.et_pwd)
  EditText etPwd;
  @BindView(R.id.ll_email)
  LinearLayout ll_email;
  @BindView(R.id.bt_registered)
  Button btRegistered;
  /**
   * The four switch fields hold the server's "ON"/"OFF" strings and stay null until
   * getNetInformation's response arrives.
   */
  private String nameRegister;//是否开启账号注册
  private String emailRegister;//是否开启邮箱注册
  private String phoneRegister;//是否开启手机号注册
  private String phoneProving;//手机号注册是否开启验证码注册
  private String mobileRecovery;
  private String emailRecovery;
  private String pwdString;
  private String userString;
  private String againPwdSting;
  private String validation;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_registered);
    ButterKnife.bind(this);
    // Until the switch response arrives, the rows keep the visibility set in the layout.
    getNetInformation();
  }

  private void getNetInformation() {
    OkHttpUtils.post().url("http://203.0.113.10/webapp/websiteProfile/info?")
        .addParams("token", Constants.getToken()).addParams("tokenTime", Constants.getTime())
        .addParams("type", "registerController").build().execute(new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int id) {
        Log.e("TAG", "联网获取注册开关联网失败==" + e);
      }

      @Override
      public void onResponse(String response, int id) {
        try {
          JSONObject object = new JSONObject(response);
          boolean success = object.getBoolean("success");
          String message = object.getString("message");
          if (success) {
            JSONObject jsonObject = object.getJSONObject("entity");
            // Each getString throws if its key is missing, which abandons the rest, so judge is
            // called only when all six values were read.
            nameRegister = jsonObject.getString("nameRegister");
            emailRegister = jsonObject.getString("emailRegister");
            phoneRegister = jsonObject.getString("phoneRegister");
            phoneProving = jsonObject.getString("phoneProving");
            mobileRecovery = jsonObject.getString("mobileRecovery");
            emailRecovery = jsonObject.getString("emailRecovery");

            judge();
          } else {
            // On failure the server's own message is shown as a toast, and the form keeps its
            // layout defaults.
            Utils.setToast(RegisteredActivity.this, message);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

    });//获取注册开关

  }

  private void judge() {
    // Account registration shows only when the value is exactly "ON", while phone and email hide
    // only when it is exactly "OFF". So a value like "X" hides the account row but shows the phone
    // and email rows.
    if (nameRegister.equals("ON")) {
      //账号注册开启
      ll_account.setVisibility(View.VISIBLE);
    } else {
      ll_account.setVisibility(View.GONE);
    }

    if (phoneRegister.equals("OFF")) {
      //手机号注册关闭
      ll_number.setVisibility(View.GONE);
    } else {
      ll_number.setVisibility(View.VISIBLE);
      // The code row is updated only when phone registration is not OFF; otherwise it keeps
      // whatever visibility it had.
      if (phoneProving.equals("ON")) {
        //注册开启验证码验证
        Log.e("TAG", "phoneProving=" + phoneProving);
        ll_validation.setVisibility(View.VISIBLE);
      } else {
        ll_validation.setVisibility(View.GONE);
      }
    }

    if (emailRegister.equals("OFF")) {
      //邮箱注册关闭
      ll_email.setVisibility(View.GONE);
    } else {
      ll_email.setVisibility(View.VISIBLE);
    }
  }

  @OnClick({R.id.bt_registered, R.id.bt_validation})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.bt_validation:
        //发送验证码
        sendValidation();
        break;
      case R.id.bt_registered:
        //注册按钮
        if (Utils.isFastClick()) {
          Registered();
        }
        break;
    }
  }

  private void Registered() {
    // The trimmed text of every field is sent, whichever rows judge has hidden.
    String mobile = etUserSj.getText().toString().trim();
    String emailString = String.valueOf(etUserYx.getText()).trim();
    String validation = etValidation.getText().toString().trim();
    String userzhString = etUserZh.getText().toString().trim();
    String pwd = etPwd.getText().toString().trim();
    OkHttpUtils.post().url("http://203.0.113.10/webapp/createuser?")
        .addParams("token", Constants.getToken()).addParams("tokenTime", Constants.getTime())
        .addParams("userName", userzhString).addParams("email", emailString)
        .addParams("password", pwd)
        .addParams("mobile", mobile).addParams("mobileCode", validation).build().execute(
        new StringCallback() {
          @Override
          public void onError(Call call, Exception e, int id) {
            Log.e("TAG", "发送注册失败==" + e);
            Utils.setToast(RegisteredActivity.this, "注册失败");
          }

          @Override
          public void onResponse(String response, int id) {
            Log.e("TAG", "没时间===" + response);
            try {
              JSONObject object = new JSONObject(response);
              boolean success = object.getBoolean("success");
              String message = object.getString("message");
              // Only a successful reply is parsed into LoginEntity; otherwise the server's message
              // is shown and the screen stays open.
              if (success) {
                Gson gson = new Gson();
                LoginEntity loginEntity = gson.fromJson(response, LoginEntity.class);
                LoginEntity.EntityBean.UserBean user = loginEntity.getEntity().getUser();
                // The logged-in user is recorded in Constants first, so code reading Constants
                // sees the new user before the event is posted.
                Constants.ID = user.getUserId();
                Constants.NAME = user.getDisplayName();
                Constants.LOGIN_BOOLEAN = true;
                // These fixed key strings are how the saved login values are stored, so any reader
                // must use exactly the same keys.
                SPCacheUtils.putString(RegisteredActivity.this, "http://203.0.113.10/webapp/login?&account=&password=ID", String.valueOf(user.getUserId()));
                SPCacheUtils.putString(RegisteredActivity.this, "http://203.0.113.10/webapp/login?&account=&password=NAME", user.getDisplayName());
                SPCacheUtils.putString(RegisteredActivity.this, "http://203.0.113.10/webapp/login?&account=&password=NAMEIMG", user.getPicImg());
                SPCacheUtils.putString(RegisteredActivity.this, "http://203.0.113.10/webapp/login?&account=&password=LASTSYSTEMTIME", user.getLastSystemTime());
                // Posted before finish so subscribers hear about the new login while this screen
                // is still closing.
                EventBus.getDefault().post(new MessageEvent("http://203.0.113.10/webapp/login?", "Login"));
                RegisteredActivity.this.finish();
              } else {
                Utils.setToast(RegisteredActivity.this, message);
              }
            } catch (JSONException e) {
              Log.e("TAG", "注册:" + e.getLocalizedMessage());
              e.printStackTrace();
            }
          }
        });
  }

  private void sendValidation() {
    Log.e("TAG", "手机号，==" + etUserSj.getText().toString().trim());
    OkHttpUtils.post().url("http://203.0.113.10/webapp/sendPhoneRegister?")
        .addParams("token", Constants.getToken()).addParams("tokenTime", Constants.getTime())
        .addParams("mobile", etUserSj.getText().toString().trim()).build()
        .execute(new StringCallback() {
          @Override
          public void onError(Call call, Exception e, int id) {
            // A failed send is only logged; unlike a failed registration, the user sees no toast.
            Log.e("TAG", "发送验证码失败==" + e);
          }

          @Override
          public void onResponse(String response, int id) {
            try {
              JSONObject object = new JSONObject(response);
              boolean success = object.getBoolean("success");
              String message = object.getString("message");
              if (success) {
                // The value is discarded, but getString throws if entity is missing, so the
                // countdown starts only for a reply that has one.
                object.getString("entity");
                // TimeCountUtil gets the activity, 60000 ms, 1000 ms and the code button, and
                // starts only after a successful send.
                new TimeCountUtil(RegisteredActivity.this, 60000L, 1000L,
                    btValidation).start();
                Utils.setToast(RegisteredActivity.this, message);
              } else {
                Utils.setToast(RegisteredActivity.this, message);
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });//发送验证码
  }
}
