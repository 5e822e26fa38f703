/*
 * Asks whether to keep scanning or end the drop-off scan now. onCreateDialog inflates the layout
 * and binds the two click handlers. Continue only dismisses, while end calls endDropOffScanNow on
 * the host activity captured in onAttach and then dismisses.
 */
package weldadex.swiftninja.views.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import weldadex.swiftninja.R;
import weldadex.swiftninja.utils.FabricUtil;

public class IncompleteScanDpCustomDialog extends DialogFragment {
    private IncompleteScanDpDialogListener mListener;

    public interface IncompleteScanDpDialogListener {
        void endDropOffScanNow();
    }

    @OnClick(R.id.text_continue_scan)
    void onClickContinueScan() {
        dismiss();
    }

    @OnClick(R.id.text_end_scan)
    void onClickEndScan() {
        // The host is notified before dismissal.
        mListener.endDropOffScanNow();
        dismiss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement IncompleteScanDpDialogListener; otherwise the cast
            // failure is rethrown naming the activity.
            mListener = (IncompleteScanDpDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ErrorScanDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FabricUtil.setLog("last_custom_dialog_shown", "IncompleteScanDp");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.custom_dialog_incomplete_dp_scan, null);

        builder.setView(view);

        // Binding here only attaches the two click handlers, since the dialog has no bound fields.
        ButterKnife.bind(this, view);


        return builder.create();
    }
}
