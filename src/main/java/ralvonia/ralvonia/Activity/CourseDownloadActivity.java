/*
 * Lists a course's chapters and lets the user start a download for each one. getNetDirectory fills
 * the list from the backend. A tap on a chapter calls getNetDownload, which fetches the chapter's
 * video id, registers and starts a task in DownloadManager_, and stores a local record that links
 * the chapter id to that task id. Each row's state label is recomputed on every bind from that
 * record and the matching task. onResume redraws the list so progress made elsewhere shows when
 * the screen returns.
 */
package ralvonia.ralvonia.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.koo96.sdk.DownloadInfo_;
import com.koo96.sdk.DownloadManager_;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import ralvonia.ralvonia.Data.GreenDao.GreenDaoManager;
import ralvonia.ralvonia.Data.GreenDao.OwnDownloadInfoDao;
import ralvonia.ralvonia.Data.GreenDaoEntity.OwnDownloadInfo;
import ralvonia.ralvonia.Entity.CourseKpointEntity;
import ralvonia.ralvonia.R;
import ralvonia.ralvonia.Utils.Constants;
import ralvonia.ralvonia.Utils.Utils;

/**
 * 课程下载：列出章节，点击后下载（96k DownloadManager_ + 本地下载记录）
 */
public class CourseDownloadActivity extends AppCompatActivity {

    /**
     * Taken from the course_download extra and sent to the backend unchanged.
     */
    private String courseId;
    /**
     * DAO for the local download records; its session is opened once in onCreate.
     */
    private OwnDownloadInfoDao ownDownloadInfoDao;
    /**
     * Backing list shared with the adapter; addData appends into it, so click positions index this
     * same list.
     */
    private List<CourseKpointEntity.EntityBean.KpointListBean> kpointList = new ArrayList<>();
    private BaseQuickAdapter<CourseKpointEntity.EntityBean.KpointListBean, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_download);
        courseId = getIntent().getStringExtra("course_download");
        ownDownloadInfoDao = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView rvDownload = findViewById(R.id.rv_download);
        rvDownload.setLayoutManager(new LinearLayoutManager(this));
        // Every bind runs a database query and a scan of all download tasks for that row's
        // chapter.
        adapter = new BaseQuickAdapter<CourseKpointEntity.EntityBean.KpointListBean, BaseViewHolder>(R.layout.item_course_kpoint, kpointList) {
            @Override
            protected void convert(BaseViewHolder helper, CourseKpointEntity.EntityBean.KpointListBean item) {
                helper.setText(R.id.tv_kpoint_name, item.getName())
                        .setText(R.id.tv_kpoint_state, downloadState(item.getKpointId()));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                getNetDownload(kpointList.get(position).getKpointId());
            }
        });
        rvDownload.setAdapter(adapter);
        getNetDirectory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    /**
     * Looks the record up by the chapter id stored as a string and returns null when none exists.
     * It expects at most one record per chapter, which getNetDownload keeps true by never
     * inserting a second one.
     */
    private OwnDownloadInfo findDownload(int kpointId) {
        return ownDownloadInfoDao.queryBuilder()
                .where(OwnDownloadInfoDao.Properties.KpointId.eq(String.valueOf(kpointId))).unique();
    }

    /**
     * 有下载记录时看下载任务的状态：已下载 / 下载中
     */
    private String downloadState(int kpointId) {
        // Empty text means no record. 已下载 appears only when a finished task with the recorded id
        // is listed, and 下载中 covers every other case, including a task that is no longer listed.
        OwnDownloadInfo own = findDownload(kpointId);
        if (own == null) {
            return "";
        }
        for (DownloadInfo_ info : DownloadManager_.listDownloadInfo()) {
            if (info.getId().equals(own.getDownloadId()) && info.isFinished()) {
                return "已下载";
            }
        }
        return "下载中";
    }

    /**
     * On success the same response is parsed again with Gson into CourseKpointEntity, and its
     * chapter list is appended to the adapter.
     */
    private void getNetDirectory() {
        OkHttpUtils.post().url(Constants.DIRECTORY)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("courseId", courseId)
                .addParams("userId", String.valueOf(Constants.ID))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "下载目录联网失败==" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("success")) {
                        adapter.addData(new Gson().fromJson(response, CourseKpointEntity.class).getEntity().getKpointList());
                    } else {
                        Utils.setToast(CourseDownloadActivity.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getNetDownload(final int kpointId) {
        // A chapter with any local record, finished or not, is never requested again.
        if (findDownload(kpointId) != null) {
            Utils.setToast(this, "已在下载列表中");
            return;
        }
        OkHttpUtils.post().url(Constants.KPOINTDOWN)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("kpointId", String.valueOf(kpointId))
                .addParams("userId", String.valueOf(Constants.ID))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "章节下载联网失败==" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success) {
                        JSONObject entity = jsonObject.getJSONObject("entity");
                        String name = entity.getString("name");
                        String vid = entity.getString("vid");
                        // Order matters: the task is added first to get its id, the record is then
                        // inserted with that id so downloadState can find it, and only then does
                        // the task start and the list redraw to show 下载中.
                        DownloadInfo_ info = DownloadManager_.add(vid, name);
                        ownDownloadInfoDao.insert(new OwnDownloadInfo(null, String.valueOf(kpointId), info.getId()));
                        DownloadManager_.start(info.getId());
                        adapter.notifyDataSetChanged();
                        Utils.setToast(CourseDownloadActivity.this, "开始下载");
                    } else {
                        Utils.setToast(CourseDownloadActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
