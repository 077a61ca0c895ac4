/*
 * Wraps the network calls of the course detail screen. setCourseClass posts the course id and
 * passes the raw response string to the caller's getNet.CourseClass, leaving all parsing to that
 * caller. The collect and uncollect methods share sendFavorite and differ only in the endpoint and
 * in the icon set on success. The server message is shown whether or not the call succeeded.
 */
package ralvonia.ralvonia.Activity.Extract;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import ralvonia.ralvonia.R;
import ralvonia.ralvonia.Utils.Constants;
import ralvonia.ralvonia.Utils.Utils;

/**
 * 课程详情的联网请求
 */
public class ExtractCourseDetails {

    /**
     * Keeps no state; every request reads the token, time and user id from Constants at call time.
     */
    public ExtractCourseDetails() {
    }

    /**
     * 获取课程详情
     */
    public void setCourseClass(final getNetInterface.getNet net, String courseId) {
        // Network errors are only logged, so on failure CourseClass is never called and the caller
        // gets no response.
        OkHttpUtils
                .post()
                .url(Constants.DETAILS)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("courseId", courseId)
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "课程详情联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        net.CourseClass(response, id);
                    }
                });
    }

    /**
     * 收藏课程
     */
    public void sendCollection(Context context, int courseId, ImageView imageView) {
        // Success shows the collect_click icon.
        sendFavorite(context, Constants.CREATEFAVORITES, courseId, imageView, R.drawable.collect_click);
    }

    /**
     * 取消收藏
     */
    public void sendNoCollection(Context context, int courseId, ImageView imageView) {
        // Success restores the plain collect icon.
        sendFavorite(context, Constants.DELETEFAVEORITE, courseId, imageView, R.drawable.collect);
    }

    /**
     * 收藏或取消收藏，成功后星标换成 icon，提示服务器的消息
     */
    private void sendFavorite(final Context context, String url, int courseId, final ImageView imageView, final int icon) {
        // The icon changes only when success is true, so the star keeps its previous image after a
        // refused request. A malformed response is only logged and shows no message.
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("courseId", String.valueOf(courseId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "收藏联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                imageView.setImageResource(icon);
                            }
                            Utils.setToast(context, message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
