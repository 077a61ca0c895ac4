// Stand-in for the Baijiayun video player SDK's BJPlayerView. The real view plays a video of the
// Baijiayun cloud (partner id, video id, token) with its own controls; this one is an empty
// FrameLayout that keeps those values and whether it is playing, and draws nothing.
// onBackPressed returns false: the stand-in has no full screen mode to leave.
package com.baijiahulian.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BJPlayerView extends FrameLayout {

    private long partnerId;
    private int type;
    private long videoId;
    private String videoToken;
    private boolean playing;
    private OnPlayerViewListener onPlayerViewListener;

    public BJPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initPartner(long partnerId, int type) {
        this.partnerId = partnerId;
        this.type = type;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public void setVideoToken(String videoToken) {
        this.videoToken = videoToken;
    }

    /**
     * The listener is only kept: nothing plays here, so this stub never reports a stall or asks
     * for a new token, while the SDK calls it for both.
     */
    public void setOnPlayerViewListener(OnPlayerViewListener listener) {
        this.onPlayerViewListener = listener;
    }

    /** Plays once a video id and token are set. */
    public void start() {
        if (videoId != 0 && videoToken != null) {
            playing = true;
        }
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean onBackPressed() {
        return false;
    }

    public long getPartnerId() {
        return partnerId;
    }

    public long getVideoId() {
        return videoId;
    }

    public String getVideoToken() {
        return videoToken;
    }
}
