/*
 * Holds the user at a password prompt they cannot cancel until the host accepts a route password.
 * onAttach takes the host activity as the listener. onCreateDialog binds the password field and
 * adds a key listener that, on Enter or Tab, passes the typed text to validateRoutePassword. A
 * true result hides the cursor and dismisses the dialog. In both cases the field is cleared, so a
 * wrong entry must be typed again. The cancel text is the only other way to close it.
 */
package weldadex.swiftninja.views.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import weldadex.swiftninja.R;
import weldadex.swiftninja.utils.FabricUtil;

public class OperatorAuthenticationCustomDialog extends DialogFragment {
    @Bind(R.id.edit_route_password)
    EditText mEditTextRoutePassword;
    private OperatorAuthenticationDialogListener mListener;

    @OnClick(R.id.text_cancel_dialog)
    void onClickCancel() {
        mEditTextRoutePassword.setCursorVisible(false);
        dismiss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OperatorAuthenticationDialogListener) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException(activity.toString()
                    + " must implement ErrorScanDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FabricUtil.setLog("last_custom_dialog_shown", "OperatorAuthentication");
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater()
                .inflate(R.layout.custom_dialog_operator_authentication, null);
        builder.setView(v);
        ButterKnife.bind(this, v);

        mEditTextRoutePassword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //Catch enter or tab from ALL keyboards
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_TAB)) {
                    // Only the key-down is handled, so one press submits once, and the matching
                    // key-up falls through to return false.
                    String s = mEditTextRoutePassword.getText().toString();
                    boolean validation = mListener.validateRoutePassword(s);
                    if (validation) {
                        mEditTextRoutePassword.setCursorVisible(false);
                        //Dismiss dialog
                        dismiss();
                    }
                    mEditTextRoutePassword.getText().clear();
                    // Returning true consumes the key, so Enter adds no line and Tab does not move
                    // focus.
                    return true;

                }
                return false;
            }
        });

        // Back presses cannot close the dialog. Only an accepted password or the cancel text
        // dismisses it.
        setCancelable(false);

        // Create the AlertDialog object and return it
        return builder.create();
    }

    public interface OperatorAuthenticationDialogListener {
        public boolean validateRoutePassword(String s);
    }
}
