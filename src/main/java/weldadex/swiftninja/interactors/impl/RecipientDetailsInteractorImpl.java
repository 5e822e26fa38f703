/*
 * Gives the recipient-details screen one lookup: a waypoint fetched by id through the waypoint
 * access helper inherited from BaseDaoAccess.
 */
package weldadex.swiftninja.interactors.impl;

import weldadex.swiftninja.base.dao.BaseDaoAccess;
import weldadex.swiftninja.interactors.interfaces.IRecipientDetailsInteractor;
import weldadex.swiftninja.models.Waypoint;

public class RecipientDetailsInteractorImpl extends BaseDaoAccess implements IRecipientDetailsInteractor {


    public RecipientDetailsInteractorImpl() {
    }


    @Override
    public Waypoint getWaypointById(int waypointId) {
        return this.waypointDaoAccess.getWaypointById(waypointId);
    }

}
