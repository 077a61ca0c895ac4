/*
 * Data holder for one row of the download table: a nullable Long id and two text fields, set
 * through the constructor or setters. A null id marks an entity that has no row yet, and the DAO
 * sets the id after insert.
 */
package ralvonia.ralvonia.Data.GreenDaoEntity;

/**
 * 下载记录：章节、下载任务id（greenDAO 实体，表 OWN_DOWNLOAD_INFO）
 */
public class OwnDownloadInfo {
    /**
     * Boxed so that null can mean no row id yet. The DAO binds it only when it is non-null.
     */
    private Long id;
    private String kpointId;
    private String downloadId;

    public OwnDownloadInfo(Long id, String kpointId, String downloadId) {
        this.id = id;
        this.kpointId = kpointId;
        this.downloadId = downloadId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKpointId() {
        return this.kpointId;
    }

    public void setKpointId(String kpointId) {
        this.kpointId = kpointId;
    }

    public String getDownloadId() {
        return this.downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }
}
