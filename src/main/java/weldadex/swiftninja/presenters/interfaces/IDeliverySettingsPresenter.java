/*
 * Covers the presenter for delivery settings. It splits a job list into String-keyed groups and
 * picks out failed delivery or pickup jobs with the help of maps from Long keys to Boolean flags.
 * It also checks for and totals cash-on-delivery amounts. Lifecycle hooks and two handlers marked
 * with Otto's @Subscribe, for logout and incoming messages, complete the contract.
 */
package weldadex.swiftninja.presenters.interfaces;

import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.events.MessageReceiveEvent;
import weldadex.swiftninja.models.Job;

public interface IDeliverySettingsPresenter {

    Map<String, List<Job>> splitJobs(List<Job> jobs);
    List<Job> getDeliveryFailJobs(List<Job> jobs, Map<Long, Boolean> deliveryJobs);
    List<Job> getPickupFailJobs(List<Job> jobs, Map<Long, Boolean> pickupJobs);
    boolean hasCod(List<Job> jobs);
    /**
     * The total comes back as a boxed Double, and unboxing a null result would throw
     * NullPointerException.
     */
    Double getCodTotal(List<Job> jobs);
    /**
     * Unlike getCodTotal, this takes the Long-to-Boolean delivery map as well and returns a
     * primitive double.
     */
    double revalidateCod(List<Job> jobs, Map<Long, Boolean> deliveryJobs);
    boolean isPartialSuccess(Map<Long, Boolean> jobs);
    void onResume();
    void onPause();
    void onDestroy();

    List<Job> getJobsFromWaypointId(int id);

    @Subscribe
    void onLogoutSuccess(LogoutEvent logoutEvent);

    @Subscribe
    void messageReceived(MessageReceiveEvent messageReceiveEvent);
}
