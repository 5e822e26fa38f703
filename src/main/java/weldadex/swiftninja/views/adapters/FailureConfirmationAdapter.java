/*
 * Lists the failed jobs of one waypoint, one row per Job, as a BaseAdapter. The constructor builds
 * a map from failure reason id to description, and getView uses it to show each job's reason
 * unless the job carries its own comments. Tapping a row starts FailureReasonActivity with a
 * Bundle holding the tapped job, the whole job list, the reasons, the recipient name, the
 * reservation flag, the job type, the first tracking id and the waypoint id. Every getView
 * inflates a fresh row and never reuses convertView.
 */
package weldadex.swiftninja.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weldadex.swiftninja.R;
import weldadex.swiftninja.enums.FailureReasonJobModeAndType;
import weldadex.swiftninja.enums.JobType;
import weldadex.swiftninja.models.FailureReason;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.views.activities.FailureReasonActivity;

public class FailureConfirmationAdapter extends BaseAdapter {

    private Context context;
    private List<Job> mJobs;
    private List<FailureReason> mFailureReasons;
    /**
     * Keys are the reason ids cast to int; when two reasons share an id, the later description
     * overwrites the earlier one.
     */
    private Map<Integer, String> mFailureReasonsMap = new HashMap<Integer, String>();

    private String recipientName;
    private LayoutInflater inflater = null;
    private boolean isReservation = false;
    private int waypointId;

    public FailureConfirmationAdapter(Context context,
                                      List<Job> jobs,
                                      List<FailureReason> failureReasons,
                                      String recipientName,
                                      boolean isReservation,
                                      int waypointId) {
        this.context = context;
        this.mJobs = jobs;
        this.mFailureReasons = failureReasons;
        this.recipientName = recipientName;
        this.isReservation = isReservation;
        this.waypointId = waypointId;
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The map is filled once here, so reasons added to the list afterwards have no description
        // in it.
        for (FailureReason f : this.mFailureReasons) {
            mFailureReasonsMap.put((int)f.getId(), f.getDescription());
        }
    }

    @Override
    public int getCount() {
        return mJobs.size();
    }

    @Override
    public Job getItem(int position) {
        return mJobs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mJobs.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Get a new layout for each row to be displayed.
        View view = inflater.inflate(R.layout.failure_confirmation_list, parent, false);

        ViewHolder holder;
        holder = new ViewHolder(view);

        final Job job = mJobs.get(position);

        // A job without orders shows its row number and the waypoint id instead of a tracking id;
        // for example, the third row of such a job reads "3.  " followed by the waypoint id.
        if (job.getOrders() == null || job.getOrders().size() <= 0) {
            holder.mTextViewTrackingid.setText(String.valueOf(position + 1) + ".  " + this.waypointId);
        } else {
            holder.mTextViewTrackingid.setText(String.valueOf(position + 1) + ".  " +
                    job.getOrders().get(0).getTrackingId());
        }
        // Non-empty comments take priority over the mapped description. A reason id that is
        // missing from the map yields null, which setText shows as empty text.
        if (job.getComments() == null || job.getComments().isEmpty()) {

            // Reservations use the job's own reason id. Other jobs use the first order's id, or
            // the job's own id when they have no orders.
            if (job.getType().equalsIgnoreCase(JobType.RESERVATION.toString())
                    || job.getOrders() == null || job.getOrders().isEmpty()) {
                holder.mTextViewFailureReason.setText(mFailureReasonsMap.get(job.getFailureReasonId()));
            } else {
                holder.mTextViewFailureReason.setText(mFailureReasonsMap.get(job.getOrders().get(0).getFailureReasonId()));
            }
        } else {
            holder.mTextViewFailureReason.setText(job.getComments());
        }
        // failed job container setOnClickListener
        holder.mLinearLayoutFailedJobContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the tapped job goes into jobsToEdit, while the full list travels separately
                // under "jobs".
                List<Job> failuresToEdit = new ArrayList<>();
                failuresToEdit.add(job);

                // The defaults are the normal job type and an empty tracking id; both are replaced
                // by the first order's type and tracking id when the job has orders.
                String jobType = String.valueOf(FailureReasonJobModeAndType.JOB_TYPE_NORMAL);
                String trackingId = "";
                if (!mJobs.isEmpty() && job.getOrders() != null &&
                        !job.getOrders().isEmpty()) {
                    jobType = job.getOrders().get(0).getType();
                    trackingId = job.getOrders().get(0).getTrackingId();
                }

                Intent mIntent = new Intent(context, FailureReasonActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isReservation", isReservation);
                // The casts to ArrayList require that the lists passed to the constructor are
                // ArrayLists of Parcelable elements; any other List type throws ClassCastException
                // only when a row is tapped.
                bundle.putParcelableArrayList("jobsToEdit", (ArrayList) failuresToEdit);
                bundle.putParcelableArrayList("jobs", (ArrayList) mJobs);
                bundle.putParcelableArrayList("failureReasons", (ArrayList) mFailureReasons);
                bundle.putString("recipientName", recipientName);
                bundle.putString("jobType", jobType);
                bundle.putString("trackingId", trackingId);
                bundle.putInt("waypointId", waypointId);
                mIntent.putExtras(bundle);
                context.startActivity(mIntent);
            }
        });
        // return the updated view
        return view;
    }

    /**
     * The fields are filled by ButterKnife.bind from the row view. The holder is not stored on the
     * view, so it lives only for one getView call.
     */
    static class ViewHolder {
        @Bind(R.id.text_view_failed_tracking_id)
        TextView mTextViewTrackingid;
        @Bind(R.id.text_view_failure_reason)
        TextView mTextViewFailureReason;
        @Bind(R.id.image_view_edit)
        ImageView mImageViewEdit;
        @Bind(R.id.linear_layout_failed_job_container)
        LinearLayout mLinearLayoutFailedJobContainer;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
