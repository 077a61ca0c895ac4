/*
 * Base for Robolectric tests that talk to a StubBackend, started fresh before each test and shut
 * down after it. The login globals in Constants are reset first. Every activity opened through
 * start is recorded so that teardown can destroy it. The backend answers on OkHttp threads, so
 * tests use waitFor or idle to run the main looper until the results arrive.
 */
package ralvonia.ralvonia;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ralvonia.ralvonia.Utils.Constants;
import ralvonia.ralvonia.stub.StubBackend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh stub backend, reached through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected StubBackend backend;
    /**
     * Static, so that destroy and teardown can reach screens opened by the static helpers.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startBackend() {
        backend = StubBackend.start();
        Constants.ID = 0;
        Constants.NAME = null;
        Constants.NAMEIMG = null;
        Constants.LOGIN_BOOLEAN = false;
    }

    @After
    public void stopBackend() {
        // Drains posted main-thread work before the screens are torn down.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException alreadyDestroyed) {
                // the test ended this screen itself
            }
        }
        started.clear();
        backend.shutdown();
    }

    /** Runs the main looper until the condition holds; the backend answers on OkHttp's threads. */
    public static void waitFor(BooleanSupplier condition) {
        // Polls every 10 ms for up to 30 s. The final idle runs callbacks posted by the change
        // that made the condition true.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until no HTTP call is in flight or queued, and their answers have been handled. */
    protected static void idle() {
        // Counts only calls on the OkHttpUtils client; other clients are not waited for.
        waitFor(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount()
                + OkHttpUtils.getOkHttpClient().dispatcher().queuedCallsCount() == 0);
    }

    /** Closes the backend while the proxy setting still points at its port: each call then fails. */
    protected void offline() {
        // The port is read while the backend can still report it.
        String port = "" + backend.port();
        backend.shutdown();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
    }

    /**
     * Sets the login globals directly, without any request to the backend.
     */
    protected static void logIn(int id, String name) {
        Constants.ID = id;
        Constants.NAME = name;
        Constants.LOGIN_BOOLEAN = true;
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        started.add(c);
        // setup drives the activity through create, start and resume before it is returned.
        return c.setup().get();
    }

    protected static void destroy(Activity a) {
        for (ActivityController<?> c : started) {
            if (c.get() == a) {
                // Removed before destroying, so teardown does not destroy it twice. Returning at
                // once avoids iterating the list just changed.
                started.remove(c);
                c.pause().stop().destroy();
                return;
            }
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent next(Activity a) {
        // getNextStartedActivity consumes the intent, so each call returns the next one or null.
        return shadowOf(a).getNextStartedActivity();
    }

    protected int requests(String path) {
        int n = 0;
        // Matches by substring, so it also counts requests whose path merely contains the given
        // one.
        for (StubBackend.Req r : backend.requests()) if (r.path.contains(path)) n++;
        return n;
    }
}
