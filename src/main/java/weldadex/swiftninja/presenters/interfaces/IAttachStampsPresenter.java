/*
 * Defines the presenter for a stamp-attaching scan screen. A view is attached through setView, and
 * tab fragments are built by setFragments and then read through getFragments. Scan text, either
 * decoded from a Bitmap or supplied directly, is passed to handleInputScan. A boolean scanning
 * flag, an active Job, the job list and a total count sit alongside the lifecycle callbacks.
 */
package weldadex.swiftninja.presenters.interfaces;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import java.util.List;

import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.views.interfaces.IAttachStampsView;

public interface IAttachStampsPresenter {
    void setView(IAttachStampsView view);

    // For tabbed fragments
    void setFragments();

    List<Fragment> getFragments();

    Job getActiveJob();

    void setActiveJob(Job job);

    /**
     * Turns a camera Bitmap into scan text, and that String is the kind of input handleInputScan
     * accepts.
     */
    String decodeBitmapScan(Bitmap bitmap);

    void onResume();

    void onPause();

    void onDestroy();

    void onStart();

    void onStop();

    // For scan status
    boolean getAllowScanning();

    void setAllowScanning(boolean allowScanning);

    void handleInputScan(String scanResult);

    List<Job> getJobsToAttachStamp();

    /**
     * Takes only a count, unlike getJobsToAttachStamp, which returns the Job list itself.
     */
    void setJobsToScan(int totalCount);

    void updateStampsChanges();
}
