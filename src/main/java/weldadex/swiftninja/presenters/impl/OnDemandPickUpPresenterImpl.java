/*
 * Presenter for the on-demand pickup screen that looks up waypoints through its own interactor and
 * totals the additional prices of completed orders; its resume and pause hooks do nothing.
 */
package weldadex.swiftninja.presenters.impl;

import java.util.List;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.interactors.impl.OnDemandPickUpInteractorImpl;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.presenters.interfaces.IOnDemandPickUpPresenter;
import weldadex.swiftninja.views.interfaces.IOnDemandPickUpView;

/**
 * Implementation of ODP Presneter
 */
public class OnDemandPickUpPresenterImpl implements IOnDemandPickUpPresenter {

    private IOnDemandPickUpView mView;
    private OnDemandPickUpInteractorImpl mInteractor;

    public OnDemandPickUpPresenterImpl(IOnDemandPickUpView view) {
        NVDriverApplication.getObjectGraph().inject(this);
        mInteractor = new OnDemandPickUpInteractorImpl();
        this.mView = view;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {

    }

    @Override
    public Waypoint getWaypointById(Integer waypointId) {
        return mInteractor.getWaypoint(waypointId);
    }

    @Override
    public double getTotalAdditionalPrice(List<Order> completedOrders) {
        double totalPrice = 0;
        for (Order order : completedOrders) {
            // Null prices are skipped; for example 2.5, null and 1.0 total 3.5, and an empty list
            // gives 0.
            totalPrice = order.getAdditionalPrice() != null ? totalPrice += order.getAdditionalPrice() : totalPrice;
        }
        return totalPrice;
    }
}
