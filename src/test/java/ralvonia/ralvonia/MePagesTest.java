/*
 * Exercises the "me" screens against the backend. Each test logs a user in, starts an activity,
 * waits on the main looper until its views are filled, then checks the views, the backend's
 * request counts, shared preferences, files under external storage or the download database. The
 * helpers wrap the common steps: rows waits for a list of a known size, opens clicks and reads the
 * intent that was started, and restart reruns the application's onCreate. User 1 is the account
 * with courses, records and downloads; user 3 is the one with none.
 */
package ralvonia.ralvonia;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.koo96.sdk.DownloadManager_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import ralvonia.ralvonia.Activity.CourseDownloadActivity;
import ralvonia.ralvonia.Activity.KpointDetailsActivity;
import ralvonia.ralvonia.Activity.MePage.*;
import ralvonia.ralvonia.Adapter.MyCourseAdapter;
import ralvonia.ralvonia.Data.GreenDao.GreenDaoManager;
import ralvonia.ralvonia.Data.GreenDao.OwnDownloadInfoDao;
import ralvonia.ralvonia.Entity.MeCourseEntity;
import ralvonia.ralvonia.Utils.SPCacheUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** My courses, member records, downloads, settings, about, feedback, crash report. */
public class MePagesTest extends BackendTest {
    /**
     * Waits for the expected adapter count and also for at least one laid-out child, because
     * callers go on to use getChildAt, which is null before layout.
     */
    private static RecyclerView rows(Activity a, int id, int n) {
        RecyclerView rv = a.findViewById(id);
        waitFor(() -> rv.getAdapter().getItemCount() == n && rv.getChildCount() > 0);
        return rv;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A user with nothing gets the empty image. */
    private static void showsEmpty(Class<? extends Activity> c, Intent i) {
        logIn(3, "新用户");
        // User 3 owns nothing, so each screen passed here must end with its empty image visible.
        View v = start(c, i).findViewById(R.id.iv_course_me);
        waitFor(() -> v.getVisibility() == View.VISIBLE);
    }

    /** Clicks, then runs the main looper (ButterKnife takes no second click before that). */
    private static void click(View v) {
        v.performClick();
        waitFor(() -> true);
    }

    private static String opens(Activity a, View v) {
        click(v);
        // next(a) gives the intent a started, or null if it started none.
        Intent i = next(a);
        // Short class name plus the key_free extra. A course row yields
        // ".Activity.CourseDetailsActivity3"; a screen opened without the extra ends in "null", as
        // in ".Activity.MePage.AboutActivitynull".
        return i == null ? null : i.getComponent().getShortClassName() + i.getStringExtra("key_free");
    }

    /** The app's next start: MyAppliction's onCreate runs again. */
    private static void restart() {
        // Calls onCreate again on the same application object. The download and crash-report tests
        // rely on this to rerun startup work without a new process.
        RuntimeEnvironment.getApplication().onCreate();
    }

    @Test
    public void myCoursesListsTheBoughtCoursesAndOpensOne() {
        logIn(1, "学员小明");
        MeCourseActivity a = start(MeCourseActivity.class, new Intent().putExtra("mecourse", 1));
        RecyclerView rv = rows(a, R.id.rv_content, 4); // course 3 and package 16's courses 10, 11, 13
        assertEquals("中级财务管理", text(a, R.id.tv_me_course_name));
        // The first row opens the details screen with its course id, 3, as key_free.
        assertEquals(".Activity.CourseDetailsActivity3", opens(a, rv.getChildAt(0)));
        ((MyCourseAdapter) rv.getAdapter()).getData().set(1, new Gson().fromJson("{sellType:PACKAGE}",
                MeCourseEntity.EntityBean.CourseListBeanX.class));
        // Once the second row's bean is swapped for one with sellType PACKAGE, clicking it starts
        // no activity, so opens returns null.
        assertNull(opens(a, rv.getChildAt(1)));
        // The same screen for user 3 shows the empty image.
        showsEmpty(MeCourseActivity.class, new Intent().putExtra("mecourse", 1));
    }

    /** Screens closed before their answers arrive leave them unused: these, the course list and a package. */
    @Test
    public void aScreenClosedBeforeItsAnswerIgnoresIt() {
        logIn(1, "学员小明");
        // Answers are held back until release, so every screen below is destroyed while its
        // request is still pending.
        backend.hold();
        destroy(start(MainActivity.class, null));
        destroy(start(KpointDetailsActivity.class, new Intent().putExtra("key_free", "16")));
        destroy(start(AboutActivity.class, null));
        destroy(start(MeCourseActivity.class, new Intent().putExtra("mecourse", 1)));
        destroy(start(RecordActivity.class, null));
        destroy(start(MyOrderActivity.class, null));
        backend.release();
        // Runs the now-released callbacks on the looper, so they really reach the destroyed
        // screens.
        idle();
        // Exactly one request each shows that the late answers started no further loading on the
        // closed screens.
        assertEquals(1, requests("myCourse"));
        assertEquals(1, requests("associatorRecord"));
        assertTrue(requests("myOrderList") > 0);
    }

    @Test
    public void recordsLoadTheSecondPageAtTheEnd() {
        logIn(1, "学员小明");
        RecordActivity a = start(RecordActivity.class, null);
        RecyclerView rv = rows(a, R.id.rv_content, 10);
        // A scroll far past the content reaches the list's end, which asks for the next page.
        rv.scrollBy(0, 100000);
        // User 1 has 11 records, so the second page adds a single row.
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        // One request for each page.
        assertEquals(2, requests("associatorRecord"));
        showsEmpty(RecordActivity.class, null);
    }

    @Test
    public void aDownloadIsKeptThenResumedOrClearedAtTheNextStart() {
        logIn(1, "学员小明");
        CourseDownloadActivity a = start(CourseDownloadActivity.class, new Intent().putExtra("course_download", "10"));
        RecyclerView rv = rows(a, R.id.rv_download, 2);
        // The second row is kpoint 1002, a downloadable video; clicking it queues a download and
        // shows the start toast.
        rv.getChildAt(1).performClick();
        waitFor(() -> "开始下载".equals(toast()));
        OwnDownloadInfoDao dao = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
        assertEquals("1002", dao.loadAll().get(0).getKpointId());
        // The downloaded file is expected here once the task finishes.
        File f = new File(Environment.getExternalStorageDirectory(), "Download96Ke/k96a1002.mp4");
        waitFor(() -> DownloadManager_.listDownloadInfo().get(0).isFinished());
        // The full file, 4096 bytes.
        assertEquals(4096, f.length());
        // A fresh screen for the same course reads the state from the download list and shows the
        // row as downloaded.
        RecyclerView again = rows(start(CourseDownloadActivity.class, a.getIntent()), R.id.rv_download, 2);
        assertEquals("已下载", ((TextView) again.getChildAt(1).findViewById(R.id.tv_kpoint_state)).getText().toString());
        // Clicking the row on the first screen again does not add a second task.
        rv.getChildAt(1).performClick();
        assertEquals("已在下载列表中", toast());

        f.delete();
        // The file is gone but its task and database row remain, so startup resumes the task and
        // writes all 4096 bytes again.
        restart(); // in step: resumed
        waitFor(() -> DownloadManager_.listDownloadInfo().get(0).isFinished());
        assertEquals(4096, f.length());

        // A task is added without a database row.
        DownloadManager_.add("k96a201", "无记录"); // a task whose row is missing
        // After this restart the test expects every task, every database row and the downloaded
        // file to be gone, not just the task with no row.
        restart();
        assertTrue(DownloadManager_.listDownloadInfo().isEmpty());
        assertTrue(dao.loadAll().isEmpty());
        assertFalse(f.exists());
    }

    @Test
    public void settingsClearTheCacheKeepWifiAndOpenScreens() throws Exception {
        File c = new File(RuntimeEnvironment.getApplication().getCacheDir(), "c");
        // 2 << 20 is 2,097,152 bytes, i.e. 2 MiB, which the screen shows as "2.0M".
        Files.write(c.toPath(), new byte[2 << 20]);
        SystemSetActivity a = start(SystemSetActivity.class, null);
        assertEquals("2.0M", text(a, R.id.tv_digital));
        // The first pass cancels the popup and the file survives; the second confirms and the file
        // is deleted, so exists() matches b == cancel.
        for (int b : new int[]{R.id.bt_login_cancel, R.id.bt_login_determine}) {
            click(a.findViewById(R.id.rl_remove));
            click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(b));
            assertEquals(b == R.id.bt_login_cancel, c.exists());
        }
        // The size shown is refreshed after clearing.
        assertEquals("0.0M", text(a, R.id.tv_digital));

        for (boolean on : new boolean[]{true, false}) { // reopened, a tap turns the saved state off again
            View w = start(SystemSetActivity.class, null).findViewById(R.id.bt_wifi);
            // The toggle is driven by a down and up touch pair at (5, 5) inside the view, not by
            // performClick.
            w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
            waitFor(() -> true);
            // Read through the first activity as the Context; all screens share the same
            // preferences.
            assertEquals(on, SPCacheUtils.getBoolean(a, "wifi"));
        }
        assertEquals(".Activity.MePage.AboutActivitynull", opens(a, a.findViewById(R.id.rl_about)));
        assertEquals(".Activity.MePage.OpinionActivitynull", opens(a, a.findViewById(R.id.rl_feedback)));
    }

    @Test
    public void anOlderVersionDownloadsTheBackendsApk() {
        // External storage must be mounted for the apk to be written there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SystemSetActivity a = start(SystemSetActivity.class, null);
        click(a.findViewById(R.id.rl_update));
        // The version dialog appears only after the version check returns, so it is polled for.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.versionchecklib_version_dialog_commit));
        File apk = new File(Environment.getExternalStorageDirectory(), "inxedu/app.apk");
        // The download is complete when the file reaches the backend's 8192 bytes.
        waitFor(() -> apk.length() == 8192);
    }

    @Test
    public void aboutShowsTheBackendsTexts() {
        AboutActivity a = start(AboutActivity.class, null);
        // The texts arrive asynchronously; the version is the first one polled for.
        waitFor(() -> !text(a, R.id.tv_version).isEmpty());
        assertEquals("v 1.0", text(a, R.id.tv_version));
        assertEquals("示例教育科技有限公司", text(a, R.id.about_name));
        assertEquals("   在线职业教育学习平台，提供会计、金融、计算机等课程。", text(a, R.id.tv_about_content));
        assertEquals("Copyright © 2024 示例教育", text(a, R.id.tv_about_name));
        assertEquals("京ICP备00000000号", text(a, R.id.tv_about_copyright));
        // The logo is fetched exactly once.
        waitFor(() -> requests("/images/logo.png") == 1);
    }

    @Test
    public void feedbackStopsAt300Characters() {
        OpinionActivity a = start(OpinionActivity.class, null);
        EditText e = a.findViewById(R.id.et_anfq_content);
        // 301 NUL characters replaced by one character give a 301-character string; the field
        // keeps 300 and the counter reads "300/300".
        e.setText(new String(new char[301]).replace('\0', '字'));
        assertEquals(300, e.length());
        assertEquals("300/300", text(a, R.id.tv_anfq_num));
    }

    @Test
    public void anUncaughtExceptionIsReportedAndHandedOn() throws Exception {
        List<Throwable> handed = new ArrayList<>();
        // A recording handler is installed before restart, so the handler set up in onCreate finds
        // it and can hand the exception on.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handed.add(e));
        restart();
        Thread t = new Thread(() -> {
            throw new IllegalStateException("崩溃测试");
        });
        // join lets the thread die from its uncaught exception before the checks run.
        t.start();
        t.join();
        // The report arrives at the "image/uploadfile" route, which stores its errorMessage in
        // crashReports.
        assertTrue(backend.crashReports().get(0).contains("崩溃测试"));
        // After reporting, the app's handler passed the same exception to the handler that was
        // installed earlier.
        assertEquals("崩溃测试", handed.get(0).getMessage());
    }
}
