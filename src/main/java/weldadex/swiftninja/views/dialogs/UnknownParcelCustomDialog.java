/*
 * Shows a titleless dialog with an instruction and a single button, and closes it when the button
 * is tapped; the caller supplies both texts. newInstance packs the two strings into the fragment's
 * arguments. onCreateDialog later inflates the layout, binds the views and copies the strings from
 * the arguments into them. The dialog must be created through newInstance, because onCreateDialog
 * reads the arguments Bundle without checking it.
 */
package weldadex.swiftninja.views.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import weldadex.swiftninja.R;
import weldadex.swiftninja.utils.FabricUtil;

public class UnknownParcelCustomDialog extends DialogFragment {

    @Bind(R.id.text_unknown_parcel_instruction)
    TextView mTextInstruction;
    @Bind(R.id.button_ok)
    Button mButtonOk;

    @OnClick(R.id.button_ok)
    void onClickOk() {
        dismiss();
    }

    /**
     * The strings go into the fragment's arguments Bundle rather than into fields, so the
     * framework can restore them when it recreates the fragment.
     */
    public static UnknownParcelCustomDialog newInstance(String instruction, String buttonText) {
        UnknownParcelCustomDialog unknownParcelCustomDialog = new UnknownParcelCustomDialog();

        Bundle args = new Bundle();
        args.putString("instruction", instruction);
        args.putString("buttonText", buttonText);
        unknownParcelCustomDialog.setArguments(args);

        return unknownParcelCustomDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme of 0 keeps the default dialog theme, so only the title area is removed.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FabricUtil.setLog("last_custom_dialog_shown", "UnknownParcel");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Pass null as the parent view because its going in the dialog layout
        View dialogView = inflater.inflate(R.layout.custom_dialog_unknown_parcel, null);
        builder.setView(dialogView);

        // Binding has to come after inflation and before the setText calls below, because those
        // calls use the fields that binding fills.
        ButterKnife.bind(this, dialogView);

        // Get payloads from args
        String text1 = getArguments().getString("instruction");
        String text2 = getArguments().getString("buttonText");

        mTextInstruction.setText(text1);
        mButtonOk.setText(text2);

        return builder.create();
    }
}
