/*
 * Holds one point with latitude and longitude that belongs to a zone through zoneId.
 * Zone.getVertices passes its own zoneId to the vertex DAO to load its list, so zoneId is the link
 * between the two. setZone sets the zone object and the key together.
 */
package weldadex.swiftninja.models;

public class Vertex {

    /**
     * vertexId is the only value the one-argument constructor sets; id is a separate value kept
     * beside it.
     */
    private Long vertexId;
    private Long id;
    private Double lat;
    private Double lng;
    private Long zoneId;
    private Zone zone;

    public Vertex() {
    }

    public Vertex(Long vertexId) {
        this.vertexId = vertexId;
    }

    public Vertex(Long vertexId, Long id, Double lat, Double lng, Long zoneId) {
        this.vertexId = vertexId;
        this.id = id;
        this.lat = lat;
        this.lng = lng;
        this.zoneId = zoneId;
    }

    public Long getVertexId() {
        return vertexId;
    }

    public void setVertexId(Long vertexId) {
        this.vertexId = vertexId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Long getZoneId() {
        return zoneId;
    }

    public void setZoneId(Long zoneId) {
        this.zoneId = zoneId;
    }

    /**
     * Sets the zone and its key together under the instance lock, so zoneId follows the zone, and
     * null clears both. A later setZoneId changes only the key and leaves zone as it was.
     */
    public void setZone(Zone zone) {
        synchronized (this) {
            this.zone = zone;
            zoneId = zone == null ? null : zone.getZoneId();
        }
    }

}
