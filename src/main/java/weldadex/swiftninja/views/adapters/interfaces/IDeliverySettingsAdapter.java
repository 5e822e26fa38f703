/*
 * Callbacks for reporting delivery-setting item changes and for adding or removing a job, where
 * adding also carries a paid flag.
 */
package weldadex.swiftninja.views.adapters.interfaces;

import weldadex.swiftninja.models.Job;

public interface IDeliverySettingsAdapter {
    void adapterCounterReduction(String deliverySettingsItem);

    void deselectMass(String deliverySettingsItem);

    void addJob(Job job, boolean isPaid);

    void removeJob(Job job);
}
