/*
 * Shows a cancelable dialog announcing a route bid, with the route id and the location count
 * formatted into two string resources. Its proceed control restarts the host activity. onAttach
 * requires the host to implement BidNotificationCustomDialogListener. onCreateDialog logs the
 * dialog, inflates and binds the layout, then reads routeId and numOfLocations from the fragment
 * arguments, which the caller must set.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import weldadex.swiftninja.R;
import weldadex.swiftninja.utils.FabricUtil;

public class BidNotificationCustomDialog extends DialogFragment {

    @Bind(R.id.button_route_bid_proceed)
    LinearLayout mButtonRouteBidProceed;

    @Bind(R.id.text_view_route_id)
    TextView mTextViewRouteId;

    @Bind(R.id.text_view_location_count)
    TextView mTextViewLocationCount;

    private int routeId;
    private int numOfLocations;


    public interface BidNotificationCustomDialogListener {

    }


    /**
     * Assigned only as a type check on the host activity. The interface declares no methods, so
     * nothing is ever called on it.
     */
    BidNotificationCustomDialogListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (BidNotificationCustomDialogListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString() + " must implement BidNotificationCustomDialogInterface");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        FabricUtil.setLog("last_custom_dialog_shown", "BidNotification");

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.custom_dialog_bid_notification, null);

        builder.setView(view); // passing our custom layout view inside our AlertDialog Builder

        // Lets the back button dismiss the dialog without going through the proceed action.
        setCancelable(true);
        ButterKnife.bind(this,view);

        // getInt returns 0 for a missing key, so absent values display as route 0 and 0 locations.
        // A null arguments Bundle would throw here instead.
        routeId = getArguments().getInt("routeId");
        numOfLocations = getArguments().getInt("numOfLocations");

        // Each resource is used as a format pattern with one int argument. For example, routeId 42
        // fills that pattern's placeholder with 42.
        String routeIdString = String.format(getResources().getString(R.string.route_bid_information_message1), routeId);
        String locationCountString = String.format(getResources().getString(R.string.route_bid_information_message2), numOfLocations);

        mTextViewRouteId.setText(routeIdString);
        mTextViewLocationCount.setText(locationCountString);

        mButtonRouteBidProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is captured before finish() so the same activity, with its original
                // extras, can be started again, which reloads the screen.
                Intent mIntent = getActivity().getIntent();
                getActivity().finish();
                // Runs in the same click callback right after finish(), while the fragment is
                // still attached, so startActivity can still reach the activity.
                startActivity(mIntent);
            }
        });

        return builder.create(); // return our custom AlertDialog
    }
}
