package ralvonia.ralvonia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import ralvonia.ralvonia.Activity.MePage.HideImageActivity;
import ralvonia.ralvonia.Activity.MePage.LoginPageActivity;
import ralvonia.ralvonia.Activity.MePage.MeCourseActivity;
import ralvonia.ralvonia.Activity.MePage.MyOrderActivity;
import ralvonia.ralvonia.Activity.MePage.RecordActivity;
import ralvonia.ralvonia.Activity.MePage.SystemSetActivity;
import ralvonia.ralvonia.Fragment.Main.CourseFragmentNew;
import ralvonia.ralvonia.Utils.Constants;
import ralvonia.ralvonia.Utils.SPCacheUtils;

/**
 * 首页：课程列表，下面一排进入各个页面的入口
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String LOGIN_KEY = "http://203.0.113.10/webapp/login?&account=&password=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //恢复保存的登录信息
        String id = SPCacheUtils.getString(this, LOGIN_KEY + "ID");
        if (!TextUtils.isEmpty(id)) {
            Constants.ID = Integer.parseInt(id);
            Constants.NAME = SPCacheUtils.getString(this, LOGIN_KEY + "NAME");
            Constants.NAMEIMG = SPCacheUtils.getString(this, LOGIN_KEY + "NAMEIMG");
            Constants.LONGIN_BOOLEAN = true;
        }
        if (savedInstanceState == null) {
            CourseFragmentNew fragment = new CourseFragmentNew();
            Bundle bundle = new Bundle();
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
    }

    @Override
    public void onClick(View v) {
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
        }
        startActivity(intent);
    }
}
