/*
 * A plain holder for a zone: an id, a country, three name levels and a coordinate pair, set
 * through constructors or setters.
 */
package weldadex.swiftninja.models;

public class DPZone {

    /**
     * Every field is a boxed type, so each one reads null until a constructor or setter assigns
     * it.
     */
    private Long dpZoneId;
    private String country;
    /**
     * The underscore names are kept as they stand, in the fields and in the getters and setters.
     */
    private String l1_name;
    private String l2_name;
    private String l3_name;
    private Double latitude;
    private Double longitude;

    public DPZone() {
    }

    public DPZone(Long dpZoneId) {
        this.dpZoneId = dpZoneId;
    }

    /**
     * Arguments are taken in the same order the fields are declared.
     */
    public DPZone(Long dpZoneId, String country, String l1_name, String l2_name, String l3_name, Double latitude, Double longitude) {
        this.dpZoneId = dpZoneId;
        this.country = country;
        this.l1_name = l1_name;
        this.l2_name = l2_name;
        this.l3_name = l3_name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Long getDpZoneId() {
        return dpZoneId;
    }

    public void setDpZoneId(Long dpZoneId) {
        this.dpZoneId = dpZoneId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getL1_name() {
        return l1_name;
    }

    public void setL1_name(String l1_name) {
        this.l1_name = l1_name;
    }

    public String getL2_name() {
        return l2_name;
    }

    public void setL2_name(String l2_name) {
        this.l2_name = l2_name;
    }

    public String getL3_name() {
        return l3_name;
    }

    public void setL3_name(String l3_name) {
        this.l3_name = l3_name;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
