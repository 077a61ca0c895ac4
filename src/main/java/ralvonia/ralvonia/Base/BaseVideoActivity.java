/*
 * Base for detail screens with a video player. onCreate runs a fixed sequence: layout, view
 * binding, then the subclass's initView, initListener and initData, and finally registers a
 * connectivity receiver that posts EventBus messages when the network changes. Subclasses supply
 * the views and the two players; playUrl96k with startVideo drives SampleControlVideo, while
 * BaiJiaYunVideo switches to BJPlayerView. onDestroy unregisters the receiver and any EventBus
 * subscription and stops both players.
 */
package ralvonia.ralvonia.Base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baijiahulian.player.BJPlayerView;
import com.baijiahulian.player.OnPlayerViewListener;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import ralvonia.ralvonia.Course96k.SampleControlVideo;
import ralvonia.ralvonia.R;
import ralvonia.ralvonia.Utils.EventBus.MessageEvent;
import ralvonia.ralvonia.Utils.NetUtil;
import ralvonia.ralvonia.View.TitleBar;

/**
 * 带播放器的详情页基类：布局、绑定、播放区大小、三种播放器的播放，网络变化时发出事件
 */
public abstract class BaseVideoActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, OnPlayerViewListener {

    /**
     * Turns each connectivity change into a MessageEvent for EventBus subscribers.
     */
    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The connectivity broadcast is sticky and gets redelivered at registration; skipping
            // that copy means events fire only on real changes.
            if (isInitialStickyBroadcast()) {
                return;
            }
            // Three outcomes: no network, mobile data, or anything else, which is reported as
            // wifi; e.g. switching to mobile data posts ("移动网络", "no_gongzuo_wifi").
            int netWorkState = NetUtil.getNetWorkState(context);
            if (netWorkState == NetUtil.NETWORK_NONE) {
                EventBus.getDefault().post(new MessageEvent("没有网络", "no_net"));
            } else if (netWorkState == NetUtil.NETWORK_MOBILE) {
                EventBus.getDefault().post(new MessageEvent("移动网络", "no_gongzuo_wifi"));
            } else {
                EventBus.getDefault().post(new MessageEvent("wifi", "chongxin_wifi"));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: views must be bound before initView, and listeners set before
        // initData starts loading.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
        // Registered last and paired with unregisterReceiver in onDestroy.
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public abstract int getLayoutId();

    public void initView() {
    }

    public abstract void initListener();

    public abstract void initData();

    public abstract SampleControlVideo getSampleControlVideo();

    public abstract GSYBaseVideoPlayer getGSYVideoPlayer();

    public abstract BJPlayerView getBJPlayerView();

    public abstract TitleBar getTitleBar();

    public abstract RelativeLayout getRelativeLayout();

    public abstract String VideoType();

    public abstract RelativeLayout getrlBottomCourse();

    public abstract void releasePlayer();

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 0 竖屏：播放区 y100 高；1 横屏：铺满
     */
    public void setPlayViewSize(int type) {
        ViewGroup.LayoutParams params = getRelativeLayout().getLayoutParams();
        // Type 0 sets the height from dimen y100; any other value, e.g. 1, makes the play area
        // fill its parent.
        params.height = type == 0 ? getResources().getDimensionPixelSize(R.dimen.y100) : ViewGroup.LayoutParams.MATCH_PARENT;
        getRelativeLayout().setLayoutParams(params);
    }

    public void playUrl96k(String standardUrl, String hdUrl, String title) {
        // Only prepares the player with both stream URLs and the title; playback begins when
        // startVideo calls startPlayLogic.
        getSampleControlVideo().setUp(standardUrl, hdUrl, true, title);
    }

    public void startVideo(Context context) {
        getSampleControlVideo().startPlayLogic();
    }

    public void BaiJiaYunVideo(String token, String vid, String partnerId) {
        // The subclass's releasePlayer runs first, so the SampleControlVideo player stops before
        // the BJPlayerView player takes over the area.
        releasePlayer();
        getSampleControlVideo().setVisibility(View.GONE);
        BJPlayerView bjPlayerView = getBJPlayerView();
        bjPlayerView.setVisibility(View.VISIBLE);
        bjPlayerView.setOnPlayerViewListener(this);
        // partnerId and vid must be decimal numbers; Long.parseLong throws NumberFormatException
        // on any other text.
        bjPlayerView.initPartner(Long.parseLong(partnerId), 0);
        bjPlayerView.setVideoId(Long.parseLong(vid));
        bjPlayerView.setVideoToken(token);
        bjPlayerView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate; the EventBus check covers subclasses that
        // registered this activity, since unregistering is only done when a subscription exists.
        unregisterReceiver(netReceiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Releases the SampleControlVideo player and pauses BJPlayerView, whichever of the two was
        // in use.
        getSampleControlVideo().release();
        getBJPlayerView().pause();
    }
}
