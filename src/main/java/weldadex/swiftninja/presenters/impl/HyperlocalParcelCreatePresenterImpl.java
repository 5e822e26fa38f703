/*
 * Drives the hyperlocal parcel creation screen: it lists DP zones from the interactor, copies a
 * chosen zone into an order, reads parcel limits from preferences and requests a price quotation.
 * orderQuotationApi shows a progress dialog and starts the quotation service with string extras;
 * the result comes back as a GetOrderQuotationEvent over the Otto bus, and
 * onGetOrderQuotationEvent stops the service, dismisses the dialog and reports the amount or an
 * error. That event only arrives between onStart and onStop, while the presenter is registered.
 */
package weldadex.swiftninja.presenters.impl;

import android.util.Log;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.events.GetOrderQuotationEvent;
import weldadex.swiftninja.interactors.impl.HyperlocalParcelCreateInteractorImpl;
import weldadex.swiftninja.models.DPZone;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.presenters.interfaces.IHyperlocalParcelCreatePresenter;
import weldadex.swiftninja.services.OrderQuotationService;
import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;
import weldadex.swiftninja.views.interfaces.IHyperlocalParcelCreateView;

public class HyperlocalParcelCreatePresenterImpl implements IHyperlocalParcelCreatePresenter {
	private static final String TAG_LOG = "HyperlocalPresenter";
	@Inject
	Bus bus;
	@Inject
	IServiceManager mServiceManager;
	@Inject
	ISharedPreferencesRepository mSharePrefs;

	private IHyperlocalParcelCreateView mView;
	private HyperlocalParcelCreateInteractorImpl mInteractor;

	public HyperlocalParcelCreatePresenterImpl(IHyperlocalParcelCreateView view) {
		mView = view;
		mInteractor = new HyperlocalParcelCreateInteractorImpl();
		// Injection fills the bus, service manager and preferences; the view and interactor are
		// set directly and are not injected.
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
	public List<DPZone> getAllDPZones() {
		return mInteractor.getAllDPZones();
	}

	@Override
	public void orderQuotationApi(Order orderDetail, DPZone dpSelected, long reservationId, int shipperId,
								  double fromLatitude, double fromLongitude) {
		mView.showProgressDialog();
		Map<String, Object> extras = new HashMap<>();

		// A reservation id of 0 is treated as absent and the key is left out.
		if (reservationId != 0) {
			extras.put("reservationId", String.valueOf(reservationId));
		}
		extras.put("deliveryType", orderDetail.getDeliveryType());
		// Weight and size are exclusive: weight is sent when the order has one, otherwise size is
		// sent.
		if (orderDetail.getParcelWeight() != null) {
			extras.put("weight", String.valueOf(orderDetail.getParcelWeight()));
		} else {
			extras.put("size", orderDetail.getParcelSize());
		}
		// Destination coordinates come from the chosen zone, while the origin comes from the
		// caller's arguments.
		extras.put("toLatitude", String.valueOf(dpSelected.getLatitude()));
		extras.put("toLongitude", String.valueOf(dpSelected.getLongitude()));
		extras.put("shipperId", String.valueOf(shipperId));
		extras.put("fromLatitude", String.valueOf(fromLatitude));
		extras.put("fromLongitude", String.valueOf(fromLongitude));

		mServiceManager.initiateService(OrderQuotationService.class, extras, "OrderQuotationService");
	}

	@Override
	public Order setDpZoneSelectedData(DPZone dpZoneSelectedData, Order orderDetail) {
		// Changes and returns the same order object; the zone's L1 to L3 names become province,
		// city and district.
		orderDetail.setToProvince(dpZoneSelectedData.getL1_name());
		orderDetail.setToCity(dpZoneSelectedData.getL2_name());
		orderDetail.setToDistrict(dpZoneSelectedData.getL3_name());
		orderDetail.setToLatitude(dpZoneSelectedData.getLatitude());
		orderDetail.setToLongitude(dpZoneSelectedData.getLongitude());
		return orderDetail;
	}

	@Override
	public double getMaxParcelCodLimit() {
		return mSharePrefs.getMaxParcelCodLimit();
	}

	@Override
	public String getMaxParcelSizeLimit() {
		return mSharePrefs.getMaxParcelSizeLimit();
	}

	@Subscribe
	public void onGetOrderQuotationEvent(GetOrderQuotationEvent getOrderQuotationEvent) {
		Log.i(TAG_LOG, "Event received with " + getOrderQuotationEvent.isSuccess());
		// Stopping the service and dismissing the dialog happen for every result, before the
		// success check.
		mServiceManager.stopService(OrderQuotationService.class);
		mView.dismissProgressDialog();
		if (getOrderQuotationEvent.isSuccess()) {
			double estimatedAmount = getOrderQuotationEvent.getEstimatedAmount();
			mView.orderQuotationApiSuccess(estimatedAmount);
		} else {
			// A failure without a message gets the generic failed callback; one with a message
			// shows that message.
			if (getOrderQuotationEvent.getErrorMessage() == null) {
				mView.orderQuotationApiFailed();
			} else {
				mView.showQuotationErrorMessage(getOrderQuotationEvent.getErrorMessage());
			}
		}
	}
}
