/*
 * Lets a user who signed in through a third-party platform either link that profile to an existing
 * account or register a new one. onCreate reads userProfileId, name, userIcon and userName from
 * the intent, shows the platform avatar and label, and fetches the server's registration switches.
 * The two tab taps set isOldAccount and call judge, which shows or hides the account, mobile, code
 * and email rows according to those switches. The submit button posts to bundingOld or bundingNew.
 * On success, either one stores the user in Constants and SPCacheUtils, posts a Login event and
 * finishes.
 */
package ralvonia.ralvonia.Activity.MePage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import ralvonia.ralvonia.View.CircleImageView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登录绑定的页面
 */
public class BundingLoginActivity extends AppCompatActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_old_account)
    TextView tvOldAccount;
    @BindView(R.id.tv_new_account)
    TextView tvNewAccount;
    @BindView(R.id.iv_bunding)
    CircleImageView ivBunding;
    @BindView(R.id.tv_name_bunging)
    TextView tvNameBunging;
    @BindView(R.id.tv_login_name)
    TextView tvLoginName;
    @BindView(R.id.et_old_account)
    EditText etOldAccount;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.bt_bd_registered)
    Button btBdRegistered;
    @BindView(R.id.et_new_account)
    EditText etNewAccount;
    @BindView(R.id.et_new_email)
    EditText etNewEmail;
    @BindView(R.id.et_new_mobile)
    EditText etNewMobile;
    @BindView(R.id.et_bunding)
    EditText etBunding;
    @BindView(R.id.bt_bunding)
    Button btBunding;
    /**
     * Starts true, so the existing-account form is the default. The tab taps flip it, and the
     * submit button reads it to choose sendOldAccount or sendNewAccount.
     */
    private boolean isOldAccount = true;//判断用户是新用户还是老用户
    @BindView(R.id.ll_bunding)
    RelativeLayout llBunding;
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;
    @BindView(R.id.rl_email)
    RelativeLayout rlEmail;
    @BindView(R.id.rl_mobile)
    RelativeLayout rlMobile;
    @BindView(R.id.rl_mobile_email)
    RelativeLayout rlMobileEmail;

    /**
     * These four come from the launching intent and are null when an extra is absent.
     * userProfileId is sent with both bind requests to identify the third-party profile.
     */
    private String name;
    private String userIcon;
    private String userName;
    private String userProfileId;
    /**
     * These registration switches come from getNetInformation and are compared with "ON" and
     * "OFF". They stay null until that request succeeds, and judge takes a null phoneProving to
     * mean the switches have not arrived.
     */
    private String nameRegister;
    private String emailRegister;
    private String phoneRegister;
    private String phoneProving;  //绑定手机验证码是否开启
    private String mobileRecovery;
    private String emailRecovery;

    private final String TAG = "URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bunding_login);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // getStringExtra gives null for a missing extra, which is why displayThree tests each
        // value with TextUtils.isEmpty before using it.
        userProfileId = intent.getStringExtra("userProfileId");
        name = intent.getStringExtra("name");
        userIcon = intent.getStringExtra("userIcon");
        userName = intent.getStringExtra("userName");
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("注册");

        displayThree();
        // The switches load asynchronously, and the callback calls judge again so the rows match
        // whichever tab is selected when the reply lands.
        getNetInformation();
    }

    private void displayThree() {
        Log.e("TAG", "userIcon=http://203.0.113.10" + userIcon);
        // userIcon is a server-relative path joined to the host; when it is empty, the avatar view
        // keeps its layout image.
        if (!TextUtils.isEmpty(userIcon)) {
            Glide.with(BundingLoginActivity.this)
                    .load("http://203.0.113.10" + userIcon)
                    .into(ivBunding);
        }

        if (!TextUtils.isEmpty(userName)) {
            tvNameBunging.setText(userName);
        }

        // Only the exact strings Wechat, QQ and SinaWeibo change the label; any other name leaves
        // the text as laid out.
        if (!TextUtils.isEmpty(name)) {
            if (name.equals("Wechat")) {
                tvLoginName.setText("微信登录");
            }
            if (name.equals("QQ")) {
                tvLoginName.setText("QQ登录");
            }
            if (name.equals("SinaWeibo")) {
                tvLoginName.setText("微博登录");
            }
        }
    }


    @OnClick({R.id.iv_back, R.id.tv_old_account, R.id.tv_new_account, R.id.bt_bunding, R.id.bt_bd_registered})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_new_account:
                // Choosing the new-account tab hides the combined block used by the
                // existing-account form, then judge decides which registration rows to show.
                tvNewAccount.setBackgroundResource(R.drawable.button_bunding);
                tvNewAccount.setTextColor(ContextCompat.getColor(BundingLoginActivity.this, R.color.color_53));
                tvOldAccount.setBackgroundResource(R.drawable.button_empty);
                tvOldAccount.setTextColor(ContextCompat.getColor(BundingLoginActivity.this, R.color.color_66));
                rlMobileEmail.setVisibility(View.GONE);
                isOldAccount = false;
                judge();
                break;
            case R.id.tv_old_account:
                // Returning to the existing-account tab hides every new-account row here, because
                // judge only hides rlAccount in this case before returning early.
                tvOldAccount.setBackgroundResource(R.drawable.button_bunding);
                tvOldAccount.setTextColor(ContextCompat.getColor(BundingLoginActivity.this, R.color.color_53));
                tvNewAccount.setBackgroundResource(R.drawable.button_empty);
                tvNewAccount.setTextColor(ContextCompat.getColor(BundingLoginActivity.this, R.color.color_66));
                rlEmail.setVisibility(View.GONE);
                rlMobile.setVisibility(View.GONE);
                rlMobileEmail.setVisibility(View.VISIBLE);
                llBunding.setVisibility(View.GONE);
                isOldAccount = true;
                judge();
                break;
            case R.id.bt_bunding:
                sendValidation();
                break;
            case R.id.bt_bd_registered:
                // The flag from the last tab tap decides which endpoint receives the form.
                if (isOldAccount) {
                    //                将数据发送
                    sendOldAccount();
                } else {
                    sendNewAccount();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 根据注册开关显示输入项（仅注册新账号时）
     */
    private void judge() {
        // The early return comes before nameRegister, phoneRegister and emailRegister are read,
        // because those would throw NullPointerException if they were unset. phoneProving is
        // assigned after those three in getNetInformation, so a non-null phoneProving means all of
        // them are set.
        if (isOldAccount || phoneProving == null) {//绑定已有账号，或注册开关未取到
            rlAccount.setVisibility(View.GONE);
            return;
        }

        // For example, nameRegister "ON", phoneRegister "ON", phoneProving "OFF" and emailRegister
        // "OFF" show the account and mobile rows and hide the code and email rows.
        if (nameRegister.equals("ON")) {
            rlAccount.setVisibility(View.VISIBLE);
        } else {
            rlAccount.setVisibility(View.GONE);
        }

        // Mobile and email are tested against "OFF" but the account row against "ON". Any other
        // value therefore shows the mobile and email rows while hiding the account row.
        if (phoneRegister.equals("OFF")) {//手机验证
            Log.e("TAG", "这里走没有");
            rlMobile.setVisibility(View.GONE);
        } else {
            rlMobile.setVisibility(View.VISIBLE);
            // The code row is handled only inside the mobile branch, so it can become visible only
            // when mobile registration is on.
            if (phoneProving.equals("ON")) {//开启绑定手机验证码
                Log.e("TAG", "phoneProving=" + phoneProving);
                llBunding.setVisibility(View.VISIBLE);
            } else {
                llBunding.setVisibility(View.GONE);
            }
        }


        if (emailRegister.equals("OFF")) {
            rlEmail.setVisibility(View.GONE);
        } else {
            rlEmail.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 表示绑定新用户（相当于注册）
     */
    private void sendNewAccount() {
        // Every field is trimmed and sent even when empty; nothing is checked on the client before
        // the request.
        String account = etNewAccount.getText().toString().trim();
        String email = etNewEmail.getText().toString().trim();
        String mobile = etNewMobile.getText().toString().trim();
        String password = etOldPwd.getText().toString().trim();
        String code = etBunding.getText().toString().trim();
        Log.i(TAG, "BundingLoginActivity=表示绑定新用户（相当于注册）=sendOldAccount: http://203.0.113.10/webapp/user/bundingNew?userName=" +
                account + "&email=" + email + "&mobile=" + mobile + "&mobileCode=" + code + "&userProfileId=" + userProfileId);
        // The reply is parsed twice: once as a JSONObject for success and message, then with Gson
        // as a LoginEntity for the user data.
        OkHttpUtils.post()
                .url("http://203.0.113.10/webapp/user/bundingNew?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userName", account)
                .addParams("email", email)
                .addParams("mobile", mobile)
                .addParams("mobileCode", code)
                .addParams("password", password)
                .addParams("userProfileId", userProfileId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "第三方登录绑定已有账户联网失败==" + e);
                        Utils.setToast(BundingLoginActivity.this, "绑定失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            boolean success = object.getBoolean("success");
                            String message = object.getString("message");
                            // message is read before the branch, so a reply lacking it throws even
                            // when success is true; the catch only prints, and nothing else
                            // happens.
                            if (success) {
                                Gson gson = new Gson();
                                LoginEntity loginEntity = gson.fromJson(response, LoginEntity.class);
                                // The registration reply nests the user under entity.user, unlike
                                // the bundingOld reply, which carries userId and displayName
                                // directly on entity.
                                LoginEntity.EntityBean.UserBean user = loginEntity.getEntity().getUser();

                                // Constants holds the login state in memory, and SPCacheUtils
                                // stores the same id, name and avatar under fixed key strings. Any
                                // code reading them back must use identical keys.
                                Constants.ID = user.getUserId();
                                Constants.NAME = user.getDisplayName();
                                Constants.LOGIN_BOOLEAN = true;
                                SPCacheUtils.putString(BundingLoginActivity.this, "http://203.0.113.10/webapp/login?&account=&password=ID", String.valueOf(user.getUserId()));
                                SPCacheUtils.putString(BundingLoginActivity.this, "http://203.0.113.10/webapp/login?&account=&password=NAME", user.getDisplayName());
                                SPCacheUtils.putString(BundingLoginActivity.this, "http://203.0.113.10/webapp/login?&account=&password=NAMEIMG", user.getPicImg());

                                // Subscribers on the default EventBus learn of the login from this
                                // event; finish then returns the user to the previous screen.
                                EventBus.getDefault().post(new MessageEvent("http://39.105.75.55/webapp/login?", "Login"));
                                finish();
                            } else {
                                Utils.setToast(BundingLoginActivity.this, message);
                            }

                        } catch (JSONException e) {
                            // A malformed reply is only printed; no toast appears and the activity
                            // stays open.
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 表示绑定已有账户
     */
    private void sendOldAccount() {
        // Binding an existing account needs only the account and password, plus the third-party
        // userProfileId already taken from the intent.
        String account = etOldAccount.getText().toString().trim();
        String password = etOldPwd.getText().toString().trim();

        Log.i(TAG, "BundingLoginActivity=绑定已有账户=sendOldAccount: http://203.0.113.10/webapp/user/bundingOld?account=" +
                account + "&userProfileId=" + userProfileId);
        OkHttpUtils.post()
                .url("http://203.0.113.10/webapp/user/bundingOld?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("account", account)
                .addParams("password", password)
                .addParams("userProfileId", userProfileId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "第三方登录绑定已有账户联网失败==" + e);
                        Utils.setToast(BundingLoginActivity.this, "绑定失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            boolean success = object.getBoolean("success");
                            String message = object.getString("message");
                            if (success) {
                                Gson gson = new Gson();
                                LoginEntity loginEntity = gson.fromJson(response, LoginEntity.class);
                                LoginEntity.EntityBean entity = loginEntity.getEntity();

                                // Unlike registration, the stored name and avatar are the
                                // third-party userName and userIcon from the intent, not values
                                // from the reply.
                                Constants.ID = entity.getUserId();
                                Constants.NAME = entity.getDisplayName();
                                Constants.LOGIN_BOOLEAN = true;
                                SPCacheUtils.putString(BundingLoginActivity.this, "http://203.0.113.10/webapp/login?&account=&password=ID", String.valueOf(entity.getUserId()));
                                SPCacheUtils.putString(BundingLoginActivity.this, "http://203.0.113.10/webapp/login?&account=&password=NAME", userName);
                                SPCacheUtils.putString(BundingLoginActivity.this, "http://203.0.113.10/webapp/login?&account=&password=NAMEIMG", userIcon);

                                EventBus.getDefault().post(new MessageEvent("http://39.105.75.55/webapp/login?", "Login"));
                                finish();
                            } else {
                                Utils.setToast(BundingLoginActivity.this, message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 发验证码
     */
    private void sendValidation() {
        // The mobile number is read and trimmed twice, for the log and for the request, and it is
        // sent even when empty.
        Log.i(TAG, "BundingLoginActivity=获取验证码=sendValidation: http://203.0.113.10/webapp/sendPhoneRegister?mobile=" + etNewMobile.getText().toString().trim());
        OkHttpUtils.post()
                .url("http://203.0.113.10/webapp/sendPhoneRegister?")
                .addParams("mobile", etNewMobile.getText().toString().trim())
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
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
                            boolean success = object.getBoolean("success");
                            String message = object.getString("message");
                            if (success) {
                                // entity is read only to require that it exists. A reply with
                                // success true but no entity throws here, which skips the
                                // countdown and the toast.
                                object.getString("entity");
                                // The countdown runs 60000 ms in 1000 ms ticks on btBunding, which
                                // gives 60 one-second steps; each successful send creates a new
                                // one.
                                TimeCountUtil countUtil = new TimeCountUtil(BundingLoginActivity.this, 60000L, 1000L, btBunding);
                                countUtil.start();//开启倒计时

                                Utils.setToast(BundingLoginActivity.this, message);
                            } else {
                                Utils.setToast(BundingLoginActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 获取工作开关
     */
    private void getNetInformation() {
        // Fetches the registerController profile, whose switches feed judge and decide which
        // registration rows appear.
        Log.i(TAG, "BundingLoginActivity=获取工作开关=getNetInformation: http://203.0.113.10/webapp/websiteProfile/info?type=registerController");
        OkHttpUtils.post()
                .url("http://203.0.113.10/webapp/websiteProfile/info?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("type", "registerController")
                .build()
                .execute(new StringCallback() {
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
                                // Each getString throws when its key is missing. Fields assigned
                                // before the failing key keep their new values, and judge is then
                                // not called.
                                JSONObject jsonObject = object.getJSONObject("entity");
                                nameRegister = jsonObject.getString("nameRegister");        // 用户名注册
                                emailRegister = jsonObject.getString("emailRegister");       // 邮箱注册
                                phoneRegister = jsonObject.getString("phoneRegister");    //   手机注册
                                phoneProving = jsonObject.getString("phoneProving"); //  手机验证码


                                mobileRecovery = jsonObject.getString("mobileRecovery");         // 手机找回
                                emailRecovery = jsonObject.getString("emailRecovery");       // 邮箱找回

                                // This call applies the switches to the current tab; while
                                // isOldAccount is still true, it only hides rlAccount.
                                judge();

                            } else {

                                // On failure the switches stay null, so later judge calls only
                                // hide the account row and leave the other rows as they are.
                                Utils.setToast(BundingLoginActivity.this, message);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                });
    }
}
