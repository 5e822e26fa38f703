/*
 * Shows a RecyclerView list of scanned tracking-id strings, one card per id, each with an undo
 * text that reports its id back to the caller. The adapter keeps the caller's list and listener.
 * getItemCount and onBindViewHolder both read that list, so a row position is a direct index into
 * it. Each ParcelViewHolder binds its two TextViews through ButterKnife when it is created, and
 * onBindViewHolder fills them for each position.
 */
package weldadex.swiftninja.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import weldadex.swiftninja.R;

public class ScannedHandoverParcelAdapter extends RecyclerView.Adapter<ScannedHandoverParcelAdapter.ParcelViewHolder> {

    private List<String> scannedTrackingIds = new ArrayList<>();
    private final OnUndoClickListener mListener;

    /**
     * Keeps the given list itself rather than a copy, so later changes by the caller show up on
     * the next count or bind.
     */
    public ScannedHandoverParcelAdapter(List<String> scannedJobs, OnUndoClickListener listener) {
        scannedTrackingIds = scannedJobs;
        mListener = listener;
    }

    @Override
    public ParcelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_scanned_parcel, parent, false);
        ParcelViewHolder parcelViewHolder = new ParcelViewHolder(view);
        return parcelViewHolder;
    }

    @Override
    public void onBindViewHolder(ParcelViewHolder holder, int position) {
        // The id is captured per binding. When the holder is recycled, the next bind installs a
        // new listener with the new id, replacing the old one.
        final String trackingId = scannedTrackingIds.get(position);
        holder.mTextTrackingId.setText(trackingId);
        holder.mTextButtonUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickUndo(trackingId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return scannedTrackingIds.size();
    }

    public class ParcelViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.text_tracking_id) TextView mTextTrackingId;
        @Bind(R.id.text_button_undo) TextView mTextButtonUndo;

        public ParcelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnUndoClickListener {
        void onClickUndo(String trackingId);
    }
}
