/*
 * Lists a course's chapters (kpoints) and turns a tapped chapter into a playback request for the
 * hosting screen. onCreateView loads the chapters for the "coursedirectoryID" argument. A tap
 * calls playKpoint, which checks login and the Wi-Fi-only preference, then asks the server for the
 * chapter's video source. It then posts an EventBus event whose type depends on the returned
 * videotype. Nothing is played here; a subscriber elsewhere acts on the posted events.
 */
package ralvonia.ralvonia.Fragment.Course;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import ralvonia.ralvonia.Activity.MePage.LoginPageActivity;
import ralvonia.ralvonia.Entity.CourseKpointEntity;
import ralvonia.ralvonia.R;
import ralvonia.ralvonia.Utils.Constants;
import ralvonia.ralvonia.Utils.EventBus.BaiJiaEvent;
import ralvonia.ralvonia.Utils.EventBus.MessageEvent;
import ralvonia.ralvonia.Utils.NetUtil;
import ralvonia.ralvonia.Utils.SPCacheUtils;
import ralvonia.ralvonia.Utils.Utils;

/**
 * 课程目录：选中的章节交给课程详情播放
 */
public class CourseDirectoryFragment extends Fragment {

    /**
     * Rows shown by the adapter; cleared in onCreateView so a recreated view starts empty before
     * addData appends.
     */
    private List<CourseKpointEntity.EntityBean.KpointListBean> kpointList = new ArrayList<>();
    private BaseQuickAdapter<CourseKpointEntity.EntityBean.KpointListBean, BaseViewHolder> adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        kpointList.clear();
        RecyclerView rvDirectory = (RecyclerView) inflater.inflate(R.layout.fragment_course_directory, container, false);
        rvDirectory.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BaseQuickAdapter<CourseKpointEntity.EntityBean.KpointListBean, BaseViewHolder>(R.layout.item_course_kpoint, kpointList) {
            @Override
            protected void convert(BaseViewHolder helper, CourseKpointEntity.EntityBean.KpointListBean item) {
                // Free chapters show "免费"; paid chapters leave the state label empty.
                helper.setText(R.id.tv_kpoint_name, item.getName())
                        .setText(R.id.tv_kpoint_state, item.isFree() ? "免费" : "");
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the tapped row in kpointList by adapter position and passes on only its
                // kpoint id.
                playKpoint(kpointList.get(position).getKpointId());
            }
        });
        rvDirectory.setAdapter(adapter);
        getNetDirectory(getArguments().getString("coursedirectoryID"));
        return rvDirectory;
    }

    /**
     * Sends the course id and Constants.ID, which is 0 when no one is logged in. On success the
     * chapters are appended; on success false the server message is toasted; network errors are
     * only logged.
     */
    private void getNetDirectory(String courseId) {
        OkHttpUtils.post().url(Constants.DIRECTORY)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("courseId", courseId)
                .addParams("userId", String.valueOf(Constants.ID))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "课程目录联网失败==" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("success")) {
                        CourseKpointEntity entity = new Gson().fromJson(response, CourseKpointEntity.class);
                        adapter.addData(entity.getEntity().getKpointList());
                    } else {
                        Utils.setToast(getActivity(), jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * kpointId is final because the response callback puts it into the posted message.
     */
    private void playKpoint(final int kpointId) {
        // An ID of 0 counts as not logged in: the login page opens and no request is made.
        if (Constants.ID == 0) {
            startActivity(new Intent(getActivity(), LoginPageActivity.class));
            return;
        }
        int netWorkState = NetUtil.getNetWorkState(getActivity());
        // When the "wifi" preference is true, playback is refused on no network (-1) or mobile
        // data (0), so only NETWORK_WIFI (1) passes. When the preference is false or was never
        // written (getBoolean defaults to false), the request goes ahead on any network state.
        if (SPCacheUtils.getBoolean(getActivity(), "wifi") && (netWorkState == NetUtil.NETWORK_NONE || netWorkState == NetUtil.NETWORK_MOBILE)) {
            Utils.setToast(getActivity(), "请在wifi下观看");
            return;
        }
        // kpointId and userId travel in the query string, while token and tokenTime go as form
        // parameters.
        OkHttpUtils.post().url("http://203.0.113.1/webapp/video/url?kpointId=" + kpointId + "&userId=" + Constants.ID)
                .addParams("token", Constants.getToken()).addParams("tokenTime", Constants.getTime())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "目录视频请求数据==" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success) {
                        JSONObject entity = jsonObject.getJSONObject("entity");
                        String videotype = entity.getString("videotype");
                        // A "96koo" source posts the vid and kpoint id joined by a comma with type
                        // "96koo"; for example, vid v1 and kpoint 12 give the message "v1,12".
                        if (TextUtils.equals(videotype, "96koo")) {
                            EventBus.getDefault().post(new MessageEvent(entity.getString("vid") + "," + kpointId, "96koo"));
                        } else if (TextUtils.equals(videotype, "baijiayun")) {
                            // A "baijiayun" source carries its own token, vid and PartnerId in a
                            // BaiJiaEvent instead of a comma-joined string.
                            EventBus.getDefault().post(new BaiJiaEvent("baijiayun", entity.getString("token"), entity.getString("vid"), entity.getString("PartnerId")));
                        } else { // LOCALVIDEO, aliyun: 详情页的 Directory 分支按地址播放
                            // Every other videotype ends here, e.g. url u and kpoint 12 give the
                            // message "u,12" with type "Directory".
                            EventBus.getDefault().post(new MessageEvent(entity.getString("url") + "," + kpointId, "Directory"));
                        }
                    } else {
                        // On success false the server message is shown. A missing "entity" or
                        // field throws JSONException, which is only printed.
                        Utils.setToast(getActivity(), message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
