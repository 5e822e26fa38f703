/*
 * Declares one lookup of a reservation order by its string id.
 */
package weldadex.swiftninja.interactors.interfaces;

import weldadex.swiftninja.models.Order;

public interface IOdpParcelProcessingInteractor {
    Order getReservationOrderById(String rsvnId);
}
