package weldadex.swiftninja.interactors.impl;

import weldadex.swiftninja.base.dao.BaseDaoAccess;
import weldadex.swiftninja.interactors.interfaces.IHyperlocalPickUpInteractor;
import weldadex.swiftninja.models.Waypoint;

/**
 * Implementation of {@link IHyperlocalPickUpInteractor}.
 * All methods and business logic related to the IHyperlocalPickUpActivity and its fragments
 */
public class HyperlocalPickUpInteractorImpl extends BaseDaoAccess
        implements IHyperlocalPickUpInteractor {

    @Override
    public Waypoint getWaypoint(Integer waypointId) {
        return waypointDaoAccess.getWaypointById(waypointId);
    }
}
