/*
 * Shows one course's detail page and plays its lessons through whichever video player the server
 * names. initData reads the course id, and getNetInitData asks ExtractCourseDetails for the
 * course; the result comes back through CourseClass into parseData, which fills the price bar
 * (bottomState) and the three-tab pager (addFragment). Playback starts in playVideostart →
 * playVideo → playNet, whose server reply is sent by parseDataListener to the detailPlayer path,
 * the BJPlayerView path, the NSKUtils path or the AliyunVodPlayer path. EventBus events from other
 * screens start other lessons or refresh the course. Fields such as videotype, freeVideoId,
 * EvBusurl and recordPosition are shared by all these paths. Resume positions are kept in the
 * tab_play_record table, read before playing and rewritten in onPause.
 */
package ralvonia.ralvonia.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.baijiahulian.player.BJPlayerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ralvonia.ralvonia.Activity.Extract.ExtractCourseDetails;
import ralvonia.ralvonia.Activity.Extract.getNetInterface;
import ralvonia.ralvonia.Activity.MePage.LoginPageActivity;
import ralvonia.ralvonia.Adapter.FragmentViewPageAdapder;
import ralvonia.ralvonia.Base.BaseVideoActivity;
import ralvonia.ralvonia.Course96k.SampleControlVideo;
import ralvonia.ralvonia.Data.Model;
import ralvonia.ralvonia.Entity.CoursePlayEntity;
import ralvonia.ralvonia.Fragment.Course.CourseCommentsFragment;
import ralvonia.ralvonia.Fragment.Course.CourseDirectoryFragment;
import ralvonia.ralvonia.Fragment.Course.CourseIntroduceFragment;
import ralvonia.ralvonia.MyAppliction;
import ralvonia.ralvonia.R;
import ralvonia.ralvonia.Utils.Constants;
import ralvonia.ralvonia.Utils.EventBus.BaiJiaEvent;
import ralvonia.ralvonia.Utils.EventBus.MessageEvent;
import ralvonia.ralvonia.Utils.NSKUtils;
import ralvonia.ralvonia.Utils.NetUtil;
import ralvonia.ralvonia.Utils.SPCacheUtils;
import ralvonia.ralvonia.Utils.ShareUtil;
import ralvonia.ralvonia.Utils.Utils;
import ralvonia.ralvonia.View.MyViewPage;
import ralvonia.ralvonia.View.TitleBar;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseDetailsActivity extends BaseVideoActivity implements NSKUtils.NskStandardResultUrlListener, NSKUtils.NskHDResultUrlListener, getNetInterface.getNet {

    @BindView(R.id.playVideostart)
    ImageView playVideostart;
    @BindView(R.id.surface_view)
    SurfaceView surfaceView;
    @BindView(R.id.layerImage)
    ImageView layerImage;
    @BindView(R.id.courseImage)
    ImageView courseImage;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.ll_bar)
    LinearLayout llBar;
    @BindView(R.id.img_rotate)
    ImageView imgRotate;
    @BindView(R.id.tt_title)
    TextView ttTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tt_pause_time)
    TextView ttPauseTime;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.tt_all_time)
    TextView ttAllTime;
    @BindView(R.id.rr_parent)
    RelativeLayout rrParent;
    @BindView(R.id.viewpage_fragment)
    MyViewPage viewpageFragment;
    @BindView(R.id.course_tablayout)
    TabLayout courseTablayout;
    @BindView(R.id.scrollview_course)
    ScrollView scrollviewCourse;
    @BindView(R.id.rl_bottom_course)
    RelativeLayout rlBottomCourse;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_floor_price)
    TextView tvFloorPrice;
    @BindView(R.id.bt_course_buy)
    Button btCourseBuy;
    @BindView(R.id.et_comments)
    EditText etComments;
    @BindView(R.id.bt_comments)
    Button btComments;
    @BindView(R.id.rl_course_comment)
    RelativeLayout rlCourseComment1;
    @BindView(R.id.BaiJiavideoView)
    BJPlayerView BaiJiavideoView;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_course_data)
    TextView tvCourseData;
    @BindView(R.id.start2)
    ImageView start2;
    @BindView(R.id.ll_bargaining)
    LinearLayout llBargaining;
    @BindView(R.id.tv_purchase)
    TextView tvPurchase;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.detail_player)
    SampleControlVideo detailPlayer;
    @BindView(R.id.playAllLayout) RelativeLayout playAllLayout;
    @BindView(R.id.tv_course_sour_price) TextView tvCourseSourPrice;
    @BindView(R.id.tv_course_111) TextView tvCourse111;
    @BindView(R.id.iv_back_1)ImageView ivBack1;
    @BindView(R.id.seekbarLayout)RelativeLayout seekbarLayout;

    /**
     * Copy of the "wifi" preference, read once in initView; when true, playVideostart refuses to
     * play unless the network is neither absent nor mobile.
     */
    private boolean wifi;
    /**
     * Course id from the launching intent; it is sent as otherId with comments, passed to the
     * fragments and the download screen, and must parse as an integer in playVideo.
     */
    private String key_free;
    private String localUrl;
    private TitleBar title_hide;
    /**
     * Single Intent reused by onClick and playVideostart for the login and download screens; each
     * use overwrites its target class before starting it.
     */
    private Intent intent;
    private List<Fragment> arrayViewPageFragment;
    private CourseDirectoryFragment courseDirectoryFragment;
    private CourseCommentsFragment courseCommentsFragment;
    private CourseIntroduceFragment courseIntroduceFragment;
    private List<String> titleGathe;
    /**
     * Intent extra that defaults to 0; only the value 1 switches the header text to the live
     * variant in titleShow.
     */
    private int key_zhibo;
    private ExtractCourseDetails extractCourseDetails;
    /**
     * Course data from the last successful parseData; it stays null until the first reply arrives,
     * which is why the click handlers and playVideostart check it.
     */
    private CoursePlayEntity.EntityBean entity;
    /**
     * URL of the lesson now being played, set either from a directory event or from the server
     * reply in parseDataListener.
     */
    private String EvBusurl;
    /**
     * Lesson id used as the key of tab_play_record, both when reading a saved position and when
     * saving one in onPause.
     */
    private String freeVideoId;
    /**
     * High-definition URL that nskHDResultUrl stores; startPlayVideo reads it, so it must be set
     * before nskStandardResultUrl runs.
     */
    private String hDUrl;
    /**
     * Player family of the current lesson; it starts empty, is replaced by event and server
     * values, and decides the branches in parseDataListener, onEventWif, VideoType and onPause.
     */
    private String videotype = "";
    private String type;
    /**
     * Course part of entity, kept separately so the favourite toggle can read the course id; null
     * until parseData succeeds.
     */
    private CoursePlayEntity.EntityBean.CourseBean Course;
    /**
     * True means the next tap on the favourite icon adds the course, false means it removes it;
     * parseData sets it from the server and onClick flips it on each tap.
     */
    private boolean isCollection = true;
    /**
     * Created in ALiPlayer, and set back to null by releasePlayer, so a non-null value means an
     * Aliyun playback session exists.
     */
    private AliyunVodPlayer aliyunVodPlayer;
    private int leavePosition = 0; //给本地数据库保存离开时播放记录
    /**
     * It is set back to 0 right after the seek in onPrepared or startPlayVideo, so a saved
     * position is applied only once per load.
     */
    private int recordPosition = 0; //和数据库的id比较取出开始播放时的记录时间
    /**
     * Whether the Aliyun player was last told to play; playVideos flips it and picks the button
     * icon from it.
     */
    boolean isPlay = false;
    boolean isVertical = true;
    /**
     * One timer for the whole activity; each ALiPlayer call schedules a new progress task on it,
     * and onDestroy cancels it along with every task it holds.
     */
    private Timer timer = new Timer();
    private TimerTask timerTask; //阿里云播放进度的定时任务
    private int screenOrientation;
    /**
     * Created on the main thread, so it carries updates from the timer thread back to the views;
     * what 0x111 brings a formatted playback time, and what 0x112 hides the control and title
     * bars.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The timer task sends this message every second with the text from generateTime.
            if (msg.what == 0x111) {
                String time = (String) msg.obj;
                ttPauseTime.setText(time);
            } else if (msg.what == 0x112) {
                llBar.setVisibility(View.GONE);
                llTitle.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Sent as the "type" parameter when a comment is posted from this screen.
     */
    private int courseType=2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_details2;
    }

    @Override
    public void initView() {
        super.initView();
        extractCourseDetails = new ExtractCourseDetails();
        title_hide = findViewById(R.id.title_hide);
        EventBus.getDefault().register(this);
        intent = new Intent();
        wifi = SPCacheUtils.getBoolean(this, "wifi");
        // Setting a click listener makes the bar clickable, so taps on it are used up there and do
        // not reach the views beneath; the handler only logs.
        title_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "拦截onTouchEvent事件");
            }
        });
        // Starts in the portrait size; changeOrientation later passes 1 for landscape and 0 again
        // for portrait.
        setPlayViewSize(0);
    }

    /**
     * Butter Knife binds this handler; the ids listed here are separate from the ones set up in
     * onClick below.
     */
    @OnClick({R.id.bt_course_buy, R.id.start2, R.id.img_rotate, R.id.ll_title, R.id.ib_information})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.bt_course_buy:
                // An ID of 0 is treated as not logged in throughout this class, so the user is
                // sent to the login screen.
                if (Constants.ID == 0) {
                    intent.setClass(CourseDetailsActivity.this, LoginPageActivity.class);
                    startActivity(intent);
                } else {
                    // Users who do not own the course go to the purchase screen with no bargain
                    // amount; owners fall through to the same play path as the cover button.
                    boolean getisIsok = entity.getisIsok();
                    if (!getisIsok) {
                        buyFunction(0, 0D, "CourseBuy");
                    } else {
                        //下面调用播放视频的就行
                        playVideostart();
                    }
                }
                break;
            case R.id.start2:
                // Play/pause toggle for the Aliyun player only.
                playVideos();
                break;
            case R.id.img_rotate:
                changeOrientation();
                break;
            case R.id.ll_title:
                // Setting isVertical false first forces changeOrientation into its portrait
                // branch, so tapping the title always returns to portrait.
                isVertical = false;
                changeOrientation();
                break;
            case R.id.ib_information:
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://p.qiao.baidu.com/cps/chat?siteId=YOUR_SITE_ID&userId=YOUR_USER_ID&qq-pf-to=pcqq.group");
                intent.setData(content_url);
                // Asks for the stock browser first; if no activity matches, clearing the component
                // lets the system choose any app that can view the link.
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                if (getPackageManager().resolveActivity(intent, 0) == null) {//没有自带浏览器时用其他浏览器打开
                    intent.setComponent(null);
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * Opens the purchase screen with the whole course entity serialised into the bundle, plus the
     * bargain count and amount, a course-type tag and the fixed payment type "COURSE";
     * onViewClicked calls it with 0, 0.0 and "CourseBuy".
     */
    public void buyFunction(int bargain, double bargainSumMoney, String CourseType) {
        Intent intent = new Intent();
        intent.setClass(CourseDetailsActivity.this, BuyNowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("buy_entity", entity);
        bundle.putInt("bargain", bargain);
        bundle.putDouble("bargainSumMoney", bargainSumMoney);
        bundle.putString("CourseType", CourseType);
        bundle.putString("type_pay", "COURSE");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Runs on the main thread, so it may touch the player view directly; only a BJPlayerView
     * session is resumed or paused on network changes, and the other player types are left alone.
     */
    @Subscribe(sticky = false, priority = 100, threadMode = ThreadMode.MAIN)
    public void onEventWif(MessageEvent event) {
        if (TextUtils.equals(event.type, "chongxin_wifi")) {
            if (!TextUtils.equals(videotype, "LOCALVIDEO")) {
                if (TextUtils.equals(videotype, "baijiayun")) {
                    BaiJiavideoView.start();
                }
            }
        }
        if (TextUtils.equals(event.type, "no_gongzuo_wifi")) {
            if (!TextUtils.equals(videotype, "LOCALVIDEO")) {
                if (TextUtils.equals(videotype, "baijiayun")) {
                    BaiJiavideoView.pause();
                }
            }
            // Warns after pausing when the network changed to one this code treats as mobile.
            Utils.setToast(this, "您确定要在移动网络下播放");
        }
        if (TextUtils.equals(event.type, "no_net")) {
            Utils.setToast(this, "没有网络");
        }
    }

    /**
     * ASYNC mode runs this on a background thread, so all view work below is posted with
     * runOnUiThread.
     */
    @Subscribe(sticky = false, priority = 100, threadMode = ThreadMode.ASYNC)
    public void onEventMainThread(final MessageEvent event) {
        // After a payment or a login the course is fetched again, so ownership and the price bar
        // come from fresh data.
        if (TextUtils.equals(event.type, "payzf")) {
            getNetInitData();
        }
        if (TextUtils.equals(event.type, "Login")) {
            getNetInitData();
        }
        if (TextUtils.equals(event.type, "Directory") || TextUtils.equals(event.type, "LIVEDirectory")) {
            // The message is "url,id": for "/a/b.mp4,42" EvBusurl becomes "/a/b.mp4" and
            // freeVideoId "42"; a message with no comma throws ArrayIndexOutOfBoundsException at
            // split[1].
            String[] split = event.message.split(",");
            EvBusurl = split[0];
            freeVideoId = split[1];
            // When the second part is the literal "mp3", the URL is taken as a server path and the
            // server host prefix is added in front.
            if (TextUtils.equals(freeVideoId, "mp3")) {
                EvBusurl = "http://203.0.113.1" + EvBusurl;
            }
            videotype = "LOCALVIDEO";
            // Loads any saved position for freeVideoId into recordPosition before playback starts,
            // so startPlayVideo can seek to it.
            CursorPosition("LOCALVIDEO"); //播放位置判断
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    courseImage.setVisibility(View.GONE);
                    playVideostart.setVisibility(View.GONE);
                    // HD first, because nskStandardResultUrl starts playback at once and reads
                    // hDUrl.
                    nskHDResultUrl(EvBusurl);
                    nskStandardResultUrl(EvBusurl);
                }
            });
        }
        if (TextUtils.equals(event.type, "96koo")) {
            // Same "vid,id" layout as the directory event; the first part goes to NSKUtils, the
            // second is the record key.
            String[] split = event.message.split(",");
            String vid = split[0];
            freeVideoId = split[1];
            CursorPosition("96koo"); //播放位置判断
            videotype = "96koo";
            // NSKUtils later calls nskStandardResultUrl, which starts playback; videotype is set
            // first so onPause saves the right position.
            SDK96KVideo(vid);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playVideostart.setVisibility(View.GONE);
                    courseImage.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Scans every row of tab_play_record and copies the "record" column of the first row whose
     * "id" equals freeVideoId into recordPosition; if no row matches, recordPosition keeps its old
     * value. A record that is not an integer throws NumberFormatException, and the cursor is
     * closed only after the loop.
     */
    public void CursorPosition(String videoTypes) {
        Cursor cursor = Model.getInstance().getDbManager().selectValueRaw("select * from tab_play_record", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                Integer record = Integer.parseInt(cursor.getString(cursor.getColumnIndex("record")));
                if (id.equals(String.valueOf(freeVideoId))) {
                    recordPosition = record;
                    break;
                }
            }
        }
        cursor.close();
    }

    /**
     * Background-thread handler for BJPlayerView lessons; it records the type and id, then checks
     * the id and starts the player on the UI thread.
     */
    @Subscribe(sticky = false, priority = 100, threadMode = ThreadMode.ASYNC)
    public void BaiJia(final BaiJiaEvent message) {
        if (TextUtils.equals(message.type, "baijiayun")) {
            videotype = message.type;
            freeVideoId = message.vid;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    courseImage.setVisibility(View.GONE);
                    playVideostart.setVisibility(View.GONE);
                    // Only digit-only ids reach BaiJiaYunVideo; any other id shows a toast and
                    // nothing plays.
                    boolean numeric = isNumeric(message.vid);
                    if (numeric) {
                        BaiJiaYunVideo(message.token, message.vid, message.partnerId);
                    } else {
                        Utils.setToast(CourseDetailsActivity.this, "视频id填写错误,请联系客服");
                    }
                }
            });
        }
    }

    /**
     * The cover button and page changes go to this activity's own onClick and onPageSelected; the
     * comment button gets its own listener in Comments.
     */
    @Override
    public void initListener() {
        playVideostart.setOnClickListener(this);
        viewpageFragment.addOnPageChangeListener(this);
        Comments();
    }

    /**
     * Sets up the comment button: empty text gives a toast, a logged-out user is sent to login,
     * otherwise the text is posted with the token, course id, user id and courseType.
     */
    private void Comments() {
        btComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is not trimmed, so a comment made only of spaces has a length above 0
                // and is sent.
                String trim = etComments.getText().toString();
                if (trim.length() > 0) {
                    if (Constants.ID > 0) {
                        OkHttpUtils.post().url("http://203.0.113.1/webapp/ajax/addcomment?")
                                .addParams("token", Constants.getToken())
                                .addParams("tokenTime", Constants.getTime())
                                .addParams("otherId", key_free)
                                .addParams("userId", String.valueOf(Constants.ID))
                                .addParams("content", trim)
                                .addParams("type", String.valueOf(courseType))
                                .build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.e("TAG", "评论发布联网错误==" + e);
                                Utils.setToast(MyAppliction.mContext, "评论发布失败");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    boolean success = jsonObject.getBoolean("success");
                                    String message = jsonObject.getString("message");
                                    Log.e("TAG", "message==评论==" + message);
                                    // On success the field is cleared, the keyboard hidden and a
                                    // "shuaxin"/"comments" MessageEvent posted so subscribers can
                                    // reload the list; the server's message is toasted either way.
                                    if (success) {
                                        etComments.setText("");
                                        InputMethodManager imm = (InputMethodManager) etComments.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(etComments.getWindowToken(), 0);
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
     * Index 2 is the comments tab, matching the order in addFragment; it swaps the purchase bar
     * for the comment input and passes -1 to reMeasureCurrentPage, while other tabs pass their own
     * index.
     */
    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (position == 2) {
            viewpageFragment.reMeasureCurrentPage(-1);
            rlCourseComment1.setVisibility(View.VISIBLE);
            rlBottomCourse.setVisibility(View.GONE);
        } else {
            rlBottomCourse.setVisibility(View.VISIBLE);
            rlCourseComment1.setVisibility(View.GONE);
            viewpageFragment.reMeasureCurrentPage(position);
        }
    }

    /**
     * Shows the header icons and routes their clicks to onClick; key_zhibo 1 picks the live title,
     * any other value the course title.
     */
    private void titleShow() {
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        if (key_zhibo == 1) {
            tvTitle.setText("直播详情");
        } else {
            tvTitle.setText("课程详情");
        }
        tvTitle.setVisibility(View.VISIBLE);
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setOnClickListener(this);
        ivDownload.setVisibility(View.VISIBLE);
        ivDownload.setOnClickListener(this);
        ivCollection.setVisibility(View.VISIBLE);
        ivCollection.setOnClickListener(this);
    }

    /**
     * The fetched course data is handled later, in CourseClass, because the request completes
     * asynchronously.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        key_free = intent.getStringExtra("key_free");
        key_zhibo = intent.getIntExtra("key_zhibo", 0);
        titleShow();
        getNetInitData();
    }


    /**
     * Sends no request without a network, only a toast; otherwise ExtractCourseDetails fetches the
     * course and replies through CourseClass.
     */
    private void getNetInitData() {//联网获取内容

        Log.i("TAG", "联网获取");
        int netWorkState = NetUtil.getNetWorkState(this);
        if (netWorkState == NetUtil.NETWORK_NONE) {
            Utils.setToast(this, "请您连接网络");
        } else {
            if (extractCourseDetails != null) {
                extractCourseDetails.setCourseClass(this, key_free);
            }
        }
    }


    /**
     * Callback from getNetInterface.getNet with the raw JSON of the course request.
     */
    @Override
    public void CourseClass(String json, int id) {
        parseData(json, id);
    }

    /**
     * Reads the success flag and message with JSONObject, then maps the whole reply with Gson; on
     * success it sets the favourite icon, loads the cover and builds the price bar and tabs, on
     * failure it toasts the message and hides share, download and favourite.
     */
    private void parseData(String json, int id) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                CoursePlayEntity coursePlayEntity = parseJson(json);
                entity = coursePlayEntity.getEntity();
                // A course that is already a favourite leaves isCollection false, so the next tap
                // removes it.
                if (entity.isIsFavorites()) {
                    isCollection = false;
                    ivCollection.setImageResource(R.drawable.collect_click);
                } else {
                    isCollection = true;
                    if (ivCollection != null) {
                        ivCollection.setImageResource(R.drawable.collect);
                    }
                }
                Course = coursePlayEntity.getEntity().getCourse();
                final String logo = Course.getLogo();
                // Glide is given the application context and the server host prefix plus the logo
                // path, and is called on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Context context = MyAppliction.getApplication();
                        Glide.with(context).load("http://203.0.113.1" + logo).into(courseImage);
                    }
                });
                bottomState();
                addFragment();
            } else {
                Utils.setToast(this, message);
                ivShare.setVisibility(View.GONE);
                ivDownload.setVisibility(View.GONE);
                ivCollection.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTING mode runs on the thread that posted the event; entity must already be loaded,
     * because it is changed without a null check.
     */
    @Subscribe(sticky = false, priority = 100, threadMode = ThreadMode.POSTING)
    public void onEventMainThreadbottom(MessageEvent event) {
        if (TextUtils.equals(event.type, "immediately")) {
            // Marks the course owned and free, and sets a bargaining marker that bottomState
            // checks so the price label is hidden.
            entity.setIsok(true);
            entity.getCourse().setCurrentPrice(0);
            entity.getCourse().setBargaining("EventBusBargaining");
            bottomState();
        }
    }

    /**
     * Fills the purchase bar from entity: free or owned courses get the watch label, others the
     * buy label. Example: not owned, current price 99 and source price 199 gives the buy label,
     * "原价:199.0" and "99.0", because String.valueOf and string joining print a double with its
     * decimal.
     */
    private void bottomState() {
        btCourseBuy.setVisibility(View.VISIBLE);
        boolean getisIsok = entity.getisIsok();
        double currentPrice = entity.getCourse().getCurrentPrice();
        double sourcePrice = entity.getCourse().getSourcePrice();
        // Either condition is enough to watch; a free course that is not owned still takes this
        // branch.
        if (currentPrice == 0 || getisIsok) {
            btCourseBuy.setText("立即观看");
            // The marker from onEventMainThreadbottom wins over the price checks, so an
            // event-granted course shows no price label.
            if (TextUtils.equals(entity.getCourse().getBargaining(), "EventBusBargaining")) {
                tvCoursePrice.setVisibility(View.GONE);
            } else if (currentPrice == 0) {
                tvCourse111.setVisibility(View.GONE);
                tvCoursePrice.setVisibility(View.VISIBLE);
                tvCourseSourPrice.setVisibility(View.GONE);
                tvCoursePrice.setTextColor(ContextCompat.getColor(MyAppliction.mContext, R.color.color_09));
                tvCoursePrice.setText("免费");
            } else {
                llBargaining.setVisibility(View.GONE);
                tvCourse111.setVisibility(View.VISIBLE);
                tvCoursePrice.setVisibility(View.VISIBLE);
                tvCourseSourPrice.setVisibility(View.VISIBLE);
                tvCourseSourPrice.setText("原价:" + sourcePrice);
                tvCoursePrice.setText(String.valueOf(currentPrice));
            }
            // Top padding and size are set only in the watch branch; the buy branch keeps the
            // layout's values.
            tvCoursePrice.setPadding(0, 10, 0, 0);
            tvCoursePrice.setTextSize(Utils.px2dp(35));
        } else {
            btCourseBuy.setText("立即购买");
            llBargaining.setVisibility(View.GONE);
            tvCourse111.setVisibility(View.VISIBLE);
            tvCoursePrice.setVisibility(View.VISIBLE);
            tvCourseSourPrice.setVisibility(View.VISIBLE);
            tvCourseSourPrice.setText("原价:" + sourcePrice);
            tvCoursePrice.setText(String.valueOf(currentPrice));
        }

    }

    /**
     * Maps the whole reply to CoursePlayEntity with a new Gson for each call.
     */
    private CoursePlayEntity parseJson(String json) { //解析数据
        return new Gson().fromJson(json, CoursePlayEntity.class);
    }

    /**
     * Handles the header icons and the cover play button that titleShow and initListener
     * registered.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.iv_share: {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Sharing needs a login; when entity is null nothing happens.
                        if (Constants.ID == 0) {
                            intent.setClass(CourseDetailsActivity.this, LoginPageActivity.class);
                            startActivity(intent);
                        } else if (entity != null) {
                            ShareUtil shareUtil = ShareUtil.getShareInstance(CourseDetailsActivity.this);
                            shareUtil.setTitle(entity.getCourse().getTitle())
                                    .setContent(entity.getCourse().getContext())
                                    .setLogoUrl("http://203.0.113.1" + entity.getCourse().getLogo())
                                    .setUrl(entity.getShareUrl())
                                    .build();
                        }
                    }
                });
                break;
            }
            case R.id.playVideostart: {
                playVideostart();
                break;
            }
            case R.id.iv_download: {
                // Download opens only for owned or free courses; otherwise the tap does nothing,
                // with no message.
                if (Constants.ID == 0) {
                    intent.setClass(CourseDetailsActivity.this, LoginPageActivity.class);
                    startActivity(intent);
                } else if (entity != null) {
                    boolean getisIsok = entity.getisIsok();
                    double currentPrice = entity.getCourse().getCurrentPrice();
                    if (getisIsok || currentPrice == 0) {
                        intent.setClass(CourseDetailsActivity.this, CourseDownloadActivity.class);
                        intent.putExtra("course_download", key_free);
                        startActivity(intent);
                    }
                }
                break;
            }
            case R.id.iv_collection: {
                // Taps before the course has loaded are ignored, because the course id comes from
                // Course.
                if (Course == null) {//课程还没取到
                    break;
                }
                // The flag is flipped before the request; ivCollection is passed along so the
                // request can update the icon.
                if (isCollection) {
                    isCollection = false;
                    extractCourseDetails.sendCollection(this, Course.getCourseId(), ivCollection);
                } else {
                    isCollection = true;
                    extractCourseDetails.sendNoCollection(this, Course.getCourseId(), ivCollection);
                }
                break;
            }
        }
    }

    /**
     * Gate in front of playback: it needs a loaded course, a login and ownership; with the wifi
     * preference on it needs a network that is neither absent nor mobile, otherwise any network.
     */
    private void playVideostart() {
        if (entity == null) {
            return;
        }
        boolean getisIsok = entity.getisIsok();
        if (Constants.ID > 0) {
            if (getisIsok) {
                int netWorkState = NetUtil.getNetWorkState(this);
                if (wifi) {
                    if (netWorkState != NetUtil.NETWORK_NONE && netWorkState != NetUtil.NETWORK_MOBILE) {
                        playVideo();
                    } else {
                        Utils.setToast(this, "请在wifi下观看");
                    }
                } else {
                    if (netWorkState == NetUtil.NETWORK_NONE) {
                        Utils.setToast(this, "请您连接网络");
                    } else {
                        playVideo();
                    }
                }
            } else {
                Utils.setToast(this, "您需要购买课程");
            }
        } else {
            intent.setClass(CourseDetailsActivity.this, LoginPageActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The cover and play button are hidden before the id check, so they stay hidden even when the
     * toast is shown; a non-numeric key_free throws NumberFormatException.
     */
    private void playVideo() {
        courseImage.setVisibility(View.GONE);
        playVideostart.setVisibility(View.GONE);
        if (Integer.valueOf(key_free) != 0) {
            if (entity != null) {
                playNet();
            } else {
                getNetInitData();
            }
        } else {
            Toast.makeText(CourseDetailsActivity.this, "对不起，没有获取到信息，请联系客服。", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Callback that records the player type and URL; only "inxedu_cloud" changes the view, by
     * hiding the cover.
     */
    @Override
    public void liveUrl(String video, String playUrl) {
        videotype = video;
        type = playUrl;
        if (TextUtils.equals(videotype, "inxedu_cloud")) {
            courseImage.setVisibility(View.GONE);
            playVideostart.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the course's free-video id as the record key, loads its saved position, then asks the
     * server for the play URL; the reply goes to parseDataListener.
     */
    private void playNet() {
        Log.e("TAG", "图片的地址===视频的地址==http://203.0.113.1/webapp/video/url?kpointId=" + entity.getFreeVideoId() + "&userId=" + Constants.ID);
        freeVideoId = String.valueOf(entity.getFreeVideoId());  //保存播放位置
        Cursor cursor = Model.getInstance().getDbManager().selectValueRaw("select * from tab_play_record", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                Integer record = Integer.parseInt(cursor.getString(cursor.getColumnIndex("record")));
                if (id.equals(String.valueOf(entity.getFreeVideoId()))) {
                    recordPosition = record;
                    break;
                }
            }
        }
        // kpointId and userId go in the query string, the token and its time in the form body.
        OkHttpUtils.post().url("http://203.0.113.1/webapp/video/url?kpointId=" + entity.getFreeVideoId() + "&userId=" + Constants.ID)
                .addParams("token", Constants.getToken()).addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "点播视频播放请求数据==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseDataListener(response);
                    }
                });
        // The cursor is closed right after the request is queued; the scan above has already
        // finished.
        cursor.close();
    }

    /**
     * Reads the server's play data and starts the player that matches its "videotype"; an unknown
     * type only hides the cover.
     */
    private void parseDataListener(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                // This local JSONObject hides the entity field inside this method.
                JSONObject entity = jsonObject.getJSONObject("entity");
                videotype = entity.getString("videotype");
                type = entity.getString("type");
                EvBusurl = entity.getString("url");
                Log.e("TAG", "parseDataListener: ===视频连接是" + EvBusurl + "播放类型是===" + videotype);
                if (TextUtils.equals(videotype, "LOCALVIDEO")) {
                    BaiJiavideoView.setVisibility(View.GONE);
                    // HD before standard, as in onEventMainThread, because the standard callback
                    // starts playback.
                    nskHDResultUrl(EvBusurl);
                    nskStandardResultUrl(EvBusurl);
                } else if (TextUtils.equals(videotype, "baijiayun")) {
                    detailPlayer.setVisibility(View.GONE);
                    BaiJiavideoView.setVisibility(View.VISIBLE);
                    layerImage.setVisibility(View.GONE);
                    String token = entity.getString("token");
                    String Evid = entity.getString("vid");
                    // The key is "PartnerId" with a capital P; the other keys are lower case.
                    String PartnerId = entity.getString("PartnerId");
                    BaiJiaYunVideo(token,Evid,PartnerId);
                } else if (TextUtils.equals(videotype, "96koo")) {
                    SDK96KVideo(entity.getString("vid"));
                } else if (TextUtils.equals(videotype, "aliyun")) {
                    // The lesson name shown in the Aliyun title bar comes from the nested
                    // "courseKpoint" object.
                    String VideoTitle = entity.getJSONObject("courseKpoint").getString("name");
                    ALiPlayer(EvBusurl,VideoTitle);

                }
                courseImage.setVisibility(View.GONE);
                playVideostart.setVisibility(View.GONE);
            } else {
                Toast.makeText(CourseDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops any current playback before a new one starts: it hides the Aliyun container, cancels
     * the progress task before the player is released so the timer stops polling it, clears the
     * reference and releases detailPlayer.
     */
    public void releasePlayer() {
        rrParent.setVisibility(View.GONE);
        if (aliyunVodPlayer != null) {
            timerTask.cancel();
            aliyunVodPlayer.stop();
            aliyunVodPlayer.release();
            aliyunVodPlayer = null;
        }
        if (detailPlayer!= null){
            detailPlayer.release();
        }
    }

    /**
     * Builds a new Aliyun session: it releases the old players, puts surfaceView back as child 0
     * of rrParent, wires touch, surface, seek and player listeners, starts a one-second progress
     * task and prepares the URL asynchronously; onPrepared then starts playback and applies
     * recordPosition.
     */
    public void ALiPlayer(final String EvBusurl,String VideoTitle) {
        Log.e("TAG", "ALiPlayer: ========" + EvBusurl);
        detailPlayer.setVisibility(View.GONE);
        courseImage.setVisibility(View.GONE);
        playVideostart.setVisibility(View.GONE);
        ttTitle.setText(VideoTitle);
        seekBar.getThumb().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
        releasePlayer();
        rrParent.setVisibility(View.VISIBLE);
        // Child 0 of rrParent is taken to be the video surface; it is swapped out and surfaceView
        // put back in its place.
        rrParent.removeViewAt(0);
        rrParent.addView(surfaceView, 0);
        aliyunVodPlayer = new AliyunVodPlayer(this);
        // Hides the bars 3000 ms after start unless a touch cancels the message.
        handler.sendEmptyMessageDelayed(0x112, 3000);
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down shows the bars and cancels the pending hide; lifting schedules the
                // hide again 3000 ms later, and returning true keeps the gesture on the surface.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    llBar.setVisibility(View.VISIBLE);
                    llTitle.setVisibility(View.VISIBLE);
                    handler.removeMessages(0x112);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    handler.sendEmptyMessageDelayed(0x112, 3000);
                }
                return true;
            }
        });
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // The player gets a display only once the surface exists; before that it has
                // nowhere to draw.
                aliyunVodPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek; setProgress calls from the timer also land here
                // with fromUser false and are ignored.
                if (fromUser) {
                    handler.removeMessages(0x112);
                    aliyunVodPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        aliyunVodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                Log.e("TAG", "onPrepared: ===========准备完成了");
                // The duration becomes the seek bar maximum, so progress values share the player's
                // time unit and are formatted by generateTime.
                long duration = aliyunVodPlayer.getDuration();
                Log.e("TAG", "onCreate: ======视频总时长是" + duration + "秒");
                if (seekBar != null) {
                    seekBar.setMax((int) duration);
                }
                if (ttAllTime != null) {
                    ttAllTime.setText(generateTime(duration));
                }
                // Clearing isPlay makes playVideos take its start branch.
                isPlay = false;
                playVideos();
                // A saved position is applied after playback starts, then reset so a later prepare
                // does not seek again.
                if (recordPosition > 0) {
                    aliyunVodPlayer.seekTo(recordPosition);
                    recordPosition = 0;
                }
            }
        });
        aliyunVodPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                Log.e("TAG", "onPrepared: ===========首帧显示");
            }
        });
        aliyunVodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int i, int i1, String s) {
                Log.e("TAG", "onPrepared: ===========出错了");
            }
        });

        aliyunVodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                Log.e("TAG", "onPrepared: ===========播放正常完成");
            }
        });
        aliyunVodPlayer.setOnSeekCompleteListener(new IAliyunVodPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {

            }
        });
        aliyunVodPlayer.setOnStoppedListner(new IAliyunVodPlayer.OnStoppedListener() {
            @Override
            public void onStopped() {

            }
        });
        aliyunVodPlayer.setOnChangeQualityListener(new IAliyunVodPlayer.OnChangeQualityListener() {
            @Override
            public void onChangeQualitySuccess(String s) {

            }

            @Override
            public void onChangeQualityFail(int i, String s) {

            }
        });
        aliyunVodPlayer.setOnCircleStartListener(new IAliyunVodPlayer.OnCircleStartListener() {
            @Override
            public void onCircleStart() {

            }
        });

        // Runs on the timer thread every 1000 ms, after a first delay of 1000 ms; the time text
        // goes through handler because views must be changed on the main thread.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                long currentPosition = aliyunVodPlayer.getCurrentPosition();
                Message message = new Message();
                message.what = 0x111;
                message.obj = generateTime(currentPosition);
                if (seekBar != null) {
                    seekBar.setProgress((int) currentPosition);
                }
                handler.sendMessage(message);
            }
        };
        timer.schedule(timerTask, 1000, 1000);
        AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
        alsb.setSource(EvBusurl);
        AliyunLocalSource aliyunLocalSource = alsb.build();
        aliyunVodPlayer.prepareAsync(aliyunLocalSource);
    }

    /**
     * 屏幕方向改变
     */

    private void changeOrientation() {
        // The surface is taken out before the layout changes and put back at index 0 at the end,
        // so it is laid out again with the container's new size.
        rrParent.removeViewAt(0);
        // isVertical records the current state: true switches to landscape full screen, false
        // returns to portrait.
        if (isVertical) {
            isVertical = false;
            ivBack1.setVisibility(View.VISIBLE);
            title_hide.setVisibility(View.GONE);
            rlBottomCourse.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Landscape fills the parent; the portrait branch restores the height from
            // R.dimen.y100.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rrParent.setLayoutParams(layoutParams);
            //切换横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getLayoutInflater().inflate(R.layout.activity_main, null).setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            imgRotate.setBackground(getResources().getDrawable(R.drawable.ic_fullscreen_exit_black_24dp));
            setPlayViewSize(1);
        } else {
            isVertical = true;
            ivBack1.setVisibility(View.GONE);
            title_hide.setVisibility(View.VISIBLE);
            rlBottomCourse.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_FULLSCREEN);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.y100));
            rrParent.setLayoutParams(layoutParams);
            //切换竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            imgRotate.setBackground(getResources().getDrawable(R.drawable.ic_fullscreen_black_24dp));
            setPlayViewSize(0);
        }
        rrParent.addView(surfaceView, 0);
    }

    /**
     * Toggles the Aliyun player and the start2 icon. In the start branch a NullPointerException is
     * caught, so with no player only the icon and isPlay change.
     */
    public void playVideos() {
        if (isPlay) {
            isPlay = false;
            start2.setBackground(getResources().getDrawable(R.drawable.ic_play_arrow_black_24dp));
            aliyunVodPlayer.pause();
        } else {
            isPlay = true;
            try {
                layerImage.setVisibility(View.GONE);
                start2.setBackground(getResources().getDrawable(R.drawable.ic_pause_black_30dp));
                aliyunVodPlayer.start();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 毫秒转时分秒
     */
    public static String generateTime(long milliseconds) {
        // Integer division drops the milliseconds. Example: 3725000 ms is 3725 s, giving hours 1,
        // minutes 2, seconds 5 and "01:02:05"; 65000 ms has no hours and gives "01:05".
        int totalSeconds = (int) (milliseconds / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Checks that the whole string is digits; "123" passes, "12a" fails, and "" passes because *
     * allows zero digits.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    // 96k回调
    @Override
    public void nskStandardResultUrl(String url) {
        // Reached from the NSKUtils SDK and directly for LOCALVIDEO lessons: it pauses and hides
        // BJPlayerView, stores the URL, releases any other player and starts detailPlayer.
        Log.e("TAG", "nskStandardResultUrl: " + url);
        if (BaiJiavideoView != null) {
            BaiJiavideoView.pause();
            BaiJiavideoView.setVisibility(View.GONE);
        }
        localUrl = url;

        releasePlayer();

        startPlayVideo();
    }

    /**
     * Needs loaded course data; it passes the standard and HD URLs and the course name to
     * playUrl96k, starts the video, then applies a saved position once.
     */
    private void startPlayVideo() {
        if (extractCourseDetails != null && entity != null) {
            detailPlayer.setVisibility(View.VISIBLE);
            playUrl96k(localUrl, hDUrl, entity.getCourse().getCourseName());
            startVideo(this);
            if (recordPosition > 0) {
                detailPlayer.seekTo(recordPosition);
                recordPosition = 0;
            }
        }
    }

    /**
     * Lets the base activity drive the same detailPlayer view.
     */
    @Override
    public SampleControlVideo getSampleControlVideo() {
        return detailPlayer;
    }

    @Override
    public GSYBaseVideoPlayer getGSYVideoPlayer() {
        return detailPlayer;
    }

    @Override
    public void nskHDResultUrl(String url) { //96k高清视频
        Log.i("TAG", "我是url：" + url);
        hDUrl = url;
    }

    /**
     * Registers this activity with NSKUtils as the standard-URL listener for the given id;
     * playback begins when that callback arrives.
     */
    public void SDK96KVideo(String url) {
        Log.i("TAG", "=SDK96KVideo=" + url);
        NSKUtils.getInstance().setNskStandardResultUrlListener(this, url);
    }

    @Override
    public BJPlayerView getBJPlayerView() {
        return BaiJiavideoView;
    }

    @Override
    public void onBackPressed() {
        // BJPlayerView decides first; if it reports the press as handled, the activity stays open.
        if (BaiJiavideoView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCaton(BJPlayerView bjPlayerView) {

    }

    @Override
    public TitleBar getTitleBar() {
        return title_hide;
    }

    @Override
    public RelativeLayout getRelativeLayout() {
        return playAllLayout;
    }

    /**
     * Maps videotype to the names the base activity uses: "96koo" becomes "96k", and every other
     * value, including "aliyun" and an unset type, counts as "LOCALVIDEO".
     */
    @Override
    public String VideoType() {
        if (TextUtils.equals(videotype, "LOCALVIDEO")) {
            return "LOCALVIDEO";
        } else if (TextUtils.equals(videotype, "baijiayun")) {
            return "baijiayun";
        } else if (TextUtils.equals(videotype, "96koo")) {
            return "96k";
        }
        return "LOCALVIDEO";
    }

    @Override
    public RelativeLayout getrlBottomCourse() {
        return rlBottomCourse;
    }

    @Override
    public String getVideoTokenWhenInvalid() {
        return null;
    }


    /**
     * Fills the course header and builds the tabs. loseType 1 shows a day count after purchase, 0
     * an end date, and any other value leaves the text as it was.
     */
    private void addFragment() {
        tvCourseTitle.setText(entity.getCourse().getCourseName());
        int loseType = entity.getCourse().getLoseType();
        if (loseType == 1) {
            tvCourseData.setText("购买后" + entity.getCourse().getLoseTime() + "天");
        } else if (loseType == 0) {
            tvCourseData.setText(entity.getCourse().getEndTime());
        }
        tvPurchase.setText(String.valueOf(entity.getCourse().getPageBuycount()) + "人");
        titleGathe = new ArrayList<>();
        // Tab order is introduction, directory, comments; onPageSelected depends on comments being
        // index 2.
        titleGathe.add("介绍");
        titleGathe.add("目录");
        titleGathe.add("评论");
        arrayViewPageFragment = new ArrayList<>();
        courseIntroduceFragment = new CourseIntroduceFragment();
        Bundle returnedBundleID = new Bundle();
        // The fragments get the entity and id only when key_free is set; the comments fragment
        // always gets key_free, even when it is null.
        if (key_free != null) {
            returnedBundleID.putSerializable("courseIntroduceID", entity);
        }
        courseIntroduceFragment.setArguments(returnedBundleID);
        courseDirectoryFragment = new CourseDirectoryFragment();
        Bundle coursedirectoryID = new Bundle();
        if (key_free != null) {
            coursedirectoryID.putString("coursedirectoryID", key_free);
            coursedirectoryID.putSerializable("directorySerializable", entity);
        }
        courseDirectoryFragment.setArguments(coursedirectoryID);
        courseCommentsFragment = new CourseCommentsFragment();
        Bundle courseComments = new Bundle();
        courseComments.putString("courseComments", key_free);
        courseCommentsFragment.setArguments(courseComments);
        arrayViewPageFragment.add(courseIntroduceFragment);
        arrayViewPageFragment.add(courseDirectoryFragment);
        arrayViewPageFragment.add(courseCommentsFragment);
        // A limit equal to the fragment count keeps all three pages alive while the user switches
        // tabs.
        viewpageFragment.setOffscreenPageLimit(arrayViewPageFragment.size());
        viewpageFragment.setAdapter(new FragmentViewPageAdapder(getSupportFragmentManager(), arrayViewPageFragment, titleGathe));
        courseTablayout.setupWithViewPager(viewpageFragment);
        courseTablayout.setTabMode(TabLayout.MODE_FIXED);
        // The tab strip's first child holds the tabs, so the vertical divider is set on it.
        LinearLayout linearLayout = (LinearLayout) courseTablayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(40);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));
    }

    /**
     * Pauses playback and saves the position for freeVideoId: the old row is deleted and a new one
     * added, so each id keeps one record. Example: freeVideoId "42" at position 125000 replaces
     * row 42 with record "125000".
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (aliyunVodPlayer != null) {
            isPlay = false;
            start2.setBackground(getResources().getDrawable(R.drawable.ic_play_arrow_black_24dp));
            aliyunVodPlayer.pause();
        }
        if (detailPlayer != null) {
            // An Aliyun session reads its position from aliyunVodPlayer, every other type from
            // detailPlayer.
            leavePosition = TextUtils.equals(videotype, "aliyun") ? (int) aliyunVodPlayer.getCurrentPosition() : detailPlayer.getCurrentPositionWhenPlaying();
            detailPlayer.getCurrentPlayer().onVideoPause();
        }
        Cursor cursor = Model.getInstance().getDbManager().selectValueRaw("select * from tab_play_record", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                if (TextUtils.equals(id, String.valueOf(freeVideoId))) {
                    Model.getInstance().getDbManager().deleteValue("tab_play_record", "id=?", new String[]{id});
                    break;
                }
            }
        }
        // String.valueOf turns an unset freeVideoId into the text "null", which is then stored as
        // the id.
        Model.getInstance().getDbManager().addPlayRecord(String.valueOf(leavePosition), String.valueOf(freeVideoId));
        cursor.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer also drops every scheduled progress task; pending handler messages
        // are removed only when an Aliyun player exists.
        timer.cancel();
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.stop();
            aliyunVodPlayer.release();
            handler.removeCallbacksAndMessages(null);
        }
    }
}
