/*
 * Presenter for on-demand pickup parcel processing. It requests an order price quotation by
 * starting OrderQuotationService with the order details as string extras, then handles the
 * GetOrderQuotationEvent that comes back on the Otto bus. That event is received only between
 * onStart and onStop. Its other methods look up the stored reservation order by tracking id to
 * report the original weight, size and whether cash must be collected from the shipper.
 */
package weldadex.swiftninja.presenters.impl;

import android.util.Log;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.enums.CallToActions;
import weldadex.swiftninja.events.GetOrderQuotationEvent;
import weldadex.swiftninja.interactors.impl.OdpParcelProcessingInteractorImpl;
import weldadex.swiftninja.models.CallToAction;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.presenters.interfaces.IOdpParcelProcessingPresenter;
import weldadex.swiftninja.services.OrderQuotationService;
import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;
import weldadex.swiftninja.utils.ConfigUtil;
import weldadex.swiftninja.views.interfaces.IOdpParcelProcessingView;

/**
 * Implementation of ODP parcel processing presenter
 */
public class OdpParcelProcessingPresenterImpl implements IOdpParcelProcessingPresenter {

    /**
     * Sent as the delivery type when the order has none.
     */
    public static final String SERVICE_TYPE_NINJA_STANDARD = "STANDARD";
    private static final String TAG_LOG = "OdpProcessingPresenter";

    @Inject
    IServiceManager mServiceManager;

    @Inject
    Bus bus;

    @Inject
    ISharedPreferencesRepository mSharedPrefs;

    private IOdpParcelProcessingView mView;
    private OdpParcelProcessingInteractorImpl mInteractor;


    public OdpParcelProcessingPresenterImpl(IOdpParcelProcessingView view) {
        this.mView = view;
        this.mInteractor= new OdpParcelProcessingInteractorImpl();
        // This fills mServiceManager, bus and mSharedPrefs, which are null before this line.
        NVDriverApplication.getObjectGraph().inject(this);
    }


    @Override
    public void onStart() {
        Log.i(TAG_LOG, "Event bus register");
        bus.register(this);
    }

    @Override
    public void onStop() {
        Log.i(TAG_LOG, "Event bus un-register");
        bus.unregister(this);
    }

    @Override
    public void orderQuotationApi(Order order, long reservationId) {
        // The progress dialog shown here is dismissed only in onGetOrderQuotationEvent.
        mView.showProgressDialog();

        String deliveryType;
        if(order.getDeliveryType()!=null) {
            deliveryType = order.getDeliveryType();
        }else{
            deliveryType = SERVICE_TYPE_NINJA_STANDARD;
        }

        Map<String, Object> extras = new HashMap<String, Object>();
        // Ids are sent as strings, for example reservation 42 becomes "42".
        extras.put("reservationId", String.valueOf(reservationId));
        extras.put("orderId", String.valueOf(order.getId()));
        extras.put("deliveryType", deliveryType);
        // Exactly one of weight or size is sent, depending on the country configuration.
        if(ConfigUtil.isWeightConfigCountry()){
            extras.put("weight", String.valueOf(order.getParcelWeight()));
        }else {
            extras.put("size", order.getParcelSize());
        }

        mServiceManager.initiateService(OrderQuotationService.class,
                extras,
                "OrderQuotationService");
    }

    @Subscribe
    public void onGetOrderQuotationEvent(GetOrderQuotationEvent event) {
        Log.i(TAG_LOG, "Event received with "+event.isSuccess());

        // The service is stopped and the dialog dismissed before the result is examined, on both
        // success and failure.
        mServiceManager.stopService(OrderQuotationService.class);
        mView.dismissProgressDialog();

        if (event.isSuccess()) {
            double estimatedAmount=event.getEstimatedAmount();
            mView.orderQuotationApiSuccess(estimatedAmount);

        } else {

            // A missing error message falls back to the generic failure callback; otherwise the
            // message is shown as given.
            if (event.getErrorMessage() == null) {
                mView.orderQuotationApiFailed();
            } else {
                mView.showQuotationErrorMessage(event.getErrorMessage());
            }
        }
    }


    @Override
    public double getOrderOriginalWeight(Order order) {
        // The order is looked up again by tracking id, and a missing stored weight is reported as
        // 0.0.
        Order originalOrder= mInteractor.getReservationOrderById(order.getTrackingId());
        return originalOrder.getParcelWeight()!=null ? originalOrder.getParcelWeight() : 0.0;
    }


    @Override
    public String getOrderOriginalSize(Order order) {
        Order originalOrder= mInteractor.getReservationOrderById(order.getTrackingId());
        // A missing stored size defaults to "SMALL".
        return originalOrder.getParcelSize()!=null ? originalOrder.getParcelSize() : "SMALL";
    }



    @Override
    public boolean isToCollectCashFromShipper(Order order) {
        Order originalOrder= mInteractor.getReservationOrderById(order.getTrackingId());

        boolean isToCollectCashFromShipper= false;
        // The result is true at the first call-to-action whose name matches the enum's string
        // form, and false when the list is empty.
        for(CallToAction action: originalOrder.getCall_to_actions()){
            if(action.getName().equals(CallToActions.COLLECT_CASH_FROM_SHIPPER.toString())){
                isToCollectCashFromShipper=true;
                break;
            }
        }
        return isToCollectCashFromShipper;
    }

    @Override
    public String getMaxParcelSizeLimit() {
        return mSharedPrefs.getMaxParcelSizeLimit();
    }
}
