/*
 * Registers the five application-wide providers of AppModule with the Dagger 1 runtime without
 * reflection. The constructor hands Dagger the module class, the member-injection keys and the
 * module flags. When the graph is built, Dagger calls getBindings with a live AppModule, which
 * wraps that instance in one nested ProvidesBinding per provider method and files each under its
 * type key. Each binding's get forwards to the matching AppModule method, and because each is
 * flagged singleton Dagger keeps the first result and reuses it, so the only state shared across
 * bindings is the AppModule instance they all hold.
 */
package weldadex.swiftninja.di.modules;

import com.birbit.android.jobqueue.JobManager;
import com.squareup.otto.Bus;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;

/**
 * Dagger 1 finds this adapter by the AppModule class name plus the $$ModuleAdapter suffix, so its
 * name and package have to stay in step with AppModule.
 */
public final class AppModule$$ModuleAdapter extends ModuleAdapter<AppModule> {
    /**
     * Empty, so no other modules are included and every binding this module adds comes from
     * getBindings below.
     */
    private static final Class<?>[] INCLUDES = new Class[0];
    /**
     * Member-injection keys, each the prefix members/ followed by a fully qualified class name,
     * naming the classes whose fields may be injected through the graph. This must hold the same
     * classes as the injects attribute on AppModule, and a class not listed here cannot be
     * injected through this graph.
     */
    private static final String[] INJECTS = {"members/weldadex.swiftninja.interactors.impl.LoginInteractorImpl", "members/weldadex.swiftninja.presenters.impl.LoginPresenterImpl", "members/weldadex.swiftninja.interactors.impl.HomeInteractorImpl", "members/weldadex.swiftninja.presenters.impl.HomePresenterImpl", "members/weldadex.swiftninja.interactors.impl.ScanInteractorImpl", "members/weldadex.swiftninja.presenters.impl.ScanPresenterImpl", "members/weldadex.swiftninja.interactors.impl.WaypointDetailsInteractorImpl", "members/weldadex.swiftninja.presenters.impl.WaypointDetailsPresenterImpl", "members/weldadex.swiftninja.interactors.impl.WaypointInteractorImpl", "members/weldadex.swiftninja.presenters.impl.WaypointPresenterImpl", "members/weldadex.swiftninja.interactors.impl.RecipientDetailsInteractorImpl", "members/weldadex.swiftninja.presenters.impl.RecipientDetailsPresenterImpl", "members/weldadex.swiftninja.interactors.impl.ReceiptInteractorImpl", "members/weldadex.swiftninja.presenters.impl.ReceiptPresenterImpl", "members/weldadex.swiftninja.presenters.impl.PlacedAtLocationPresenterImpl", "members/weldadex.swiftninja.interactors.impl.PlacedAtLocationInteractorImpl", "members/weldadex.swiftninja.interactors.impl.RescheduleReceiptInteractorImpl", "members/weldadex.swiftninja.presenters.impl.RescheduleReceiptPresenterImpl", "members/weldadex.swiftninja.interactors.impl.FailedDeliveryInteractorImpl", "members/weldadex.swiftninja.presenters.impl.FailedDeliveryPresenterImpl", "members/weldadex.swiftninja.presenters.impl.ScanRemovePresenter", "members/weldadex.swiftninja.presenters.impl.ScanConfirmationPresenterImpl", "members/weldadex.swiftninja.interactors.impl.RescheduleCompleteInteractorImpl", "members/weldadex.swiftninja.presenters.impl.RescheduleCompletePresenterImpl", "members/weldadex.swiftninja.presenters.impl.DeliverySettingsPresenterImpl", "members/weldadex.swiftninja.interactors.impl.PlacedAtLocationInteractorImpl", "members/weldadex.swiftninja.presenters.impl.FailureConfirmationPresenterImpl", "members/weldadex.swiftninja.interactors.impl.FailureConfirmationInteractorImpl", "members/weldadex.swiftninja.presenters.impl.FailureReasonPresenterImpl", "members/weldadex.swiftninja.interactors.impl.FailureReasonInteractorImpl", "members/weldadex.swiftninja.presenters.impl.MessengerPresenterImpl", "members/weldadex.swiftninja.interactors.impl.MessengerInteractorImpl", "members/weldadex.swiftninja.presenters.impl.MessagePresenterImpl", "members/weldadex.swiftninja.interactors.impl.MessageInteractorImpl", "members/weldadex.swiftninja.presenters.impl.ReschedulePresenterImpl", "members/weldadex.swiftninja.interactors.impl.RescheduleInteractorImpl", "members/weldadex.swiftninja.presenters.impl.DistributionPointFailureReasonPresenterImpl", "members/weldadex.swiftninja.interactors.impl.DistributionPointFailureReasonInteractorImpl", "members/weldadex.swiftninja.presenters.impl.DistributionPointPresenterImpl", "members/weldadex.swiftninja.presenters.impl.HandoverPresenterImpl", "members/weldadex.swiftninja.interactors.impl.HandoverInteractorImpl", "members/weldadex.swiftninja.presenters.impl.RouteSelectionPresenterImpl", "members/weldadex.swiftninja.interactors.impl.RouteSelectionInteractorImpl", "members/weldadex.swiftninja.services.RouteService", "members/weldadex.swiftninja.services.LogoutService", "members/weldadex.swiftninja.services.AccessTokenService", "members/weldadex.swiftninja.jobs.SendUpdateJob", "members/weldadex.swiftninja.jobs.SendCoordinateJob", "members/weldadex.swiftninja.jobs.SendWaypointPhotosJob", "members/weldadex.swiftninja.views.slidingtab.layouts.WaypointTab", "members/weldadex.swiftninja.views.slidingtab.layouts.MapTab", "members/weldadex.swiftninja.views.adapters.RecyclerAdapter", "members/weldadex.swiftninja.views.adapters.DrawerAdapter", "members/weldadex.swiftninja.views.fragments.LoadingFragment", "members/weldadex.swiftninja.interactors.impl.RecipientDetailsInteractorImpl", "members/weldadex.swiftninja.presenters.impl.RecipientDetailsPresenterImpl", "members/weldadex.swiftninja.presenters.impl.PlacedAtLocationPresenterImpl", "members/weldadex.swiftninja.rest.NVRetrofitInterceptor", "members/weldadex.swiftninja.services.FcmFirebaseMessagingService", "members/weldadex.swiftninja.services.LocationUpdatesService", "members/weldadex.swiftninja.presenters.impl.ReceiptPresenterImpl", "members/weldadex.swiftninja.presenters.impl.AttachStampsPresenterImpl", "members/weldadex.swiftninja.interactors.impl.AttachStampsInteractorImpl", "members/weldadex.swiftninja.base.BaseListener", "members/weldadex.swiftninja.views.slidingtab.layouts.OpenRouteTab", "members/weldadex.swiftninja.services.AppVersionUpdateService", "members/weldadex.swiftninja.services.AppSettingsUpdateService", "members/weldadex.swiftninja.presenters.impl.HandoverScanPresenterImpl", "members/weldadex.swiftninja.services.FcmInstanceIdService", "members/weldadex.swiftninja.presenters.impl.DistributionPointPickupPresenterImpl", "members/weldadex.swiftninja.presenters.impl.OnDemandPickUpPresenterImpl", "members/weldadex.swiftninja.presenters.impl.HyperlocalParcelCreatePresenterImpl", "members/weldadex.swiftninja.services.OrderQuotationService", "members/weldadex.swiftninja.presenters.impl.OdpParcelProcessingPresenterImpl", "members/weldadex.swiftninja.presenters.impl.PickupManagementPresenterImpl", "members/weldadex.swiftninja.receiver.NetworkChangeReceiver", "members/weldadex.swiftninja.presenters.impl.BaseActivityPresenterImpl"};
    /**
     * Empty, so the graph injects no static fields for this module.
     */
    private static final Class<?>[] STATIC_INJECTIONS = new Class[0];

    /**
     * Binding for the Otto Bus; it keeps the module so get can call getBus on the same instance
     * Dagger passed to getBindings.
     */
    public static final class GetBusProvidesAdapter extends ProvidesBinding<Bus> implements Provider<Bus> {
        private final AppModule module;

        public GetBusProvidesAdapter(AppModule module) {
            // Arguments are the binding key, the singleton flag (true, matching the @Singleton on
            // getBus), the declaring module and the provider method name, the last two identifying
            // the binding in Dagger's messages.
            super("com.squareup.otto.Bus", true, "weldadex.swiftninja.di.modules.AppModule", "getBus");
            this.module = module;
            // Marks the binding as library, so the graph does not report it as unused when no
            // injection site asks for a Bus.
            setLibrary(true);
        }

        @Override // javax.inject.Provider
        public Bus get() {
            // Plain delegation; caching of the single instance comes from the singleton flag
            // passed to super, not from this method.
            return this.module.getBus();
        }
    }

    public static final class GetRestClientProvidesAdapter extends ProvidesBinding<RestClient> implements Provider<RestClient> {
        private final AppModule module;

        public GetRestClientProvidesAdapter(AppModule module) {
            // The key is the RestClient class name, which is how Dagger 1 keys an unqualified
            // type, and it must equal the key this adapter is stored under in getBindings.
            super("weldadex.swiftninja.rest.RestClient", true, "weldadex.swiftninja.di.modules.AppModule", "getRestClient");
            this.module = module;
            setLibrary(true);
        }

        @Override // javax.inject.Provider
        public RestClient get() {
            return this.module.getRestClient();
        }
    }

    public static final class GetSharedPreferenceRepositoryProvidesAdapter extends ProvidesBinding<ISharedPreferencesRepository> implements Provider<ISharedPreferencesRepository> {
        private final AppModule module;

        public GetSharedPreferenceRepositoryProvidesAdapter(AppModule module) {
            // Keyed by the interface name, so injection sites must ask for
            // ISharedPreferencesRepository, not the concrete implementation AppModule builds.
            super("weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository", true, "weldadex.swiftninja.di.modules.AppModule", "getSharedPreferenceRepository");
            this.module = module;
            setLibrary(true);
        }

        @Override // javax.inject.Provider
        public ISharedPreferencesRepository get() {
            return this.module.getSharedPreferenceRepository();
        }
    }

    public static final class GetServiceManagerProvidesAdapter extends ProvidesBinding<IServiceManager> implements Provider<IServiceManager> {
        private final AppModule module;

        public GetServiceManagerProvidesAdapter(AppModule module) {
            // Also keyed by the interface, so callers see IServiceManager whatever class
            // getServiceManager returns.
            super("weldadex.swiftninja.services.managers.IServiceManager", true, "weldadex.swiftninja.di.modules.AppModule", "getServiceManager");
            this.module = module;
            setLibrary(true);
        }

        @Override // javax.inject.Provider
        public IServiceManager get() {
            return this.module.getServiceManager();
        }
    }

    public static final class ProvideJobManagerProvidesAdapter extends ProvidesBinding<JobManager> implements Provider<JobManager> {
        private final AppModule module;

        public ProvideJobManagerProvidesAdapter(AppModule module) {
            // Keyed by the library's JobManager type, so code that asks for a JobManager receives
            // whatever subclass provideJobManager returns.
            super("com.birbit.android.jobqueue.JobManager", true, "weldadex.swiftninja.di.modules.AppModule", "provideJobManager");
            this.module = module;
            setLibrary(true);
        }

        @Override // javax.inject.Provider
        public JobManager get() {
            // provideJobManager is package-private in AppModule; this call compiles only because
            // the adapter sits in the same package, so moving either class to another package
            // breaks it.
            return this.module.provideJobManager();
        }
    }

    public AppModule$$ModuleAdapter() {
        // Passes the module class, the injects and static-injection lists, overrides false (these
        // bindings do not replace others), the empty includes, complete true (dependencies must
        // resolve within the graph) and library true (unused bindings are not flagged).
        super(AppModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
    }

    @Override // dagger.internal.ModuleAdapter
    public void getBindings(BindingsGroup map, AppModule module) {
        map.contributeProvidesBinding("weldadex.swiftninja.rest.RestClient", new GetRestClientProvidesAdapter(module));
        map.contributeProvidesBinding("com.squareup.otto.Bus", new GetBusProvidesAdapter(module));
        map.contributeProvidesBinding("weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository", new GetSharedPreferenceRepositoryProvidesAdapter(module));
        map.contributeProvidesBinding("weldadex.swiftninja.services.managers.IServiceManager", new GetServiceManagerProvidesAdapter(module));
        map.contributeProvidesBinding("com.birbit.android.jobqueue.JobManager", new ProvideJobManagerProvidesAdapter(module));
    }
}
