/*
 * Shows a title-less dialog reporting how many parcels were scanned, with cancel and end-scan
 * actions. newInstance places the count in the arguments, and onCreate sets the no-title style.
 * onCreateDialog logs the dialog, inflates and binds the layout, and formats the count into the
 * end_scan_message string. Ending the scan hands control to the host ScanActivity.
 */
package weldadex.swiftninja.views.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import weldadex.swiftninja.R;
import weldadex.swiftninja.utils.FabricUtil;
import weldadex.swiftninja.views.activities.ScanActivity;

public class EndScanCustomDialog extends DialogFragment {

    private final String LOG_TAG = "END_SCAN_DIALOG";

    @Bind(R.id.text_parcel_scanned)
    TextView textParcelScanned;

    @OnClick(R.id.text_cancel_dialog)
    void onClickCancel() {
        dismiss();
    }

    @OnClick(R.id.button_end_scan)
    void onClickEndScan() {
        // Casts the host directly, so this dialog may only be shown from a ScanActivity, and any
        // other host throws ClassCastException here. No dismiss() follows.
        ScanActivity activity = (ScanActivity) getActivity();
        activity.endScanRedirectBack();
    }

    public static EndScanCustomDialog newInstance(int totalScan) {

        EndScanCustomDialog f = new EndScanCustomDialog();

        Bundle args = new Bundle();
        args.putInt("totalScan", totalScan);

        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme, so only the title is removed.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FabricUtil.setLog("last_custom_dialog_shown", "EndScan");

        // A missing key yields 0; for example, newInstance(7) makes the message show 7.
        int totalScan = getArguments().getInt("totalScan", 0);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.custom_dialog_end_scan, null);
        builder.setView(view); // passing our custom layout view inside our AlertDialog Builder

        ButterKnife.bind(this, view);

        textParcelScanned.setText(String.format(getResources().getString(R.string.end_scan_message), totalScan));

        return builder.create(); // return our custom AlertDialog
    }
}
