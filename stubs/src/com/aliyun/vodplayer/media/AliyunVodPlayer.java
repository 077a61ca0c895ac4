// Stand-in for the Aliyun VOD player SDK's AliyunVodPlayer. The real one decodes and renders video
// onto a SurfaceHolder; this one only keeps the player's state and calls its listeners:
// prepareAsync posts onPrepared to the main thread (the duration is then a fixed stand-in value of
// 600000 ms), the first start() after preparing posts onFirstFrameStart, seekTo keeps the position
// and calls onSeekComplete, stop calls onStopped. The position does not advance by itself:
// getCurrentPosition returns the kept position (0 after preparing, or the last seek).
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public class AliyunVodPlayer implements IAliyunVodPlayer {

    /** Duration reported for every source once prepared (stand-in value, the video is not read). */
    public static final long STAND_IN_DURATION_MS = 600000L;

    private enum State { IDLE, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, RELEASED }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile State state = State.IDLE;
    private volatile long duration;
    private volatile long position;
    private boolean firstFrameShown;
    private AliyunLocalSource source;
    private SurfaceHolder surfaceHolder;

    private OnPreparedListener onPreparedListener;
    private OnFirstFrameStartListener onFirstFrameStartListener;
    private OnErrorListener onErrorListener;
    private OnCompletionListener onCompletionListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnStoppedListener onStoppedListener;
    private OnChangeQualityListener onChangeQualityListener;
    private OnCircleStartListener onCircleStartListener;

    public AliyunVodPlayer(Context context) {
        this.context = context;
    }

    public void setDisplay(SurfaceHolder holder) {
        this.surfaceHolder = holder;
    }

    public void prepareAsync(AliyunLocalSource source) {
        this.source = source;
        state = State.PREPARING;
        position = 0;
        firstFrameShown = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (state != State.PREPARING) {
                    return;
                }
                duration = STAND_IN_DURATION_MS;
                state = State.PREPARED;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
            }
        });
    }

    public void start() {
        if (state != State.PREPARED && state != State.PAUSED && state != State.STARTED) {
            return;
        }
        state = State.STARTED;
        if (!firstFrameShown) {
            firstFrameShown = true;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (state == State.STARTED && onFirstFrameStartListener != null) {
                        onFirstFrameStartListener.onFirstFrameStart();
                    }
                }
            });
        }
    }

    public void pause() {
        if (state == State.STARTED) {
            state = State.PAUSED;
        }
    }

    public void stop() {
        if (state == State.RELEASED || state == State.IDLE) {
            return;
        }
        state = State.STOPPED;
        if (onStoppedListener != null) {
            onStoppedListener.onStopped();
        }
    }

    public void release() {
        state = State.RELEASED;
        surfaceHolder = null;
    }

    /**
     * Here onSeekComplete runs synchronously inside seekTo, and before the posted prepare has run
     * the duration is still 0, so any seek clamps to position 0; the SDK reports a seek only once
     * playback has moved there.
     */
    public void seekTo(int msec) {
        position = Math.max(0, Math.min(msec, duration));
        if (onSeekCompleteListener != null) {
            onSeekCompleteListener.onSeekComplete();
        }
    }

    public long getDuration() {
        return duration;
    }

    public boolean isPlaying() {
        return state == State.STARTED;
    }

    public long getCurrentPosition() {
        return position;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        this.onFirstFrameStartListener = listener;
    }

    /**
     * The error, completion, quality-change and loop listeners are only kept: this stub never
     * calls them, while the SDK reports failures, the end of playback and these changes through
     * them.
     */
    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.onSeekCompleteListener = listener;
    }

    public void setOnStoppedListner(OnStoppedListener listener) {
        this.onStoppedListener = listener;
    }

    public void setOnChangeQualityListener(OnChangeQualityListener listener) {
        this.onChangeQualityListener = listener;
    }

    public void setOnCircleStartListener(OnCircleStartListener listener) {
        this.onCircleStartListener = listener;
    }
}
