/*
 * Drives MainActivity against the test backend and checks what happens at startup: the first page
 * of courses appears, a login saved in shared preferences under KEY-prefixed names is restored
 * into Constants, and an offline start shows the list's error toast. One test skips the screen and
 * calls the course endpoint directly, to pin down how far tokenTime may lag the token. start,
 * waitFor, offline and toast come from BackendTest.
 */
package ralvonia.ralvonia;

import android.support.v7.widget.RecyclerView;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;

import okhttp3.Request;
import ralvonia.ralvonia.Utils.Constants;
import ralvonia.ralvonia.Utils.MD5Encoder;
import ralvonia.ralvonia.Utils.SPCacheUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start shows the course list from the backend and restores the saved login. */
public class MainActivityTest extends BackendTest {
    /**
     * The prefix of the preference names the saved login is read from; the second test appends
     * "ID" and "NAME" to it.
     */
    private static final String KEY = "http://203.0.113.10/webapp/login?&account=&password=";

    @Test
    public void startShowsTheFirstPageOfCourses() {
        MainActivity main = start(MainActivity.class, null);
        // The list view is polled for first, because the adapter is read from it on the next
        // lines.
        waitFor(() -> main.findViewById(R.id.rv_content) != null);
        RecyclerView list = main.findViewById(R.id.rv_content);
        // Items arrive only after the backend answers, so the count is polled before it is
        // asserted.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // A full first page holds 10 courses here.
        assertEquals(10, list.getAdapter().getItemCount());
        // Nothing was saved, so the login flag stays false.
        assertFalse(Constants.LOGIN_BOOLEAN);
    }

    @Test
    public void startRestoresTheSavedLogin() {
        // Even the id is stored as a string; startup must parse it, and the assertion below
        // expects the int 1.
        SPCacheUtils.putString(MyAppliction.getApplication(), KEY + "ID", "1");
        SPCacheUtils.putString(MyAppliction.getApplication(), KEY + "NAME", "小明");
        start(MainActivity.class, null);
        // The restore happens inside start, so these hold with no wait.
        assertTrue(Constants.LOGIN_BOOLEAN);
        assertEquals(1, Constants.ID);
        assertEquals("小明", Constants.NAME);
    }

    /** getToken and getTime each read the clock: a token of the second before tokenTime passes. */
    @Test
    public void aTokenOfTheSecondBeforeItsTimeIsAccepted() throws Exception {
        // Api.handle accepts a token made from tokenTime or from tokenTime minus 1000. With t as
        // the URL's time, a token from t - 1000 matches the second check, while one from t - 2000
        // matches neither and is answered "token错误".
        long t = Long.parseLong(Constants.getTime());
        assertTrue(courseList(t - 1000, t).contains("\"success\":true"));
        assertTrue(courseList(t - 2000, t).contains("token错误"));
    }

    private static String courseList(long tokenTime, long time) throws Exception {
        // The token hashes tokenTime, but the URL carries time, so the two can differ just as when
        // the app reads the clock twice.
        String url = Constants.COURSE + "token=" + MD5Encoder.encode("TOKEN_SALT" + tokenTime) + "&tokenTime=" + time;
        // A synchronous call on the app's shared OkHttp client, which bypasses the screen's
        // callbacks and returns the raw JSON body.
        return OkHttpUtils.getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    @Test
    public void aFailedCallReachesTheListsErrorBranch() {
        offline();
        start(MainActivity.class, null);
        waitFor(() -> toast() != null);
        // The error toast carries the exception's text, so an offline call shows its
        // ConnectException.
        assertTrue(toast().contains("ConnectException"));
    }
}
