/*
 * Shows one course's detail page. onCreate reads the course id "key_free" from the intent, posts
 * it with the token and user id to the course-info endpoint, parses a successful reply with Gson
 * into CoursePlayEntity, loads the logo, fills the bottom price bar and only then builds the three
 * tabs: introduction, catalogue and comments. The parsed entity and Course fields are shared by
 * the share, buy and collection handlers, which do nothing useful until that reply arrives.
 * Selecting the third tab swaps the buy bar for the comment box. A "payzf" or "Login" event
 * re-runs the whole load.
 */
package ralvonia.ralvonia.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import ralvonia.ralvonia.Activity.Extract.ExtractCourseDetails;
import ralvonia.ralvonia.Activity.MePage.LoginPageActivity;
import ralvonia.ralvonia.Entity.CoursePlayEntity;
import ralvonia.ralvonia.Fragment.Course.CourseCommentsFragment;
import ralvonia.ralvonia.Fragment.Course.CourseIntroduceFragment;
import ralvonia.ralvonia.Fragment.Course.CourseKpointFragment;
import ralvonia.ralvonia.MyAppliction;
import ralvonia.ralvonia.R;
import ralvonia.ralvonia.Utils.Constants;
import ralvonia.ralvonia.Utils.EventBus.MessageEvent;
import ralvonia.ralvonia.Utils.NetUtil;
import ralvonia.ralvonia.Utils.ShareUtil;
import ralvonia.ralvonia.Utils.Utils;
import ralvonia.ralvonia.Utils.setTabLayout;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class KpointDetailsActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.courseImage)
    ImageView courseImage;
    @BindView(R.id.iv_kpoint_details)
    ImageView ivKpointDetails;
    @BindView(R.id.playAllLayout)
    RelativeLayout playAllLayout;
    @BindView(R.id.details_tablayout)
    TabLayout detailsTablayout;
    @BindView(R.id.viewpage_fragment)
    ViewPager viewpageFragment;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.rl_bottom_course)
    RelativeLayout rlBottomCourse;
    @BindView(R.id.rl_course_comment)
    RelativeLayout rlCourseComment1;
    @BindView(R.id.et_comments)
    EditText etComments;
    @BindView(R.id.bt_comments)
    Button btComments;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    /**
     * Tab titles read by the adapter's getPageTitle, so they must stay in the same order and count
     * as arrayViewPageFragment.
     */
    private List<String> titleGathe;
    private List<Fragment> arrayViewPageFragment;
    private CourseIntroduceFragment courseIntroduceFragment;
    private CourseKpointFragment courseKpointFragment;
    private CourseCommentsFragment courseCommentsFragment;
    /**
     * Course id from the intent, sent as courseId for details, as otherId for comments and handed
     * to the tab fragments; null if the extra is absent.
     */
    private String key_free;
    private int key_zhibo;
    private ProgressDialog progressBar;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    /**
     * Stays null until a successful parseData, and is replaced on every reload; buyFunction and
     * the share handler read it.
     */
    private CoursePlayEntity.EntityBean entity;
    @BindView(R.id.bt_course_buy)
    Button btCourseBuy;
    @BindView(R.id.ll_bargaining)
    LinearLayout llBargaining;
    @BindView(R.id.tv_floor_price)
    TextView tvFloorPrice;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_course_111)
    TextView tvCourse111;
    private CoursePlayEntity.EntityBean.CourseBean Course;
    private ExtractCourseDetails extractCourseDetails;
    //收藏的状态
    private boolean isCollection = true;
    /**
     * Sent as the "type" parameter of every comment post; nothing in this class changes it from 2.
     */
    private int courseType = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kpoint_details);
        // Must run after setContentView and before any bound view is used below, or the @BindView
        // fields are still null.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        key_free = intent.getStringExtra("key_free");
        key_zhibo = intent.getIntExtra("key_zhibo", 0);
        extractCourseDetails = new ExtractCourseDetails();
        progressBar = new ProgressDialog(this);
        // Needed so onPageSelected can switch the bottom bars once the adapter is attached in
        // addFragment.
        viewpageFragment.addOnPageChangeListener(this);

        setTitleHide();
        getNetInitData();
        Comments();
        // Paired with the unregister in onDestroy; leaving either out keeps a destroyed activity
        // receiving events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 评论
     */
    private void Comments() {
        // Sends the typed comment on click; on success it tells other subscribers to reload
        // comments.
        btComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送请求
                String comment = etComments.getText().toString();
                // Only an empty box is refused; text made only of spaces passes and is sent.
                if (comment.length() > 0) {

                    // A positive user id is taken as logged in; otherwise the login page opens and
                    // the text stays in the box.
                    if (Constants.ID > 0) {
                        OkHttpUtils
                                .post()
                                .url("http://203.0.113.1/webapp/ajax/addcomment?")
                                .addParams("token", Constants.getToken())
                                .addParams("tokenTime", Constants.getTime())
                                .addParams("otherId", key_free)
                                .addParams("userId", String.valueOf(Constants.ID))

                                .addParams("content", comment)
                                .addParams("type",String.valueOf(courseType))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        // The application context is used for the toast, so it
                                        // does not depend on this activity still being shown.
                                        Log.e("TAG", "评论发布联网错误==" + e);
                                        Utils.setToast(MyAppliction.mContext, "评论发布失败");
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {

                                        // A reply without "success" or "message" throws
                                        // JSONException, which is only printed, so the user sees
                                        // no feedback in that case.
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            boolean success = jsonObject.getBoolean("success");
                                            String message = jsonObject.getString("message");
                                            Log.e("TAG", "message==评论==" + message);
                                            if (success) {
                                                // After a successful post the box is cleared, the
                                                // keyboard is hidden and a "shuaxin"/"comments"
                                                // event is posted so a subscriber can reload the
                                                // list.
                                                etComments.setText("");
                                                InputMethodManager imm = (InputMethodManager) etComments.getContext().getSystemService(INPUT_METHOD_SERVICE);
                                                imm.hideSoftInputFromWindow(etComments.getWindowToken(),0);
                                                EventBus.getDefault().post(new MessageEvent("shuaxin", "comments"));

                                                Toast.makeText(MyAppliction.mContext, message, Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(MyAppliction.mContext, message, Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    } else {
                        Intent intent = new Intent(MyAppliction.mContext, LoginPageActivity.class);
                        startActivity(intent);
                    }

                } else {
                    Utils.setToast(MyAppliction.mContext, "评论内容不能为空");
                }
            }
        });
    }

    /**
     * Despite the name it makes the back, share and collection icons and the centre title visible.
     */
    private void setTitleHide() {
        ivBack.setVisibility(View.VISIBLE);
        ivShare.setVisibility(View.VISIBLE);
        ivCollection.setVisibility(View.VISIBLE);
        tvCenter.setText("课程详情");
        tvCenter.setVisibility(View.VISIBLE);
    }

    /**
     * 联网数据
     */
    private void getNetInitData() {
        // With no network only a toast is shown; no request is made and the progress dialog never
        // opens.
        if (NetUtil.getNetWorkState(this) == NetUtil.NETWORK_NONE) {
            Utils.setToast(this, "请您连接网络");
        } else {
            Log.e("TAG", "为了分享而献身==http://203.0.113.1/webapp/front/couinfo?courseId=" + key_free+"&userId="+Constants.ID);
            // Opened here and closed either in onError or as the first step of parseData.
            Utils.showProgressDialog(progressBar);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1/webapp/front/couinfo?")
                    .addParams("token", Constants.getToken())
                    .addParams("tokenTime", Constants.getTime())
                    .addParams("courseId", key_free)
                    .addParams("userId", String.valueOf(Constants.ID))

                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG", "介绍直播联网失败==" + e);
                            Utils.exitProgressDialog(progressBar);
                            Utils.setToast(KpointDetailsActivity.this, "网络连接不给力，请退出重新进入");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The reply can arrive after the page has closed; returning early
                            // keeps the code from touching views or starting Glide on a destroyed
                            // activity.
                            if (isDestroyed()) {//界面已关闭
                                return;
                            }
                            Log.e("TAG", "套餐的类==" + response);
                            parseData(response);
                        }
                    });

        }
    }

    /**
     * 解析数据
     *
     * @param result
     */
    private void parseData(String result) {
        // Dismissed before parsing so the dialog closes whether the reply is a success, a failure
        // or invalid JSON.
        Utils.exitProgressDialog(progressBar);
        try {
            JSONObject jsonObject = new JSONObject(result);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {

                // The same string is parsed twice: once as JSONObject to read the success flag and
                // message, once by Gson into the full entity.
                CoursePlayEntity coursePlayEntity = parseJson(result);
                entity = coursePlayEntity.getEntity();
                Course = coursePlayEntity.getEntity().getCourse();
                String logo = Course.getLogo();
                // The logo is a path on the server, so the host is prefixed before Glide loads it
                // into the header image.
                Glide.with(this).load("http://203.0.113.1" + logo).into(courseImage);
                // bottomState reads entity, so it must run after the assignment above.
                bottomState();

                // Runs on every successful load, so a reload after login or payment builds new
                // fragments and sets a new adapter.
                addFragment();
            } else {
                Toast.makeText(KpointDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Log.e("TAG", "套餐的类解析数据失败：" + e.getLocalizedMessage());
            e.printStackTrace();
        }

    }

    /**
     * 使用Gson解析
     *
     * @param result
     * @return
     */
    private CoursePlayEntity parseJson(String result) {
        return new Gson().fromJson(result, CoursePlayEntity.class);
    }

    /**
     * 收到自己的事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100, sticky = false)
    public void onEvbusBargaining(MessageEvent event) {
        // After a payment ("payzf") or a login the course is fetched again, so the bought state
        // and user-dependent data are refreshed.
        if (TextUtils.equals(event.type, "payzf") || TextUtils.equals(event.type, "Login")) {
            getNetInitData();
        }
    }

    /**
     * 底部购买状态
     */
    private void bottomState() {
        // Every view is first reset to the paid, not-yet-bought look, so that a reload never keeps
        // state from the previous reply.
        btCourseBuy.setVisibility(View.VISIBLE);
        llBargaining.setVisibility(View.GONE);
        tvCourse111.setVisibility(View.VISIBLE);
        tvCoursePrice.setVisibility(View.VISIBLE);
        btCourseBuy.setText("立即购买");

        //已经买过
        boolean getisIsok = entity.getisIsok();

        //课程
        double currentPrice = entity.getCourse().getCurrentPrice();
        // The buy button is hidden for a free course or one already bought; for example, price
        // 99.0 and not bought keeps the button and shows "99.0", while price 0 hides it.
        if (currentPrice==0||getisIsok) {
            btCourseBuy.setVisibility(View.GONE);
        }

        // A free course shows "免费" in R.color.color_09 with a top padding and hides tvCourse111;
        // any other price shows the number as text.
        if (currentPrice==0) {
            tvCourse111.setVisibility(View.GONE);
            tvCoursePrice.setTextColor(ContextCompat.getColor(MyAppliction.mContext, R.color.color_09));
            tvCoursePrice.setText("免费");
            tvCoursePrice.setPadding(0,10,0,0);
            tvCoursePrice.setTextSize(Utils.px2dp(35));
        }else{
            tvCourse111.setVisibility(View.VISIBLE);
            tvCoursePrice.setText(String.valueOf(currentPrice));
        }

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.i("TAG", "position==" + position);

        // Index 2 is the comments tab, the third fragment added in addFragment; only that tab
        // shows the comment box instead of the buy bar.
        if (position == 2) {
            rlCourseComment1.setVisibility(View.VISIBLE);
            rlBottomCourse.setVisibility(View.GONE);
        } else {
            rlBottomCourse.setVisibility(View.VISIBLE);
            rlCourseComment1.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * fragment的adapter
     */
    private class FragmentViewPageAdapder extends FragmentPagerAdapter {
        /**
         * A separate reference to the list passed in; titles come from the outer titleGathe, so
         * both lists must hold three entries.
         */
        private List<Fragment> arrayViewPageFragment;

        @Override
        public CharSequence getPageTitle(int position) {
            return titleGathe.get(position);
        }

        public FragmentViewPageAdapder(FragmentManager supportFragmentManager, List<Fragment> arrayViewPageFragment) {
            super(supportFragmentManager);
            this.arrayViewPageFragment = arrayViewPageFragment;
        }

        @Override
        public Fragment getItem(int position) {
            return arrayViewPageFragment.get(position);
        }

        @Override
        public int getCount() {
            // A null list gives zero pages, so the pager shows nothing instead of failing.
            return arrayViewPageFragment == null ? 0 : arrayViewPageFragment.size();
        }
    }

    /**
     * @param bargain       砍价标志
     * @param price         砍价的钱数
     * @param type          进入类型
     */
    public void buyFunction(int bargain, double price, String type) {
        // Packs the Serializable entity, the fixed pay type "COURSE", the bargain flag, the amount
        // and the entry type into extras for BuyNowActivity; the only call here passes 0, 0 and
        // "KpointBuy".
        Intent intent = new Intent();
        intent.setClass(KpointDetailsActivity.this, BuyNowActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("buy_entity", entity);
        extras.putString("type_pay", "COURSE");

        extras.putInt("bargain", bargain);
        extras.putDouble("bargainSumMoney", price);
        extras.putString("CourseType", type);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * A single handler for six views; the binding class attaches a debouncing listener to each
     * that calls this method.
     */
    @OnClick({R.id.iv_back, R.id.iv_share, R.id.iv_download, R.id.ib_information, R.id.bt_course_buy, R.id.iv_collection})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                KpointDetailsActivity.this.finish();
                break;
            case R.id.iv_share:
                // This click already runs on the main thread, so runOnUiThread runs the Runnable
                // straight away.
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A user id of 0 means not logged in; the share is skipped and the login
                        // page opens.
                        if (Constants.ID == 0) {
                            intent.setClass(KpointDetailsActivity.this, LoginPageActivity.class);
                            startActivity(intent);
                        } else {
                            // Before the course reply arrives Course is null and the tap does
                            // nothing.
                            if (Course != null) {
                                ShareUtil.getShareInstance(KpointDetailsActivity.this)
                                        .setTitle(entity.getCourse().getTitle())
                                        .setContent(entity.getCourse().getContext())
                                        .setLogoUrl("http://203.0.113.1" + entity.getCourse().getLogo())
                                        .setUrl(entity.getShareUrl()).build();
                            }
                        }
                    }
                });
                break;
            case R.id.iv_download:

                break;

            case R.id.ib_information://在线客服
                // The built-in browser is tried first; if no such activity resolves, the component
                // is cleared so any app that handles ACTION_VIEW for the link opens it.
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://p.qiao.baidu.com/im/index?siteid=YOUR_SITE_ID&ucid=YOUR_UCID&cp=%20&cr=&cw="));
                intent.setClassName("com.android.browser","com.android.browser.BrowserActivity");
                if (getPackageManager().resolveActivity(intent, 0) == null) {//没有自带浏览器时用其他浏览器打开
                    intent.setComponent(null);
                }
                startActivity(intent);
                break;
            case R.id.bt_course_buy:
                if (Constants.ID == 0) {
                    intent.setClass(KpointDetailsActivity.this, LoginPageActivity.class);
                    startActivity(intent);
                } else {
                    // A bargain flag of 0 and an amount of 0 ask BuyNowActivity for a plain
                    // purchase.
                    buyFunction(0, 0, "KpointBuy");
                }
                break;
            case R.id.iv_collection://收藏一个课程
                if (Constants.ID == 0) {
                    intent.setClass(KpointDetailsActivity.this, LoginPageActivity.class);
                    startActivity(intent);
                } else if (Course != null) {
                    // isCollection starts true, so the first tap sends a collect request and later
                    // taps alternate; the flag flips before the request result is known and is
                    // never read from the course data.
                    if (isCollection) {
                        isCollection = false;
                        extractCourseDetails.sendCollection(KpointDetailsActivity.this, Course.getCourseId(), ivCollection);
                    } else {
                        isCollection = true;
                        extractCourseDetails.sendNoCollection(KpointDetailsActivity.this, Course.getCourseId(), ivCollection);
                    }
                }
                break;
        }

    }


    /**
     * 添加fragment
     */
    private void addFragment() {
        // Fresh lists are built on every call, so the adapter never sees items from an earlier
        // load.
        titleGathe = new ArrayList<>();
        titleGathe.add("套餐介绍");
        titleGathe.add("套餐目录");
        titleGathe.add("套餐评论");

        arrayViewPageFragment = new ArrayList<>();
        courseIntroduceFragment = new CourseIntroduceFragment();

        Bundle bundle = new Bundle();
        // With a null key_free the introduction and catalogue fragments get empty bundles, while
        // the comments fragment is always handed the key, even when it is null.
        if (key_free != null) {
            bundle.putSerializable("courseIntroduceID", entity);
        }
        courseIntroduceFragment.setArguments(bundle);

        courseKpointFragment = new CourseKpointFragment();
        Bundle bundle2 = new Bundle();
        if (key_free != null) {
            bundle2.putString("coursedirectoryID", key_free);
            bundle2.putSerializable("directorySerializable", entity);

        }
        courseKpointFragment.setArguments(bundle2);

        courseCommentsFragment = new CourseCommentsFragment();
        Bundle bundle3 = new Bundle();

        bundle3.putString("courseComments", key_free);
        courseCommentsFragment.setArguments(bundle3);

        arrayViewPageFragment.add(courseIntroduceFragment);
        arrayViewPageFragment.add(courseKpointFragment);
        arrayViewPageFragment.add(courseCommentsFragment);
        //设置这个值防止viewPage重新加载
        viewpageFragment.setOffscreenPageLimit(arrayViewPageFragment.size());
        viewpageFragment.setAdapter(new FragmentViewPageAdapder(getSupportFragmentManager(), arrayViewPageFragment));
        // The tab texts come from the adapter's getPageTitle, which means titleGathe.
        detailsTablayout.setupWithViewPager(viewpageFragment);
        new setTabLayout().setIndicator(detailsTablayout, 30, 30);
        detailsTablayout.setTabMode(TabLayout.MODE_FIXED);
    }


}
