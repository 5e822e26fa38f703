/*
 * Finds the order for a tracking ID that belongs to a reservation job. It lists all orders with
 * that tracking ID and loads each order's job by JobId when none is attached yet. It returns the
 * first order whose job type equals RESERVATION ignoring case, or null if none does.
 */
package weldadex.swiftninja.base.dao;

import java.util.Iterator;
import java.util.List;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.JobDao;
import weldadex.swiftninja.dao.OrderDao;
import weldadex.swiftninja.enums.JobType;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Order;

public class OrderDaoAccess implements IOrderDaoAccess {

    @Override
    public Order getOrder(String trackingId, int waypointId) {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();
        OrderDao orderDao = daoSession.getOrderDao();
        JobDao jobDao = daoSession.getJobDao();

        List<Order> orders = orderDao.queryBuilder()
                .where(OrderDao.Properties.TrackingId.eq(trackingId))
                .list();

        if(orders != null){
            for(Order order: orders){
                if(order.getJob() == null) {
                    // The job is found through its JobId column, not the Id column. It is attached
                    // to the order so the type check below can read it.
                    Job job = jobDao.queryBuilder()
                            .where(JobDao.Properties.JobId.eq(order.getJobId()))
                            .unique();

                    order.setJob(job);
                }

                //Only return the order that belongs to a reservation job
                if(order.getJob() != null && order.getJob().getType().equalsIgnoreCase(JobType.RESERVATION.toString())){
                    return order;
                }
            }
        }

        return null;
    }
}
