/*
 * Declares the application-wide object graph: five provider methods build the REST client, the
 * Otto event bus, the shared-preferences repository, the service manager and the job queue, each
 * marked @Singleton so one graph creates at most one of each. Dagger reaches these methods through
 * AppModule$$ModuleAdapter, which must list the same injects classes and call these exact method
 * names. The repository and service-manager providers read the Context from the application passed
 * to the constructor, so a null application there makes those two providers throw when first
 * requested.
 */
package weldadex.swiftninja.di.modules;

import com.birbit.android.jobqueue.JobManager;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import dagger.Provides;

import javax.inject.Singleton;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.base.BaseListener;
import weldadex.swiftninja.interactors.impl.AttachStampsInteractorImpl;
import weldadex.swiftninja.interactors.impl.DistributionPointFailureReasonInteractorImpl;
import weldadex.swiftninja.interactors.impl.FailedDeliveryInteractorImpl;
import weldadex.swiftninja.interactors.impl.FailureConfirmationInteractorImpl;
import weldadex.swiftninja.interactors.impl.FailureReasonInteractorImpl;
import weldadex.swiftninja.interactors.impl.HandoverInteractorImpl;
import weldadex.swiftninja.interactors.impl.HomeInteractorImpl;
import weldadex.swiftninja.interactors.impl.LoginInteractorImpl;
import weldadex.swiftninja.interactors.impl.MessageInteractorImpl;
import weldadex.swiftninja.interactors.impl.MessengerInteractorImpl;
import weldadex.swiftninja.interactors.impl.PlacedAtLocationInteractorImpl;
import weldadex.swiftninja.interactors.impl.ReceiptInteractorImpl;
import weldadex.swiftninja.interactors.impl.RecipientDetailsInteractorImpl;
import weldadex.swiftninja.interactors.impl.RescheduleCompleteInteractorImpl;
import weldadex.swiftninja.interactors.impl.RescheduleInteractorImpl;
import weldadex.swiftninja.interactors.impl.RescheduleReceiptInteractorImpl;
import weldadex.swiftninja.interactors.impl.RouteSelectionInteractorImpl;
import weldadex.swiftninja.interactors.impl.ScanInteractorImpl;
import weldadex.swiftninja.interactors.impl.WaypointDetailsInteractorImpl;
import weldadex.swiftninja.interactors.impl.WaypointInteractorImpl;
import weldadex.swiftninja.jobs.NVJobManager;
import weldadex.swiftninja.jobs.SendCoordinateJob;
import weldadex.swiftninja.jobs.SendUpdateJob;
import weldadex.swiftninja.jobs.SendWaypointPhotosJob;
import weldadex.swiftninja.presenters.impl.AttachStampsPresenterImpl;
import weldadex.swiftninja.presenters.impl.BaseActivityPresenterImpl;
import weldadex.swiftninja.presenters.impl.DeliverySettingsPresenterImpl;
import weldadex.swiftninja.presenters.impl.DistributionPointFailureReasonPresenterImpl;
import weldadex.swiftninja.presenters.impl.DistributionPointPickupPresenterImpl;
import weldadex.swiftninja.presenters.impl.DistributionPointPresenterImpl;
import weldadex.swiftninja.presenters.impl.FailedDeliveryPresenterImpl;
import weldadex.swiftninja.presenters.impl.FailureConfirmationPresenterImpl;
import weldadex.swiftninja.presenters.impl.FailureReasonPresenterImpl;
import weldadex.swiftninja.presenters.impl.HandoverPresenterImpl;
import weldadex.swiftninja.presenters.impl.HandoverScanPresenterImpl;
import weldadex.swiftninja.presenters.impl.HomePresenterImpl;
import weldadex.swiftninja.presenters.impl.HyperlocalParcelCreatePresenterImpl;
import weldadex.swiftninja.presenters.impl.LoginPresenterImpl;
import weldadex.swiftninja.presenters.impl.MessagePresenterImpl;
import weldadex.swiftninja.presenters.impl.MessengerPresenterImpl;
import weldadex.swiftninja.presenters.impl.OdpParcelProcessingPresenterImpl;
import weldadex.swiftninja.presenters.impl.OnDemandPickUpPresenterImpl;
import weldadex.swiftninja.presenters.impl.PickupManagementPresenterImpl;
import weldadex.swiftninja.presenters.impl.PlacedAtLocationPresenterImpl;
import weldadex.swiftninja.presenters.impl.ReceiptPresenterImpl;
import weldadex.swiftninja.presenters.impl.RecipientDetailsPresenterImpl;
import weldadex.swiftninja.presenters.impl.RescheduleCompletePresenterImpl;
import weldadex.swiftninja.presenters.impl.ReschedulePresenterImpl;
import weldadex.swiftninja.presenters.impl.RescheduleReceiptPresenterImpl;
import weldadex.swiftninja.presenters.impl.RouteSelectionPresenterImpl;
import weldadex.swiftninja.presenters.impl.ScanConfirmationPresenterImpl;
import weldadex.swiftninja.presenters.impl.ScanPresenterImpl;
import weldadex.swiftninja.presenters.impl.ScanRemovePresenter;
import weldadex.swiftninja.presenters.impl.WaypointDetailsPresenterImpl;
import weldadex.swiftninja.presenters.impl.WaypointPresenterImpl;
import weldadex.swiftninja.receiver.NetworkChangeReceiver;
import weldadex.swiftninja.rest.NVRetrofitInterceptor;
import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.services.AccessTokenService;
import weldadex.swiftninja.services.AppSettingsUpdateService;
import weldadex.swiftninja.services.AppVersionUpdateService;
import weldadex.swiftninja.services.FcmFirebaseMessagingService;
import weldadex.swiftninja.services.FcmInstanceIdService;
import weldadex.swiftninja.services.LocationUpdatesService;
import weldadex.swiftninja.services.LogoutService;
import weldadex.swiftninja.services.OrderQuotationService;
import weldadex.swiftninja.services.RouteService;
import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.services.managers.ServiceManagerImpl;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;
import weldadex.swiftninja.sharedpreferences.SharedPreferencesRepositoryImpl;
import weldadex.swiftninja.views.adapters.DrawerAdapter;
import weldadex.swiftninja.views.adapters.RecyclerAdapter;
import weldadex.swiftninja.views.fragments.LoadingFragment;
import weldadex.swiftninja.views.slidingtab.layouts.MapTab;
import weldadex.swiftninja.views.slidingtab.layouts.OpenRouteTab;
import weldadex.swiftninja.views.slidingtab.layouts.WaypointTab;

/**
 * injects names every class whose fields the graph may fill, and library = true stops Dagger from
 * reporting providers that no listed class consumes; the adapter's INJECTS array carries the same
 * class list, so the two have to change together.
 */
@dagger.Module(injects = {LoginInteractorImpl.class, LoginPresenterImpl.class, HomeInteractorImpl.class, HomePresenterImpl.class, ScanInteractorImpl.class, ScanPresenterImpl.class, WaypointDetailsInteractorImpl.class, WaypointDetailsPresenterImpl.class, WaypointInteractorImpl.class, WaypointPresenterImpl.class, RecipientDetailsInteractorImpl.class, RecipientDetailsPresenterImpl.class, ReceiptInteractorImpl.class, ReceiptPresenterImpl.class, PlacedAtLocationPresenterImpl.class, PlacedAtLocationInteractorImpl.class, RescheduleReceiptInteractorImpl.class, RescheduleReceiptPresenterImpl.class, FailedDeliveryInteractorImpl.class, FailedDeliveryPresenterImpl.class, ScanRemovePresenter.class, ScanConfirmationPresenterImpl.class, RescheduleCompleteInteractorImpl.class, RescheduleCompletePresenterImpl.class, DeliverySettingsPresenterImpl.class, PlacedAtLocationInteractorImpl.class, FailureConfirmationPresenterImpl.class, FailureConfirmationInteractorImpl.class, FailureReasonPresenterImpl.class, FailureReasonInteractorImpl.class, MessengerPresenterImpl.class, MessengerInteractorImpl.class, MessagePresenterImpl.class, MessageInteractorImpl.class, ReschedulePresenterImpl.class, RescheduleInteractorImpl.class, DistributionPointFailureReasonPresenterImpl.class, DistributionPointFailureReasonInteractorImpl.class, DistributionPointPresenterImpl.class, HandoverPresenterImpl.class, HandoverInteractorImpl.class, RouteSelectionPresenterImpl.class, RouteSelectionInteractorImpl.class, RouteService.class, LogoutService.class, AccessTokenService.class, SendUpdateJob.class, SendCoordinateJob.class, SendWaypointPhotosJob.class, WaypointTab.class, MapTab.class, RecyclerAdapter.class, DrawerAdapter.class, LoadingFragment.class, RecipientDetailsInteractorImpl.class, RecipientDetailsPresenterImpl.class, PlacedAtLocationPresenterImpl.class, NVRetrofitInterceptor.class, FcmFirebaseMessagingService.class, LocationUpdatesService.class, ReceiptPresenterImpl.class, AttachStampsPresenterImpl.class, AttachStampsInteractorImpl.class, BaseListener.class, OpenRouteTab.class, AppVersionUpdateService.class, AppSettingsUpdateService.class, HandoverScanPresenterImpl.class, FcmInstanceIdService.class, DistributionPointPickupPresenterImpl.class, OnDemandPickUpPresenterImpl.class, HyperlocalParcelCreatePresenterImpl.class, OrderQuotationService.class, OdpParcelProcessingPresenterImpl.class, PickupManagementPresenterImpl.class, NetworkChangeReceiver.class, BaseActivityPresenterImpl.class}, library = true)
public class AppModule {
    // Application given at construction; it is read only inside the providers that need a Context,
    // so it is dereferenced when those bindings are first requested, not when the module is built.
    private NVDriverApplication application;

    public AppModule(NVDriverApplication application) {
        this.application = application;
    }

    // With @Singleton the graph keeps the first RestClient and hands the same one to every
    // injection site, so any state it carries is shared across the app.
    @Singleton
    @Provides
    public RestClient getRestClient() {
        return new RestClient();
    }

    @Singleton
    @Provides
    public Bus getBus() {
        // ThreadEnforcer.ANY lets register, unregister and post run on any thread with no
        // main-thread check, so subscribers run on whichever thread posted the event.
        return new Bus(ThreadEnforcer.ANY);
    }

    @Singleton
    @Provides
    public ISharedPreferencesRepository getSharedPreferenceRepository() {
        // getBaseContext gives the Context the application wraps; as the provider is a singleton,
        // the repository keeps this Context for the life of the graph.
        return new SharedPreferencesRepositoryImpl(this.application.getBaseContext());
    }

    @Singleton
    @Provides
    public IServiceManager getServiceManager() {
        // Built like the repository, from the application's base Context, and shared as one
        // instance across all injection sites.
        return new ServiceManagerImpl(this.application.getBaseContext());
    }

    @Singleton
    @Provides
    JobManager provideJobManager() {
        // Takes the application from the static NVDriverApplication.getInstance instead of the
        // constructor field, so the JobManager depends on what getInstance returns at the moment
        // it is first requested.
        return new NVJobManager(NVDriverApplication.getInstance());
    }
}
