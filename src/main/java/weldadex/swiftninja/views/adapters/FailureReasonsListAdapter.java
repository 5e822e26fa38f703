/*
 * Lists failure reasons, one row per FailureReason, and hands the tapped reason's description, id
 * and a reschedulable flag to the IFailureReasonsListAdapter given at construction. Each getView
 * inflates a fresh row, binds it through the ViewHolder and attaches a click listener only when
 * the selection layout is present. All rows share one last-click time, so a tap within one second
 * of the previous accepted tap on any row is ignored.
 */
package weldadex.swiftninja.views.adapters;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import weldadex.swiftninja.R;
import weldadex.swiftninja.models.FailureReason;
import weldadex.swiftninja.views.adapters.interfaces.IFailureReasonsListAdapter;

public class FailureReasonsListAdapter extends BaseAdapter {
    private List<FailureReason> mFailureReasons;
    private LayoutInflater inflater = null;
    /**
     * When true, every selection is reported as not reschedulable, whatever the reason's own
     * value.
     */
    private boolean isReservation;

    // for preventing duplicate clicks
    private long mLastClickTime = 0;

    private IFailureReasonsListAdapter failureReasonInterface;

    public FailureReasonsListAdapter(Context context, List<FailureReason> failureReasons, IFailureReasonsListAdapter _failureReasonInterface,
                                     boolean _isReservation) {

        isReservation = _isReservation;
        failureReasonInterface = _failureReasonInterface;

        mFailureReasons = failureReasons;
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mFailureReasons.size();
    }

    @Override
    public FailureReason getItem(int position) {
        return mFailureReasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mFailureReasons.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Get a new layout for each row to be displayed.
        View view = inflater.inflate(R.layout.card_view_failure_reason_list, parent, false);

        ViewHolder holder;

        // Set up the references to each view in the viewHolder for ease of use
        holder = new ViewHolder(view);
        // The text view is optional in the holder but is used here without a check, so the row
        // layout must contain it, and each reason must have a non-null description.
        holder.mTextViewFailureReason.setText(
                mFailureReasons.get(position).getDescription().toString()
        );

        // Setup the click listener
        if (holder.mLinearLayoutSelection != null) {
            holder.mLinearLayoutSelection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Prevent the users from clicking too fast
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    // Only accepted taps update the time, so rejected taps do not extend the
                    // one-second window.
                    mLastClickTime = SystemClock.elapsedRealtime();

                    // The listener reads the list at the captured position when clicked, so it
                    // reports whatever reason is at that index at that moment.
                    FailureReason selectedReason = mFailureReasons.get(position);
                    if (!isReservation) {
                        // Only a reschedulable value of exactly 1 counts as true; 0 or any other
                        // value gives false.
                        boolean isReschedulable = (selectedReason.getReschedulable() == 1);
                        failureReasonInterface.selectReason(
                                selectedReason.getDescription(),
                                selectedReason.getId(),
                                isReschedulable);
                    } else {
                        // its a reservation
                        failureReasonInterface.selectReason(
                                selectedReason.getDescription(),
                                selectedReason.getId(),
                                false);
                    }
                }
            });
        }
        // return the updated view
        return view;
    }

    /**
     * Both fields are marked nullable, matching the optional lookups that the binder makes for
     * them.
     */
    static class ViewHolder {
        @Nullable
        @Bind(R.id.selection_reason)
        LinearLayout mLinearLayoutSelection;
        @Nullable
        @Bind(R.id.text_view_failure_reason)
        TextView mTextViewFailureReason;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
