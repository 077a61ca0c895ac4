// Stand-in for the 96koo video cloud SDK's DownloadManager_: downloads of cloud videos into one
// folder. init(dir, listener) creates the folder, loads the task list kept there in the file
// "tasks.json" and then calls onComplete() (onError(e) when the list cannot be read). add(vid,
// title) makes a task for a video id, its URL being the standard-quality URL that VideoUrlResolver
// gives for that id; start(id) downloads the task's URL into the folder on a background thread with
// HttpURLConnection (so the JVM proxy settings apply); delete(id) removes the task and its file.
// Every change of the list or of a task's state is written back to the task file.
package com.koo96.sdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager_ {

    public interface OnDownloaderInitCompleteListener {
        void onComplete();

        void onError(Exception e);
    }

    private static final String TASK_FILE = "tasks.json";
    private static File folder;
    private static final List<DownloadInfo_> tasks = new ArrayList<>();

    private DownloadManager_() {
    }

    public static void init(String dir, OnDownloaderInitCompleteListener listener) {
        try {
            load(new File(dir));
        } catch (Exception e) {
            listener.onError(e);
            return;
        }
        listener.onComplete();
    }

    private static synchronized void load(File dir) throws IOException, JSONException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        folder = dir;
        tasks.clear();
        File file = new File(dir, TASK_FILE);
        if (!file.exists()) {
            return;
        }
        JSONArray array = new JSONArray(new String(readAll(new FileInputStream(file)), "UTF-8"));
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            int state = o.getInt("state");
            if (state == DownloadInfo_.STATE_DOWNLOADING) {
                state = DownloadInfo_.STATE_WAITING; // the process ended during the download
            }
            tasks.add(new DownloadInfo_(o.getString("id"), o.getString("title"), o.getString("url"),
                    o.getString("path"), state));
        }
    }

    public static synchronized List<DownloadInfo_> listDownloadInfo() {
        return new ArrayList<>(tasks);
    }

    /** Adds a waiting task for the video id (or returns the task that id already has). */
    public static synchronized DownloadInfo_ add(String vid, String title) {
        if (folder == null) {
            throw new IllegalStateException("DownloadManager_.init has not been called");
        }
        DownloadInfo_ info = find(vid);
        if (info == null) {
            info = new DownloadInfo_(vid, title, VideoUrlResolver.standardUrl(vid),
                    new File(folder, vid + ".mp4").getPath(), DownloadInfo_.STATE_WAITING);
            tasks.add(info);
            save();
        }
        return info;
    }

    public static synchronized void start(String id) {
        final DownloadInfo_ info = find(id);
        if (info == null || info.getState() == DownloadInfo_.STATE_DOWNLOADING
                || (info.isFinished() && new File(info.getPath()).exists())) {
            return;
        }
        info.setState(DownloadInfo_.STATE_DOWNLOADING);
        save();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int state;
                try {
                    fetch(info);
                    state = DownloadInfo_.STATE_FINISHED;
                } catch (IOException e) {
                    new File(info.getPath()).delete();
                    state = DownloadInfo_.STATE_ERROR;
                }
                finish(info, state);
            }
        }, "koo96-download-" + id).start();
    }

    public static synchronized void delete(String id) {
        DownloadInfo_ info = find(id);
        if (info == null) {
            return;
        }
        tasks.remove(info);
        new File(info.getPath()).delete();
        save();
    }

    private static synchronized void finish(DownloadInfo_ info, int state) {
        if (!tasks.contains(info)) {
            new File(info.getPath()).delete(); // deleted while it was downloading
            return;
        }
        info.setState(state);
        save();
    }

    private static DownloadInfo_ find(String id) {
        for (DownloadInfo_ info : tasks) {
            if (info.getId().equals(id)) {
                return info;
            }
        }
        return null;
    }

    private static void save() {
        try {
            JSONArray array = new JSONArray();
            for (DownloadInfo_ info : tasks) {
                array.put(new JSONObject()
                        .put("id", info.getId())
                        .put("title", info.getTitle())
                        .put("url", info.getUrl())
                        .put("path", info.getPath())
                        .put("state", info.getState()));
            }
            OutputStream out = new FileOutputStream(new File(folder, TASK_FILE));
            try {
                out.write(array.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot write the download task list", e);
        }
    }

    private static void fetch(DownloadInfo_ info) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP status " + code + " for " + info.getUrl());
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(info.getPath());
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }
}
