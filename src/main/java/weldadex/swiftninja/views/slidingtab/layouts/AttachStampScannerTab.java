/*
 * Takes scans typed by a keyboard-style scanner into a text field and forwards each finished code
 * to AttachStampsActivity. The on-screen keyboard is kept hidden while the field still receives
 * key events. An Enter key-down or a Tab key ends a scan: the text is trimmed, upper-cased,
 * forwarded if not empty, and the field is cleared for the next code.
 */
package weldadex.swiftninja.views.slidingtab.layouts;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import weldadex.swiftninja.R;
import weldadex.swiftninja.views.activities.AttachStampsActivity;

public class AttachStampScannerTab extends Fragment{
    //UI
    @Bind(R.id.edit_text_scan_input)
    EditText mEditTextScanInput;

    //Misc
    private final String LOG_TAG = "STAMP_SCANNER_TAB";
    private AttachStampsActivity parentActivity;

    public AttachStampScannerTab(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(LOG_TAG, "onCreated");
        // Requires the host to be AttachStampsActivity; handleInputScan relies on this reference.
        parentActivity = (AttachStampsActivity) getActivity();

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i(LOG_TAG, "onCreateView called");
        View view = inflater.inflate(R.layout.tab_layout_attach_stamp_scanner, container, false);
        ButterKnife.bind(this, view);

        //keep the soft keyboard hidden
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mEditTextScanInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean onHitHandled = false;
                // Enter is handled only on key-down, while Tab is handled on any action. A Tab
                // press therefore calls handleInputScan for both down and up; the second call
                // finds the field already cleared and forwards nothing.
                if ((event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)
                        || keyCode == KeyEvent.KEYCODE_TAB) {
                    handleInputScan();
                    onHitHandled = true;
                }
                // Returning true consumes the key, so Enter or Tab never reaches the field as
                // text.
                return onHitHandled;
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        Log.i(LOG_TAG, "onDestroyView");
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void handleInputScan(){
        // For example, "  ab12 " becomes "AB12" before it is forwarded.
        String scannedString = mEditTextScanInput.getText().toString().trim().toUpperCase();
        Log.i(LOG_TAG, "Scan detected: " + scannedString);

        // Empty input is not forwarded, but the field is cleared either way.
        if (!scannedString.isEmpty()) {
            parentActivity.handleInputScan(scannedString);
        }

        //reset edittext
        mEditTextScanInput.getText().clear();
    }
}
