/*
 * Declares a single query for the list of DPZone entries.
 */
package weldadex.swiftninja.interactors.interfaces;

import java.util.List;

import weldadex.swiftninja.models.DPZone;

public interface IHyperlocalParcelCreateInteractor {
    List<DPZone> getAllDPZones();
}
