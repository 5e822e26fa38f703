/*
 * Shows a non-cancelable dialog that displays an error-scan text passed through newInstance and
 * asks for a route password. The host activity is captured as ErrorScanDialogListener in onAttach.
 * On Enter or Tab the typed text goes to validateRoutePasswordErrorScan, and only a true result
 * dismisses the dialog. The argument bundle is the only state carried from newInstance to
 * onCreateDialog, so the dialog must be built with newInstance for the text to appear.
 */
package weldadex.swiftninja.views.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import weldadex.swiftninja.R;
import weldadex.swiftninja.utils.FabricUtil;

public class ErrorScanCustomDialog extends DialogFragment {
    ErrorScanDialogListener mListener;

    public interface ErrorScanDialogListener {
        boolean validateRoutePasswordErrorScan(String password);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the interface; a failed cast is rethrown with the
            // activity's description so the error names the host.
            mListener = (ErrorScanDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ErrorScanDialogListener");
        }
    }

    public static ErrorScanCustomDialog newInstance(String errorScan) {
        ErrorScanCustomDialog dialog = new ErrorScanCustomDialog();
        Bundle args = new Bundle();
        args.putString("errorScan", errorScan);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FabricUtil.setLog("last_custom_dialog_shown", "ErrorScan");
        AlertDialog.Builder builder;
        // Below API 21 the builder uses the default dialog theme; from 21 on it uses the platform
        // Material light alert theme.
        if (Build.VERSION.SDK_INT < 21) {
            builder = new AlertDialog.Builder(getActivity());
        } else {
            builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        }
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.custom_dialog_error_scan, null);

        TextView errorTrackingId = (TextView) view.findViewById(R.id.text_error_scan);
        // A missing "errorScan" argument shows an empty string rather than null.
        errorTrackingId.setText(getArguments().getString("errorScan", ""));

        final EditText editText = (EditText) view.findViewById(R.id.edit_error_scan_password);

        // Enter or Tab submits the route password; the field is cleared after each attempt
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_TAB))) {
                    String password = editText.getText().toString();
                    // On true the cursor is hidden and the dialog dismissed, and the clearing
                    // below still runs; on false the dialog stays open for another try.
                    if (mListener.validateRoutePasswordErrorScan(password)) {
                        editText.setCursorVisible(false);
                        dismiss();
                    }

                    editText.getText().clear();
                    return true;
                } else {
                    // Other keys, and the key-up half of Enter or Tab, return false so the
                    // EditText handles them normally.
                    return false;
                }
            }
        });

        builder.setView(view);
        // With cancelable false, back presses and outside taps do not close the dialog; in this
        // code only a validated password dismisses it.
        setCancelable(false);

        return builder.create();
    }
}
