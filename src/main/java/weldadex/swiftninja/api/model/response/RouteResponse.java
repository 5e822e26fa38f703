package weldadex.swiftninja.api.model.response;

import java.util.List;

import weldadex.swiftninja.models.Route;

/**
 * Answer of the driver routes call: the routes under "data".
 */
public class RouteResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<Route> routes;

        public List<Route> getRoutes() {
            return routes;
        }
    }
}
