/*
 * Presenter for the delivery-settings screen. It forwards job lookup, splitting and COD queries to
 * the interactor. It computes results from a map of job id to success flag. Message and logout
 * events reach it through the bus between onResume and onPause.
 */
package weldadex.swiftninja.presenters.impl;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.events.MessageReceiveEvent;
import weldadex.swiftninja.interactors.impl.DeliverySettingsInteractorImpl;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.presenters.interfaces.IDeliverySettingsPresenter;
import weldadex.swiftninja.views.interfaces.IDeliverySettingsView;

public class DeliverySettingsPresenterImpl implements IDeliverySettingsPresenter {

    private IDeliverySettingsView mView;
    private DeliverySettingsInteractorImpl mDeliverySettingsInteractor;

    @Inject
    Bus bus;

    public DeliverySettingsPresenterImpl(IDeliverySettingsView view) {
        NVDriverApplication.getObjectGraph().inject(this);
        this.mView = view;
        mDeliverySettingsInteractor = new DeliverySettingsInteractorImpl();
    }

    public DeliverySettingsPresenterImpl(IDeliverySettingsView mockedView,
                                         DeliverySettingsInteractorImpl mockedInteractor,
                                         Bus mockedBus) {
        this.mView = mockedView;
        this.mDeliverySettingsInteractor = mockedInteractor;
        this.bus = mockedBus;
    }

    @Override
    public List<Job> getJobsFromWaypointId(int waypointId) {
        return mDeliverySettingsInteractor.getJobs(waypointId);
    }

    /**
     * A null or empty list returns false without calling the interactor.
     */
    @Override
    public boolean hasCod(List<Job> jobList) {
        boolean result = false;
        if (jobList != null && jobList.size() > 0) {
            result = mDeliverySettingsInteractor.hasCod(jobList);
        }
        return result;
    }

    @Override
    public Map<String, List<Job>> splitJobs(List<Job> jobList) {
        return mDeliverySettingsInteractor.splitJobs(jobList);
    }

    /**
     * A null or empty list yields 0.0 without calling the interactor.
     */
    @Override
    public Double getCodTotal(List<Job> jobList) {
        Double result = 0.0;
        if (jobList != null && jobList.size() > 0) {
            result = mDeliverySettingsInteractor.getCodTotal(jobList);
        }
        return result;
    }

    /**
     * Events whose success flag is false are ignored.
     */
    @Subscribe
    @Override
    public void messageReceived(MessageReceiveEvent event) {
        if (event.getIsSuccess()) {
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

    /**
     * On success the view navigates to logout. A failure with status 911 shows the prevention
     * dialog, and any other failure is ignored.
     */
    @Override
    @Subscribe
    public void onLogoutSuccess(LogoutEvent logoutEvent) {
        if (logoutEvent.getIsSuccess()) {
            mView.navigateToLogout();
        } else {
            if (logoutEvent.getStatus() == 911) {
                mView.showLogoutPreventionDialog();
            }
        }
    }

    /**
     * Sums the COD of each job marked true in the map, reading only the first order. Jobs marked
     * false, missing from the map, or with a null COD add nothing. Example: A true with COD 10.5,
     * B false with COD 4, C absent gives 10.5.
     */
    @Override
    public double revalidateCod(List<Job> mDeliveryJobs, Map<Long, Boolean> deliverySettingsMap) {
        double validatedCod = 0.0;
        if (mDeliveryJobs.size() > 0) {
            for (Job deliveryJob : mDeliveryJobs) {
                Boolean isSuccess = deliverySettingsMap.get(deliveryJob.getId());
                if (Boolean.TRUE.equals(isSuccess) && deliveryJob.getOrders().get(0).getCod() != null) {
                    validatedCod += deliveryJob.getOrders().get(0).getCod();
                }
            }
        }
        return validatedCod;
    }

    /**
     * Collects jobs whose map value is false, keeping their order. Jobs missing from the map are
     * neither kept nor counted as successes.
     */
    @Override
    public List<Job> getDeliveryFailJobs(List<Job> mDeliveryJobs, Map<Long, Boolean> deliverySettingsMap) {
        List<Job> deliveryFailJobs = new ArrayList<>();
        if (mDeliveryJobs.size() > 0) {
            for (Job deliveryJob : mDeliveryJobs) {
                Boolean isSuccess = deliverySettingsMap.get(deliveryJob.getId());
                if (Boolean.FALSE.equals(isSuccess)) {
                    deliveryFailJobs.add(deliveryJob);
                }
            }
        }
        return deliveryFailJobs;
    }

    /**
     * Uses the same rule as getDeliveryFailJobs, applied to collection jobs.
     */
    @Override
    public List<Job> getPickupFailJobs(List<Job> mCollectionJobs, Map<Long, Boolean> deliverySettingsMap) {
        List<Job> pickupFailJobs = new ArrayList<>();
        if (mCollectionJobs.size() > 0) {
            for (Job pickupJob : mCollectionJobs) {
                Boolean isSuccess = deliverySettingsMap.get(pickupJob.getId());
                if (Boolean.FALSE.equals(isSuccess)) {
                    pickupFailJobs.add(pickupJob);
                }
            }
        }
        return pickupFailJobs;
    }

    /**
     * True once at least one true and one false value have both been seen. It returns early at
     * that point. An empty map, or one holding a single kind of value, gives false. Example:
     * {1:true, 2:true, 3:false} returns true on the third entry.
     */
    @Override
    public boolean isPartialSuccess(Map<Long, Boolean> deliverySettingsMap) {
        boolean hasSuccess = false;
        boolean hasFailed = false;

        for(Map.Entry<Long, Boolean> jobResults : deliverySettingsMap.entrySet()) {
            if(jobResults.getValue()){
                hasSuccess = true;
            }else{
                hasFailed = true;
            }

            if(hasSuccess && hasFailed){
                return true;
            }
        }

        return false;
    }

}
