/*
 * Builds a help dialog that explains how to find a verification code, with a variant chosen by a
 * pickup flag. newInstance stores the flag in the arguments. onCreateDialog reads it, inflates the
 * layout and binds the fields via ButterKnife; when the flag is true it swaps the second step's
 * text and hides the third row. The go-back view only dismisses.
 */
package weldadex.swiftninja.views.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import weldadex.swiftninja.R;
import weldadex.swiftninja.utils.FabricUtil;

public class FindVerificationCodeCustomDialog extends DialogFragment {
    @Bind(R.id.text_second_point)
    TextView mTextSecondPoint;

    @Bind(R.id.table_row_third)
    TableRow mTableRowThirdPoint;

    @OnClick(R.id.text_button_go_back)
    void onClickGoBack() {
        dismiss();
    }

    public static FindVerificationCodeCustomDialog newInstance(boolean isDpPickup) {
        FindVerificationCodeCustomDialog dialog = new FindVerificationCodeCustomDialog();
        Bundle args = new Bundle();
        args.putBoolean("isDpPickup", isDpPickup);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FabricUtil.setLog("last_custom_dialog_shown", "FindVerificationCode");
        // A missing flag defaults to false, which keeps the layout's default steps.
        boolean isDpPickup = getArguments().getBoolean("isDpPickup", false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.custom_dialog_find_verification_code, null);

        builder.setView(view);
        // Binding must happen after inflation and before the fields are used below, otherwise they
        // are still null.
        ButterKnife.bind(this, view);

        if (isDpPickup) {
            mTextSecondPoint.setText(getResources().getString(R.string.text_find_verification_code_dp_step_two));
            // GONE removes the row from layout as well as hiding it, so the table closes up around
            // it.
            mTableRowThirdPoint.setVisibility(View.GONE);
        }

        return builder.create();
    }
}
