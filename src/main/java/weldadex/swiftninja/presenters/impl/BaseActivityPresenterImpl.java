/*
 * Shows a connection-status snackbar on the view while the bus reports no connection and dismisses
 * it when the connection returns. Events arrive only between onStart and onStop.
 */
package weldadex.swiftninja.presenters.impl;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.events.ConnectionStatusEvent;
import weldadex.swiftninja.presenters.interfaces.IBaseActivityPresenter;
import weldadex.swiftninja.views.interfaces.IBaseActivityView;

public class BaseActivityPresenterImpl implements IBaseActivityPresenter {

    private IBaseActivityView view;
    @Inject
    Bus bus;

    /**
     * The injected bus must be set before onStart registers this presenter.
     */
    public BaseActivityPresenterImpl(IBaseActivityView view) {
        NVDriverApplication.getObjectGraph().inject(this);
        this.view = view;
    }

    @Override
    public void onStart() {
        bus.register(this);
    }

    @Override
    public void onStop() {
        bus.unregister(this);
    }

    /**
     * The flag from the event alone picks between dismissing and showing.
     */
    @Subscribe
    public void connectionStatusChangedEvent(ConnectionStatusEvent statusEvent){
        if(statusEvent.isHasConnection()){
            view.dismissConnectionStatusSnackbar();
        }else{
            view.showConnectionStatusSnackbar();
        }
    }
}
