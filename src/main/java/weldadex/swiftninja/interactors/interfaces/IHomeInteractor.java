/*
 * Declares route queries for the driver and cds routes, along with job-count, zone, user-name and
 * pod-size queries and logout.
 */
package weldadex.swiftninja.interactors.interfaces;

import java.util.List;

import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.models.Zone;

public interface IHomeInteractor {
    List<Route> retrieveDriverRoutes();

    int getAllJobCount();

    int getAllCdsJobCount();

    void logout();

    String getUserName();

    List<Zone> getAllZones();

    List<Route> getCdsRoutes();

    Long getPodSize();
}
