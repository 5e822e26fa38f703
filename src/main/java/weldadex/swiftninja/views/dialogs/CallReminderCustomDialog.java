/*
 * Presents a cancelable reminder that offers to place a call or cancel. onAttach requires the host
 * activity to implement CallReminderCustomDialogListener. onCreateDialog logs the dialog, inflates
 * and binds the layout, and attaches the listeners. The call button asks the activity to
 * initiateCall and then dismisses, while cancel only dismisses.
 */
package weldadex.swiftninja.views.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import weldadex.swiftninja.R;
import weldadex.swiftninja.utils.FabricUtil;

public class CallReminderCustomDialog extends DialogFragment {

    @Bind(R.id.button_call)
    LinearLayout mBtnCall;
    @Bind(R.id.button_cancel)
    TextView mBtnCancel;

    public interface CallReminderCustomDialogListener {
        void initiateCall();
    }

    /**
     * Holds the host activity cast in onAttach. The call button's click reaches the activity only
     * through this reference.
     */
    CallReminderCustomDialogListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (CallReminderCustomDialogListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString() + " must implement CallReminderCustomDialogInterface");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        FabricUtil.setLog("last_custom_dialog_shown", "CallReminder");

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.custom_dialog_call_reminder, null);

        builder.setView(view); // passing our custom layout view inside our AlertDialog Builder

        setCancelable(true);

        // Must run before the listeners are set, since mBtnCall and mBtnCancel are null until
        // bound.
        ButterKnife.bind(this,view);

        mBtnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call request reaches the activity before the dialog closes.
                mListener.initiateCall();
                dismiss();
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return builder.create(); // return our custom AlertDialog
    }
}
