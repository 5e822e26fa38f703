/*
 * Declares login and sign-up link requests, each taking the ILoginPresenter it works with, plus a
 * provisioning call that takes a status string.
 */
package weldadex.swiftninja.interactors.interfaces;

import weldadex.swiftninja.presenters.interfaces.ILoginPresenter;

public interface ILoginInteractor {
    void login(String username, String password, ILoginPresenter iLoginPresenter);

    void getSignUpLink(ILoginPresenter presenter);

    void provisioning(String status);

}
