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
import weldadex.swiftninja.views.adapters.interfaces.IDistributionFailureReasonListAdapter;

public class DistributionFailureReasonListAdapter extends BaseAdapter {
    private IDistributionFailureReasonListAdapter failureReasonInterface;

    private List<FailureReason> mFailureReasons;
    /**
     * Time of the last accepted tap, from SystemClock.elapsedRealtime(). It is one field for the
     * whole adapter, so the debounce spans all rows, not just one.
     */
    private long mLastClickTime = 0;

    /**
     * Creates an instance of {@link DistributionFailureReasonListAdapter} that will be
     * used to display the failure reasons to choose from.
     * @param context Used to grab a {@link LayoutInflater}.
     * @param failureReasons List of failure reasons to be added to the list.
     * @param failureReasonInterface An interface provided by the caller
     *                               to be used in on click listener in {@link #getView(int, View, ViewGroup)}.
     *                               It is used for providing the description and ID of the selected
     *                               failure reason to the caller.
     */
    public DistributionFailureReasonListAdapter(Context context,
                                                List<FailureReason> failureReasons,
                                                IDistributionFailureReasonListAdapter failureReasonInterface) {
        this.failureReasonInterface = failureReasonInterface;
        this.mFailureReasons = failureReasons;
        inflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private LayoutInflater inflater=null;

    public int getCount() {
        return mFailureReasons.size();
    }

    public FailureReason getItem(int position) {
        return mFailureReasons.get(position);
    }

    public long getItemId(int position) {
        return mFailureReasons.get(position).getId();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = inflater.inflate(R.layout.card_view_distribution_failure_reason_list,
                parent, false);
        final FailureReasonsListAdapter.ViewHolder holder = new FailureReasonsListAdapter.ViewHolder(vi);

        // The description is shown through toString(), so a reason with a null description throws
        // here.
        holder.mTextViewFailureReason.setText(mFailureReasons.get(position).getDescription().toString());
        if (holder.mLinearLayoutSelection != null) {
            holder.mLinearLayoutSelection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps within 1000 ms of the last accepted tap, on any row, are dropped. For
                    // example, with acceptance at 5000 ms, a tap at 5600 ms is ignored and one at
                    // 6000 ms is accepted, since 1000 is not below 1000. elapsedRealtime is not
                    // moved by wall-clock changes.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    // Updated only for accepted taps, so a burst of fast taps does not keep
                    // extending the window.
                    mLastClickTime = SystemClock.elapsedRealtime();

                    // The reason is read at click time using the position captured when the row
                    // was drawn.
                    FailureReason failureReason = mFailureReasons.get(position);

                    failureReasonInterface.selectReason(failureReason.getDescription(),
                            failureReason.getId());
                }
            });
        }

        return vi;
    }

    /**
     * Holds a reason row's selection area and label, both bound as optional.
     */
    static class ViewHolder {
        @SuppressWarnings("WeakerAccess")
        @Nullable @Bind(R.id.selection_reason) LinearLayout mLinearLayoutSelection;
        @SuppressWarnings("WeakerAccess")
        @Nullable @Bind(R.id.text_view_failure_reason) TextView mTextViewFailureReason;

        public ViewHolder(View vi) {
            ButterKnife.bind(this, vi);
        }
    }
}
