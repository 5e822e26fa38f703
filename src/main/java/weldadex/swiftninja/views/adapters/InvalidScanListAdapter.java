/*
 * Lists invalid scans, showing each one's tracking id in a row inflated from one layout. The list
 * is held by reference from the constructor, and getItemCount and onBindViewHolder both read it
 * directly, so the caller changes that same list and then notifies the adapter. Each row also has
 * a remove control whose visibility is set on every bind.
 */
package weldadex.swiftninja.views.adapters;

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
import weldadex.swiftninja.beans.InvalidScanBean;

public class InvalidScanListAdapter extends RecyclerView.Adapter<InvalidScanListAdapter.InvalidScanViewHolder> {

    /**
     * Shared with the caller; it must not be null, since getItemCount calls size on it.
     */
    private List<InvalidScanBean> mInvalidScans;

    public InvalidScanListAdapter(List<InvalidScanBean> invalidScans) {
        mInvalidScans = invalidScans;

    }

    public class InvalidScanViewHolder extends  RecyclerView.ViewHolder {
        @Bind(R.id.text_view_invalid_scan)
        TextView mTextViewInvalidScan;
        @Bind(R.id.item_remove_scan)
        LinearLayout mItemRemoveScan;

        /**
         * Keeps the row root as passed in, alongside itemView.
         */
        View view;

        public InvalidScanViewHolder (View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            view = itemView;
        }
    }

    @Override
    public InvalidScanViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_invalid_scans, viewGroup, false);

        InvalidScanViewHolder invalidScanViewHolder = new InvalidScanViewHolder(view);

        return invalidScanViewHolder;
    }

    @Override
    public void onBindViewHolder(InvalidScanViewHolder invalidScanViewHolder, final int position) {

        //the invalid scan bean data to be displayed
        InvalidScanBean invalidScan = mInvalidScans.get(position);

        // The tracking id is the only text shown for a row.
        invalidScanViewHolder.mTextViewInvalidScan.setText(invalidScan.getTrackingId());

        //The remove symbol is hidden for every scan type.
        if (invalidScan.getType().intValue() == 2) {
            invalidScanViewHolder.mItemRemoveScan.setVisibility(View.GONE);
        } else {
            invalidScanViewHolder.mItemRemoveScan.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One row per scan, with no header or footer.
        return mInvalidScans.size();
    }
}
