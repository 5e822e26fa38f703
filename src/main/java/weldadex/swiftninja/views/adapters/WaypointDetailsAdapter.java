/*
 * Feeds an AdapterView, such as a ListView, with one row per job. Each row shows a one-based
 * counter plus the tracking id, parcel size and cash-on-delivery amount of the job's first order.
 * getView inflates a new row and builds a new holder on every call. The size and amount lines are
 * hidden when their values are null.
 */
package weldadex.swiftninja.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.utils.CustomStringUtil;

/**
 * Adapter containing the orders information used to display
 * waypoint details.
 *
 */
public class WaypointDetailsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater = null;
    private List<Job> mJobs;

    public WaypointDetailsAdapter (Context context, List<Job> jobs) {
        this.context = context;
        this.mJobs = jobs;
        // The inflater is fetched once here and reused by every getView call.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // Item ids are the jobs' own ids, not positions.
        return mJobs.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row on every call means each field starts from the layout's defaults;
        // convertView is not read.
        View view = inflater.inflate(R.layout.to_deliver_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        final Job job = mJobs.get(position);
        // A job with no orders keeps the inflated row's default texts, counter included.
        if(!job.getOrders().isEmpty()) {
            Order order = job.getOrders().get(0);

            // One-based: position 0 shows "1.", position 4 shows "5.".
            holder.mTextCounter.setText((position + 1) + ".");
            holder.mTextToCollectTrackingId.setText(order.getTrackingId());
            // Size and amount are shown independently. For example, a size with a null amount
            // shows the size line and hides the amount line.
            if(order.getParcelSize() != null) {
                holder.mTextParcelSize.setVisibility(View.VISIBLE);
                // The parcel size is the format argument for the text_size_value resource string.
                holder.mTextParcelSize.setText(String.format(context.getResources().getString(R.string.text_size_value),
                        order.getParcelSize()));
            } else {
                holder.mTextParcelSize.setVisibility(View.GONE);
            }
            if(order.getCod() != null) {
                // The amount is first turned into a currency string with its symbol, then placed
                // into the text_cod_amount format.
                String number = CustomStringUtil.getCurrencyStringWithSymbol(order.getCod());
                holder.mTextCod.setVisibility(View.VISIBLE);
                holder.mTextCod.setText(String.format(context.getResources().getString(R.string.text_cod_amount),
                        number));
            } else {
                holder.mTextCod.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Static nested class with no adapter reference; a new one is made per row and not kept on the
     * view.
     */
    static class ViewHolder {
        @Bind(R.id.text_counter) TextView mTextCounter;
        @Bind(R.id.text_to_deliver_tracking_id) TextView mTextToCollectTrackingId;
        @Bind(R.id.text_parcel_size) TextView mTextParcelSize;
        @Bind(R.id.text_cod_amount) TextView mTextCod;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
