/*
 * Drives the course and package detail screens against the test backend and checks what they show
 * and send. Each test opens a screen through open, which passes the id as the "key_free" string
 * extra, then reads views by id through the small static helpers. list waits until a RecyclerView
 * holds exactly the expected row count and has laid out a child, so that row can read child 0.
 * Logging in, either through the login screen or through logIn, changes what screens show, so
 * tests comparing before and after login either open a fresh screen or wait for the reload
 * requests.
 */
package ralvonia.ralvonia;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;


import ralvonia.ralvonia.Activity.CourseDetailsActivity;
import ralvonia.ralvonia.Activity.KpointDetailsActivity;
import ralvonia.ralvonia.Activity.MePage.LoginPageActivity;
import ralvonia.ralvonia.Utils.EventBus.MessageEvent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Course and package details, comments, the star and share. */
public class CourseDetailsTest extends BackendTest {
    /**
     * Ids below 99 are existing courses, so the helper waits until all three tabs exist; id 99 is
     * the refused course, which is opened without that wait because its test checks the toast
     * instead.
     */
    private <T extends Activity> T open(Class<T> cls, int id) {
        T a = start(cls, new Intent().putExtra("key_free", "" + id).putExtra("key_zhibo", 0));
        if (id < 99) waitFor(() -> tabs(a).getTabCount() == 3);
        return a;
    }

    /**
     * Course screens use course_tablayout and package screens use details_tablayout; the first
     * lookup that is not null wins, so one helper serves both activities.
     */
    private static TabLayout tabs(Activity a) {
        View t = a.findViewById(R.id.course_tablayout);
        return (TabLayout) (t != null ? t : a.findViewById(R.id.details_tablayout));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the raw View constant (VISIBLE, GONE), which callers compare directly.
     */
    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /**
     * Waits on both the adapter count and a laid-out child, because the count can be right before
     * any row is bound, and row() reads child 0.
     */
    private static RecyclerView list(Activity a, int id, int n) {
        RecyclerView rv = a.findViewById(id);
        waitFor(() -> rv.getAdapter().getItemCount() == n && rv.getChildCount() > 0);
        return rv;
    }

    private static String row(RecyclerView rv, int id) {
        return ((TextView) rv.getChildAt(0).findViewById(id)).getText().toString();
    }

    /**
     * Reads, through the Robolectric shadow, which drawable resource the star image was created
     * from, so collect and collect_click can be told apart without comparing bitmaps.
     */
    private static int star(Activity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.iv_collection)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void paidCourseShowsPriceIntroChaptersAndComments() {
        // Course 3 is the paid course with a date-limited validity and an original price above its
        // price.
        CourseDetailsActivity a = open(CourseDetailsActivity.class, 3);
        assertEquals("中级财务管理", text(a, R.id.tv_course_title));
        assertEquals("210人", text(a, R.id.tv_purchase));
        assertEquals("2030-12-31", text(a, R.id.tv_course_data));
        assertEquals("299.0", text(a, R.id.tv_course_price));
        assertEquals("原价:399.0", text(a, R.id.tv_course_sour_price));
        assertEquals("立即购买", text(a, R.id.bt_course_buy));
        TabLayout t = tabs(a);
        assertEquals("介绍目录评论", "" + t.getTabAt(0).getText() + t.getTabAt(1).getText() + t.getTabAt(2).getText());
        assertEquals("中级财务管理：课程介绍", text(a, R.id.tv_course_introduce));
        assertEquals("第一章 财务管理基础", row(list(a, R.id.rv_directory, 4), R.id.tv_kpoint_name));
        assertEquals("第二章有点难", row(list(a, R.id.rv_content, 3), R.id.tv_comment_content));
        // logging in from this screen reloads it (Login); each tab still lists its rows once
        a.findViewById(R.id.bt_course_buy).performClick();
        Activity login = start(LoginPageActivity.class, next(a));
        ((TextView) login.findViewById(R.id.et_user)).setText("student");
        ((TextView) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.bt_login).performClick();
        // Two requests of each kind means the page loaded once at open and once after login. The
        // counts of 4 and 3 checked below prove the reload replaced the rows instead of appending
        // to them.
        waitFor(() -> requests("ajax/queryCommon") == 2 && requests("front/kpoint") == 2);
        idle();
        assertEquals("立即观看", text(a, R.id.bt_course_buy));
        assertEquals(4, ((RecyclerView) a.findViewById(R.id.rv_directory)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.rv_content)).getAdapter().getItemCount());
    }

    @Test
    public void priceStatesAndRefusedCourse() {
        // Course 1 is free: the original price is hidden and the button offers watching even
        // without a login.
        CourseDetailsActivity a = open(CourseDetailsActivity.class, 1);
        assertEquals("免费", text(a, R.id.tv_course_price));
        assertEquals(View.GONE, shown(a, R.id.tv_course_sour_price));
        assertEquals("立即观看", text(a, R.id.bt_course_buy));
        // Course 14 shows a validity counted from purchase instead of a fixed date.
        assertEquals("购买后365天", text(open(CourseDetailsActivity.class, 14), R.id.tv_course_data));
        logIn(1, "学员小明");
        // After login, paid course 3 offers watching but still shows its original price.
        a = open(CourseDetailsActivity.class, 3);
        assertEquals("立即观看", text(a, R.id.bt_course_buy));
        assertEquals("原价:399.0", text(a, R.id.tv_course_sour_price));
        // Id 99 is refused: a toast, and the share, download and star icons are hidden.
        CourseDetailsActivity r = open(CourseDetailsActivity.class, 99);
        waitFor(() -> "课程不存在".equals(toast()));
        for (int id : new int[]{R.id.iv_share, R.id.iv_download, R.id.iv_collection}) assertEquals(View.GONE, shown(r, id));
    }

    /** With the network down: the package's progress goes, and taps on either screen wait for the course. */
    @Test
    public void offlineTheScreensDropTheirProgressAndIgnoreTaps() {
        logIn(1, "学员小明");
        offline();
        // Started without key_zhibo and without the tab wait used by open(), because offline the
        // tabs never come.
        CourseDetailsActivity c = start(CourseDetailsActivity.class, new Intent().putExtra("key_free", "3"));
        KpointDetailsActivity k = start(KpointDetailsActivity.class, new Intent().putExtra("key_free", "16"));
        waitFor(() -> "网络连接不给力，请退出重新进入".equals(toast()));
        // The loading dialog is not left showing after the failed load.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        for (Activity a : new Activity[]{c, k}) {
            a.findViewById(R.id.iv_collection).performClick();
            a.findViewById(R.id.iv_download).performClick();
            // A null next intent shows that neither tap started an activity while the course data
            // was missing.
            assertNull(next(a));
        }
        // Runs the remaining posted work before the test ends.
        idle();
    }

    /** 在线客服 opens in the browser the device has when the stock one is missing. */
    @Test
    public void customerServiceOpensInTheBrowserAtHand() throws Exception {
        // A browser component is registered with an http VIEW filter. checkActivities(true) makes
        // Robolectric throw on intents that resolve to no activity, so the click below must
        // produce an intent that resolves to this component.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        pm.addIntentFilterForActivity(browser, web);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (Activity a : new Activity[]{open(CourseDetailsActivity.class, 3), open(KpointDetailsActivity.class, 16)}) {
            a.findViewById(R.id.ib_information).performClick();
            Intent i = next(a);
            // Both the course and the package screen open the same help page host.
            assertEquals("p.qiao.baidu.com", i.getData().getHost());
            assertEquals(browser, i.resolveActivity(a.getPackageManager()));
            idle();
        }
    }

    @Test
    public void commentsNeedTextAndLoginThenAppearOnTop() {
        CourseDetailsActivity a = open(CourseDetailsActivity.class, 3);
        // Tab 2 is the comments tab; selecting it reveals the comment input bar.
        tabs(a).getTabAt(2).select();
        assertEquals(View.VISIBLE, shown(a, R.id.rl_course_comment));
        EditText box = a.findViewById(R.id.et_comments);
        View send = a.findViewById(R.id.bt_comments);
        // An empty box is rejected with a toast before anything else happens.
        send.performClick();
        assertEquals("评论内容不能为空", toast());
        box.setText("好课");
        send.performClick();
        // With text but no login, sending starts the login screen.
        assertEquals(LoginPageActivity.class.getName(), next(a).getComponent().getClassName());
        logIn(1, "学员小明");
        send.performClick();
        // After login, the new comment comes first and the count rises from 3 to 4; the box is
        // then emptied.
        waitFor(() -> "好课".equals(row(list(a, R.id.rv_content, 4), R.id.tv_comment_content)));
        assertEquals("评论成功", toast());
        assertEquals("", box.getText().toString());
    }

    @Test
    public void starTogglesAndAReloadKeepsIt() {
        logIn(1, "学员小明");
        CourseDetailsActivity a = open(CourseDetailsActivity.class, 3);
        assertEquals(R.drawable.collect, star(a));
        a.findViewById(R.id.iv_collection).performClick();
        waitFor(() -> star(a) == R.drawable.collect_click);
        // The backend confirms that the star changed the server-side favorite, not only the icon.
        assertTrue(backend.isFavorite(1, 3));
        // A second screen on the same course reads the saved state, and a tap there removes it.
        CourseDetailsActivity b = open(CourseDetailsActivity.class, 3);
        assertEquals(R.drawable.collect_click, star(b));
        b.findViewById(R.id.iv_collection).performClick();
        waitFor(() -> star(b) == R.drawable.collect);
        assertFalse(backend.isFavorite(1, 3));
    }

    @Test
    public void shareNeedsLoginThenHandsTitleIntroAndLink() {
        CourseDetailsActivity a = open(CourseDetailsActivity.class, 3);
        // Sharing without a login starts the login screen.
        a.findViewById(R.id.iv_share).performClick();
        assertEquals(LoginPageActivity.class.getName(), next(a).getComponent().getClassName());
        logIn(1, "学员小明");
        a.findViewById(R.id.iv_share).performClick();
        Intent chooser = next(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent under EXTRA_INTENT. The text is the intro, a newline,
        // then the course link built from the backend host and course id 3.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("中级财务管理", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("中级财务管理：课程介绍\nhttp://203.0.113.10/front/couinfo/3", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void packageListsItsCoursesAndReloadsAfterLogin() {
        // Package 16 names its second tab as the package directory and lists its three courses.
        KpointDetailsActivity a = open(KpointDetailsActivity.class, 16);
        assertEquals("套餐目录", "" + tabs(a).getTabAt(1).getText());
        assertEquals("699.0", text(a, R.id.tv_course_price));
        assertEquals(View.VISIBLE, shown(a, R.id.bt_course_buy));
        RecyclerView rv = list(a, R.id.rv_directory, 3);
        assertEquals("Java高级编程", row(rv, R.id.tv_kpoint_name));
        // Tapping a package row opens that course's detail screen with its id as the key_free
        // string, here "10".
        rv.getChildAt(0).performClick();
        Intent i = next(a);
        assertEquals(CourseDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("10", i.getStringExtra("key_free"));
        logIn(1, "学员小明");
        // Posts a Login MessageEvent on the default EventBus directly instead of going through the
        // login screen; the package screen reloads on it and, once logged in, hides its buy
        // button.
        EventBus.getDefault().post(new MessageEvent("http://203.0.113.10/webapp/login?", "Login"));
        waitFor(() -> shown(a, R.id.bt_course_buy) == View.GONE);
        // Destroying the screen must unregister it from EventBus, or later posts would still be
        // delivered to the destroyed activity.
        destroy(a);
        assertFalse(EventBus.getDefault().isRegistered(a));
    }
}
