package ralvonia.ralvonia;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import ralvonia.ralvonia.Data.DbManager;
import ralvonia.ralvonia.Data.Model;
import ralvonia.ralvonia.Utils.Constants;
import ralvonia.ralvonia.Utils.MD5Encoder;
import ralvonia.ralvonia.Utils.NetUtil;
import ralvonia.ralvonia.Utils.TimeCountUtil;
import ralvonia.ralvonia.Utils.Utils;
import ralvonia.ralvonia.View.SlideSwitchButton;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SupportRulesTest {
    private final Context ctx = MyAppliction.getApplication();

    @Test
    public void versionsCompareByNumericParts() {
        assertEquals(-1, Utils.compareVersion("1.9", "1.10"));
        assertEquals(1, Utils.compareVersion("2.0.1", "2.0"));
        assertEquals(0, Utils.compareVersion("1.2", "1.2"));
    }

    @Test
    public void tokenIsSaltedMd5OfTimeInMs() throws Exception {
        String time, token;
        do {
            time = Constants.getTime();
            token = Constants.getToken();
        } while (!time.equals(Constants.getTime()));
        assertEquals(MD5Encoder.encode("TOKEN_SALT" + time), token);
        assertTrue(Math.abs(Long.parseLong(time) - System.currentTimeMillis()) < 2000);
    }

    @Test
    public void fileSizesAreFormatted() {
        assertEquals("0.0M", Utils.FormetFileSize(0));
        assertEquals("512.0B", Utils.FormetFileSize(512));
        assertEquals("1.5K", Utils.FormetFileSize(1536));
        assertEquals("2.5M", Utils.FormetFileSize(2621440));
        assertEquals("3.0G", Utils.FormetFileSize(3L << 30));
    }

    @Test
    public void fastClickIsRefused() {
        Utils.isFastClick();
        second();
        assertTrue(Utils.isFastClick());
        assertFalse(Utils.isFastClick());
        second();
    }

    private static void second() {
        long t = System.currentTimeMillis();
        BackendTest.waitFor(() -> System.currentTimeMillis() - t > 1000);
    }

    @Test
    public void playRecordIsReplacedAndDeleted() {
        DbManager db = Model.getInstace().getDbManager();
        db.addOverallSituation("1200", "5");
        db.addOverallSituation("3400", "5");
        Cursor c = db.selectValueRaw("select * from tab_play_record", null);
        assertEquals(1, c.getCount());
        c.moveToNext();
        assertEquals("3400", c.getString(c.getColumnIndex("record")));
        c.close();
        db.deleteValue("tab_play_record", "id=?", new String[]{"5"});
        assertEquals(0, db.selectValueRaw("select id from tab_play_record", null).getCount());
    }

    @Test
    public void countdownDisablesTheButton() {
        Button b = new Button(ctx);
        b.setText("获取验证码");
        new TimeCountUtil(ctx, 60000L, 1000L, b).start();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(b.isEnabled());
        assertEquals("60秒", b.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(b.isEnabled());
        assertEquals("获取验证码", b.getText().toString());
    }

    @Test
    public void switchTogglesOnTap() {
        SlideSwitchButton s = new SlideSwitchButton(ctx);
        List<Boolean> states = new ArrayList<>();
        s.setSlideListener((open, v) -> { assertSame(s, v); states.add(open); });
        tap(s);
        tap(s);
        s.changeOpenState(true);
        tap(s);
        assertEquals("[true, false, false]", states.toString());
    }

    private static void tap(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void networkStateIsNoneMobileWifi() {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(-1, NetUtil.getNetWorkState(ctx));
        net(cm, 0, DetailedState.DISCONNECTED, false);
        assertEquals(-1, NetUtil.getNetWorkState(ctx));
        net(cm, 0, DetailedState.CONNECTED, true);
        assertEquals(0, NetUtil.getNetWorkState(ctx));
        net(cm, 1, DetailedState.CONNECTED, true);
        assertEquals(1, NetUtil.getNetWorkState(ctx));
    }

    private static void net(ConnectivityManager cm, int type, DetailedState s, boolean up) {
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(s, type, 0, true, up));
    }
}
