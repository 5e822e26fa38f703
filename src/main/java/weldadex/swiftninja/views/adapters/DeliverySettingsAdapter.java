package weldadex.swiftninja.views.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.utils.CustomStringUtil;
import weldadex.swiftninja.views.adapters.interfaces.IDeliverySettingsAdapter;

/**
 * Shows one row per job with a success and a fail toggle. The adapter only reads
 * deliverySettingsMap. Every selection change is reported through deliverySettingsInterface.
 */
public class DeliverySettingsAdapter extends BaseAdapter {
    private List<Job> mJobs;

    private IDeliverySettingsAdapter deliverySettingsInterface;
    private Map<Long, Boolean> deliverySettingsMap = new HashMap<>();

    /**
     * Creates an instance of {@link DeliverySettingsAdapter} that will be
     * used to display a list of jobs.
     * @param context Used to grab a {@link LayoutInflater}.
     * @param jobs List of jobs to be added to the list.
     * @param deliverySettingsInterface Notified when a job is selected or deselected.
     * @param deliverySettingsMap This is a map from job IDs to boolean flags. Any job ID in this map
     *                            will already have success (true) or fail (false) selected
     *                            when {@link #getView(int, View, ViewGroup)} is called.
     */
    public DeliverySettingsAdapter (Context context,
                                    List<Job> jobs,
                                    IDeliverySettingsAdapter deliverySettingsInterface,
                                    Map<Long, Boolean> deliverySettingsMap) {
        this.deliverySettingsInterface = deliverySettingsInterface;
        // The caller's map is stored as given, replacing the empty default. Entries the caller
        // adds later show on the next getView, and a null map fails at containsKey there.
        this.deliverySettingsMap = deliverySettingsMap;

        this.mJobs = jobs;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private LayoutInflater inflater=null;

    public int getCount() {
        return mJobs.size();
    }

    public Job getItem(int position) {
        return mJobs.get(position);
    }

    /**
     * Row IDs are the job IDs, the same keys looked up in deliverySettingsMap.
     */
    public long getItemId(int position) {
        return mJobs.get(position).getId();
    }

    static class ViewHolder {
        @SuppressWarnings("WeakerAccess")
        @Nullable @Bind(R.id.text_view_to_deliver_row) TextView mTextViewToCollectRow;
        @SuppressWarnings("WeakerAccess")
        @Nullable @Bind(R.id.text_view_to_deliver_row_cod) TextView mCod;
        @SuppressWarnings("WeakerAccess")
        @Nullable @Bind(R.id.linear_layout_cod_container) LinearLayout mLinearLayoutCodContainer;
        @SuppressWarnings("WeakerAccess")
        @Nullable @Bind(R.id.item_job_card_view) CardView mItemJobCardView;
        @SuppressWarnings("WeakerAccess")
        @Nullable @Bind(R.id.selection_success) LinearLayout mSelectionSuccess;
        @SuppressWarnings("WeakerAccess")
        @Nullable @Bind(R.id.selection_fail) LinearLayout mSelectionFail;

        public ViewHolder (View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(final int position, @Nullable View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored. Toggles and COD views
        // therefore start from the layout's defaults each time.
        View vi = inflater.inflate(R.layout.delivery_settings_delivered_list, parent, false);
        final ViewHolder holder = new ViewHolder(vi);
        // Rows are numbered from 1 (position 0 shows "1. "). Only the first order's tracking ID is
        // shown, so a job with an empty order list throws here.
        holder.mTextViewToCollectRow.setText(String.valueOf(position + 1) + ". " +
                mJobs.get(position).getOrders().get(0).getTrackingId());

        // COD views are made visible only when the first order has a COD amount. Otherwise they
        // keep the layout's visibility.
        if (mJobs.get(position).getOrders().get(0).getCod() != null) {
            holder.mCod.setVisibility(View.VISIBLE);
            holder.mLinearLayoutCodContainer.setVisibility(View.VISIBLE);
            holder.mCod.setText(CustomStringUtil.
                    getCurrencyStringWithSymbol(mJobs.get(position).getOrders().get(0).getCod().doubleValue()));
        }

        //If contains key in map
        Job currentJob = mJobs.get(position);
        // A job ID absent from the map leaves both toggles cleared. A present ID selects success
        // for true and fail for false.
        if (deliverySettingsMap.containsKey( currentJob.getId() )) {
            //Retrieve status of whether it is true (success) or false (fail)
            boolean status = deliverySettingsMap.get(currentJob.getId()).booleanValue();
            //If Success(True)
            if (status) {
                //If already selected fail
                if (holder.mSelectionFail.isSelected()) {
                    //Unselect
                    holder.mSelectionFail.setSelected(false);
                    //Select
                    holder.mSelectionSuccess.setSelected(true);

                }
                //Select success
                holder.mSelectionSuccess.setSelected(true);
            } else {
                if (holder.mSelectionSuccess.isSelected()) {
                    //Unselect
                    holder.mSelectionFail.setSelected(false);
                    //Select
                    holder.mSelectionSuccess.setSelected(true);
                }
                //Select fail
                holder.mSelectionFail.setSelected(true);
            }
        } else {
            holder.mSelectionFail.setSelected(false);
            holder.mSelectionSuccess.setSelected(false);
        }

        // Views are bound as optional, so a layout without this toggle gets no listener.
        if (holder.mSelectionSuccess != null) {
            holder.mSelectionSuccess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Reset mass toggle
                    deliverySettingsInterface.deselectMass(mJobs.get(position).getMode());

                    // Success cycles three ways. Selected becomes cleared, removed and counted
                    // down. Nothing selected becomes success. Fail selected switches to success.
                    // In the switch, addJob is called without a removeJob, so the interface sees
                    // the same job again with a new flag.
                    if (holder.mSelectionSuccess.isSelected()) {
                        //Unselect
                        holder.mSelectionSuccess.setSelected(false);

                        deliverySettingsInterface.removeJob(mJobs.get(position));

                        // The counter drops only when a toggle is cleared. Switching between
                        // success and fail leaves it unchanged.
                        deliverySettingsInterface.adapterCounterReduction(mJobs.get(position).getMode());

                    }
                    //If fail is not selected and success not selected, then to add
                    else if (!holder.mSelectionFail.isSelected()) {
                        //Select
                        holder.mSelectionSuccess.setSelected(true);

                        deliverySettingsInterface.addJob(mJobs.get(position), true);

                    }
                    //If fail is selected
                    else if (holder.mSelectionFail.isSelected()) {
                        //Unselect
                        holder.mSelectionFail.setSelected(false);
                        //Select
                        holder.mSelectionSuccess.setSelected(true);

                        deliverySettingsInterface.addJob(mJobs.get(position), true);
                    }
                }
            });
        }

        if (holder.mSelectionFail != null) {
            holder.mSelectionFail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Reset mass toggle
                    deliverySettingsInterface.deselectMass(mJobs.get(position).getMode());

                    // Mirrors the success listener, passing false to addJob.
                    if (holder.mSelectionFail.isSelected()) {
                        //Unselect
                        holder.mSelectionFail.setSelected(false);

                        deliverySettingsInterface.removeJob(mJobs.get(position));

                        deliverySettingsInterface.adapterCounterReduction(mJobs.get(position).getMode());

                    }
                    //If success is not selected and fail not selected, then to add
                    else if (!holder.mSelectionSuccess.isSelected()) {
                        //Select
                        holder.mSelectionFail.setSelected(true);

                        deliverySettingsInterface.addJob(mJobs.get(position), false);

                    }
                    //if success is already selected
                    else if (holder.mSelectionSuccess.isSelected()) {
                        //Unselect
                        holder.mSelectionSuccess.setSelected(false);
                        //Select
                        holder.mSelectionFail.setSelected(true);

                        deliverySettingsInterface.addJob(mJobs.get(position), false);

                    }
                }
            });
        }
        return vi;
    }
}
