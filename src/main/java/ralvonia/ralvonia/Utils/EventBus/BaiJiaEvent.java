/*
 * Carries a baijiayun playback request over EventBus: type, the source's token, the video id and
 * the partner id, as CourseDirectoryFragment posts them from the video-address response.
 */
package ralvonia.ralvonia.Utils.EventBus;

/**
 * 百家云播放消息：token、视频id（vid）、partnerId
 */
public class BaiJiaEvent {
    public String type;
    public String token;
    public String vid;
    public String partnerId;

    public BaiJiaEvent(String type, String token, String vid, String partnerId) {
        this.type = type;
        this.token = token;
        this.vid = vid;
        this.partnerId = partnerId;
    }
}
