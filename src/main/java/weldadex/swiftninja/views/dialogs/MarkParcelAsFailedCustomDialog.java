/*
 * Asks the user to confirm failing a parcel. onAttach takes the host activity as the listener, and
 * onCreateDialog inflates the layout and binds the two click handlers. Confirming calls
 * proceedToFailOrder on the host and then dismisses. Cancelling only dismisses.
 */
package weldadex.swiftninja.views.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import weldadex.swiftninja.R;
import weldadex.swiftninja.utils.FabricUtil;

public class MarkParcelAsFailedCustomDialog extends DialogFragment {

    private MarkParcelAsFailedCustomDialogListener mListener;

    @OnClick(R.id.text_button_cancel)
    void onClickCancel() {
        dismiss();
    }

    @OnClick(R.id.text_button_mark_as_failed)
    void onClickFail() {
        // The host is told before dismiss, while mListener, set in onAttach, is still in place.
        mListener.proceedToFailOrder();
        dismiss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (MarkParcelAsFailedCustomDialogListener) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException(activity.toString()
                    + " must implement ErrorScanDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FabricUtil.setLog("last_custom_dialog_shown", "MarkParcelAsFailed");
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater()
                .inflate(R.layout.custom_dialog_mark_parcel_as_failed, null);
        builder.setView(v);
        // setCancelable is not called, so the default applies and a back press also closes the
        // dialog without calling the listener.
        ButterKnife.bind(this, v);

        // Create the AlertDialog object and return it
        return builder.create();
    }

    public interface MarkParcelAsFailedCustomDialogListener {
        public void proceedToFailOrder();
    }
}
