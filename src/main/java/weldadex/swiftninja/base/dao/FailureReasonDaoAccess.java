/*
 * Reads failure reasons from the local greenDAO database, and each method opens a fresh session
 * from the application's DaoMaster. Top-level reasons are those with a null parent, filtered to
 * delivery mode and the distribution-point waypoint type. Children are found by matching the
 * parent column to a parent id. The same child query backs the has-children check.
 */
package weldadex.swiftninja.base.dao;

import java.util.ArrayList;
import java.util.List;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.FailureReasonDao;
import weldadex.swiftninja.enums.FailureReasonJobModeAndType;
import weldadex.swiftninja.models.FailureReason;

public class FailureReasonDaoAccess implements IFailureReasonDaoAccess {

    @Override
    public List<FailureReason> getFailureReasonParentsForDistributionPoint() {

        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();
        FailureReasonDao dao = daoSession.getFailureReasonDao();

        // The chained where calls are combined with AND, so a reason must meet all three
        // conditions.
        return dao.queryBuilder()
                .where(FailureReasonDao.Properties.Parent.isNull())
                .where(FailureReasonDao.Properties.Type.eq(FailureReasonJobModeAndType.JOB_TYPE_WAYPOINT_DP.toString()))
                .where(FailureReasonDao.Properties.Mode.eq(FailureReasonJobModeAndType.JOB_MODE_DELIVERY.toString()))
                .list();
    }


    @Override
    public List<FailureReason> getFailureReasonChildrenForDistributionPointById(long id) {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();
        FailureReasonDao dao = daoSession.getFailureReasonDao();
        List<FailureReason> children = new ArrayList<>();

        // Unlike the parents query, this one does not filter on mode or type, so any reason whose
        // parent equals id is returned.
        children = dao.queryBuilder()
                .where(FailureReasonDao.Properties.Parent.eq(id))
                .list();

        return children;
    }

    @Override
    public boolean getChildFailureReasonById(long id) {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();
        FailureReasonDao failureReasonDao = daoSession.getFailureReasonDao();

        List<FailureReason> children = new ArrayList<>();

        children = failureReasonDao.queryBuilder()
                .where(FailureReasonDao.Properties.Parent.eq(id))
                .list();

        // True when at least one row has this parent.
        if (children.size() > 0)
            return true;
        else
            return false;
    }
}
