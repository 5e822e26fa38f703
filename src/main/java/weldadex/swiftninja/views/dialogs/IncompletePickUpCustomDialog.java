/*
 * Tells the user how many pickup items are incomplete and offers going back or failing the rest.
 * newInstance stores the count. onCreateDialog inflates the layout, binds the message view and
 * formats the count into it. Going back dismisses, while the fail action hands control to
 * completePickUp on the host activity captured in onAttach.
 */
package weldadex.swiftninja.views.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import weldadex.swiftninja.R;
import weldadex.swiftninja.utils.FabricUtil;

public class IncompletePickUpCustomDialog extends DialogFragment {
    @Bind(R.id.incomplete_pick_up_message)
    TextView mTextMessage;

    private IncompletePickUpCustomDialogListener mListener;

    @OnClick(R.id.text_action_go_back)
    void onClickBack() {
        dismiss();
    }

    @OnClick(R.id.text_action_fail_parcel)
    void onClickFailParcels() {
        // The dialog is not dismissed here; it stays shown unless the host closes it.
        mListener.completePickUp();
    }

    public static IncompletePickUpCustomDialog newInstance(int totalIncomplete) {
        IncompletePickUpCustomDialog dialog = new IncompletePickUpCustomDialog();
        Bundle args = new Bundle();
        args.putInt("totalIncomplete", totalIncomplete);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement IncompletePickUpCustomDialogListener, or the rethrown
            // exception names the activity.
            mListener = (IncompletePickUpCustomDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ErrorScanDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FabricUtil.setLog("last_custom_dialog_shown", "IncompletePickUp");
        AlertDialog.Builder builder;

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.custom_dialog_incomplete_pick_up, null);
        builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        // Binding after inflation and setView fills mTextMessage before it is used below.
        ButterKnife.bind(this, view);

        // An absent argument gives 0.
        int totalIncomplete = getArguments().getInt("totalIncomplete", 0);

        // The int is passed unconverted, so the pattern's placeholder receives, for example, 2 as
        // an Integer.
        mTextMessage.setText(String.format(getResources()
                .getString(R.string.message_dialog_incomplete_pick_up), totalIncomplete));

        return builder.create();
    }

    public interface IncompletePickUpCustomDialogListener {
        void completePickUp();
    }
}
