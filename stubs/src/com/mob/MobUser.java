// Stand-in for the QQ / WeChat sign-in (MobTech's social sign-in service that MobSDK.init sets up):
// it answers the platform's signed-in user (id, nickname, icon). No network: the user is made once
// per platform on this device and kept in SharedPreferences, so each sign-in gives the same one.
package com.mob;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class MobUser {
    public String userId, userName, userIcon;

    public static MobUser get(Context context, String platform) {
        SharedPreferences sp = context.getSharedPreferences("mob_user", Context.MODE_PRIVATE);
        String id = sp.getString(platform, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(platform, id).apply();
        }
        MobUser u = new MobUser();
        u.userId = id;
        u.userName = platform + "用户" + id.substring(0, 4);
        u.userIcon = "http://" + platform.toLowerCase() + ".example/icon/" + id + ".png";
        return u;
    }
}
