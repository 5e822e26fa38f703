/*
 * Lists outstanding orders by tracking id and asks for a route password before a scan is submitted
 * while items remain. newInstance puts the orders into the arguments. onCreateDialog reads them
 * back, sorts them, inflates and binds the layout, writes the count and a bullet list, and
 * installs a key listener on the password field. A password the host accepts through
 * validateRoutePasswordIncompleteScan triggers submitScan. Back presses and outside taps cannot
 * cancel the dialog, and the go-back view dismisses it.
 */
package weldadex.swiftninja.views.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.utils.FabricUtil;

public class IncompleteScanCustomDialog extends DialogFragment {
    @Bind(R.id.text_parcel_left_count)
    TextView textParcelLeftCount;

    @Bind(R.id.text_parcel_left_list)
    TextView textParcelLeftList;

    @Bind(R.id.edit_route_password)
    EditText editTextRoutePassword;

    private IncompleteScanDialogListener mListener;

    public interface IncompleteScanDialogListener {
        boolean validateRoutePasswordIncompleteScan(String password);
        void submitScan();
    }

    @OnClick(R.id.text_action_go_back)
    void onClickCancel() {
        editTextRoutePassword.setCursorVisible(false);
        dismiss();
    }

    public static IncompleteScanCustomDialog newInstance(List<Order> outStandingParcels) {
        // The log entry is written when the instance is created, not when it is shown.
        FabricUtil.setLog("last_custom_dialog_shown", "IncompleteScan");
        IncompleteScanCustomDialog dialog = new IncompleteScanCustomDialog();
        Bundle args = new Bundle();
        // The list must be an ArrayList, otherwise this cast throws ClassCastException.
        args.putParcelableArrayList("outStandingParcels", (ArrayList<? extends Parcelable>) outStandingParcels);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (IncompleteScanDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ErrorScanDialogListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // NO_TITLE with theme 0 keeps the default theme but drops the title area;
        // setCancelable(false) blocks back presses and outside taps.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<Order> outStandingParcels = getArguments().getParcelableArrayList("outStandingParcels");

        // A missing argument becomes an empty list, giving a count of 0 and an empty list text.
        if (outStandingParcels == null) {
            outStandingParcels = new ArrayList<>();
        }

        // Sorts the list read from the arguments by tracking id in string order, so "A10" comes
        // before "A9"; a null tracking id would throw in compareTo.
        Collections.sort(outStandingParcels, new Comparator<Order>() {
            @Override
            public int compare(Order order1, Order order2)
            {
                return  order1.getTrackingId().compareTo(order2.getTrackingId());
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.custom_dialog_password_required, null);

        builder.setView(view);

        // Binding after inflation fills the three fields used below.
        ButterKnife.bind(this, view);

        String parcelListString = "";

        for (Order order : outStandingParcels) {
            // Each order adds one " - id" line, e.g. two orders give " - A1\n - B2\n".
            parcelListString += " - " + order.getTrackingId() + "\n";
        }

        textParcelLeftCount.setText(String.format(getResources().getString(R.string.scan_incomplete_message_1), outStandingParcels.size()));

        textParcelLeftList.setText(parcelListString);
        // ScrollingMovementMethod lets a long list scroll inside its TextView.
        textParcelLeftList.setMovementMethod(new ScrollingMovementMethod());

        // Enter or Tab submits the route password; the field is cleared after each attempt
        editTextRoutePassword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_TAB))) {
                    String password = editTextRoutePassword.getText().toString();
                    if (mListener.validateRoutePasswordIncompleteScan(password)) {
                        editTextRoutePassword.setCursorVisible(false);
                        // A valid password does not dismiss the dialog here; what follows is left
                        // to submitScan on the host.
                        mListener.submitScan();
                    }

                    editTextRoutePassword.getText().clear();
                    return true;
                } else {
                    // Other keys and key-up events pass through to the EditText.
                    return false;
                }
            }
        });

        return builder.create();
    }
}
