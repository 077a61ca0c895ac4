package ralvonia.ralvonia.Data.GreenDaoEntity;

/**
 * 下载记录：课程、章节、96k视频id、下载任务id、保存路径、状态（greenDAO 实体，表 OWN_DOWNLOAD_INFO）
 */
public class OwnDownloadInfo {
    private Long id;
    private String courseId;
    private String kpointId;
    private String name;
    private String vid;
    private String downloadId;
    private String path;
    private int state;

    public OwnDownloadInfo(Long id, String courseId, String kpointId, String name, String vid,
            String downloadId, String path, int state) {
        this.id = id;
        this.courseId = courseId;
        this.kpointId = kpointId;
        this.name = name;
        this.vid = vid;
        this.downloadId = downloadId;
        this.path = path;
        this.state = state;
    }

    public OwnDownloadInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCourseId() {
        return this.courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getKpointId() {
        return this.kpointId;
    }

    public void setKpointId(String kpointId) {
        this.kpointId = kpointId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVid() {
        return this.vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getDownloadId() {
        return this.downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
