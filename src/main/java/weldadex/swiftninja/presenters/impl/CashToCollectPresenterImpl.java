/*
 * Fetches a waypoint from the interactor by id and hands back the orders of that waypoint's first
 * job.
 */
package weldadex.swiftninja.presenters.impl;

import java.util.List;

import weldadex.swiftninja.interactors.impl.CashToCollectInteractorImpl;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.presenters.interfaces.ICashToCollectPresenter;

public class CashToCollectPresenterImpl implements ICashToCollectPresenter {

    private CashToCollectInteractorImpl mInterator;

    public CashToCollectPresenterImpl() {
        this.mInterator = new CashToCollectInteractorImpl();
    }

    /**
     * Only the first job's orders are returned; any other jobs on the waypoint are ignored.
     */
    @Override
    public List<Order> getOrdersByWaypointId(int waypointId) {
        Waypoint waypoint = mInterator.getWaypointById(waypointId);
        return waypoint.getJobs().get(0).getOrders();
    }

}
