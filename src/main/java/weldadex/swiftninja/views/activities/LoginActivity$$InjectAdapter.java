/*
 * Dagger binding for LoginActivity. attach looks up, through the Linker, the ILoginPresenter
 * binding and the members binding of BaseActivity. getDependencies reports both as
 * members-injection dependencies, and get and injectMembers then use them. attach must run before
 * get or injectMembers, since both read the fields it fills.
 */
package weldadex.swiftninja.views.activities;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import weldadex.swiftninja.presenters.interfaces.ILoginPresenter;

/**
 * Binding that provides LoginActivity instances and injects their members.
 */
public final class LoginActivity$$InjectAdapter extends Binding<LoginActivity>
        implements Provider<LoginActivity>, MembersInjector<LoginActivity> {
    /**
     * Set by attach; supplies the object assigned to LoginActivity.mPresenter.
     */
    private Binding<ILoginPresenter> mPresenter;
    /**
     * Members binding for BaseActivity, so the superclass's injected fields are filled as well.
     */
    private Binding<BaseActivity> supertype;

    /**
     * Registers under both the provide key and the members key; singleton false means each get
     * call builds a new activity.
     */
    public LoginActivity$$InjectAdapter() {
        super("weldadex.swiftninja.views.activities.LoginActivity",
                "members/weldadex.swiftninja.views.activities.LoginActivity",
                /* singleton = */ false,
                LoginActivity.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mPresenter = (Binding<ILoginPresenter>) linker.requestBinding("weldadex.swiftninja.presenters.interfaces.ILoginPresenter",
                LoginActivity.class, getClass().getClassLoader());
        // Requested with mustHaveInjections false and library true, so BaseActivity need not
        // declare injected fields of its own.
        supertype = (Binding<BaseActivity>) linker.requestBinding("members/weldadex.swiftninja.views.activities.BaseActivity",
                LoginActivity.class, getClass().getClassLoader(), /* mustHaveInjections = */ false,
                /* library = */ true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mPresenter);
        injectMembersBindings.add(supertype);
    }

    @Override
    public LoginActivity get() {
        LoginActivity result = new LoginActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LoginActivity object) {
        object.mPresenter = mPresenter.get();
        // Superclass members are injected after this class's own field is set.
        supertype.injectMembers(object);
    }
}
