/*
 * Reads and writes single values in one private preferences file named "config". Missing keys read
 * as false or as an empty string. Writes use apply, so later reads see the value at once while the
 * disk write happens in the background.
 */
package ralvonia.ralvonia.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 缓存（一个文件：config）
 */
public class SPCacheUtils {
    private static final String NAME = "config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return getSp(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }
}
