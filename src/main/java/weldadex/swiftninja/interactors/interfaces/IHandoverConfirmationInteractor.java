/*
 * Declares no methods; it only names a type for handover confirmation.
 */
package weldadex.swiftninja.interactors.interfaces;

public interface IHandoverConfirmationInteractor {

}
