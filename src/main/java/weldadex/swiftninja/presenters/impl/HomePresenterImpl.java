/*
 * Presents the home screen's route list and drives its background work: each sync entry point
 * starts the route service through the service manager, records the syncing flag in shared
 * preferences and shows either a progress view or a sync dialog, and the Otto bus later delivers a
 * SyncEvent that onSync turns into a route list, a message or an error dialog. The
 * isInitialDownload and withSyncDialog flags set by the entry points decide how onSync clears its
 * indicator. Bus events only reach this object between onStart and onStop, and after onDestroy the
 * view is null, which several handlers check. App version and settings checks compare stored
 * timestamps and version codes to choose between a forced update dialog and starting an update
 * service.
 */
package weldadex.swiftninja.presenters.impl;

import android.content.Context;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.events.AppVersionUpdateEvent;
import weldadex.swiftninja.events.FcmRouteSyncEvent;
import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.events.MessageReceiveEvent;
import weldadex.swiftninja.events.SyncEvent;
import weldadex.swiftninja.interactors.impl.HomeInteractorImpl;
import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.presenters.interfaces.IHomePresenter;
import weldadex.swiftninja.services.AppSettingsUpdateService;
import weldadex.swiftninja.services.AppVersionUpdateService;
import weldadex.swiftninja.services.RouteService;
import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;
import weldadex.swiftninja.utils.ConfigUtil;
import weldadex.swiftninja.utils.DateTimeUtil;
import weldadex.swiftninja.views.activities.HomeActivity;
import weldadex.swiftninja.views.interfaces.IHomeView;

public class HomePresenterImpl implements IHomePresenter {

	/**
	 * Package name handed to the unified-app update dialog when the build type check reports
	 * solutions; the next constant is used in every other case.
	 */
	public static final String UNIFIED_APP_SOLUTIONS_PACKAGE_NAME ="co.weldadex.swiftninja_solutions";
	public static final String UNIFIED_APP_GLOBAL_PACKAGE_NAME ="co.weldadex.swiftninja_global";
	/**
	 * Version codes at or above this count as the unified app, both for the installed code and for
	 * the target code stored in preferences.
	 */
	public static final int UNIFIED_APP_VERSION_CODE =600000000;
	private final String LOG_TAG = "HOME_PRESENTER";

	/**
	 * The three injected fields are package-private so the generated inject adapter can assign
	 * them when the view-based constructor calls the object graph.
	 */
	@Inject
	ISharedPreferencesRepository mSharedPreferencesRepository;
	@Inject
	IServiceManager mServiceManager;
	@Inject
	Bus bus;

	private IHomeView homeView;
	private HomeInteractorImpl homeInteractor;
	/**
	 * Set by initialSync and initialSyncWithDialog and cleared by sync and syncOnlyRoutes; onSync
	 * reads it to pick the initial-download branch or the refresh branch.
	 */
	private boolean isInitialDownload = false;
	/**
	 * Only read when isInitialDownload is true: onSync then dismisses the sync dialog if this is
	 * true, or hides the progress view if it is false.
	 */
	private boolean withSyncDialog = false;
	/**
	 * Set only by the view-based constructor; the other constructor leaves it null, and
	 * startLocationService depends on it.
	 */
	private Context context;

	/**
	 * Takes every collaborator directly instead of injecting from the object graph, so callers can
	 * supply their own repository, view, service manager, interactor and bus.
	 */
	public HomePresenterImpl(ISharedPreferencesRepository mockedPrefs,
							 IHomeView mockedView,
							 IServiceManager mockedManager,
							 HomeInteractorImpl mockedInteractor,
							 Bus mockedBus) {
		mSharedPreferencesRepository = mockedPrefs;
		homeView = mockedView;
		mServiceManager = mockedManager;
		homeInteractor = mockedInteractor;
		bus = mockedBus;
	}

	/**
	 * Injection runs first so the repository, service manager and bus are filled; the context is
	 * read from the view, so the view must not be null.
	 */
	public HomePresenterImpl(IHomeView homeView) {
		NVDriverApplication.getObjectGraph().inject(this);
		this.homeView = homeView;
		this.homeInteractor = new HomeInteractorImpl();
		this.context = homeView.getContext();
	}

	@Override
	@Subscribe
	public void onLogoutSuccess(LogoutEvent logoutEvent) {
		if (logoutEvent.getIsSuccess()) {
			homeView.navigateToLogout();
		} else {
			// On failure only status 911 shows the prevention dialog; any other failed status
			// produces no visible result.
			if (logoutEvent.getStatus() == 911) {
				homeView.showLogoutPreventionDialog();
			}
		}
	}

	@Override
	@Subscribe
	public void onSync(SyncEvent syncEvent) {

		// The route service is stopped for every sync result, before the null-view check, so it is
		// stopped even after onDestroy.
		mServiceManager.stopService(RouteService.class);

		if (homeView != null) {
			// In this branch a success shows no routes-updated message, and a failure that matches
			// none of the listed cases shows nothing, unlike the refresh branch below.
			if (isInitialDownload) {
				if (withSyncDialog) {
					homeView.dismissRouteSyncDialog();
				} else {
					homeView.hideProgress();
				}
				// Failure cases are tried in order: error message, duplicate route with duplicate
				// waypoint, duplicate route alone, invalid coordinates; e.g. an event carrying
				// both duplicate ids shows only the waypoints dialog.
				if (syncEvent.getIsSuccess()) {
					homeView.showRouteList(homeInteractor.retrieveDriverRoutes());
					setMaxBid();
				} else if (syncEvent.getErrorMessage() != null) {
					homeView.showErrorMessageDialog(syncEvent.getErrorMessage());
				} else if (syncEvent.getDuplicateRouteId() != null && syncEvent.getDuplicateWaypointId() != null) {
					homeView.foundDuplicateWaypointsDialog(syncEvent.getDuplicateRouteId(), syncEvent.getDuplicateWaypointId());
				} else if (syncEvent.getDuplicateRouteId() != null) {
					homeView.foundDuplicateRoutesDialog(syncEvent.getDuplicateRouteId());
				} else if (syncEvent.getInvalidLatLongWaypointId() != null) {
					homeView.invalidWaypointsLatLongDialog(syncEvent.getInvalidLatLongWaypointId());
				}
			} else {
				// The refresh branch always dismisses the dialog, since sync and syncOnlyRoutes
				// both show it rather than the progress view.
				homeView.dismissRouteSyncDialog();
				if (syncEvent.getIsSuccess()) {
					homeView.showMessageDialog(R.string.routes_updated_message);
					homeView.showRouteList(homeInteractor.retrieveDriverRoutes());
					setMaxBid();
				} else if (syncEvent.getErrorMessage() != null) {
					homeView.showErrorMessageDialog(syncEvent.getErrorMessage());
				} else if (syncEvent.getDuplicateRouteId() != null && syncEvent.getDuplicateWaypointId() != null) {
					homeView.foundDuplicateWaypointsDialog(syncEvent.getDuplicateRouteId(), syncEvent.getDuplicateWaypointId());
				} else if (syncEvent.getDuplicateRouteId() != null) {
					homeView.foundDuplicateRoutesDialog(syncEvent.getDuplicateRouteId());
				} else if (syncEvent.getInvalidLatLongWaypointId() != null) {
					homeView.invalidWaypointsLatLongDialog(syncEvent.getInvalidLatLongWaypointId());
				} else {
					homeView.showMessageDialog(R.string.routes_update_failed_message);
				}
			}
		}
	}

	/**
	 * Stores the remaining bid limit as the stored maximum minus both job counts; e.g. a maximum
	 * of 10 with 3 current jobs and 2 CDS jobs stores 5. Nothing clamps the result, so more jobs
	 * than the maximum stores a negative limit.
	 */
	protected void setMaxBid() {
		int currentJobCount = homeInteractor.getAllJobCount();
		int cdsJobCount = homeInteractor.getAllCdsJobCount();
		int currentBidMax = mSharedPreferencesRepository.getMaxBiddableWaypoints();
		int newBidMax = currentBidMax - (currentJobCount + cdsJobCount);
		mSharedPreferencesRepository.setCurrentBidLimit(newBidMax);
	}

	@Override
	public void initialSync() {
		// Marks an initial download shown with a progress view, so onSync will hide the progress
		// view rather than a dialog.
		isInitialDownload = true;
		withSyncDialog = false;
		mServiceManager.initiateService(RouteService.class, null, "RouteService");
		homeView.showProgress();
		// The syncing flag is what onResume reads to decide whether a leftover dialog or progress
		// view should be cleared.
		mSharedPreferencesRepository.setIsRouteSyncing(true);
	}

	@Override
	public void initialSyncWithDialog() {
		// Same as initialSync, but with the sync dialog, so onSync dismisses the dialog.
		isInitialDownload = true;
		withSyncDialog = true;
		mServiceManager.initiateService(RouteService.class, null, "RouteService");
		homeView.showRouteSyncDialog();
		mSharedPreferencesRepository.setIsRouteSyncing(true);
	}

	@Override
	public void sync() {
		isInitialDownload = false;
		withSyncDialog = true;
		mServiceManager.initiateService(RouteService.class, null, "RouteService");
		homeView.showRouteSyncDialog();
		mSharedPreferencesRepository.setIsRouteSyncing(true);
	}

	//Route Sync from FCM
	@Override
	public void syncOnlyRoutes() {
		isInitialDownload = false;
		withSyncDialog = true;
		// The isSyncOnlyRoutes extra is the only difference from sync; how it changes the sync is
		// up to RouteService.
		Map<String, Object> extras = new HashMap<String, Object>();
		extras.put("isSyncOnlyRoutes", true);
		mServiceManager.initiateService(RouteService.class, extras, "RouteService");
		homeView.showRouteSyncDialog();
		mSharedPreferencesRepository.setIsRouteSyncing(true);
	}

	@Override
	public String getUserName() {
		return homeInteractor.getUserName();
	}

	@Override
	public List<Route> getAllRoutes() {
		return homeInteractor.retrieveDriverRoutes();
	}

	@Override
	public void onRestart() {
		// The application-wide flag is cleared after redrawing, so each update redraws the list
		// once.
		if (NVDriverApplication.isRoutesUpdated()) {
			homeView.showRouteList(homeInteractor.retrieveDriverRoutes());
			NVDriverApplication.setRouteUpdated(false);
		}
	}

	@Override
	public void onStart() {
		// Registering with the bus is what lets the @Subscribe handlers here receive events;
		// onStop removes them again.
		bus.register(this);
	}

	@Override
	public void onStop() {
		bus.unregister(this);
	}

	@Override
	public void onPause() {
		// Clearing the name on pause and setting it at the end of onResume keeps a record in
		// preferences of whether the home screen is in front.
		mSharedPreferencesRepository.setActiveActivityName("");
	}

	@Override
	public void onResume() {

		// When no sync is recorded as running, both indicators are cleared, whichever of them was
		// shown.
		if (!mSharedPreferencesRepository.isRouteSyncing()){
			homeView.dismissRouteSyncDialog();
			homeView.hideProgress();
		}

		// A pending route sync wins over a pending UI refresh; the FCM handler only syncs and
		// clears the pending flag when no job is queued, so a blocked sync stays pending for the
		// next resume.
		if(mSharedPreferencesRepository.isPendingRouteSync())
			onFcmSyncRouteEvent(new FcmRouteSyncEvent());
		else if(mSharedPreferencesRepository.isPendingRouteUiRefresh()) {
			mSharedPreferencesRepository.setPendingRouteUiRefresh(false);
			homeView.showRouteList(homeInteractor.retrieveDriverRoutes());
			setMaxBid();
		}
		mSharedPreferencesRepository.setActiveActivityName(HomeActivity.class.getSimpleName());
	}

	@Override
	public void onDestroy() {
		// Handlers that check homeView for null leave the view alone after this.
		homeView = null;
	}

	@Override
	public Boolean isInitialLogin() {
		return mSharedPreferencesRepository.isFirstTime();
	}

	@Override
	public void setIsInitialLogin(Boolean isInitialLogin) {
		mSharedPreferencesRepository.setFirstTime(isInitialLogin);
	}

	@Override
	@Subscribe
	public void messageReceived(MessageReceiveEvent messageReceiveEvent) {
		// Only successful messages are shown, and only while a view is attached.
		if (messageReceiveEvent.getIsSuccess() && homeView != null) {
			homeView.showMessageConfirmation(messageReceiveEvent.getMessage());
		}
	}

	@Override
	public boolean hasJobInQueue() {
		// A job counts as queued when the interactor's pod size is positive; onFcmSyncRouteEvent
		// uses this to hold back route syncs.
		return (homeInteractor.getPodSize() > 0);
	}

	@Override
	public void startLocationService() {
		((NVDriverApplication) context.getApplicationContext()).startLocationService();
	}

	@Override
	public boolean getIsResupplyDriver() {
		return mSharedPreferencesRepository.isResupplyDriver();
	}

	/**
	 * Check for app update.
	 *
	 * @param syncAppVersionInterval interval between checking in millis
	 */
	@Override
	public void syncAppVersion(long syncAppVersionInterval) {
		// An outdated install forces an update dialog regardless of timing; otherwise the update
		// service starts only when strictly more than the interval has passed, e.g. last sync
		// 1,000 ms, now 5,000 ms and interval 3,000 ms starts it.
		long lastMillisSynced = mSharedPreferencesRepository.getLastMillisAppVersionSync();
		long currentMillis = DateTimeUtil.getCurrentTimeMillis();
		//If current version is outdated
		if (!isAppVersionLatest()) {
			//Check if builds is unified app for show unified dialog
			if(!isRunningOnUnifiedApp() && isUnifiedAppAvailable() && !ConfigUtil.isFlavorFef()){
				// Reached only when the installed code is not unified, the stored target reaches
				// the unified code and the flavor check is false; the build type then picks which
				// package name the dialog gets.
				if(ConfigUtil.isBuildTypeNVSolutions()){
					homeView.showForceUnifiedAppUpdateDialog(UNIFIED_APP_SOLUTIONS_PACKAGE_NAME);
				}else{
					homeView.showForceUnifiedAppUpdateDialog(UNIFIED_APP_GLOBAL_PACKAGE_NAME);
				}
			}else{
				homeView.showForceAppUpdateDialog();
			}
		} else if (currentMillis - lastMillisSynced > syncAppVersionInterval) {
			mServiceManager.initiateService(AppVersionUpdateService.class, null, "AppUpdateService");
		}
	}

	/**
	 * Same timing rule as syncAppVersion, but an outdated install always gets the plain
	 * forced-update dialog, never the unified one.
	 */
	public void syncAppVersion_NEW(long syncAppVersionInterval) {
		long lastMillisSynced = mSharedPreferencesRepository.getLastMillisAppVersionSync();
		long currentMillis = DateTimeUtil.getCurrentTimeMillis();
		//If current version is outdated
		if (!isAppVersionLatest()) {
			homeView.showForceAppUpdateDialog();
		} else if (currentMillis - lastMillisSynced > syncAppVersionInterval) {
			mServiceManager.initiateService(AppVersionUpdateService.class, null, "AppUpdateService");
		}
	}

	@Override
	public void syncAppSettings(long syncAppSettingsInterval) {
		// Starts the settings service only when strictly more than the interval has passed since
		// the stored last settings sync; an equal gap does not start it.
		long lastMillisSettingsSynced = mSharedPreferencesRepository.getLastMillisAppSettingsSync();
		long currentMillis = DateTimeUtil.getCurrentTimeMillis();

		if (currentMillis - lastMillisSettingsSynced > syncAppSettingsInterval) {
			mServiceManager.initiateService(AppSettingsUpdateService.class, null, "AppSettingsUpdateService");
		}
	}

	/**
	 * Compare the NV Driver version code installed in this local device with the cached database version.
	 *
	 * @return true if local current version code is equal or greater than server cached version code
	 */
	private boolean isAppVersionLatest() {
		// Compares a fixed installed code with the target stored in preferences; e.g. a stored
		// target of 501400000 or less counts as latest.
		int targetAppVersion = mSharedPreferencesRepository.getTargetAppVersion();
		int currentAppVersion = 501400000;
		return currentAppVersion >= targetAppVersion;
	}
	private boolean isUnifiedAppAvailable(){
		// Reads the same stored target as isAppVersionLatest; a target of 600000000 or more counts
		// as a unified app being available.
		int unifiedAppVersion = mSharedPreferencesRepository.getTargetAppVersion();
		return unifiedAppVersion >= UNIFIED_APP_VERSION_CODE;
	}

	/**
	 *
	 * @return true of application is running on unified app, false if not unified yet
 	 */
	private  boolean isRunningOnUnifiedApp(){
		// With the fixed code shown, 501400000 is below UNIFIED_APP_VERSION_CODE, so this returns
		// false.
		int currentAppVersion = 501400000;
		return currentAppVersion >= UNIFIED_APP_VERSION_CODE;
	}

	@Subscribe
	public void onAppVersionUpdateEvent(AppVersionUpdateEvent appVersionUpdateEvent) {
		// Stops the version service for every event, then repeats syncAppVersion's dialog choice,
		// but only after a successful check with a view attached.
		mServiceManager.stopService(AppVersionUpdateService.class);
		if (appVersionUpdateEvent.isSuccess()) {

			if (!isAppVersionLatest() && homeView != null) {
				if(!isRunningOnUnifiedApp() && isUnifiedAppAvailable() && !ConfigUtil.isFlavorFef()){
					if(ConfigUtil.isBuildTypeNVSolutions()){
						homeView.showForceUnifiedAppUpdateDialog(UNIFIED_APP_SOLUTIONS_PACKAGE_NAME);
					}else{
						homeView.showForceUnifiedAppUpdateDialog(UNIFIED_APP_GLOBAL_PACKAGE_NAME);
					}
				}else{
					homeView.showForceAppUpdateDialog();
				}
			}
		}
	}

	/**
	 * Same stop-then-check as onAppVersionUpdateEvent, with the three conditions joined and only
	 * the plain forced-update dialog.
	 */
	public void onAppVersionUpdateEvent_NEW(AppVersionUpdateEvent appVersionUpdateEvent) {
		mServiceManager.stopService(AppVersionUpdateService.class);
		if (appVersionUpdateEvent.isSuccess() && !isAppVersionLatest() && homeView != null) {
				homeView.showForceAppUpdateDialog();
		}
	}

	@Subscribe
	public void onFcmSyncRouteEvent(FcmRouteSyncEvent fcmSyncRouteEvent) {
		//if there is no jobs in queue then proceed to sync;
		if (!hasJobInQueue()) {
			// The pending flag is cleared before the sync starts; when jobs are queued it is left
			// set.
			mSharedPreferencesRepository.setPendingRouteSync(false);
			syncOnlyRoutes();
		}
	}
}
