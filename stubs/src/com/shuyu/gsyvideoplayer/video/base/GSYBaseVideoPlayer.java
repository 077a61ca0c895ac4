// Stand-in for the GSYVideoPlayer library's GSYBaseVideoPlayer: the base class of the app's video
// player view (SampleControlVideo). The real one decodes and renders the video with its own
// controls; this one is a FrameLayout that keeps the URL, play state and position and draws
// nothing. The position does not advance by itself: it is the last seekTo (0 after setUp).
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GSYBaseVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    protected String mUrl;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected long mCurrentPosition;

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCurrentState = CURRENT_STATE_NORMAL;
        mCurrentPosition = 0;
        return true;
    }

    public void startPlayLogic() {
        if (mUrl != null) {
            // The state goes straight to playing; in GSYVideoPlayer, startPlayLogic first prepares
            // the stream in the background and reports playing only once playback starts.
            mCurrentState = CURRENT_STATE_PLAYING;
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mCurrentState = CURRENT_STATE_PAUSE;
        }
    }

    public void release() {
        mCurrentState = CURRENT_STATE_NORMAL;
    }

    public GSYBaseVideoPlayer getCurrentPlayer() {
        return this;
    }

    public int getCurrentPositionWhenPlaying() {
        return (int) mCurrentPosition;
    }

    public void seekTo(long position) {
        mCurrentPosition = position;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public String getUrl() {
        return mUrl;
    }
}
