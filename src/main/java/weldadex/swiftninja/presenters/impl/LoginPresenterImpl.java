/*
 * Drives the login screen. validateCredentials checks the input and passes the login to an
 * interactor. A successful LoginEvent on the bus then starts provisioning with the saved device
 * id, and a successful ProvisionEvent stores the login flags and driver id before navigating home.
 * deviceId and driverId carry state between these steps. Bus events reach the presenter only
 * between onStart and onStop, and every call to the view is guarded because onDestroy sets it to
 * null.
 */
package weldadex.swiftninja.presenters.impl;

import android.os.SystemClock;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.constants.Constants;
import weldadex.swiftninja.events.LoginEvent;
import weldadex.swiftninja.events.ProvisionEvent;
import weldadex.swiftninja.interactors.impl.LoginInteractorImpl;
import weldadex.swiftninja.presenters.interfaces.ILoginPresenter;
import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;
import weldadex.swiftninja.utils.DateTimeUtil;
import weldadex.swiftninja.utils.FabricUtil;
import weldadex.swiftninja.views.interfaces.ILoginView;

public class LoginPresenterImpl implements ILoginPresenter {
    private final String LOG_TAG = "LOGIN_PRESENTER";
    private LoginInteractorImpl loginInteractor;
    private ILoginView loginView;

    /**
     * Holds the elapsedRealtime of the last accepted login attempt. Starting at 0 lets the first
     * attempt through once the device has been up for more than a second.
     */
    private long mLastClickTime = 0;

    @Inject
    Bus bus;

    @Inject
    ISharedPreferencesRepository mSharedPreferencesRepository;

    @Inject
    IServiceManager mServiceManager;

    /**
     * Keeps register and unregister paired, so a repeated onStart or onStop does nothing.
     */
    private boolean isBusRegistered = false;

    private String deviceId = "";
    private long driverId = 0;

    public LoginPresenterImpl() {
        NVDriverApplication.getObjectGraph().inject(this);
        this.loginInteractor = new LoginInteractorImpl();
    }

    /**
     * Takes its collaborators directly and skips the object graph, so mServiceManager stays null.
     */
    public LoginPresenterImpl(ILoginView loginView, LoginInteractorImpl loginInteractor,
                              Bus bus, ISharedPreferencesRepository sharedPreferencesRepository) {
        this.loginView = loginView;
        this.loginInteractor = loginInteractor;
        this.bus = bus;
        this.mSharedPreferencesRepository = sharedPreferencesRepository;
    }

    @Override
    public void setLoginView(ILoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public boolean getIsLoggedIn() {
        return mSharedPreferencesRepository.isLoggedIn();
    }

    @Override
    public void validateCredentials(String deviceId, String username, String password) {
        // Drops any attempt made within 1000 ms of the last accepted one. For example, with the
        // last attempt at 5000, a call at 5800 returns here and a call at 6000 goes through.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        if (loginView != null) {
            loginView.showProgress();
        }

        // Trimming means a whitespace-only username counts as empty. The progress shown above is
        // hidden again by the error handler.
        if (username.trim().isEmpty()) {
            onUsernameError();
        }
        else if (password.trim().isEmpty()) {
            onPasswordError();
        }
        else {
            loginInteractor.login(username, password, this);
            // The device id is kept for onSuccess, which sends it to provisioning when the
            // LoginEvent arrives.
            this.deviceId = deviceId;
        }
    }

    @Override
    public void onUsernameError() {
        if (loginView != null) {
            loginView.setUsernameError();
            loginView.hideProgress();
        }
    }

    @Override
    public void onPasswordError() {
        if (loginView != null) {
            loginView.setPasswordError();
            loginView.hideProgress();
        }
    }

    @Override
    @Subscribe
    public void onSuccess(LoginEvent loginEvent) {
        // A LoginEvent that reports failure does nothing here.
        if (loginEvent.getIsSuccess()) {
            loginInteractor.provisioning(deviceId);
            // Kept so that onProvisioningEvent can store it once provisioning succeeds.
            driverId = loginEvent.getDriverId();
        }
    }

    @Override
    public void onErrorMessageReturn(String errorMessage) {
        if (loginView != null) {
            loginView.showErrorMessage(errorMessage);
            loginView.hideProgress();
        }
    }

    @Override
    public void onStart() {
        if(!isBusRegistered) {
            bus.register(this);
            isBusRegistered = true;
        }
    }

    @Override
    public void onStop() {
        if(isBusRegistered) {
            bus.unregister(this);
            isBusRegistered = false;
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
        // Each time this screen resumes, the stored login flag is cleared until a later
        // provisioning success sets it again.
        mSharedPreferencesRepository.setLogin(false);
    }

    @Override
    public void onDestroy() {
        this.loginView = null;
    }

    @Override
    public String getVersion() {
        // The negated comparison is always false, so local stays empty and the result is the
        // upper-cased environment name, a space, the version and a trailing space.
        String url = Constants.environment.toString().toLowerCase();
        String local = "";
        String version = NVDriverApplication.getAppVersion();
        if (!"master".equals("master")) {
            local = "master".toUpperCase();
        }

        return url.toUpperCase() + " " + version + " " + local;
    }

    @Override
    public void getAndShowSignUpLink() {
        if (loginView != null) {
            loginView.showProgressBar(true);
        }

        // A non-empty cached sign-up URL is shown straight away; otherwise the interactor fetches
        // it, with this presenter passed as the callback target.
        String url = mSharedPreferencesRepository.getDriverSignUpUrl();
        if (url.isEmpty()) {
            loginInteractor.getSignUpLink(this);
        }
        else {
            getSignUpLinkSuccessCallback(url);
        }
    }

    @Override
    public void getSignUpLinkSuccessCallback(String url) {
        if (loginView != null) {
            loginView.showProgressBar(false);
            loginView.showSignUpLink(url);
        }
    }

    @Override
    public void getSignUpLinkFailedCallback() {
        if (loginView != null) {
            loginView.showProgressBar(false);
            loginView.showRetryOption();
        }
    }

    @Override
    public void setSyncRoutePendingTrue() {
        mSharedPreferencesRepository.setPendingRouteSync(true);
    }

    @Override
    public void onLoginErrorTryAgain() {
        if (loginView != null) {
            loginView.onLoginErrorAndTryAgain();
            loginView.hideProgress();
        }
    }

    @Override
    public void onLoginInvalidCredentials(String message) {
        if (loginView != null) {
            loginView.onLoginInvalidCredentials(message);
            loginView.hideProgress();
        }
    }

    @Subscribe
    public void onProvisioningEvent(ProvisionEvent provisionEvent) {
        // On success, the login and first-time flags and the driver id saved in onSuccess are
        // persisted, and the login time and user identifier are sent to Fabric before the view
        // navigates home.
        if (provisionEvent.isSuccess()) {
            mSharedPreferencesRepository.setLogin(true);
            mSharedPreferencesRepository.setFirstTime(true);
            mSharedPreferencesRepository.setDriverId(driverId);
            FabricUtil.setLog("last_login_at", DateTimeUtil.getCurrentTimeDate());
            FabricUtil.setUserIdentifier(driverId);

            if (loginView != null) {
                loginView.navigateToHome();
                loginView.hideProgress();
            }
        }
        else {
            // Provisioning failure leaves the stored login state unchanged and only tells the
            // view.
            if (loginView != null) {
                loginView.onLoginProvisioningError();
                loginView.hideProgress();
            }
        }
    }
}
