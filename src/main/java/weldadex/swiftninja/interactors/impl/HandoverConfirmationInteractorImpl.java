/*
 * Backs the handover confirmation interactor with route data access inherited from RouteDaoAccess;
 * it declares no members of its own.
 */
package weldadex.swiftninja.interactors.impl;

import weldadex.swiftninja.base.dao.RouteDaoAccess;
import weldadex.swiftninja.interactors.interfaces.IHandoverConfirmationInteractor;

public class HandoverConfirmationInteractorImpl extends RouteDaoAccess implements IHandoverConfirmationInteractor
{

}
