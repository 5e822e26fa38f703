/*
 * Connects the reschedule screen to the Otto bus, showing confirmations for successful message
 * events and routing logout outcomes to the view. Registration follows onResume and onPause, and
 * onDestroy clears the view. Collaborators come either from the application object graph or,
 * through the second constructor, straight from the caller.
 */
package weldadex.swiftninja.presenters.impl;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.events.MessageReceiveEvent;
import weldadex.swiftninja.interactors.impl.RescheduleInteractorImpl;
import weldadex.swiftninja.presenters.interfaces.IReschedulePresenter;
import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.views.interfaces.IRescheduleView;

public class ReschedulePresenterImpl implements IReschedulePresenter {

    @Inject
    IServiceManager mServiceManager;
    @Inject
    Bus bus;

    private IRescheduleView mView;
    private RescheduleInteractorImpl mInteractor;

    public ReschedulePresenterImpl(IRescheduleView _view) {
        // Populates mServiceManager and bus through the object graph; onResume depends on bus
        // being set.
        NVDriverApplication.getObjectGraph().inject(this);
        mView = _view;
        mInteractor = new RescheduleInteractorImpl();
    }

    public ReschedulePresenterImpl(
            IRescheduleView _mockedView,
            RescheduleInteractorImpl _mockedInteractor,
            IServiceManager _mockedServiceMgr,
            Bus _mockedBus
    ) {
        // Assigns all four collaborators directly and skips the object graph.
        mView = _mockedView;
        mInteractor = _mockedInteractor;
        mServiceManager = _mockedServiceMgr;
        bus = _mockedBus;
    }

    @Override
    @Subscribe
    public void messageReceived(MessageReceiveEvent event) {
        if(event.getIsSuccess()) {
            mView.showMessageConfirmation(event.getMessage());
        }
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

    @Subscribe
    public void onLogoutSuccess(LogoutEvent event) {
        // Success navigates to logout; on failure nothing navigates, and only the 911 status shows
        // the prevention dialog.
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
