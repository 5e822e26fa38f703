/*
 * Shows a list of jobs for stamp attachment, one card per job, styled by the first order of each
 * job. A card's click listeners call the holder's OnItemTappedListener, which the adapter creates
 * in onCreateViewHolder to forward to the outer OnItemClickListener. On each bind the adapter asks
 * that listener for the active job, so a card's state depends on it and on the order's stamp id:
 * active, no stamp yet, or done. A change to the active job or to a stamp id shows only once the
 * affected rows are bound again.
 */
package weldadex.swiftninja.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Order;

public class AttachStampListAdapter extends RecyclerView.Adapter<AttachStampListAdapter.AttachStampViewHolder> {

    private Context context;
    private List<Job> jobs;
    /**
     * Supplies both the click callbacks and the active job. It is called on every bind, so it must
     * not be null.
     */
    private final OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(Job job);
        void onItemLongClick(Job job);
        /**
         * Returns the job to show as active, or null if there is none. A null result switches rows
         * without a stamp to the tap-to-select instruction.
         */
        Job getActiveJob();
    }

    public AttachStampListAdapter(Context con, List<Job> jobs, OnItemClickListener listener) {
        context = con;
        this.jobs = jobs;
        mListener = listener;
    }

    public static class AttachStampViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.card_view_attach_stamp_item)
        LinearLayout cardLayout;
        @Bind(R.id.text_job_name)
        TextView textViewName;
        @Bind(R.id.text_job_tracking_id)
        TextView textViewTrackingId;
        @Bind(R.id.text_job_stamp_id)
        TextView textViewStampId;
        @Bind(R.id.text_attach_state)
        TextView textViewState;
        @Bind(R.id.text_attach_instruction)
        TextView textViewInstruction;
        /**
         * Set once in the constructor. The card listeners call through it with the job captured by
         * the latest bind call.
         */
        public OnItemTappedListener onItemTappedListener;


        public interface OnItemTappedListener {
            void onItemTapped(Job job);

            void onItemLongHold(Job job);
        }

        public AttachStampViewHolder(View itemView,
                                     OnItemTappedListener aListener) {
            super(itemView);
            onItemTappedListener = aListener;

            ButterKnife.bind(this, itemView);
        }

        /**
         * Called on every bind. It replaces the card's earlier listeners, so a recycled card
         * reports the job now at its position and not the one it first showed.
         */
        public void bind(final Job job) {

            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View v) {
                    onItemTappedListener.onItemTapped(job);

                }

            });
            cardLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override

                public boolean onLongClick(View v) {
                    onItemTappedListener.onItemLongHold(job);
                    // Returning true consumes the long press, so a plain click is not also
                    // delivered after it.
                    return true;
                }
            });
        }
    }

    @Override
    public AttachStampViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context and with attachToRoot false, because the RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_attach_stamp_list, parent, false);
        // Each holder gets its own anonymous listener that only forwards to mListener, so the
        // holder needs nothing from the adapter's interface.
        AttachStampViewHolder vh = new AttachStampViewHolder(
                view, new AttachStampViewHolder.OnItemTappedListener() {
            @Override
            public void onItemTapped(Job job) {
                mListener.onItemClick(job);
            }

            @Override
            public void onItemLongHold(Job job) {
                mListener.onItemLongClick(job);
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(AttachStampViewHolder holder, int position) {
        Job currentJob = jobs.get(position);
        // Queried once per row, so binding n rows calls getActiveJob n times.
        Job activeJob = mListener.getActiveJob();
        // Each job needs at least one order, since get(0) is taken without a check. Only that
        // first order's tracking id and stamp id are shown.
        Order currentOrder = currentJob.getOrders().get(0);
        holder.bind(currentJob);

        holder.textViewName.setText(currentJob.getWaypoint().getName());

        holder.textViewTrackingId.setText(currentOrder.getTrackingId());

        // The active check comes first, so an active job shows the awaiting-scan label even when
        // its order already has a stamp id. With a null activeJob, equals returns false, as the
        // equals contract requires.
        if (currentJob.equals(activeJob)) {
            // Every branch sets the visibility of both the state and instruction views, because a
            // recycled holder keeps whatever the previous row left.
            holder.textViewInstruction.setVisibility(View.GONE);
            holder.textViewState.setVisibility(View.VISIBLE);
            holder.textViewState.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_receipt_white_24dp, 0);
            holder.textViewState.setText(context.getResources().getString(R.string.label_active));
            holder.textViewState.setTextColor(context.getResources().getColor(R.color.active_text));
            holder.textViewStampId.setText(context.getResources().getString(R.string.label_awaiting_scan));
            holder.textViewStampId.setTextColor(context.getResources().getColor(R.color.active_text));
            holder.cardLayout.setBackgroundColor(context.getResources().getColor(R.color.background_orange));
        } else if (currentOrder.getStampId() == null) {
            holder.textViewStampId.setTextColor(context.getResources().getColor(R.color.primary));
            holder.textViewStampId.setText(context.getResources().getString(R.string.label_no_stamp));
            holder.textViewState.setVisibility(View.GONE);
            holder.cardLayout.setBackgroundColor(context.getResources().getColor(R.color.background_white));
            holder.textViewInstruction.setVisibility(View.VISIBLE);
            if (activeJob == null){
                holder.textViewInstruction.setText(context.getResources().getString(R.string.label_tap_to_select));
            } else {
                holder.textViewInstruction.setText(context.getResources().getString(R.string.label_press_hold_to_select));
            }

        } else {
            holder.textViewStampId.setTextColor(context.getResources().getColor(R.color.positive_green));
            holder.textViewStampId.setText(currentOrder.getStampId());
            // Clears the drawable that the active branch may have left on this recycled holder
            // before the done state is shown.
            holder.textViewState.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.textViewState.setText(context.getResources().getString(R.string.text_done_status));
            holder.textViewState.setTextColor(context.getResources().getColor(R.color.positive_green));
            holder.textViewState.setVisibility(View.VISIBLE);
            holder.cardLayout.setBackgroundColor(context.getResources().getColor(R.color.scanned_green));
            holder.textViewInstruction.setVisibility(View.VISIBLE);
            holder.textViewInstruction.setText(context.getResources().getString(R.string.label_press_hold_to_re_attach));
        }

    }

    @Override
    public int getItemCount() {
        // The count follows the jobs list held by reference, so changes to that list show only
        // after the adapter is notified.
        return jobs.size();
    }
}
