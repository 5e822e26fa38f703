package weldadex.swiftninja.api.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a waypoint photo upload: the image as Base64 text and its two times in epoch millis.
 */
public class WaypointPhotoRequest {

    private String image;
    @SerializedName("taken_at")
    private Long takenAt;
    @SerializedName("commit_date")
    private Long commitDate;

    public void setImage(String image) {
        this.image = image;
    }

    public void setTakenAt(Long takenAt) {
        this.takenAt = takenAt;
    }

    public void setCommitDate(Long commitDate) {
        this.commitDate = commitDate;
    }
}
