/*
 * Drives the recipient details screen by forwarding Otto bus events about received messages and
 * logout results to the view, and by answering waypoint queries for it. onResume and onPause
 * bracket bus registration, so the @Subscribe handlers only run while the presenter is registered,
 * and onDestroy drops the view reference. Waypoint lookup goes through the interactor, while the
 * two pickup checks scan a waypoint's job list directly.
 */
package weldadex.swiftninja.presenters.impl;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.enums.JobMode;
import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.events.MessageReceiveEvent;
import weldadex.swiftninja.interactors.impl.RecipientDetailsInteractorImpl;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.presenters.interfaces.IRecipientDetailsPresenter;
import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.views.interfaces.IRecipientDetailsView;

public class RecipientDetailsPresenterImpl implements IRecipientDetailsPresenter {
    private final String LOG_TAG = "RECIPIENT_DETAILS_PRESENTER";

    @Inject
    Bus bus;
    @Inject
    IServiceManager mServiceManager;

    private IRecipientDetailsView mView;
    private RecipientDetailsInteractorImpl recipientDetailsInteractor;

    public RecipientDetailsPresenterImpl(IRecipientDetailsView _View) {
        // Fills bus and mServiceManager from the application object graph before the view and
        // interactor are set; without this, onResume and onPause would dereference a null bus.
        NVDriverApplication.getObjectGraph().inject(this);
        mView = _View;
        recipientDetailsInteractor = new RecipientDetailsInteractorImpl();
    }

    public RecipientDetailsPresenterImpl(
            IRecipientDetailsView _mockedView,
            RecipientDetailsInteractorImpl _mockedInteractor,
            Bus _mockedBus) {
        // Takes the view, interactor and bus straight from the caller instead of the object graph,
        // so mServiceManager is not assigned by this constructor.
        mView = _mockedView;
        recipientDetailsInteractor = _mockedInteractor;
        bus = _mockedBus;
    }

    @Override
    @Subscribe
    public void messageReceived(MessageReceiveEvent event) {
        // Failed message events are ignored; only successful ones show a confirmation carrying the
        // event's message.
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

    @Override
    @Subscribe
    public void onLogoutSuccess(LogoutEvent event) {
        if(event.getIsSuccess()) {
            mView.navigateToLogout();
        } else {
            // Status code 911: logout is prevented
            if(event.getStatus() == 911) {
                mView.showLogoutPreventionDialog();
            }
        }
    }

    @Override
    public Waypoint getWaypointById(int waypointId) {
        return recipientDetailsInteractor.getWaypointById(waypointId);
    }

    @Override
    public boolean isOnlyPickups(Waypoint waypoint) {
        // A null waypoint or null job list gives false, but an empty list gives true because no
        // delivery job is found. For jobs with modes PICKUP then DELIVERY, the loop returns false
        // on the second job, and modes other than delivery never change the result.
        if(waypoint != null && waypoint.getJobs() != null) {
            for(Job job: waypoint.getJobs()) {
                if(job.getMode().equalsIgnoreCase(JobMode.DELIVERY.toString())) {
                    return false;
                }
            }
            // no delivery jobs
            return true;
        }

        return false;
    }

    @Override
    public boolean hasReturnPickup(Waypoint waypoint) {
        // Returns true at the first job whose type is RETURN and whose mode matches
        // JobMode.PICKUP's string, both compared ignoring case; a null waypoint or job list gives
        // false.
        if(waypoint != null && waypoint.getJobs() != null) {
            for(Job job: waypoint.getJobs()) {
                if(job.getType().equalsIgnoreCase("RETURN") && job.getMode().equalsIgnoreCase(JobMode.PICKUP.toString())) {
                    return true;
                }
            }
        }
        return false;
    }
}
