package weldadex.swiftninja.interactors.impl;

import weldadex.swiftninja.base.dao.BaseDaoAccess;
import weldadex.swiftninja.interactors.interfaces.IOnDemandPickUpInteractor;
import weldadex.swiftninja.models.Waypoint;

/**
 * Implementation of {@link IOnDemandPickUpInteractor}.
 * All methods and business logic related to the IOnDemandPickUpActivity and its fragments
 */
public class OnDemandPickUpInteractorImpl extends BaseDaoAccess implements
        IOnDemandPickUpInteractor {

    @Override
    public Waypoint getWaypoint(Integer waypointId) {
        return waypointDaoAccess.getWaypointById(waypointId);
    }
}
