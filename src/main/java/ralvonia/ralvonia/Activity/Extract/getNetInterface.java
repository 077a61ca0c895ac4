/*
 * Holds the callback interface through which course detail requests return their results.
 */
package ralvonia.ralvonia.Activity.Extract;

/**
 * 课程详情联网回调
 */
public class getNetInterface {

    public interface getNet {
        void CourseClass(String json, int id);

        void liveUrl(String video, String playUrl);
    }
}
