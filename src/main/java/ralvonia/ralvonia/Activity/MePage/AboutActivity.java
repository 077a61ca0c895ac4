package ralvonia.ralvonia.Activity.MePage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import ralvonia.ralvonia.R;
import ralvonia.ralvonia.Utils.Constants;
import ralvonia.ralvonia.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于简客
 */
public class AboutActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_about)
    ImageView ivAbout;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_about_content)
    TextView tvAboutContent;
    @BindView(R.id.tv_about_copyright)
    TextView tvAboutCopyright;
    @BindView(R.id.tv_about_name)
    TextView tvAboutName;
    @BindView(R.id.about_name)
    TextView aboutName;

    /**
     * These are assigned only from the server's entity object on a successful reply, so they stay
     * null until then.
     */
    private String logo;
    private String copyright;
    private String description;
    private String icpFiling;
    private String company;
    private String version;
    private final String TAG = "URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must follow setContentView because it looks the views up in the inflated layout;
        // touching a bound field before this line would hit null.
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("关于我们");


        // The request is asynchronous, so the views show their layout defaults until onResponse
        // fills them.
        getNetData();

    }

    private void getNetData() {
        Log.i(TAG, "AboutActivity=关于我们=getNetData: http://203.0.113.10/webapp/websiteProfile/info?type=appAboutUs");
        // The token and tokenTime come fresh from Constants on each call, and the type parameter
        // picks which profile section the server returns.
        OkHttpUtils.post()
                .url("http://203.0.113.10/webapp/websiteProfile/info?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("type", "appAboutUs")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "关于我们联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The reply can arrive after the user has left; loading into views or
                        // Glide on a destroyed activity would fail, so the response is dropped.
                        if (isDestroyed()) {//界面已关闭
                            return;
                        }
                        Log.e("TAG", "==respons====" + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // getBoolean and getString throw JSONException when a key is missing;
                            // the catch below only prints it, so the screen stays unchanged.
                            boolean success = object.getBoolean("success");
                            String message = object.getString("message");
                            if (success) {
                                JSONObject jsonObject = object.getJSONObject("entity");
                                logo = jsonObject.getString("logo");
                                copyright = jsonObject.getString("copyright");
                                description = jsonObject.getString("description");
                                icpFiling = jsonObject.getString("IcpFiling");
                                company = jsonObject.getString("company");


                                // The logo is a server-relative path, so it is prefixed with the
                                // host before Glide loads it into ivAbout.
                                Glide.with(AboutActivity.this)
                                        .load("http://203.0.113.10" + logo)
                                        .into(ivAbout);
                                aboutName.setText(company);

                                // The three leading spaces indent the first line of the
                                // description text.
                                tvAboutContent.setText("   " + description);
                                tvAboutName.setText(copyright);
                                tvAboutCopyright.setText(icpFiling);
                                // The version shown is the installed app's own version name from
                                // Utils, not a value from the reply.
                                tvVersion.setText("v " + Utils.getVersionName(AboutActivity.this));

                            } else {
                                // When success is false, the server's message is shown as a toast
                                // and the views keep their defaults.
                                Utils.setToast(AboutActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
