/*
 * Shows a cancelable reminder that displays a cod amount as currency, with a collected button that
 * opens ReceiptActivity. onAttach requires the host activity to implement
 * CodReminderCustomDialogListener, which has no methods. onCreateDialog logs the dialog, inflates
 * and binds the layout, then reads cod from the fragment arguments and formats it. Tapping
 * collected starts ReceiptActivity with the dialog's whole argument Bundle added as extras.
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
import weldadex.swiftninja.utils.CustomStringUtil;
import weldadex.swiftninja.utils.FabricUtil;
import weldadex.swiftninja.views.activities.ReceiptActivity;

public class CodReminderCustomDialog extends DialogFragment {

    @Bind(R.id.button_collected)
    LinearLayout mBtnCollected;
    @Bind(R.id.text_view_cod)
    TextView mTextViewCod;

    private double cod;

    public interface CodReminderCustomDialogListener {

    }

    /**
     * Assigned only as a type check on the host activity. The interface has no methods, so nothing
     * is called on it.
     */
    CodReminderCustomDialogListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (CodReminderCustomDialogListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString() + " must implement CodReminderCustomDialogInterface");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        FabricUtil.setLog("last_custom_dialog_shown", "CodReminder");

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.custom_dialog_cod_reminder, null);

        builder.setView(view); // passing our custom layout view inside our AlertDialog Builder

        setCancelable(true);

        ButterKnife.bind(this,view);

        // getDouble returns 0.0 when the key is absent, so a missing amount shows as zero. The
        // arguments Bundle itself must exist.
        cod = getArguments().getDouble("cod");

        mTextViewCod.setText(CustomStringUtil.getCurrencyStringWithSymbol(cod));

        mBtnCollected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent receiptActivityIntent = new Intent(getActivity(), ReceiptActivity.class);
                // Forwards every argument, not just cod, so ReceiptActivity receives whatever keys
                // the caller put in.
                receiptActivityIntent.putExtras(getArguments());
                // The click does not call dismiss(), so this dialog is not closed by starting the
                // receipt screen.
                startActivity(receiptActivityIntent);
            }
        });


        return builder.create(); // return our custom AlertDialog
    }
}
