package weldadex.swiftninja.models;

import com.google.gson.annotations.SerializedName;

import de.greenrobot.dao.DaoException;

import java.util.List;

import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.VertexDao;

public class Zone {

    @SerializedName("zone_id")
    private Long zoneId;
    private List<Vertex> vertices;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public Zone() {
    }

    public Zone(Long zoneId) {
        this.zoneId = zoneId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getZoneId() {
        return zoneId;
    }

    public void setZoneId(Long zoneId) {
        this.zoneId = zoneId;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Vertex> getVertices() {
        if (vertices == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VertexDao targetDao = daoSession.getVertexDao();
            List<Vertex> verticesNew = targetDao._queryZone_Vertices(zoneId);
            synchronized (this) {
                if(vertices == null) {
                    vertices = verticesNew;
                }
            }
        }
        return vertices;
    }

}
