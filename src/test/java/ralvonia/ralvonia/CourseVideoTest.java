/*
 * Checks that a course's videos reach the right player in CourseDetailsActivity: local and 96koo
 * urls go to the SampleControlVideo detail_player, a Baijiayun id and token go to BJPlayerView,
 * and the course's own video goes to an aliyun player read by reflection. Screens are built
 * through ActivityController in open and kept in the open list, so leave() can pause, stop and
 * destroy them after each test or in the middle of one, which is when positions are written to the
 * play record. Helpers wait on player state, and click idles the main looper after each tap so
 * debounced clicks work again.
 */
package ralvonia.ralvonia;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.baijiahulian.player.BJPlayerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ralvonia.ralvonia.Activity.CourseDetailsActivity;
import ralvonia.ralvonia.Activity.MePage.LoginPageActivity;
import ralvonia.ralvonia.Course96k.SampleControlVideo;
import ralvonia.ralvonia.Data.Model;
import ralvonia.ralvonia.Utils.SPCacheUtils;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A course's videos reach their players; refusals, play record, fullscreen, network events. */
public class CourseVideoTest extends BackendTest {
    /**
     * V is the base of the backend's video urls and K the 96koo prefix under it; each chapter
     * appends its own file name.
     */
    private static final String V = "http://203.0.113.10/video/", K = V + "96koo/k96a";
    /**
     * Controllers in the order they were opened; leave() tears down all of them and empties the
     * list.
     */
    private final List<ActivityController<?>> open = new ArrayList<>();

    @After
    public void leave() {
        // Pause and stop run before destroy so each screen goes through the full exit lifecycle;
        // the play-record test reads the database right after this.
        for (ActivityController<?> c : open) c.pause().stop().destroy();
        open.clear();
    }

    private CourseDetailsActivity open(int course) {
        // setup() takes the activity through create, start and resume. Waiting for a visible buy
        // button means the course details have loaded.
        ActivityController<CourseDetailsActivity> c = Robolectric.buildActivity(CourseDetailsActivity.class,
                new Intent().putExtra("key_free", "" + course)).setup();
        open.add(c);
        View buy = c.get().findViewById(R.id.bt_course_buy);
        waitFor(() -> buy.getVisibility() == View.VISIBLE);
        return c.get();
    }

    /**
     * Tapping the buy button starts the first video when the user may watch it.
     */
    private CourseDetailsActivity play(int course) {
        CourseDetailsActivity a = open(course);
        click(a, R.id.bt_course_buy);
        return a;
    }

    /** Idles after the click: ButterKnife's click debounce re-enables clicks by a posted task. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void chapter(Activity a, int i) {
        ((TabLayout) a.findViewById(R.id.course_tablayout)).getTabAt(1).select();
        RecyclerView rv = a.findViewById(R.id.rv_directory);
        // Waits for both enough items and a laid-out holder at i, because the directory tab fills
        // asynchronously.
        waitFor(() -> rv.getAdapter().getItemCount() > i && rv.findViewHolderForAdapterPosition(i) != null);
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    private static SampleControlVideo player(Activity a, String sd) {
        SampleControlVideo p = a.findViewById(R.id.detail_player);
        // Matches the SD url, then requires the player to be visible and in the playing state.
        waitFor(() -> sd.equals(p.getUrl()));
        assertEquals(SampleControlVideo.CURRENT_STATE_PLAYING, p.getCurrentState());
        assertEquals(View.VISIBLE, p.getVisibility());
        return p;
    }

    private static BJPlayerView bjy(Activity a, long vid, String token) {
        BJPlayerView v = a.findViewById(R.id.BaiJiavideoView);
        waitFor(v::isPlaying);
        assertEquals(vid, v.getVideoId());
        assertEquals(token, v.getVideoToken());
        // Every Baijiayun video here is expected to use the same partner id.
        assertEquals(32975, v.getPartnerId());
        return v;
    }

    private static AliyunVodPlayer aliyun(Activity a) {
        try {
            // The player is a private field with no getter. A reflection failure becomes an
            // AssertionError, so a renamed field fails the test instead of returning null.
            Field f = CourseDetailsActivity.class.getDeclaredField("aliyunVodPlayer");
            f.setAccessible(true);
            return (AliyunVodPlayer) f.get(a);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The course's free aliyun video plays (again) in its own area. */
    private static AliyunVodPlayer aliyunPlays(Activity a) {
        click(a, R.id.bt_course_buy);
        waitFor(() -> aliyun(a) != null && aliyun(a).isPlaying());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rr_parent).getVisibility());
        return aliyun(a);
    }

    private static void aliyunGone(Activity a, AliyunVodPlayer old) {
        assertFalse(old.isPlaying());
        assertNull(aliyun(a)); // released, and no longer paused, stopped or read by the screen
        assertEquals(View.GONE, a.findViewById(R.id.rr_parent).getVisibility());
    }

    private static void dragAliyunTo(Activity a, int ms) {
        SeekBar s = a.findViewById(R.id.seekBar);
        // Calls the seek bar's listener directly with fromUser true, like a user drag. Progress is
        // in milliseconds: 300000 is five minutes, shown as "05:00".
        shadowOf(s).getOnSeekBarChangeListener().onProgressChanged(s, ms, true);
    }

    private static void aliyunAt(Activity a, String time) {
        TextView t = a.findViewById(R.id.tt_pause_time);
        waitFor(() -> time.equals(t.getText().toString()));
    }

    private static void net(Activity a, Integer type) {
        // A null type means no active network; any other value becomes a connected NetworkInfo of
        // that type. The broadcast makes the activity's receiver react, and the idle runs it.
        shadowOf((ConnectivityManager) a.getSystemService(Activity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(type == null ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void boughtCourseVideosReachTheirPlayers() {
        logIn(1, "student");
        String l = V + "local/1101.mp4";
        // Course 11 plays a local file and course 13 the SD file of its 96koo chapter.
        player(play(11), l);
        player(play(13), K + "1301_sd.mp4");
        CourseDetailsActivity a = open(3);
        AliyunVodPlayer ali = aliyunPlays(a);
        TextView all = a.findViewById(R.id.tt_all_time);
        // The total time and title come from the aliyun video of chapter 0: ten minutes.
        waitFor(() -> "10:00".equals(all.getText().toString()));
        assertEquals("第一章 财务管理基础", ((TextView) a.findViewById(R.id.tt_title)).getText().toString());
        // from the aliyun video to each other kind: only the chosen one plays and shows
        chapter(a, 1);
        player(a, V + "local/302.mp4");
        aliyunGone(a, ali);
        ali = aliyunPlays(a);
        chapter(a, 2);
        player(a, K + "303_sd.mp4");
        aliyunGone(a, ali);
        ali = aliyunPlays(a);
        chapter(a, 3);
        bjy(a, 30304, "bjy-token-304");
        aliyunGone(a, ali);
        // When Baijiayun plays, the detail_player is hidden too.
        assertEquals(View.GONE, a.findViewById(R.id.detail_player).getVisibility());
        // Package 16 starts on a Baijiayun chapter. Switching to a 96koo chapter stops it, and
        // going back plays the same id and token again.
        a = play(16);
        BJPlayerView v = bjy(a, 10001, "bjy-token-1001");
        chapter(a, 1);
        player(a, K + "1002_sd.mp4");
        assertFalse(v.isPlaying());
        chapter(a, 0);
        bjy(a, 10001, "bjy-token-1001");
    }

    @Test
    public void refusalsToastOrOpenLoginAndDoNotPlay() {
        CourseDetailsActivity a = open(3);
        // With no login, both the play icon and a chapter tap start the login screen.
        click(a, R.id.playVideostart);
        assertEquals(LoginPageActivity.class.getName(), next(a).getComponent().getClassName());
        chapter(a, 1);
        assertEquals(LoginPageActivity.class.getName(), next(a).getComponent().getClassName());
        // User 2 has not bought course 3, so both attempts toast and play nothing.
        logIn(2, "lisi");
        a = open(3);
        click(a, R.id.playVideostart);
        assertEquals("您需要购买课程", toast());
        chapter(a, 1);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("您需要购买课程", toast());
        logIn(1, "student");
        // With the wifi-only preference on and the current network not wifi, buying and picking a
        // chapter both toast; only one video/url request has gone out across them.
        SPCacheUtils.putBoolean(a, "wifi", true);
        a = play(3);
        assertEquals("请在wifi下观看", toast());
        chapter(a, 1);
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("请在wifi下观看", toast());
        assertEquals(1, requests("video/url"));
        // Once the network is wifi, the same chapter plays.
        net(a, ConnectivityManager.TYPE_WIFI);
        chapter(a, 1);
        player(a, V + "local/302.mp4");
        SPCacheUtils.putBoolean(a, "wifi", false);
        a = open(11);
        // With the preference off but no network, buying toasts and the player gets no url. The
        // count of 2 is the one from before plus the wifi chapter, so this attempt sent no url
        // request.
        net(a, null);
        click(a, R.id.bt_course_buy);
        assertEquals("请您连接网络", toast());
        assertEquals(2, requests("video/url"));
        assertNull(((SampleControlVideo) a.findViewById(R.id.detail_player)).getUrl());
    }

    @Test
    public void leavingSavesThePositionAndReopeningResumesThere() {
        logIn(1, "student");
        String l = V + "local/1101.mp4";
        // Seeking to 42000 ms and leaving stores the position as text in tab_play_record under
        // video id 1101; reopening the course resumes there.
        player(play(11), l).seekTo(42000);
        leave();
        Cursor c = Model.getInstance().getDbManager().selectValueRaw("select record from tab_play_record where id='1101'", null);
        assertTrue(c.moveToFirst());
        assertEquals("42000", c.getString(0));
        c.close();
        assertEquals(42000, player(play(11), l).getCurrentPositionWhenPlaying());
        // the aliyun video (301) and a 96koo chapter (303) each keep their own record
        CourseDetailsActivity a = open(3);
        aliyunPlays(a);
        // Dragging to 300000 ms is what the reopened aliyun player later shows as "05:00".
        dragAliyunTo(a, 300000);
        leave();
        a = open(3);
        aliyunPlays(a);
        aliyunAt(a, "05:00");
        chapter(a, 2);
        // Chapter 303's position is stored apart from it; after the next reopen, aliyun still
        // shows "05:00" and 303 resumes at 55000.
        player(a, K + "303_sd.mp4").seekTo(55000);
        leave();
        a = open(3);
        aliyunPlays(a);
        aliyunAt(a, "05:00");
        chapter(a, 2);
        assertEquals(55000, player(a, K + "303_sd.mp4").getCurrentPositionWhenPlaying());
    }

    @Test
    public void rotateTogglesFullscreenBothWays() {
        logIn(1, "student");
        CourseDetailsActivity a = play(3);
        View rr = a.findViewById(R.id.rr_parent);
        waitFor(() -> rr.getVisibility() == View.VISIBLE);
        // Rotate once for landscape: the player area fills the screen and the bottom bar hides.
        // Rotate again for portrait: the height returns to dimension y100 and the bar shows.
        click(a, R.id.img_rotate);
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, rr.getLayoutParams().height);
        assertEquals(View.GONE, a.findViewById(R.id.rl_bottom_course).getVisibility());
        click(a, R.id.img_rotate);
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertEquals(a.getResources().getDimensionPixelSize(R.dimen.y100), rr.getLayoutParams().height);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_bottom_course).getVisibility());
    }

    @Test
    public void networkChangesPauseAndResumeBaijiayun() {
        logIn(1, "student");
        CourseDetailsActivity a = play(16);
        BJPlayerView v = bjy(a, 10001, "bjy-token-1001");
        // Mobile data pauses Baijiayun with a confirming toast, wifi resumes it, and no network
        // only toasts.
        net(a, ConnectivityManager.TYPE_MOBILE);
        assertFalse(v.isPlaying());
        assertEquals("您确定要在移动网络下播放", toast());
        net(a, ConnectivityManager.TYPE_WIFI);
        assertTrue(v.isPlaying());
        net(a, null);
        assertEquals("没有网络", toast());
    }
}
