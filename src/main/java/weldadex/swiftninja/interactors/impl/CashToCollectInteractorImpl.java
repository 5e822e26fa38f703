/*
 * Gives the cash to collect screen a waypoint lookup by delegating to the inherited
 * waypointDaoAccess.
 */
package weldadex.swiftninja.interactors.impl;

import weldadex.swiftninja.base.dao.BaseDaoAccess;
import weldadex.swiftninja.interactors.interfaces.ICashToCollectInteractor;
import weldadex.swiftninja.models.Waypoint;

/**
 * Interactor implementation for Cash to collect activity.
 */
public class CashToCollectInteractorImpl extends BaseDaoAccess implements ICashToCollectInteractor {

    @Override
    public Waypoint getWaypointById(int waypointId) {
        // The int id is passed straight through, and whatever the DAO returns for an unknown id
        // reaches the caller unchanged.
        return waypointDaoAccess.getWaypointById(waypointId);
    }
}
