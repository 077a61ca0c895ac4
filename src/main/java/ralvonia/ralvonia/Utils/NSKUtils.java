/*
 * Turns a 96k video id into its standard and high-definition play addresses through
 * VideoUrlResolver and hands them to a listener. One lazily created instance is shared through
 * getInstance.
 */
package ralvonia.ralvonia.Utils;

import android.util.Log;

import com.koo96.sdk.VideoUrlResolver;

/**
 * 96k 视频：视频id 换取标清和高清播放地址
 */
public class NSKUtils {
    private static NSKUtils instance;

    public static NSKUtils getInstance() {
        if (instance == null) {
            instance = new NSKUtils();
        }
        return instance;
    }

    /**
     * 解析视频id，先回调高清地址（监听者同时实现 NskHDResultUrlListener 时），再回调标清地址
     */
    public void setNskStandardResultUrlListener(final NskStandardResultUrlListener listener, String vid) {
        VideoUrlResolver.resolve(vid, new VideoUrlResolver.Callback() {
            @Override
            public void onResult(String standardUrl, String hdUrl) {
                // 解析结果在主线程回调
                Log.e("TAG", "96k视频地址==" + standardUrl + "==" + hdUrl);
                // A listener implementing only NskStandardResultUrlListener never receives the HD
                // address.
                if (listener instanceof NskHDResultUrlListener) {
                    ((NskHDResultUrlListener) listener).nskHDResultUrl(hdUrl);
                }
                listener.nskStandardResultUrl(standardUrl);
            }
        });
    }

    public interface NskStandardResultUrlListener {
        void nskStandardResultUrl(String url);
    }

    public interface NskHDResultUrlListener {
        void nskHDResultUrl(String url);
    }
}
