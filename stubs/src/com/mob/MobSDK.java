// Stand-in for MobTech's MobSDK (the ShareSDK / social sign-in platform): the SDK is initialised
// with the app's key and secret. The stand-in only keeps them.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;
    private static String appKey;
    private static String appSecret;

    private MobSDK() {
    }

    public static void init(Context context, String appKey, String appSecret) {
        MobSDK.context = context.getApplicationContext();
        MobSDK.appKey = appKey;
        MobSDK.appSecret = appSecret;
    }
}
