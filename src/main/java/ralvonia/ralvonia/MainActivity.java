/*
 * Home screen: hosts a course-list fragment and a row of entries for the login, profile, course,
 * order, record and settings pages, plus two third-party login buttons. On create it restores a
 * saved login from preferences into the static fields of Constants. thirdLogin sends the platform
 * user to the server. An unbound account goes to the binding page; a bound one is stored in
 * Constants and preferences and announced with a "Login" MessageEvent. LOGIN_KEY is the shared
 * prefix of every preference key written and read here.
 */
package ralvonia.ralvonia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.mob.MobUser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import ralvonia.ralvonia.Activity.MePage.BundingLoginActivity;
import ralvonia.ralvonia.Activity.MePage.HideImageActivity;
import ralvonia.ralvonia.Activity.MePage.LoginPageActivity;
import ralvonia.ralvonia.Activity.MePage.MeCourseActivity;
import ralvonia.ralvonia.Activity.MePage.MyOrderActivity;
import ralvonia.ralvonia.Activity.MePage.RecordActivity;
import ralvonia.ralvonia.Activity.MePage.SystemSetActivity;
import ralvonia.ralvonia.Entity.LoginEntity;
import ralvonia.ralvonia.Fragment.Main.CourseFragmentNew;
import ralvonia.ralvonia.Utils.Constants;
import ralvonia.ralvonia.Utils.EventBus.MessageEvent;
import ralvonia.ralvonia.Utils.SPCacheUtils;
import ralvonia.ralvonia.Utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页：课程列表，下面一排进入各个页面的入口
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Used only as a key prefix: the stored keys are this string plus "ID", "NAME", "NAMEIMG" or
     * "LASTSYSTEMTIME".
     */
    private static final String LOGIN_KEY = "http://203.0.113.10/webapp/login?&account=&password=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //恢复保存的登录信息
        String id = SPCacheUtils.getString(this, LOGIN_KEY + "ID");
        // An empty id (the getString default "") means no saved login, and Constants is left as it
        // is. A non-empty stored id must be a decimal integer, or parseInt throws.
        if (!TextUtils.isEmpty(id)) {
            Constants.ID = Integer.parseInt(id);
            Constants.NAME = SPCacheUtils.getString(this, LOGIN_KEY + "NAME");
            Constants.NAMEIMG = SPCacheUtils.getString(this, LOGIN_KEY + "NAMEIMG");
            Constants.LOGIN_BOOLEAN = true;
        }
        // Adding the fragment only on a fresh start avoids a second copy on recreation, because
        // the fragment manager restores the first one from the saved state.
        if (savedInstanceState == null) {
            CourseFragmentNew fragment = new CourseFragmentNew();
            Bundle bundle = new Bundle();
            // The home list starts with subjectId 0 and an empty sellType.
            bundle.putInt("subjectId", 0);
            bundle.putString("sellType", "");
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.main_content, fragment).commit();
        }
        findViewById(R.id.main_login).setOnClickListener(this);
        findViewById(R.id.main_info).setOnClickListener(this);
        findViewById(R.id.main_course).setOnClickListener(this);
        findViewById(R.id.main_order).setOnClickListener(this);
        findViewById(R.id.main_record).setOnClickListener(this);
        findViewById(R.id.main_set).setOnClickListener(this);
        findViewById(R.id.main_qq).setOnClickListener(this);
        findViewById(R.id.main_wechat).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The switch fills one Intent, which is started after it; the two login cases return early
        // because they start no activity.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.main_login://登录
                intent.setClass(this, LoginPageActivity.class);
                break;
            case R.id.main_info://个人信息
                intent.setClass(this, HideImageActivity.class);
                break;
            case R.id.main_course://我的课程
                intent.setClass(this, MeCourseActivity.class);
                // MeCourseActivity receives the "mecourse" extra as 1.
                intent.putExtra("mecourse", 1);
                break;
            case R.id.main_order://我的订单
                intent.setClass(this, MyOrderActivity.class);
                break;
            case R.id.main_record://会员记录
                intent.setClass(this, RecordActivity.class);
                break;
            case R.id.main_set://设置
                intent.setClass(this, SystemSetActivity.class);
                break;
            case R.id.main_qq://QQ登录
                thirdLogin("QQ");
                return;
            case R.id.main_wechat://微信登录
                thirdLogin("Wechat");
                return;
        }
        startActivity(intent);
    }

    /**
     * 第三方登录：把平台用户交给网站，已绑定的直接登录，未绑定的去绑定页
     */
    private void thirdLogin(final String name) {
        // The platform user is read with the same name ("QQ" or "Wechat") that is also sent as the
        // name parameter.
        MobUser user = MobUser.get(this, name);
        OkHttpUtils.post()
                .url(Constants.SUBMITLOGIN)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("name", name)
                .addParams("openId", user.userId)
                .addParams("userName", user.userName)
                .addParams("userIcon", user.userIcon)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "第三方登录联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String message = object.getString("message");
                            // On success false the server message is toasted and nothing is
                            // stored.
                            if (!object.getBoolean("success")) {
                                Utils.setToast(MainActivity.this, message);
                                return;
                            }
                            JSONObject profile = object.getJSONObject("entity");
                            // An entity without userId means the platform account is not tied to a
                            // site account. Its profile fields go to the binding page and nothing
                            // is stored here.
                            if (!profile.has("userId")) {//未绑定：去绑定页
                                startActivity(new Intent(MainActivity.this, BundingLoginActivity.class)
                                        .putExtra("userProfileId", profile.getString("userProfileId"))
                                        .putExtra("name", profile.getString("name"))
                                        .putExtra("userIcon", profile.getString("userIcon"))
                                        .putExtra("userName", profile.getString("userName")));
                                return;
                            }
                            // The response is parsed again with Gson only in the bound case, when
                            // entity carries userId.
                            LoginEntity.EntityBean entity = new Gson().fromJson(response, LoginEntity.class).getEntity();
                            Constants.ID = entity.getUserId();
                            Constants.NAME = entity.getDisplayName();
                            Constants.LOGIN_BOOLEAN = true;
                            // Saved under the LOGIN_KEY prefix so onCreate can restore ID, NAME
                            // and NAMEIMG on the next launch. NAMEIMG is only saved here and
                            // reaches Constants only through that restore.
                            SPCacheUtils.putString(MainActivity.this, LOGIN_KEY + "ID", String.valueOf(entity.getUserId()));
                            SPCacheUtils.putString(MainActivity.this, LOGIN_KEY + "NAME", String.valueOf(entity.getDisplayName()));
                            SPCacheUtils.putString(MainActivity.this, LOGIN_KEY + "NAMEIMG", String.valueOf(entity.getPicImg()));
                            SPCacheUtils.putString(MainActivity.this, LOGIN_KEY + "LASTSYSTEMTIME", entity.getLastSystemTime());
                            // Subscribers match on type "Login"; the message carries
                            // Constants.LOGIN.
                            EventBus.getDefault().post(new MessageEvent(Constants.LOGIN, "Login"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
