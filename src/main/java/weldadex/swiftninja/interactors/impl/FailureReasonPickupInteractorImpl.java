/*
 * Serves the pickup failure flow. It lists failure reasons sorted by their Order column, fetches
 * the children of a picked reason through the Parent column, and saves the chosen reason onto one
 * order. Each method opens a new DaoSession, so calls share no state.
 */
package weldadex.swiftninja.interactors.impl;

import java.util.ArrayList;
import java.util.List;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.FailureReasonDao;
import weldadex.swiftninja.dao.OrderDao;
import weldadex.swiftninja.interactors.interfaces.IFailureReasonPickupInteractor;
import weldadex.swiftninja.models.FailureReason;
import weldadex.swiftninja.models.Order;

public class FailureReasonPickupInteractorImpl implements IFailureReasonPickupInteractor {


    /**
     * Matches on the Parent column; a reason with no children gives an empty list.
     */
    @Override
    public List<FailureReason> getChildFailureReasonsById(long failureReasonId)
    {
        List<FailureReason> failureReasons = new ArrayList<>();
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        FailureReasonDao failureReasonDao = session.getFailureReasonDao();
        failureReasons = failureReasonDao.queryBuilder().where(FailureReasonDao.Properties.Parent.eq(failureReasonId)).list();
        return failureReasons;
    }

    @Override
    public List<FailureReason> getFailureReasons()
    {
        List<FailureReason> failureReasons = new ArrayList<>();
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        FailureReasonDao failureReasonDao = session.getFailureReasonDao();
        failureReasons = failureReasonDao.queryBuilder().orderAsc(FailureReasonDao.Properties.Order).list();

        return failureReasons;
    }

    /**
     * The order is found by its OrderId property rather than the primary key, and it must exist.
     * The reason id is narrowed to int before it is stored.
     */
    @Override
    public void updateOrderFailureReason(Long orderId, String description, long failureReasonId) {

        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        OrderDao orderDao = session.getOrderDao();
        Order order = orderDao.queryBuilder().where(OrderDao.Properties.OrderId.eq(orderId)).unique();
        order.setFailureReasonId((int) failureReasonId);
        order.setFailureReason(description);

        orderDao.update(order);
    }
}
