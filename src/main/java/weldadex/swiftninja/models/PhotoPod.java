/*
 * Plain holder for a photo record made of an id, two Long values, commitDate and takenAt, and a
 * path string, all set through the constructors or setters.
 */
package weldadex.swiftninja.models;

public class PhotoPod  {
    private Long photoPodId;
    /**
     * Boxed Longs, so either one stays null when the object is built with the shorter
     * constructors; this class does not fix their units.
     */
    private Long commitDate;
    private Long takenAt;
    private String path;

    public PhotoPod() {
    }

    public PhotoPod(Long photoPodId) {
        this.photoPodId = photoPodId;
    }

    public PhotoPod(Long photoPodId, Long commitDate, Long takenAt, String path) {
        this.photoPodId = photoPodId;
        this.commitDate = commitDate;
        this.takenAt = takenAt;
        this.path = path;
    }

    public Long getPhotoPodId() {
        return photoPodId;
    }

    public void setPhotoPodId(Long photoPodId) {
        this.photoPodId = photoPodId;
    }

    public Long getCommitDate() {
        return commitDate;
    }

    public void setCommitDate(Long commitDate) {
        this.commitDate = commitDate;
    }

    public Long getTakenAt() {
        return takenAt;
    }

    public void setTakenAt(Long takenAt) {
        this.takenAt = takenAt;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
