/*
 * Backs the reschedule-complete screen by relaying successful message events and logout results
 * from the Otto bus to the view. It also builds the address line for a waypoint fetched through
 * the interactor. Bus delivery is tied to onResume and onPause, and onDestroy releases the view.
 */
package weldadex.swiftninja.presenters.impl;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.events.MessageReceiveEvent;
import weldadex.swiftninja.interactors.impl.RescheduleCompleteInteractorImpl;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.presenters.interfaces.IRescheduleCompletePresenter;
import weldadex.swiftninja.views.interfaces.IRescheduleCompleteView;

public class RescheduleCompletePresenterImpl implements IRescheduleCompletePresenter {

    private IRescheduleCompleteView mView;
    private RescheduleCompleteInteractorImpl mInteractor;

    @Inject
    Bus bus;

    public RescheduleCompletePresenterImpl(IRescheduleCompleteView _View) {
        // Injection comes first so that the bus field exists before any lifecycle call registers
        // this presenter.
        NVDriverApplication.getObjectGraph().inject(this);
        mView = _View;

        mInteractor = new RescheduleCompleteInteractorImpl();
    }

    public RescheduleCompletePresenterImpl(
            IRescheduleCompleteView _mockedView,
            RescheduleCompleteInteractorImpl _mockedInteractor,
            Bus _mockedBus
    ) {
        mView = _mockedView;
        mInteractor = _mockedInteractor;
        bus = _mockedBus;
    }

    @Override
    public void onPause() {
        bus.unregister(this);
    }

    @Override
    public void onResume() {
        bus.register(this);
    }

    @Override
    public void onDestroy() {
        mView = null;
    }

    @Override
    @Subscribe
    public void messageReceived(MessageReceiveEvent event) {
        if(event.getIsSuccess()) {
            mView.showMessageConfirmation(event.getMessage());
        }
    }

    @Override
    public String getWaypointAddress(int waypointId) {
        Waypoint waypoint = mInteractor.getWaypointById(waypointId);
        // Joins the two address parts with a single space, so "12 Main St" and "Unit 3" give "12
        // Main St Unit 3".
        return waypoint.getAddress1() + " " + waypoint.getAddress2();
    }

    @Subscribe
    public void onLogoutSuccess(LogoutEvent event) {
        // A failed logout with any status other than 911 is ignored.
        if(event.getIsSuccess()) {
            mView.navigateToLogout();
        } else {
            // Status code 911: logout is prevented
            if(event.getStatus() == 911) {
                mView.showLogoutPreventionDialog();
            }
        }
    }
}
