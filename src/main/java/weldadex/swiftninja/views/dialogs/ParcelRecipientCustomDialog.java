/*
 * Offers a cancellable choice of who received a parcel, for the waypoint named in the arguments.
 * onCreateDialog reads waypointId, then inflates and binds the layout. It makes the location
 * button open PlacedAtLocationActivity, passing the waypoint id and all of the dialog's arguments
 * as extras. Cancel dismisses the dialog. The listener interface declares no methods, so onAttach
 * only checks the host's type.
 */
package weldadex.swiftninja.views.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import weldadex.swiftninja.R;
import weldadex.swiftninja.utils.FabricUtil;
import weldadex.swiftninja.views.activities.PlacedAtLocationActivity;

public class ParcelRecipientCustomDialog extends DialogFragment {
    ParcelRecipientDialogListener mListener;
    @Bind(R.id.button_customer_recipient)
    LinearLayout mBtnRecipient;
    @Bind(R.id.button_substitute_recipient)
    LinearLayout mBtnSubstitute;
    @Bind(R.id.button_location_recipient)
    LinearLayout mBtnLocation;
    /**
     * Read from the 'waypointId' argument in onCreateDialog. getInt gives 0 when the key is
     * absent.
     */
    private int waypointId;

    @OnClick(R.id.button_cancel_dialog)
    void onClickCancel() {
        dismiss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (ParcelRecipientDialogListener) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException(activity.toString()
                    + " must implement ErrorScanDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FabricUtil.setLog("last_custom_dialog_shown", "ParcelRecipient");
        waypointId = getArguments().getInt("waypointId");
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater()
                .inflate(R.layout.custom_dialog_parcel_recipient, null);
        builder.setView(v);
        setCancelable(true);
        ButterKnife.bind(this, v);
        mBtnLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), PlacedAtLocationActivity.class);
                i.putExtra("waypointId", waypointId);
                // Copies every argument, including 'waypointId' again, so the launched activity
                // sees the same keys the dialog received.
                i.putExtras(getArguments());
                // Nothing here dismisses the dialog, so it stays open behind the launched
                // activity.
                startActivity(i);
            }
        });
        // Create the AlertDialog object and return it
        return builder.create();
    }

    public interface ParcelRecipientDialogListener {

    }
}
