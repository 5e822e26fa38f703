/*
 * Shows a dialog displaying a total parcel cost as currency and lets the user go back or proceed.
 * newInstance stores the amount in the fragment arguments and logs the dialog name. onAttach
 * requires the host activity to implement CollectCashListener, and onCreateDialog inflates and
 * binds the layout and reads the amount back for display. Proceeding hands the same amount to
 * completePickUp and then dismisses.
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

public class CashToCollectReminderCustomDialog extends DialogFragment {

    /**
     * Read from the arguments in onCreateDialog, so it is 0.0 until the dialog is created. It is
     * the value completePickUp receives.
     */
    private double totalParcelCost;

    @Bind(R.id.text_view_collect_cash_amount)
    TextView mTextCashAmount;

    @OnClick(R.id.text_action_go_back)
    void onClickBack(){
        dismiss();
    }

    @OnClick(R.id.text_action_proceed)
    void onClickFailParcels(){
        // Passes the amount shown in the dialog; for example, 12.5 stored by newInstance is both
        // displayed and delivered here.
        mListener.completePickUp(totalParcelCost);
        dismiss();
    }

    public interface CollectCashListener {
        void completePickUp(double amount);
    }

    private CollectCashListener mListener;

    public static CashToCollectReminderCustomDialog newInstance(double totalParcelCost) {
        FabricUtil.setLog("last_custom_dialog_shown", "CashToCollectReminder");
        CashToCollectReminderCustomDialog f = new CashToCollectReminderCustomDialog();
        Bundle args = new Bundle();
        args.putDouble("totalParcelCost", totalParcelCost);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Throws ClassCastException during attach if the host activity does not implement
            // CollectCashListener.
            mListener = (CashToCollectReminderCustomDialog.CollectCashListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ErrorScanDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.custom_dialog_cash_to_collect, null);
        builder.setView(view); // passing our custom layout view inside our AlertDialog Builder
        ButterKnife.bind(this, view);

        // The 0.0 default covers a Bundle without the key. A fragment built with newInstance
        // always has the key set.
        totalParcelCost = getArguments().getDouble("totalParcelCost", 0.0);

        // Requires the ButterKnife.bind call above, because the field is null before binding.
        mTextCashAmount.setText(CustomStringUtil.getCurrencyStringWithSymbol(totalParcelCost));

        return builder.create(); // return our custom AlertDialog
    }
}
