package weldadex.swiftninja.interactors.impl;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.OrderDao;
import weldadex.swiftninja.interactors.interfaces.IOdpParcelProcessingInteractor;
import weldadex.swiftninja.models.Order;

/**
 * Implementation of {@link IOdpParcelProcessingInteractor}.
 * All methods and business logic related to the OdpParcelProcessingActivity and its fragments
 */
public class OdpParcelProcessingInteractorImpl implements IOdpParcelProcessingInteractor {

    /**
     * Returns {@link weldadex.swiftninja.models.Order} from local database
     *
     * @return {@link weldadex.swiftninja.models.Order}
     */
    @Override
    public Order getReservationOrderById(String reservedId) {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession orderSession = daoMaster.newSession();
        OrderDao orderDao = orderSession.getOrderDao();
        return orderDao.queryBuilder().where(OrderDao.Properties.TrackingId.eq(reservedId))
                       .limit(1)
                       .unique();
    }
}
