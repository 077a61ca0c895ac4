// Stand-in for the 96koo (96ke) video cloud SDK's service that turns a video id into play URLs.
// The real service is the 96koo video cloud, which cannot be had; this stand-in maps a video id to
// two URLs on the site's video host, which the stub backend serves:
//   standard: http://203.0.113.10/video/96koo/<vid>_sd.mp4   HD: http://203.0.113.10/video/96koo/<vid>_hd.mp4
// The result is delivered on the Android main thread, as the cloud's answer would be.
package com.koo96.sdk;

import android.os.Handler;
import android.os.Looper;

public class VideoUrlResolver {

    public interface Callback {
        void onResult(String standardUrl, String hdUrl);
    }

    private static final String BASE = "http://203.0.113.10/video/96koo/";

    private VideoUrlResolver() {
    }

    public static void resolve(final String vid, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(standardUrl(vid), hdUrl(vid));
            }
        });
    }

    static String standardUrl(String vid) {
        return BASE + vid + "_sd.mp4";
    }

    static String hdUrl(String vid) {
        return BASE + vid + "_hd.mp4";
    }
}
