/*
 * Shows a dialog that displays an additional charge as currency and lets the user go back or
 * acknowledge it. newInstance stores the amount in the fragment arguments, and onAttach requires
 * the host activity to implement AcknowledgeListener. onCreateDialog inflates the layout, binds
 * the views and reads the amount back. Acknowledging passes that amount to the activity before
 * dismissing, while going back only dismisses.
 */
package weldadex.swiftninja.views.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import weldadex.swiftninja.R;
import weldadex.swiftninja.utils.CustomStringUtil;
import weldadex.swiftninja.utils.FabricUtil;

public class AcknowledgeAdditionalChargeCustomDialog extends DialogFragment {

    /**
     * Filled from the arguments in onCreateDialog and 0 until then. It is the value both shown and
     * delivered on acknowledge.
     */
    private double totalAdditionalCharge;

    @Bind(R.id.text_view_additional_charge)
    TextView mTextAdditionalCharge;

    @OnClick(R.id.text_action_go_back)
    void onClickBack() {
        dismiss();
    }

    @OnClick(R.id.text_action_proceed)
    void onClickAcknowledge() {
        // mListener was assigned in onAttach, whose failed cast would have thrown, so the activity
        // receives the same amount the dialog displayed.
        mListener.onClickAcknowledge(totalAdditionalCharge);
        dismiss();
    }

    public interface AcknowledgeListener {
        void onClickAcknowledge(double amount);
    }

    private AcknowledgeListener mListener;

    /**
     * Logs the dialog name under last_custom_dialog_shown when the instance is built rather than
     * when it is shown. The amount travels in the arguments Bundle, so it is restored if the
     * fragment is recreated.
     */
    public static AcknowledgeAdditionalChargeCustomDialog newInstance(double totalAdditionalCharge) {
        FabricUtil.setLog("last_custom_dialog_shown", "AcknowledgeAdditionalCharge");
        AcknowledgeAdditionalChargeCustomDialog f = new AcknowledgeAdditionalChargeCustomDialog();
        Bundle args = new Bundle();
        args.putDouble("totalAdditionalCharge", totalAdditionalCharge);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host activity that does not implement AcknowledgeListener fails here with a
            // ClassCastException at attach time.
            mListener = (AcknowledgeAdditionalChargeCustomDialog.AcknowledgeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ErrorScanDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.custom_dialog_acknowledge_additional_charge, null);
        builder.setView(view); // passing our custom layout view inside our AlertDialog Builder
        // Binding must come before the setText below, because mTextAdditionalCharge is null until
        // ButterKnife.bind assigns it.
        ButterKnife.bind(this, view);

        // Falls back to 0.0 only if the key is missing, which cannot happen for an instance built
        // through newInstance.
        totalAdditionalCharge = getArguments().getDouble("totalAdditionalCharge", 0.0);

        mTextAdditionalCharge.setText(CustomStringUtil.getCurrencyStringWithSymbol(totalAdditionalCharge));

        return builder.create(); // return our custom AlertDialog
    }
}
