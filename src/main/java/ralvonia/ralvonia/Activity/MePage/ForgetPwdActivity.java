/*
 * Resets a password with an SMS code in two steps. The code button posts the trimmed mobile number
 * and, on success, starts a 60-second countdown on that button. The confirm button checks mobile,
 * code and new password for emptiness in that order, posts all three, and closes the screen only
 * when the server reports success. Network errors are only logged.
 */
package ralvonia.ralvonia.Activity.MePage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import ralvonia.ralvonia.R;
import ralvonia.ralvonia.Utils.Constants;
import ralvonia.ralvonia.Utils.TimeCountUtil;
import ralvonia.ralvonia.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etMobile, etCode, etPwd;
    private Button btCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        etMobile = findViewById(R.id.et_forget_mobile);
        etCode = findViewById(R.id.et_forget_code);
        etPwd = findViewById(R.id.et_forget_pwd);
        btCode = findViewById(R.id.bt_forget_code);
        btCode.setOnClickListener(this);
        findViewById(R.id.bt_forget_ok).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read once before the switch so both buttons use the same trimmed number; the back case
        // ignores it.
        String mobile = etMobile.getText().toString().trim();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_forget_code://获取验证码
                // Empty input stops here, before any request is sent.
                if (TextUtils.isEmpty(mobile)) {
                    Utils.setToast(this, "手机号不能为空");
                    return;
                }
                OkHttpUtils.post().url(Constants.SENDCHECK)
                        .addParams("token", Constants.getToken())
                        .addParams("tokenTime", Constants.getTime())
                        .addParams("mobile", mobile)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.e("TAG", "发送验证码失败==" + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    if (object.getBoolean("success")) {
                                        // 60000 ms in total with 1000 ms ticks. It starts only on
                                        // success, so after a refused request the button can be
                                        // used again at once.
                                        new TimeCountUtil(ForgetPwdActivity.this, 60000L, 1000L, btCode).start();
                                    }
                                    // The server message is shown for both outcomes.
                                    Utils.setToast(ForgetPwdActivity.this, object.getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                break;
            case R.id.bt_forget_ok://确定
                String code = etCode.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                // The checks run in order and stop at the first empty field, so only one toast
                // appears.
                if (TextUtils.isEmpty(mobile)) {
                    Utils.setToast(this, "手机号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    Utils.setToast(this, "验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    Utils.setToast(this, "密码不能为空");
                    return;
                }
                // The code is not compared locally with the one sent; the server's success flag
                // decides.
                OkHttpUtils.post().url(Constants.MODIFYPWD)
                        .addParams("token", Constants.getToken())
                        .addParams("tokenTime", Constants.getTime())
                        .addParams("mobile", mobile)
                        .addParams("code", code)
                        .addParams("newPwd", pwd)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.e("TAG", "修改密码失败==" + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    // The message is shown before finish, so it still appears when
                                    // the screen closes.
                                    Utils.setToast(ForgetPwdActivity.this, object.getString("message"));
                                    if (object.getBoolean("success")) {
                                        finish();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                break;
        }
    }
}
