/*
 * Lets Dagger use PresenterModule at runtime. The constructor hands ModuleAdapter the
 * member-injection keys and module flags. newModule builds the module, and getBindings registers
 * one provider adapter for ILoginPresenter, which calls PresenterModule.getLoginPresenter. Every
 * key here is a plain string, so each must stay in step with the types and the @Module annotation
 * it mirrors.
 */
package weldadex.swiftninja.di.modules;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import weldadex.swiftninja.presenters.interfaces.ILoginPresenter;

/**
 * A manager of modules and plugger of bindings.
 *
 */
public final class PresenterModule$$ModuleAdapter extends ModuleAdapter<PresenterModule> {
  private static final String[] INJECTS = { "members/weldadex.swiftninja.views.activities.LoginActivity", "members/weldadex.swiftninja.views.activities.HomeActivity", "members/weldadex.swiftninja.views.activities.WaypointActivity", "members/weldadex.swiftninja.views.activities.ScanActivity", "members/weldadex.swiftninja.views.slidingtab.layouts.ScannerTab", "members/weldadex.swiftninja.views.slidingtab.layouts.CameraTab", "members/weldadex.swiftninja.views.activities.WaypointDetailsActivity", "members/weldadex.swiftninja.views.activities.RecipientDetailsActivity", "members/weldadex.swiftninja.views.activities.PlacedAtLocationActivity", "members/weldadex.swiftninja.views.slidingtab.layouts.VerificationSmsTab", "members/weldadex.swiftninja.views.slidingtab.layouts.IdentificationNoTab", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public PresenterModule$$ModuleAdapter() {
    // These arguments follow the annotation: no static injections, overrides false, no includes,
    // complete true and library true.
    super(PresenterModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public PresenterModule newModule() {
    return new PresenterModule();
  }

  @Override
  public void getBindings(BindingsGroup map, PresenterModule module) {
    // The key is the fully qualified interface name, which is the key that injection sites for
    // ILoginPresenter look up.
    map.contributeProvidesBinding("weldadex.swiftninja.presenters.interfaces.ILoginPresenter", new GetLoginPresenterProvidesAdapter(module));
  }

  /**
   * Provides a {@link javax.inject.Provider} for {@link PresenterModule#getLoginPresenter}
   * @see javax.inject.Inject
   */
  @SuppressWarnings("all")
  public static final class GetLoginPresenterProvidesAdapter extends ProvidesBinding<ILoginPresenter> implements Provider<ILoginPresenter> {
    private final PresenterModule module;

    public GetLoginPresenterProvidesAdapter(PresenterModule module) {
      // The true flag marks the binding as a singleton, matching @Singleton on the module method,
      // and the last two strings name the source module and method.
      super("weldadex.swiftninja.presenters.interfaces.ILoginPresenter", true, "weldadex.swiftninja.di.modules.PresenterModule", "getLoginPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ILoginPresenter get() {
      // Calls the module method, which builds a new presenter each time; one instance per graph
      // comes from the singleton flag set in the constructor, not from this call.
      return module.getLoginPresenter();
    }
  }

}
