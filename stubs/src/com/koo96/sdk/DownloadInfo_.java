// Stand-in for the 96koo video cloud SDK's DownloadInfo_: one download task of DownloadManager_
// (its id, title, source URL, target file and state).
package com.koo96.sdk;

public class DownloadInfo_ {

    public static final int STATE_WAITING = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_FINISHED = 2;
    public static final int STATE_ERROR = 3;

    private final String id;
    private final String title;
    private final String url;
    private final String path;
    private volatile int state;

    DownloadInfo_(String id, String title, String url, String path, int state) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.path = path;
        this.state = state;
    }

    /** The task id (the video id); the argument of DownloadManager_.start and delete. */
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /** The file the video is downloaded to. */
    public String getPath() {
        return path;
    }

    /** One of STATE_WAITING, STATE_DOWNLOADING, STATE_FINISHED, STATE_ERROR. */
    public int getState() {
        return state;
    }

    public boolean isFinished() {
        return state == STATE_FINISHED;
    }

    void setState(int state) {
        this.state = state;
    }
}
