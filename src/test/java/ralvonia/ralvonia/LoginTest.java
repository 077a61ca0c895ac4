/*
 * Covers signing in, registering, binding third-party accounts, resetting a password and editing
 * personal info against the test backend. The app keeps the signed-in user in static Constants
 * fields, so tests read Constants.ID, NAME and NAMEIMG to see results. restart clears ID and
 * LOGIN_BOOLEAN and then starts MainActivity, which proves the login was saved and can be
 * restored. Requests are checked through backend counters, and the codes the backend recorded are
 * typed in as a user would type the codes sent to them.
 */
package ralvonia.ralvonia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.mob.MobUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;

import javax.imageio.ImageIO;

import ralvonia.ralvonia.Activity.MePage.BundingLoginActivity;
import ralvonia.ralvonia.Activity.MePage.ForgetPwdActivity;
import ralvonia.ralvonia.Activity.MePage.HideImageActivity;
import ralvonia.ralvonia.Activity.MePage.LoginPageActivity;
import ralvonia.ralvonia.Activity.MePage.RegisteredActivity;
import ralvonia.ralvonia.Utils.Constants;
import ralvonia.ralvonia.Utils.Utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Login, registration, third-party binding, password reset, personal info. */
public class LoginTest extends BackendTest {
    /**
     * Relies on the inferred return type, so callers must pass the id of a TextView.
     */
    private static TextView v(Activity a, int id) {
        return a.findViewById(id);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle(); // ButterKnife's debounce
    }

    private static void type(Activity a, int id, String s) {
        v(a, id).setText(s);
    }

    private static void waitToast(String s) {
        waitFor(() -> s.equals(toast()));
    }

    /** The start restoring the saved login, from a cleared memory; returns the restored id. */
    private static int restart() {
        // With the statics zeroed first, any id afterwards can only come from the saved login.
        Constants.ID = 0;
        Constants.LOGIN_BOOLEAN = false;
        start(MainActivity.class, null);
        assertTrue(Constants.LOGIN_BOOLEAN);
        return Constants.ID;
    }

    /**
     * Returns the login screen so callers can check that it finished or keep typing into it.
     */
    private static Activity login(String user, String pwd) {
        Activity a = start(LoginPageActivity.class, null);
        type(a, R.id.et_user, user);
        type(a, R.id.et_pwd, pwd);
        click(a, R.id.bt_login);
        return a;
    }

    @Test
    public void loginSendsTheSocketNoticeAndSurvivesARestart() {
        Activity a = login("student", "123456");
        // Both the id and the socket notice arrive asynchronously, so the test waits for both.
        waitFor(() -> Constants.ID == 1 && !backend.socketMessages().isEmpty());
        assertEquals("学员小明", Constants.NAME);
        assertTrue(a.isFinishing());
        // The JSON must contain userId 1, followed by a comma, before the login type; if the
        // fields are reordered, the pattern no longer matches.
        assertTrue(backend.socketMessages().get(0).matches(".*\"userId\":1,.*\"type\":\"login\".*"));
        assertEquals(1, restart());
        // the saved account becomes the hint and stands in for an empty account
        login("", "1234567");
        waitToast("密码错误");
    }

    @Test
    public void validationsToastAndSendNothing() {
        // Each missing or short field has its own toast; the final check shows that none of these
        // attempts sent any request.
        login("", "123456");
        assertEquals("用户名不能为空", toast());
        Activity a = login("student", "");
        assertEquals("密码不能为空", toast());
        type(a, R.id.et_pwd, "12345");
        click(a, R.id.bt_login);
        // Five characters is under the six-character minimum.
        assertEquals("密码不能少于六位", toast());
        a = start(ForgetPwdActivity.class, null);
        click(a, R.id.bt_forget_code);
        assertEquals("手机号不能为空", toast());
        click(a, R.id.bt_forget_ok);
        assertEquals("手机号不能为空", toast());
        type(a, R.id.et_forget_mobile, "13800000001");
        click(a, R.id.bt_forget_ok);
        assertEquals("验证码不能为空", toast());
        type(a, R.id.et_forget_code, "1");
        click(a, R.id.bt_forget_ok);
        assertEquals("密码不能为空", toast());
        assertTrue(backend.requests().isEmpty());
    }

    @Test
    public void registrationWithTheSentCodeLogsIn() throws Exception {
        Activity a = start(RegisteredActivity.class, null);
        TextView bt = v(a, R.id.bt_validation);
        String mobile = "13900000009";
        type(a, R.id.et_user_sj, mobile);
        click(a, R.id.bt_validation);
        waitToast("发送成功");
        // After the code is sent, the button is disabled and counts down from 60 seconds: 20 s
        // later it reads "40秒", and at 60 s it is enabled again with its label back.
        assertFalse(bt.isEnabled());
        assertEquals("60秒", bt.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("40秒", bt.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals("获取验证码", bt.getText().toString());
        assertTrue(bt.isEnabled());

        type(a, R.id.et_pwd, "abcdef");
        // Appending a digit to the recorded code makes it wrong.
        type(a, R.id.et_validation, backend.lastCode(mobile) + "9");
        click(a, R.id.bt_registered);
        waitToast("验证码错误");
        click(a, R.id.bt_registered); // too fast: ignored
        assertEquals(1, requests("createuser"));
        // Setting Utils.lastClickTime to 0 through reflection lifts the fast-click guard without
        // waiting; it is reset again before the second registration.
        Field f = Utils.class.getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.set(null, 0L);
        type(a, R.id.et_validation, backend.lastCode(mobile));
        click(a, R.id.bt_registered);
        waitFor(a::isFinishing);
        assertEquals(backend.userByAccount(mobile).userId, Constants.ID);
        // A phone registration uses the mobile number as the name.
        assertEquals(mobile, Constants.NAME);
        assertEquals(Constants.ID, restart());
        // phone registration off (phoneProving still on): account and e-mail register without a code
        backend.profile("registerController").put("phoneRegister", "OFF");
        Activity b = start(RegisteredActivity.class, null);
        // The new screen requests websiteProfile a second time; waiting for it means the form was
        // built with the phone switch off.
        waitFor(() -> requests("websiteProfile") == 2);
        type(b, R.id.et_user_zh, "wangwu");
        type(b, R.id.et_user_yx, "wangwu@example.com");
        type(b, R.id.et_pwd, "abcdef");
        f.set(null, 0L);
        click(b, R.id.bt_registered);
        waitFor(b::isFinishing);
        assertEquals(backend.userByAccount("wangwu@example.com").userId, Constants.ID);
    }

    @Test
    public void thirdPartyEntriesBindThenLogIn() {
        Activity main = start(MainActivity.class, null);
        // A QQ login with no binding starts the binding screen; its intent is handed to a real
        // BundingLoginActivity.
        click(main, R.id.main_qq);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity a = start(BundingLoginActivity.class, next(main));
        // The name shown comes from the QQ user that MobUser holds.
        assertEquals(MobUser.get(main, "QQ").userName, v(a, R.id.tv_name_bunging).getText().toString());
        assertEquals("QQ登录", v(a, R.id.tv_login_name).getText().toString());
        type(a, R.id.et_old_account, "lisi");
        type(a, R.id.et_old_pwd, "654321");
        // Binding to the existing account lisi logs in as user 2.
        click(a, R.id.bt_bd_registered);
        waitFor(a::isFinishing);
        assertEquals(2, restart());
        // With the binding saved, a second QQ tap logs straight in as user 2 and starts no
        // activity.
        Constants.ID = 0;
        click(main, R.id.main_qq);
        waitFor(() -> Constants.ID == 2);
        assertEquals("李四", Constants.NAME);
        assertNull(next(main));

        // WeChat with a new account: mobile, code and password create user 3, whose profile ids
        // then include the userProfileId from the intent.
        click(main, R.id.main_wechat);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent i = next(main);
        Activity b = start(BundingLoginActivity.class, i);
        assertEquals("微信登录", v(b, R.id.tv_login_name).getText().toString());
        waitFor(() -> requests("websiteProfile") == 2);
        click(b, R.id.tv_new_account);
        type(b, R.id.et_new_mobile, "13900000008");
        click(b, R.id.bt_bunding);
        waitToast("发送成功");
        type(b, R.id.et_bunding, backend.lastCode("13900000008"));
        type(b, R.id.et_old_pwd, "abcdef");
        click(b, R.id.bt_bd_registered);
        waitFor(b::isFinishing);
        assertEquals(3, restart());
        assertTrue(backend.userByAccount("13900000008").profileIds.contains(i.getStringExtra("userProfileId")));
    }

    /** The binding form shows the new-account rows on that tab only, and its tabs work without the switches. */
    @Test
    public void eachBindingTabShowsOnlyItsOwnRows() {
        // Without the phoneProving switch, the tabs can still be clicked; the checks then run on a
        // screen built with the switch on.
        backend.profile("registerController").remove("phoneProving");
        Activity a = start(BundingLoginActivity.class, null);
        idle();
        click(a, R.id.tv_new_account);
        click(a, R.id.tv_old_account);
        backend.profile("registerController").put("phoneProving", "ON");
        Activity b = start(BundingLoginActivity.class, null);
        idle();
        int[] rows = {R.id.rl_account, R.id.rl_email, R.id.rl_mobile, R.id.ll_bunding};
        // 0 stands for the initial state. Only the new-account tab shows the four rows and hides
        // rl_mobile_email; the initial state and the old-account tab do the reverse.
        for (int tab : new int[]{0, R.id.tv_new_account, R.id.tv_old_account}) {
            if (tab != 0) click(b, tab);
            int shown = tab == R.id.tv_new_account ? View.VISIBLE : View.GONE;
            for (int row : rows) assertEquals(shown, b.findViewById(row).getVisibility());
            // isShown also takes the parents' visibility into account, not only the row's own.
            assertEquals(shown == View.GONE, b.findViewById(R.id.rl_mobile_email).isShown());
        }
    }

    @Test
    public void resetPasswordWorksAtTheNextLogin() {
        Activity a = start(ForgetPwdActivity.class, null);
        type(a, R.id.et_forget_mobile, "13800000001");
        // After a code is sent, the button is disabled. A wrong code is rejected, the right one
        // finishes the screen, and then only the new password logs in.
        click(a, R.id.bt_forget_code);
        waitToast("验证码已发送");
        assertFalse(a.findViewById(R.id.bt_forget_code).isEnabled());
        type(a, R.id.et_forget_code, "x");
        type(a, R.id.et_forget_pwd, "newpass");
        click(a, R.id.bt_forget_ok);
        waitToast("验证码错误");
        type(a, R.id.et_forget_code, backend.lastCode("13800000001"));
        click(a, R.id.bt_forget_ok);
        waitFor(a::isFinishing);
        login("student", "123456");
        waitToast("密码错误");
        login("student", "newpass");
        waitFor(() -> Constants.ID == 1);
    }

    @Test
    public void personalInfoSavesTheNicknameAndUploadsAShrunkAvatar() throws Exception {
        logIn(1, "学员小明");
        Activity a = start(HideImageActivity.class, null);
        // The form loads the current nickname, account and phone from the server.
        waitFor(() -> v(a, R.id.et_name).getText().toString().equals("学员小明"));
        assertEquals("student", v(a, R.id.tv_user).getText().toString());
        assertEquals("13800000001", v(a, R.id.et_phone).getText().toString());
        type(a, R.id.et_name, "小明二号");
        click(a, R.id.tv_right);
        waitToast("修改成功");
        assertEquals("小明二号", Constants.NAME);
        Activity b = start(HideImageActivity.class, null);
        waitFor(() -> v(b, R.id.et_name).getText().toString().equals("小明二号"));

        File png = File.createTempFile("big", ".png");
        png.deleteOnExit();
        // A 2400 by 1200 image whose pixel values vary with x and y.
        BufferedImage img = new BufferedImage(2400, 1200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 2400; x++) for (int y = 0; y < 1200; y++) img.setRGB(x, y, x * 7 + y * 2400);
        ImageIO.write(img, "png", png);
        click(b, R.id.rl_hide_image);
        Intent pick = next(b);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Feeds the pick result back as if the gallery had returned this file.
        shadowOf(b).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> Constants.NAMEIMG != null);
        byte[] up = backend.uploads().values().iterator().next();
        assertTrue(up.length < png.length());
        assertEquals(1200, ImageIO.read(new ByteArrayInputStream(up)).getWidth()); // sampled by 2
        // The uploaded key becomes the stored avatar path.
        assertEquals(backend.uploads().keySet().iterator().next(), Constants.NAMEIMG);
        // a file that is no picture sends nothing; a photo still over 100 KB at quality 0 is sent
        File txt = File.createTempFile("notes", ".txt");
        txt.deleteOnExit();
        Files.write(txt.toPath(), "不是图片".getBytes(StandardCharsets.UTF_8));
        // Stricter decoding makes the text file fail to decode, so the upload count stays at 1.
        ShadowBitmapFactory.setAllowInvalidImageData(false); // decoded as on a device: no picture
        shadowOf(b).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(txt)));
        idle();
        assertEquals(1, backend.uploads().size());
        Random r = new Random(1);
        // A fixed seed makes the black-and-white noise, which compresses poorly, the same on every
        // run.
        for (int x = 0; x < 2400; x++) for (int y = 0; y < 1200; y++) img.setRGB(x, y, r.nextBoolean() ? 0xFFFFFF : 0);
        ImageIO.write(img, "png", png);
        shadowOf(b).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> backend.uploads().size() == 2);
    }
}
