/*
 * Holds a tag name linked to one route through routeId, with setRoute keeping the object reference
 * and the stored id in step.
 */
package weldadex.swiftninja.models;

public class Tag {

    private Long tagId;
    private String name;
    private Long routeId;
    private Route route;

    public Tag() {
    }

    public Tag(Long tagId) {
        this.tagId = tagId;
    }

    public Tag(Long tagId, String name, Long routeId) {
        this.tagId = tagId;
        this.name = name;
        this.routeId = routeId;
    }

    public Long getTagId() {
        return tagId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getRouteId() {
        return routeId;
    }

    public void setRouteId(Long routeId) {
        this.routeId = routeId;
    }

    /**
     * Updates both fields under this object's lock, and null clears routeId. The id comes from
     * route.getRouteId(), not from the route's primitive id.
     */
    public void setRoute(Route route) {
        synchronized (this) {
            this.route = route;
            routeId = route == null ? null : route.getRouteId();
        }
    }

}
