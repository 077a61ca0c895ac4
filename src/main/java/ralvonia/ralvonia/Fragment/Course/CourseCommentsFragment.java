/*
 * Shows a course's comments in a list, fetched by POST to the course-comment endpoint with the
 * course id from the "courseComments" argument and type "2". onCreateView builds the adapter over
 * commentList, registers with EventBus and calls reload. reload empties the list and fetches
 * again. An EventBus message of type "comments" triggers reload again. The registration made in
 * onCreateView is undone in onDestroyView, so each created view is paired with one unregister.
 */
package ralvonia.ralvonia.Fragment.Course;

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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import ralvonia.ralvonia.Entity.CourseCommentEntity;
import ralvonia.ralvonia.R;
import ralvonia.ralvonia.Utils.Constants;
import ralvonia.ralvonia.Utils.EventBus.MessageEvent;
import ralvonia.ralvonia.Utils.Utils;

/**
 * 课程评论：最新的在前，发表评论后刷新
 */
public class CourseCommentsFragment extends Fragment {

    /**
     * Rows shown by the adapter; emptied by reload before every fetch.
     */
    private List<CourseCommentEntity.EntityBean.CommentListBean> commentList = new ArrayList<>();
    private BaseQuickAdapter<CourseCommentEntity.EntityBean.CommentListBean, BaseViewHolder> adapter;
    private String courseId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView rvContent = (RecyclerView) inflater.inflate(R.layout.fragment_course_comments, container, false);
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row binds the user name, add time and content of one comment bean.
        adapter = new BaseQuickAdapter<CourseCommentEntity.EntityBean.CommentListBean, BaseViewHolder>(R.layout.item_course_comment, commentList) {
            @Override
            protected void convert(BaseViewHolder helper, CourseCommentEntity.EntityBean.CommentListBean item) {
                helper.setText(R.id.tv_comment_name, item.getUserName())
                        .setText(R.id.tv_comment_time, item.getAddTime())
                        .setText(R.id.tv_comment_content, item.getContent());
            }
        };
        rvContent.setAdapter(adapter);
        // Must be set before reload, because getNetComments sends it as otherId.
        courseId = getArguments().getString("courseComments");
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice without unregistering in between.
        EventBus.getDefault().register(this);
        reload();
        return rvContent;
    }

    /**
     * Runs on the main thread because it touches the adapter. Priority 100 puts it ahead of
     * lower-priority MessageEvent subscribers of the same thread mode. sticky is off, so an event
     * posted before registration is not replayed. Other types, such as "Login" or "Directory", are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100, sticky = false)
    public void onEventComments(MessageEvent event) {
        if (TextUtils.equals(event.type, "comments")) {
            reload();
        }
    }

    private void reload() {
        // Clearing and notifying first makes the old comments vanish at once; without it, addData
        // would append the new result after the old one and show every comment twice.
        commentList.clear();
        adapter.notifyDataSetChanged();
        getNetComments();
    }

    private void getNetComments() {
        // Failure paths: onError only logs and leaves the list empty; success false shows the
        // server message as a toast; malformed JSON is printed and otherwise ignored.
        OkHttpUtils.post().url(Constants.COURSE_COMMENT)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("otherId", courseId)
                .addParams("type", "2")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "课程评论联网失败==" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("success")) {
                        // Parsed a second time with Gson only once success is true, and the
                        // comment list is appended to whatever the adapter already holds.
                        CourseCommentEntity entity = new Gson().fromJson(response, CourseCommentEntity.class);
                        adapter.addData(entity.getEntity().getCommentList());
                    } else {
                        Utils.setToast(getActivity(), jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
