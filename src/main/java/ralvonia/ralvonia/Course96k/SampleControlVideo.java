/*
 * A video player view that plays the address it is given while also storing a second address
 * passed alongside it. The second address is only kept in a field here.
 */
package ralvonia.ralvonia.Course96k;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * 课程视频播放器：标清地址播放，同时保存高清地址
 */
public class SampleControlVideo extends GSYBaseVideoPlayer {

    private String mHdUrl;

    public SampleControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setUp(String url, String hdUrl, boolean cacheWithPlay, String title) {
        // The second address is stored before delegating, so it is kept even when the base setUp
        // returns false.
        mHdUrl = hdUrl;
        return setUp(url, cacheWithPlay, title);
    }
}
