/*
 * Serves the receipt step. It splits selected job ids into delivery and collection jobs, reads
 * waypoints and photos, stores a proof-of-delivery Pod and copies job statuses back onto stored
 * orders. Each method opens its own DAO session from the application's DaoMaster, so no state is
 * shared between calls. The two job-filtering methods run their lookups inside a database
 * transaction that is closed in a finally block.
 */
package weldadex.swiftninja.interactors.impl;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.JobDao;
import weldadex.swiftninja.dao.PhotoDao;
import weldadex.swiftninja.dao.PodDao;
import weldadex.swiftninja.dao.WaypointDao;
import weldadex.swiftninja.enums.JobMode;
import weldadex.swiftninja.interactors.interfaces.IReceiptInteractor;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.Pod;
import weldadex.swiftninja.models.Waypoint;

public class ReceiptInteractorImpl implements IReceiptInteractor {

    public ReceiptInteractorImpl() {
    }


    @Override
    public List<Job> getDeliveryJobs(Map<Long, Boolean> jobMap){
        List<Job> jobs = new ArrayList<Job>();

        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        SQLiteDatabase db = session.getDatabase();

        JobDao jobDao = session.getJobDao();
        Job j;

        // Because endTransaction sits in finally, the transaction is closed even when a lookup
        // throws.
        db.beginTransaction();
        try{
            Iterator it = jobMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry)it.next();
                j = jobDao.
                        queryBuilder().
                        where(JobDao.Properties.Id.eq(pair.getKey())).
                        unique();
                if(j.getMode().equalsIgnoreCase(JobMode.DELIVERY.toString())){
                    jobs.add(j);
                }
            }
        } catch (Exception e){
            System.out.println("error");
        } finally {
            db.endTransaction();
        }
        return jobs;
    }



    @Override
    public List<Job> getCollectionJobs(Map<Long, Boolean> jobMap) {
        List<Job> jobs = new ArrayList<Job>();

        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        SQLiteDatabase db = session.getDatabase();

        JobDao jobDao = session.getJobDao();
        Job j;

        db.beginTransaction();
        try{
            Iterator it = jobMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry)it.next();
                j = jobDao.
                        queryBuilder().
                        where(JobDao.Properties.Id.eq(pair.getKey())).
                        unique();
                if(j.getMode().equals(JobMode.PICKUP.toString()) || j.getMode().equals("C2C")){
                    jobs.add(j);
                }
            }
        } catch (Exception e){
            System.out.println("error");
        } finally {
            db.endTransaction();
        }
        return jobs;
    }


    @Override
    public Waypoint getWaypoint(String waypoint_id) {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        WaypointDao waypointDao = session.getWaypointDao();

        Waypoint w=waypointDao.
                queryBuilder().
                where(WaypointDao.Properties.Id.eq(waypoint_id)).
                unique();

        return w;
    }

    @Override
    public void refreshJobs(Pod jobUpdateData) {

        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        JobDao jobDao = session.getJobDao();

        //sync with local database
        Job newJob;
        for(Job job: jobUpdateData.getJobs()) {
            newJob = jobDao.
                    queryBuilder().
                    where(JobDao.Properties.Id.eq(job.getId())).
                    unique();

            newJob.getOrders().get(0).setStatus(job.getStatus());
            session.update(newJob.getOrders().get(0));
            jobDao.update(newJob);
        }
    }

    @Override
    public void setFailureReasonToNull(Long id) {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        JobDao jobDao = session.getJobDao();

        Job job = jobDao.
                queryBuilder().
                where(JobDao.Properties.Id.eq(id)).
                unique();

        job.setFailureReason(null);
        jobDao.update(job);

    }

    @Override
    public Long savePod(Pod jobUpdateData) {

        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        PodDao podDao = session.getPodDao();
        Long podId=podDao.insert(jobUpdateData);
        return podId;
    }

    @Override
    public List<Photo> getWaypointPhotos(String waypoint_id) {

        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        PhotoDao photoDao = session.getPhotoDao();
        List<Photo> photos = photoDao.queryBuilder().
                where(PhotoDao.Properties.WaypointId.eq(waypoint_id)).
                list();

        return photos;
    }



}
