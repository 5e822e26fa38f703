/*
 * Looks up one waypoint by id for the hyperlocal pick-up screen by passing the id to an interactor
 * the presenter creates itself; the stored view is not used by any method here.
 */
package weldadex.swiftninja.presenters.impl;

import weldadex.swiftninja.interactors.impl.HyperlocalPickUpInteractorImpl;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.presenters.interfaces.IHyperlocalPickUpPresenter;
import weldadex.swiftninja.views.interfaces.IHyperlocalPickUpView;

public class HyperlocalPickUpPresenterImpl implements IHyperlocalPickUpPresenter {
    private IHyperlocalPickUpView mView;
    private HyperlocalPickUpInteractorImpl mInteractor;

    public HyperlocalPickUpPresenterImpl(IHyperlocalPickUpView view) {
        mView = view;
        mInteractor = new HyperlocalPickUpInteractorImpl();
    }

    @Override
    public Waypoint getWaypointById(Integer waypointId) {
        return mInteractor.getWaypoint(waypointId);
    }
}
