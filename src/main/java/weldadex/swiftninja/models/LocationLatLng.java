/*
 * Holds a latitude and longitude as two primitive doubles, both 0.0 after the no-argument
 * constructor.
 */
package weldadex.swiftninja.models;

public class LocationLatLng {

    private double lat;
    private double lng;

    public LocationLatLng() {
    }

    public LocationLatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
