/*
 * Static helpers for toasts, a loading dialog, unit and date conversion, folder size and deletion,
 * version comparison and a click throttle. The only shared state is lastClickTime, which every
 * isFastClick call reads and overwrites.
 */
package ralvonia.ralvonia.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ralvonia.ralvonia.MyAppliction;

/**
 * 常用工具
 */
public class Utils {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Shared by every caller of isFastClick across the app, not kept per button.
     */
    private static long lastClickTime;

    public static void setToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses the application context, so it needs no Activity.
     */
    public static void setToast(String msg) {
        Toast.makeText(MyAppliction.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showProgressDialog(ProgressDialog progressDialog) {
        progressDialog.setMessage("加载中...");
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    public static void exitProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * px转dp
     */
    public static int px2dp(int px) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to nearest: 100 px at density 3 is 33.33 + 0.5,
        // which gives 33.
        return (int) (px / scale + 0.5f);
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime_Today() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return format.format(new Date());
    }

    /**
     * 时间字符串(yyyy-MM-dd HH:mm:ss)转成秒
     */
    public static String timeToSeconds(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            // Parsed in the device's default time zone, since the formatter sets none; the millis
            // are then divided down to whole seconds.
            return String.valueOf(format.parse(time).getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            // On an unparseable string it falls back to the current time in seconds instead of
            // failing.
            return String.valueOf(System.currentTimeMillis() / 1000);
        }
    }

    /**
     * 文件夹大小
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        File[] fileList = file.listFiles();
        // listFiles returns null for a plain file or an unreadable folder, so that entry counts
        // its own length.
        if (fileList == null) {
            return file.length();
        }
        for (File f : fileList) {
            if (f.isDirectory()) {
                size = size + getFolderSize(f);
            } else {
                size = size + f.length();
            }
        }
        return size;
    }

    /**
     * 格式化文件大小，0 显示 0.0M
     */
    public static String FormatFileSize(long fileS) {
        // Zero is special-cased to a megabyte label. Other values pick the largest unit they
        // reach, so 1536 bytes gives 1.5K and 1048576 gives 1.0M, always with a dot because of
        // Locale.US.
        if (fileS == 0) {
            return "0.0M";
        }
        if (fileS < 1024) {
            return String.format(Locale.US, "%.1fB", (double) fileS);
        } else if (fileS < 1048576) {
            return String.format(Locale.US, "%.1fK", fileS / 1024.0);
        } else if (fileS < 1073741824) {
            return String.format(Locale.US, "%.1fM", fileS / 1048576.0);
        } else {
            return String.format(Locale.US, "%.1fG", fileS / 1073741824.0);
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 比较版本号：-1 前者旧，0 相同，1 前者新
     */
    public static int compareVersion(String version1, String version2) {
        String[] v1 = version1.split("\\.");
        String[] v2 = version2.split("\\.");
        // Missing parts count as 0, so 1.2 and 1.2.0 compare equal. Parts compare as numbers, so
        // 1.10 against 1.9 returns 1 at the second part.
        int length = Math.max(v1.length, v2.length);
        for (int i = 0; i < length; i++) {
            int a = i < v1.length ? parseVersionPart(v1[i]) : 0;
            int b = i < v2.length ? parseVersionPart(v2[i]) : 0;
            if (a < b) {
                return -1;
            } else if (a > b) {
                return 1;
            }
        }
        return 0;
    }

    private static int parseVersionPart(String part) {
        // Keeps only the leading digits: 3beta becomes 3, and a part that starts with a non-digit
        // becomes 0. A digit run beyond int range makes Integer.parseInt throw.
        String digits = part.trim().replaceAll("[^0-9].*$", "");
        return digits.length() == 0 ? 0 : Integer.parseInt(digits);
    }

    /**
     * 删除文件夹下的文件，deleteThisPath 为 true 时连同文件夹一起删除
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        // A null or empty path does nothing.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File f : files) {
                        // Children are always deleted with true, so subfolders are emptied first;
                        // File.delete fails on a folder that is not empty.
                        deleteFolderFile(f.getAbsolutePath(), true);
                    }
                }
            }
            if (deleteThisPath) {
                file.delete();
            }
        }
    }

    /**
     * 防止连点：距上次点击超过 1 秒返回 true（可以执行）
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // The time is updated even when the call is refused. Presses at 0, 600 and 1200 ms return
        // true, false, false, because the window restarts with every press.
        lastClickTime = curClickTime;
        return flag;
    }
}
