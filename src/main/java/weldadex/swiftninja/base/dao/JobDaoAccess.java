/*
 * Implements the job and order lookups of IBaseDaoAccess against the greenDAO database, opening a
 * new session for each call. The batch lookup matches jobs on the Id column, while the single
 * lookup matches on the JobId column. The two lookups therefore use different keys.
 */
package weldadex.swiftninja.base.dao;

import java.util.List;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.JobDao;
import weldadex.swiftninja.dao.OrderDao;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Order;

public class JobDaoAccess implements IBaseDaoAccess {

    public List<Job> getJobsByIds(List<Long> jobIds){
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();

        JobDao jobDao = daoSession.getJobDao();

        return  jobDao.queryBuilder()
                .where(JobDao.Properties.Id.in(jobIds))
                .list();
    }

    public int getAllJobs() {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();
        JobDao jobDao = daoSession.getJobDao();

        // Loads every job row and returns only how many there are.
        List<Job> jobs = jobDao.loadAll();

        return jobs.size();
    }

    @Override
    public List<Order> getOrdersByTrackingIds(List<String> trackingIds) {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();
        OrderDao dao = daoSession.getOrderDao();

        // Returns every order whose tracking ID is in the list, so one tracking ID can yield
        // several orders.
        return dao.queryBuilder()
                .where(OrderDao.Properties.TrackingId.in(trackingIds))
                .list();
    }

    @Override
    public Job getJobById(Long jobId) {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();
        JobDao dao = daoSession.getJobDao();

        // unique returns null when no job has this JobId, and throws if several do.
        return dao.queryBuilder()
                .where(JobDao.Properties.JobId.eq(jobId))
                .unique();
    }
}
